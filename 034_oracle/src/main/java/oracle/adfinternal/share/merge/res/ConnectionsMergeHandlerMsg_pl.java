package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Polish translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_pl extends ListResourceBundle {
   /**
    * ResourceBundle.getBundle builds the Polish bundle reflectively, so this public constructor
    * with no arguments must remain. Without it, the lookup would fall back to a parent bundle.
    */
   public ConnectionsMergeHandlerMsg_pl() {
   }

   /**
    * This is read only once, when the first key is looked up, and the resulting pairs are cached.
    * The array therefore acts as a fixed table.
    */
   @Override
   public Object[][] getContents() {
      // No copy is made, so every caller shares the one static array. Writing into it would affect
      // all users of the bundle.
      return contents;
   }

   /**
    * Each key must match a constant name below, since a key with no row throws
    * MissingResourceException at lookup. {0} receives the connection argument through
    * MessageFormat, where an apostrophe must be doubled. A row pair with the same key twice would
    * leave only one value in the cached map.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Procedura obsługi scalania połączeń" },
      { "OBJECT_TYPE", "Połączenia" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Połączenie {0} zostało zmodyfikowane w części głównej i w środowisku Sandbox z użyciem różnej zawartości" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Połączenie {0} zostało usunięte " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Połączenie {0} zostało usunięte w części głównej" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Nowe połączenie {0} zostało dodane w części głównej" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Połączenie {0} zostało usunięte w środowisku Sandbox" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Nowe połączenie {0} zostało dodane w środowisku Sandbox" }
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
