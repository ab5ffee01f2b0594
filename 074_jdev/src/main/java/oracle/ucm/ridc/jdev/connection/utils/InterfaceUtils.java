/*
 * Looks up localized UI text in resource bundles and fills in MessageFormat placeholders. When a
 * key is missing, the exception message is printed and the key itself is returned as the text.
 */
package oracle.ucm.ridc.jdev.connection.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ucm.ridc.jdev.resource.lang.ContentConnectionResource;

/* InterfaceUtils does the work of translating user-friendly Messages
 * from the resource bundle to the UI
 */
public class InterfaceUtils {

  /**
   * The bundle used by the two overloads that take no bundle name.
   */
  private static String bundleClassName =
    ContentConnectionResource.class.getName();

  public static String getUIString (String msgKey) {
    return getUIString(msgKey, new Object[]{});
  }

  public static String getUIString (String msgKey, Object[] params) {

    // This call sits outside the try, so a bundle that cannot be found propagates
    // MissingResourceException to the caller.
    ResourceBundle bundle = ResourceBundle.getBundle(bundleClassName);
    String msg = msgKey;
    try {
      msg = bundle.getString(msgKey);
    } catch (MissingResourceException mre) {
      System.out.println(mre.getMessage());
    }

    // Formatting is skipped when there are no params, so text without params keeps its braces and
    // apostrophes literally. With params, MessageFormat quoting rules apply; for example, {0} in
    // WIZARD_CREATE_DESC is replaced by the workspace name.
    if(params!=null && params.length > 0) {
      msg = MessageFormat.format(msg, params);
    }

    return msg;
  }

  public static String getUIString (String bundleClassName,
                                    String msgKey,
                                    Object... params) {

    String msg = msgKey;

    try {
      // A null bundle name skips the lookup, and the key is then formatted and returned as the
      // message.
      if(bundleClassName != null) {
        ResourceBundle bundle = ResourceBundle.getBundle(bundleClassName);
        msg = bundle.getString(msgKey);
      }
    } catch (MissingResourceException mre) {
      System.out.println(mre.getMessage());
    }

    if(params!=null && params.length > 0) {
      msg = MessageFormat.format(msg, params);
    }
    return msg;
  }

}
