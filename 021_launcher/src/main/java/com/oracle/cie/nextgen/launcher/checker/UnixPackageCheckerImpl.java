package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;

/**
 * Checks that the packages named in PACKAGES are installed, with the platform's package query
 * (PACKAGE_CMD, else PACKAGE_CMD2: e.g. rpm or dpkg-query).
 */
public class UnixPackageCheckerImpl
   extends AbstractItemsChecker
{
   public UnixPackageCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "PACKAGES", "S_CHECKING_FOR_PACKAGES");
   }

   @Override
   protected Boolean isPresent(String item)
   {
      String cmd = findCommand("PACKAGE_CMD", "PACKAGE_CMD2");
      if (cmd == null)
         return null;
      List<String> output = run(cmd, item);
      if (output.isEmpty())
         return Boolean.FALSE;
      // rpm prints the name, dpkg-query the status "install ok installed"
      String line = output.get(0).trim();
      // rpm gives the exact name; for dpkg-query, "install ok installed" passes, while "deinstall
      // ok config-files" and "not-installed" fail.
      return line.equals(item) || (line.endsWith(" installed") && !line.contains("not-installed") && !line.endsWith(" not installed"));
   }
}
