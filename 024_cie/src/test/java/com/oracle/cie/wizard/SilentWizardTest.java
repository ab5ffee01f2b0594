/*
 * Runs the sample WCF through invokeWizardAndWait, which takes an option map with keys written
 * without dashes and returns the wizard's return code. Each test then reads the result.properties
 * the run wrote into the temporary work directory. The main test runs in record mode with a
 * response file that supplies user=alice. It checks the results of the file tasks and of JDK
 * detection, and checks that the response file was written again with a header. The other two
 * tests select the stringsubs and flow targets.
 */
package com.oracle.cie.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The silent sample wizard run as main runs it: files written, copied, substituted, deleted and
 * checked, the JDK detected, the response file loaded and generated.
 */
class SilentWizardTest
{
  @TempDir
  Path dir;

  /**
   * Properties.load on a byte stream reads the file as ISO-8859-1.
   */
  private static Properties load(Path file) throws IOException
  {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(file.toFile()))
    {
      p.load(in);
    }
    return p;
  }

  @Test
  void silentWizardRunsItsTasksAndRecordsTheResponseFile() throws Exception
  {
    Path rsp = dir.resolve("in.rsp");
    try (FileWriter w = new FileWriter(rsp.toFile()))
    {
      // This value should come back unchanged when the wizard writes the response file again.
      w.write("user=alice\n");
    }
    Map<String, String> options = new HashMap<String, String>();
    options.put("mode", "silent");
    options.put("wcf", "samples/silent-wizard.xml");
    options.put("workDir", dir.toString());
    // With recording on, the same response file is read as input and then rewritten. The header
    // checked below proves the rewrite.
    options.put("record", "true");
    options.put("responseFile", rsp.toString());
    // Logs to a file inside the temporary directory instead of turning logging off as the other
    // tests do.
    options.put("log", dir.resolve("wizard.log").toString());

    assertEquals(0, WizardController.invokeWizardAndWait(options));

    Properties result = load(dir.resolve("result.properties"));
    assertEquals("Goodbye world", result.getProperty("greeting"));
    assertEquals("true", result.getProperty("deleted"));
    assertEquals("false", result.getProperty("inExists"));
    assertEquals("true", result.getProperty("copyExists"));
    // JDK detection is expected to report the version of the JVM running the test.
    assertEquals(System.getProperty("java.version"), result.getProperty("JDKVersion"));
    assertFalse(Files.exists(dir.resolve("in.properties")));
    assertEquals("alice", load(rsp).getProperty("user"));
    // The rewritten file starts with a comment line, and the user value survives the rewrite.
    assertTrue(Files.readAllLines(rsp).get(0).startsWith("#Response file"));
  }

  @Test
  void stringsubsTargetSubstitutesThroughItsDefinition() throws Exception
  {
    Map<String, String> options = new HashMap<String, String>();
    options.put("mode", "silent");
    options.put("wcf", "samples/silent-wizard.xml");
    options.put("target", "stringsubs");
    options.put("workDir", dir.toString());
    options.put("log", "disable");

    assertEquals(0, WizardController.invokeWizardAndWait(options));

    assertEquals(System.getProperty("java.version"), load(dir.resolve("result.properties")).getProperty("java"));
  }

  @Test
  void flowTargetLoopsOverAListAndTakesTheBranchOfItsProperty() throws Exception
  {
    Map<String, String> options = new HashMap<String, String>();
    options.put("mode", "silent");
    options.put("wcf", "samples/silent-wizard.xml");
    options.put("target", "flow");
    options.put("workDir", dir.toString());
    options.put("log", "disable");

    assertEquals(0, WizardController.invokeWizardAndWait(options));

    Properties result = load(dir.resolve("result.properties"));
    // The loop records its items in order, formatted as "[a, b, c]".
    assertEquals("[a, b, c]", result.getProperty("seen"));
    assertEquals("found", result.getProperty("branch"));
  }
}
