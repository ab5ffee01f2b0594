package oracle.cloud.connectivity.services;

import oracle.cloud.connectivity.services.CloudMetadataCacheService.DOWNLOAD_STATE;

/**
 * The MetadataDownloadStatus class represents metadata download status.
 * It is filled in by MetadataDownloadWorker when a status map is set on the worker.
 */
public class MetadataDownloadStatus {

    /**
     * Starts as NOT_STARTED so a status created before any download still reports a defined state.
     */
    private DOWNLOAD_STATE downloadState = DOWNLOAD_STATE.NOT_STARTED;

    /**
     * Holds -1 until the worker first reports IN_PROGRESS, so callers can tell an unset time from
     * a real epoch millisecond value.
     */
    private long downloadStarted = -1;

    /**
     * Holds -1 until the worker reports COMPLETE or DOWNLOAD_ERROR; a value of -1 with a set start
     * time means the download is still running.
     */
    private long downloadEnded = -1;

    private String downloadErrorMessage; 

    public MetadataDownloadStatus() {
        super();
    }

    /**
     * Gets the metadata download state
     * @return
     */
    public DOWNLOAD_STATE getDownloadState() {
        return downloadState;
    }

    /**
     * sets the metadata download state
     * @param downloadState
     */
    public void setDownloadState(DOWNLOAD_STATE downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * Gets the dowload start time 
     * @return
     */
    public long getDownloadStarted() {
        return downloadStarted;
    }

    /**
     * Sets the download start time
     * @param downloadStarted
     */
    public void setDownloadStarted(long downloadStarted) {
        this.downloadStarted = downloadStarted;
    }

    /**
     * Gets the download end time
     * @return
     */

    public long getDownloadEnded() {
        return downloadEnded;
    }

    /**
     * Sets the download end time
     * @param downloadEnded
     */
    public void setDownloadEnded(long downloadEnded) {
        this.downloadEnded = downloadEnded;
    }

    /**
     * Gets the error message in case download fails with an error
     * @return
     */
    public String getDownloadErrorMessage() {
        return downloadErrorMessage;
    }

    /**
     * Sets the error message in case download fails with an error.
     * @param downloadErrorMessage
     */
    public void setDownloadErrorMessage(String downloadErrorMessage) {
        this.downloadErrorMessage = downloadErrorMessage;
    }
}
