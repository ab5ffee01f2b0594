/*
 * Calls WCFVerifier.verifyWCFTarget on sample WCFs, with and without a target name, and checks
 * both the result and the log it wrote. The log is caught by pointing the verifier's static log
 * writer at a StringWriter. A valid file passes and its log lists the built-in task definitions.
 * An unknown task, a schema violation and a target without a name each fail with a specific
 * message. The last test runs the verifier's main in a separate JVM and checks its exit code and
 * log file.
 */
package com.oracle.cie.wizard.internal.wcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The verifier: a valid WCF and the built-in task definitions pass; a WCF that breaks its schema
 * or names an unknown task fails, and main exits with the verifier's code.
 */
class WCFVerifierTest
{
  @TempDir
  Path dir;

  /**
   * Sets a static writer shared by every caller, so these tests must not run at the same time. The
   * log is passed as the assertion message so that a failure shows it.
   */
  private static String verify(String wcf, String target, boolean expected) throws Exception
  {
    StringWriter log = new StringWriter();
    WCFVerifier.s_logWriter = log;
    assertEquals(expected, WCFVerifier.verifyWCFTarget(wcf, target), log.toString());
    return log.toString();
  }

  @Test
  void validWcfAndBuiltInTaskDefinitionsPass() throws Exception
  {
    String log = verify("samples/silent-wizard.xml", "silent", true);
    assertTrue(log.contains("# Verifying Task Definition [substituteString]"), log);
    assertFalse(log.contains("FAILURE"), log);
  }

  @Test
  void unknownTaskFails() throws Exception
  {
    assertTrue(verify("samples/unknown-task.xml", null, false).contains("noSuchTask has no corresponding task definition."));
  }

  @Test
  void schemaViolationFails() throws Exception
  {
    String log = verify("samples/bad-schema.xml", null, false);
    assertTrue(log.contains("Attribute 'version' must appear"), log);
  }

  @Test
  void namelessTargetFails() throws Exception
  {
    assertTrue(verify("samples/nameless-target.xml", null, false).contains("Attribute 'name' must appear"));
    assertTrue(verify("samples/nameless-target.xml", "silent", false).contains("Attribute 'name' must appear"));
  }

  @Test
  void mainExitsWithVerificationFailedAndWritesTheLog() throws Exception
  {
    Path log = dir.resolve("verify.log");
    // Starts the same java binary with the test's class path and passes arguments in key=value
    // form.
    Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                                   "-cp", System.getProperty("java.class.path"), WCFVerifier.class.getName(),
                                   "wcf=samples/unknown-task.xml", "log=" + log)
      .redirectErrorStream(true).start();
    // Reads the child's output to the end so it cannot block on a full pipe before exiting.
    p.getInputStream().readAllBytes();
    // POSIX systems keep only the low eight bits of an exit status, so the constant is masked
    // before it is compared.
    assertEquals(WCFVerifier.VERIFICATION_FAILED & 0xff, p.waitFor());
    assertTrue(new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("FAILURE!"));
  }
}
