package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Dutch translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_nl extends ListResourceBundle {
   /**
    * A public no-argument constructor is required because ResourceBundle.getBundle instantiates
    * this class reflectively for the Dutch locale. If it could not be created, lookup would fall
    * back to a parent bundle.
    */
   public ConnectionsMergeHandlerMsg_nl() {
   }

   /**
    * ListResourceBundle reads this once, on the first lookup, and keeps the pairs in its own map.
    * Entries changed afterwards are never seen.
    */
   @Override
   public Object[][] getContents() {
      // This is the same static array for all instances, returned without a copy. Callers must not
      // modify it.
      return contents;
   }

   /**
    * Each row is a key followed by its Dutch text, and the keys must stay identical to the
    * constant names below. {0} is a MessageFormat argument, so any single quote added to a text
    * would have to be written twice. The deletion conflict text keeps a trailing space as given.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Handler voor samenvoegen verbindingen" },
      { "OBJECT_TYPE", "Verbindingen" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Verbinding {0} gewijzigd met andere inhoud in hoofdproces en sandbox" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Verbinding {0} verwijderd " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Verbinding {0} verwijderd in hoofdproces" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Nieuwe verbinding {0} toegevoegd in hoofdproces" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Verbinding {0} verwijderd in sandbox" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Nieuwe verbinding {0} toegevoegd in sandbox" }
   };

   /** The handler identifier. */
   public final static String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
   
   /** The handler description shown to the user. */
   public final static String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
   
   /** The object type that this handler handles. */
   public final static String OBJECT_TYPE = "OBJECT_TYPE";

   /** Conflict error message (update on same connection in both sides). */
   public final static String CONFLICT_UPD_SAME_CONNECTION =
      "CONFLICT_UPD_SAME_CONNECTION";

   /** Conflict error message (delete of same connection). */
   public final static String CONFLICT_DEL_SAME_CONNECTION =
      "CONFLICT_DEL_SAME_CONNECTION";

   /** An automerged message where a connection has been deleted on 
    *  the mainline. */
   public final static String AUTOMERGE_CONNECTION_DELETED_IN_ML =
      "AUTOMERGE_CONNECTION_DELETED_IN_ML";

   /** An automerged message where a connection has been added on 
    *  the mainline. */
   public final static String AUTOMERGE_CONNECTION_ADDED_IN_ML =
      "AUTOMERGE_CONNECTION_ADDED_IN_ML";

   /** An automerge message where a connection has been deleted on 
    *  the sandbox. */
   public final static String AUTOMERGE_CONNECTION_DELETED_IN_SB =
      "AUTOMERGE_CONNECTION_DELETED_IN_SB";

   /** An automerge message where a connection has been added on 
    *  the sandbox. */
   public final static String AUTOMERGE_CONNECTION_ADDED_IN_SB =
      "AUTOMERGE_CONNECTION_ADDED_IN_SB";
}
