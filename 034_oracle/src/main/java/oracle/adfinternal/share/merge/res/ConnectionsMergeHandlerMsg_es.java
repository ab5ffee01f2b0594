/*
 * Supplies the Spanish texts for the connections merge messages, which ResourceBundle picks for a
 * Spanish locale when the base class's getBundle resolves the bundle family. ListResourceBundle
 * reads the static table from getContents to answer lookups, and a key not listed here is looked
 * up in the base table.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_es extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_es()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Example: format(AUTOMERGE_CONNECTION_ADDED_IN_SB, "HR") under a Spanish locale yields "Nueva
   * Conexión HR agregada en Sandbox"; HANDLER_IDENTIFIER stays untranslated.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Manejador de Fusión de Conexiones" },
    { "OBJECT_TYPE", "Conexiones" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Conexión {0} modificada con contenido diferente en Mainline y Sandbox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Conexión {0} suprimida " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Conexión {0} suprimida en Mainline" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "Nueva Conexión {0} agregada en Mainline" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Conexión {0} suprimida en Sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Nueva Conexión {0} agregada en Sandbox" }
  };
  /**
   * Mirror the base class's key names; the string values must stay equal to the table keys.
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
