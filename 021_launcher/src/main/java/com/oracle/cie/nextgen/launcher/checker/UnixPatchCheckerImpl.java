package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;
import java.util.logging.Logger;

/**
 * Checks the operating system patches named in PATCHES (id-revision, e.g. "118345-03"): a patch
 * is there when the platform's patch list (PATCH_CMD, e.g. "showrev -p") holds it in that
 * revision or a later one.
 */
public class UnixPatchCheckerImpl
   extends AbstractItemsChecker
{
   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   protected final String _logLoc;
   private List<String> _patchList;

   public UnixPatchCheckerImpl(SimpleOraparamIni ini, String logLoc)
   {
      super(ini, "PATCHES", "S_CHECKING_FOR_PATCHES");
      _logLoc = logLoc;
   }

   @Override
   protected Boolean isPresent(String item)
   {
      // The patch list is read once and reused for every item; a failed read is not kept and is
      // retried.
      if (_patchList == null)
      {
         _patchList = getCommandOutput("PATCH_CMD");
         if (_patchList == null)
            return null;
         _logger.finer(_patchList.size() + " lines of patch list; details in " + _logLoc);
      }
      int dash = item.lastIndexOf('-');
      String id = dash < 0 ? item : item.substring(0, dash);
      // Without a dash, rev is 0, so any numeric revision of the id matches. An unparsable
      // revision becomes -1, so any revision matches.
      int rev = dash < 0 ? 0 : parse(item.substring(dash + 1));
      for (String line : _patchList)
      {
         // e.g. "Patch: 118345-05 Obsoletes: ..."
         for (String word : line.trim().split("\\s+"))
         {
            int d = word.lastIndexOf('-');
            // Every word counts, even after "Obsoletes:": required 118345-03 matches "118345-05".
            // d > 0 skips words starting with a dash.
            if (d > 0 && word.substring(0, d).equals(id) && parse(word.substring(d + 1)) >= rev)
               return Boolean.TRUE;
         }
      }
      return Boolean.FALSE;
   }

   private static int parse(String s)
   {
      try
      {
         return Integer.parseInt(s);
      }
      catch (NumberFormatException e)
      {
         // -1 for non-numeric text, below every real revision.
         return -1;
      }
   }
}
