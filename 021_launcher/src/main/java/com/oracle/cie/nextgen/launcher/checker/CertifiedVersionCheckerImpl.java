package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

/**
 * Checker implementation that is capable of checking all of the variants of
 * certified OS versions. OS version format varies among all platforms and
 * this class is capable of handling all of them. 
 */
public class CertifiedVersionCheckerImpl
   extends AbstractChecker
{

   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   protected String _actual;

   /**
    * Constructor.
    * 
    * @param ini
    * @param oskey
    */
   public CertifiedVersionCheckerImpl(SimpleOraparamIni ini, String oskey)
   {
      super(ini, oskey, "S_CHECKING_FOR_OS_VERSION", "S_INVALID_OS_VERSION_REQ");
   }

   /**
    * Determines if the required value is valid. On Linux every comma-separated
    * version must contain a hyphen.
    * @param required
    */
   @Override
   protected boolean isValid(String required)
   {
      boolean isValid = true;
      // On Linux each entry must have the form <vendor>-<version>
      String[] versions = required.split(",");
      for (String version : versions)
      {
         // The hyphen rule applies only on Linux; on other platforms every requirement string is
         // accepted, including an empty one.
         if (PlatformHelper.isLinux() && version.indexOf("-") == -1)
         {
            // This may happen if someone modifies oraparam.ini causing an invalid requirement.
            isValid = false;
            break;
         }
      }

      return isValid;
   }

   /**
    * Gets the actual value for the OS version. On Unix in particular, it executes
    * system commands to figure out the OS version.
    * @param required
    */
   @Override
   protected Object getActual(String required)
   {
      _actual = getActualVersion(required);
      if (_actual == null)
      {
         LogUtils.logAndShowMsg("S_SFAILED");
      }
      return _actual;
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
      boolean ok = false;
      // A null actual also fails here, because instanceof is false for null.
      if (!(actual instanceof String))
      {
         return false;
      }

      if (PlatformHelper.isAIX())
      {
         // check if actual supports requirement
         String[] arr = ((String) actual).split("-");
         // The AIX actual is split as <version>-<maint>, for example "6100-06" gives version
         // "6100" and maintenance 6.
         String aixVersion = arr[0];
         int aixMaint = 0;
         if (arr.length > 1)
         {
            try
            {
               aixMaint = Integer.parseInt(arr[1]);
            }
            catch (NumberFormatException nfe)
            {
               // Ignore. A non-numeric maintenance fix value
               // defaults to 0.
               aixMaint = 0;
            }
         }

         for (String req : required.split(","))
         {
            // check if actual supports requirement
            arr = req.trim().split("-");
            String reqVersion = arr[0];
            int reqMaint = 0;
            if (arr.length > 1)
            {
               try
               {
                  reqMaint = Integer.parseInt(arr[1]);
               }
               catch (NumberFormatException nfe)
               {
                  // Ignore. This may happen if someone modifies oraparam.ini
                  // such that the OS version requirement gets a maintenance fix
                  // value that isn't numeric. To protect against an empty string
                  // or something like that, default to 0 for the maintenance fix.
                  reqMaint = 0;
               }
            }

            // The base version must match exactly, and the actual maintenance level must be at
            // least the required one. For example, actual "6100-06" meets "6100-04" but not
            // "6100-07" or "7100-01".
            if (reqVersion.equals(aixVersion) && aixMaint >= reqMaint)
            {
               ok = true;
               // On AIX, _actual is replaced by the matching requirement entry rather than the raw
               // OS output, so later calls to getActual() return that entry.
               _actual = req;
               break;
            }
         }
      }
      else
      {
         for (String req : required.split(","))
         {
            // Only requirement entries are trimmed, so the actual value must already be free of
            // surrounding spaces to match.
            if (req.trim().equals(actual))
            {
               ok = true;
               break;
            }
         }
      }

      return ok;
   }

   /**
    * Gets the actual OS version. Can handle any OS.
    */
   protected String getActualVersion(String certifiedVersions)
   {
      _logger.finer("getActualVersion: certifiedVersions=" + certifiedVersions);

      String actual = null;
      if (PlatformHelper.isUnix())
      {
         // Get the Unix version and massage it into the form
         // that's in oraparam.ini:
         String unixVersion = getUnixVersionForIni();
         _logger.finer("unixVersion: " + unixVersion);

         if (PlatformHelper.isLinux())
         {
            // Each certified version is <vendor>-<version>. If the version
            // starts with a digit, it is compared to the OS version number;
            // otherwise the existence of /etc/<vendor>-release is checked.
            // The first match wins.
            for (String cert : certifiedVersions.split(","))
            {
               cert = cert.trim();

               // If it's one of these that we can directly process, then so be it...
               String[] arr = cert.trim().split("-");
               String linuxVendor = arr[0];
               // This throws ArrayIndexOutOfBoundsException for an entry without a hyphen, and
               // charAt below throws on an empty version; isValid rejects both forms on Linux.
               String linuxVersion = arr[1];

               // This is the trick to figure out if we're in the new algorithm mode
               // or the old one.
               char initial = linuxVersion.charAt(0);
               // A leading digit, as in "OracleLinux-7.9", selects an exact comparison with the OS
               // version; a non-digit selects the /etc/<vendor>-release existence check.
               boolean useNewCheck = (initial >= '0' && initial <= '9');

               if (useNewCheck)
               {
                  // On Linux, if nothing matches, actual stays null, which getActual reports as a
                  // failure.
                  if (linuxVersion.equals(unixVersion))
                  {
                     actual = cert;
                     break;
                  }
               }
               else
               {
                  // This is the old algorithm that only works on certain distributions:
                  String vendorFile = String.format("/etc/%1$s-release", linuxVendor);
                  File f = new File(vendorFile);
                  if (f.exists())
                  {
                     actual = cert;
                     break;
                  }
               }
            }
         }
         else
         {
            // Other Unix platforms use the derived version as is, and matching happens later in
            // meetsRequirement.
            actual = unixVersion;
         }
      }
      else
      {
         // Non-Unix version comes from the JDK.
         // The "getActual()" method sets "_actual" to this return value.
         actual = System.getProperty("os.version");
      }
      _logger.finer("Actual OS version: " + actual);

      return actual;
   }

   public String getActual()
   {
      return _actual;
   }

   /**
    * Figures out the Unix version by executing the OSVERSION_CMD system command.
    * The output gets converted to a form that will work with oraparam.ini's
    * "certified_versions".
    * <br>
    * This should only be invoked on Unix.
    * @return String version - either valid value from command output or
    *         best attempt at figuring out a suitable value
    */
   protected String getUnixVersionForIni()
   {
      // Every early return below falls back to this JDK value.
      String unixVersion = System.getProperty("os.version");

      // Nothing to do on Solaris:
      if (PlatformHelper.isSolaris())
      {
         return unixVersion;
      }

      String cmd = PlatformHelper.getCommand("OSVERSION_CMD");
      if (!PlatformHelper.isExecutable(cmd))
      {
         return unixVersion;
      }

      _logger.finer("Executing OS version command=" + cmd);
      List<String> output = PlatformHelper.getCommandOutputInEnglish(cmd);
      if (!PlatformHelper.isUsableCommandOutput(output))
      {
         _logger.finer("Command output not usable, using default value: " + unixVersion);
         return unixVersion;
      }

      String line1 = output.get(0);
      if (PlatformHelper.isLinux())
      {
         // For Linux, we need to gather up everything after the first ":"
         int idx = line1.indexOf(":");
         if (idx != -1)
         {
            // If the first line has no ":", the JDK os.version is kept.
            unixVersion = line1.substring(idx + 1).trim();
         }
      }
      else if (PlatformHelper.isAIX())
      {
         // We've seen "oslevel" return 6.1.6.0 and oslevel -r return 6100-06,
         // and it would be good to use a standard format, so if "oslevel"
         // output has a hyphen in it, assume it's the newer format and use that,
         // otherwise use the output from "oslevel -r".
         if (line1.indexOf("-") != -1)
         {
            unixVersion = line1;
         }
         else
         {
            cmd = PlatformHelper.getCommand("OSVERSION_CMD2");
            if (!PlatformHelper.isExecutable(cmd))
            {
               return unixVersion;
            }

            _logger.finer("Executing OS version command=" + cmd);
            output = PlatformHelper.getCommandOutputInEnglish(cmd);
            if (!PlatformHelper.isUsableCommandOutput(output))
            {
               return unixVersion;
            }

            line1 = output.get(0);
            // There should only be one line of output, and we're going to eliminate
            // all characters other than digits and hyphens:
            unixVersion = line1.replaceAll("[^\\d-]", "");
         }
      }
      else if (PlatformHelper.isOSF())
      {
         // sample: "DIGITAL UNIX POLONIUM V4.0 1229 alpha"
         String[] arr = line1.split("\\s+");
         // The fourth whitespace token is the version, as in the sample: "V4.0".
         if (arr.length > 3)
         {
            unixVersion = arr[3];
         }
      }

      return unixVersion;
   }

   /**
    * Shows the failure on the screen and logs the
    * CERTIFIED_VERSION_FAILURE_MESSAGE of the given ini section.
    */
   @Override
   protected void emitFinalFailedMsg(String section)
   {
      // Ensure the failure is printed to the screen when the
      // "certified versions" check fails.
      LogUtils.logAndShowMsg("S_SFAILED_ON_NEWLINE");

      // The extra message is optional, and nothing is logged when the ini has no entry.
      String msg = getFromIni(section, "CERTIFIED_VERSION_FAILURE_MESSAGE");
      if (msg != null)
      {
         LogUtils.logMsg(msg);
      }
   }
}
