/*
 * Supplies the Czech text for the ESS metadata migration messages through the standard Java
 * ResourceBundle lookup. A static two-column table pairs each message key with its translated
 * string. ListResourceBundle reads that table through getContents when the first key is requested
 * and builds its own lookup map from it. Callers get the bundle with ResourceBundle.getBundle and
 * then call getString with a key. The messages cover the export, import, backup and restore
 * phases, and most keys come in _DETAIL and _SHORT pairs whose two entries carry identical text in
 * this table.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The _cs suffix on the class name lets ResourceBundle.getBundle pick this class when the
 * requested locale's language is Czech. For that match to happen, the part of the name before the
 * suffix must equal the family name the caller passes. A key missing here is looked up in the
 * parent bundle that getBundle links in, if one exists. If no bundle holds the key, getString
 * throws MissingResourceException. Because this class only overrides getContents, all lookup,
 * caching and key enumeration come from ListResourceBundle.
 */
public class CSMdsResourceBundle_cs extends ListResourceBundle
{
    /**
     * Each row must hold exactly two entries, a String key first and its value second, because
     * ListResourceBundle casts the first entry to String and stores the second as the value. A
     * null key or value makes loading throw NullPointerException. If a key appears twice, the
     * later row overwrites the earlier one. Keys must match the strings callers pass to getString
     * character for character, spelling included, so renaming one here alone turns that lookup
     * into a miss. The Czech letters are written as Unicode escapes, which the compiler turns into
     * real characters. The completion messages end in a space, so an appended count such as 12
     * reads "je 12".
     */
    static final Object[][] contents =
    {
        //This is specifically the Czech Language, code is cs.
        { "DISPLAY_NAME","Migrovat modul slu\u017eby Enterprise Scheduler Service (ESS)"},
        { "DESCRIPTION", "Vlastn\u00ed nastaven\u00ed migrace metadat slu\u017eby Enterprise Scheduler Service (ESS)" },
        { "ARCHIVE_METADATA_STORE_CREATED_DETAIL","Bylo vytvo\u0159eno \u00falo\u017ei\u0161t\u011b metadat archivu" },
        { "ARCHIVE_METADATA_STORE_CREATED_SHORT","Bylo vytvo\u0159eno \u00falo\u017ei\u0161t\u011b metadat archivu" },
        { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL","Bylo vytvo\u0159eno \u00falo\u017ei\u0161t\u011b metadat archivu pro obnoven\u00ed" },
        { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT","Bylo vytvo\u0159eno \u00falo\u017ei\u0161t\u011b metadat archivu pro obnoven\u00ed" },
        { "ABORT_FOR_EXPORT_INITIATED_DETAIL","Bylo inicializov\u00e1no zru\u0161en\u00ed exportu" },
        { "ABORT_FOR_EXPORT_INITIATED_SHORT","Bylo inicializov\u00e1no zru\u0161en\u00ed exportu" },
        { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL","Bylo inicializov\u00e1no vytvo\u0159en\u00ed z\u00e1lohy pro aktu\u00e1ln\u00ed p\u0159izp\u016fsoben\u00ed" },
        { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT","Bylo inicializov\u00e1no vytvo\u0159en\u00ed z\u00e1lohy pro aktu\u00e1ln\u00ed p\u0159izp\u016fsoben\u00ed" },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL","Z\u00e1loha byla \u00fasp\u011b\u0161n\u011b dokon\u010dena. Celkov\u00fd po\u010det z\u00e1lohovan\u00fdch dokument\u016f MDS je " },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT","Z\u00e1loha byla \u00fasp\u011b\u0161n\u011b dokon\u010dena. Celkov\u00fd po\u010det z\u00e1lohovan\u00fdch dokument\u016f MDS je " },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL","Maz\u00e1n\u00ed star\u00fdch soubor\u016f z\u00e1lohy, pokud n\u011bjak\u00e9 existuj\u00ed" },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT","Maz\u00e1n\u00ed star\u00fdch soubor\u016f z\u00e1lohy, pokud n\u011bjak\u00e9 existuj\u00ed" },
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL","Maz\u00e1n\u00ed star\u00fdch soubor\u016f z\u00e1lohy bylo dokon\u010deno" },
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT","Maz\u00e1n\u00ed star\u00fdch soubor\u016f z\u00e1lohy bylo dokon\u010deno" },
        { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL","Prob\u00edh\u00e1 kontrola, zda b\u011bhem f\u00e1ze EXPORT byly \u010di nebyly vytvo\u0159eny p\u0159izp\u016fsoben\u00e9 artefakty ESS" },
        { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT","Prob\u00edh\u00e1 kontrola, zda b\u011bhem f\u00e1ze EXPORT byly \u010di nebyly vytvo\u0159eny p\u0159izp\u016fsoben\u00e9 artefakty ESS" },
        { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL","Byla inicializov\u00e1na funkce exportu" },
        { "EXPORT_FUNCTIONALITY_INITIATED_SHORT","Byla inicializov\u00e1na funkce exportu" },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL","Export byl \u00fasp\u011b\u0161n\u011b dokon\u010den. Celkov\u00fd po\u010det exportovan\u00fdch dokument\u016f MDS je " },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT","Export byl \u00fasp\u011b\u0161n\u011b dokon\u010den. Celkov\u00fd po\u010det exportovan\u00fdch dokument\u016f MDS je " },
        { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","Do\u0161lo k v\u00fdjimce ve funkci importu" },
        { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","Do\u0161lo k v\u00fdjimce ve funkci importu" },
        { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","Do\u0161lo k v\u00fdjimce ve funkci exportu" },
        { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","Do\u0161lo k v\u00fdjimce ve funkci exportu" },
        { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","Do\u0161lo k v\u00fdjimce ve funkci importu z\u00e1lohy" },
        { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","Do\u0161lo k v\u00fdjimce ve funkci importu z\u00e1lohy" },
        { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","B\u011bhem obnoven\u00ed do\u0161lo k v\u00fdjimce" },
        { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT","B\u011bhem obnoven\u00ed do\u0161lo k v\u00fdjimce" },
        { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","P\u0159izp\u016fsoben\u00e9 vytvo\u0159en\u00e9 artefakty ESS byly \u00fasp\u011b\u0161n\u011b odstran\u011bny" },
        { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","P\u0159izp\u016fsoben\u00e9 vytvo\u0159en\u00e9 artefakty ESS byly \u00fasp\u011b\u0161n\u011b odstran\u011bny" },
        { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","P\u0159i ru\u0161en\u00ed exportu do\u0161lo k v\u00fdjimce" },
        { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","P\u0159i ru\u0161en\u00ed exportu do\u0161lo k v\u00fdjimce" },
        { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","Na\u010d\u00edt\u00e1n\u00ed instance archivu MDS" },
        { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","Na\u010d\u00edt\u00e1n\u00ed instance archivu MDS" },
        { "FETCHING_MDS_DB_INSTANCE_DETAIL","Na\u010d\u00edt\u00e1n\u00ed instance DB MDS" },
        { "FETCHING_MDS_DB_INSTANCE_SHORT","Na\u010d\u00edt\u00e1n\u00ed instance DB MDS" },
        { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL","Byla inicializov\u00e1na funkce importu" },
        { "IMPORT_FUNCTIONALITY_INITIATED_SHORT","Byla inicializov\u00e1na funkce importu" },
        { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","Import byl \u00fasp\u011b\u0161n\u011b dokon\u010den. Celkov\u00fd po\u010det importovan\u00fdch dokument\u016f MDS je " },
        { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","Import byl \u00fasp\u011b\u0161n\u011b dokon\u010den. Celkov\u00fd po\u010det importovan\u00fdch dokument\u016f MDS je " },
        { "MDS_DB_INSTANCE_INITIALIZED_DETAIL","Byla inicializov\u00e1na instance DB MDS" },
        { "MDS_DB_INSTANCE_INITIALIZED_SHORT","Byla inicializov\u00e1na instance DB MDS" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","Byla inicializov\u00e1na instance p\u0159enosu DB MDS" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","Byla inicializov\u00e1na instance p\u0159enosu DB MDS" },
        { "TRANSFER_COMPLETED_DETAIL","P\u0159enos byl dokon\u010den" },
        { "TRANSFER_COMPLETED_SHORT","P\u0159enos byl dokon\u010den" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","Byla vytvo\u0159ena instance archivu MDS" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT","Byla vytvo\u0159ena instance archivu MDS" },
        { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL","Byla na\u010dtena instance archivu MDS" },
        { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT","Byla na\u010dtena instance archivu MDS" },
        { "MDS_DB_INSTANCE_FETCHED_DETAIL","Byla na\u010dtena instance DB MDS" },
        { "MDS_DB_INSTANCE_FETCHED_SHORT","Byla na\u010dtena instance DB MDS" },
        { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Byla inicializov\u00e1na instance DB MDS pro obnoven\u00ed" },
        { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Byla inicializov\u00e1na instance DB MDS pro obnoven\u00ed" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Byla inicializov\u00e1na instance p\u0159enosu DB MDS pro obnoven\u00ed" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Byla inicializov\u00e1na instance p\u0159enosu DB MDS pro obnoven\u00ed" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","Byla vytvo\u0159ena instance archivu MDS pro obnoven\u00ed" },
        { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","Byla vytvo\u0159ena instance archivu MDS pro obnoven\u00ed" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro export" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro export" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro import" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro import" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro z\u00e1lohov\u00e1n\u00ed" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro z\u00e1lohov\u00e1n\u00ed" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro obnoven\u00ed" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT","Nebylo nalezeno \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00ed ESS pro obnoven\u00ed" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","Zat\u00edm nebyly vytvo\u0159eny \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00e9 artefakty ESS (b\u011bhem EXPORTU)" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","Zat\u00edm nebyly vytvo\u0159eny \u017e\u00e1dn\u00e9 p\u0159izp\u016fsoben\u00e9 artefakty ESS (b\u011bhem EXPORTU)" },
        { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL","Byla inicializov\u00e1na funkce obnoven\u00ed" },
        { "RESTORE_FUNCTIONALITY_INITIATED_SHORT","Byla inicializov\u00e1na funkce obnoven\u00ed" },
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","Obnoven\u00ed bylo \u00fasp\u011b\u0161n\u011b dokon\u010deno. Celkov\u00fd po\u010det obnoven\u00fdch dokument\u016f MDS je " },
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","Obnoven\u00ed bylo \u00fasp\u011b\u0161n\u011b dokon\u010deno. Celkov\u00fd po\u010det obnoven\u00fdch dokument\u016f MDS je " },
    };

    // This method returns the key/value pairs of the localized
        // messages to the caller.
        protected Object[][] getContents()
        {
                // ListResourceBundle calls this while building its lookup map on the first key
                // request, not on every getString call, so the rows are read once for each bundle
                // instance. Returning the static field means every instance of this class reads
                // the same array. Keys are taken from the rows exactly as listed, and their order
                // in the array does not affect lookup results. A caller that enumerates keys
                // through getKeys sees every key in this table, plus any that come from a linked
                // parent bundle.
                return contents;
        }

}
