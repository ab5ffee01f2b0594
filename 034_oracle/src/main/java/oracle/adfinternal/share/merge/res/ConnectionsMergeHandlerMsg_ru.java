package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Russian translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_ru extends ListResourceBundle {
   /**
    * ResourceBundle.getBundle loads the Russian bundle by reflection, which depends on this public
    * constructor taking no arguments. If it could not be instantiated, the lookup would fall back
    * to a parent bundle.
    */
   public ConnectionsMergeHandlerMsg_ru() {
   }

   /**
    * ListResourceBundle calls this only once, on the first key lookup, and caches the result. The
    * array is therefore treated as a fixed table.
    */
   @Override
   public Object[][] getContents() {
      // No copy is made, so every instance returns the same static array.
      return contents;
   }

   /**
    * Keys must stay in step with the constant names below, since a key with no row throws
    * MissingResourceException. {0} receives the connection argument via MessageFormat, where a
    * literal apostrophe must be doubled. Only this file's Cyrillic texts depend on the source
    * being compiled with the right encoding.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "Обработчик слияния соединений" },
      { "OBJECT_TYPE", "Соединения" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Соединение {0} изменено с использованием другого содержимого в стержневой ветви и песочнице" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "Соединение {0} удалено " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Соединение {0} удалено в стержневой ветви" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Новое соединение {0} добавлено в стержневой ветви" },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Соединение {0} удалено в песочнице" },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Новое соединение {0} добавлено в песочнице" }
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
