/*
 * Tests earJarReportTask through Ant and holds helpers the other tests in this package reuse: zip
 * builds nested archives in memory, and earViolations runs the task with a chosen rule and returns
 * the violations file. The test here checks that a jar in a war in the EAR is reported as a tech
 * stack jar with its full nested path.
 */
package oracle.jarfilter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** earJarReportTask classes each tech stack jar of an EAR by the shipped white and black lists. */
class JarReportTest {

    @TempDir
    Path dir;

    /** A zip of the entries named, each followed by its content (bytes). */
    /** Runs earJarReportTask with the given rules on the EAR, and returns the violations it writes. */
    static String earViolations(Path dir, Path ear, String rules) throws Exception {
        // Besides the target that runs the task, the build file declares a ui.patterns exclude
        // list for names ending in UI.jar and a protected_get_ears target defining an empty
        // deploy.ears.
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/>"
            + "<regexPatterns id='ui.patterns'><excludePattern regex='.*UI\\.jar'/></regexPatterns>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'/></target>"
            + "<target name='t'><earJarReportTask ear='" + ear + "' rules='" + rules + "'/></target></project>");

        // productRoot is a subfolder of dir and OS_ENV.ADE_VIEW_ROOT is dir itself; the violations
        // file is read from build_metadata under productRoot.
        AntRunner.run(build.toFile(), "t", Map.of("buildtools.productRoot", dir.resolve("fusionapps").toString(),
                                                  "OS_ENV.ADE_VIEW_ROOT", dir.toString()));

        return Files.readString(dir.resolve("fusionapps/build_metadata/earViolations.xml"));
    }

    /**
     * Takes entry names and byte arrays in turn, so one call's result can be another's content to
     * nest a jar in a war; an odd count fails with an index error and a wrong type with
     * ClassCastException.
     */
    static byte[] zip(Object... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndContent.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) nameAndContent[i]));
                out.write((byte[]) nameAndContent[i + 1]);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    void techStackJarsOfTheEarAreReported() throws Exception {
        // The EAR is placed under fin/deploy inside the folder given as OS_ENV.ADE_VIEW_ROOT.
        Path ear = Files.createDirectories(dir.resolve("fin/deploy")).resolve("Shop.ear");
        Files.write(ear, zip("META-INF/application.xml", "<application/>".getBytes(StandardCharsets.UTF_8),
                             "ShopWar.war", zip("WEB-INF/lib/commons-demo.jar", zip("a.txt", new byte[1]))));
        String report = earViolations(dir, ear, "TechstackJarInclusion");
        assertTrue(report.contains("Tech Stack Jar") && report.contains("ShopWar.war/WEB-INF/lib/commons-demo.jar"), report);
    }
}
