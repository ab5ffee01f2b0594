/*
 * Supplies Finnish message text for a connections merge handler as a ListResourceBundle, whose
 * nine string pairs are looked up by key and whose public constants repeat those same keys for
 * callers.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _fi name suffix for Finnish locales, and any
 * key absent here falls back to the parent bundle in the locale chain.
 */
public class ConnectionsMergeHandlerMsg_fi extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on first lookup and builds its key table from the returned rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its text, and {0} marks where the connection is named when the
   * text is formatted as a message.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Yhteyksien yhdist\u00e4misen k\u00e4sittelyohjelma" },
    { "OBJECT_TYPE", "Yhteydet" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "Yhteytt\u00e4 {0} on muokattu erilaisella sis\u00e4ll\u00f6ll\u00e4 p\u00e4\u00e4- ja testiymp\u00e4rist\u00f6iss\u00e4" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Yhteys {0} poistettu " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Yhteys {0} poistettu p\u00e4\u00e4ymp\u00e4rist\u00f6st\u00e4" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","Uusi yhteys {0} lis\u00e4tty p\u00e4\u00e4ymp\u00e4rist\u00f6\u00f6n" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","Yhteys {0} poistettu testiymp\u00e4rist\u00f6st\u00e4" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Uusi yhteys {0} lis\u00e4tty testiymp\u00e4rist\u00f6\u00f6n" }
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
