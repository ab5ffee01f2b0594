package oracle.anttasks.jprjunit;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.FileSet;

/**
 * The tests a UTFTask runs: single test classes and batches of test sources given by file sets.
 */
public class UTTestScripts {

    /** Test sources (.java or .class files under a source root) whose classes are run. */
    public static class UTBatchTest {
        private final List<FileSet> fileSets = new ArrayList<FileSet>();

        public void addFileSet(FileSet fileSet) {
            fileSets.add(fileSet);
        }

        public List<FileSet> getFileSets() {
            return fileSets;
        }
    }

    /**
     * Tests are added to the UTFTask in the order they were added here.
     */
    private final List<UTTestScript> scripts = new ArrayList<UTTestScript>();
    private final List<UTBatchTest> batchTests = new ArrayList<UTBatchTest>();

    public void addUTTestScript(UTTestScript script) {
        scripts.add(script);
    }

    /**
     * Ant calls this for a nested batch element and fills in the returned object, so the batch is
     * registered before its file sets arrive.
     */
    public UTBatchTest createBatchTest() {
        UTBatchTest batchTest = new UTBatchTest();
        batchTests.add(batchTest);
        return batchTest;
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<UTTestScript> getScripts() {
        return scripts;
    }

    public List<UTBatchTest> getBatchTests() {
        return batchTests;
    }
}
