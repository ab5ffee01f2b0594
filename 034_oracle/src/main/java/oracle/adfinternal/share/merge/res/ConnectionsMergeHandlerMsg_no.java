package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Norwegian translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_no extends ListResourceBundle {
   /**
    * ResourceBundle.getBundle loads this Norwegian bundle reflectively, which requires a public
    * no-argument constructor. If the class could not be instantiated, lookup would move on to a
    * less specific locale.
    */
   public ConnectionsMergeHandlerMsg_no() {
   }

   /**
    * The base class calls this only once, on the first key lookup, and caches the pairs it
    * returns. Changing the array afterwards has no effect on lookups.
    */
   @Override
   public Object[][] getContents() {
      // The static array is handed out directly, not copied. It is shared by every instance of
      // this bundle.
      return contents;
   }

   /**
    * Keys in the first column must equal the constant names declared below, or lookup throws
    * MissingResourceException. The {0} placeholder is the connection argument substituted by
    * MessageFormat. Quotes inside the texts would need doubling. The identifier value is kept
    * identical across every locale.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Behandler for sammenslåing av tilkoblinger" },
      { "OBJECT_TYPE", "Tilkoblinger" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Tilkoblingen {0} er endret med ulikt innhold i hovedlinjen og sandkassen" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Tilkoblingen {0} er slettet " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Tilkoblingen {0} er slettet i hovedlinjen" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "En ny tilkobling, {0}, er lagt til i hovedlinjen" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Tilkoblingen {0} er slettet i sandkassen" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "En ny tilkobling, {0}, er lagt til i sandkassen" }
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
