/*
 * Holds the Simplified Chinese audit message patterns, with the same keys as the Turkish table,
 * and exposes them to ResourceBundle through getContents. The static getString and getMessage look
 * up the AuditMessage bundle family for the default locale on each call, so they reach this table
 * only when that locale resolves to zh_CN.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * This class contains all audit related messages
 */
public
class AuditMessage_zh_CN extends ListResourceBundle {

	/**
	 * No copy is made; the bundle's lookup is built from this array's key/pattern pairs.
	 */
	protected Object[][] getContents() {
		return m_content;
	}

	/**
	 * Several keys, such as the five REQUEST_*_EVENT entries from EXECUTE to POSTPROCESS, share
	 * one four-slot pattern, so callers pass request ID, job definition, submitter and run-as user
	 * in that order.
	 */
	static final private Object[][] m_content = {
   {"REQUEST_SUBMIT_DEF_START","请求 ID {0}, {1}, 定义{2}, 开始日期 {3}。"},
   {"REQUEST_SUBMIT_DEF_TRIGGER_START_END","请求 ID {0}, {1}, 定义{2}, 触发器{3}, 开始日期 {4}, 结束日期 {5}。"},
   {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END","请求 ID {0}, {1}, 定义{2}, 调度{3}, 触发器{4}, 开始日期 {5}, 结束日期 {6}。"},
   {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END","请求 ID {0}, {1}, 类型{2}, 调度{3}, 触发器{4}, 开始日期 {5}, 结束日期 {6}。"},
   {"REQUEST_SUBMIT_DEF_CONTEXT","请求 ID {0}, {1}, 定义{2}, 上下文请求 ID {3}, 上下文企业 ID {4}。"},
   {"TARGET_REQUEST_ID", "请求 ID {0}。"},
   {"REQUEST_UPDATE_PARAMETER","请求 ID {0}, 参数{1}, 新值{2}。"},
   {"REQUEST_UPDATE_SCHEDULE_START_END","请求 ID {0}, 调度{1}, 新调度详细信息{2}, 开始日期 {3}, 结束日期 {4}。"},
   {"REQUEST_UPDATE_SCHEDULE","请求 ID {0}, 调度详细信息{1}。"},
   {"REQUEST_UPDATE_SCHEDULE_START_END_1","请求 ID {0}, 开始日期 {1}, 结束日期 {2}。"},
   {"REQUEST_PUBLISH_APP_EVENT","目标应用程序{0}, 应用程序事件{1}。"},
   {"REQUEST_EXECUTE_EVENT","请求 ID {0}, jobDefinition {1}, 提交者 {2}, 运行身份 {3}。"},
   {"REQUEST_PREPROCESS_EVENT","请求 ID {0}, jobDefinition {1}, 提交者 {2}, 运行身份 {3}。"},
   {"REQUEST_INITIATE_EVENT","请求 ID {0}, jobDefinition {1}, 提交者 {2}, 运行身份 {3}。"},
   {"REQUEST_FINALIZE_EVENT","请求 ID {0}, jobDefinition {1}, 提交者 {2}, 运行身份 {3}。"},
   {"REQUEST_POSTPROCESS_EVENT","请求 ID {0}, jobDefinition {1}, 提交者 {2}, 运行身份 {3}。"},
   {"REQUEST_RECOVERY_EVENT","将恢复请求 ID {0}。"},
   {"REQUEST_CREATE_OUTPUT","已创建请求 ID {0} 输出{1}。"},
   {"REQUEST_DELETE_OUTPUT","已删除请求 ID {0} 输出{1}。"},

   {"METADATA_ADD_EVENT","{0} {1}已创建。"},
   {"METADATA_COPY_EVENT","{0} {1}已从{2}复制。"},
   {"METADATA_DELETE_EVENT","{0} {1}已删除。"},
   {"METADATA_UPDATE_EVENT","{0} {1}已使用值{2}更新。"},
   {"METADATA_CUST_EVENT","{0} {1}已使用值{2}定制。"},
   {"METADATA_PERMISSION_CHECK","MetadataPermission 检查: 总共检查了{0}元数据, {1}通过了检查, {2}未能通过检查。"},

   {"USERCONTEXT_SWITCH","切换到用户 {0}。"},
   {"DATASECURITY_CHECK","数据安全检查: 请求 ID {0}, 结果: {1}。"},
   {"DATASECURITY_QUERY","检查安全时获得了{0}。"},
   {"RUNTIME_DATA_PERMISSION_CHECK","检查 RuntimeDataPermission {0}的结果{1}。"},

   {"REQUEST_PROCESSOR_START","RequestProcessor: 已启动。"},
   {"REQUEST_PROCESSOR_STOP","RequestProcessor: 已停止。"},
   {"REQUEST_PROCESSOR_CHANGE","RequestProcessor: 已更改。"},
   {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT","RequestProcessor: 线程计数已更改为 {0}。"},
   {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD","RequestProcessor: 空等阈值已更改为{0}。"},
   {"REQUEST_PROCESSOR_ADD_BINDING","RequestProcessor: 已绑定工作分配{0}。"},
   {"REQUEST_PROCESSOR_REMOVE_BINDING","RequestProcessor: 已删除工作分配{0}的绑定。"},
   {"REQUEST_PROCESSOR_CHANGE_BINDING","RequestProcessor: 将工作分配{0}的绑定模式更改为{1}。"},

   {"REQUEST_DISPATCHER_START","RequestDispatcher: 已启动。"},
   {"REQUEST_DISPATCHER_STOP","RequestDispatcher: 已停止。"},
   {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL","RequestDispatcher: 最大轮询间隔已更改为{0}。"},

   {"ESS_CONFIG_CHANGE_DELETE","propertyName 为{0}。"},
   {"ESS_CONFIG_CHANGE_ADD","propertyName 为{0}, 值为{1}。"},
   {"ESS_CONFIG_CHANGE_UPDATE","propertyName 为{0}, 新值为{1}。"},
   {"ESS_CONFIG_CHANGE_UNCUSTOMIZE","取消定制: propertyName 为{0}。"},

   {"REQUEST_FORCE_CANCEL","已手动完成请求 ID {0} 的取消。"},
 };

    /**
     * Returns a localized message based on the key value that matches the
     * parameter values passed in.
     *
     * @param inKey
     *        name of the message key
     * @param values
     *        a list of values to replace the message parameters
     *
     * @return localized message or key if no matches in the localized message
     *         resource
     */
    public static String getString(String inKey, String ... values)
    {
        Locale         locale   = Locale.getDefault();
        // Because the base name is AuditMessage rather than this class, a non-Chinese default
        // locale yields a different translation; a MissingResourceException raised here is not
        // caught.
        ResourceBundle resBdl   = ResourceBundle.getBundle(
            AuditMessage.class.getName(), locale);
        String         msg      = null;
        String         result   = null;

        // Reached only when null is passed explicitly. The pattern comes back with its {n} slots
        // unfilled, and an unknown key throws.
        if (values == null)
            result = resBdl.getString(inKey);
        else
        {
            try
            {
                // Casting to Object[] makes the String array the argument list instead of a single
                // argument. Example: REQUEST_PROCESSOR_CHANGE_THREAD_COUNT with "8" gives
                // RequestProcessor: 线程计数已更改为 8。
                msg = MessageFormat.format (resBdl.getString(inKey),
                    (Object []) values);
            }
            catch (Exception ex)
            {
                // Any exception, including MissingResourceException for an unknown key, is
                // swallowed so the method can return the key instead.
                msg = null;
            }
            if (msg != null)
                result = msg;
            else
                result = inKey;
        }

        return result;
    }

    /**
     * Retrieves the message string related to the key.
     * @param inKey - Message key
     * @return returns the message string
     */
    public static String getMessage (String inKey)
    {
        Locale         locale   = Locale.getDefault();
        ResourceBundle resBdl   = ResourceBundle.getBundle(
            AuditMessage.class.getName(), locale);

        // No formatting and no fallback: the raw pattern is returned, and an unknown key throws
        // MissingResourceException to the caller.
        return resBdl.getString(inKey);
    }//getMessage
}
