/*
 * Copies ESS customization documents for one customization set between the current MDS database
 * instance and an archive file, in four ways: export and backup go from the database to the
 * archive, and import and restore go from the archive to the database. Each operation follows the
 * same pattern. It posts a localized IN_PROGRESS status after every step through
 * CSMigratorUtil.updateCustomizationSetStatus, runs EssCSMigratorUtil.transferEssMetaCustomization
 * with the shared docPatternList, posts a final status that carries the transferred document
 * count, and on any exception posts ERRORED and rethrows. A finally block releases the archive MDS
 * instance by name. Export also writes a CSV read-me of the transferred documents, using the
 * CSV_HEADERS field built in the constructor.
 */
package oracle.ess.csm.model.impl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.customizationset.util.CSMigratorUtil;
import oracle.adf.share.logging.ADFLogger;
import oracle.ess.csm.model.EssCSMigrator;
import oracle.ess.csm.model.util.CSMESSLogger;
import oracle.ess.csm.model.util.CSMFileUtil;
import oracle.ess.csm.model.util.EssCSMigratorUtil;
import oracle.ess.csm.model.util.ResourceUtils;
import oracle.ess.csm.util.CSMEssUtil;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.TransferUnitResult;
import oracle.mds.transfer.store.ArchiveMetadataStore;

/**
 * Holds no per-call state: docPatternList and CSV_HEADERS are set once in the constructor and then
 * only read, and each public method keeps its MDS instances in locals that it releases itself.
 */
public class EssCSMigratorImpl implements EssCSMigrator {

    /**
     * Fills the shared pattern list and the CSV header before any operation runs. Every export,
     * import, backup and restore call on this object then uses these same two patterns, whatever
     * criteriaMap it receives.
     */
    public EssCSMigratorImpl() {
        // These two patterns are the only ones added, and all four transfer calls pass this list
        // unchanged, so they fix which MDS documents can be migrated.
        docPatternList.add("/oracle/apps/ess/**");
        docPatternList.add("/oracle/apps/ess/custom/**");
        // Nine column names joined by commas with no trailing comma. createCSVReadMeFile writes
        // them once as the first line of the read-me, so they must stay in the same order as the
        // fields it writes in each row.
        CSV_HEADERS =
                "Last Updated By," + "Last Update Date (with timestamp)," + "Module," + "Sub Module,"
                + "Sub Sub Module," + "Detail Hierarchy 1," + "Detail Hierarchy 2," + "Detail Hierarchy 3,"
                + "Detail Hierarchy 4";
    }

    /**
     * A static logger shared by every instance. Step details go out at finest, and exceptions from
     * export, import, backup, restore and CSV writing go out at severe.
     */
    private static ADFLogger _logger = CSMESSLogger.getLogger();
    /**
     * Field separator for the CSV rows. Values are appended with no quoting.
     */
    private final String COMMA = ",";
    /**
     * Line terminator for the CSV. It is a plain "\n" on every platform, not the system line
     * separator.
     */
    private final String NEW_LINE = "\n";
    /**
     * Supplies the locale for every ResourceUtils.getCSMESSViewMessage lookup, so all DETAIL and
     * SHORT status texts are in the same locale. getLocale is called again for each message rather
     * than cached.
     */
    private CSMEssUtil _csmEssUtil = new CSMEssUtil();
    /**
     * This list is package-private and shared by export, import, backup and restore.
     * backupEssMetadata's list parameter of the same name hides it, so backup names it as this.docPatternList.
     */
    List<String> docPatternList = new ArrayList<String>();
    /**
     * Final, so the constructor has to assign it exactly once. It is read only by
     * createCSVReadMeFile.
     */
    private final String CSV_HEADERS;

