/*
 * Provides the Simplified Chinese texts for the dump messages. getBundle matches it to the zh_CN
 * locale and, for keys absent here, falls back along the parent bundle chain.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_zh_CN extends ListResourceBundle {
    /**
     * Public no-argument constructor required for reflective creation by getBundle.
     */
    public Messages_zh_CN() {}

  /**
   * Returns the same array object on every call; ListResourceBundle uses it to build its map once.
   */
  public Object[][] getContents() {
    return contents;
  }
    /**
     * Each row pairs a key with its Simplified Chinese text; keys must be strings and neither
     * entry may be null.
     */
    static final Object[][] contents =
    {
        {"ERROR_DURING_DUMP_CREATION", "创建 jars 清单转储时出错"},
        {"ERROR_CUSTOM_LOCATION", "无法在定制位置创建文件"},
        {"JARS_MANIFEST_DUMP_PATH", "jar 版本转储的路径"},
        {"CONFIG_PROP_DUMP_PATH", "配置属性转储的路径"},
        {"CONFIG_PROP_MGR_NULL", "无法生成属性转储。ConfigPRopertyManager 为空值。"},
        {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext 未设置。不转储。"},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "创建 Adf 配置转储时出错"},
        {"CREATE_INCIDENT_EXCEPTION", "创建诊断意外事件时捕获到异常错误"},
        {"ADFEXCEPTION_UNKNOWN_ERROR", "触发此诊断转储的错误未知"},
        {"ADFEXCEPTION_ERROR", "此诊断转储由以下错误触发"},
        {"ADFEXCEPTION_STACKTRACE", "堆栈跟踪"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION", "执行, 迭代和转储异常错误堆栈时的 ADF 异常错误转储"}
    };

  // Keys for resources
    public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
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
     /**
      * Must match its key row exactly; a mismatch shows up only at lookup time as
      * MissingResourceException, not at compile time.
      */
     public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";
}
