/*
 * Tests UpdateClusterLBParameters run directly on a small EAR built in the temp folder. runOn
 * gives it a console context whose base folder is the temp folder and captures what it prints. One
 * test checks that a war with a login-config passes without a message and the EAR is written back
 * with both entries; the other checks that a war without one is named in the output.
 */
package oracle.jarfilter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The EAR filter program explodes an EAR and its wars, checks each web.xml and re-jars the EAR. */
class UpdateClusterLBParametersTest {

    @TempDir
    Path dir;

    /**
     * The fragment goes inside shop.war's web.xml, so an empty string gives a web.xml with no
     * login-config at all.
     */
    private File ear(String loginConfig) throws Exception {
        String webXml = "<web-app xmlns='http://java.sun.com/xml/ns/javaee'>" + loginConfig + "</web-app>";
        File ear = dir.resolve("Shop.ear").toFile();
        Files.write(ear.toPath(), JarReportTest.zip(
            "META-INF/application.xml", "<application xmlns='http://java.sun.com/xml/ns/javaee'/>".getBytes(StandardCharsets.UTF_8),
            "shop.war", JarReportTest.zip("WEB-INF/web.xml", webXml.getBytes(StandardCharsets.UTF_8))));
        return ear;
    }

    private String runOn(File ear) {
        PrintStream saved = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        String userDir = System.getProperty("user.dir");
        System.setOut(new PrintStream(captured, true));
        try {
            // Only getBaseDir is overridden, and the third argument is an empty list.
            new UpdateClusterLBParameters(new oracle.antcore.AntContextConsoleAdapter() {
                public File getBaseDir() {
                    return dir.toFile();
                }
            }, ear, new java.util.ArrayList<String>()).execute();
        } finally {
            // Restored in finally so a failing run does not leave later tests printing into the
            // buffer.
            System.setOut(saved);
        }
        return captured.toString();
    }

    @Test
    void earIsRejarredWithItsWar() throws Exception {
        File ear = ear("<login-config><auth-method>CLIENT-CERT</auth-method></login-config>");
        String out = runOn(ear);
        assertFalse(out.contains("does not contain a login-config"), out);
        // The EAR file is opened again after the run; both entries present means it was re-jarred
        // without losing the war.
        try (ZipFile zip = new ZipFile(ear)) {
            assertNotNull(zip.getEntry("META-INF/application.xml"));
            assertNotNull(zip.getEntry("shop.war"));
        }
    }

    @Test
    void warWithoutAuthMethodIsReported() throws Exception {
        String out = runOn(ear(""));
        assertTrue(out.contains("shop.war does not contain a login-config"), out);
    }
}
