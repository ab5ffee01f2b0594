/*
 * Calls PrereqChecks.checkPrereqs directly on a small oraparam.ini written into a JUnit temp
 * directory. The cases are: requirements this machine meets, an unmeetable kernel version combined
 * with different flags, a prompt that finds standard input already at its end, and a requirement
 * that cannot be parsed.
 */
package com.oracle.cie.nextgen.launcher;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrereqChecksTest
{
  /**
   * Writes only a [Generic Prereqs] section to dir/oraparam.ini and returns the parsed file.
   */
  static SimpleOraparamIni ini(File dir, String prereqs) throws Exception
  {
    File f = new File(dir, "oraparam.ini");
    Files.writeString(f.toPath(), "[Generic Prereqs]\n" + prereqs);
    return new SimpleOraparamIni(f.getPath());
  }

  /** Requirements this machine meets pass (the checkers read its kernel, C library, disk...). */
  @Test
  void metRequirementsPass(@TempDir File dir) throws Exception
  {
    // PROCESSOR includes this machine's os.arch, so the processor check passes on any
    // architecture.
    SimpleOraparamIni ini = ini(dir, "KERNEL=2.6.32\nGLIBC=2.5\nTEMP_SPACE=1\nJAVA_USE_64BIT=false\n"
        + "PROCESSOR=" + System.getProperty("os.arch") + ",x86_64,aarch64\n");
    assertDoesNotThrow(() -> PrereqChecks.checkPrereqs(ini, dir.getPath(), true, false, false, true, null));
  }

  /** An unmet requirement stops the install; -ignoreSysPrereqs lets it go on. */
  @Test
  void unmetRequirementFails(@TempDir File dir) throws Exception
  {
    // No machine has kernel 999.0.0, so this requirement is always unmet.
    SimpleOraparamIni ini = ini(dir, "KERNEL=999.0.0\n");
    PrereqException e = assertThrows(PrereqException.class,
        () -> PrereqChecks.checkPrereqs(ini, dir.getPath(), true, false, false, true, null));
    assertEquals("Some system prerequisite checks failed.", e.getMessage());
    // Of the three calls, only the one with the fifth argument set to true returns normally.
    // Setting the fourth argument to true still throws.
    assertThrows(PrereqException.class, () -> PrereqChecks.checkPrereqs(ini, dir.getPath(), true, true, false, true, null));
    assertDoesNotThrow(() -> PrereqChecks.checkPrereqs(ini, dir.getPath(), true, false, true, true, null));
  }

  /** Asked whether to go on with standard input at its end, the user declines. */
  @Test
  void promptAtEndOfInputDeclines(@TempDir File dir) throws Exception
  {
    SimpleOraparamIni ini = ini(dir, "KERNEL=999.0.0\n");
    InputStream in = System.in;
    // With empty input, the first read of the prompt reaches end of stream at once.
    System.setIn(new ByteArrayInputStream(new byte[0]));
    try
    {
      // The preemptive timeout fails the test instead of hanging if the prompt keeps waiting for
      // input.
      assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(PrereqException.class,
          () -> PrereqChecks.checkPrereqs(ini, dir.getPath(), false, false, false, false, null)));
    }
    finally
    {
      // System.in is restored in finally so that later tests read the real standard input.
      System.setIn(in);
    }
  }

  /** A requirement that is not valid in the ini fails rather than passes. */
  @Test
  void invalidRequirementFails(@TempDir File dir) throws Exception
  {
    // "lots" is not a number, and the expected exception shows that it counts as a failure.
    SimpleOraparamIni ini = ini(dir, "TEMP_SPACE=lots\n");
    assertThrows(PrereqException.class, () -> PrereqChecks.checkPrereqs(ini, dir.getPath(), true, false, false, true, null));
  }
}
