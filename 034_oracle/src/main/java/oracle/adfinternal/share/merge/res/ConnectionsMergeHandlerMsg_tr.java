package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_tr extends ListResourceBundle
{
  /**
   * ListResourceBundle turns these pairs into its lookup table; a duplicate key throws, and a
   * non-string value fails in getString.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array without copying it.
    return contents;
  }

  /**
   * Keys must match the base bundle exactly; any key not found here is read from the parent
   * bundle.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "Bağlantıları Birleştirme İdarecisi"},                            // key is localizeable
    {"OBJECT_TYPE", "Bağlantılar"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "Bağlantı {0} Anakaynak ve Güvenli Ortamda farklı içerikle değiştirildi"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "Bağlantı {0} silindi "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "Bağlantı {0} Anakaynakta silindi"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "Anakaynağa Yeni Bağlantı {0} eklendi"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "Bağlantı {0} Güvenli Ortamda silindi"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "Güvenli Ortama Yeni Bağlantı {0} eklendi"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * Each constant's value equals its key string; a constant and its row must change together.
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
