/*
 * Supplies Traditional Chinese (zh_TW) message text for the ESS customization export, import,
 * backup and restore steps through the standard ResourceBundle mechanism. The class holds one
 * static table of key/value pairs, and ListResourceBundle reads it through getContents the first
 * time a key is looked up, building its own lookup map from it. Keys come in pairs ending in
 * _DETAIL and _SHORT, and each pair here carries the same text, so a caller gets identical wording
 * whichever form it asks for. The completion messages whose keys mention a total number end with a
 * space, so a value appended after them stays separated.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class when the base name
 * oracle.ess.csm.rsc.CSMdsResourceBundle is requested for a locale that resolves to zh_TW; a key
 * not found here is searched for in parent bundles, and getString throws MissingResourceException
 * if no bundle in the chain has it.
 */
public class CSMdsResourceBundle_zh_TW  extends ListResourceBundle {
    /**
     * Each row must hold exactly two elements, a String key followed by a non-null value;
     * ListResourceBundle throws NullPointerException for a null key or value, and if a key
     * appeared twice the later row would replace the earlier one. Lookups match keys by exact
     * string equality, so callers must use them as spelled here, for example
     * CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL. The values are plain text with no MessageFormat
     * placeholders, so a lookup alone substitutes nothing into them.
     */
    static final Object[][] contents = {
        
        { "DISPLAY_NAME", "移轉企業排程器服務 (ESS) 模組" },
        { "DESCRIPTION", "自訂移轉企業排程器服務 (ESS) 描述資料" },

        { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "已建立存檔描述資料存放區" },
        { "ARCHIVE_METADATA_STORE_CREATED_SHORT", "已建立存檔描述資料存放區" },
        { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "已建立回復時要使用的存檔描述資料存放區" },
        { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "已建立回復時要使用的存檔描述資料存放區" },

        { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "已起始中止匯出作業" },
        { "ABORT_FOR_EXPORT_INITIATED_SHORT", "已起始中止匯出作業" },

        { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "已起始目前自訂項的備份建立作業" },
        { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "已起始目前自訂項的備份建立作業" },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "已順利完成備份. 需要備份的 MDS 文件總數為 " },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "已順利完成備份. 需要備份的 MDS 文件總數為 " },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "正在清除舊備份檔案 (如果已經存在)" },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "正在清除舊備份檔案 (如果已經存在)" },
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "已完成舊備份檔案清除" },
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "已完成舊備份檔案清除" },

        { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "正在檢查在 EXPORT 階段是否已建立 ESS 自訂的使用者自建物件" },
        { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "正在檢查在 EXPORT 階段是否已建立 ESS 自訂的使用者自建物件" },
        { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "已起始匯出功能" },
        { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "已起始匯出功能" },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "已順利完成匯出. 匯出的 MDS 文件總數為 " },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "已順利完成匯出. 匯出的 MDS 文件總數為 " },
        
        { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "匯入功能發生異常狀況" },
        { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "匯入功能發生異常狀況" },
        { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "匯出功能發生異常狀況" },
        { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "匯出功能發生異常狀況" },
        { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "「備份匯入」功能發生異常狀況" },
        { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "「備份匯入」功能發生異常狀況" },
        { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "回復時發生異常狀況" },
        { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "回復時發生異常狀況" },
        { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "已順利刪除 ESS 自訂產生的使用者自建物件" },
        { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "已順利刪除 ESS 自訂產生的使用者自建物件" },
        { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "中止匯出時發生異常狀況" },
        { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "中止匯出時發生異常狀況" },
        { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "正在擷取 MDS 存檔執行處理" },
        { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "正在擷取 MDS 存檔執行處理" },
        { "FETCHING_MDS_DB_INSTANCE_DETAIL", "正在擷取 MDS 資料庫執行處理" },
        { "FETCHING_MDS_DB_INSTANCE_SHORT", "正在擷取 MDS 資料庫執行處理" },
        { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "已起始匯入功能" },
        { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "已起始匯入功能" },
        { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "已順利完成匯入. 匯入的 MDS 文件總數為 " },
        { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "已順利完成匯入. 匯入的 MDS 文件總數為 " },
        { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "已起始 MDS 資料庫執行處理" },
        { "MDS_DB_INSTANCE_INITIALIZED_SHORT", "已起始 MDS 資料庫執行處理" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "已起始 MDS 資料庫傳輸執行處理" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "已起始 MDS 資料庫傳輸執行處理" },
        { "TRANSFER_COMPLETED_DETAIL", "已完成傳輸" },
        { "TRANSFER_COMPLETED_SHORT", "已完成傳輸" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "已建立 MDS 存檔執行處理" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "已建立 MDS 存檔執行處理" },
        { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "已擷取 MDS 存檔執行處理" },
        { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "已擷取 MDS 存檔執行處理" },
        { "MDS_DB_INSTANCE_FETCHED_DETAIL", "已擷取 MDS 資料庫執行處理" },
        { "MDS_DB_INSTANCE_FETCHED_SHORT", "已擷取 MDS 資料庫執行處理" },

        { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "已起始回復時要使用的 MDS 資料庫執行處理" },
        { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "已起始回復時要使用的 MDS 資料庫執行處理" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "已起始回復時要使用的 MDS 資料庫傳輸執行處理" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "已起始回復時要使用的 MDS 資料庫傳輸執行處理" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "已建立回復時要使用的 MDS 存檔執行處理" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "已建立回復時要使用的 MDS 存檔執行處理" },

        { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "找不到任何 ESS 自訂項來進行匯出" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "找不到任何 ESS 自訂項來進行匯出" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "找不到任何 ESS 自訂項來進行匯入" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "找不到任何 ESS 自訂項來進行匯入" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "找不到任何 ESS 自訂項來進行備份" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "找不到任何 ESS 自訂項來進行備份" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "找不到任何 ESS 自訂項來進行回復" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "找不到任何 ESS 自訂項來進行回復" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "在 EXPORT 期間尚未產生任何 ESS 自訂的使用者自建物件" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "在 EXPORT 期間尚未產生任何 ESS 自訂的使用者自建物件" },
        
        { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "已起始回復功能" },
        { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "已起始回復功能" },
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "已順利完成回復. 需要回復的 MDS 文件總數為 " },
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "已順利完成回復. 需要回復的 MDS 文件總數為 " }
    };

    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle calls this
     * when it first builds its lookup map for a bundle instance, so later changes to the array's
     * rows would not reach lookups on that instance.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
