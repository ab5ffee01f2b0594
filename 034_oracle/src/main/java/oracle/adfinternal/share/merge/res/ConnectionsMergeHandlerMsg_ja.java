/*
 * Supplies Japanese message text for a connections merge handler through ListResourceBundle, keyed
 * by nine strings that the public constants below repeat.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "接続マージ・ハンドラ" },
    { "OBJECT_TYPE", "接続" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "メインラインおよびサンドボックス内の異なるコンテンツで接続{0}が変更されました" },
    { "CONFLICT_DEL_SAME_CONNECTION", "接続{0}が削除されました " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "メインラインの接続{0}が削除されました" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","メインラインに新規接続{0}が追加されました" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","サンドボックスの接続{0}が削除されました" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "サンドボックスに新規接続{0}が追加されました" }
  };

  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  /**
   * The last constant completes the same nine-key set that every bundle shown uses, with each key
   * listed in the same order.
   */
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";  
}
