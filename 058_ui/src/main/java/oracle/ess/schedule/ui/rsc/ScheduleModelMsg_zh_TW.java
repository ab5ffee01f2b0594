/*
 * Supplies the zh_TW text for the same scheduling messages and labels as a ListResourceBundle, a
 * fixed key-to-string table. ResourceBundle.getBundle chooses this class over the zh_CN one when
 * the requested locale resolves to zh_TW. It creates the class reflectively and, on the first
 * lookup, the inherited code reads getContents into a hash map that serves every later getString.
 * Keys not found here fall back along the parent bundle chain, ending in MissingResourceException
 * if no bundle has them.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Must remain public and keep a public no-argument constructor, here the implicit one, because
 * getBundle loads it by fully qualified name plus the _zh_TW suffix and instantiates it
 * reflectively. Changing the class name, its package or its constructor would make zh_TW lookups
 * fall back to less specific bundles. The keys here must match the zh_CN sibling: both tables list
 * the same 57 keys in the same order, so callers can request any key under either locale.
 */
public class ScheduleModelMsg_zh_TW extends ListResourceBundle
{
    /**
     * Rows are key and value pairs; keys are matched case-sensitively and must match the names
     * callers use exactly. A null key or value makes the first lookup fail with
     * NullPointerException, and a repeated key would let its later row silently replace the
     * earlier one, since rows are loaded into the map in order. Spacing inside values is returned
     * as written, including the space before the colon and the trailing space on SAVED_SCHEDULE,
     * the trailing space on SAVESCH_FAILURE, the trailing comma and space on VO_NOT_FOUND, and the
     * space before the placeholder in REQ_SUBMISSION_SUCCESS, the only row that has one.
     */
    static final Object[][] contents = {

        { "SAVED_SCHEDULE",
            "\u5DF2\u5132\u5B58\u7684\u6392\u7A0B, MetadataObjectId \u70BA : " },

        { "SAVESCH_FAILURE", "\u7121\u6CD5\u5132\u5B58\u6392\u7A0B " },


        { "JOBDEF_NULL", "\u8ACB\u63D0\u4F9B\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u540D\u7A31\u300D" },

        { "JOBDEFPKG_NULL",
            "\u8ACB\u63D0\u4F9B\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u5957\u4EF6\u540D\u7A31\u300D" },

        { "JOBDEF_INVALID",
            "\u7121\u6548\u7684\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u540D\u7A31\u300D. \u8ACB\u63D0\u4F9B\u6709\u6548\u7684\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u540D\u7A31\u300D." },

        { "JOBDEFPKG_INVALID",
            "\u7121\u6548\u7684\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u5957\u4EF6\u540D\u7A31\u300D. \u8ACB\u63D0\u4F9B\u6709\u6548\u7684\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u5957\u4EF6\u540D\u7A31\u300D." },

        { "JOB_NOT_FOUND", "\u7121\u6CD5\u67E5\u8A62\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D" },

        { "REQ_SUBMISSION_SUCCESS",
            "\u5DF2\u9806\u5229\u9001\u51FA\u8981\u6C42 {0}." }, // {0} => RequestId

        { "REQ_SUBMISSION_FAILURE",
            "\u9001\u51FA\u8981\u6C42\u6642\u767C\u751F\u932F\u8AA4" },

        { "VO_NOT_FOUND", "\u627E\u4E0D\u5230\u6AA2\u8996\u7269\u4EF6, " },

        { "STARTDATE_INVALID", "\u7121\u6548\u7684\u958B\u59CB\u65E5\u671F" },

        { "ENDDATE_INVALID", "\u7121\u6548\u7684\u7D50\u675F\u65E5\u671F" },


        { "INVALID_HOURLY_INTERVAL",
            "\u8F38\u5165\u6709\u6548\u7684\u300C\u6BCF\u5C0F\u6642/\u5206\u9418\u300D\u9593\u9694" },

        { "MINUTE_INTERVAL_NULL",
            "\u8F38\u5165\u6709\u6548\u7684\u300C\u5206\u9418\u300D\u9593\u9694" },

        { "HOUR_INTERVAL_NULL",
            "\u8F38\u5165\u6709\u6548\u7684\u300C\u5C0F\u6642\u300D\u9593\u9694" },

        { "WEEKS_INTERVAL_NULL",
            "\u8F38\u5165\u6709\u6548\u7684\u300C\u9031\u300D\u9593\u9694" },

        { "DAYS_INTERVAL_NULL",
            "\u8F38\u5165\u6709\u6548\u7684\u300C\u65E5\u300D\u9593\u9694" },


        { "NULL_STARTDATE", "\u958B\u59CB\u65E5\u671F\u4E0D\u53EF\u70BA\u7A7A\u503C" },

        { "NULL_ENDDATE", "\u7D50\u675F\u65E5\u671F\u4E0D\u53EF\u70BA\u7A7A\u503C" },


        { "NULL_DATE_OF_MONTH",
            "\u81F3\u5C11\u9078\u53D6\u4E00\u500B\u6BCF\u6708\u56FA\u5B9A\u65E5\u671F" },

        { "NULL_DAY_OF_MONTH",
            "\u81F3\u5C11\u9078\u53D6\u4E00\u500B\u6BCF\u9031\u56FA\u5B9A\u65E5\u671F" },

        { "NULL_WEEK_OF_MONTH",
            "\u81F3\u5C11\u9078\u53D6\u4E00\u500B\u6BCF\u6708\u56FA\u5B9A\u9031\u5225" },

        { "NULL_MONTH", "\u81F3\u5C11\u9078\u53D6\u4E00\u500B\u6708" },

        { "NULL_NAME_SCHEDULE",
            "\u6392\u7a0b\u540d\u7a31\u4e0d\u53ef\u7a7a\u767d. \u8acb\u8f38\u5165\u6b63\u78ba\u7684\u6392\u7a0b\u540d\u7a31." },

        { "NULL_PACKAGE_SCHEDULE",
            "\u5957\u4ef6\u540d\u7a31\u4e0d\u53ef\u7a7a\u767d. \u8acb\u8f38\u5165\u6b63\u78ba\u7684\u5957\u4ef6\u540d\u7a31." },

        { "START_BEFORE_CURRENT",
            "\u300C\u958B\u59CB\u300D\u65E5\u671F\u4E0D\u53EF\u65E9\u65BC\u300C\u76EE\u524D\u300D\u65E5\u671F" },

        { "START_EQUALS_END",
            "\u300C\u7D50\u675F\u300D\u65E5\u671F\u4E0D\u53EF\u8207\u300C\u958B\u59CB\u300D\u65E5\u671F\u76F8\u540C" },

        { "END_BEFORE_START",
            "\u300C\u7D50\u675F\u300D\u65E5\u671F\u4E0D\u53EF\u65E9\u65BC\u300C\u958B\u59CB\u300D\u65E5\u671F" },


        { "ADDBACK_FAILED",
            "\u7121\u6CD5\u5C07\u6B64\u9805\u76EE\u52A0\u56DE, \u56E0\u70BA\u5B83\u5DF2\u7D93\u662F\u6392\u7A0B\u7684\u4E00\u90E8\u5206" },


        { "ADDTIME_FAILED",
            "\u7121\u6CD5\u300C\u65B0\u589E\u6642\u9593\u300D, \u56E0\u70BA\u6B64\u9805\u76EE\u5DF2\u7D93\u662F\u300C\u6392\u7A0B\u300D\u7684\u4E00\u90E8\u5206" },


        { "JOBSET_INVALID",
            "\u7121\u6548\u7684\u300C\u5DE5\u4F5C\u96C6\u540D\u7A31\u300D. \u8ACB\u63D0\u4F9B\u6709\u6548\u7684\u300C\u5DE5\u4F5C\u96C6\u540D\u7A31\u300D." },

        { "JOBSET_NOT_FOUND", "\u7121\u6CD5\u67E5\u8A62\u300C\u5DE5\u4F5C\u96C6\u300D" },

        { "SCHEDULENAME_INVALID",
            "\u7121\u6548\u7684\u300C\u6392\u7A0B\u660E\u7D30\u300D. \u8ACB\u63D0\u4F9B\u6709\u6548\u7684\u300C\u6392\u7A0B\u660E\u7D30\u300D." },

        { "FEBRUARY_DATES_INVALID",
            "\u4E8C\u6708\u7684\u65E5\u671F\u4E0D\u80FD\u6709 30 \u6216 31 \u65E5." },


        { "NO_SCHEDULES_TO_ADDBACK",
            "\u9078\u53D6\u7684\u6392\u7A0B\u9805\u76EE\u4E26\u672A\u88AB\u79FB\u9664, \u56E0\u6B64\u7121\u6CD5\u52A0\u56DE" },


        { "JOB_DEFINITION_NO_READ_PERMISSION",
            "\u4F7F\u7528\u8005\u6C92\u6709\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D\u7684\u8B80\u53D6\u6B0A\u9650" },

        { "JOB_DEFINITION_NO_EXECUTE_PERMISSION",
            "\u4F7F\u7528\u8005\u6C92\u6709\u57F7\u884C\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D\u7684\u6B0A\u9650" },


        { "JOB_SET_NO_EXECUTE_PERMISSION",
            "\u4F7F\u7528\u8005\u6C92\u6709\u57F7\u884C JobSet \u7684\u6B0A\u9650" },

        { "JOB_SET_NO_READ_PERMISSION",
            "\u4F7F\u7528\u8005\u6C92\u6709 JobSet \u7684\u8B80\u53D6\u6B0A\u9650" },

        { "JOB_SET_NOT_FOUND",
            "\u627E\u4E0D\u5230 JobSet \u7269\u4EF6." },

        { "JOB_SET_INIT_ERROR",
            "\u5DE5\u4F5C\u96C6\u540D\u7A31\u6216\u5957\u4EF6\u540D\u7A31\u7121\u6548, \u6216\u8005\u66FF\u4F7F\u7528\u8005\u8A2D\u5B9A\u7684\u63CF\u8FF0\u8CC7\u6599\u6B0A\u9650\u4E0D\u6B63\u78BA. \u8ACB\u67E5\u770B\u65E5\u8A8C\u6A94\u77AD\u89E3\u8A73\u7D30\u8CC7\u8A0A." },

        { "NO_REPORT_ID_FOR_PRINTER",
            "\u5370\u8868\u6A5F\u9078\u9805\u5C07\u4E0D\u6703\u6709\u4F5C\u7528. \u8ACB\u66FF\u6B64\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D\u5B9A\u7FA9\u4E00\u500B\u5831\u8868\u8B58\u5225\u78BC, \u7136\u5F8C\u518D\u8A66\u4E00\u6B21." },

        { "NO_REPORT_ID_FOR_EMAIL",
            "\u96FB\u5B50\u90F5\u4EF6\u9078\u9805\u5C07\u4E0D\u6703\u6709\u4F5C\u7528. \u8ACB\u66FF\u6B64\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D\u5B9A\u7FA9\u4E00\u500B\u5831\u8868\u8B58\u5225\u78BC, \u7136\u5F8C\u518D\u8A66\u4E00\u6B21." },


        { "OUTPUT_DOCUMENT_NAME_EMPTY",
            "\u8F38\u51FA\u6587\u4EF6\u540D\u7A31\u4E0D\u53EF\u7A7A\u767D. \u8ACB\u8F38\u5165\u6709\u6548\u7684\u540D\u7A31\u4E26\u9001\u51FA\u8981\u6C42." },

        { "FAIL_PORTLET_PRODUCER_REGISTRATION",
            "\u7121\u6CD5\u4EE5\u52D5\u614B\u767B\u9304\u67E5\u5C0B\u7522\u751F\u8005\u8B58\u5225\u78BC" },

         { "PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND",
             "\u300C\u5DE5\u4F5C\u5B9A\u7FA9\u300D\u6C92\u6709\u91DD\u5C0D\u300C\u62D3\u6A38\u7BA1\u7406\u7A0B\u5F0F\u67E5\u5C0B\u300D\u5B9A\u7FA9\u7684 EXT_PortletContainerApp \u53C3\u6578." },


        { "LBL_HOURLY_MINUTE", "\u6BCF\u5C0F\u6642/\u5206\u9418" },

        { "LBL_DAILY", "\u6BCF\u65E5" },

        { "LBL_WEEKLY", "\u6BCF\u9031" },

        { "LBL_MONTHLY", "\u6BCF\u6708" },

        { "LBL_YEARLY", "\u6BCF\u5E74" },

        { "LBL_CUSTOM", "\u81EA\u8A02" },

        { "LBL_SECONDLY", "\u6BCF\u79D2" },

        { "ATLEAST_ONE_RECURRENCE",
            "\u6392\u7A0B\u81F3\u5C11\u61C9\u6709\u4E00\u500B\u767C\u751F\u9805\u76EE." },

        { "MANUALLY_ADDED", "\u5DF2\u624B\u52D5\u65B0\u589E" },

        { "CALCULATED", "\u5DF2\u8A08\u7B97" },

        { "REMOVED", "\u5DF2\u79FB\u9664" }

    };

    /**
     * Gives ListResourceBundle the static table itself rather than a copy. The superclass calls
     * this once per bundle instance, on the first getString, getObject or key listing, and answers
     * everything afterwards from the map it built. Edits to the array after that point would not
     * change lookups, and because getBundle caches instances, they would usually outlive the
     * change.
     */
    public Object[][] getContents() {
        // Because the table is built during class initialization, each call returns the same array
        // without rebuilding it. The lowercase hex digits in escapes on NULL_NAME_SCHEDULE and
        // NULL_PACKAGE_SCHEDULE decode exactly like the uppercase ones elsewhere.
        return contents;
    }

}
