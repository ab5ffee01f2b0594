/*
 * Supplies Hebrew message text for a connections merge handler through ListResourceBundle, with
 * the text written as Unicode escapes and keyed by nine strings that the public constants below
 * repeat.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 * The iw suffix is the legacy Java language code for Hebrew, so getBundle resolves Hebrew locales
 * to this class by that code.
 */
public class ConnectionsMergeHandlerMsg_iw extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "\u05de\u05d6\u05d4\u05d4 \u05d9\u05d9\u05d7\u05d5\u05d3\u05d9 \u05e9\u05dc \u05de\u05d9\u05d6\u05d5\u05d2 \u05d7\u05d9\u05d1\u05d5\u05e8\u05d9\u05dd" },
    { "OBJECT_TYPE", "\u05d7\u05d9\u05d1\u05d5\u05e8\u05d9\u05dd" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "\u05d4\u05d7\u05d9\u05d1\u05d5\u05e8 {0} \u05e9\u05d5\u05e0\u05d4 \u05e2\u05dd \u05ea\u05d5\u05db\u05df \u05d0\u05d7\u05e8 \u05d1\u05e7\u05d5 \u05d4\u05e8\u05d0\u05e9\u05d9 \u05d5\u05d1-SandBox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "\u05d4\u05d7\u05d9\u05d1\u05d5\u05e8 {0} \u05e0\u05de\u05d7\u05e7" },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "\u05d4\u05d7\u05d9\u05d1\u05d5\u05e8 {0} \u05e0\u05de\u05d7\u05e7 \u05d1\u05e7\u05d5 \u05d4\u05e8\u05d0\u05e9\u05d9" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","\u05d7\u05d9\u05d1\u05d5\u05e8 \u05d7\u05d3\u05e9 {0} \u05e0\u05d5\u05e1\u05e3 \u05d1\u05e7\u05d5 \u05d4\u05e8\u05d0\u05e9\u05d9" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","\u05d4\u05d7\u05d9\u05d1\u05d5\u05e8 {0} \u05e0\u05de\u05d7\u05e7 \u05d1-Sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "\u05d7\u05d9\u05d1\u05d5\u05e8 \u05d7\u05d3\u05e9 {0} \u05e0\u05d5\u05e1\u05e3 \u05d1-Sandbox" }
  };

  /**
   * The constants match the keys character for character, since getString compares keys exactly
   * and case-sensitively.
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
