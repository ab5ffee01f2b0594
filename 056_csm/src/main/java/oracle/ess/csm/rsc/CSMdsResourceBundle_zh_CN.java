/*
 * Supplies the Simplified Chinese (zh_CN) texts for the ESS customization migration messages,
 * covering export, import, backup, restore, abort, transfer and MDS instance setup steps.
 * ResourceBundle.getBundle selects this class by its _zh_CN name suffix when the base bundle is
 * requested for that locale. It creates the class through the implicit public no-argument
 * constructor and reads the key/value pairs through getContents. Keys missing here are looked up
 * in parent bundles along the usual locale fallback chain, and getString throws
 * MissingResourceException if no bundle has them. Each message appears as a _DETAIL and _SHORT key
 * pair, and in this bundle both keys of every pair carry the same text.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only the table has to be supplied, because lookup, caching
 * and key enumeration come from the superclass; getString casts the stored Object to String, so
 * every value in the table is a String literal.
 */
public class CSMdsResourceBundle_zh_CN extends ListResourceBundle {

    /**
     * Each row is a two-element array of key then value. Keys are matched exactly, so a key must
     * match the base bundle and the calling code character for character, including its spelling,
     * or the lookup falls back or fails. A null key or value makes the superclass throw
     * NullPointerException when it loads the table, and if a key appeared twice the later row
     * would win. Values that end in a space, such as the completed-successfully totals, keep that
     * space so that text placed after them stays separated. The comma after the last row is legal
     * in a Java array initializer.
     */
    static final Object[][] contents = {
        {"DISPLAY_NAME", "移植企业调度程序服务 (ESS) 模块"},
        {"DESCRIPTION", "企业调度程序服务 (ESS) 元数据的定制集移植"},
        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "已创建档案元数据存储"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "已创建档案元数据存储"},        
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "已创建档案元数据存储以进行还原"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "已创建档案元数据存储以进行还原"},
        {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "中止导出操作已启动"},
        {"ABORT_FOR_EXPORT_INITIATED_SHORT", "中止导出操作已启动"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "当前定制的备份创建操作已启动"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "当前定制的备份创建操作已启动"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "已成功完成备份操作。需要备份的 MDS 文档总数为 "},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "已成功完成备份操作。需要备份的 MDS 文档总数为 "},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "清除旧备份文件 (如果已存在)"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "清除旧备份文件 (如果已存在)"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "清除旧备份文件操作已完成"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "清除旧备份文件操作已完成"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "检查是否已在 EXPORT 阶段创建 ESS 定制 Artifact"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "检查是否已在 EXPORT 阶段创建 ESS 定制 Artifact"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "导出功能已启动"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "导出功能已启动"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "已成功完成导出操作。导出的 MDS 文档总数为 "},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "已成功完成导出操作。导出的 MDS 文档总数为 "},       
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "导入功能出现异常错误"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "导入功能出现异常错误"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "导出功能出现异常错误"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "导出功能出现异常错误"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "备份导入功能出现异常错误"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "备份导入功能出现异常错误"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "还原期间出现异常错误"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "还原期间出现异常错误"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "已成功删除生成的 ESS 定制 Artifact"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "已成功删除生成的 ESS 定制 Artifact"},       
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "中止导出期间出现异常错误"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "中止导出期间出现异常错误"},        
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "提取 MDS 档案实例"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "提取 MDS 档案实例"},
        {"FETCHING_MDS_DB_INSTANCE_DETAIL", "提取 MDS 数据库实例"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT", "提取 MDS 数据库实例"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "导入功能已启动"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "导入功能已启动"},       
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "已成功完成导入操作。导入的 MDS 文档总数为 "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "已成功完成导入操作。导入的 MDS 文档总数为 "},        
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS 数据库实例已初始化"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS 数据库实例已初始化"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS 数据库传输实例已初始化"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS 数据库传输实例已初始化"},
        {"TRANSFER_COMPLETED_DETAIL", "传输已完成"},
        {"TRANSFER_COMPLETED_SHORT", "传输已完成"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS 档案实例已创建"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS 档案实例已创建"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS 档案实例已提取"}, 
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS 档案实例已提取"},       
        {"MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS 数据库实例已提取"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT", "MDS 数据库实例已提取"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS 数据库实例已启动以进行还原"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS 数据库实例已启动以进行还原"},       
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS 数据库传输实例已启动以进行还原"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS 数据库传输实例已启动以进行还原"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS 档案实例已创建以进行还原"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS 档案实例已创建以进行还原"},        
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "未找到要导出的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "未找到要导出的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "未找到要导入的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "未找到要导入的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "未找到要备份的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "未找到要备份的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "未找到要还原的 ESS 定制"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "未找到要还原的 ESS 定制"},      
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "EXPORT 期间未生成 ESS 定制的 Artifact"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "EXPORT 期间未生成 ESS 定制的 Artifact"},        
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "还原功能已启动"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "还原功能已启动"},        
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "已成功完成还原操作。需要还原的 MDS 文档总数为 "},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT",  "已成功完成还原操作。需要还原的 MDS 文档总数为 "},
        
    };

    /**
     * ListResourceBundle calls this the first time a key or the key set is requested and turns the
     * rows into an internal map, so later lookups do not read this array again.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the shared static table itself rather than a copy, so every instance of this
        // bundle reads the same rows.
        return contents;
    }
}
