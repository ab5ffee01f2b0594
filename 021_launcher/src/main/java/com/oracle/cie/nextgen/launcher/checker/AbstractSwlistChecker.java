package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks that the named software items are in the list that a platform command prints (HP-UX
 * swlist: one item per line, its name first; '#' lines are comments).
 */
public abstract class AbstractSwlistChecker
   extends AbstractItemsChecker
{
   private final String _cmdKey;
   private Set<String> _installed;

   protected AbstractSwlistChecker(SimpleOraparamIni ini, String iniKey, String cmdKey, String checkingMsgKey)
   {
      super(ini, iniKey, checkingMsgKey);
      _cmdKey = cmdKey;
   }

   @Override
   protected Boolean isPresent(String item)
   {
      // The list is read once and reused for every item; a failed read is not kept, so the next
      // item runs the command again.
      if (_installed == null)
      {
         List<String> output = getCommandOutput(_cmdKey);
         if (output == null)
            return null;
         _installed = new HashSet<String>();
         for (String line : output)
         {
            String s = line.trim();
            if (!s.isEmpty() && !s.startsWith("#"))
               _installed.add(s.split("\\s+")[0]);
         }
      }
      return _installed.contains(item);
   }
}
