/*
 * Carries the German texts for the connections merge messages, which ResourceBundle chooses for a
 * German locale when the base class's getBundle resolves the bundle family. getContents returns
 * the static table that ListResourceBundle searches for each key, and any key absent here falls
 * back to the base table.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_de extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_de()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Word order differs from English, but {0} still marks where format puts the connection name;
   * HANDLER_IDENTIFIER keeps the untranslated base value.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Verbindungszusammenführungs-Handler" },
    { "OBJECT_TYPE", "Verbindungen" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Verbindung {0} mit unterschiedlichem Inhalt in Mainline und SandBox geändert" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Verbindung {0} gelöscht " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Verbindung {0} in Mainline gelöscht" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "Neue Verbindung {0} zu Mainline hinzugefügt" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Verbindung {0} in Sandbox gelöscht" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Neue Verbindung {0} zu Sandbox hinzugefügt" }
  };
  /**
   * The same key strings as in the base class, so either set of constants selects the same row.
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
