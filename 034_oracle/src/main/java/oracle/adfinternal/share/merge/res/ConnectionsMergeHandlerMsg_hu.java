/*
 * Supplies Hungarian message text for a connections merge handler through ListResourceBundle,
 * looked up by nine keys that the public constants below also name.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_hu extends ListResourceBundle
{
  /**
   * Returns the static array itself, so every call sees the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Hungarian places {0} near the start after A(z), so the substituted value lands wherever each
   * translation puts the placeholder rather than at a fixed position.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Kapcsolatok egyes\u00edt\u00e9skezel\u0151je" },
    { "OBJECT_TYPE", "Kapcsolatok" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "A(z) {0} kapcsolat elt\u00e9r\u0151 tartalommal m\u00f3dos\u00edtva az els\u0151dleges c\u00edmk\u00e9ben \u00e9s a homokveremben" },
    { "CONFLICT_DEL_SAME_CONNECTION", "A(z) {0} kapcsolat t\u00f6r\u00f6lve " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "A(z) {0} kapcsolat t\u00f6r\u00f6lve az els\u0151dleges c\u00edmk\u00e9ben" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","A(z) {0} \u00faj kapcsolat hozz\u00e1adva az els\u0151dleges c\u00edmk\u00e9ben" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","A(z) {0} kapcsolat t\u00f6r\u00f6lve a homokveremben" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "A(z) {0} \u00faj kapcsolat hozz\u00e1adva a homokveremben" }
  };

  /**
   * The HANDLER_IDENTIFIER value is the same untranslated name in each of these bundles, while the
   * other values are translated.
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
