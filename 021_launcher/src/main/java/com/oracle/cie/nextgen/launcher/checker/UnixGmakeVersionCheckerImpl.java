/*
 * Reads the version after the "GNU Make" label on the first output line of GMAKE_CMD. The base
 * class compares it with the required dotted version.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;

/**
 * Checks the minimum GNU make version (GMAKE_VERSION=3.81), from "gmake --version".
 */
public class UnixGmakeVersionCheckerImpl
   extends AbstractCommandVersionChecker
{
   public UnixGmakeVersionCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "GMAKE_VERSION", "GMAKE_CMD", "S_CHECKING_FOR_GMAKE", "S_INVALID_VERSION_REQ");
   }

   @Override
   protected String parseVersion(List<String> output)
   {
      // e.g. "GNU Make 4.3"
      String line = output.get(0).trim();
      // A first line from any other make gives null, so the check fails as if no version were
      // found.
      return line.startsWith("GNU Make") ? line.substring("GNU Make".length()).trim() : null;
   }
}
