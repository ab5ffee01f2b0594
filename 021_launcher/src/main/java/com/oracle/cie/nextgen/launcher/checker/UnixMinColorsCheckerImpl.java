/*
 * Finds the first line holding the root window depth and turns that depth in planes into a colour
 * count. It keeps the count in _act and returns it as text for the comparison.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;

import java.util.List;

/**
 * Checks that the display shows at least MIN_DISPLAY_COLORS colours, from the root window depth
 * reported by xdpyinfo (COLORS_CMD).
 */
public class UnixMinColorsCheckerImpl
   extends AbstractLongChecker
{
   public UnixMinColorsCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "MIN_DISPLAY_COLORS", "S_CHECKING_FOR_COLORS", "S_INVALID_SIZE_REQ");
   }

   @Override
   protected Object getActual(String required)
   {
      List<String> output = getCommandOutput("COLORS_CMD");
      if (output != null)
      {
         for (String line : output)
         {
            // e.g. "  depth of root window:    24 planes"
            int idx = line.indexOf("depth of root window:");
            if (idx != -1)
            {
               String[] words = line.substring(idx + "depth of root window:".length()).trim().split("\\s+");
               try
               {
                  // Colours are 2 to the power of the depth: 24 planes give 1L << 24 = 16777216.
                  _act = 1L << Integer.parseInt(words[0]);
                  return Long.toString(_act);
               }
               catch (NumberFormatException nfe)
               {
                  // A non-number after the label ends the search; later lines are not tried.
                  break;
               }
            }
         }
      }
      // Reached when the command is missing, no line holds the label, or the depth isn't a number.
      // Returning null makes the check fail.
      LogUtils.logAndShowMsg("S_UNKNOWN_ACTUAL");
      return null;
   }
}
