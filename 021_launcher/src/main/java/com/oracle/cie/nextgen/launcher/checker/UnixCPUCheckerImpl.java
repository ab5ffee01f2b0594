package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;
import com.oracle.cie.nextgen.launcher.PlatformHelper;

import java.util.List;
import java.util.logging.Logger;

/** 
 * Checker implementation for checking Unix CPU speed.
 * <br>
 * The reason this is derived from AbstractDoubleChecker instead of
 * AbstractLongChecker is that that CPU speed is almost always
 * a decimal number and not an integer, so using long would not
 * work.
 * <br>
 */
public class UnixCPUCheckerImpl
   extends AbstractDoubleChecker
{

   private static final Logger _logger = Logger.getLogger("com.oracle.cie");

   protected static final String LNXMHZ = "cpu MHz"; //$NON-NLS-1$
   protected static final String PROCESSOR_OPS_AT = "processor operates at"; //$NON-NLS-1$
   protected static final String PROCESSOR = "processor"; //$NON-NLS-1$
   protected static final String CAP_PROCESSOR = "Processor"; //$NON-NLS-1$
   protected static final String LPAREN = "("; //$NON-NLS-1$
   protected static final String FREQUENCY = "frequency"; //$NON-NLS-1$
   protected static final String ATSIGN = "@"; //$NON-NLS-1$
   protected static final String GHZ = "GHz"; //$NON-NLS-1$

   /**
    * No-arg constructor.
    */
   protected UnixCPUCheckerImpl()
   {
   }

   /**
    * Constructor.
    * @param ini
    */
   public UnixCPUCheckerImpl(SimpleOraparamIni ini)
   {
      super(ini, "CPU", "S_CHECKING_FOR_CPU", "S_INVALID_CPU_REQ");
      _actualMsgKey = "S_ACTUAL_CPU";
   }

   /**
    * Gets the actual value for the Unix CPU speed.
    * @param required
    */
   @Override
   protected Object getActual(String required)
   {
      if (PlatformHelper.isOSDI390() || PlatformHelper.isLinuxSparc())
      {
         // The speed isn't determined on these platforms, so set a
         // ridiculously big value as the _act value so that it passes.
         _act = Long.MAX_VALUE;
         return "?";
      }

      List<String> output = getCommandOutput(_iniKey);

      if (!PlatformHelper.isUsableCommandOutput(output))
      {
         LogUtils.logAndShowMsg("S_UNKNOWN_ACTUAL");
         return null;
      }

      String actual = parseCPUOutput(output);
      if (actual == null)
      {
         LogUtils.logAndShowMsg("S_UNKNOWN_ACTUAL");
         return null;
      }

      try
      {
         _act = Double.parseDouble(actual);

         // On AIX, Mac and HP-UX the value is scaled to the units
         // used by oraparam.ini so it can be compared with the requirement.
         if (PlatformHelper.isAIX())
         {
            // For example, 2147483648 divided by 1024 twice gives 2048.0.
            _act = _act / 1024.0 / 1024.0;
            actual = Double.toString(_act);
         }
         else if (PlatformHelper.isMac() || PlatformHelper.isHpux())
         {
            // The speed is reported in GHz, so scale it up
            _act *= 1024.0;
            actual = Double.toString(_act);
         }

         // After scaling, the returned string matches _act; otherwise it is the parsed text.
         return actual;
      }
      catch (NumberFormatException nfe)
      {
         // _act keeps its previous value when the text does not parse.
         return null;
      }
   }

   /**
    * Parses the CPU output according to type of Unix platform.
    * 
    * @param output
    * @return the CPU speed
    */
   protected String parseCPUOutput(List<String> output)
   {
      // Parse the output for the CPU speed and remove the "MHz" from the end:
      String speed = null;
      if (!PlatformHelper.isOSDI390())
      {
         if (PlatformHelper.isLinux())
         {
            // Use the value after the ":" on the first line containing "cpu MHz".
            for (String line : output)
            {
               if (line.indexOf(UnixCPUCheckerImpl.LNXMHZ) == -1)
               {
                  continue;
               }

               int idx = line.indexOf(":");
               if (idx != -1)
               {
                  speed = line.substring(idx + 1).trim();
               }
               // Only the first "cpu MHz" line is examined, even when it has no ":".
               break;
            }
         }
         else if (PlatformHelper.isAIX())
         {
            // Use the token following "frequency" on the first line:
            String line = output.get(0);
            String[] arr = line.split("\\s+");
            for (int i = 0; i < arr.length; i++)
            {
               if (arr[i].equals(UnixCPUCheckerImpl.FREQUENCY) && i + 1 < arr.length)
               {
                  speed = arr[i + 1];
                  break;
               }
            }
         }
         else if (PlatformHelper.isMac())
         {
            // Output is one line:
            for (String line : output)
            {
               int idx = line.indexOf(UnixCPUCheckerImpl.ATSIGN);
               if (idx != -1)
               {
                  // One Line output that looks like this: "     CPU @2.53 GHz"
                  speed = line.substring(idx + 1);
                  idx = speed.indexOf(UnixCPUCheckerImpl.GHZ);
                  if (idx != -1)
                  {
                     speed = speed.substring(0, idx).trim();
                  }
                  else
                  {
                     speed = null;
                  }
               }
               // Only the first line is examined; a missing "GHz" gives null.
               break;
            }
         }
         else if (PlatformHelper.isHpux())
         {
            // This code looks for the word "processor" first, and if that's not present, looks for the word "Processor", then
            // looks for the "(" to start the speed.
            for (String line : output)
            {

               // A typical line should look like this:
               // "8 Intel(R) Itanium 2 9100 series processors (1.67 GHz, 24 MB)"
               if ((line.indexOf(UnixCPUCheckerImpl.PROCESSOR) == -1) && line.indexOf(UnixCPUCheckerImpl.CAP_PROCESSOR) == -1)
               {
                  continue;
               }

               int idx1 = line.indexOf(UnixCPUCheckerImpl.PROCESSOR);
               if (idx1 == -1)
               {
                  idx1 = line.indexOf(UnixCPUCheckerImpl.CAP_PROCESSOR);
               }

               // The "(" search starts at the "processor" word, so earlier parentheses such as
               // "Intel(R)" are skipped.
               int idx2 = line.indexOf(UnixCPUCheckerImpl.LPAREN, idx1);
               if (idx2 != -1)
               {
                  speed = line.substring(idx2 + 1);

                  int idx3 = speed.indexOf(UnixCPUCheckerImpl.GHZ);
                  if (idx3 != -1)
                  {
                     speed = speed.substring(0, idx3).trim();
                  }
                  else
                  {
                     speed = null;
                  }
                  break;
               }
            }
         }
         else
         {
            // We're expecting a line that looks like either of the following:
            // 256 processor operates at 600 MHz
            // 256 processor  operates at 600 MHz

            int len = UnixCPUCheckerImpl.PROCESSOR_OPS_AT.length();

            for (String line : output)
            {
               line = line.replaceAll("\\s+", " ");
               int idx = line.indexOf(UnixCPUCheckerImpl.PROCESSOR_OPS_AT);
               if (idx == -1)
               {
                  continue;
               }
               // The extra 1 skips the space after the phrase, so "at 600 MHz" gives "600 MHz" and
               // then "600". Runs of whitespace are collapsed first, so the second sample matches too, and a
               // value with no following space makes indexOf return -1 and throws.
               speed = line.substring(idx + 1 + len);
               speed = speed.substring(0, speed.indexOf(" "));
               break;
            }
         }
      }

      _logger.finer("Actual CPU speed: " + speed);

      return speed;
   }
}
