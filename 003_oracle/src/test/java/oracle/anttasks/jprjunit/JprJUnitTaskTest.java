/*
 * Compiles a JUnit 3 test class into a project's output folder while the test runs, then runs it
 * through two tasks. jprJUnitTask works out the class path from a workspace and its .jpr; uTFTask
 * is given the class path directly. Each test captures the Ant log and reads the failure property.
 * The failing method must be counted and reported, while haltonfailure=false lets the build
 * finish.
 */
package oracle.anttasks.jprjunit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.tools.ToolProvider;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * JprJUnitTask runs the JUnit tests of a project with the class path its .jpr gives (here the
 * project's output folder), not the class path of the build.
 */
class JprJUnitTaskTest {

    @TempDir
    Path dir;

    /** calc.CalcTest (one passing and one failing test) compiled into ws/Calc/classes. */
    private Path compileCalcTest() throws Exception {
        // The source is written as calc/CalcTest.java so that its package matches its folder.
        // testBroken fails because 2 + 2 is 4, not 5.
        Path src = Files.createDirectories(dir.resolve("ws/Calc/src/calc"));
        Files.writeString(src.resolve("CalcTest.java"), "package calc;\n"
            + "public class CalcTest extends junit.framework.TestCase {\n"
            + "  public void testAdd() { assertEquals(4, 2 + 2); }\n"
            + "  public void testBroken() { assertEquals(\"sum\", 5, 2 + 2); }\n}\n");
        Path classes = Files.createDirectories(dir.resolve("ws/Calc/classes"));
        // The system compiler returns 0 on success. The only class path given is the code-source
        // location that holds TestCase.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), "-cp",
            junit.framework.TestCase.class.getProtectionDomain().getCodeSource().getLocation().getPath(),
            src.resolve("CalcTest.java").toString()));
        return classes;
    }

    /**
     * Runs target t with System.out redirected so the log can be asserted on. The result starts
     * with the property's value, so a failure property that was never set shows as null at the
     * start.
     */
    private String run(Path build, String property) {
        PrintStream saved = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            return AntRunner.run(build.toFile(), "t", Map.of()).getProperty(property) + "\n" + log;
        } finally {
            System.setOut(saved);
        }
    }

    @Test
    void testsOfTheProjectRunOnItsOwnClassPath() throws Exception {
        String viewRoot = System.getenv("ADE_VIEW_ROOT");
        Assumptions.assumeTrue(viewRoot != null, "ADE_VIEW_ROOT is set by the build");
        Files.createDirectories(new File(viewRoot, "fatools/extensions").toPath());
        Files.createDirectories(dir.resolve("jdev/jdev/extensions"));
        compileCalcTest();
        Files.writeString(dir.resolve("ws/app.jws"), "<workspace xmlns='http://xmlns.oracle.com/ide/project'>"
            + "<list n='listOfChildren'><hash><url n='URL' path='Calc/Calc.jpr'/></hash></list></workspace>");
        // The .jpr names classes as its output directory, relative to the project folder, which is
        // where compileCalcTest put CalcTest.class.
        Files.writeString(dir.resolve("ws/Calc/Calc.jpr"), "<project xmlns='http://xmlns.oracle.com/ide/project'>"
            + "<hash n='oracle.jdevimpl.config.JProjectPaths'><url n='outputDirectory' path='classes'/></hash></project>");
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<jprJUnitTask jdevHome='" + dir.resolve("jdev") + "' jws='" + dir.resolve("ws/app.jws") + "' jpr='Calc'"
            + " haltonfailure='false' failureproperty='failed'>"
            + "<formatter type='plain' usefile='false'/><test name='calc.CalcTest'/></jprJUnitTask></target></project>");

        String log = run(build, "failed");
        assertTrue(log.startsWith("true\n"), log);
        // Two tests run and one fails. The expected message comes from testBroken's assertEquals
        // with its sum label.
        assertTrue(log.contains("Tests run: 2, Failures: 1") && log.contains("sum expected:<5> but was:<4>"), log);
    }

    /** uTFTask runs the test methods that a nested uTTestScript names, on the class path given. */
    @Test
    void utfTaskRunsTheNamedTestScript() throws Exception {
        Path classes = compileCalcTest();
        // Here the class path must hold both the compiled classes and JUnit, since uTFTask is
        // given it directly rather than reading a project file.
        String cp = classes + File.pathSeparator
            + junit.framework.TestCase.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<uTFTask classPath='" + cp + "' haltonfailure='false' failureproperty='failed'><uTTestScripts>"
            + "<uTTestScript className='calc.CalcTest' methods='testBroken'/></uTTestScripts></uTFTask></target></project>");

        String log = run(build, "failed");
        assertTrue(log.startsWith("true\n"), log);
        // Only testBroken is named in methods, so one test runs instead of two.
        assertTrue(log.contains("Tests run: 1, Failures: 1"), log);
    }
}
