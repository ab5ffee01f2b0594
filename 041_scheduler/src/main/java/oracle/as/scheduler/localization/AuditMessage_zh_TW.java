/*
 * Holds Traditional Chinese audit message patterns keyed by event name, and offers two static
 * helpers that render them. Both helpers call ResourceBundle.getBundle with the AuditMessage base
 * name and the JVM default locale. This class therefore supplies the text only when that lookup
 * resolves to zh_TW; otherwise another bundle in the family answers. getString puts positional
 * arguments into a pattern through MessageFormat and falls back to the key on failure, while
 * getMessage returns the raw pattern. The patterns live in one static two-column table that
 * ListResourceBundle reads through getContents.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>Traditional Chinese resource bundle containing audit message strings</p>
 */
public class AuditMessage_zh_TW extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to get its key/value rows. It returns the same static array on
     * every call, so the rows must not be changed at run time.
     */
    @Override
    protected Object[][] getContents()
    {
        return m_content;
    }
    
    /**
     * Each row is a key followed by a MessageFormat pattern whose {n} marks take the n-th element
     * of the params passed to getString, counting from zero. Marks may appear in any order:
     * METADATA_COPY_EVENT with params a, b, c places c before a and b. A key missing here is
     * resolved through the parent bundles of the AuditMessage family.
     */
    private static final Object[][] m_content = 
    {
        // Audit messages for Request Manager
        {"REQUEST_SUBMIT_DEF_START", "\u8981\u6C42\u8B58\u5225\u78BC {0}, {1}, \u5B9A\u7FA9 {2}, \u958B\u59CB\u65E5\u671F {3}."},
        {"REQUEST_SUBMIT_DEF_TRIGGER_START_END", "\u8981\u6C42\u8B58\u5225\u78BC {0}, {1}, \u5B9A\u7FA9 {2}, \u89F8\u767C\u7A0B\u5F0F {3}, \u958B\u59CB\u65E5\u671F {4}, \u7D50\u675F\u65E5\u671F {5}."},
        {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "\u8981\u6C42\u8B58\u5225\u78BC {0}, {1}, \u5B9A\u7FA9 {2}, \u6392\u7A0B {3}, \u89F8\u767C\u7A0B\u5F0F {4}, \u958B\u59CB\u65E5\u671F {5}, \u7D50\u675F\u65E5\u671F {6}."},
        {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "\u8981\u6C42\u8B58\u5225\u78BC {0}, {1}, \u985E\u578B {2}, \u6392\u7A0B {3}, \u89F8\u767C\u7A0B\u5F0F {4}, \u958B\u59CB\u65E5\u671F {5}, \u7D50\u675F\u65E5\u671F {6}."},
        {"REQUEST_SUBMIT_DEF_CONTEXT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, {1}, \u5B9A\u7FA9 {2}, \u5167\u5BB9\u8981\u6C42\u8B58\u5225\u78BC {3}, \u5167\u5BB9\u4F01\u696D\u8B58\u5225\u78BC {4}."},
        {"TARGET_REQUEST_ID", "\u8981\u6C42\u8B58\u5225\u78BC {0}."},
        {"REQUEST_UPDATE_PARAMETER", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u53C3\u6578 {1}, \u65B0\u503C {2}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u6392\u7A0B {1}, \u65B0\u6392\u7A0B\u660E\u7D30 {2}, \u958B\u59CB\u65E5\u671F {3}, \u7D50\u675F\u65E5\u671F {4}."},
        {"REQUEST_UPDATE_SCHEDULE", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u6392\u7A0B\u660E\u7D30 {1}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END_1", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u958B\u59CB\u65E5\u671F {1}, \u7D50\u675F\u65E5\u671F {2}."},
        {"REQUEST_PUBLISH_APP_EVENT", "\u76EE\u6A19\u61C9\u7528\u6A21\u7D44 {0}, \u61C9\u7528\u6A21\u7D44\u4E8B\u4EF6 {1}."},
        {"REQUEST_EXECUTE_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u5DE5\u4F5C\u5B9A\u7FA9 {1}, \u9001\u51FA\u8005 {2}, \u4EE5 {3} \u8EAB\u5206\u57F7\u884C."},
        {"REQUEST_PREPROCESS_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u5DE5\u4F5C\u5B9A\u7FA9 {1}, \u9001\u51FA\u8005 {2}, \u4EE5 {3} \u8EAB\u5206\u57F7\u884C."},
        {"REQUEST_INITIATE_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u5DE5\u4F5C\u5B9A\u7FA9 {1}, \u9001\u51FA\u8005 {2}, \u4EE5 {3} \u8EAB\u5206\u57F7\u884C."},
        {"REQUEST_FINALIZE_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u5DE5\u4F5C\u5B9A\u7FA9 {1}, \u9001\u51FA\u8005 {2}, \u4EE5 {3} \u8EAB\u5206\u57F7\u884C."},
        {"REQUEST_POSTPROCESS_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0}, \u5DE5\u4F5C\u5B9A\u7FA9 {1}, \u9001\u51FA\u8005 {2}, \u4EE5 {3} \u8EAB\u5206\u57F7\u884C."},
        {"REQUEST_RECOVERY_EVENT", "\u8981\u6C42\u8B58\u5225\u78BC {0} \u5DF2\u5FA9\u539F."},
        {"REQUEST_CREATE_OUTPUT", "\u8981\u6C42\u8B58\u5225\u78BC {0} \u8F38\u51FA {1} \u5DF2\u5EFA\u7ACB."},
        {"REQUEST_DELETE_OUTPUT", "\u8981\u6C42\u8B58\u5225\u78BC {0} \u8F38\u51FA {1} \u5DF2\u522A\u9664."},

        // Audit messages for Metadata APIs
        {"METADATA_ADD_EVENT", "\u5DF2\u5EFA\u7ACB {0} {1}."},
        {"METADATA_COPY_EVENT", "\u5DF2\u5F9E {2} \u8907\u88FD {0} {1}."},
        {"METADATA_DELETE_EVENT", "\u5DF2\u522A\u9664 {0} {1}."},
        {"METADATA_UPDATE_EVENT", "\u5DF2\u4EE5\u503C {2} \u66F4\u65B0 {0} {1}."},
        {"METADATA_CUST_EVENT", "\u5DF2\u4EE5\u503C {2} \u81EA\u8A02 {0} {1}."},
        {"METADATA_PERMISSION_CHECK", "MetadataPermission \u6AA2\u67E5: \u5171\u6AA2\u67E5 {0} \u500B\u63CF\u8FF0\u8CC7\u6599, {1} \u500B\u901A\u904E\u6AA2\u67E5, {2} \u500B\u672A\u901A\u904E\u6AA2\u67E5."},

        // Audit messages for other ESS modules
        {"USERCONTEXT_SWITCH", "\u5207\u63DB\u70BA\u4F7F\u7528\u8005 {0}."},
        {"DATASECURITY_CHECK", "\u8CC7\u6599\u5B89\u5168\u6AA2\u67E5: \u8981\u6C42\u8B58\u5225\u78BC {0}, \u7D50\u679C: {1}."},
        {"DATASECURITY_QUERY", "\u6AA2\u67E5\u5B89\u5168\u6027\u7684\u7D50\u679C\u70BA {0}."},
        {"RUNTIME_DATA_PERMISSION_CHECK", "\u6AA2\u67E5 RuntimeDataPermission {0}, \u7D50\u679C\u70BA {1}."},
        
        // Audit messages for Request Processor and Request Dispatcher
        {"REQUEST_PROCESSOR_START", "RequestProcessor: \u5DF2\u555F\u52D5."},
        {"REQUEST_PROCESSOR_STOP", "RequestProcessor: \u5DF2\u505C\u6B62."},
        {"REQUEST_PROCESSOR_CHANGE", "RequestProcessor: \u5DF2\u8B8A\u66F4."},
        {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor: \u7E6B\u7DDA\u8A08\u6578\u5DF2\u8B8A\u66F4\u70BA {0}."},
        {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor: \u7B49\u5F85\u81E8\u754C\u503C\u5DF2\u8B8A\u66F4\u70BA {0}."},
        {"REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor: \u5DF2\u9023\u7D50\u5DE5\u4F5C\u6307\u6D3E\u9805\u76EE {0}."},
        {"REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor: \u5DF2\u79FB\u9664\u5DE5\u4F5C\u6307\u6D3E\u9805\u76EE {0} \u7684\u9023\u7D50."},
        {"REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor: \u5DF2\u5C07\u5DE5\u4F5C\u6307\u6D3E\u9805\u76EE {0} \u7684\u9023\u7D50\u6A21\u5F0F\u8B8A\u66F4\u70BA {1}."},
        {"REQUEST_DISPATCHER_START", "RequestDispatcher: \u5DF2\u555F\u52D5."},
        {"REQUEST_DISPATCHER_STOP", "RequestDispatcher: \u5DF2\u505C\u6B62."},
        {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher: \u6700\u9577\u8F2A\u8A62\u9593\u9694\u5DF2\u8B8A\u66F4\u70BA {0}."},
 
        // Audit messages for Config changes
        {"ESS_CONFIG_CHANGE_DELETE", "propertyName \u70BA {0}."},
        {"ESS_CONFIG_CHANGE_ADD", "propertyName \u70BA {0}, \u503C\u70BA {1}."},
        {"ESS_CONFIG_CHANGE_UPDATE", "propertyName \u70BA {0}, \u65B0\u503C\u70BA {1}."},
        {"ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName \u70BA {0}."},
                
        {"REQUEST_FORCE_CANCEL", "\u5DF2\u624B\u52D5\u53D6\u6D88\u8981\u6C42 ID {0}."},
    };

    /**
     * Returns the formatted audit message string for the given resource id,
     * or the id itself if the message cannot be formatted.
     *
     * @param resId ID of the resource to look up in the bundle
     * @param params parameter values substituted into the message.
     */
    public static String getString(String resId, String... params)
    {
	String result = null;

	Locale locale = Locale.getDefault();
	// The bundle is chosen by the AuditMessage base name and the default locale, not by this
	// class. A caller in another default locale gets that locale's text even when calling through
	// AuditMessage_zh_TW.
	ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        // An explicit null array takes this path and returns the pattern unformatted, with its {n}
        // marks left in place. A call with no params at all passes an empty array instead, and so
        // goes through MessageFormat below.
        if (params == null) {
            // Unlike the formatting branch, a key missing from every bundle in the chain makes
            // getString throw MissingResourceException here instead of falling back to resId.
            result = resBdl.getString(resId);        	
        }
        else {            	
        	String msg = null;
        	try {
        		// Because params are Strings, each value is inserted as written, with no number or
        		// date formatting. For example, TARGET_REQUEST_ID with params "1234" places 1234
        		// where {0} stood. A pattern index beyond params.length is left as its literal {n}
        		// text.
        		msg = MessageFormat.format(resBdl.getString(resId), (Object[])params);
        	}
        	catch(Exception e) {
        		// Any failure here is caught, such as a missing key or a malformed pattern, so the
        		// caller receives the key rather than an exception.
        		msg = null;
        	}

        	result = (msg != null ? msg : resId);
        }

	return result;
    }

    /**
     * Returns the audit message string for the given resource id.
     *
     * @param resId ID of the resource to look up in the bundle
     */
    public static String getMessage(String resId)
    {
	String result = null;

	Locale locale = Locale.getDefault();
	// This uses the same locale-driven lookup as getString, so the text may come from any bundle
	// in the AuditMessage family.
	ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
       	// The pattern is returned as stored, {n} marks included, and a missing key throws
       	// MissingResourceException to the caller.
       	result = resBdl.getString(resId);        	

	return result;
    }
}
