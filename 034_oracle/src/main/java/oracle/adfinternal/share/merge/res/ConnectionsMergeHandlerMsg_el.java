/*
 * Holds the Greek texts for the connections merge messages, selected by ResourceBundle for a Greek
 * locale when the base class's getBundle resolves the bundle family. ListResourceBundle serves
 * each key from the static table that getContents returns, and callers read it through the base
 * class's get, res and format.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_el extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_el()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Mainline, Sandbox and SandBox are left in Latin letters inside the Greek sentences; every
   * message keeps {0} for the connection argument and HANDLER_IDENTIFIER keeps the base value.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Δείκτης χειρισμού συγχώνευσης συνδέσεων" },
    { "OBJECT_TYPE", "Συνδέσεις" },
    { "CONFLICT_UPD_SAME_CONNECTION", "Η σύνδεση {0} τροποποιήθηκε με διαφορετικό περιεχόμενο στα περιβάλλοντα Mainline και SandBox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Η σύνδεση {0} διαγράφηκε " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Η σύνδεση {0} διαγράφηκε στο Mainline" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "Προστέθηκε νέα σύνδεση {0} στο Mainline" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "Η σύνδεση {0} διαγράφηκε στο Sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Η νέα σύνδεση {0} προστέθηκε στο Sandbox" }
  };
  /**
   * Repeat the base key names; lookups depend only on these string values matching the table keys.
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
