package oracle.cloud.connectivity.services;

/**
 * The MetadataDownloadStateObserver interface specifies the callback methods to be called
 * when the state of the CacheDownloadHandler download state changes.
 */
public interface MetadataDownloadStateObserver {
    /**
     * Callback method called when the download causes a change of state
     * 
     * @param connectionID
     * @param downloadState
     */
    void downloadStateChanged(String connectionID, CloudMetadataCacheService.DOWNLOAD_STATE downloadState);
}
