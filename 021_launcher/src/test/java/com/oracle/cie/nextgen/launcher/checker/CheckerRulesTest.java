package com.oracle.cie.nextgen.launcher.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.oracle.cie.nextgen.launcher.PlatformHelper;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CheckerRulesTest
{
  /** The errata of a kernel release becomes its fourth part; the format of a requirement is checked. */
  @Test
  void linuxKernelVersion()
  {
    LinuxKernelVersionCheckerImpl c = new LinuxKernelVersionCheckerImpl(null);
    // The digits after "-e." become the fourth part and trailing letters are dropped. A release
    // without errata gets 0 as its fourth part.
    assertEquals("2.6.39.12", c.parseLinuxKernelVersion("2.6.39-e.12abc"));
    assertEquals("5.14.0.0", c.parseLinuxKernelVersion("5.14.0-284.el9.x86_64"));
    assertTrue(c.meetsRequirement("2.6.32", "2.6.39.12"));
    assertFalse(c.meetsRequirement("2.6.40", "2.6.39.12"));
    // A requirement is a comma list of versions with three parts, each optionally with errata.
    // "2.6" has only two parts.
    assertTrue(c.isValid("2.6.32,2.6.18-e.8"));
    assertFalse(c.isValid("2.6"));
  }

  /** On Linux the speed is the "cpu MHz" line of /proc/cpuinfo. */
  @Test
  void linuxCpuSpeed()
  {
    // Skips, rather than fails, on other systems.
    assumeTrue(PlatformHelper.isLinux());
    UnixCPUCheckerImpl c = new UnixCPUCheckerImpl();
    assertEquals("2394.454", c.parseCPUOutput(Arrays.asList("processor\t: 0", "model name\t: X", "cpu MHz\t\t: 2394.454")));
    // Without a "cpu MHz" line the speed is null.
    assertEquals(null, c.parseCPUOutput(Arrays.asList("processor\t: 0", "BogoMIPS\t: 243.75")));
  }

  /** A certified Linux version is vendor-release, matched against the release of this machine. */
  @Test
  void certifiedVersions()
  {
    assumeTrue(PlatformHelper.isLinux());
    CertifiedVersionCheckerImpl c = new CertifiedVersionCheckerImpl(null, "Linux");
    assertTrue(c.isValid("redhat-8,debian-12"));
    assertFalse(c.isValid("redhat8"));
    // Spaces after the commas are accepted. "redhat8" above is refused for lacking the dash.
    assertTrue(c.meetsRequirement("redhat-8, debian-12", "debian-12"));
    assertFalse(c.meetsRequirement("redhat-8", "debian-12"));
  }
}
