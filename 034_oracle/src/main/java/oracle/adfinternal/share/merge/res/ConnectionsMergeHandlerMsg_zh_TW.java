package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_zh_TW extends ListResourceBundle
{
  /**
   * The pairs become the bundle's lookup table; a repeated key throws an exception.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared array without copying it.
    return contents;
  }

  /**
   * Keys stay untranslated and must match the base bundle; only the message text changes here.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "連線合併處理程式"},                            // key is localizeable
    {"OBJECT_TYPE", "連線"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "主要項目和封閉測試環境中的連線 {0} 以不同內容修改"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "連線 {0} 已刪除 "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "主要項目中已刪除連線 {0}"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "主要項目中已新增新連線 {0}"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "封閉測試環境中已刪除連線 {0}"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "封閉測試環境中已新增新連線 {0}"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * Each constant holds its own key string and must stay equal to its row.
   */
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";
  // END LOCALIZEABLE
}
