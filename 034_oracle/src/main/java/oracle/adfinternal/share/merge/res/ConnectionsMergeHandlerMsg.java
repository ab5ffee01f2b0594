/*
 * Supplies the English texts for the connections merge messages and the static lookups that
 * callers use to read them. getBundle resolves the bundle family named after this class once and
 * keeps it in a static field, so the locale chosen on the first call serves every later call. get,
 * res and format all go through that cached bundle. The key constants at the end name the rows of
 * the contents table, and the locale classes in this package repeat the same keys with translated
 * texts.
 */
package oracle.adfinternal.share.merge.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ConnectionsMergeHandlerMsg extends ListResourceBundle
{
  /**
   * Set on the first getBundle call and never reset, so changing the default locale afterwards
   * does not change the texts returned.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle("oracle.adfinternal.share.merge.res.ConnectionsMergeHandlerMsg");
    }
    return instance;
  }

  public static String get(String name)
  {
    // getString throws MissingResourceException when the key is absent from the located bundle and
    // its parents.
    return getBundle().getString(name);
  }
  
  public static String res(String key) {
    return get(key);
  }

  public static String format(String key, Object... arguments) {
    // Example: format(CONFLICT_DEL_SAME_CONNECTION, "HR") puts the first argument into {0} and
    // yields "Connection HR deleted " with the trailing space kept.
    return MessageFormat.format(get(key), arguments);
  }
  


  public ConnectionsMergeHandlerMsg()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Connections Merge Handler" },
    { "OBJECT_TYPE", "Connections" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Connection {0} modified with different content in Mainline and SandBox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Connection {0} deleted " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Connection {0} deleted in Mainline" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "New Connection {0} added in Mainline" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Connection {0} deleted in Sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "New Connection {0} added in Sandbox" }
  };
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";
}
