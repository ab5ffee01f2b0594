/*
 * Holds the Arabic texts for the connections merge messages, which ResourceBundle selects for an
 * Arabic locale when the base class's getBundle resolves this bundle family. getContents hands the
 * static table below to ListResourceBundle, which answers each key lookup from it; the class has
 * no lookup helpers of its own, so callers go through the base class.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_ar extends ListResourceBundle
{
  public ConnectionsMergeHandlerMsg_ar()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * HANDLER_IDENTIFIER keeps the untranslated base value, and every message keeps the {0}
   * placeholder that format fills with the connection; Mainline and SandBox stay in Latin letters
   * beside the Arabic.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "مرجع دمج الاتصالات" },
    { "OBJECT_TYPE", "الاتصالات" },
    { "CONFLICT_UPD_SAME_CONNECTION", "تم تعديل الاتصال {0} بمحتوى مختلف في الخط الرئيسي Mainline ووضع الحماية SandBox" },
    { "CONFLICT_DEL_SAME_CONNECTION", "تم حذف الاتصال {0} " },
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "تم حذف الاتصال {0} في الخط الرئيسي Mainline" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML", "تمت إضافة اتصال جديد {0} في الخط الرئيسي Mainline" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB", "تم حذف الاتصال {0} في وضع الحماية Sandbox" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "تمت إضافة اتصال جديد {0} في وضع الحماية Sandbox" }
  };
  /**
   * Same key names as the base class; lookups match on these string values.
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
