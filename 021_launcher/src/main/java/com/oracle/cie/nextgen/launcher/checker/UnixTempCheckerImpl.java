package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

/**
 * Checks the free space in MB (TEMP_SPACE) where the scratch location is (the temporary
 * directory when there is none).
 */
public class UnixTempCheckerImpl
   extends AbstractLongChecker
{
   protected final String _scratchLoc;

   public UnixTempCheckerImpl(SimpleOraparamIni ini, String scratchLoc)
   {
      super(ini, "TEMP_SPACE", "S_CHECKING_FOR_TEMP", "S_INVALID_SIZE_REQ");
      _scratchLoc = scratchLoc;
   }

   @Override
   protected Object getActual(String required)
   {
      String dir = _scratchLoc != null ? _scratchLoc : System.getProperty("java.io.tmpdir");
      // Divided by 1024 * 1024 and rounded down: 5368709120 gives 5120.
      _act = PlatformHelper.getDiskFree(dir) / (1024L * 1024L);
      return Long.toString(_act);
   }
}
