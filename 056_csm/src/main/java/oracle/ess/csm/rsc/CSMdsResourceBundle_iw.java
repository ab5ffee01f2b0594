/*
 * Supplies the Hebrew text for the ESS metadata customization migration messages through the
 * standard ResourceBundle lookup. The only data is a two-column table of keys and texts, and
 * getContents hands it to ListResourceBundle, which builds its own lookup map from it on the first
 * key request. Keys come in _DETAIL and _SHORT pairs that carry identical text here, grouped by
 * migration step: archive store creation, backup, export, import, restore, abort and the
 * exceptions for each. A key absent from this table is searched for in the parent bundles that
 * ResourceBundle.getBundle chains on, and getObject throws MissingResourceException if none of
 * them has it.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The _iw suffix on the class name is the locale part that ResourceBundle.getBundle appends to the
 * base name when it looks for Hebrew text. getBundle creates the class by reflection, so it must
 * stay public and keep a public no-argument constructor, which is the implicit one here.
 */
public class CSMdsResourceBundle_iw extends ListResourceBundle {

    /**
     * Each row is {key, text}. Keys must be non-null Strings and texts non-null; otherwise loading
     * the bundle fails with a ClassCastException or NullPointerException. If a key appears twice,
     * the later row silently replaces the earlier one in the lookup map. Keys must match the
     * callers' spelling exactly, character for character, so rename one only together with every
     * lookup of it. The backup, export, import and restore completion texts end in a space after
     * their last word. Anything appended directly to them is therefore set off by that space, so
     * appending 42 gives the text followed by " 42". The \" inside those texts is an escaped quote
     * that belongs to a Hebrew abbreviation; it does not end the string.
     */
    static final Object[][] contents = {
        {"DISPLAY_NAME", "העבר מודול Enterprise Scheduler Service (ESS)."},
        {"DESCRIPTION", "הגירת סל התאמות אישיות של מטאדטה של Enterprise Scheduler Service (ESS)."},

        // Metadata Store creation msgs
        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "נוצר מחסן מטאדטה של ארכיב"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "נוצר מחסן מטאדטה של ארכיב"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL",
         "נוצר מחסן מטאדטה של ארכיב, לצורך אחסון מחדש"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT",
         "נוצר מחסן מטאדטה של ארכיב, לצורך אחסון מחדש"},

        // ABORT Export process
        {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "אותחלה נטישה לצורך יצוא"},
        {"ABORT_FOR_EXPORT_INITIATED_SHORT", "אותחלה נטישה לצורך יצוא"},

