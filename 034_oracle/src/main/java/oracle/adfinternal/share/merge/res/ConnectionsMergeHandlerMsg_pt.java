package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Portuguese translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_pt extends ListResourceBundle {
   /**
    * A public constructor with no arguments lets ResourceBundle.getBundle instantiate this
    * Portuguese bundle by reflection. If it were missing, the pt locale would fall back to the
    * base bundle.
    */
   public ConnectionsMergeHandlerMsg_pt() {
   }

   /**
    * ListResourceBundle invokes this lazily, on the first lookup, and caches the result. Later
    * changes to the array are ignored.
    */
   @Override
   public Object[][] getContents() {
      // The shared static array is returned as is, without a defensive copy.
      return contents;
   }

   /**
    * The first column holds lookup keys that must match the constant names below. {0} is replaced
    * by MessageFormat, so an apostrophe in a text must be doubled. The pt_BR bundle takes priority
    * over this one for Brazilian locales.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Rotina de Tratamento de Fusão de Ligações" },
      { "OBJECT_TYPE", "Ligações" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Ligação {0} modificada com conteúdo diferente na Mainline e SandBox" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Ligação {0} apagada " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Ligação {0} apagada na Mainline" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Nova Ligação {0} acrescentada na Mainline" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Ligação {0} apagada na Sandbox" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Nova Ligação {0} acrescentada na Sandbox" }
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
