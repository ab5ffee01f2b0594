// Stand-in for the UI framework's customization-set migration plug-in interface, so that 056_csm runs here.
package oracle.adf.share.customizationset;

import java.util.Map;

/**
 * A module's part in migrating a customization set: the migration framework calls it with the
 * set's id, the folder of the set's files and the criteria of the run.
 */
public interface CSMigrator {
    void exportCustomizationSet(Number customizationSetId, String customizationSetLoc, Map<String, Object[]> criteriaMap);

    void importCustomizationSet(Number customizationSetId, String customizationSetLoc, Map<String, Object[]> criteriaMap);

    void restoreCustomizationSet(Number customizationSetId, String customizationSetBackupLoc, Map<String, Object[]> criteriaMap);

    void abortExportCustomizationSet(Number customizationSetId, String customizationSetLoc, Map<String, Object[]> criteriaMap);

    void abortImportCustomizationSet(Number customizationSetId, String customizationSetLoc, Map<String, Object[]> criteriaMap);
}
