/*
 * Implements the customization-set migrator contract for ESS metadata by building jar paths from a
 * location and customization id and handing the work to one EssCSMigratorImpl held in a field.
 * Import, restore and backup wrap any failure in a RuntimeException so the caller sees it, while
 * export and abort-export only log failures. prepareBackupForImport and restoreCustomizationSet
 * both build the same fixed CS_ESS_BACKUP.jar path under the backup location. Aborting an import
 * does nothing.
 */
package oracle.ess.csm.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.share.customizationset.CSMigrator;
import oracle.ess.csm.model.EssCSMigrator;
import oracle.ess.csm.model.impl.EssCSMigratorImpl;
import oracle.ess.csm.model.util.CSMESSLogger;
import oracle.ess.csm.model.util.CSMFileUtil;

public class CsmEssView implements CSMigrator{

    /**
     * Single delegate shared by every call on this instance; all ESS metadata reads and writes go
     * through it.
     */
    private EssCSMigrator EssCSMigratorObj = new EssCSMigratorImpl();

    @Override
    public void importCustomizationSet(Number pCustomizationId,
                                       String pCustomizationSetLoc,
                                       Map<String, Object[]> criteriaMap) {
        // Parameters are logged at finest level, so they only show when that level is enabled for
        // the ESS logger.
        CSMESSLogger.getLogger().finest("Entering importEssMetadata");
        CSMESSLogger.getLogger().finest("importEssMetadata pCustomizationId = "+pCustomizationId);
        CSMESSLogger.getLogger().finest("importEssMetadata pCustomizationSetLoc = "+pCustomizationSetLoc);
        CSMESSLogger.getLogger().finest("importEssMetadata criteriaMap = "+criteriaMap);

        // Exceptions are logged and rethrown, so the caller sees a failed import.
        try {
            // For location "/tmp/cs" and id 42 this yields "/tmp/cs/CS_ESS_42.jar" on a Unix-like
            // system; unlike abort-export, no ESS subfolder is inserted.
            String archiveFilePath = 
                pCustomizationSetLoc + File.separator + "CS_ESS_" + 
                pCustomizationId + ".jar";
            CSMESSLogger.getLogger().finest("importEssMetadata archiveFilePath = "+archiveFilePath);
            
            // Invoking impl method
            CSMESSLogger.getLogger().finest("calling importEssMetadata in importEssMetadata");
            // The delegate gets the full jar path rather than the folder; the id and criteriaMap
            // pass through unchanged.
            EssCSMigratorObj.importEssMetadata(pCustomizationId, archiveFilePath,criteriaMap);
            CSMESSLogger.getLogger().finest("after calling importEssMetadata API");
        } catch (Exception e) {
            CSMESSLogger.getLogger().severe("Exception occured in importEssMetadata",e);
            throw new RuntimeException(e);
        }
        CSMESSLogger.getLogger().finest("Exiting importEssMetadata");
    }
    
    @Override
    public void exportCustomizationSet(Number pCustomizationId, String pCustomizationSetLoc, Map<String, Object[]> criteriaMap) {
        CSMESSLogger.getLogger().finest("Entering exportEssMdata");
        CSMESSLogger.getLogger().finest("exportEssMdata pCustomizationId = "+pCustomizationId);
        CSMESSLogger.getLogger().finest("exportEssMdata pCustomizationSetLoc = "+pCustomizationSetLoc);
        CSMESSLogger.getLogger().finest("exportEssMdata criteriaMap = "+criteriaMap);

        // Any failure in this block is logged at severe level and swallowed, so the caller gets no
        // sign that the export failed.
        try {
            // Invoking impl method
            EssCSMigratorObj.exportEssMetadata(pCustomizationId, pCustomizationSetLoc,criteriaMap);
            
            // Adding ReadMe csv file to Jar created
            File jarFile = new File(CSMFileUtil.createArchiveFilePath(pCustomizationSetLoc, pCustomizationId));
            // The export delegate receives only the folder, so the jar path is rebuilt here
            // through CSMFileUtil.createArchiveFilePath and must name the same jar the delegate
            // wrote; updateZipFile then adds the temporary README CSV from that location into it.
            File[] files = {new File(CSMFileUtil.createTempCSVReadMeFilePath(pCustomizationSetLoc)) };
            if (null != jarFile && null != files)
                CSMFileUtil.updateZipFile(jarFile, files);
            CSMESSLogger.getLogger().finest("after calling exportEssMdata API");
        } catch (Exception ex) {
            CSMESSLogger.getLogger().severe("Exception occured in exportEssMdata",ex);
        }
        CSMESSLogger.getLogger().finest("Exiting exportEssMdata");
    }

