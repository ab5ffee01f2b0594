/*
 * Supplies the Traditional Chinese message texts for the dump code, selected by getBundle for the
 * zh_TW locale. ListResourceBundle reads the contents table into a map once, and the key constants
 * below name its rows.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_zh_TW extends ListResourceBundle {
    /**
     * getBundle creates the bundle through this public no-argument constructor.
     */
    public Messages_zh_TW() {}

  /**
   * No copy is made; the static array is returned as is and read when the bundle's map is first
   * built.
   */
  public Object[][] getContents() {
    return contents;
  }
    /**
     * Key in the first column, Traditional Chinese text in the second; a key missing here resolves
     * from the parent bundle.
     */
    static final Object[][]  contents =
    {
        {"ERROR_DURING_DUMP_CREATION", "建立 Jar 資訊清單傾印時發生錯誤"},
        {"ERROR_CUSTOM_LOCATION", "無法在自訂位置建立檔案"},
        {"JARS_MANIFEST_DUMP_PATH", "Jar 版本傾印的路徑"},
        {"CONFIG_PROP_DUMP_PATH", "組態特性傾印的路徑"},
        {"CONFIG_PROP_MGR_NULL", "無法產生特性傾印. ConfigPRopertyManager 為空值."},
        {"ADFCONTEXT_IS_NOT_CURRENT", "未設定 ADFContext. 請勿傾印."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "建立 Adf 組態傾印時發生錯誤"},
        {"CREATE_INCIDENT_EXCEPTION", "建立診斷未預期事件時發現異常狀況"},
        {"ADFEXCEPTION_UNKNOWN_ERROR", "觸發此診斷傾印的錯誤不明"},
        {"ADFEXCEPTION_ERROR", "此診斷傾印是由下列錯誤觸發"},
        {"ADFEXCEPTION_STACKTRACE", "堆疊追蹤"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION", "執行「ADF 異常狀況傾印」時會重複並傾印異常狀況堆疊"}
    };

  // Keys for resources
    public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
    /**
     * These key names are the same as in the other locale bundles, so one constant works whichever
     * locale getBundle picks.
     */
    public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
     public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
     public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";
}
