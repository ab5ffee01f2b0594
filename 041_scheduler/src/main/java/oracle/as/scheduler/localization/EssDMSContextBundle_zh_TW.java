/*
 * Traditional Chinese variant of the EssDMSContextBundle family, which ResourceBundle.getBundle
 * picks for the zh_TW locale. Keys absent here fall back through its parents to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_zh_TW extends ListResourceBundle {

	/**
	 * The translations are written as Unicode escapes, so the file stays plain ASCII and compiles
	 * the same under any source encoding. The C-style brackets still declare an Object[][] like
	 * the sibling bundles.
	 */
	private static final Object contents[][] = {
		{ "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Oracle Enterprise Scheduler \u8981\u6C42\u7684\u8B58\u5225\u78BC"},
		{ "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESS \u8981\u6C42\u8B58\u5225\u78BC"},
		{ "ESSDMSContextParameterDescriptor_ESS_Module_description", "Oracle Enterprise Scheduler \u7684\u6838\u5FC3\u6A21\u7D44"},
		{ "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESS \u6A21\u7D44"},
		{ "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "\u8207\u67D0\u500B ESS \u8981\u6C42\u95DC\u806F\u4E4B JobDefinition \u6216 JobSet \u63CF\u8FF0\u8CC7\u6599\u7269\u4EF6\u7684\u8B58\u5225\u78BC"},
		{ "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ESS \u5DE5\u4F5C\u63CF\u8FF0\u8CC7\u6599\u8B58\u5225\u78BC"}
	};
	@Override
	protected Object[][] getContents() {
		return contents;
	}

}
