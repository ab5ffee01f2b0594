/*
 * Gives the Czech texts for the connections merge messages; ResourceBundle picks this class for a
 * Czech locale when the base class's getBundle resolves the bundle family. ListResourceBundle
 * reads the static table that getContents returns to answer each key, and a key missing here would
 * be taken from the base table instead.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_cs extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_cs()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys must equal the base table's keys exactly, because lookups use the base class's constants;
   * HANDLER_IDENTIFIER stays untranslated and {0} stays in each message so format can insert the
   * connection.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Obslužný program sloučení připojení" },
    { "OBJECT_TYPE", "Připojení" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Připojení {0} bylo změněno různým obsahem v hlavní linii a v prostředí sandbox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Připojení {0} bylo odstraněno " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Připojení {0} bylo odstraněno v hlavní linii" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "Nové připojení {0} bylo přidáno v hlavní linii" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Připojení {0} bylo odstraněno v prostředí sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Nové připojení {0} bylo přidáno v prostředí sandbox" }
  };
  /**
   * These duplicate the base class's key names; only the string values decide which row is read.
   */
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
