package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 * Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_th extends ListResourceBundle
{
  /**
   * The bundle loader builds its table from these pairs once; a repeated key throws, and every
   * value must stay a string.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared array directly.
    return contents;
  }

  /**
   * Keys stay in English to match the other locales; only the second element of each pair is
   * translated.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "แฮนด์เลอร์การรวมการเชื่อมต่อ"},                            // key is localizeable
    {"OBJECT_TYPE", "การเชื่อมต่อ"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "แก้ไขการเชื่อมต่อ {0} ด้วยเนื้อหาอื่นในรายการหลักและ\u0e41ซนด์บ็อกซ์แล้ว"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "ลบการเชื่อมต่อ {0} แล้ว "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "ลบการเชื่อมต่อ {0} ในรายการหลักแล้ว"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "เพิ่มการเชื่อมต่อ {0} ใหม่ในรายการหลักแล้ว"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "ลบการเชื่อมต่อ {0} ในแซนด์บ็อกซ์แล้ว"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "เพิ่มการเชื่อมต่อ {0} ใหม่ในแซนด์บ็อกซ์แล้ว"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * Each constant's value equals its key string; it must stay equal to the key in its row or the
   * lookup misses.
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
