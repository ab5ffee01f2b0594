package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.version.VersionHelper;

import java.util.logging.Logger;

/**
 *  Checker implementation for checking the minimum supported kernel for a platform.
 */
public class LinuxKernelVersionCheckerImpl
   extends AbstractChecker
{

   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   /**
    * Constructor.
    * @param ini
    */
   public LinuxKernelVersionCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "KERNEL", "S_CHECKING_FOR_KERNEL", "S_INVALID_KERNEL_REQ");
   }

   /**
    * Determines if the required value is valid. Each comma-separated version
    * must match the kernel version format.
    * @param required
    */
   @Override
   protected boolean isValid(String required)
   {
      // The format on Linux must be <digits>.<digits>.<digits> or <digits>.<digits>.<digits>-e.<digits>
      String[] versions = required.split(",");
      for (String version : versions)
      {
         // The unescaped "." matches any character, so "2x6y18" also passes; entries are not
         // trimmed, so a space after a comma fails the check.
         if (!version.matches("(\\d+.){2}\\d+((-e.)\\d+){0,1}"))
         {
            // This may happen if someone modifies oraparam.ini causing an invalid requirement.
            _logger.finer("Required kernel version does not have the format <digits>.<digits>.<digits> or <digits>.<digits>.<digits>-e.<digits>: "
                  + version);
            return false;
         }
      }

      return true;
   }

   /**
    * Gets the actual value for the Kernel version.
    * @param required
    */
   @Override
   protected String getActual(String required)
   {
      String version = System.getProperty("os.version");
      return parseLinuxKernelVersion(version);
   }

   /**
    * Determines if the actual value meets the requirement.
    * 
    * @param required
    * @param actual
    */
   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      _logger.finer("required=" + required + " actual=" + actual);
      // A null actual is passed through as it is; the comparison result depends on VersionHelper.
      return VersionHelper.compare((String) actual, required) >= 0;
   }

   /**
    * Massage the "os.version" value on Linux into a format that
    * can be used for comparison.
    * @param version
    * @return The kernel version with the errata value appended as fourth part,
    *         or with 0 appended if there is no errata value.
    */
   protected String parseLinuxKernelVersion(String version)
   {
      // For example, "2.6.32-100.e.5" splits into the kernel "2.6.32"; the suffix must begin with
      // "e." for errata to be read.
      String[] arr = version.split("-");
      String kernel = arr[0];
      String errata = "";
      String suffix = (arr.length > 1) ? arr[1] : null;
      if (suffix != null && suffix.startsWith("e."))
      {
         errata = suffix.substring(2);
         char chars[] = errata.toCharArray();
         for (int i = 0; i < chars.length; i++)
         {
            char c = chars[i];
            if (c >= '0' && c <= '9')
            {
               continue;
            }

            // errata is not a digit, so extract out the beginning portion
            errata = errata.substring(0, i);
            break;
         }
      }

      if (errata.length() != 0)
      {
         // Build up the kernel string and the errata value as the fourth tuple
         kernel += "." + errata;
      }
      else
      {
         // No errata, so default to 0
         kernel = kernel + "." + '0';
      }

      _logger.finer("kernel: " + kernel + " version:" + version);
      return kernel;
   }
}
