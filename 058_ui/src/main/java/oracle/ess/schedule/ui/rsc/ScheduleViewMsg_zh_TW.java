/*
 * Supplies the Traditional Chinese (zh_TW) texts for the schedule UI as key and value pairs:
 * button captions, field labels, month and weekday names, day and week numbers, print and delivery
 * options, and validation and error messages. Java's ResourceBundle.getBundle picks this class by
 * its _zh_TW name suffix when that locale is asked for. It makes the class with the no-argument
 * constructor, and on the first lookup it calls getContents to read the static resources table
 * into a map. A key that is not in this table is looked for in the parent bundles of the locale
 * chain. If no bundle has it, getObject throws MissingResourceException.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * 
 * This class contains the Traditional Chinese externalized strings for the schedule UI.
 * 
 * 
 */

public class ScheduleViewMsg_zh_TW extends ListResourceBundle
{
    /**
     * Must stay public and without arguments, because ResourceBundle.getBundle creates class-based
     * bundles by reflection through exactly this constructor form; changing its visibility or
     * adding parameters would stop the bundle from loading for zh_TW.
     */
    public ScheduleViewMsg_zh_TW()
    {
        // Runs the ListResourceBundle constructor, which starts with an empty lookup map; the map
        // is only filled later, on the first key lookup.
        super();
    }
    /**
     * ListResourceBundle calls this lazily, on the first getObject or getKeys call, and copies
     * every row into a hash map keyed by the first column. Each row must hold exactly a String key
     * and a non-null value, or loading throws ClassCastException or NullPointerException. If a key
     * appeared twice, the later row would overwrite the earlier one. Because the bundle keeps that
     * map, edits made to resources after the first lookup are not seen by an already loaded
     * bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same rows; callers outside ListResourceBundle should not change its contents.
        return resources;
    }


    /**
     * Each inner array is one {key, value} row. The keys are the language-neutral names the UI
     * looks up, and they are matched case-sensitively; the values are the Chinese strings returned
     * verbatim. Distinct keys may share a text, as LBL_NOTIFY and LBL_NOTIFICATION both do, or
     * LBL_PRINT and LBL_PRINTER. Numeric labels such as LBL_1 to LBL_31 and LBL_ONE to LBL_ZERO
     * map to ASCII digits, and markers such as (&M) in the accessible button texts stay as literal
     * characters. A new key takes effect for this locale only when it is added here as another
     * row.
     */
    protected static Object[][] resources = 
    {
        // Orientation
        {"PORTRAIT", "直向"},
        {"LANDSCAPE", "橫向"},
        
        // Buttons
        {"BTN_SUBMIT", "送出"},
        {"BTN_SETTINGS", "設定值"},
        {"BTN_PROCESS_OPTIONS", "處理作業選項"},
        {"BTN_ADVANCED", "進階"},
        {"BTN_BASIC", "基本"},
        {"BTN_CANCEL", "取消"},
        {"BTN_NEXT", "下一步"},

        // Checkboxes 
        {"LBL_USE_END_DATE", "使用結束日期"},

        // Labels
        {"LBL_PARAMETERS", "參數"},
        {"LBL_PROCESS_NAME", "處理名稱"},
        {"LBL_DESCRIPTION", "描述"},
        {"LBL_SCHEDULE", "排程"},
        {"LBL_PRINT_OUTPUT", "列印輸出"},
        {"LBL_EMAIL_ME_OUTPUT", "將輸出以電子郵件寄送給我"},
        {"LBL_NOTIFY_ME", "此處理結束時通知我"},
        {"LBL_OUTPUT", "輸出"},
        {"LBL_NOTIFY", "通知"},
        {"LBL_RUN", "執行"},
        {"LBL_ASAP", "儘快"},
        {"LBL_USE_SCHEDULE", "使用排程"},	
        {"LBL_LAYOUT","版面配置"},
        {"LBL_NOTIFICATION", "通知"},
        {"LBL_CLICK_NEXT", "按一下「下一步」按鈕以設定「內容」"},
        {"LBL_SAVE_AND_CLOSE", "儲存並關閉"},
        {"LBL_CREATE_SCHEDULE", "建立排程"},

        {"LBL_LANGUAGE", "語言"},
        {"LBL_TIMEZONE", "時區"},
        {"LBL_NUMBER", "數字"},
        {"LBL_NUMBER_FORMAT", "數字格式"},
        {"LBL_DATE", "日期"},
        {"LBL_DATE_FORMAT", "日期格式"},
        {"LBL_TIME", "時間"},
        {"LBL_TIME_FORMAT", "時間格式"},
        {"LBL_CURRENCY", "幣別"},
        {"LBL_TERRITORY", "區域"},
		
        {"LBL_FREQUENCY", "頻率"},
        {"LBL_ONCE", "一次"},
        {"LBL_HOURLY_MINUTE", "每小時/分鐘"},
        {"LBL_DAILY", "每日"},
        {"LBL_WEEKLY", "每週"},
        {"LBL_MONTHLY", "每月"},
        {"LBL_YEARLY", "每年"},
        {"LBL_CUSTOM", "自訂"},
        {"LBL_USE_SAVED_SCHEDULE", "使用已儲存的排程"},
        {"LBL_EVERY", "每隔"},
        {"LBL_HOURS", "小時"},
        {"LBL_MINUTES", "分鐘"},
        {"LBL_DAYS", "天"},
        {"LBL_WEEKS", "週"},
        {"LBL_REPEAT", "重複"},
        {"LBL_BY_DAY", "按天次"},
        {"LBL_BY_DATE", "按日期"},

        {"LBL_LAST_DAY_OF_MONTH", "月底"},

        {"LBL_MONDAY", "星期一"},
        {"LBL_TUESDAY", "星期二"},
        {"LBL_WEDNESDAY", "星期三"},
        {"LBL_THURSDAY", "星期四"},
        {"LBL_FRIDAY", "星期五"},
        {"LBL_SATURDAY", "星期六"},
        {"LBL_SUNDAY", "星期日"},
        {"LBL_JANUARY", "一月"},
        {"LBL_FEBRUARY", "二月"},
        {"LBL_MARCH", "三月"},
        {"LBL_APRIL", "四月"},
        {"LBL_MAY", "五月"},
        {"LBL_JUNE", "六月"},		
        {"LBL_JULY", "七月"},
        {"LBL_AUGUST", "八月"},
        {"LBL_SEPTEMBER", "九月"},
        {"LBL_OCTOBER", "十月"},
        {"LBL_NOVEMBER", "十一月"},
        {"LBL_DECEMBER", "十二月"},

        {"LBL_PACKAGE", "套件"},
        {"LBL_SCHEDULE_NAME", "排程名稱"},
        {"LBL_GET_DETAILS", "取得詳細資訊"},
        // More schedule labels
        {"LBL_START", "開始日期"},		
        {"LBL_REPEAT_UNTIL", "重複截止日期"},		
        {"LBL_END_DATE", "結束日期"},		
        {"LBL_SHOW_CHANGE_TIMES", "顯示/變更時間"},
        {"LBL_CUSTOMIZE_TIMES", "自訂時間"},
        {"LBL_SCHEDULE_TIME", "排程時間"},
        {"LBL_TYPE", "類型"},
        {"LBL_CHANGE", "變更"},
        {"LBL_CHANGE_FREQUENCY", "變更頻率"},		
        {"LBL_REPEATING_EVERY_YEAR","每年重複"},  	
        {"LBL_ADD_TIME", "新增時間"},
        {"LBL_REMOVE_TIME", "移除時間"},
        {"LBL_ADD_BACK", "加回"},

        {"LBL_REPEATING_EVERY_MONTH","重複於每月的"},  
        {"LBL_ONE", "1"},		   
        {"LBL_TWO", "2"},		   
        {"LBL_THREE", "3"}, 		  
        {"LBL_FOUR", "4"},		   
        {"LBL_FIVE", "5"},		   
        {"LBL_SIX", "6"}, 
        {"LBL_SEVEN", "7"},		   
        {"LBL_EIGHT", "8"},		   
        {"LBL_NINE", "9"},		   
        {"LBL_ZERO", "0"},		   

        // Numbers 1 to 31
        {"LBL_1", "1"},		   
        {"LBL_2", "2"},		   
        {"LBL_3", "3"},		   
        {"LBL_4", "4"},		   
        {"LBL_5", "5"},		   
        {"LBL_6", "6"}, 
        {"LBL_7", "7"},		   
        {"LBL_8", "8"},		   
        {"LBL_9", "9"},		   
        {"LBL_10", "10"},		   
        {"LBL_11", "11"},		   
        {"LBL_12", "12"},
        {"LBL_13", "13"},		   
        {"LBL_14", "14"},		   
        {"LBL_15", "15"},		   
        {"LBL_16", "16"},		   
        {"LBL_17", "17"},		   
        {"LBL_18", "18"},
        {"LBL_19", "19"},		   
        {"LBL_20", "20"},		   
        {"LBL_21", "21"},		   
        {"LBL_22", "22"},		   
        {"LBL_23", "23"},		   
        {"LBL_24", "24"},
        {"LBL_25", "25"},		   
        {"LBL_26", "26"},		   
        {"LBL_27", "27"},		   
        {"LBL_28", "28"},		   
        {"LBL_29", "29"},		   
        {"LBL_30", "30"},
        {"LBL_31", "31"},		   


        // Ordinal numbers for weeks of the month
        {"LBL_1_WEEK", "第 1 週"},		   
        {"LBL_2_WEEK", "第 2 週"},		   
        {"LBL_3_WEEK", "第 3 週"}, 		  
        {"LBL_4_WEEK", "第 4 週"},		   
        {"LBL_LAST_WEEK", "過去一週"},		   

        {"LBL_MONTH", "月份"},
        {"LBL_WEEK_OF_MONTH", "當月週次"},
        {"LBL_DAY_OF_WEEK", "一週天次"},

        {"LBL_FIRST", "第一個"},
        {"LBL_SECOND", "第二個"},
        {"LBL_THIRD", "第三個"},		
        {"LBL_FOURTH", "第四個"},		   		
        {"LBL_LAST", "最後一個"},		   		

        {"LBL_SAVE", "儲存"},	
        {"LBL_RESET", "重設"},	

        {"LBL_ADD_ACTION", "新增作業"},
        {"LBL_CREATE_NOTIFICATION", "建立通知"},		
        {"LBL_DELETE_NOTIFICATION", "刪除通知"},
        {"LBL_DELETE_ACTION", "刪除作業"},
        {"LBL_DATA", "資料"},		
        {"LBL_ACTION_SHORT_NAME", "作業簡稱"},		

        {"LBL_ON_SUCCESS", "成功時"},
        {"LBL_ON_WARNING", "警告時"},
        {"LBL_ON_ERROR", "錯誤時"},		   
        {"LBL_REFRESH_LAYOUT_RN", "重新整理 LayoutRN"},
        {"LBL_NAME", "名稱"},
        {"LBL_DISPLAY_NAME", "顯示名稱"},
        {"LBL_LABEL", "標籤"},
        {"LBL_OUTPUT_TEXT", "輸出文字"},

        {"LBL_SAVE_SCHEDULE", "儲存排程"},
        {"LBL_PROCESS_SET_DETAILS", "處理集明細"},
        {"JOBSET_NAME","JobSet 名稱"},
        {"LBL_PROCESSES","處理"},

        {"LBL_PROCESS_DETAILS","處理詳細資訊"},
        {"LBL_SUB","sub"},
        {"LBL_COMMAND_LINK","命令連結"},

        {"LBL_SUBMIT_JOBSET","送出工作集"},
        {"LBL_SUBMIT_JOB","送出工作"},
        {"LBL_SUBMIT_CPJAVAJOB","送出 CPJavaJob2"},
        {"LBL_SCHEDULE_REQUEST_TASKFLOW","ScheduleRequest-taskflow"},

        // Print Options
        {"LBL_SINGLE_SIDED","單面列印"},
        {"LBL_DOUBLE_SIDED_LONG","雙面列印, 長邊翻頁 (雙面)"},
        {"LBL_DOUBLE_SIDED_SHORT","雙面列印, 短邊翻頁 (翻轉)"},
        {"LBL_DEFAULT","預設"},

        // Dialog Box Labels
        {"LBL_SEARCH_AND_SELECT", "搜尋並選取 : 已儲存的排程名稱"},
        {"LBL_LIST_OF_SAVED_SCHEDULES", "按一下即可取得「已儲存的排程」清單"},

        // Output Document Details
        {"LBL_OUTPUT_DOCUMENTS","輸出文件"},	
        {"LBL_ADD_OUTPUT_DOCUMENT","新增輸出文件"},		
        {"LBL_REMOVE_OUTPUT_DOCUMENT","移除輸出文件"},		
        {"LBL_OUTPUT_DOCUMENT_EMPTY_TEXT","未定義任何文件"},		
        {"LBL_OUTPUT_DOCUMENT_TABLE","輸出文件表格"},
        {"LBL_FORMAT", "格式"},

        // Locale
        {"LBL_LOCALE","地區設定"},		

        // Delivery Destination
        {"LBL_EMAIL_ME","寄電子郵件給我"},		
        {"LBL_DESTINATIONS","目的地"},
        {"LBL_ADD_DESTINATION","新增目的地"},
        {"LBL_PRINT","印表機"},	
        {"LBL_EMAIL", "電子郵件"},		   	
        {"LBL_FAX","傳真"},			
        {"LBL_FTP","FTP"},
        {"LBL_WEB_FOLDER","Web 檔案夾"},		
        {"LBL_REMOVE_PRINT","移除列印"},	
        {"LBL_PRINTER","印表機"},		
        {"LBL_NUMBER_OF_COPIES","份數"},	
        {"LBL_SIDE","側邊"},	
        {"LBL_TRAY","紙匣"},		
        {"LBL_PAGES","頁面"},
        {"LBL_ORIENTATION","方向"},
        {"LBL_REMOVE_EMAIL","移除電子郵件"},		
        {"LBL_SERVER_NAME","伺服器名稱"},		
        {"LBL_FROM","寄件者"},			
        {"LBL_TO","收件者"},
        {"LBL_CC","副本"},		
        {"LBL_BCC","密件副本"},
        {"LBL_REPLY_TO","回覆"}, 			
        {"LBL_SUBJECT","主旨"},			
        {"LBL_MESSAGE","訊息"},
        {"LBL_REMOVE_FAX","移除傳真"},
        {"LBL_FAX_SERVER_NAME","傳真伺服器名稱"},
        {"LBL_FAX_NUMBER","傳真號碼"},
        {"LBL_REMOVE_FTP", "移除 FTP"},
        {"LBL_FTP_SERVER","FTP 伺服器"},		
        {"LBL_REMOTE_FILE_NAME","遠端檔案名稱"},

        {"LBL_USERNAME", "使用者名稱"},
        {"LBL_PASSWORD", "密碼"},
        {"LBL_REMOVE_WEB_FOLDER", "移除 Web 檔案夾"},
        {"LBL_WEBFOLDER_SERVER", "WebFolder 伺服器"},

        {"LBL_CONDITION", "條件"},
        {"LBL_RECIPIENT", "收件者"},

        {"LBL_INDEFINITE", "未定義" },
        {"LBL_PRINTER_LIST", "印表機清單"},

        {"INVALID_HOURLY_INTERVAL","輸入有效的「每小時/分鐘」間隔"},
        {"NULL_STARTDATE", "開始日期不可為空值"},
        {"NULL_ENDDATE", "結束日期不可為空值"},
        {"NULL_DATE_OF_MONTH", "至少選取一個每月固定日期"},
        {"NULL_DAY_OF_MONTH", "至少選取一個每週固定日期"},
        {"NULL_WEEK_OF_MONTH", "至少選取一個每月固定週別"},
        {"NULL_MONTH", "至少選取一個月"},
        {"START_BEFORE_CURRENT", "「開始」日期不可早於「目前」日期"},
        {"END_BEFORE_START", "「結束」日期不可早於「開始」日期"},
        {"VO_NOT_FOUND", "找不到「視觀表物件」, "},
        {"PARAMVONAME_NOT_FOUND","JobDefinition 中未指定 ParametersVOName"},
        {"SETCONTEXTAPI_NOT_FOUND", "JobDefinition 中未指定 SetContextAPI"},

        {"JOBDEF_NOT_FOUND", "請提供「工作定義名稱」"},
        {"JOBDEFPKG_NOT_FOUND", "請提供「工作定義套件名稱」"},
        {"JOBSET_NOT_FOUND", "請提供「工作集名稱」"},
        {"JOBSETPKG_NOT_FOUND", "請提供「工作集套件名稱」"},
        {"SCHEDULENAMEPKG_INVALID", "無效的「排程明細」. 請提供有效的「排程明細」"},
        {"SCHEDULENAME_INVALID", "無效的「排程名稱」. 請提供有效的「排程名稱」"},

        {"BIP_REPORT_NOT_FOUND", "找不到「BIP 報表定義」."},
        {"OUTPUT_LOCAL_NOT_DEFINED", "未定義輸出區域化設定."}, 

        {"OUTPUT_DOC_MISSING", "遺漏輸出文件名稱, 無法刪除!!"},
        {"SCHEDULE_DEFINE", "定義排程"}, 
        {"SCHEDULE_DETAILS", "排程明細"},
        {"ON_MANDATORY_FIELD", "且「於」是必要欄位."},
        {"BIP_NOT_CONFIGURED", "未設定 BIP."},

        {"INFORMATION_TITLE", "資訊"},
        {"BTN_SUBMIT_ACCESSIBLE","送出(&M)"},
        {"BTN_CANCEL_ACCESSIBLE","取消(&C)"},
        {"JOB_DEF_TABLE_SUMMARY","工作定義清單"},

        {"CHANGE_FREQUENCY_WARNING","將遺失所有自訂時間. 確定嗎?"},
        {"CHANGE_FREQUENCY_WARNING_TITLE","警告"},		  		  		  		  

        {"NOTIFICATIONS_NOT_DEFINED","未定義任何通知"},
        {"EMPTY_RECIPIENT_NAME","收件者名稱不可空白."},
        {"EMPTY_CONDITION","條件不可空白."},
        {"ERROR_FROM_CUSTOM_TF_PRESUBMIT","驗證參數時發生錯誤. 請檢查參數並送出."},
        {"BTN_CLOSE_ACCESSIBLE","關閉(&C)"}, 
        // Recurrence and notification lists
        {"LIST_OF_RECURRENCES", "週期清單"},
        {"LIST_OF_NOTIFICATIONS", "通知清單"},
        {"NO_RECURRENCE_FOUND", "找不到週期."},

        {"ERROR_HEADER", "錯誤"}, 		  
        {"WARNING_HEADER", "警告"} 
    };
}