        // Backup msgs
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL",
         "אותחלה יצירת גיבוי לצורך התאמה אישית נוכחית"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT",
         "אותחלה יצירת גיבוי לצורך התאמה אישית נוכחית"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL",
         "הגיבוי הושלם בהצלחה. סה\"כ מספר מסמכי MDS שצריך לגבות הוא "},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT",
         "הגיבוי הושלם בהצלחה. סה\"כ מספר מסמכי MDS שצריך לגבות הוא "},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL",
         "מנקה קובצי גיבויים ישנים, אם כבר קיימים"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT",
         "מנקה קובצי גיבויים ישנים, אם כבר קיימים"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "ניקוי קובצי גיבויים ישנים הושלם"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "ניקוי קובצי גיבויים ישנים הושלם"},

        // ESS customized artifacts messages during export phase
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL",
         "בודק אם נוצרו או לא נוצרו ארטיפקטים מותאמים אישית של ESS, במהלך שלב EXPORT"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT",
         "בודק אם נוצרו או לא נוצרו ארטיפקטים מותאמים אישית של ESS, במהלך שלב EXPORT"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "פונקציונליות היצוא אותחלה"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "פונקציונליות היצוא אותחלה"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL",
         "היצוא הושלם בהצלחה. סה\"כ מספר מסמכי MDS שיוצאו הוא "},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT",
         "היצוא הושלם בהצלחה. סה\"כ מספר מסמכי MDS שיוצאו הוא "},

        // Exception occurred in import functionality
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "אירע חריג בפונקציונליות היבוא"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "אירע חריג בפונקציונליות היבוא"},

        // Exception occurred in export functionality
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "אירע חריג בפונקציונליות היצוא"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "אירע חריג בפונקציונליות היצוא"},

        // Exception occurred in backup and restore functionality
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL",
         "אירע חריג בגיבוי פונקציונליות היבוא"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT",
         "אירע חריג בגיבוי פונקציונליות היבוא"},

        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "אירע חריג בעת שחזור"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "אירע חריג בעת שחזור"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL",
         "ארטיפקטים שהופקו בהתאמה אישית ב-ESS, נמחקו בהצלחה"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT",
         "ארטיפקטים שהופקו בהתאמה אישית ב-ESS, נמחקו בהצלחה"},

        // Exception occurred in export abort process
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "אירע חריג בעת נטישת היצוא"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "אירע חריג בעת נטישת היצוא"},

        // Fetching MDS archive
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "שולף מופע ארכיב של MDS"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "שולף מופע ארכיב של MDS"},

        {"FETCHING_MDS_DB_INSTANCE_DETAIL", "שולף מופע מסד נתונים של MDS"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT", "שולף מופע מסד נתונים של MDS"},

        // Import messages
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "פונקציונליות היבוא אותחלה"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "פונקציונליות היבוא אותחלה"},

        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL",
         "היבוא הושלם בהצלחה. סה\"כ מספר מסמכי MDS שיובאו הוא "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT",
         "היבוא הושלם בהצלחה. סה\"כ מספר מסמכי MDS שיובאו הוא "},

        // MDS instance messages
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "מופע מסד נתונים של MDS אותחל"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "מופע מסד נתונים של MDS אותחל"},

        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "מופע העברת מסד נתונים של MDS אותחל"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "מופע העברת מסד נתונים של MDS אותחל"},

        {"TRANSFER_COMPLETED_DETAIL", "ההעברה הושלמה"},
        {"TRANSFER_COMPLETED_SHORT", "ההעברה הושלמה"},

        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "מופע ארכיב של MDS נוצר"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "מופע ארכיב של MDS נוצר"},

        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "מופע ארכיב של MDS נשלף"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "מופע ארכיב של MDS נשלף"},

        {"MDS_DB_INSTANCE_FETCHED_DETAIL", "מופע מסד נתונים של MDS נשלף"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT", "מופע מסד נתונים של MDS נשלף"},

        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL",
         "מופע מסד נתונים של MDS אותחל לשחזור"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT",
         "מופע מסד נתונים של MDS אותחל לשחזור"},

        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL",
         "מופע העברת מסד נתונים של MDS אותחל לשחזור"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT",
         "מופע העברת מסד נתונים של MDS אותחל לשחזור"},

        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL",
         "מופע ארכיב של MDS נוצר לשחזור"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT",
         "מופע ארכיב של MDS נוצר לשחזור"},

        // No customizations found for export
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL",
         "לא נמצאה כל התאמה אישית ב-ESS ליצוא"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT",
         "לא נמצאה כל התאמה אישית ב-ESS ליצוא"},

        // No customizations found for import
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL",
         "לא נמצאה כל התאמה אישית ב-ESS ליבוא"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT",
         "לא נמצאה כל התאמה אישית ב-ESS ליבוא"},

        // No customizations found for backup
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL",
         "לא נמצאה כל התאמה אישית ב-ESS לגיבוי"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT",
         "לא נמצאה כל התאמה אישית ב-ESS לגיבוי"},

        // No customizations found for restore
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL",
         "לא נמצאה כל התאמה אישית ב-ESS לשחזור"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT",
         "לא נמצאה כל התאמה אישית ב-ESS לשחזור"},

        // ESS customized artifacts messages
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL",
            "טרם הופקו ארטיפקטים מותאמים אישית של ESS, במהלך EXPORT"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT",
            "טרם הופקו ארטיפקטים מותאמים אישית של ESS, במהלך EXPORT"},

        // Restore process started
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "פונקציונליות השחזור אותחלה"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "פונקציונליות השחזור אותחלה"},

        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL",
         "השחזור הושלם בהצלחה. סה\"כ מספר מסמכי MDS שצריך לשחזר הוא "},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT",
         "השחזור הושלם בהצלחה. סה\"כ מספר מסמכי MDS שצריך לשחזר הוא "}};

    /**
     * ListResourceBundle calls this itself to load its map, and code that wants a message calls
     * getString or getObject on the bundle instead. Both the DETAIL and the SHORT variant have to
     * be present for every message that a caller requests in both forms.
     */
    @Override
    protected Object[][] getContents() {
        // The static array is returned as is, not a copy. ListResourceBundle reads it once into
        // its own map on the first lookup, so changes made to the array after that do not show up
        // in lookups on an already loaded bundle.
        return contents;
    }
}
