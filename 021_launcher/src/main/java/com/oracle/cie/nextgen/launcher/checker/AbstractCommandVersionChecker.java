package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.version.VersionHelper;

import java.util.List;

/**
 * Checks that a program's version, read from the output of a platform command, is at least the
 * required one (a dotted version).
 */
public abstract class AbstractCommandVersionChecker
   extends AbstractChecker
{
   private final String _cmdKey;

   protected AbstractCommandVersionChecker(SimpleOraparamIni ini, String iniKey, String cmdKey,
         String checkingMsgKey, String invalidRequirementMsgKey)
   {
      super(ini, iniKey, checkingMsgKey, invalidRequirementMsgKey);
      _cmdKey = cmdKey;
   }

   /**
    * @return the version in the command's output, or null
    */
   protected abstract String parseVersion(List<String> output);

   @Override
   protected boolean isValid(String required)
   {
      // Accepts "2.17" or "3"; rejects "2.17.", "v2" and empty text.
      return required.matches("\\d+(\\.\\d+)*");
   }

   @Override
   protected Object getActual(String required)
   {
      List<String> output = getCommandOutput(_cmdKey);
      // Empty or failed command output leaves the actual null, so parseVersion always gets at
      // least one line.
      return output == null || output.isEmpty() ? null : parseVersion(output);
   }

   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      // Only the version prefix of the parsed text is compared, so "4.3" against a required "3.81"
      // passes.
      return VersionHelper.compare(VersionHelper.getVersionPrefix((String) actual), required) >= 0;
   }
}
