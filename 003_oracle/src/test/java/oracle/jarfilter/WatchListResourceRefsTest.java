/*
 * Checks that the WatchListResourceRefs rule judges each WAR of an EAR on its own. Three WARs
 * share one EAR, two with both resource refs and one with none, and the report must hold exactly
 * one missing-ref violation.
 */
package oracle.jarfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** earJarReportTask's WatchListResourceRefs rule checks the resource refs of each WAR's web.xml. */
class WatchListResourceRefsTest {

    @TempDir
    Path dir;

    /** Each WAR is checked on its own, whatever the other WARs of the EAR hold. */
    @Test
    void aWarWithoutTheResourceRefsIsReportedBesideWarsThatHaveThem() throws Exception {
        // The same bytes serve as ShopA and ShopC, so ShopB, whose web.xml has neither ref, sits
        // between two WARs that pass.
        byte[] withRefs = JarReportTest.zip("WEB-INF/web.xml", ("<web-app xmlns='http://java.sun.com/xml/ns/javaee'>"
            + "<resource-ref><res-ref-name>wm/WorkManager</res-ref-name></resource-ref>"
            + "<resource-ref><res-ref-name>jdbc/ApplicationDBDS</res-ref-name></resource-ref></web-app>").getBytes(StandardCharsets.UTF_8));
        byte[] withoutRefs = JarReportTest.zip("WEB-INF/web.xml",
            "<web-app xmlns='http://java.sun.com/xml/ns/javaee'/>".getBytes(StandardCharsets.UTF_8));
        Path ear = Files.createDirectories(dir.resolve("fin/deploy")).resolve("Shop.ear");
        Files.write(ear, JarReportTest.zip("META-INF/application.xml", "<application/>".getBytes(StandardCharsets.UTF_8),
                                           "ShopA.war", withRefs, "ShopB.war", withoutRefs, "ShopC.war", withRefs));
        String report = JarReportTest.earViolations(dir, ear, "WatchListResourceRefs");
        // Counting with split and limit -1 also counts a match at the very end of the report;
        // exactly 1 means only one WAR was flagged.
        assertEquals(1, report.split("MissingWorkManagerResourceRefViolation", -1).length - 1, report);
    }
}
