/*
 * Supplies the Simplified Chinese text for the same Managed File Transfer schema upgrade messages,
 * as a static key and value table returned by its one accessor. The keys, their order and the -ID
 * and -TYPE codes match the pt_BR table row for row, so only the prose values differ. For example,
 * "MFT_INVALID_STATUS-ID" maps to "MFT-05508" and "MFT_INVALID_STATUS-TYPE" to "INCIDENT_ERROR" in
 * both tables.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * The class name ends in the locale tag zh_CN, matching its Chinese values. As in the pt_BR class,
 * getContents is the only override.
 */
public class MFTUAPluginResourceBundle_zh_CN extends ComponentResourceBundle
{
  /**
   * Hands back the shared static array each time, with no copy and no per-instance state, so all
   * instances and callers see one table.
   */
  protected Object[][] getContents()
  {
    // The field is initialised once when the class loads and is never reassigned, so every call
    // returns that same non-null array.
    return contents;
  }

  /**
   * The table holds 51 rows: nine five-row families plus six single progress rows, with the same
   * keys as the Portuguese table. The {0} in MFT_ALREADY_UPGRADED and MFT_INCOMPATABLE_REPOSITORY
   * comes by index, not position. The Chinese sentence puts the version after 方案版本, in the middle,
   * while the Portuguese puts it near the start, yet one argument serves both. The -TYPE values
   * stay as ASCII codes here and are not translated.
   */
  static final Object[][] contents =
  {
    {"MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer 方案版本 {0} 是最新版本。无需升级。"},
    {"MFT_ALREADY_UPGRADED-ACTION", "不需要用户操作。"},
    {"MFT_ALREADY_UPGRADED-CAUSE", "指定的 Oracle Managed File Transfer 数据库方案版本是最新版本。无需升级。"},
    {"MFT_ALREADY_UPGRADED-ID", "MFT-05503"},
    {"MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION"},
    {"MFT_CHARSET_CHECK_FAILED", "验证目标 Managed File Transfer 方案中的字符集时出错"},
    {"MFT_CHARSET_CHECK_FAILED-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_CHARSET_CHECK_FAILED-CAUSE", "验证目标 Managed File Transfer 方案中的字符集时出现某个 SQL 错误。"},
    {"MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505"},
    {"MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADED", "Oracle Managed File Transfer 数据已升级。"},
    {"MFT_DATA_UPGRADE_ERROR", "升级 Oracle Managed File Transfer 数据时出错。"},
    {"MFT_DATA_UPGRADE_ERROR-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_DATA_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer 数据升级期间出现意外错误。"},
    {"MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509"},
    {"MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADING", "已启动 Oracle Managed File Transfer 数据升级。"},
    {"MFT_ERROR_CLOSING_LOG", "关闭 Managed File Transfer 方案升级日志文件时出错。"},
    {"MFT_ERROR_CLOSING_LOG-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_ERROR_CLOSING_LOG-CAUSE", "关闭 Managed File Transfer 方案升级日志文件时出现意外错误。"},
    {"MFT_ERROR_CLOSING_LOG-ID", "MFT-05507"},
    {"MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR"},
    {"MFT_INCOMPATABLE_REPOSITORY", "不支持从 Oracle Managed File Transfer 方案版本 {0} 进行升级。"},
    {"MFT_INCOMPATABLE_REPOSITORY-ACTION", "有关支持升级的版本, 请参阅 Oracle Managed File Transfer Upgrade Guide。"},
    {"MFT_INCOMPATABLE_REPOSITORY-CAUSE", "升级的是不支持的基本方案版本。"},
    {"MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502"},
    {"MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR"},
    {"MFT_INVALID_STATUS", "Oracle Managed File Transfer 方案状态无效。"},
    {"MFT_INVALID_STATUS-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_INVALID_STATUS-CAUSE", "指定的 Oracle Managed File Transfer 数据库方案无效。"},
    {"MFT_INVALID_STATUS-ID", "MFT-05508"},
    {"MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR"},
    {"MFT_NOT_VALID", "Oracle Managed File Transfer 方案升级无效。"},
    {"MFT_NOT_VALID-ACTION", "从备份中还原 Managed File Transfer 方案并重试。检查 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。"},
    {"MFT_NOT_VALID-CAUSE", "指定的 Managed File Transfer 方案已更新, 但无效。"},
    {"MFT_NOT_VALID-ID", "MFT-05501"},
    {"MFT_NOT_VALID-TYPE", "ERROR"},
    {"MFT_RESOURCE_CLOSE_ERROR", "Managed File Transfer 方案升级期间关闭资源时出错"},
    {"MFT_RESOURCE_CLOSE_ERROR-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_RESOURCE_CLOSE_ERROR-CAUSE", "Managed File Transfer 方案升级期间关闭资源时出现某个错误。"},
    {"MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506"},
    {"MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADED", "Oracle Managed File Transfer 方案已升级。"},
    {"MFT_UPGRADE_ERROR", "升级 Oracle Managed File Transfer 方案时出错。"},
    {"MFT_UPGRADE_ERROR-ACTION", "查看 Oracle Managed File Transfer 组件日志文件中的错误消息。请先更正问题, 然后再次运行辅助程序。如果无法更正问题, 请与 Oracle 技术支持服务联系。"},
    {"MFT_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer 方案升级期间出现意外错误。"},
    {"MFT_UPGRADE_ERROR-ID", "MFT-05504"},
    {"MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADE_STARTED", "已启动 Oracle Managed File Transfer 方案升级。正在方案更新补丁程序模式下运行。"},
    {"MFT_UPGRADE_VALID", "Oracle Managed File Transfer 方案升级有效。"},
    {"MFT_UPGRADING", "正在进行 Oracle Managed File Transfer 方案升级。"}
  };
}
