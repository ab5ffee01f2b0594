/*
 * Supplies Italian message text for a connections merge handler through ListResourceBundle, with
 * nine keyed strings and matching public key constants.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class from its _it suffix, and an Italian locale with a country falls back
 * here when no more specific bundle exists.
 */
public class ConnectionsMergeHandlerMsg_it extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The two conflict rows and the four automatic-merge rows each take one argument, {0}, for the
   * connection, while the first three rows take none.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Handler di unione connessioni" },
    { "OBJECT_TYPE", "Connessioni" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "Connessione {0} modificata con contenuto differente nella mainline e nel sandbox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Connessione {0} eliminata " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Connessione {0} eliminata nella mainline" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","Nuova connessione {0} aggiunta nella mainline" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","Connessione {0} eliminata nel sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Nuova connessione {0} aggiunta nel sandbox" }
  };

  /**
   * Callers can pass these constants to getString instead of literal keys, so a typo fails at
   * compile time rather than at lookup.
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
