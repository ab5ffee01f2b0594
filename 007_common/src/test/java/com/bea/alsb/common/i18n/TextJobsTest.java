/*
 * Tests message texts and the ValidateProcessor. A text with arguments is formatted from its
 * bundle, and without arguments the raw pattern comes back. A missing id or bundle gives a
 * {MsgIdNotFound:id} placeholder. The second test runs ValidateProcessor through javac annotation
 * processing over SampleTexts and expects a failure that reports undefined and unused ids.
 */
package com.bea.alsb.common.i18n;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextJobsTest {

    @Test
    void textsComeFromTheBundle() {
        assertEquals("Hello Ann, you have 3 messages", SampleTexts.HELLO.get(Locale.ENGLISH, "Ann", 3));
        assertEquals("Hello {0}, you have {1,number,integer} messages", SampleTexts.HELLO.get(Locale.ENGLISH));
        assertEquals("{MsgIdNotFound:MISSING}", SampleTexts.MISSING.get());
        assertEquals("{MsgIdNotFound:X}", new Message("no.such.Bundle").getString(Locale.ENGLISH, "X"));
    }

    @Test
    void validateProcessorReportsUndefinedAndUnusedIds(@TempDir Path dir) throws Exception {
        Path source = dir.resolve("SampleTexts.java");
        // The source path is relative to the working directory, so this test must run from the
        // module root.
        Files.copy(Path.of("src/test/java/com/bea/alsb/common/i18n/SampleTexts.java"), source);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager files = javac.getStandardFileManager(null, null, null)) {
            // Puts the location of the compiled BaseText on the classpath so the copied source
            // resolves.
            String classpath = new File(BaseText.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            JavaCompiler.CompilationTask task = javac.getTask(null, files, diagnostics,
                    Arrays.asList("-proc:only", "-classpath", classpath,
                            "-Acom.bea.alsb.common.i18n.validate.haltOnError=true"),
                    null, files.getJavaFileObjects(source.toFile()));
            task.setProcessors(Arrays.asList(new ValidateProcessor()));
            assertFalse(task.call());
        }
        String report = diagnostics.getDiagnostics().toString();
        assertTrue(report.contains("Undefined messages: [MISSING]"), report);
        // Expects UNUSED in the report as well.
        assertTrue(report.contains("[UNUSED]"), report);
    }
}
