package oracle.ess.csm.model;

import java.util.List;
import java.util.Map;

/**
 * The Interface EssCSMigrator.
 */
public interface EssCSMigrator {
    /**
     * Export ess metadata.
     *
     * @param sourceId the source id
     * @param archiveFileURI the archive file uri
     * @param options the options
     * @throws Exception the exception
     */
    public void exportEssMetadata(Number sourceId, String archiveFileURI,
                                  Map<String, Object[]> options) throws
                                                                 Exception;

    /**
     * Import ess metadata.
     *
     * @param targetId the target id
     * @param archiveFileURI the archive file uri
     * @param options the options
     * @throws Exception the exception
     */
    public void importEssMetadata(Number targetId, String archiveFileURI,
                                  Map<String, Object[]> options) throws
                                                                 Exception;

    /**
     * Backup ess metadata.
     *
     * @param sourceId the source id
     * @param archiveFileURI the archive file uri
     * @param docPatternsList the doc patterns list
     * @param options the options
     * @throws Exception the exception
     */
    public void backupEssMetadata(Number sourceId, String archiveFileURI,
                                  List<String> docPatternsList,
                                  Map<String, Object[]> options) throws
                                                                 Exception;

    /**
     * Restore ess metadata.
     *
     * @param sourceId the source id
     * @param archiveFileURI the archive file uri
     * @param options the options
     * @throws Exception the exception
     */
    public void restoreEssMetadata(Number sourceId, String archiveFileURI,
                                   Map<String, Object[]> options) throws
                                                                  Exception;

    /**
     * Abort ess export.
     *
     * @param sourceId the source id
     * @param archiveFileURI the archive file uri
     * @param options the options
     * @throws Exception the exception
     */
    public void abortEssExport(Number sourceId, String archiveFileURI,
                               Map<String, Object[]> options) throws
                                                              Exception;

    /**
     * Abort ess import.
     *
     * @param archiveFileURI the archive file uri
     * @param options the options
     * @throws Exception the exception
     */
    public void abortEssImport(String archiveFileURI,
                               Map<String, Object[]> options) throws
                                                              Exception;

}
