package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_zh_CN extends ListResourceBundle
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
   * Keys stay untranslated and must match the base bundle; only the message text differs by
   * locale.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "连接合并处理程序"},                            // key is localizeable
    {"OBJECT_TYPE", "连接"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "已修改连接 {0}, 且在主线和沙盒中具有不同的内容"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "已删除连接 {0} "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "已在主线中删除连接 {0}"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "已将新连接 {0} 添加到主线中"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "已在沙盒中删除连接 {0}"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "已将新连接 {0} 添加到沙盒中"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * Each constant holds its own key string for lookups and must match its row.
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
