package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Brazilian Portuguese translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_pt_BR extends ListResourceBundle {
   /**
    * The pt_BR bundle is chosen ahead of the pt bundle for Brazilian Portuguese.
    * ResourceBundle.getBundle creates it reflectively, which needs this public no-argument
    * constructor.
    */
   public ConnectionsMergeHandlerMsg_pt_BR() {
   }

   /**
    * This is called once, on the first lookup, and the pairs are cached in a map. Edits to the
    * array after that lookup are never seen.
    */
   @Override
   public Object[][] getContents() {
      // Every instance and caller shares this one array, which is returned without copying.
      return contents;
   }

   /**
    * Keys here must match the constant names below, or lookup throws MissingResourceException. {0}
    * holds the MessageFormat argument, and a literal single quote would need doubling. Any key
    * missing from this bundle is resolved through the parent pt bundle.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Handler de Mesclagem de Conexões" },
      { "OBJECT_TYPE", "Conexões" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Conexão {0} modificada com conteúdo diferente na Linha principal e na SandBox" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Conexão {0} excluída " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Conexão {0} excluída na Linha principal" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Nova Conexão {0} adicionada na Linha principal" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Conexão {0} excluída na Sandbox" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Nova Conexão {0} adicionada na Sandbox" }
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
