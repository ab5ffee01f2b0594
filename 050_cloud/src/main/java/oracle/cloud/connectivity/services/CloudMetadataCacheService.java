package oracle.cloud.connectivity.services;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;

public interface CloudMetadataCacheService extends MetadataCacheService {
	
    /**
     * Name of the setting that turns on background metadata downloading.
     */
    public static final String USE_BACKGROUND_DOWNLOADER = "useBackgroundDownloader";

    /**
     * Lifecycle of one instance's metadata download; DOWNLOAD_ERROR marks a failed attempt.
     */
    public enum DOWNLOAD_STATE {NOT_STARTED, IN_PROGRESS, DOWNLOAD_ERROR, COMPLETE};
    
    /**
     * Downloads metadata for the specified application instance
     * @throws ConnectivityServiceException 
     */
    public abstract void downloadMetadata(final ApplicationInstance appInstance) throws ConnectivityServiceException;
    
    /**
     * Gets the download state for metadata associated with specified application instance
     * @param appInstance
     * @return DOWNLOAD_STATE
     * @throws ConnectivityServiceException 
     */
    public abstract DOWNLOAD_STATE getMetadataDownloadState(final ApplicationInstance appInstance) throws ConnectivityServiceException;
    
    /**
     * Removes metadata from cache for the specified application instance
     * @param appInstanceGuid
     * @throws ConnectivityServiceException 
     * @return true if removed
     */
    public abstract boolean removeMetadata(final String appInstanceGuid) throws ConnectivityServiceException;
    
    /**
     * Sets Cloud Metadata Cache Service to refresh metadata for the specified application instance settings
     * @param appInstance the updated application instance
     * @param progressListener MetadataDownloadStateObserver 
     * @throws ConnectivityServiceException 
     */
    public abstract void refreshMetadata(final ApplicationInstance appInstance, 
                                         MetadataDownloadStateObserver progressListener) throws ConnectivityServiceException;
    

    /**
     * Reports whether metadata for this instance's application can be cached.
     */
    public abstract boolean hasMetadataCachingSupport(ApplicationInstance appInstance) throws ConnectivityServiceException;
    
    /**
     * Returns the full download status, not just the DOWNLOAD_STATE value.
     */
    public abstract MetadataDownloadStatus getMetadataDownloadStatus(ApplicationInstance appInstance) throws ConnectivityServiceException;
    
    /**
     * Returns the download status as a locale-specific message.
     */
    public abstract String getMetadataDownloadStatusLocaleString(ApplicationInstance appInstance) throws ConnectivityServiceException;

    /**
     * Clears all cached metadata, not only one instance's.
     */
    public abstract void clearCache() throws ConnectivityServiceException; 

}
