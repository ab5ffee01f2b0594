package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;

import java.util.List;

/**
 * Checks the minimum GNU C library version (GLIBC=2.17), from "getconf GNU_LIBC_VERSION".
 */
public class LinuxGlibcVersionCheckerImpl
   extends AbstractCommandVersionChecker
{
   public LinuxGlibcVersionCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "GLIBC", "GLIBC_CMD", "S_CHECKING_FOR_GLIBC", "S_INVALID_VERSION_REQ");
   }

   @Override
   protected String parseVersion(List<String> output)
   {
      // e.g. "glibc 2.36"
      String[] words = output.get(0).trim().split("\\s+");
      // The last word is taken, so "glibc 2.36" gives "2.36"; a blank first line gives "".
      return words[words.length - 1];
   }
}
