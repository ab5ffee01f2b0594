/*
 * Supplies the Simplified Chinese texts for the same SOA upgrade messages as a fixed table of key
 * and text pairs, under the zh_CN locale suffix. The inherited bundle machinery reaches the table
 * only through getContents.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class SOAUpgradeResourceBundle_zh_CN extends ComponentResourceBundle {

    /**
     * Hands back the shared static table itself on every call, so no per-instance copy exists.
     */
    public Object[][] getContents() {
        return contents;
    }
	
    /**
     * Keys are kept identical to those of the Portuguese table, including the space in
     * COMPLETED_FLOWS_IN BACKGROUND, so a lookup by key finds the matching text in either
     * language. Markers are picked by index, which lets the word order change. Here
     * SOA_READINESS_INVALID_SCHEMA shows {1}, the version, before {0}, the schema, yet a caller
     * still passes the schema first. Units stay after the marker, so 12 as {2} in
     * SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE prints as 12 MB.
     */
    static final Object[][] contents = {

    { "UPGRADE_COMPLETE", "Upgrade Assistant 已成功升级所有活动实例。现在可以关闭 Upgrade Assistant。  " },
    { "SOA_POST_UPGRADE_FAILURE", "并非所有正在处理的实例都能升级。升级错误计数: {0}。\n 有关进一步操作的详细信息, 请参阅 SOA 升级指南。" },
    { "SOA_POST_UPGRADE_SYS_FAILURE", "并非所有正在处理的实例都能升级。Upgrade Assistant 遇到以下系统错误: {0}\n有关进一步操作的详细信息, 请与数据库管理员联系并参阅 SOA 升级指南。\n一旦问题得以修复, 您可以重新运行/再次调度升级。\n有关详细信息, 请参阅 Upgrading SOA Suite and Business Process Management 中的 \"Administering and Monitoring the Upgrade of SOA Instance Data\"。" },
    { "UPGRADE_NOT_COMPLETE", "无法完成正在处理流的 SOA 方案数据升级。有关更多操作的详细信息, 请参阅 SOA 升级指南。" },
    { "COMPLETED_FLOWS_IN BACKGROUND", "Upgrade Assistant 退出后, 将在后台继续自动升级已关闭的实例, 直到 SOA 服务器启动后, 升级过程才会停止。可以在 SOA 服务器不太忙的某个时段调度升级任何剩余的已关闭实例。\n 关闭 Upgrade Assistant 并使用实例数据管理脚本以管理和监视此自动升级过程的总体进度。有关详细信息, 请参阅 Upgrading SOA Suite and Business Process Management 中的 \"Administering and Monitoring the Upgrade of SOA Instance Data\"。" },
    { "SOAINFRA_READINESS_CHECK_START", "开始对 SOAINFRA 执行准备情况检查" },
    { "SOAINFRA_READINESS_CHECK_END", "开始对 SOAINFRA 执行准备情况检查" },
    { "SOA_READINESS_INVALID_SCHEMA", "版本为 {1} 的方案{0}处于无效状态。将不会执行准备情况检查。" },
    { "SOAINFRA_UNEXPECTED_TABLES_FOUND", "找到意外的 SOAINFRA 表。如果这些表以 TEMP_ 开头, 则组件正在执行任务 <TBD>。如果在任务 <TBD> 完成后重新运行就绪状态检查, 则这些表将不再存在。如果需要, 请先手动删除这些表, 然后再尝试升级。" },
    { "SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "找到意外的 SOAINFRA PROCEDURES。请先删除意外的存储过程并重新运行就绪状态检查, 然后再尝试方案升级。这些意外的过程会导致 SOAINFRA 方案升级失败。" },
    { "SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "{0}表包含不一致之处。{1}表中不存在引用的组合实例。{3}表中存在 {2} 个这样的实例。这可能会造成 SOAINFRA 实例数据升级失败。" },
    { "SOAINFRA_INSTANCE_TEST_DESC", "测试 SOAINFRA 方案的实例数据是否不一致。" },
    { "SOAINFRA_TABLESPACE_TEST_DESC", "测试 SOAINFRA 方案是否有足够的默认表空间和临时表空间。" },
    { "SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", "对于方案{1}的默认表空间{0}, 找不到足够的表空间。针对默认表空间检测到 {2}% 的空闲空间。SOAINFRA 方案和实例数据升级需要足够的表空间。" },
    { "SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", "Oracle 建议最少提供 {0}% 的空闲默认表空间。这是升级实例数据所必需的。此数据是试探性估计。请为默认表空间分配更多空间。" },
    { "SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", "对于方案{1}的临时表空间{0}, 找不到足够的表空间。检测到 {2} MB 临时表空间。SOAINFRA 方案和实例数据升级需要足够的临时表空间。" },
    { "SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", "Oracle 建议在并行运行 4 个作业的升级过程中, 最少提供 {0} MB 的临时表空间。此数据是对 SOAINFRA 方案和实例数据升级过程中所用临时表空间的试探性估计。实际使用量可能不同, 具体取决于方案的数据形状, 并行运行的作业数量, ECID 的基数 (即每个 ECID 创建的组合实例数) 等。" },
    { "UPGRADE_PROGRESS_TEXT", "SOA 数据升级正在进行中。已升级的实例数: {0}" }
    };

}
