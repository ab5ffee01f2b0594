/*
 * Supplies the Simplified Chinese texts for diagnostics messages about jar version printing,
 * ADFContext dumps, request dumps and log queries. ResourceBundle picks this class for the zh_CN
 * locale and calls getContents to load the key/text rows. Callers then look the texts up with the
 * key constants declared at the end of the class.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *   This resource bundle contains diagnostics messages that could appear in the UI.
 *   It is UI-based resource bundle
 */

public class Messages_zh_CN extends ListResourceBundle
{  
  /**
   * Each row is a String key followed by its text. A key absent here makes lookup in this locale
   * fall back to parent bundles, or end in MissingResourceException if none has it.
   */
  static final Object [][] contents =
  {
                
    {"VERSION_PRINT_TIME",                  "打印 Jars 版本所需的时间"},
    {"JARS_LIST_NOT_CONFIGURED",            "在 config/fmwconfig/Versions.xml 中未设置默认 Jar 列表"},
    {"VERSION_XML_FILE_PATH",               "Versions.xml 文件的路径"},
    {"CURRENT_ADF_CONTEXT_NULL",            "当前的 ADFContext 为空值。"},
    {"ADFCONTEXT_IS_NOT_CURRENT",           "ADFContext 未设置。不转储。"},
    {"ADFCONTEXT_DUMP_EXCEPTION",           "生成 ADFContext 转储时出现异常错误"},
    {"EXCEPTION_ADF_REQUEST_DUMP",          "执行 ADFRequestDump 时捕获到异常错误"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",      "查询日志记录时捕获到异常错误"},
    {"ADF_REQUEST_DUMP_TIME",               "生成 ADF 请求转储的时间"},
    {"TIME_UNIT",                           "毫秒"},
    {"EXC_DC_ERROR_HANDLER",                "出现异常错误" }
  };  
  
  @Override
  public Object[][] getContents() 
  { 
    // Hands back the array itself; ListResourceBundle builds its lookup map from it on first use.
    return contents ; 
  }

  /**
   * Each constant equals a key in contents, so renaming one needs the matching row renamed too.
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
