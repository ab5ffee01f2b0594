/*
 * Holds the English texts for an Enterprise Scheduler Service metadata migration module: its
 * display name, its description and progress and error messages for export, import, backup,
 * restore, abort and transfer steps. The class is a Java ListResourceBundle, so callers never read
 * the table directly. They go through ResourceBundle lookups, which call getContents once on first
 * use, build a key-to-value map from the returned rows and answer every later lookup from that
 * map. Every message key comes as a _DETAIL and a _SHORT pair, and within each pair both keys map
 * to the same text.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied. Lookup, caching and
 * fallback come from the platform. A locale-specific variant would be a sibling class named with a
 * locale suffix, and keys it lacks fall back to this base bundle.
 */
public class CSMdsResourceBundle extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates class-based bundles through reflection, so this class needs
     * a public constructor with no arguments. Removing it, or adding parameters, would make the
     * bundle fail to load at runtime, not at compile time.
     */
    public CSMdsResourceBundle()
    {
    }

    /**
     * ListResourceBundle calls this method once, the first time the bundle is asked for a key or
     * its key set. It then copies the rows into its own lookup map. A null key or a null value in
     * any row makes that first load throw NullPointerException, so every row must keep both
     * entries.
     */
    protected Object[][] getContents()
    {
        // This returns the shared static table itself, so every instance of the bundle reads the
        // same rows. The bundle reads them when it loads its lookup, so edits made to the array
        // after that load do not change the answers it gives.
        return contents;
    }

    /**
     * Each inner array is one row, with the String key first and its value second. Keys are
     * matched case-sensitively, and a name with no row here makes getString throw
     * MissingResourceException. For example, getString("TRANSFER_COMPLETED_SHORT") returns
     * "Transfer completed". All values are Strings, so getString never meets a value of another
     * type. The texts ending in "is " or "are " keep their trailing space so that a number joined
     * after them reads as a sentence: the EXPORT_COMPLETED value followed by 12 gives "Export
     * completed successfully. Total number of exported MDS docs are 12". When adding a message,
     * add both its _DETAIL and _SHORT keys and keep every key unique within the table. The field
     * is package-private, so other classes in this package can also read the rows directly,
     * without going through a bundle lookup.
     */
    static final Object contents[][] = {
        {
            "DISPLAY_NAME", "Migrate Enterprise Scheduler Service (ESS) Module"
        }, {
            "DESCRIPTION", "Custom set migration of Enterprise Scheduler Service (ESS) metadata"
        }, {
            "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Archive metadata store created"
        }, {
            "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Archive metadata store created"
        }, {
            "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Archive metadata store created for restore"
        }, {
            "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Archive metadata store created for restore"
        }, {
            "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Abort for export initiated"
        }, {
            "ABORT_FOR_EXPORT_INITIATED_SHORT", "Abort for export initiated"
        }, {
            "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Backup creation for current customization initiated"
        }, {
            "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Backup creation for current customization initiated"
        }, {
            "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Backup completed successfully. Total number of MDS docs need to backup is "
        }, {
            "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Backup completed successfully. Total number of MDS docs need to backup is "
        }, {
            "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Cleaning old bakcup files, if already exist"
        }, {
            "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Cleaning old bakcup files, if already exist"
        }, {
            "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Cleaning old bakcup files completed"
        }, {
            "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Cleaning old bakcup files completed"
        }, {
            "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Checking whether ESS customized artifacts has been created or not, during EXPORT phase"
        }, {
            "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Checking whether ESS customized artifacts has been created or not, during EXPORT phase"
        }, {
            "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Export functionality initiated"
        }, {
            "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Export functionality initiated"
        }, {
            "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Export completed successfully. Total number of exported MDS docs are "
        }, {
            "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Export completed successfully. Total number of exported MDS docs are "
        }, {
            "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Exception occured in import functionality"
        }, {
            "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Exception occured in import functionality"
        }, {
            "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Exception occured in export functionality"
        }, {
            "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Exception occured in export functionality"
        }, {
            "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Exception occured Backup Import functionality"
        }, {
            "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Exception occured Backup Import functionality"
        }, {
            "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Exception occured during restore"
        }, {
            "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Exception occured during restore"
        }, {
            "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "ESS customized generated artifacts has been deleted successfully"
        }, {
            "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "ESS customized generated artifacts has been deleted successfully"
        }, {
            "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Exception occured during abort export"
        }, {
            "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Exception occured during abort export"
        }, {
            "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Fetching MDS archive instance"
        }, {
            "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Fetching MDS archive instance"
        }, {
            "FETCHING_MDS_DB_INSTANCE_DETAIL", "Fetching MDS DB instance"
        }, {
            "FETCHING_MDS_DB_INSTANCE_SHORT", "Fetching MDS DB instance"
        }, {
            "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Import functionality initiated"
        }, {
            "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Import functionality initiated"
        }, {
            "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Import completed successfully. Total number of imported MDS docs are "
        }, {
            "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Import completed successfully. Total number of imported MDS docs are "
        }, {
            "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS DB instance initialized"
        }, {
            "MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS DB instance initialized"
        }, {
            "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS DB transfer instance initialized"
        }, {
            "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS DB transfer instance initialized"
        }, {
            "TRANSFER_COMPLETED_DETAIL", "Transfer completed"
        }, {
            "TRANSFER_COMPLETED_SHORT", "Transfer completed"
        }, {
            "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS Archive Instance created"
        }, {
            "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS Archive Instance created"
        }, {
            "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS archive instance fetched"
        }, {
            "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS archive instance fetched"
        }, {
            "MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS DB instance fetched"
        }, {
            "MDS_DB_INSTANCE_FETCHED_SHORT", "MDS DB instance fetched"
        }, {
            "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS DB instance initiated for restore"
        }, {
            "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS DB instance initiated for restore"
        }, {
            "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS DB transfer instance initiated for restore"
        }, {
            "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS DB transfer instance initiated for restore"
        }, {
            "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS archive instance created for restore"
        }, {
            "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS archive instance created for restore"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "No ESS customization found to export"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "No ESS customization found to export"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "No ESS customization found to import"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "No ESS customization found to import"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "No ESS customization found to backup"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "No ESS customization found to backup"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "No ESS customization found to restore"
        }, {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "No ESS customization found to restore"
        }, {
            "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "No ESS customized artifacts has been generated yet, during EXPORT"
        }, {
            "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "No ESS customized artifacts has been generated yet, during EXPORT"
        }, {
            "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Restore functionality initiated"
        }, {
            "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Restore functionality initiated"
        }, {
            "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Restore completed successfully. Total number of MDS docs need to resotre is "
        }, {
            "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Restore completed successfully. Total number of MDS docs need to resotre is "
        }
    };

}
