package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.NLS;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that every item of a comma-separated requirement (packages, patches...) is on the
 * machine; the actual value is the list of missing items.
 */
public abstract class AbstractItemsChecker
   extends AbstractChecker
{
   protected AbstractItemsChecker(SimpleOraparamIni ini, String iniKey, String checkingMsgKey)
   {
      super(ini, iniKey, checkingMsgKey, "S_INVALID_LIST_REQ");
   }

   /**
    * @return true when the item is on the machine, false when not, null when that can't be told
    */
   protected abstract Boolean isPresent(String item);

   @Override
   protected boolean isValid(String required)
   {
      // split drops trailing empty parts, so "a,b," is valid, while "a,,b", ",a", "" and " " are
      // not.
      for (String item : required.split(","))
      {
         if (item.trim().isEmpty())
            return false;
      }
      return true;
   }

   @Override
   protected Object getActual(String required)
   {
      List<String> missing = new ArrayList<String>();
      for (String item : required.split(","))
      {
         Boolean present = isPresent(item.trim());
         // One item that can't be told makes the whole actual unknown, not just that item.
         if (present == null)
            return null;
         if (!present)
            missing.add(item.trim());
      }
      // The actual is a localized message, and meetsRequirement compares it with the same
      // S_ALL_PRESENT text, so the two keys must stay the same.
      return missing.isEmpty() ? NLS.get_mesg("S_ALL_PRESENT") : NLS.get_mesg("S_MISSING", String.join(",", missing));
   }

   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      return NLS.get_mesg("S_ALL_PRESENT").equals(actual);
   }

   /**
    * @return the first of the platform's commands of the keys that can be run, or null
    */
   protected static String findCommand(String... cmdKeys)
   {
      // Keys are tried in order, and the first executable command wins.
      for (String key : cmdKeys)
      {
         String cmd = PlatformHelper.getCommand(key);
         if (PlatformHelper.isExecutable(cmd))
            return cmd;
      }
      return null;
   }

   /**
    * Runs the command with the argument added, in the C locale.
    *
    * @return its output lines (empty when there are none)
    */
   protected static List<String> run(String cmd, String arg)
   {
      List<String> output = PlatformHelper.getCommandOutputInEnglish(cmd + " " + arg);
      // A null output becomes an empty list, so callers only test isEmpty.
      return output == null ? new ArrayList<String>() : output;
   }
}
