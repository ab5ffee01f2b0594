package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Romanian translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_ro extends ListResourceBundle {
   /**
    * ResourceBundle.getBundle instantiates this Romanian bundle reflectively, so this public
    * no-argument constructor is required. If the class could not be created, lookup would fall
    * back to a parent locale.
    */
   public ConnectionsMergeHandlerMsg_ro() {
   }

   /**
    * The base class reads this once, on the first lookup, and caches the pairs. Entries altered
    * afterwards are not picked up.
    */
   @Override
   public Object[][] getContents() {
      // The one static array is shared and returned directly. Callers must not modify it.
      return contents;
   }

   /**
    * Letters outside ASCII are written as unicode escapes here, which keeps the source independent
    * of file encoding. The keys must equal the constant names below. {0} is substituted by
    * MessageFormat, so any quote inside a text needs doubling.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Rutin\u0103 de fuzionare conexiuni" },
      { "OBJECT_TYPE", "Conexiuni" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Conexiunea {0} a fost modificat\u0103 cu alt con\u0163inut \u00een Mainline \u015fi SandBox" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Conexiunea {0} a fost \u015ftears\u0103 " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Conexiunea {0} a fost \u015ftears\u0103 din Mainline" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Conexiunea nou\u0103, {0}, a fost ad\u0103ugat\u0103 \u00een Mainline" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Conexiunea {0} a fost \u015ftears\u0103 din Sandbox" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Conexiunea nou\u0103, {0}, a fost ad\u0103ugat\u0103 \u00een Sandbox" }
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
