/*
 * Supplies the Arabic text for the scheduler metadata migration messages as a ListResourceBundle,
 * so ResourceBundle.getBundle can pick it for an Arabic locale through the "_ar" suffix on the
 * class name. The static contents table pairs each message key with its translated text, and
 * getContents hands that table to ListResourceBundle, which turns it into its key map and answers
 * getString and getObject lookups from it. Keys cover the component's display name and
 * description, then status and error messages for export, import, backup, restore and abort steps.
 * Most messages come as a _DETAIL and _SHORT pair with the same text here. No state is changed
 * after class loading.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * CSMdsResourceBundle_ar is a descendant of
 * java ListResourceBundle and has contents
 * for MDS.
 */
public class CSMdsResourceBundle_ar extends ListResourceBundle
{
    /**
     * Each row is a two-element array, key first and localized value second, and
     * ListResourceBundle requires both to be non-null Strings or objects when it loads them.
     * Lookups are case-sensitive and must use a key exactly as spelled in this table, so a key
     * with a changed letter would not be found here. If getBundle also linked a parent bundle, a
     * lookup that misses this table is passed on to that parent. The DETAIL and SHORT variant of a
     * message hold identical Arabic text in this bundle, so either key gives the same string. The
     * values for the four "completed successfully, total number" keys (backup, export, import and
     * restore) end with a space. Any text joined after them therefore starts one space after the
     * sentence, for example a count of 12 would follow as "... هو 12". The blank lines and
     * comments between rows only group related keys. They do not affect lookup, and row order does
     * not matter because entries are found by key.
     */
    static final Object[][] contents = {
            //for the component
            {"DISPLAY_NAME","ترحيل الوحدة النمطية لـ Enterprise Scheduler Service (ESS)"},
            {"DESCRIPTION","ترحيل المجموعة المخصصة لميتاديتا Enterprise Scheduler Service (ESS)"},

    {"ARCHIVE_METADATA_STORE_CREATED_DETAIL","تم إنشاء مخزن بيانات تعريف الأرشيف" },
    {"ARCHIVE_METADATA_STORE_CREATED_SHORT","تم إنشاء مخزن بيانات تعريف الأرشيف" },

    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL","تم إنشاء مخزن بيانات تعريف الأرشيف للاستعادة" },
    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT","تم إنشاء مخزن بيانات تعريف الأرشيف للاستعادة" },

    {"ABORT_FOR_EXPORT_INITIATED_DETAIL","إحباط التصدير الذي تم بدؤه" },
    {"ABORT_FOR_EXPORT_INITIATED_SHORT","إحباط التصدير الذي تم بدؤه" },

    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL","تم بدء إنشاء نسخ احتياطي للتخصيص الحالي" },
    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT","تم بدء إنشاء نسخ احتياطي للتخصيص الحالي" },

    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL","اكتمل النسخ الاحتياطي بنجاح. العدد الإجمالي لمستندات MDS المطلوب نسخها احتياطيًا هو " },
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT","اكتمل النسخ الاحتياطي بنجاح. العدد الإجمالي لمستندات MDS المطلوب نسخها احتياطيًا هو " },

    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL","تنظيف ملفات النسخ الاحتياطي القديمة، إن كانت موجودة بالفعل" },
    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT","تنظيف ملفات النسخ الاحتياطي القديمة، إن كانت موجودة بالفعل" },

    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL","اكتمل تنظيف ملفات النسخ الاحتياطي القديمة" },
    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT","اكتمل تنظيف ملفات النسخ الاحتياطي القديمة" },

    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL","التحقق مما إذا تم إنشاء الأدوات التي تم تخصيصها بواسطة ESS أم لا، أثناء مرحلة EXPORT" },
    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT","التحقق مما إذا تم إنشاء الأدوات التي تم تخصيصها بواسطة ESS أم لا، أثناء مرحلة EXPORT" },

    {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL","تم بدء وظيفة التصدير" },
    {"EXPORT_FUNCTIONALITY_INITIATED_SHORT","تم بدء وظيفة التصدير" },

    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL","اكتمل التصدير بنجاح. إجمالي عدد مستندات MDS التي تم تصديرها هو " },
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT","اكتمل التصدير بنجاح. إجمالي عدد مستندات MDS التي تم تصديرها هو " },

    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","حدث استثناء في وظيفة الاستيراد" },
    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","حدث استثناء في وظيفة الاستيراد" },

    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","حدث استثناء في وظيفة التصدير" },
    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","حدث استثناء في وظيفة التصدير" },


    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","حدث استثناء أثناء النسخ الاحتياطي لوظيفة الاستيراد" },
    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","حدث استثناء أثناء النسخ الاحتياطي لوظيفة الاستيراد" },



    {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","حدث استثناء أثناء الاستعادة" },
    {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT","حدث استثناء أثناء الاستعادة" },

    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","تم حذف البيانات الاصطناعية المنشأة والتي تم تخصيصها بواسطة ESS بنجاح" },
    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","تم حذف البيانات الاصطناعية المنشأة والتي تم تخصيصها بواسطة ESS بنجاح" },

    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","حدث استثناء أثناء إحباط التصدير" },
    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","حدث استثناء أثناء إحباط التصدير" },



    {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","جلب مثيل أرشيف MDS" },
    {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","جلب مثيل أرشيف MDS" },



    {"FETCHING_MDS_DB_INSTANCE_DETAIL","جلب مثيل قاعدة بيانات MDS" },
    {"FETCHING_MDS_DB_INSTANCE_SHORT","جلب مثيل قاعدة بيانات MDS" },
    {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL","تم بدء وظيفة الاستيراد" },
    {"IMPORT_FUNCTIONALITY_INITIATED_SHORT","تم بدء وظيفة الاستيراد" },
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","اكتمل الاستيراد بنجاح. إجمالي عدد مستندات MDS التي تم استيرادها هو " },
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","اكتمل الاستيراد بنجاح. إجمالي عدد مستندات MDS التي تم استيرادها هو " },
    {"MDS_DB_INSTANCE_INITIALIZED_DETAIL","تم بدء مثيل قاعدة بيانات MDS" },
    {"MDS_DB_INSTANCE_INITIALIZED_SHORT","تم بدء مثيل قاعدة بيانات MDS" },


    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","تم بدء مثيل نقل قاعدة بيانات MDS" },
    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","تم بدء مثيل نقل قاعدة بيانات MDS" },


    {"TRANSFER_COMPLETED_DETAIL","اكتمل النقل" },
    {"TRANSFER_COMPLETED_SHORT","اكتمل النقل" },


    {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","تم إنشاء مثيل أرشيف MDS" },
    {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT","تم إنشاء مثيل أرشيف MDS" },

    {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL","تم جلب مثيل أرشيف MDS" },
    {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT","تم جلب مثيل أرشيف MDS" },

    {"MDS_DB_INSTANCE_FETCHED_DETAIL","تم جلب مثيل قاعدة بيانات MDS" },
    {"MDS_DB_INSTANCE_FETCHED_SHORT","تم جلب مثيل قاعدة بيانات MDS" },
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","تم بدء مثيل قاعدة بيانات MDS للاستعادة" },
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","تم بدء مثيل قاعدة بيانات MDS للاستعادة" },

    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","تم بدء مثيل نقل قاعدة بيانات MDS للاستعادة" },
    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","تم بدء مثيل نقل قاعدة بيانات MDS للاستعادة" },

    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","تم إنشاء مثيل أرشيف MDS للاستعادة" },
    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","تم إنشاء مثيل أرشيف MDS للاستعادة" },

    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL","لم يتم العثور على تخصيص ESS للتصدير" },
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT","لم يتم العثور على تخصيص ESS للتصدير" },

    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL","لم يتم العثور على تخصيص ESS للاستيراد" },
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT","لم يتم العثور على تخصيص ESS للاستيراد" },


    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL","لم يتم العثور على تخصيص ESS لإجراء النسخ الاحتياطي" },
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT","لم يتم العثور على تخصيص ESS لإجراء النسخ الاحتياطي" },


    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL","لم يتم العثور على تخصيص ESS للاستعادة" },
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT","لم يتم العثور على تخصيص ESS للاستعادة" },

    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","لم يتم إنشاء أدوات تم تخصيصها بواسطة ESS حتى الآن، أثناء EXPORT" },
    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","لم يتم إنشاء أدوات تم تخصيصها بواسطة ESS حتى الآن، أثناء EXPORT" },



    {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL","تم بدء وظيفة الاستعادة" },
    {"RESTORE_FUNCTIONALITY_INITIATED_SHORT","تم بدء وظيفة الاستعادة" },


    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","اكتملت الاستعادة بنجاح. العدد الإجمالي لمستندات MDS المطلوب استعادتها هو " },
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","اكتملت الاستعادة بنجاح. العدد الإجمالي لمستندات MDS المطلوب استعادتها هو " },

  };

  /**
   * gets the contents.
   * @return contents
   */
  protected Object[][] getContents()
  {
     // Returns the same static array on every call rather than a new copy. ListResourceBundle
     // reads it when it first builds its internal key map, so its rows are consulted then instead
     // of on each lookup.
     return contents;
  }

}
