package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the minimum Perl version (PERL_VERSION=5.10), from "perl -v".
 */
public class UnixPerlVersionCheckerImpl
   extends AbstractCommandVersionChecker
{
   /**
    * Captures the version in the "(v5.36.0)" form, giving "5.36.0".
    */
   private static final Pattern VERSION = Pattern.compile("\\(v(\\d+(\\.\\d+)*)\\)");

   public UnixPerlVersionCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "PERL_VERSION", "PERL_CMD", "S_CHECKING_FOR_PERL", "S_INVALID_VERSION_REQ");
   }

   @Override
   protected String parseVersion(List<String> output)
   {
      // e.g. "This is perl 5, version 36, subversion 0 (v5.36.0) built for ..."
      for (String line : output)
      {
         Matcher m = VERSION.matcher(line);
         // Every line is searched; the first match wins, and none gives null.
         if (m.find())
            return m.group(1);
      }
      return null;
   }
}
