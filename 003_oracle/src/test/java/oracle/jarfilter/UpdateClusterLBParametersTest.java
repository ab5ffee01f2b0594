package oracle.jarfilter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The EAR filter program explodes an EAR and its wars, checks each web.xml and re-jars the EAR. */
class UpdateClusterLBParametersTest {

    @TempDir
    Path dir;

    private static byte[] zip(String... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndContent.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameAndContent[i]));
                out.write(nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private File ear(String loginConfig) throws Exception {
        String webXml = "<web-app xmlns='http://java.sun.com/xml/ns/javaee'>" + loginConfig + "</web-app>";
        byte[] war = zip("WEB-INF/web.xml", webXml);
        File ear = dir.resolve("Shop.ear").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(ear))) {
            out.putNextEntry(new ZipEntry("META-INF/application.xml"));
            out.write("<application xmlns='http://java.sun.com/xml/ns/javaee'/>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("shop.war"));
            out.write(war);
            out.closeEntry();
        }
        return ear;
    }

    private String runOn(File ear) {
        PrintStream saved = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        String userDir = System.getProperty("user.dir");
        System.setOut(new PrintStream(captured, true));
        try {
            new UpdateClusterLBParameters(new oracle.antcore.AntContextConsoleAdapter() {
                public File getBaseDir() {
                    return dir.toFile();
                }
            }, ear, new java.util.ArrayList<String>()).execute();
        } finally {
            System.setOut(saved);
        }
        return captured.toString();
    }

    @Test
    void earIsRejarredWithItsWar() throws Exception {
        File ear = ear("<login-config><auth-method>CLIENT-CERT</auth-method></login-config>");
        String out = runOn(ear);
        assertFalse(out.contains("does not contain a login-config"), out);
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