    /**
     * Exports from the database instance into a new archive under pCustomizationSetLoc, then
     * writes a CSV read-me that lists what was transferred. Status updates are tagged "Export".
     * criteriaMap is never read here.
     */
    @Override
    public void exportEssMetadata(Number customizationSetId, String pCustomizationSetLoc,
                                  Map<String, Object[]> criteriaMap) throws Exception {
        // Both instances start as null so that the finally block can tell whether the archive
        // instance was ever obtained before it releases it.
        MDSInstance mdsDBInstance = null;
        MDSInstance mdsArchiveInstance = null;
        // This runs before the try block. If creating the temp directory or the archive path
        // fails, the exception propagates with no ERRORED status posted, and no release is
        // attempted because nothing has been opened yet.
        CSMFileUtil.createTempDir(pCustomizationSetLoc);
        // The archive's absolute path comes from the location and the customization set id. The
        // same path is later given to getMDSArchiveInstance.
        String absArchivePath = CSMFileUtil.createArchiveFilePath(pCustomizationSetLoc, customizationSetId);
        // Taken once and passed as the start time in every status update of this call, together
        // with the current time. For example, an update posted 2000 ms after the start sends
        // (start_time, start_time + 2000).
        long start_time = System.currentTimeMillis();
        try {
            // The first status is posted before any MDS work, so a failure in the next step still
            // leaves an INITIATED record ahead of the ERRORED one.
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("EXPORT_FUNCTIONALITY_INITIATED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXPORT_FUNCTIONALITY_INITIATED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false, start_time,
                                                        System.currentTimeMillis());
            // The database instance comes from the utility, not from ADFContext as in import and
            // restore. Only the archive instance is released in finally.
            mdsDBInstance = EssCSMigratorUtil.getCurrentMDSDBInstance();
            _logger.finest("MDS DB instance initialized..." + mdsDBInstance);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIALIZED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIALIZED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false, start_time,
                                                        System.currentTimeMillis());
            // Getting the archive instance for absArchivePath is what makes it non-null, which in
            // turn makes the finally block release it.
            mdsArchiveInstance = EssCSMigratorUtil.getMDSArchiveInstance(absArchivePath);
            _logger.finest("MDS DB transfer instance initialized..." + mdsArchiveInstance.getName());
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false, start_time,
                                                        System.currentTimeMillis());

            // Database first and archive second. This order is what makes the call an export, and
            // the same argument order is used by backup.
            List transferResult =
                EssCSMigratorUtil.transferEssMetaCustomization(mdsDBInstance, mdsArchiveInstance, docPatternList);

            _logger.finest("transferResult in EXPORT mode = " + transferResult);
            // The raw List is handed to a parameter typed List<TransferUnitResult>, so its
            // elements are read as TransferUnitResult there. IOExceptions are caught and logged
            // inside that method, so a failed read-me does not stop the export from reaching
            // SUCCESS.
            createCSVReadMeFile(pCustomizationSetLoc, transferResult);

            // Posted after both the transfer and the CSV write, so it only appears once the
            // read-me attempt has also returned.
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("TRANSFER_COMPLETED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("TRANSFER_COMPLETED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false, start_time,
                                                        System.currentTimeMillis());

