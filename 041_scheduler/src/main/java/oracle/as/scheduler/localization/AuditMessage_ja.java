/*
 * Provides the Japanese-locale table of audit message templates as a list resource bundle, plus
 * two static helpers that fetch a template by key. The helpers never read this class directly:
 * they ask ResourceBundle for the bundle named after AuditMessage in the default locale, so these
 * rows are used only when that lookup picks this bundle. getString fills the numbered placeholders
 * through MessageFormat and falls back to the key when lookup or formatting fails. getMessage
 * returns the raw template unchanged.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ListResourceBundle calls getContents to build its key lookup, so every message this bundle can
 * serve comes from the m_content table below.
 */
public class AuditMessage_ja extends ListResourceBundle
{
	/**
	 * A public no-argument constructor is required because ResourceBundle.getBundle creates bundle
	 * classes reflectively.
	 */
	public AuditMessage_ja()
	{super();}

	/**
	 * Hands back the shared static array itself, not a copy.
	 */
	protected Object[][] getContents()
	{
		return m_content;
	}

    /**
     * Each row pairs a key with a template whose {n} markers MessageFormat fills in argument
     * order. For example, REQUEST_UPDATE_PARAMETER uses {0} through {2}, so it needs three
     * arguments. The five rows from REQUEST_EXECUTE_EVENT to REQUEST_POSTPROCESS_EVENT share one
     * identical four-slot template. Rows such as REQUEST_PROCESSOR_START take no arguments at all.
     */
    private static final Object[][] m_content =
	{
		{"REQUEST_SUBMIT_DEF_START",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001{1}\u3001\u5b9a\u7fa9{2}\u3001\u958b\u59cb\u65e5{3}\u3002"},
		{"REQUEST_SUBMIT_DEF_TRIGGER_START_END",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001{1}\u3001\u5b9a\u7fa9{2}\u3001\u30c8\u30ea\u30ac\u30fc{3}\u3001\u958b\u59cb\u65e5{4}\u3001\u7d42\u4e86\u65e5{5}\u3002"},
		{"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001{1}\u3001\u5b9a\u7fa9{2}\u3001\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb{3}\u3001\u30c8\u30ea\u30ac\u30fc{4}\u3001\u958b\u59cb\u65e5{5}\u3001\u7d42\u4e86\u65e5{6}\u3002"},
		{"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001{1}\u3001\u30bf\u30a4\u30d7{2}\u3001\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb{3}\u3001\u30c8\u30ea\u30ac\u30fc{4}\u3001\u958b\u59cb\u65e5{5}\u3001\u7d42\u4e86\u65e5{6}\u3002"},
		{"REQUEST_SUBMIT_DEF_CONTEXT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001{1}\u3001\u5b9a\u7fa9{2}\u3001\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u30fb\u30ea\u30af\u30a8\u30b9\u30c8ID {3}\u3001\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u30fb\u30a8\u30f3\u30bf\u30fc\u30d7\u30e9\u30a4\u30baID {4}\u3002"},
		{"TARGET_REQUEST_ID",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3002"},
		{"REQUEST_UPDATE_PARAMETER",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001\u30d1\u30e9\u30e1\u30fc\u30bf{1}\u3001\u65b0\u898f\u306e\u5024{2}\u3002"},
		{"REQUEST_UPDATE_SCHEDULE_START_END",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb{1}\u3001\u65b0\u898f\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb\u8a73\u7d30{2}\u3001\u958b\u59cb\u65e5{3}\u3001\u7d42\u4e86\u65e5{4}\u3002"},
		{"REQUEST_UPDATE_SCHEDULE",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb\u8a73\u7d30{1}\u3002"},
		{"REQUEST_UPDATE_SCHEDULE_START_END_1",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001\u958b\u59cb\u65e5{1}\u3001\u7d42\u4e86\u65e5{2}\u3002"},
		{"REQUEST_PUBLISH_APP_EVENT",
				"\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3{0}\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30a4\u30d9\u30f3\u30c8{1}\u3002"},
		{"REQUEST_EXECUTE_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001jobDefinition {1}\u3001\u767a\u884c\u8005{2}\u3001\u5b9f\u884c\u30e6\u30fc\u30b6\u30fc{3}\u3002"},
		{"REQUEST_PREPROCESS_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001jobDefinition {1}\u3001\u767a\u884c\u8005{2}\u3001\u5b9f\u884c\u30e6\u30fc\u30b6\u30fc{3}\u3002"},
		{"REQUEST_INITIATE_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001jobDefinition {1}\u3001\u767a\u884c\u8005{2}\u3001\u5b9f\u884c\u30e6\u30fc\u30b6\u30fc{3}\u3002"},
		{"REQUEST_FINALIZE_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001jobDefinition {1}\u3001\u767a\u884c\u8005{2}\u3001\u5b9f\u884c\u30e6\u30fc\u30b6\u30fc{3}\u3002"},
		{"REQUEST_POSTPROCESS_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001jobDefinition {1}\u3001\u767a\u884c\u8005{2}\u3001\u5b9f\u884c\u30e6\u30fc\u30b6\u30fc{3}\u3002"},
		{"REQUEST_RECOVERY_EVENT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u304c\u30ea\u30ab\u30d0\u30ea\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_CREATE_OUTPUT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u306e\u51fa\u529b{1}\u304c\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_DELETE_OUTPUT",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u306e\u51fa\u529b{1}\u304c\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_ADD_EVENT",
				"{0} {1}\u304c\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_COPY_EVENT",
				"{0} {1}\u304c{2}\u304b\u3089\u30b3\u30d4\u30fc\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_DELETE_EVENT",
				"{0} {1}\u304c\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_UPDATE_EVENT",
				"{0} {1}\u304c\u5024{2}\u3067\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_CUST_EVENT",
				"{0} {1}\u304c\u5024{2}\u3067\u30ab\u30b9\u30bf\u30de\u30a4\u30ba\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"METADATA_PERMISSION_CHECK",
				"MetadataPermission\u30c1\u30a7\u30c3\u30af: \u5408\u8a08{0}\u4ef6\u306e\u30e1\u30bf\u30c7\u30fc\u30bf\u304c\u30c1\u30a7\u30c3\u30af\u3055\u308c\u307e\u3057\u305f\u3002{1}\u4ef6\u304c\u30c1\u30a7\u30c3\u30af\u306b\u5408\u683c\u3057\u3001{2}\u4ef6\u304c\u30c1\u30a7\u30c3\u30af\u306b\u4e0d\u5408\u683c\u3068\u306a\u308a\u307e\u3057\u305f\u3002"},
		{"USERCONTEXT_SWITCH",
				"\u30e6\u30fc\u30b6\u30fc{0}\u306b\u5207\u308a\u66ff\u3048\u307e\u3059\u3002"},
		{"DATASECURITY_CHECK",
				"\u30c7\u30fc\u30bf\u30fb\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30c1\u30a7\u30c3\u30af: \u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u3001\u7d50\u679c: {1}\u3002"},
		{"DATASECURITY_QUERY",
				"\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fb\u30c1\u30a7\u30c3\u30af\u3067{0}\u3092\u53d6\u5f97\u3057\u307e\u3057\u305f\u3002"},
		{"RUNTIME_DATA_PERMISSION_CHECK",
				"RuntimeDataPermission {0}\u306e\u30c1\u30a7\u30c3\u30af\u3001\u7d50\u679c{1}\u3002"},
		{"REQUEST_PROCESSOR_START",
				"RequestProcessor: \u958b\u59cb\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_STOP",
				"RequestProcessor: \u505c\u6b62\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_CHANGE",
				"RequestProcessor: \u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
				"RequestProcessor: \u30b9\u30ec\u30c3\u30c9\u6570\u304c{0}\u306b\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
				"RequestProcessor: \u30b9\u30bf\u30d9\u30fc\u30b7\u30e7\u30f3\u3057\u304d\u3044\u5024\u304c{0}\u306b\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_ADD_BINDING",
				"RequestProcessor: \u4f5c\u696d\u5272\u5f53{0}\u3092\u30d0\u30a4\u30f3\u30c9\u3057\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_REMOVE_BINDING",
				"RequestProcessor: \u4f5c\u696d\u5272\u5f53{0}\u306e\u30d0\u30a4\u30f3\u30c9\u3092\u524a\u9664\u3057\u307e\u3057\u305f\u3002"},
		{"REQUEST_PROCESSOR_CHANGE_BINDING",
				"RequestProcessor: \u4f5c\u696d\u5272\u5f53{0}\u306e\u30d0\u30a4\u30f3\u30c9\u30fb\u30e2\u30fc\u30c9\u3092{1}\u306b\u5909\u66f4\u3057\u307e\u3057\u305f\u3002"},
		{"REQUEST_DISPATCHER_START",
				"RequestDispatcher: \u958b\u59cb\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_DISPATCHER_STOP",
				"RequestDispatcher: \u505c\u6b62\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
				"RequestDispatcher: \u6700\u5927\u30dd\u30fc\u30ea\u30f3\u30b0\u9593\u9694\u304c{0}\u306b\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u3002"},
		{"ESS_CONFIG_CHANGE_DELETE",
				"propertyName\u306f{0}\u3067\u3059\u3002"},
		{"ESS_CONFIG_CHANGE_ADD",
				"propertyName\u306f{0}\u3001\u5024\u306f{1}\u3067\u3059\u3002"},
		{"ESS_CONFIG_CHANGE_UPDATE",
				"propertyName\u306f{0}\u3001\u65b0\u898f\u306e\u5024\u306f{1}\u3067\u3059\u3002"},
		{"ESS_CONFIG_CHANGE_UNCUSTOMIZE",
				"\u30ab\u30b9\u30bf\u30de\u30a4\u30ba\u89e3\u9664: propertyName\u306f{0}\u3067\u3059\u3002"},
		{"REQUEST_FORCE_CANCEL",
				"\u30ea\u30af\u30a8\u30b9\u30c8ID {0}\u306e\u53d6\u6d88\u3057\u306f\u624b\u52d5\u3067\u5b8c\u4e86\u3055\u308c\u307e\u3057\u305f\u3002"},
	};

	/**
	 * Because params is varargs, calling with only a key passes an empty array, not null, and so
	 * goes through formatting; the null branch is reached only when an explicit null array is
	 * passed. During formatting, a placeholder with no matching argument stays in the output as
	 * literal text such as {0}.
	 */
	public static String getString(String resId, String... params) {
		Locale   locale = Locale.getDefault() ;
		// The default locale is read again on every call, so a change to it affects the next
		// lookup. If no bundle can be found at all, getBundle throws MissingResourceException,
		// which is not caught here.
		ResourceBundle resBdl = ResourceBundle.getBundle(
				AuditMessage.class.getName(), locale);

		String result ;
		// With null params the template comes back unformatted. A missing key then throws
		// MissingResourceException to the caller, unlike in the other branch.
		if ( params == null )
		{
			result =  resBdl.getString(resId) ;
		}
		else
		{
			String msg ;
			// Both the key lookup and the formatting sit inside this try, so a missing key and a
			// malformed pattern both end in the catch below.
			try
			{
				// For example, getString("REQUEST_CREATE_OUTPUT", "42", "log") puts 42 into {0}
				// and log into {1} of that row's template.
				msg = MessageFormat.format(resBdl.getString(resId), (Object[])params) ;
			}
			catch (Exception ex)
			{
				// Any failure is reduced to a null marker, and its cause is discarded.
				msg = null ;
			}
			// MessageFormat.format returns a String, so msg is null only after the catch. In that
			// case the caller receives the bare resId text instead of an exception.
			if ( msg != null )
			{ result = msg ; }
			else
			{ result = resId ; }
		}
		return result ;
	}

	/**
	 * Returns the template without substitution, so any {n} markers remain in the text. Unlike
	 * getString it has no fallback, so a key absent from the chosen bundle throws
	 * MissingResourceException.
	 */
	public static String getMessage(String resId) {
		Locale   locale = Locale.getDefault() ;
		ResourceBundle resBdl = ResourceBundle.getBundle(
				AuditMessage.class.getName(), locale);
		// Unlike getString's formatting branch, this lookup is not wrapped in a try, so lookup
		// errors reach the caller directly.
		return resBdl.getString(resId) ;
	}
}
