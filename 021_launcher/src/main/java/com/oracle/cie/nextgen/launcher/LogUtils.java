package com.oracle.cie.nextgen.launcher;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Writes the launcher's messages (keys of {@link NLS}, or plain text) to its log and, for the
 * "show" forms, to the console.
 */
public class LogUtils
{
  private static final Logger _logger = Logger.getLogger(LogUtils.class.getName());

  /** System property of the permanent log location of a kind, read by the log manager. */
  public static final String PERM_LOG_LOCATION_PREFIX = "oracle.installer.logs.";

  private LogUtils()
  {
  }

  /**
   * Removes the console handlers of the root logger, so that log records go only to the log
   * file and the console shows only the messages meant for it.
   */
  public static void turnOffGlobalConsoleLogging()
  {
    // The empty name is the root logger. Loggers that pass records to their parents lose the
    // console with it; handlers added directly to other loggers stay.
    Logger root = Logger.getLogger("");
    // getHandlers returns an array, so removing inside the loop does not disturb the iteration.
    for (Handler h : root.getHandlers())
    {
      if (h instanceof ConsoleHandler)
        root.removeHandler(h);
    }
  }

  /**
   * Logs and shows the message of the key.
   */
  public static void logAndShowMsg(String key, Object... args)
  {
    logAndShow(NLS.get_mesg(key, args));
  }

  /**
   * Logs and shows the message of the key, ending the line or not.
   */
  public static void logAndShowMsg(String key, boolean bNewLine)
  {
    // This form fills no arguments, so {n} patterns stay as written. A boolean second argument
    // picks this overload, not the varargs one.
    logAndShow(NLS.get_mesg(key), bNewLine);
  }

  /**
   * Logs and shows a text.
   */
  public static void logAndShow(String msg)
  {
    logAndShow(msg, true);
  }

  public static void logAndShow(String msg, boolean bNewLine)
  {
    _logger.info(msg);
    if (bNewLine)
      NLS.nls_out(msg);
    else
      NLS.nls_print(msg);
  }

  /**
   * Writes a text to the log only.
   */
  public static void logMsg(String msg)
  {
    _logger.info(msg);
  }

  /**
   * Writes the message of the key to the log only.
   */
  public static void writeToInstallLog(String key, Object... args)
  {
    _logger.info(NLS.get_mesg(key, args));
  }

  /**
   * Shows an empty line.
   */
  public static void printLS()
  {
    NLS.nls_out("");
  }

  /**
   * Shows the message of the key (or a text) on the error console and logs it as severe.
   */
  public static void print_error(String key, Object... args)
  {
    // The message goes to System.err directly, so it still shows after
    // turnOffGlobalConsoleLogging.
    String msg = NLS.get_mesg(key, args);
    _logger.severe(msg);
    System.err.println(msg);
    System.err.flush();
  }

  /**
   * @return the log file &lt;logDir&gt;/&lt;prefix&gt;&lt;timestamp&gt;.log
   */
  public static String deriveLogDestination(String logDir, String prefix, String timestamp)
  {
    // ("logs", "install", "_1") gives install_1.log under logs; a relative logDir resolves against
    // the working directory.
    return new File(logDir, prefix + timestamp + ".log").getAbsolutePath();
  }

  /**
   * Names the permanent log locations of an installed home for the log manager: the central
   * inventory's logs and the Oracle home's installer logs.
   */
  public static void populatePermLogProperties(String oracleHome, String invLoc)
  {
    // Each property is set only for a non-null location; a null one leaves any earlier value in
    // place.
    if (invLoc != null)
      System.setProperty(PERM_LOG_LOCATION_PREFIX + "CENTRAL_INVENTORY", invLoc + File.separator + "logs");
    if (oracleHome != null)
      System.setProperty(PERM_LOG_LOCATION_PREFIX + "ORACLE_HOME",
          oracleHome + File.separator + "cfgtoollogs" + File.separator + "oui");
  }

  /**
   * Shows an error in a dialog (for a launcher without a console); logs it when there is no
   * display.
   */
  public static void displayErrorPopup(String msg)
  {
    _logger.severe(msg);
    // A headless JVM cannot show a dialog, so there the message only reaches the log.
    if (!GraphicsEnvironment.isHeadless())
      JOptionPane.showMessageDialog(null, msg, NLS.get_mesg("S_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
  }
}
