package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_sv extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array once to build its key lookup; a duplicate key throws, and
   * a non-string value makes getString fail.
   */
  @Override
  public Object[][] getContents()
  {
    // The static array itself is returned without a copy, so it must not be changed.
    return contents;
  }

  /**
   * Rows are {key, text} pairs; the keys must match the base bundle exactly, or the lookup falls
   * back to the parent bundle's text.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "Sammanslagningshanterare för anslutningar"},                            // key is localizeable
    {"OBJECT_TYPE", "Anslutningar"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "Anslutningen {0} har ändrats med olika innehåll i huvudsegmentet och SandBox"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "Anslutningen {0} har tagits bort "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "Anslutningen {0} har tagits bort i huvudsegmentet"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "Den nya anslutningen {0} har lagts till i huvudsegmentet"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "Anslutningen {0} har tagits bort i Sandbox"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "Den nya anslutningen {0} har lagts till i sandlådan"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * Each constant's value is its own key string, so it can be passed straight to getString; the
   * constant and its row must stay the same.
   */
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  /**
   * The text for this key fills {0} with the connection name; a translation that drops {0} loses
   * the name.
   */
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";
  // END LOCALIZEABLE
}