    @Override
    public void restoreCustomizationSet(Number pCustomizationId, String pCustomizationSetBKLoc, Map<String, Object[]> criteriaMap) {
        CSMESSLogger.getLogger().finest("Entering restoreCustomizationSet");
        CSMESSLogger.getLogger().finest("restoreCustomizationSet pCustomizationId = "+pCustomizationId);
        CSMESSLogger.getLogger().finest("restoreCustomizationSet pCustomizationSetBKLoc = "+pCustomizationSetBKLoc);
        CSMESSLogger.getLogger().finest("restoreCustomizationSet criteriaMap = "+criteriaMap);
    
        
        try{
            List<String> docPatternList = new ArrayList<String>();

            // The file name does not include pCustomizationId, so each backup location holds a
            // single ESS backup, the same one prepareBackupForImport writes.
            String archiveBKFilePath = pCustomizationSetBKLoc + File.separator+"CS_ESS_BACKUP.jar";
            CSMESSLogger.getLogger().finest("calling backupEssMetadata in prepareBackupForImport");

        // Invoking impl method
        EssCSMigratorObj.restoreEssMetadata(pCustomizationId, archiveBKFilePath, criteriaMap);
        CSMESSLogger.getLogger().finest("after calling restoreEssMetadata in restoreCustomizationSet");
        } catch (Exception e) {
            // The stack trace goes to standard error as well as to the logger before the exception
            // is wrapped.
            e.printStackTrace();
            CSMESSLogger.getLogger().severe("Exception occured in restoreCustomizationSet",e);
            throw new RuntimeException(e);
        }
        CSMESSLogger.getLogger().finest("Exiting restoreCustomizationSet");
    }

    @Override
    public void abortExportCustomizationSet(Number pCustomizationId, String pCustomizationSetLoc, Map<String, Object[]> criteriaMap) {
        CSMESSLogger.getLogger().finest("Entering abortExportCustomizationSet");
        CSMESSLogger.getLogger().finest("abortExportCustomizationSet pCustomizationId = "+pCustomizationId);
        CSMESSLogger.getLogger().finest("abortExportCustomizationSet pCustomizationSetLoc = "+pCustomizationSetLoc);
        CSMESSLogger.getLogger().finest("abortExportCustomizationSet criteriaMap = "+criteriaMap);

        try {
            String csm_module = "ESS";
            // This path adds an ESS subfolder: location "/tmp/cs" and id 42 give
            // "/tmp/cs/ESS/CS_ESS_42.jar", a different layout from the import path.
            String archiveFilePath = 
                pCustomizationSetLoc + File.separator + csm_module + File.separator + "CS_ESS_" + 
                pCustomizationId + ".jar";
            CSMESSLogger.getLogger().finest("abortExportCustomizationSet archiveFilePath = "+archiveFilePath);

            EssCSMigratorObj.abortEssExport(pCustomizationId, archiveFilePath,criteriaMap);
        } catch (Exception ex) {
            // Errors are only logged, so an abort never fails from the caller's view.
            CSMESSLogger.getLogger().severe("Exception occured in abortExportCustomizationSet",ex);
        }
        CSMESSLogger.getLogger().finest("Exiting abortExportCustomizationSet");
    }

    /**
     * Intentionally empty: nothing written by importCustomizationSet is undone here.
     */
    @Override
    public void abortImportCustomizationSet(Number pCustomizationId, String pCustomizationSetLoc, Map<String, Object[]> criteriaMap) {
    }
    
    /**
     * Writes the current ESS metadata to "CS_ESS_BACKUP.jar" under the backup location so that
     * restoreCustomizationSet can read it back. Failures are printed, logged and rethrown.
     */
    public void prepareBackupForImport(Number pCustomizationId, String pCustomizationSetBKLoc,
                                       Map<String, Object[]> criteriaMap){
        CSMESSLogger.getLogger().finest("Entering prepareBackupForImport");
        CSMESSLogger.getLogger().finest("prepareBackupForImport pCustomizationId = "+pCustomizationId);
        CSMESSLogger.getLogger().finest("prepareBackupForImport pCustomizationSetBKLoc = "+pCustomizationSetBKLoc);

        try{
            // This list is handed to backupEssMetadata empty.
            List<String> docPatternList = new ArrayList<String>();

            // Must stay identical to the path built in restoreCustomizationSet for the two to
            // refer to the same archive.
            String archiveBKFilePath = pCustomizationSetBKLoc + File.separator+"CS_ESS_BACKUP.jar";
            CSMESSLogger.getLogger().finest("calling backupEssMetadata in prepareBackupForImport");

        // Invoking impl method
        EssCSMigratorObj.backupEssMetadata(pCustomizationId, archiveBKFilePath, docPatternList, criteriaMap);
        CSMESSLogger.getLogger().finest("after calling backupEssMetadata in prepareBackupForImport");
        } catch (Exception e) {
            e.printStackTrace();
            CSMESSLogger.getLogger().severe("Exception occured in prepareBackupForImport",e);
            throw new RuntimeException(e);
        }
        CSMESSLogger.getLogger().finest("Exiting prepareBackupForImport");
    }
}
