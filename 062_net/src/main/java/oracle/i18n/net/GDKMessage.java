/*
 * Builds error texts of the form "GDK-<five-digit code>: <localized text>", with ": argument"
 * added when an argument is given, from the Messages resource bundle. Integer codes are
 * zero-padded to the bundle's key format. A missing key gives a placeholder text instead of an
 * exception.
 */
package oracle.i18n.net;

import java.util.Locale;
import java.util.ResourceBundle;

public class GDKMessage
{
  private static final String M_C_MESSAGEFILE = "oracle.i18n.net.Messages";
  
  /**
   * Loaded once, with the default locale in effect at class initialisation. ResourceBundle falls
   * back to the base Messages class for any key a localized bundle lacks.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle(M_C_MESSAGEFILE, Locale.getDefault());
  private static final String GDK_PREFIX = "GDK";
  private static final String KEY_BASE = "00000";
  private static final int KEY_LENGTH = KEY_BASE.length();
  
  private GDKMessage() {}
  
  private static String msg(String key, Object argument) {
    try
    {
      return argument != null ? bundle.getString(key) + ": " + argument : bundle.getString(key);
    }
    catch (Exception e)
    {
      return "Message [" + key + "] not found in '" + M_C_MESSAGEFILE + "'.";
    }
  }
  
  public static String getMessage(String key, Object argument)
  {
    // Example: code 5203 with argument "foo" gives "GDK-05203: unregistered character entity:
    // foo".
    return "GDK-" + key + ": " + msg(key, argument);
  }
  
  public static String getMessage(int code)
  {
    return getMessage(code, null);
  }
  
  public static String getMessage(int code, Object argument)
  {
    String key = new Integer(code).toString();
    if (key.length() < KEY_LENGTH)
    {
      // Left-pads with zeros to five digits: 5200 gives "0" + "5200" = "05200". Codes of five or
      // more digits are used unchanged.
      key = KEY_BASE.substring(key.length()) + key;
    }
    return getMessage(key, argument);
  }
  
  public static final int ISO_8859_1_NOT_SUPPORTED = 5200;
  


  public static final int FAILED_TO_CONVERT_TO_HEX = 5201;
  


  public static final int FAILED_TO_CONVERT_TO_DEC = 5202;
  


  public static final int UNREGISTERD_CHARACTER_ENTITY = 5203;
  


  public static final int INVALID_QP_VALUE = 5204;
  



  public static final int INVALID_MIME_HEADER_FORMAT = 5205;
  


  public static final int INVALID_NUMERIC_STRING = 5206;
  



  public static final int NO_CORRESPONDING_ORA_CHARSET = 5220;
}
