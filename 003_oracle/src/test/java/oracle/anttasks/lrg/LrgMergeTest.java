/*
 * Builds a folder holding three run subfolders in different states, runs LrgMerge on it and checks
 * that lrg-report.xml gets one entry per run. The run with a result file keeps its counts, and the
 * runs without one are still listed, named after their folder.
 */
package oracle.anttasks.lrg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LrgMerge merges the results of a label's regression runs into lrg-report.xml. */
class LrgMergeTest {

    @TempDir
    Path dir;

    @Test
    void finishedEmptyAndAbortedRunsAreMerged() throws Exception {
        // A finished run: lrg-result.xml with 12 tests and 1 failure.
        Path done = Files.createDirectories(dir.resolve("finlrg_linux"));
        Files.writeString(done.resolve("lrg-result.xml"),
            "<lrg-results><lrg-name>finlrg</lrg-name><tests>12</tests><failures>1</failures></lrg-results>");
        // Only a .farm.out log and no result file, yet the merge must still add an entry for this
        // run.
        Path empty = Files.createDirectories(dir.resolve("hcmlrg_linux"));
        Files.writeString(empty.resolve("hcmlrg_linux.farm.out"), "running");
        // Only farm_abort.log marks this run, and the report must name that log.
        Path aborted = Files.createDirectories(dir.resolve("crmlrg_win"));
        Files.writeString(aborted.resolve("farm_abort.log"), "aborted");

        LrgMerge.main(new String[] { dir.toString() });

        String report = Files.readString(dir.resolve("lrg-report.xml"));
        // The finished run's entry names finlrg_linux.farm.out although no such file was written,
        // so that log name comes from the folder name.
        assertTrue(report.contains("<tests>12</tests>") && report.contains("finlrg_linux.farm.out"), report);
        assertTrue(report.contains("<lrg-name>hcmlrg_linux</lrg-name>") && report.contains("hcmlrg_linux.farm.out"), report);
        assertTrue(report.contains("<lrg-name>crmlrg_win</lrg-name>") && report.contains("farm_abort.log"), report);
    }
}
