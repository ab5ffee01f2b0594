/*
 * Takes the processor type from the first non-blank line of PROCESSOR_CMD output, else from the
 * JVM's os.arch. It passes when that type equals any listed type, ignoring case.
 */
package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;

/**
 * Checks that the processor type ("uname -m", PROCESSOR_CMD; else os.arch) is one of those
 * named in PROCESSOR (comma-separated, e.g. "x86_64,aarch64").
 */
public class UnixProcessorCheckerImpl
   extends AbstractChecker
{
   public UnixProcessorCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "PROCESSOR", "S_CHECKING_FOR_PROCESSOR", "S_INVALID_LIST_REQ");
   }

   @Override
   protected boolean isValid(String required)
   {
      // Only commas and blanks, as in " , ", make the requirement invalid; empty entries beside
      // real ones, as in "x86_64,,aarch64", are allowed.
      return !required.replace(",", "").trim().isEmpty();
   }

   @Override
   protected Object getActual(String required)
   {
      List<String> output = getCommandOutput("PROCESSOR_CMD");
      if (output != null && !output.isEmpty() && !output.get(0).trim().isEmpty())
         return output.get(0).trim();
      // os.arch is a standard JVM property, so the check goes on without the command. Its name for
      // a type can differ from uname's, e.g. amd64 for x86_64.
      return System.getProperty("os.arch");
   }

   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      // Entries are trimmed, so "x86_64, aarch64" matches "aarch64".
      for (String type : required.split(","))
      {
         if (type.trim().equalsIgnoreCase((String) actual))
            return true;
      }
      return false;
   }
}
