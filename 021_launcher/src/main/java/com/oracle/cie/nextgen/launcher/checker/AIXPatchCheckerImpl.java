/*
 * Runs APAR_CMD once for each comma-separated fix, with the fix as argument, and answers whether
 * that one fix is present. The base class collects the answers into the list of missing fixes.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;
import java.util.logging.Logger;

/**
 * Checks the fixes (APARs) named in PATCHES with "instfix -ik &lt;APAR&gt;" (APAR_CMD).
 */
public class AIXPatchCheckerImpl
   extends AbstractItemsChecker
{
   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   protected final String _logLoc;

   public AIXPatchCheckerImpl(SimpleOraparamIni ini, String logLoc)
   {
      super(ini, "PATCHES", "S_CHECKING_FOR_PATCHES");
      _logLoc = logLoc;
   }

   @Override
   protected Boolean isPresent(String item)
   {
      // Looked up again for each item. With no runnable APAR_CMD on the platform, null means the
      // check can't be made, so it fails without an actual value.
      String cmd = findCommand("APAR_CMD");
      if (cmd == null)
         return null;
      List<String> output = run(cmd, item);
      _logger.finer("instfix " + item + ": " + output + " (log " + _logLoc + ")");
      for (String line : output)
      {
         // Only this exact report counts as present; any other output, including the empty list
         // that run gives when there is none, counts as missing.
         if (line.contains("All filesets for " + item + " were found"))
            return Boolean.TRUE;
      }
      return Boolean.FALSE;
   }
}
