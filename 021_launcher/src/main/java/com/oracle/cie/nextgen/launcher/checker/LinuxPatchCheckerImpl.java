/*
 * Each item is split at its first colon. The package name goes to the first runnable version
 * query, and the version that query prints is compared with the minimum written after the colon.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.version.VersionHelper;

import java.util.List;

/**
 * Checks the package updates named in PATCHES (package:minimum version, e.g. "glibc:2.17"), with
 * the platform's package version query (PACKAGE_VERSION_CMD, else PACKAGE_VERSION_CMD2).
 */
public class LinuxPatchCheckerImpl
   extends AbstractItemsChecker
{
   public LinuxPatchCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "PATCHES", "S_CHECKING_FOR_PATCHES");
   }

   @Override
   protected boolean isValid(String required)
   {
      for (String item : required.split(","))
      {
         // Each item must be a name without a colon, a colon, then a dotted number. "glibc" or
         // "glibc:2.x" makes the whole requirement invalid.
         if (!item.trim().matches("[^:]+:\\d+(\\.\\d+)*"))
            return false;
      }
      return true;
   }

   @Override
   protected Boolean isPresent(String item)
   {
      String cmd = findCommand("PACKAGE_VERSION_CMD", "PACKAGE_VERSION_CMD2");
      if (cmd == null)
         return null;
      // isValid has already passed before getActual runs, so every item holds a colon here.
      int colon = item.indexOf(':');
      List<String> output = run(cmd, item.substring(0, colon));
      // No output, or a "not installed" report, makes the package missing rather than making the
      // check impossible.
      if (output.isEmpty() || output.get(0).contains("not installed"))
         return Boolean.FALSE;
      // Only the version prefix of the first output line is used; an empty prefix counts as
      // missing.
      String version = VersionHelper.getVersionPrefix(output.get(0).trim());
      return !version.isEmpty() && VersionHelper.compare(version, item.substring(colon + 1)) >= 0;
   }
}
