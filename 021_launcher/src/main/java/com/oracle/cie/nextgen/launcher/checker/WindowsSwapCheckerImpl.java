/*
 * Supplies the actual value for the SWAP_SPACE check: the paging file size from
 * PlatformHelper.getSwap, returned as text and also kept in _act.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

/**
 * Checks the paging file size in MB (SWAP_SPACE) from the registry.
 */
public class WindowsSwapCheckerImpl
   extends AbstractLongChecker
{
   public WindowsSwapCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "SWAP_SPACE", "S_CHECKING_FOR_SWAP", "S_INVALID_SIZE_REQ");
   }

   @Override
   protected Object getActual(String required)
   {
      long swap = PlatformHelper.getSwap();
      // A negative size counts as unknown, so null is returned and _act is left unchanged.
      if (swap < 0)
         return null;
      _act = swap;
      return Long.toString(swap);
   }
}