            // Set the status to report - export completed successfully
            String successStatusDetail = null, successStatusShort = null;
            // The count is appended straight onto the localized text. For example, 12 transferred
            // units give the DETAIL message followed by "12". A null result and an empty result
            // both fall through to the else branch.
            if (null != transferResult && transferResult.size() > 0) {
                _logger.finest("ESS EXPORT MODE transferResult count ..." + transferResult.size());
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
            } else {
                // A missing or empty result: the count appended is 0.
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL",
                                                           _csmEssUtil.getLocale()) + 0;
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT",
                                                           _csmEssUtil.getLocale()) + 0;
            }
            // The SUCCESS update in export is the only status call in this class that passes true
            // for that boolean argument. Every other update, including the SUCCESS calls of import
            // and restore, passes false.
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "SUCCESS", successStatusDetail, successStatusShort,
                                                        "Export", true, start_time,
                                                        System.currentTimeMillis());
        } catch (Exception exportEx) {
            // Any Exception, including one thrown by a status update inside the try, ends up here.
            // The ERRORED status is posted before the exception is rethrown.
            _logger.severe("Exception occured in exportEssMetadata = " + exportEx);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS", "ERRORED",
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false, start_time,
                                                        System.currentTimeMillis());
            // The original exception is rethrown unchanged. If the ERRORED update itself throws,
            // that newer exception propagates instead.
            throw exportEx;
        } finally {
            // Runs on success and on failure alike. If the archive instance was never obtained,
            // nothing is released.
            if (mdsArchiveInstance != null) {
                MDSInstance.releaseInstance(mdsArchiveInstance.getName());
            }
        }
    }

    /**
     * Imports documents from the archive at absArchivePath into the current MDS database instance,
     * with status updates tagged "Import". It builds the archive instance itself from an
     * ArchiveMetadataStore and a PConfig instead of using getMDSArchiveInstance. criteriaMap is
     * never read.
     */
    @Override
    public void importEssMetadata(Number customizationSetId, String absArchivePath,
                                  Map<String, Object[]> criteriaMap) throws Exception {
        MDSInstance mdsDBInstance = null;
        MDSInstance mdsArchiveInstance = null;
        MDSTransfer mdsDBTransferInstance = null;
        MDSTransfer archiveTransferInstance = null;
        ArchiveMetadataStore mArchiveStore = null;
        // One start time is used by every status update in this call, so each update reports the
        // time elapsed since the import began.
        long startTimeForBackingUpFunctionality = System.currentTimeMillis();
        try {
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("IMPORT_FUNCTIONALITY_INITIATED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("IMPORT_FUNCTIONALITY_INITIATED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // Casts the object returned by getMDSInstanceAsObject of the current ADFContext. If
            // that object is not an MDSInstance, a ClassCastException is thrown, which leads to
            // the ERRORED status.
            mdsDBInstance = ((MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject());
            _logger.finest("MDS DB Instance initialized ..." + mdsDBInstance.getName());
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIALIZED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIALIZED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // Only the creation of the transfer object is reported. A failure at this point stops
            // the import before any archive store is opened.
            mdsDBTransferInstance = MDSTransfer.getInstance(mdsDBInstance);
            _logger.finest("MDS DB Transfer Instance initialized ...");
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // When absArchivePath is null, this whole block is skipped. The store, the
            // archive-instance updates and the archive instance are never created, and
            // mdsArchiveInstance is still null when it is passed as the source in the transfer
            // below.
            if (absArchivePath != null) {
                // Create the Archive Metadata Store
                mArchiveStore = ArchiveMetadataStore.createStore(absArchivePath);
                // Logged only after createStore has returned, so the log line confirms that the
                // store exists.
                _logger.finest("Create ArchiveMetadataStore " + absArchivePath);

                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "IN_PROGRESS",
                                                            ResourceUtils.getCSMESSViewMessage("ARCHIVE_METADATA_STORE_CREATED_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("ARCHIVE_METADATA_STORE_CREATED_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Import", false,
                                                            startTimeForBackingUpFunctionality,
                                                            System.currentTimeMillis());

                // Set up your target MDSConfiguration
                PConfig targetPConfig = new PConfig(mArchiveStore);
                {
                    // The archive instance is built on a PConfig that wraps only the archive
                    // store, with null for the other two arguments. It is the one instance
                    // released in finally.
                    mdsArchiveInstance = EssCSMigratorUtil.createMDSInstance(null, targetPConfig, null);

                    _logger.finest("MDS Archive Instance created ...");
                    CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                                "IN_PROGRESS",
                                                                ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_CREATED_DETAIL",
                                                                                                   _csmEssUtil.getLocale()),
                                                                ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_CREATED_SHORT",
                                                                                                   _csmEssUtil.getLocale()),
                                                                "Import", false,
                                                                startTimeForBackingUpFunctionality,
                                                                System.currentTimeMillis());
                }
            }
            // Archive first and database second, which is the reverse of export. This order is
            // what writes archived customizations into the database.
            List transferResult =
                EssCSMigratorUtil.transferEssMetaCustomization(mdsArchiveInstance, mdsDBInstance, docPatternList);
            _logger.finest("transferResult in IMPORT mode ..." + transferResult);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("TRANSFER_COMPLETED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("TRANSFER_COMPLETED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // Set the status to report - import completed successfully

            String successStatusDetail = null, successStatusShort = null;
            // Unlike export, the "not found" branch appends no count, so a null or empty result
            // shows only the localized message.
            if (null != transferResult && transferResult.size() > 0) {
                _logger.finest("transferResult count in IMPORT mode..." + transferResult.size());
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
            } else {
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL",
                                                           _csmEssUtil.getLocale());
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT",
                                                           _csmEssUtil.getLocale());
            }
            // Import reaches SUCCESS, not BACKUP_DONE, and passes false where export passes true.
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "SUCCESS", successStatusDetail, successStatusShort,
                                                        "Import", false,
                                                        startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
        } catch (Exception ex) {
            // The ERRORED message keys are specific to import, so a reader of the status can tell
            // which operation failed.
            _logger.severe("Exception Occured in importEssMetadata = " + ex);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS", "ERRORED",
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false,
                                                        startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            throw ex;
        } finally {
            // Only the archive instance created here is released. The database instance taken from
            // ADFContext is not released by this method.
            if (mdsArchiveInstance != null) {
                MDSInstance.releaseInstance(mdsArchiveInstance.getName());
            }
        }
    }

    /**
     * Copies the current ESS customizations from the MDS database into a backup archive at
     * absArchivePath before an import. The field's patterns are used, as in restore. Status
     * updates are tagged "Import", and the final status is BACKUP_DONE rather than SUCCESS.
     * criteriaMap is not read.
     */
    @Override
    public void backupEssMetadata(Number customizationSetId, String absArchivePath,
                                  List<String> docPatternList,
                                  Map<String, Object[]> criteriaMap) throws Exception {
        MDSInstance mdsDBInstance = null;
        MDSInstance mdsArchiveInstance = null;
        // As in the other operations, every status update in backup shares this start time.
        long startTimeForBackingUpFunctionality = System.currentTimeMillis();
        try {
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // When absArchivePath is null, no file check or deletion happens, and the null path
            // still goes on to getMDSArchiveInstance below.
            if (absArchivePath != null) {
                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "IN_PROGRESS",
                                                            ResourceUtils.getCSMESSViewMessage("CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Import", false,
                                                            startTimeForBackingUpFunctionality,
                                                            System.currentTimeMillis());
                _logger.finest("Creating CSM ESS Backup file during backupEssMetadata");
                // The backup file is whatever file sits at absArchivePath.
                File essCSMJar = new File(absArchivePath);
                // Any earlier backup at the same path is removed first, so the archive instance
                // below is obtained for a path with no old file in place.
                if (essCSMJar.exists()) {
                    _logger.finest("Deleting CSM ESS Backup file during backupEssMetadata = " + essCSMJar.getName());
                    // The boolean result of delete is not checked, so the COMPLETED status that
                    // follows is posted whether or not the file was actually removed.
                    essCSMJar.delete();
                }
                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "IN_PROGRESS",
                                                            ResourceUtils.getCSMESSViewMessage("CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Import", false,
                                                            startTimeForBackingUpFunctionality,
                                                            System.currentTimeMillis());
            }
            _logger.finest("Fetching MDS archive instance");
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("FETCHING_MDS_ARCHIVE_INSTANCE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // The archive is obtained before the database instance, which is the reverse of
            // export's order. The transfer direction is still database to archive.
            mdsArchiveInstance = EssCSMigratorUtil.getMDSArchiveInstance(absArchivePath);
            _logger.finest("MDS archive instance fetched = " + mdsArchiveInstance);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_FETCHED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            _logger.finest("Fetching MDS DB instance");
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("FETCHING_MDS_DB_INSTANCE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("FETCHING_MDS_DB_INSTANCE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            // Fetched from the same utility that export uses. It is not released in finally.
            mdsDBInstance = EssCSMigratorUtil.getCurrentMDSDBInstance();
            _logger.finest("MDS DB instance fetched = " + mdsDBInstance);

            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_FETCHED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_FETCHED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false, startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());

            // Direction is database to archive, using the fields' patterns, the ones restore reads back.
            List transferResult =
                EssCSMigratorUtil.transferEssMetaCustomization(mdsDBInstance, mdsArchiveInstance, this.docPatternList);
            _logger.finest("transferResult in BACKUP mode= " + transferResult);

            String successStatusDetail = null, successStatusShort = null;
            // As in import, the "not found" branch appends no count. A null or empty result gives
            // just the NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP texts.
            if (null != transferResult && transferResult.size() > 0) {
                _logger.finest("transferResult count ..." + transferResult.size());
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
            } else {
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL",
                                                           _csmEssUtil.getLocale());
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT",
                                                           _csmEssUtil.getLocale());
            }
            // BACKUP_DONE is posted here instead of SUCCESS, with the operation still tagged
            // "Import".
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "BACKUP_DONE", successStatusDetail,
                                                        successStatusShort, "Import", false,
                                                        startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
        } catch (Exception backupEx) {
            // Logged at severe, and then the backup-specific ERRORED keys are posted before the
            // exception is rethrown.
            _logger.severe("Exception occured in backupEssMetadata = " + backupEx);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS", "ERRORED",
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Import", false,
                                                        startTimeForBackingUpFunctionality,
                                                        System.currentTimeMillis());
            throw backupEx;
        } finally {
            // Releasing the archive instance by name here happens whether the backup succeeded or
            // failed.
            if (mdsArchiveInstance != null) {
                MDSInstance.releaseInstance(mdsArchiveInstance.getName());
            }
        }
    }

    /**
     * Restores documents from the archive at absArchivePath back into the current MDS database
     * instance, with status updates tagged "Restore". The steps match import: the database
     * instance comes from ADFContext, and the archive instance is built from an
     * ArchiveMetadataStore and a PConfig. criteriaMap is never read.
     */
    @Override
    public void restoreEssMetadata(Number customizationSetId, String absArchivePath,
                                   Map<String, Object[]> criteriaMap) throws Exception {
        MDSInstance mdsDBInstance = null;
        MDSInstance mdsArchiveInstance = null;
        MDSTransfer mdsDBTransferInstance = null;
        ArchiveMetadataStore mArchiveStore = null;
        // Passed as the start time to every restore status update.
        long startTimeForRestoreFunctionality = System.currentTimeMillis();
        try {
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("RESTORE_FUNCTIONALITY_INITIATED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("RESTORE_FUNCTIONALITY_INITIATED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Restore", false, startTimeForRestoreFunctionality,
                                                        System.currentTimeMillis());
            // The same cast as in import. A context object that is not an MDSInstance fails here
            // and leads to the restore ERRORED status.
            mdsDBInstance = ((MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject());
            _logger.finest("MDS DB Instance initialized ..." + mdsDBInstance.getName());

            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Restore", false, startTimeForRestoreFunctionality,
                                                        System.currentTimeMillis());

            // Reported with restore-specific message keys. A failure here stops the restore before
            // the archive is touched.
            mdsDBTransferInstance = MDSTransfer.getInstance(mdsDBInstance);
            _logger.finest("MDS DB Transfer Instance initialized ...");
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Restore", false, startTimeForRestoreFunctionality,
                                                        System.currentTimeMillis());
            // With a null path, the archive instance stays null and is passed as the transfer
            // source, exactly as in import.
            if (absArchivePath != null) {
                // Create the Archive Metadata Store
                mArchiveStore = ArchiveMetadataStore.createStore(absArchivePath);
                _logger.finest("Create ArchiveMetadataStore " + absArchivePath);

                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "IN_PROGRESS",
                                                            ResourceUtils.getCSMESSViewMessage("ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Restore", false,
                                                            startTimeForRestoreFunctionality,
                                                            System.currentTimeMillis());

                // Set up your target MDSConfiguration
                PConfig targetPConfig = new PConfig(mArchiveStore);
                {
                    // Built the same way as in import, and it is the instance that finally
                    // releases.
                    mdsArchiveInstance = EssCSMigratorUtil.createMDSInstance(null, targetPConfig, null);
                    _logger.finest("MDS Archive Instance created ...");
                    CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                                "IN_PROGRESS",
                                                                ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL",
                                                                                                   _csmEssUtil.getLocale()),
                                                                ResourceUtils.getCSMESSViewMessage("MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT",
                                                                                                   _csmEssUtil.getLocale()),
                                                                "Restore", false,
                                                                startTimeForRestoreFunctionality,
                                                                System.currentTimeMillis());
                }
            }
            // Archive first and database second, so the backup archive's documents are written
            // back into the database. Restore reads the same field patterns that backup used when
            // it wrote them.
            List transferResult =
                EssCSMigratorUtil.transferEssMetaCustomization(mdsArchiveInstance, mdsDBInstance, docPatternList);
            _logger.finest("transferResult in RESTORE mode " + transferResult);

            String successStatusDetail = null, successStatusShort = null;
            // The count is appended only when it is positive. For example, 5 units give the
            // RESTORE_COMPLETED text followed by "5". Null or empty gives the bare
            // NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE texts.
            if (null != transferResult && transferResult.size() > 0) {
                _logger.finest("transferResult count ..." + transferResult.size());
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT",
                                                           _csmEssUtil.getLocale()) + transferResult.size();
            } else {
                successStatusDetail =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL",
                                                           _csmEssUtil.getLocale());
                successStatusShort =
                        ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT",
                                                           _csmEssUtil.getLocale());
            }
            // Restore posts SUCCESS with "Restore" as the operation tag.
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "SUCCESS", successStatusDetail, successStatusShort,
                                                        "Restore", false,
                                                        startTimeForRestoreFunctionality,
                                                        System.currentTimeMillis());
        } catch (Exception ex) {
            // The ERRORED status that follows uses restore's own message keys.
            _logger.severe("Exception Occured in importEssMetadata = " + ex);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS", "ERRORED",
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_DURING_RESTORE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_DURING_RESTORE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Restore", false,
                                                        startTimeForRestoreFunctionality,
                                                        System.currentTimeMillis());
            throw ex;
        } finally {
            // Releases only the archive instance, and only if it was created.
            if (mdsArchiveInstance != null) {
                MDSInstance.releaseInstance(mdsArchiveInstance.getName());
            }
        }
    }

    /**
     * Deletes the file at customizationSetLoc, if one exists, and posts SUCCESS whether or not a
     * file was there. The two outcomes differ only in their message keys. No MDS instance is used.
     * criteriaMap is never read.
     */
    @Override
    public void abortEssExport(Number customizationSetId, String customizationSetLoc,
                               Map<String, Object[]> criteriaMap) throws Exception {
        _logger.finest("Inside abortEssExport");
        long startTimeForAbortExportFunctionality = System.currentTimeMillis();
        try {
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("ABORT_FOR_EXPORT_INITIATED_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("ABORT_FOR_EXPORT_INITIATED_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false,
                                                        startTimeForAbortExportFunctionality,
                                                        System.currentTimeMillis());
            // customizationSetLoc is treated as a single file path, not as the directory that
            // export passes to createTempDir.
            File jarFile = new File(customizationSetLoc);
            _logger.finest("File created = " + jarFile);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                        "IN_PROGRESS",
                                                        ResourceUtils.getCSMESSViewMessage("CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false,
                                                        startTimeForAbortExportFunctionality,
                                                        System.currentTimeMillis());
            // The delete result is not checked, so the "deleted successfully" status is posted as
            // soon as the file existed.
            if (jarFile.exists()) {
                jarFile.delete();
                _logger.finest("File deleted = " + jarFile.getName());
                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "SUCCESS",
                                                            ResourceUtils.getCSMESSViewMessage("ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Export", false,
                                                            startTimeForAbortExportFunctionality,
                                                            System.currentTimeMillis());
            } else {
                _logger.finest("File doesn't exist");
                // The file did not exist, so nothing was deleted, and the status is still SUCCESS.
                CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS",
                                                            "SUCCESS",
                                                            ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL",
                                                                                               _csmEssUtil.getLocale()),
                                                            ResourceUtils.getCSMESSViewMessage("NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT",
                                                                                               _csmEssUtil.getLocale()),
                                                            "Export", false,
                                                            startTimeForAbortExportFunctionality,
                                                            System.currentTimeMillis());
            }
        } catch (Exception ex) {
            // Unlike the other operations, this failure is logged at finest. ERRORED is still
            // posted and the exception is rethrown.
            _logger.finest("Exception occured during abort export " + ex);
            CSMigratorUtil.updateCustomizationSetStatus(customizationSetId, "ESS", "ERRORED",
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL",
                                                                                           _csmEssUtil.getLocale()),
                                                        ResourceUtils.getCSMESSViewMessage("EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT",
                                                                                           _csmEssUtil.getLocale()),
                                                        "Export", false,
                                                        startTimeForAbortExportFunctionality,
                                                        System.currentTimeMillis());
            throw ex;
        }
    }

    @Override
    public void abortEssImport(String customizationSetLoc,
                               Map<String, Object[]> criteriaMap) throws Exception {
    }


    // Writes a CSV read-me listing every transferred ESS document.
    private void createCSVReadMeFile(String pCustomizationSetLoc,
                                     List<TransferUnitResult> transferUnitResults) {
        // Starts as null so that the finally block closes only a writer that was actually opened.
        FileWriter csvWriter =null;
        try {
          // The read-me path is derived from the same location export passed in. FileWriter
          // creates the file, or overwrites it if it already exists.
          csvWriter = new FileWriter(CSMFileUtil.createTempCSVReadMeFilePath(pCustomizationSetLoc));
            // The header line is always written, so a null or empty result still gives a one-line
            // CSV.
            csvWriter.append(CSV_HEADERS);
            csvWriter.append(NEW_LINE);

            // A null or empty list skips every row.
            if (null != transferUnitResults && transferUnitResults.size() > 0) {
                for (TransferUnitResult unitResult : transferUnitResults) {
                    // Also calls getSucceededList().size(), so a unit with a null transfer unit or
                    // a null succeeded list throws here before its row is written.
                    _logger.finest("doc name = " + unitResult.getTransferUnit().getDocumentName() +
                                   " and has succedded list = " + unitResult.getSucceededList().size());
                    // Each row has five fields: two empty ones, "ESS", one empty, and then the
                    // document's absolute name. For example, a document named
                    // /oracle/apps/ess/custom/Job1 gives ",,ESS,,/oracle/apps/ess/custom/Job1",
                    // which fills Module and Sub Sub Module and leaves the four Detail Hierarchy
                    // columns empty.
                    csvWriter.append(COMMA);
                    csvWriter.append(COMMA);
                    csvWriter.append("ESS");
                    csvWriter.append(COMMA);
                    csvWriter.append(COMMA);
                    csvWriter.append(unitResult.getTransferUnit().getDocumentName().getAbsoluteName());
                    csvWriter.append(NEW_LINE);
                }
            }

            // Flushes and closes on the normal path. The finally block then calls close again on
            // the same writer.
            csvWriter.flush();
            csvWriter.close();
        } catch (IOException e) {
            // Only IOException is caught. The failure is logged and not rethrown, so the caller in
            // export goes on to post its next status.
            _logger.severe("createCSVReadMeFile IOException = " + e);
        } finally {
            // Closing runs even after an IOException, and a failure while closing is only logged.
            try {
                if (csvWriter != null) {
                    csvWriter.close();
                }
            } catch (IOException ioEx) {
                _logger.severe("IOException occured while closing the file = " + ioEx);
            }
        }
    }
}
