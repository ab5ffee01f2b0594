/*
 * Supplies the Traditional Chinese texts for the same diagnostics messages, keyed identically to
 * the Simplified Chinese bundle. ResourceBundle selects this class for the zh_TW locale and loads
 * the key/text pairs through getContents. Callers look the texts up by the key constants at the
 * end of the class.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *   This resource bundle contains diagnostics messages that could appear in the UI.
 *   It is UI-based resource bundle
 */

public class Messages_zh_TW extends ListResourceBundle
{  
  /**
   * Rows are a key, then its text. Missing keys are resolved through parent bundles, and lookup
   * throws MissingResourceException if none has them, so every key constant needs a row here.
   */
  static final Object [][] contents =
  {
                
    {"VERSION_PRINT_TIME",                  "列印「Jar 版本」所使用的時間"},
    {"JARS_LIST_NOT_CONFIGURED",            "config/fmwconfig/Versions.xml 中未設定預設 Jar 清單"},
    {"VERSION_XML_FILE_PATH",               "Versions.xml 檔案的路徑"},
    {"CURRENT_ADF_CONTEXT_NULL",            "目前的 ADFContext 為空值."},
    {"ADFCONTEXT_IS_NOT_CURRENT",           "未設定 ADFContext. 請勿傾印."},
    {"ADFCONTEXT_DUMP_EXCEPTION",           "產生 ADFContext 傾印時發生異常狀況"},
    {"EXCEPTION_ADF_REQUEST_DUMP",          "執行 ADFRequestDump 時發現異常狀況"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",      "查詢日誌記錄時發現異常狀況"},
    {"ADF_REQUEST_DUMP_TIME",               "產生「ADF 要求」傾印所使用的時間"},
    {"TIME_UNIT",                           "毫秒"},
    {"EXC_DC_ERROR_HANDLER",                "發生異常狀況" }

  };  
  
  @Override
  public Object[][] getContents() 
  { 
    // The array is returned as is and read by ListResourceBundle when it first builds its key map.
    return contents ; 
  }

  /**
   * These strings must match the first column of contents exactly, since lookup compares keys by
   * equality.
   */
  public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
  public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
  public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
  public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ADFCONTEXT_DUMP_EXCEPTION = "ADFCONTEXT_DUMP_EXCEPTION";
  public static final String EXCEPTION_ADF_REQUEST_DUMP = "EXCEPTION_ADF_REQUEST_DUMP";
  public static final String EXCEPTION_QUERYING_LOG_RECORDS = "EXCEPTION_QUERYING_LOG_RECORDS";
  public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
  public static final String TIME_UNIT = "TIME_UNIT";
  public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
}
