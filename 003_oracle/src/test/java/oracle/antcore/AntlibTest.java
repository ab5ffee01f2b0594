/*
 * Runs two tasks loaded through the module's antlib. The append result is read back from the
 * returned project. testReport is pointed at a folder of JUnit result files through the results
 * property.
 */
package oracle.antcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tasks run in Ant through the module's antlib. */
class AntlibTest {

    @TempDir
    Path dir;

    /**
     * Both targets share one build file. The report target takes its directory from ${results},
     * which the caller passes as a user property.
     */
    private File buildFile() throws Exception {
        Path build = dir.resolve("build.xml");
        Files.writeString(build,
            "<project name='t' default='append'>\n"
            + "  <taskdef resource='oracle/antlib.xml'/>\n"
            + "  <target name='append'>\n"
            + "    <append property='list'><item value='a'/><item value='b'/></append>\n"
            + "  </target>\n"
            + "  <target name='report'><testReport directory='${results}' lrg='shop_nightly'/></target>\n"
            + "</project>\n");
        return build.toFile();
    }

    @Test
    void appendJoinsItemsInOrder() throws Exception {
        Project project = AntRunner.run(buildFile(), "append", Map.of());
        // Each item is followed by a comma, so two items give a,b, with a trailing separator.
        assertEquals("a,b,", project.getProperty("list"));
    }

    @Test
    void testReportMergesResultsIntoXmlSummaryAndHtml() throws Exception {
        Path results = Files.createDirectories(dir.resolve("results"));
        Files.writeString(results.resolve("TEST-shop.CartTest.xml"),
            "<testsuite name='shop.CartTest' tests='2' failures='1' errors='0' time='0.1'>"
            + "<testcase name='adds'/><testcase name='removes'><failure message='expected 0 but was 1'/></testcase>"
            + "</testsuite>");
        Files.writeString(results.resolve("TEST-shop.PayTest.xml"),
            "<testsuite name='shop.PayTest' tests='3' failures='0' errors='1' time='0.2'/>");
        AntRunner.run(buildFile(), "report", Map.of("results", results.toString()));

        String xml = Files.readString(results.resolve("test-report.xml"));
        // Totals are summed over the two suites: 2 + 3 tests, 1 + 0 failures and 0 + 1 errors.
        assertTrue(xml.contains("tests=\"5\"") && xml.contains("failures=\"1\"") && xml.contains("errors=\"1\""), xml);
        String summary = Files.readString(results.resolve("test-summary.xml"));
        // The summary must hold a family SHOP, matching the shop package of both suites, and must
        // carry the lrg value shop_nightly as a name.
        assertTrue(summary.contains("<family name=\"SHOP\">") && summary.contains("name=\"shop_nightly\""), summary);
        String html = Files.readString(results.resolve("test-report.html"));
        // The HTML must list a suite that has no testcases, and also the failure message of the
        // failed case.
        assertTrue(html.contains("shop.PayTest") && html.contains("expected 0 but was 1"), html);
    }
}
