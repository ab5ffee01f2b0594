package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

/** 
 * Checker implementation for checking Windows CPU speed.
 */
public class WindowsCPUCheckerImpl
   extends AbstractLongChecker
{

   /**
    * No-arg constructor.
    */
   protected WindowsCPUCheckerImpl()
   {
   }

   /**
    * Constructor.
    * @param ini
    */
   public WindowsCPUCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "CPU", "S_CHECKING_FOR_CPU", "S_INVALID_CPU_REQ");
   }

   /**
    * Gets the actual value for the Windows CPU speed as reported
    * by PlatformHelper.getCPUSpeed().
    * @param required
    */
   @Override
   protected Object getActual(String required)
   {
      String actual = PlatformHelper.getCPUSpeed();

      try
      {
         // A null or non-numeric result, including decimals, returns null and leaves _act
         // unchanged.
         _act = Long.parseLong(actual);
         return actual;
      }
      catch (NumberFormatException nfe)
      {
         return null;
      }
   }

   /**
    * Emits an additional failure message if the CPU check fails.
    */
   @Override
   protected void emitFinalFailedMsg(String section)
   {
      // The lookup searches the given section together with _reqSection and _optSection; the
      // meaning of the argument order rests on getFromIni.
      String msg = getFromIni("CPU_FAILURE_MESSAGE", section, _reqSection, _optSection);
      if (msg != null)
      {
         LogUtils.logMsg(msg);
      }
      // The screen failure message is shown even when no CPU_FAILURE_MESSAGE is configured.
      LogUtils.logAndShowMsg("S_SFAILED");
   }
}
