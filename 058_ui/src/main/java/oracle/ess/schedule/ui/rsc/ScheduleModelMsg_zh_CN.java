/*
 * Supplies the zh_CN text for scheduling messages and labels as a ListResourceBundle, a fixed
 * table from string keys to localized strings. ResourceBundle.getBundle picks this class when the
 * requested locale resolves to zh_CN and creates it reflectively. On the first lookup the
 * inherited code calls getContents, loads every pair into a hash map, and answers getString from
 * that map afterwards. The keys cover input validation, save and submit results, permission and
 * lookup failures, recurrence labels and entry states. A key absent here is sought along the
 * parent bundle chain, and MissingResourceException follows if none has it.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor, here the implicit one, because getBundle
 * finds the class by its fully qualified name with the _zh_CN suffix and instantiates it
 * reflectively; renaming it or moving it out of this package would make zh_CN lookups skip it. The
 * zh_TW bundle holds the same 57 keys in the same order, so a key added or renamed here needs the
 * matching row there.
 */
public class ScheduleModelMsg_zh_CN extends ListResourceBundle
{
    /**
     * Each row is a pair: the case-sensitive key callers pass to getString, then the localized
     * string. The inherited lookup throws NullPointerException on first use if any key or value is
     * null. If a key appears twice, the later row wins, because rows go into the map in order;
     * otherwise row order has no effect. Values come back verbatim, so the trailing colon and
     * space on SAVED_SCHEDULE, the trailing spaces on SAVESCH_FAILURE and VO_NOT_FOUND and the
     * leading space on ADDTIME_FAILED all reach the caller. Unicode escapes are resolved by the
     * compiler and accept either hex case, so rows mixing lowercase and uppercase digits give
     * identical characters.
     */
    static final Object[][] contents = {

        { "SAVED_SCHEDULE",
          "\u5DF2\u4F7F\u7528 MetadataObjectId \u4FDD\u5B58\u8BA1\u5212: " },

        { "SAVESCH_FAILURE", "\u65E0\u6CD5\u4FDD\u5B58\u8BA1\u5212 " },


        { "JOBDEF_NULL", "\u8BF7\u63D0\u4F9B\u4F5C\u4e1a\u5B9A\u4e49\u540D\u79F0" },

        { "JOBDEFPKG_NULL",
          "\u8BF7\u63D0\u4F9B\u4F5C\u4e1A\u5B9A\u4e49\u7A0B\u5E8F\u5305\u540D\u79F0" },

          { "JOBDEF_INVALID",
            "\u4F5C\u4E1A\u5B9A\u4E49\u540D\u79F0\u65E0\u6548\u3002\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u4F5C\u4E1A\u5B9A\u4E49\u540D\u79F0" },

          { "JOBDEFPKG_INVALID",
            "\u4F5C\u4E1A\u5B9A\u4E49\u7A0B\u5E8F\u5305\u540D\u79F0\u65E0\u6548\u3002\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u4F5C\u4E1A\u5B9A\u4E49\u7A0B\u5E8F\u5305\u540D\u79F0" },

          { "JOB_NOT_FOUND", "\u65E0\u6CD5\u67E5\u8BE2\u4F5C\u4E1A\u5B9A\u4E49" },

          { "REQ_SUBMISSION_SUCCESS",
            "\u5DF2\u6210\u529F\u63D0\u4EA4\u8BF7\u6C42{0}\u3002" }, // {0} => RequestId

          { "REQ_SUBMISSION_FAILURE",
            "\u63D0\u4EA4\u8BF7\u6C42\u671F\u95F4\u51FA\u9519" },

          { "VO_NOT_FOUND", "\u627E\u4E0D\u5230\u89C6\u56FE\u5BF9\u8C61, " },

          { "STARTDATE_INVALID", "\u5F00\u59CB\u65E5\u671F\u65E0\u6548" },

          { "ENDDATE_INVALID", "\u7ED3\u675F\u65E5\u671F\u65E0\u6548" },

          { "INVALID_HOURLY_INTERVAL",
            "\u8BF7\u8F93\u5165\u6709\u6548\u7684\u5C0F\u65F6/\u5206\u949F\u95F4\u9694" },

          { "MINUTE_INTERVAL_NULL",
            "\u8BF7\u8F93\u5165\u6709\u6548\u7684\u5206\u949F\u95F4\u9694" },

          { "HOUR_INTERVAL_NULL",
            "\u8BF7\u8F93\u5165\u6709\u6548\u7684\u5C0F\u65F6\u95F4\u9694" },

          { "WEEKS_INTERVAL_NULL",
            "\u8BF7\u8F93\u5165\u6709\u6548\u7684\u5468\u95F4\u9694" },

          { "DAYS_INTERVAL_NULL",
            "\u8BF7\u8F93\u5165\u6709\u6548\u7684\u5929\u95F4\u9694" },


          { "NULL_STARTDATE", "\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u4E3A\u7A7A\u503C" },

          { "NULL_ENDDATE", "\u7ED3\u675F\u65E5\u671F\u4E0D\u80FD\u4E3A\u7A7A\u503C" },

          { "NULL_DATE_OF_MONTH",
            "\u81F3\u5C11\u9009\u62E9\u4E00\u4E2A\u6708\u4E2D\u7684\u67D0\u4E00\u5929" },

          { "NULL_DAY_OF_MONTH",
            "\u81F3\u5C11\u9009\u62E9\u4E00\u5468\u4E2D\u7684\u67D0\u4E00\u5929" },

          { "NULL_WEEK_OF_MONTH",
            "\u81F3\u5C11\u9009\u62E9\u4E00\u4E2A\u6708\u4E2D\u7684\u67D0\u4E00\u5468" },

          { "NULL_MONTH", "\u81F3\u5C11\u9009\u62E9\u4E00\u4E2A\u6708" },

          { "NULL_NAME_SCHEDULE",
            "\u8BA1\u5212\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A\u3002\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u8BA1\u5212\u540D\u79F0\u3002" },

          { "NULL_PACKAGE_SCHEDULE",
            "\u7A0B\u5E8F\u5305\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A\u3002\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u7A0B\u5E8F\u5305\u540D\u79F0\u3002" },

          { "START_BEFORE_CURRENT",
            "\u5F00\u59CB\u65E5\u671F\u4E0D\u80FD\u65E9\u4E8E\u5F53\u524D\u65E5\u671F" },

          { "START_EQUALS_END",
            "\u7ED3\u675F\u65E5\u671F\u4E0D\u80FD\u7B49\u4E8E\u5F00\u59CB\u65E5\u671F" },

          { "END_BEFORE_START",
            "\u7ED3\u675F\u65E5\u671F\u4E0D\u80FD\u65E9\u4E8E\u5F00\u59CB\u65E5\u671F" },

          { "ADDBACK_FAILED",
            "\u7531\u4E8E\u6B64\u6761\u76EE\u5DF2\u662F\u8BA1\u5212\u7684\u4E00\u90E8\u5206, \u65E0\u6CD5\u91CD\u65B0\u6DFB\u52A0" },

          { "ADDTIME_FAILED",
            " \u7531\u4E8E\u6B64\u6761\u76EE\u5DF2\u662F\u8BA1\u5212\u7684\u4E00\u90E8\u5206, \u65E0\u6CD5\u6DFB\u52A0\u65F6\u95F4" },

          { "JOBSET_INVALID",
            "\u4F5C\u4E1A\u96C6\u540D\u79F0\u65E0\u6548\u3002\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u4F5C\u4E1A\u96C6\u540D\u79F0" },

          { "JOBSET_NOT_FOUND", "\u65E0\u6CD5\u67E5\u8BE2\u4F5C\u4E1A\u96C6" },

          { "SCHEDULENAME_INVALID",
            "\u8BA1\u5212\u8BE6\u7EC6\u8D44\u6599\u65E0\u6548\u3002\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u8BA1\u5212\u8BE6\u7EC6\u8D44\u6599" },


          { "FEBRUARY_DATES_INVALID",
            "\u4E8C\u6708\u4E0D\u80FD\u6709 30 \u53F7\u6216 31 \u53F7\u3002" },


          { "NO_SCHEDULES_TO_ADDBACK",
            "\u6240\u9009\u8C03\u5EA6\u6761\u76EE\u5C1A\u672A\u5220\u9664, \u56E0\u6B64\u65E0\u6CD5\u91CD\u65B0\u6DFB\u52A0" },

          { "JOB_DEFINITION_NO_READ_PERMISSION",
            "\u7528\u6237\u6CA1\u6709\u4F5C\u4E1A\u5B9A\u4E49\u7684\u8BFB\u53D6\u6743\u9650" },

          { "JOB_DEFINITION_NO_EXECUTE_PERMISSION",
            "\u7528\u6237\u65E0\u6743\u6267\u884C\u4F5C\u4E1A\u5B9A\u4E49" },


          { "JOB_SET_NO_EXECUTE_PERMISSION",
            "\u7528\u6237\u65E0\u6743\u6267\u884C JobSet" },

          { "JOB_SET_NO_READ_PERMISSION",
            "\u7528\u6237\u6CA1\u6709 JobSet \u7684\u8BFB\u53D6\u6743\u9650" },

          { "JOB_SET_NOT_FOUND",
            "\u627E\u4E0D\u5230 JobSet \u5BF9\u8C61\u3002" },

          { "JOB_SET_INIT_ERROR",
            "\u4F5C\u4E1A\u96C6\u540D\u79F0\u6216\u7A0B\u5E8F\u5305\u540D\u79F0\u65E0\u6548, \u6216\u8005\u4E3A\u7528\u6237\u8BBE\u7F6E\u7684\u5143\u6570\u636E\u6743\u9650\u4E0D\u6B63\u786E\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u65E5\u5FD7\u6587\u4EF6\u3002" },

          { "NO_REPORT_ID_FOR_PRINTER",
            "\u6253\u5370\u673A\u9009\u9879\u5C06\u65E0\u6CD5\u5DE5\u4F5C\u3002\u8BF7\u5B9A\u4E49\u6B64\u4F5C\u4E1A\u5B9A\u4E49\u7684\u62A5\u544A ID, \u7136\u540E\u91CD\u8BD5\u3002" },

          { "NO_REPORT_ID_FOR_EMAIL",
            "\u7535\u5B50\u90AE\u4EF6\u9009\u9879\u5C06\u65E0\u6CD5\u5DE5\u4F5C\u3002\u8BF7\u5B9A\u4E49\u6B64\u4F5C\u4E1A\u5B9A\u4E49\u7684\u62A5\u544A ID, \u7136\u540E\u91CD\u8BD5\u3002" },


          { "OUTPUT_DOCUMENT_NAME_EMPTY",
            "\u8F93\u51FA\u6587\u6863\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A\u3002\u8BF7\u8F93\u5165\u6709\u6548\u7684\u540D\u79F0, \u7136\u540E\u63D0\u4EA4\u8BF7\u6C42\u3002" },


          { "FAIL_PORTLET_PRODUCER_REGISTRATION",
            "\u65E0\u6CD5\u901A\u8FC7\u52A8\u6001\u6CE8\u518C\u67E5\u627E\u751F\u6210\u5668 ID" },

          { "PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND",
            "\u4F5C\u4E1A\u5B9A\u4E49\u7F3A\u5C11\u4E3A\u62D3\u6251\u7BA1\u7406\u5668\u67E5\u627E\u5B9A\u4E49\u7684 EXT_PortletContainerApp \u53C2\u6570\u3002" },


          { "LBL_HOURLY_MINUTE", "\u6BCF\u5C0F\u65F6/\u5206\u949F" },

          { "LBL_DAILY", "\u6BCF\u65E5" },

          { "LBL_WEEKLY", "\u6BCF\u5468" },

          { "LBL_MONTHLY", "\u6BCF\u6708" },

          { "LBL_YEARLY", "\u6BCF\u5E74" },

          { "LBL_CUSTOM", "\u5B9A\u5236" },

          { "LBL_SECONDLY", "\u6BCF\u79D2" },

          { "ATLEAST_ONE_RECURRENCE",
            "\u81F3\u5C11\u5E94\u53D1\u751F\u4E00\u6B21\u8C03\u5EA6\u3002" },

          { "MANUALLY_ADDED", "\u624B\u52A8\u6DFB\u52A0" },

          { "CALCULATED", "\u5DF2\u8BA1\u7B97" },

          { "REMOVED", "\u5DF2\u5220\u9664" }

    };

    /**
     * Returns the static array itself, not a copy. ListResourceBundle calls this lazily, on the
     * first key lookup or key listing, and keeps the map it builds. The array is therefore read
     * once per bundle instance, and later changes to it would not show in lookups.
     */
    public Object[][] getContents() {
        return contents;
    }
}
