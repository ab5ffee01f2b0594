/*
 * Provides the Danish texts for the connections merge messages, chosen by ResourceBundle for a
 * Danish locale when the base class's getBundle resolves the bundle family. ListResourceBundle
 * answers lookups from the static table returned by getContents, and the base class's get, res and
 * format are the way callers reach these rows.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_da extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_da()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The CONFLICT_DEL_SAME_CONNECTION text ends in a space like the base text, so a formatted
   * message keeps it; {0} in each message receives the first argument passed to format.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Forbindelsesfletnings-handler" },
    { "OBJECT_TYPE", "Forbindelser" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Forbindelsen {0} er ændret med andet indhold i hovedlinje og sandkasse" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Forbindelsen {0} er slettet " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Forbindelsen {0} er slettet i hovedlinje" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "Den nye forbindelse {0} er tilføjet i hovedlinje" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Forbindelsen {0} er slettet i sandkasse" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Den nye forbindelse {0} er tilføjet i sandkasse" }
  };
  /**
   * Copies of the base key names; a row is found by the string value, not by the class declaring
   * the constant.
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
