package com.oracle.cie.nextgen.launcher;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The launcher's messages (bundle com.oracle.cie.nextgen.launcher.LauncherMessages), looked up by
 * key; a text that is not a key is used as it is.
 */
public class NLS
{
  /**
   * The bundle is loaded once, with the class, for the default locale. A missing bundle fails
   * class initialization.
   */
  private static final ResourceBundle _bundle =
      ResourceBundle.getBundle("com.oracle.cie.nextgen.launcher.LauncherMessages");

  private NLS()
  {
  }

  /**
   * @return the raw text of the key (MessageFormat patterns unfilled), or the key itself
   */
  public static String nls_mesg(String key)
  {
    try
    {
      return _bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      // An unknown key comes back as it is, so callers can pass plain text where a key is
      // expected.
      return key;
    }
  }

  /**
   * @return the text of the key with its {n} arguments filled in
   */
  public static String get_mesg(String key, Object... args)
  {
    String text = nls_mesg(key);
    // Without arguments the text skips MessageFormat, so quotes and braces stay as written. With
    // arguments, a single quote must be doubled to show.
    if (args == null || args.length == 0)
      return text;
    return MessageFormat.format(text, args);
  }

  /**
   * Shows a line on the console.
   */
  public static void nls_out(String msg)
  {
    System.out.println(msg);
    System.out.flush();
  }

  /**
   * Shows text on the console, without ending the line.
   */
  public static void nls_print(String msg)
  {
    System.out.print(msg);
    System.out.flush();
  }
}
