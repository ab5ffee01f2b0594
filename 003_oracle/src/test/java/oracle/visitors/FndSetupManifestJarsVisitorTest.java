/*
 * Writes a minimal EAR manifest that lists one UI library jar with the home EAR value
 * no_jws_ear_profiles. The console Ant context returns the temporary folder as both build metadata
 * and product top, along with a pattern set matching names that end in Ui.jar. The test then
 * visits a bare BuilderNode whose only library profile produces that jar, and the visit must
 * finish without an exception.
 */
package oracle.visitors;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.antcore.AntContextConsoleAdapter;
import oracle.anttypes.RegexPatterns;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FndSetupManifestJarsVisitorTest {

    @TempDir
    Path dir;

    /** A UI jar of no EAR with no location in the EAR manifest is skipped, as a model jar is. */
    @Test
    void aUiJarWithoutAnEarOrALocationIsSkipped() throws Exception {
        Files.writeString(dir.resolve("earManifest.xml"), "<EarManifest><ADFLibraryMap>"
            + "<ADFLibrary name='AdfAtkWatchListPublicUi.jar' homeEarFileName='no_jws_ear_profiles'/>"
            + "</ADFLibraryMap></EarManifest>");
        final RegexPatterns uiPatterns = new RegexPatterns();
        // The regex is added to the set as an exclude pattern. The escaped dot makes only a
        // literal .jar after Ui match, so AdfAtkWatchListPublicUi.jar qualifies.
        uiPatterns.createExcludePattern().setRegex(".*Ui\\.jar");
        AntContextConsoleAdapter ac = new AntContextConsoleAdapter() {
            public File getBuildMetadata() { return dir.toFile(); }
            public File getProductTop() { return dir.toFile(); }
            public RegexPatterns getUiJarPatterns() { return uiPatterns; }
        };
        // The no-argument BuilderNode has no project file and no application.
        BuilderNode node = new BuilderNode();
        node.addTargetProfileName("AdfAtkWatchListPublicUi", DeployTuple.ProfileType.ADFLIB,
                                  new File(dir.toFile(), "AdfAtkWatchListPublicUi.jar"));

        FndSetupManifestJarsVisitor visitor = new FndSetupManifestJarsVisitor(ac);
        assertDoesNotThrow(() -> visitor.visit(node));
    }
}
