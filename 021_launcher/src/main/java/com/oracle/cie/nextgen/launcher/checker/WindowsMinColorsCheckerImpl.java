/*
 * Supplies the actual value for the MIN_DISPLAY_COLORS check: the number of colours the Windows
 * display can show, computed from its bits per pixel, or null when Java runs headless. The
 * requirement key and its two message ids are passed to the superclass constructor.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

import java.awt.GraphicsEnvironment;

/**
 * Checks that the display shows at least MIN_DISPLAY_COLORS colours, from its bits per pixel.
 */
public class WindowsMinColorsCheckerImpl
   extends AbstractLongChecker
{
   public WindowsMinColorsCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "MIN_DISPLAY_COLORS", "S_CHECKING_FOR_COLORS", "S_INVALID_SIZE_REQ");
   }

   @Override
   protected Object getActual(String required)
   {
      // A headless JVM has no display to count, so null is returned instead of a number.
      if (GraphicsEnvironment.isHeadless())
         return null;
      // A left shift gives 2 to the power of the bit depth. For example, 24 bits per pixel gives
      // 1L << 24 = 16777216 colours. The result is kept in _act and also returned as text.
      _act = 1L << PlatformHelper.getWindowsDisplayBitsPerPixel();
      return Long.toString(_act);
   }
}
