/*
 * Runs the environment-template tool end to end, launching its main class in a child JVM and
 * checking the exit code and the combined output for message codes. Each test writes the template
 * text into a JUnit temporary directory and passes that path with -sxl. The property-creation
 * tests also load the environment.properties file the tool writes and check its values. The
 * failure tests check that the tool picks the right exit code and code text for each kind of bad
 * input.
 */
package oracle.as.ess.t2p.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The environment-template tool, each run started by its main in a JVM of its own (it keeps its arguments in statics and ends with System.exit). */
class ESST2PPluginTest {

    /**
     * A unix block of three properties and a windows block of one; APPL_TOP and TNS_ADMIN have
     * derive="true", so their leading tokens are expected to be replaced, while NOTE has
     * derive="false" and must keep "$APPLICATIONS_BASE" literally.
     */
    static final String TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<env-template xmlns=\"http://ess.oracle.com\">\n"
            + "  <env-properties platform=\"unix\">\n"
            + "    <env-property name=\"APPL_TOP\" value=\"$APPLICATIONS_BASE/fusionapps\" prompt=\"false\" derive=\"true\"/>\n"
            + "    <env-property name=\"TNS_ADMIN\" value=\"$APPLICATIONS_CONFIG/network\" prompt=\"true\" derive=\"true\"/>\n"
            + "    <env-property name=\"NOTE\" value=\"$APPLICATIONS_BASE stays\" prompt=\"false\" derive=\"false\"/>\n"
            + "  </env-properties>\n"
            + "  <env-properties platform=\"windows\">\n"
            + "    <env-property name=\"NLS_LANG\" value=\"AMERICAN_AMERICA.UTF8\" prompt=\"false\" derive=\"false\"/>\n"
            + "  </env-properties>\n"
            + "</env-template>\n";

    /**
     * JUnit creates a fresh directory for each test and removes it afterwards, so templates and
     * outputs never carry over between tests.
     */
    @TempDir
    Path dir;

    record Run(int exitCode, String out) {}

    /**
     * A null working directory makes ProcessBuilder use the test process's own working directory.
     */
    static Run run(String... args) throws IOException, InterruptedException {
        return runIn(null, args);
    }

    static Run runIn(File workDir, String... args) throws IOException, InterruptedException {
        // Uses the java launcher under java.home and the test's own java.class.path, so the child
        // JVM loads the same tool classes the test compiled against.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ESST2PPlugin.class.getName()));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into standard output, so out holds both; reading all of it
        // before waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Run(process.waitFor(), out);
    }

    /**
     * The file name matters: the tool refuses a template not named env-template.xml.
     */
    File template(String name, String text) throws IOException {
        Path file = dir.resolve(name);
        Files.writeString(file, text);
        return file.toFile();
    }

    @Test
    void validatesATemplateAgainstTheSchema() throws Exception {
        Run run = run("-validate", "-sxl", template("env-template.xml", TEMPLATE).getPath());
        assertEquals(0, run.exitCode(), run.out());
        assertTrue(run.out().contains("CLONE-29097"), run.out());
    }

    @Test
    void createsThePropertiesOfThePlatformWithTokensResolved() throws Exception {
        File out = dir.resolve("out").toFile();
        // With -ab /u01/apps the value $APPLICATIONS_BASE/fusionapps becomes /u01/apps/fusionapps,
        // and with -ac /u01/config the value $APPLICATIONS_CONFIG/network becomes
        // /u01/config/network.
        Run run = run("-createprops", "-sxl", template("env-template.xml", TEMPLATE).getPath(), "-pl", "unix",
                "-tpl", out.getPath(), "-ab", "/u01/apps", "-ac", "/u01/config");
        assertEquals(0, run.exitCode(), run.out());
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(new File(out, "environment.properties"))) {
            props.load(in);
        }
        assertEquals("/u01/apps/fusionapps", props.getProperty("APPL_TOP"));
        assertEquals("/u01/config/network", props.getProperty("TNS_ADMIN"));
        assertEquals("$APPLICATIONS_BASE stays", props.getProperty("NOTE"));
        // Only the block for the -pl platform is written, so the windows-only NLS_LANG must be
        // absent.
        assertFalse(props.containsKey("NLS_LANG"));
    }

    @Test
    void writesThePropertiesBesideATemplateGivenByBareName() throws Exception {
        template("env-template.xml", TEMPLATE);
        // The bare name is resolved against the child's working directory, and with no -tpl the
        // properties file is expected in that same directory.
        Run run = runIn(dir.toFile(), "-createprops", "-sxl", "env-template.xml", "-pl", "unix");
        assertEquals(0, run.exitCode(), run.out());
        assertTrue(dir.resolve("environment.properties").toFile().isFile(), run.out());
    }

    @Test
    void printsUsage() throws Exception {
        Run run = run("-help");
        assertEquals(0, run.exitCode(), run.out());
        assertTrue(run.out().contains("CLONE-29090") && run.out().contains("-sourceXmlLoc"), run.out());
    }

    @Test
    void refusesAFileNotNamedEnvTemplateXml() throws Exception {
        Run run = run("-validate", "-sxl", template("env-templates.xml", TEMPLATE).getPath());
        // A refused file name ends with 255, unlike the 1 that a schema failure gives.
        assertEquals(255, run.exitCode(), run.out());
        assertTrue(run.out().contains("CLONE-29098"), run.out());
    }

    @Test
    void refusesATemplateTheSchemaRejects() throws Exception {
        // Turning windows into vms makes the template fail the schema; the output must name vms
        // and no properties file may appear.
        File bad = template("env-template.xml", TEMPLATE.replace("platform=\"windows\"", "platform=\"vms\""));
        File out = dir.resolve("out").toFile();
        Run run = run("-c", "-sxl", bad.getPath(), "-tpl", out.getPath());
        assertEquals(1, run.exitCode(), run.out());
        assertTrue(run.out().contains("CLONE-29806") && run.out().contains("vms"), run.out());
        assertFalse(new File(out, "environment.properties").exists());
    }

    @Test
    void refusesAnUnknownPlatform() throws Exception {
        // The template itself is valid here; only the -pl value is unknown.
        Run run = run("-c", "-sxl", template("env-template.xml", TEMPLATE).getPath(), "-pl", "vms");
        assertEquals(255, run.exitCode(), run.out());
        assertTrue(run.out().contains("CLONE-29100"), run.out());
    }
}
