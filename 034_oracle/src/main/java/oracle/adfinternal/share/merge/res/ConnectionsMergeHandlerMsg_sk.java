package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Localizable messages for Connections Merge Handler.
 */
public class ConnectionsMergeHandlerMsg_sk extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once and builds its lookup table from the pairs, so a key listed
   * twice throws and each value must be a string for getString to work.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array is returned as is, with no copy made.
    return contents;
  }

  /**
   * Each row is a {key, text} pair; keys must match the base bundle's keys, since a missing key
   * here falls back to the parent bundle's text.
   */
  static final Object[][] contents =
  {
    // BEGIN LOCALIZEABLE
    // keys must NOT be localizeable
    {"HANDLER_IDENTIFIER", "ConnectionsMergeHandler"},                    // not localizeable - key value
    {"HANDLER_DESCRIPTION", "Obslužný program zlúčenia pripojení"},                            // key is localizeable
    {"OBJECT_TYPE", "Pripojenia"},                                      // key is localizeable
    {"CONFLICT_UPD_SAME_CONNECTION", "Pripojenie {0} bolo modifikované iným obsahom v mainline a v prostredí sandbox"},            // key is localizeable
    {"CONFLICT_DEL_SAME_CONNECTION", "Pripojenie {0} bolo odstránené "},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_ML", "Pripojenie {0} bolo odstránené v mainline"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_ML", "Nové pripojenie {0} bolo pridané v mainline"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_DELETED_IN_SB", "Pripojenie {0} bolo odstránené v prostredí sandbox"},            // key is localizeable
    {"AUTOMERGE_CONNECTION_ADDED_IN_SB", "Nové pripojenie {0} bolo pridané v prostredí sandbox"},            // key is localizeable
    // END LOCALIZEABLE
  };

  // BEGIN LOCALIZEABLE
  // keys must NOT be localizeable
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  /**
   * These constants equal the key strings, so callers can look messages up without typing
   * literals; renaming one without changing its row breaks the lookup.
   */
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  /**
   * Used with a message format where {0} takes the connection name, so each translation has to
   * keep the {0} placeholder.
   */
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";
  // END LOCALIZEABLE
}
