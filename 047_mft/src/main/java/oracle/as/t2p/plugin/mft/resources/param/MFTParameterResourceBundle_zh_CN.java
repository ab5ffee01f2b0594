/*
 * Supplies the Simplified Chinese texts for the same MFT clone message keys as the pt_BR bundle,
 * in the same order, returned to ListResourceBundle through getContents from one static table. The
 * 947xx codes again come in ERR, CAUSE and ACTION triples. The {0}-style placeholders sit wherever
 * the Chinese wording needs them but keep their argument numbers, so one argument list serves
 * every locale.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for the zh_CN locale by its class-name suffix.
 */
public class MFTParameterResourceBundle_zh_CN extends ListResourceBundle
{
    /**
     * Invoked on the first lookup to fill the inherited key map. A null key or null text in any
     * row would make that fail with NullPointerException.
     */
    @Override
    protected Object[][] getContents()
    {
        // Hands back the static array itself rather than a copy.
        return contents;
    }

    /**
     * Key-then-text pairs. For example, MFT_CLONE_94705_ERR puts {0} and {1} mid-sentence in a
     * different order of words than the pt_BR text, yet the caller still passes the password file
     * as argument 0 and the property as argument 1. Unlike several pt_BR texts, none here ends in
     * a trailing space.
     */
    static final Object[][] contents =  {
      { "MFT_CLONE_94007_INFO", "正在将 [{0}] 中的档案添加到 [{1}]。"},
      { "MFT_CLONE_94500_TRC", "MFT 跟踪。"},
      { "MFT_CLONE_94501_TRC", "未能导出 MFT 元数据。"},
      { "MFT_CLONE_94502_TRC", "未能将导出的 MFT 元数据添加到资料档案库 JAR。"},
      { "MFT_CLONE_94503_TRC", "读取元数据 zip 文件时出错。"},
      { "MFT_CLONE_94504_TRC", "读取移动计划时出错。确保移动计划文件正确。"},
      { "MFT_CLONE_94505_TRC", "MFT 安装在 AdminServer 上。"},
      { "MFT_CLONE_94506_TRC", "MFT PasteConfig 失败。导入元数据时出错。"},
      { "MFT_CLONE_94507_TRC", "MFT PasteConfig 失败。将档案中的元数据提取到临时位置时出错。"},
      { "MFT_CLONE_94508_TRC", "设置新口令身份证明时出现异常错误。"},
      { "MFT_CLONE_94509_TRC", "MFT PasteConfig 失败。使用移动计划的值更新 MFT 元数据时出错。"},
      { "MFT_CLONE_94510_TRC", "MFT 插件。位于方法 doCopyConfigValidation 中。"},
      { "MFT_CLONE_94511_TRC", "MFT 插件。位于方法 doCopyConfig 中。"},
      { "MFT_CLONE_94512_TRC", "MFT 插件。位于方法 doPostCopyConfig 中。"},
      { "MFT_CLONE_94513_TRC", "MFT 插件。位于方法 doPasteConfigValidation 中。"},
      { "MFT_CLONE_94514_TRC", "MFT 插件。位于方法 doPrePasteConfig 中。"},
      { "MFT_CLONE_94515_TRC", "MFT 插件。位于方法 doPasteConfig 中。"},
      { "MFT_CLONE_94516_TRC", "MFT 插件。位于方法 doPostPasteConfig 中。"},
      { "MFT_CLONE_94517_TRC", "MFT 服务器信息: 服务器名称 = {0}; 地址 = {1}; 端口 = {2}; ssl 端口 = {3}; productHomeDirectory = {4}。"},
      { "MFT_CLONE_94518_TRC", "正在从 [{0}] 导入 MFT 元数据。"},
      { "MFT_CLONE_94519_TRC", "导入脚本为: {0}。"},
      { "MFT_CLONE_94700_ACTION", "找不到 MFT 服务器实例。确保域已启动并且在域中启动了所有托管服务器。"},
      { "MFT_CLONE_94700_CAUSE", "找不到正在运行的 MFT 服务器实例。"},
      { "MFT_CLONE_94700_ERR", "找不到 MFT 服务器信息。"},
      { "MFT_CLONE_94701_ACTION", "连接到域中的 MFT 服务器时出错。确保域已启动并且启动了域中所有托管服务器。"},
      { "MFT_CLONE_94701_CAUSE", "连接到域中的 MFT 服务器时出现异常错误。原因: [{0}]。"},
      { "MFT_CLONE_94701_ERR", "连接到 MFT 服务器时出错。"},
      { "MFT_CLONE_94702_ACTION", "连接的域不是 MFT 域。确保提供了安装有 MFT 的域位置, 然后重试。"},
      { "MFT_CLONE_94702_CAUSE", "连接的域不是 MFT 域。"},
      { "MFT_CLONE_94702_ERR", "域不是 MFT 域。"},
      { "MFT_CLONE_94703_ACTION", "确保移动计划中的所有指定值都正确。"},
      { "MFT_CLONE_94703_CAUSE", "指定的移动计划无效。"},
      { "MFT_CLONE_94703_ERR", "对移动计划进行语法分析时出错。"},
      { "MFT_CLONE_94704_ACTION", "确保域已启动。"},
      { "MFT_CLONE_94704_CAUSE", "应用程序 \"mft-app\" 未处于活动状态。无法执行 MFT 特定的 \"Paste Configuration\" 操作。"},
      { "MFT_CLONE_94704_ERR", "\"mft-app\" 已关闭。"},
      { "MFT_CLONE_94705_ACTION", "确保已为属性生成正确的口令文件。"},
      { "MFT_CLONE_94705_CAUSE", "给定口令文件不是给定属性的正确口令文件。"},
      { "MFT_CLONE_94705_ERR", "给定口令文件{0}不是{1}的正确口令文件。"},
      { "MFT_CLONE_94706_ACTION", "确保 MFT 服务器已启动且正在运行。另请检查 MFT 元数据的状态是否一致, 然后重试。"},
      { "MFT_CLONE_94706_CAUSE", "将 MFT 元数据导出到 copyConfig 档案时出现异常错误。"},
      { "MFT_CLONE_94706_ERR", "将 MFT 元数据导出到 copyConfig 档案时出现错误。"},
      { "MFT_CLONE_94707_ACTION", "确保域已启动并且启动了域中的所有托管服务器。"},
      { "MFT_CLONE_94707_CAUSE", "通过导出的元数据生成 MFT 移动计划时出现异常错误。"},
      { "MFT_CLONE_94707_ERR", "生成 MFT 移动计划时出错。"},
      { "MFT_CLONE_94708_ACTION", "确保域已启动并且正确安装了 MFT 应用程序。"},
      { "MFT_CLONE_94708_CAUSE", "启动域中的 MFT 服务器时出现异常错误。"},
      { "MFT_CLONE_94708_ERR", "启动 MFT 服务器时出现异常错误。"},
      { "MFT_CLONE_94709_ACTION", "确保域已启动并且正确安装了 MFT 应用程序。"},
      { "MFT_CLONE_94709_CAUSE", "在中间件主目录中找不到 MFT 产品主目录。"},
      { "MFT_CLONE_94709_ERR", "找不到 MFT 产品主目录"}
    };
}
