package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

/**
 * Checks the HP-UX filesets named in FILESETS ("swlist -l fileset").
 */
public class HPFilesetCheckerImpl
   extends AbstractSwlistChecker
{
   public HPFilesetCheckerImpl(SimpleOraparamIni ini)
   {
      // Items come from FILESETS, and the installed list from the FILESET_CMD command.
      super(ini, "FILESETS", "FILESET_CMD", "S_CHECKING_FOR_FILESETS");
   }
}
