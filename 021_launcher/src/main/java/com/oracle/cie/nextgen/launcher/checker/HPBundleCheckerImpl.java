package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

/**
 * Checks the HP-UX bundles named in BUNDLES ("swlist -l bundle").
 */
public class HPBundleCheckerImpl
   extends AbstractSwlistChecker
{
   public HPBundleCheckerImpl(SimpleOraparamIni ini)
   {
      // Items come from BUNDLES, and the installed list from the BUNDLE_CMD command.
      super(ini, "BUNDLES", "BUNDLE_CMD", "S_CHECKING_FOR_BUNDLES");
   }
}
