/*
 * Checks that validationRunnerTask creates a plug-in from the class name in a valTest element,
 * hands it the view and output folders taken from build properties, and reports the
 * ValidationException it throws. The nested plug-in writes a count file before it checks, so the
 * test can see both that the plug-in ran and that its failure reached the console.
 */
package oracle.anttasks.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.antcore.AntRunner;
import oracle.validation.ValidationException;
import oracle.validation.ValidationTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The task loads validation plug-ins by class name and runs them over the view. */
class ValidationRunnerTaskTest {

    /** A plug-in: every .jpr of the view must have a .jws next to it. */
    public static class JprNextToJws implements ValidationTest {
        /**
         * Filled from validation.avr: the count file shows the plug-in listed the view folder
         * holding Orders.jpr.
         */
        private String viewRoot;
        private String outputDir;

        public void setAdeViewRoot(String viewRoot) {
            this.viewRoot = viewRoot;
        }

        public void setOutputDir(String outputDir) {
            this.outputDir = outputDir;
        }

        public void setLabel(String label) {
        }

        /**
         * The count file is written before any check, so "1 projects" is there even though the
         * check then throws.
         */
        public void runTest() throws ValidationException {
            File[] jprs = new File(viewRoot).listFiles((d, n) -> n.endsWith(".jpr"));
            try {
                Files.writeString(new File(outputDir, "jpr-check.txt").toPath(), jprs.length + " projects");
            } catch (java.io.IOException e) {
                throw new ValidationException("no report", e);
            }
            for (File jpr : jprs) {
                // Looks for any .jws in the view root as a whole, not one matching this project's
                // name, so a single workspace file there satisfies every .jpr.
                if (new File(viewRoot).listFiles((d, n) -> n.endsWith(".jws")).length == 0) {
                    throw new ValidationException(jpr.getName() + " has no workspace");
                }
            }
        }
    }

    @TempDir
    Path dir;

    @Test
    void pluginsRunAndTheirViolationsAreReported() throws Exception {
        Path view = Files.createDirectories(dir.resolve("view"));
        Files.writeString(view.resolve("Orders.jpr"), "<project/>");
        Path out = Files.createDirectories(dir.resolve("out"));
        Path build = dir.resolve("build.xml");
        // The plug-in is named by its binary name, with $ for the nested class, as reflection
        // loads it; the class has to stay public static so it can be created without a test
        // instance.
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<validationRunnerTask><valTest className='" + JprNextToJws.class.getName() + "'/></validationRunnerTask>"
            + "</target></project>");

        PrintStream saved = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The violation shows up only in console output, so System.out is swapped for a buffer and
        // put back in finally even if the build throws.
        System.setOut(new PrintStream(log, true));
        try {
            AntRunner.run(build.toFile(), "t", Map.of("validation.avr", view.toString(), "validation.outdir", out.toString(),
                                                      "buildtools.productRoot", dir.toString()));
        } finally {
            System.setOut(saved);
        }
        assertEquals("1 projects", Files.readString(out.resolve("jpr-check.txt")));
        assertTrue(log.toString().contains("Orders.jpr has no workspace"), log.toString());
    }
}
