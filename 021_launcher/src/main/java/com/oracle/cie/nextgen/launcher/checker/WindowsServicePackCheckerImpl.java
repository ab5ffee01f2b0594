package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

/**
 * Checks the minimum Windows service pack number (SERVICE_PACK), from the registry's
 * "Service Pack &lt;n&gt;"; no service pack counts as 0.
 */
public class WindowsServicePackCheckerImpl
   extends AbstractLongChecker
{
   public WindowsServicePackCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "SERVICE_PACK", "S_CHECKING_FOR_SERVICE_PACK", "S_INVALID_SIZE_REQ");
   }

   @Override
   protected Object getActual(String required)
   {
      String sp = PlatformHelper.getServicePack();
      // Every non-digit is dropped: "Service Pack 2" gives 2, and null or no digits gives 0.
      String digits = sp == null ? "" : sp.replaceAll("\\D", "");
      _act = digits.isEmpty() ? 0L : Long.parseLong(digits);
      return Long.toString(_act);
   }
}
