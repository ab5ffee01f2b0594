package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 *  Contains all of the Korean translatable strings for the
 *  ConnectionsMergeHandler.
 */
public class ConnectionsMergeHandlerMsg_ko extends ListResourceBundle {
   /**
    * ResourceBundle.getBundle creates this bundle reflectively when the Korean locale is
    * requested, so it needs a public no-argument constructor. Without one, the lookup fails and
    * falls back to a less specific bundle.
    */
   public ConnectionsMergeHandlerMsg_ko() {
   }

   /**
    * ListResourceBundle calls this once, on the first key lookup, and caches the pairs in a map.
    * Later edits to the array are not seen after that lookup.
    */
   @Override
   public Object[][] getContents() {
      // The shared static array is returned as is, not copied. Every instance and every caller
      // sees the same rows.
      return contents;
   }

   /**
    * Each row is a key followed by its text. The keys must match the constant names declared
    * below, and a key with no row throws MissingResourceException. Placeholder {0} is filled by
    * MessageFormat, so a literal apostrophe would need doubling. The identifier row stays
    * untranslated in every locale.
    */
   static final Object[][] contents = {
      { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
      { "HANDLER_DESCRIPTION", "접속 병합 처리기입니다." },
      { "OBJECT_TYPE", "접속" },  
      { "CONFLICT_UPD_SAME_CONNECTION",
        "Mainline 및 SandBox에서 다른 콘텐츠로 수정된 {0} 접속" },
      { "CONFLICT_DEL_SAME_CONNECTION",
        "{0} 접속이 삭제되었습니다. " }, 
      { "AUTOMERGE_CONNECTION_DELETED_IN_ML",
        "Mainline에서 {0} 접속이 삭제되었습니다." },
      { "AUTOMERGE_CONNECTION_ADDED_IN_ML",
        "Mainline에서 새 접속 {0}이(가) 추가되었습니다." },
      { "AUTOMERGE_CONNECTION_DELETED_IN_SB",
        "Sandbox에서 {0} 접속이 삭제되었습니다." },
      { "AUTOMERGE_CONNECTION_ADDED_IN_SB",
        "Sandbox에서 새 접속 {0}이(가) 추가되었습니다." }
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
