/*
 * Extends Ant's JUnit task so that one execute call first turns its own attributes into JUnit
 * settings and then hands over to the inherited run. Class-path entries become a class path, and
 * the framework settings become utf.* system properties. The verbose flag chooses the output
 * formatter, and each nested UTTestScripts adds single tests and batch tests. Only then does
 * super.execute run them all.
 */
package oracle.anttasks.jprjunit;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.junit.BatchTest;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;
import org.apache.tools.ant.types.Environment;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

/**
 * Runs the tests of a project through the unit test framework: a forked JUnit run on the given
 * class path, with the framework's settings (label, workspace and project under test, the
 * framework's own project, connections, environment, initiative, publishing) handed to the
 * tests as system properties utf.*.
 */
public class UTFTask extends JUnitTask {

    private String classPath;
    private String jdevHome;
    private String jws;
    private String jpr;
    private String jwsUtf;
    private String jprUtf;
    private String label;
    private String utfConnections;
    private String environment;
    private String initiative;
    private boolean verbose;
    private boolean publishToDatabase;
    private final List<UTTestScripts> testScripts = new ArrayList<UTTestScripts>();

    public UTFTask() throws Exception {
        super();
        // Forking is on from construction; a fork attribute in the build file can still change it,
        // since Ant sets attributes after constructing the task.
        setFork(true);
    }

    /** The class path of the tests, entries separated by ';' or the platform's path separator. */
    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setJdevHome(String jdevHome) {
        this.jdevHome = jdevHome;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public void setJpr(String jpr) {
        this.jpr = jpr;
    }

    public void setJwsUtf(String jwsUtf) {
        this.jwsUtf = jwsUtf;
    }

    public void setJprUtf(String jprUtf) {
        this.jprUtf = jprUtf;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUtfConnections(String utfConnections) {
        this.utfConnections = utfConnections;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setInitiative(String initiative) {
        this.initiative = initiative;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setPublishToDatabase(boolean publishToDatabase) {
        this.publishToDatabase = publishToDatabase;
    }

    public void addUTTestScripts(UTTestScripts scripts) {
        testScripts.add(scripts);
    }

    /**
     * Null values are skipped, so an unset attribute adds no property at all rather than an empty
     * one. Other values go in through toString, e.g. publishToDatabase false becomes "false".
     */
    private void sysProperty(String key, Object value) {
        if (value != null) {
            Environment.Variable variable = new Environment.Variable();
            variable.setKey(key);
            variable.setValue(value.toString());
            addSysproperty(variable);
        }
    }

    public void execute() throws BuildException {
        if (classPath != null) {
            Path path = createClasspath();
            // The character class holds ';' and the platform separator, so "a.jar;b.jar" splits on
            // every platform. On Unix ':' also splits, so "a.jar:b.jar" gives two entries. Blank
            // pieces, such as the one between ";;", are dropped by the trim test.
            for (String entry : classPath.split("[;" + java.io.File.pathSeparator + "]")) {
                if (entry.trim().length() > 0) {
                    path.createPathElement().setPath(entry.trim());
                }
            }
        }
        sysProperty("utf.jdevHome", jdevHome);
        sysProperty("utf.jws", jws);
        sysProperty("utf.jpr", jpr);
        sysProperty("utf.jwsUtf", jwsUtf);
        sysProperty("utf.jprUtf", jprUtf);
        sysProperty("utf.label", label);
        sysProperty("utf.utfConnections", utfConnections);
        sysProperty("utf.environment", environment);
        sysProperty("utf.initiative", initiative);
        // publishToDatabase is a primitive boolean, boxed here, so this property is always set,
        // unlike the others.
        sysProperty("utf.publishToDatabase", publishToDatabase);

        FormatterElement formatter = new FormatterElement();
        FormatterElement.TypeAttribute type = new FormatterElement.TypeAttribute();
        // plain reports each test method, while brief prints a summary per class plus failures;
        // with useFile false the report goes to the console instead of a file.
        type.setValue(verbose ? "plain" : "brief");
        formatter.setType(type);
        formatter.setUseFile(false);
        addFormatter(formatter);

        for (UTTestScripts scripts : testScripts) {
            for (UTTestScript script : scripts.getScripts()) {
                JUnitTest test = new JUnitTest(script.getClassName());
                // With methods null the whole class runs; otherwise the comma separated list
                // limits the run to those methods.
                if (script.getMethods() != null) {
                    test.setMethods(script.getMethods());
                }
                addTest(test);
            }
            for (UTTestScripts.UTBatchTest batch : scripts.getBatchTests()) {
                // This is the inherited JUnitTask createBatchTest, which registers the batch with
                // this task, not the UTTestScripts method of the same name.
                BatchTest batchTest = createBatchTest();
                for (FileSet fileSet : batch.getFileSets()) {
                    batchTest.addFileSet(fileSet);
                }
            }
        }
        // The inherited run reads the class path, properties, formatter and tests when it starts,
        // so all of them must be added before this call.
        super.execute();
    }
}
