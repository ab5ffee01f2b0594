/*
 * Supplies Traditional Chinese (Taiwan) text for the messages of the Managed File Transfer schema
 * upgrade plugin as key and text pairs. Each row of the table is a two-element array holding a
 * String key and its String text. Nine message keys come as a group of five rows: the base message
 * plus rows whose keys add the suffixes -ACTION, -CAUSE, -ID and -TYPE. The -ID rows hold the
 * codes MFT-05501 to MFT-05509, one per group, and the -TYPE rows hold NOTIFICATION, ERROR or
 * INCIDENT_ERROR. The progress messages MFT_DATA_UPGRADED, MFT_DATA_UPGRADING, MFT_UPGRADED,
 * MFT_UPGRADE_STARTED, MFT_UPGRADE_VALID and MFT_UPGRADING have only the base row.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Holds no instance state, so all text comes from the static contents table. MFT_ALREADY_UPGRADED
 * and MFT_INCOMPATABLE_REPOSITORY carry a {0} placeholder where the schema version goes, so
 * whoever formats those two messages has to pass that version as the first argument.
 */
public class MFTUAPluginResourceBundle_zh_TW extends ComponentResourceBundle {
    /**
     * Resource Bundle requires this method to be implemented.
     * @return Object[][]
     */
    protected Object[][] getContents() {
        // Returns the one static array on every call rather than a copy, so all instances share
        // the same rows. Keys are matched as exact strings, so a lookup has to use each key with
        // the spelling written in the table.
        return contents;
    }

    /**
     * Array which contains the resource keys and messages.
     */
    static final Object[][] contents = {
			{"MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer 綱要版本 {0} 是最新的版本. 不需要升級."},
			{"MFT_ALREADY_UPGRADED-ACTION", "不需要使用者動作."},
			{"MFT_ALREADY_UPGRADED-CAUSE", "指定的 Oracle Managed File Transfer 資料庫綱要版本是最新的版本. 不需要升級."},
			{"MFT_ALREADY_UPGRADED-ID", "MFT-05503"},
			{"MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION"},
			{"MFT_CHARSET_CHECK_FAILED", "驗證目標 Managed File Transfer 綱要中的字元集時發生錯誤"},
			{"MFT_CHARSET_CHECK_FAILED-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_CHARSET_CHECK_FAILED-CAUSE", "驗證目標 Managed File Transfer 綱要中的字元集時發生某個 SQL 錯誤."},
			{"MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505"},
			{"MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR"},
			{"MFT_DATA_UPGRADED", "已升級 Oracle Managed File Transfer 資料."},
			{"MFT_DATA_UPGRADE_ERROR", "升級 Oracle Managed File Transfer 資料時發生錯誤."},
			{"MFT_DATA_UPGRADE_ERROR-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_DATA_UPGRADE_ERROR-CAUSE", "在 Oracle Managed File Transfer 資料升級期間發生未預期的錯誤."},
			{"MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509"},
			{"MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
			{"MFT_DATA_UPGRADING", "已開始升級 Oracle Managed File Transfer 資料."},
			{"MFT_ERROR_CLOSING_LOG", "關閉 Managed File Transfer 綱要升級日誌檔時發生錯誤."},
			{"MFT_ERROR_CLOSING_LOG-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_ERROR_CLOSING_LOG-CAUSE", "關閉 Managed File Transfer 綱要升級日誌檔時發生未預期的錯誤."},
			{"MFT_ERROR_CLOSING_LOG-ID", "MFT-05507"},
			{"MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR"},
			{"MFT_INCOMPATABLE_REPOSITORY", "不支援從 Oracle Managed File Transfer 綱要版本 {0} 升級."},
			{"MFT_INCOMPATABLE_REPOSITORY-ACTION", "請參考 Oracle Managed File Transfer Upgrade Guide 以瞭解支援的升級版本."},
			{"MFT_INCOMPATABLE_REPOSITORY-CAUSE", "升級的是不支援的基礎綱要版本."},
			{"MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502"},
			{"MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR"},
			{"MFT_INVALID_STATUS", "Oracle Managed File Transfer 綱要狀態無效."},
			{"MFT_INVALID_STATUS-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_INVALID_STATUS-CAUSE", "指定的 Oracle Managed File Transfer 資料庫綱要無效."},
			{"MFT_INVALID_STATUS-ID", "MFT-05508"},
			{"MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR"},
			{"MFT_NOT_VALID", "Oracle Managed File Transfer 綱要升級無效."},
			{"MFT_NOT_VALID-ACTION", "請從備份回復 Managed File Transfer 綱要, 然後重試. 查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」."},
			{"MFT_NOT_VALID-CAUSE", "指定的 Managed File Transfer 綱要已更新但無效."},
			{"MFT_NOT_VALID-ID", "MFT-05501"},
			{"MFT_NOT_VALID-TYPE", "ERROR"},
			{"MFT_RESOURCE_CLOSE_ERROR", "在 Managed File Transfer 綱要升級期間關閉資源時發生錯誤"},
			{"MFT_RESOURCE_CLOSE_ERROR-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_RESOURCE_CLOSE_ERROR-CAUSE", "在 Managed File Transfer 綱要升級期間關閉資源時發生某個錯誤"},
			{"MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506"},
			{"MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR"},
			{"MFT_UPGRADED", "已升級 Oracle Managed File Transfer 綱要."},
			{"MFT_UPGRADE_ERROR", "升級 Oracle Managed File Transfer 綱要時發生錯誤."},
			{"MFT_UPGRADE_ERROR-ACTION", "請查看 Oracle Managed File Transfer 元件日誌檔中的錯誤訊息. 請先更正問題, 然後再執行一次「輔助程式」. 如果無法更正問題, 請洽詢「Oracle 客戶服務部」."},
			{"MFT_UPGRADE_ERROR-CAUSE", "在 Oracle Managed File Transfer 綱要升級期間發生未預期的錯誤."},
			{"MFT_UPGRADE_ERROR-ID", "MFT-05504"},
			{"MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
			{"MFT_UPGRADE_STARTED", "已開始升級 Oracle Managed File Transfer 綱要. 在「綱要更新修正程式」模式下執行."},
			{"MFT_UPGRADE_VALID", "Oracle Managed File Transfer 綱要升級有效."},
			{"MFT_UPGRADING", "正在升級 Oracle Managed File Transfer 綱要."}
    };
}
