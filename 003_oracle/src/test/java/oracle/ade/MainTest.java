/*
 * Runs the command-line aggregator and the make-private Ant task against a file-based repository
 * that the tests write themselves. Both tests are skipped, not failed, when the build has not set
 * the environment variables that locate that repository and view. The first test writes two label
 * files and one merged transaction between them, runs Main with the old and new labels, and checks
 * the aggregator output. The second makes two files read-only and checks that the task leaves them
 * writable.
 */
package oracle.ade;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ade.Main aggregates the transactions between two labels into ./aggregator.xml, asking the
 * source-control command (the stand-in of stubs/ade-tools, answering from ADE_REPOSITORY, in the
 * view ADE_VIEW_ROOT; the build sets both).
 */
class MainTest {

    /**
     * These are two labels of the same branch. The transaction written below has OLD as its base
     * label and NEW as the label it appears in.
     */
    static final String OLD = "FUSIONAPPS_PT.ST2B7_LINUX.X64_100101.0900";
    static final String NEW = "FUSIONAPPS_PT.ST2B7_LINUX.X64_100102.0900";

    @Test
    void transactionsBetweenTwoLabelsAreAggregatedByBuildable() throws Exception {
        String repository = System.getenv("ADE_REPOSITORY");
        String view = System.getenv("ADE_VIEW_ROOT");
        Assumptions.assumeTrue(repository != null && view != null, "the build sets ADE_REPOSITORY and ADE_VIEW_ROOT");
        Path labels = Files.createDirectories(Path.of(repository, "labels"));
        Path transactions = Files.createDirectories(Path.of(repository, "transactions"));
        // In the old label Cart.java is at version 3. The new label moves it to 4, adds Page.java
        // and lists the transaction on its #TXN line.
        Files.writeString(labels.resolve(OLD), "#BRANCH PT.ST2B7\nFILE fusionapps/fin/src/shop/Cart.java 0:0:3\n");
        Files.writeString(labels.resolve(NEW), "#BRANCH PT.ST2B7\nFILE fusionapps/fin/src/shop/Cart.java 0:0:4\n"
            + "FILE fusionapps/fin/src/shop/Page.java 0:0:1\n#TXN dev_fix_cart st_fusionapps_dev_fix_cart\n");
        Files.writeString(transactions.resolve("dev_fix_cart"), "base_label " + OLD + "\nappears_in " + NEW + "\n"
            + "branch st_fusionapps_dev_fix_cart\nstate merged\n"
            + "file fusionapps/fin/src/shop/Cart.java 1 4\nfile fusionapps/fin/src/shop/Page.java 1 1\n");
        Files.createDirectories(Path.of(view));
        // The view file names NEW as the view's label and gives the view no open transaction.
        Files.writeString(Path.of(view, ".ade_view"), "VIEW_NAME=dev_view\nVIEW_LABEL=" + NEW + "\nVIEW_TXN_NAME=NONE\n");

        Main.main(new String[] { OLD, NEW });

        // Main writes aggregator.xml relative to the working directory, not into the repository or
        // view folders.
        String aggregator = Files.readString(new File("aggregator.xml").toPath());
        assertTrue(aggregator.contains("<Buildable label=\"" + NEW + "\">"), aggregator);
        assertTrue(aggregator.contains("fusionapps/fin/src/shop/Cart.java") && aggregator.contains("fusionapps/fin/src/shop/Page.java"),
                   aggregator);
    }

    /** adeMakePrivate hands a whole fileset to one "ade mkprivate" call, which makes each file writable. */
    @Test
    void everyFileOfAFilesetIsMadePrivate(@TempDir Path dir) throws Exception {
        String repository = System.getenv("ADE_REPOSITORY");
        Assumptions.assumeTrue(repository != null, "the build sets ADE_REPOSITORY");
        Files.createDirectories(Path.of(repository));
        for (String name : new String[] { "a.xml", "b.xml" }) {
            Files.writeString(dir.resolve(name), "<x/>");
            // The files are made read-only first, so the assertion below can pass only if the task
            // made them writable again.
            dir.resolve(name).toFile().setWritable(false);
        }
        Files.writeString(dir.resolve("build.xml"), "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<adeMakePrivate><fileset dir='" + dir + "' includes='*.xml'/></adeMakePrivate></target></project>");

        AntRunner.run(dir.resolve("build.xml").toFile(), "t", Map.of());

        for (String name : new String[] { "a.xml", "b.xml" }) {
            assertTrue(Files.getPosixFilePermissions(dir.resolve(name)).contains(PosixFilePermission.OWNER_WRITE), name);
        }
    }
}
