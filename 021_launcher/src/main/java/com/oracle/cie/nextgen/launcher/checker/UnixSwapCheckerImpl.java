/*
 * Scans the memory report for the first SwapTotal line and turns its kB figure into whole MB. It
 * keeps the figure in _act and returns it as text for the comparison.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;

import java.util.List;

/**
 * Checks the swap space in MB (SWAP_SPACE), from the "SwapTotal: &lt;n&gt; kB" line of the
 * platform's memory report (SWAP_CMD, e.g. /proc/meminfo).
 */
public class UnixSwapCheckerImpl
   extends AbstractLongChecker
{
   public UnixSwapCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "SWAP_SPACE", "S_CHECKING_FOR_SWAP", "S_INVALID_SIZE_REQ");
   }

   @Override
   protected Object getActual(String required)
   {
      List<String> output = getCommandOutput("SWAP_CMD");
      if (output != null)
      {
         for (String line : output)
         {
            String[] words = line.trim().split("\\s+");
            // The label must be the first word, followed by its own word for the value.
            // "SwapTotal:2097148", with no space, is not matched.
            if (words.length >= 2 && words[0].equals("SwapTotal:"))
            {
               try
               {
                  // Integer division drops the remainder: 2097148 kB gives 2047 MB, not 2048.
                  _act = Long.parseLong(words[1]) / 1024L;
                  return Long.toString(_act);
               }
               catch (NumberFormatException nfe)
               {
                  // A non-number after the label ends the search instead of looking for another
                  // SwapTotal line.
                  break;
               }
            }
         }
      }
      // Shown when the command is missing, no SwapTotal line exists, or its value isn't a number.
      // The null return makes the check fail.
      LogUtils.logAndShowMsg("S_UNKNOWN_ACTUAL");
      return null;
   }
}
