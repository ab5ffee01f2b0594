package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

/**
 * Checks the free space in MB (TEMP_SPACE) where the scratch location is, on Windows.
 */
public class WindowsTempCheckerImpl
   extends UnixTempCheckerImpl
{
   public WindowsTempCheckerImpl(SimpleOraparamIni ini, String scratchLoc)
   {
      // Same free-space check as on Unix, with java.io.tmpdir when there is no scratch location.
      super(ini, scratchLoc);
   }
}
