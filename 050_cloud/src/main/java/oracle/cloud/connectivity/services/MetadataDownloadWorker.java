/*
 * Runs one metadata download for a single cache key on a pooled thread. run first marks the key
 * IN_PROGRESS in the shared downloadStates map and tells the observer. It then decides whether a
 * refresh is needed; if so, it downloads through the handler and stores a timestamped, signed
 * CachedModel in the cache. It finishes by publishing COMPLETE or DOWNLOAD_ERROR to the states
 * map, the observer and the optional status map, and then removes itself from the worker queue.
 * The status map, observer and thread type take effect only if they are set before run starts.
 */
package oracle.cloud.connectivity.services;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.connectivity.services.CloudMetadataCacheService.DOWNLOAD_STATE;
import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;

/**
 * The MetadataDownloadWorker encapsulates logic to perform metadata download operation. 
 * This class is used in the context of thread pooling.
 */
public class MetadataDownloadWorker implements Runnable {

    private static final Logger logger =
        Logger.getLogger("oracle.soa.adapter.cloud");

    /**
     * Static, so every worker shares this one lock, and status updates for all keys are serialized
     * through it.
     */
    private static ReadWriteLock statusLock = new ReentrantReadWriteLock();

    public  static final String BACKGROUND_THREAD = "background";

    public static final String FOREGROUND_THREAD = "foreground";

    /**
     * Each worker has its own model instance, filled once in run and then handed to the cache.
     */
    private CachedModel model = new CachedModel();

    private MetadataDownloadHandler cacheHandler;

    private CloudMetadataCache cache;

    /**
     * Shared collection that the worker removes itself from when run ends, whatever the outcome.
     */
    private Collection<MetadataDownloadWorker> workerQueue;

    private String key;

    /**
     * Shared key-to-state map: run writes IN_PROGRESS first and, once finished, leaves COMPLETE or
     * DOWNLOAD_ERROR for the key.
     */
    private Map<String, DOWNLOAD_STATE> downloadStates;

    private String cacheSignature;

    /**
     * Timestamp of the currently cached model; a value of zero or less skips the handler's refresh
     * check.
     */
    private long lastModified;

    /**
     * When true, forces a download without asking the handler whether one is needed.
     */
    private boolean cacheDataInvalid;
    
    private MetadataDownloadStateObserver observer;

    private String threadType = BACKGROUND_THREAD;

    /**
     * Optional shared map keyed by key; while it is null, updateStatus does nothing.
     */
    private Map <String, MetadataDownloadStatus> statusMap;

    public MetadataDownloadWorker(String key, MetadataDownloadHandler cacheHandler,
                                  Collection<MetadataDownloadWorker> workerQueue,
                                  CloudMetadataCache cache,
                                  Map<String, DOWNLOAD_STATE> downloadStates, String cacheSignature,
                                  long lastModified, boolean cacheDataInvalid) {
        this.cacheHandler = cacheHandler;
        this.workerQueue = workerQueue;
        this.cache = cache;
        this.key = key;
        this.downloadStates = downloadStates;
        this.cacheSignature = cacheSignature;
        this.cacheDataInvalid = cacheDataInvalid;
        this.lastModified = lastModified;
    }

    /**
     * Sets the type of the thread: "background" or "foreground" thread. The type is reported
     * in the download log messages.
     * @param type
     */
    public void setThreadType (String type) { 
        // Used only in the log line that announces a download.
        this.threadType = type;
    }

    /**
     * Sets a handler to observe metadata download state.
     * @param observer
     */
    public void setObserver(MetadataDownloadStateObserver observer) {
        this.observer = observer;
    }
    
    /**
     * Helper method to notify observer (if any).
     * @param state
     */
    private void notifyObserver(DOWNLOAD_STATE state) {
        if (this.observer != null) {
            // The observer is called synchronously on the worker thread, so a slow observer delays
            // the download.
            observer.downloadStateChanged(key, state);
        }
    }

    /**
     * This method updates metadata download status in the status map, if one is set.
     * @param state
     * @param statusMessage
     */

    private void updateStatus(DOWNLOAD_STATE state, String statusMessage) { 
        // Finds or creates the status entry for the key, then records the start time for
        // IN_PROGRESS and the end time for COMPLETE or DOWNLOAD_ERROR. It stores the message in
        // every case.
        MetadataDownloadStatus currentStatus = null;
        Lock readLock = statusLock.readLock();
        Lock writeLock = statusLock.writeLock();
        if (statusMap != null) { 
            try { 
                readLock.lock();
                currentStatus = statusMap.get(key);             
                if (currentStatus == null) {
                    currentStatus = new MetadataDownloadStatus();
                    currentStatus.setDownloadState(state);
                    statusMap.put(key, currentStatus);
                    // Re-reads the entry so that the timestamps below go onto the object the map
                    // holds.
                    currentStatus = statusMap.get(key);
                }
            } finally { 
                readLock.unlock();
            }
            
            try {
                writeLock.lock();
                // Times are milliseconds since the epoch, so getDownloadEnded minus
                // getDownloadStarted gives the download duration.
                if (state == DOWNLOAD_STATE.IN_PROGRESS) { 
                    currentStatus.setDownloadState(state);              
                    currentStatus.setDownloadStarted(new java.util.Date().getTime());
                } else if  (state == DOWNLOAD_STATE.COMPLETE || state == DOWNLOAD_STATE.DOWNLOAD_ERROR) {
                    currentStatus.setDownloadState(state);
                    currentStatus.setDownloadEnded(new java.util.Date().getTime()); 
                }
                // Both branches store statusMessage, so a later call with a null message clears
                // any earlier error text.
                if (state == DOWNLOAD_STATE.DOWNLOAD_ERROR) { 
                    currentStatus.setDownloadErrorMessage(statusMessage);
                } else {
                    currentStatus.setDownloadErrorMessage(statusMessage);
                }
            } finally { 
                writeLock.unlock();
            }
        } 
    
    }
    
    /**
     * Downloads the metadata if a refresh is required and updates the cache.
     */

    public void run() {

        try {
            // Written before any other work, so readers of downloadStates see the key as busy
            // while the check and download run.
            downloadStates.put(key, DOWNLOAD_STATE.IN_PROGRESS);
            notifyObserver(DOWNLOAD_STATE.IN_PROGRESS);            
            // Example: cacheDataInvalid false and lastModified 0 leaves refreshRequired false, so
            // nothing is downloaded and the key still ends COMPLETE; with lastModified greater
            // than 0, the handler decides.
            boolean refreshRequired = cacheDataInvalid;
            if (!refreshRequired && lastModified > 0) {
                refreshRequired = cacheHandler.requiresRefresh(lastModified);
            }

            if (logger.isLoggable(Level.INFO)) {
                logger.info("Metadata download thread. Key = " + key + " , lastModified = " + lastModified +
                                    " , cacheDataInvalid = " + cacheDataInvalid + " , refresh required = " +
                                    refreshRequired + " , DOWNLOAD_STATE = " + downloadStates.get(key));
            }

            if (refreshRequired) {
                logger.info("Downloading metadata for " + key + " in " + this.threadType + " ...");
                // The status map is updated only when a real download happens; the up-to-date path
                // creates no status entry.
                updateStatus(DOWNLOAD_STATE.IN_PROGRESS, null);
                CloudApplicationModel cam = cacheHandler.downloadMetadata();
                logger.info("Metadata download for " + key + " complete. Updating cache....");
                model.setModel(cam);
                // The cached timestamp is the moment the download finished, not when it started.
                model.setLastModified(new Date().getTime());
                model.setSignature(cacheSignature);
                cache.putCachedModel(key, model);
            } else {
                if (logger.isLoggable(Level.INFO)) 
                    logger.info("Metadata for " + key + " is up to date. No refresh required");           
            }

            // COMPLETE is recorded both after a download and when no refresh was needed.
            downloadStates.put(key, DOWNLOAD_STATE.COMPLETE);
            notifyObserver(DOWNLOAD_STATE.COMPLETE);
            if (refreshRequired) {
               updateStatus(DOWNLOAD_STATE.COMPLETE, null);
            }
        } catch (Exception e) {
            // The exception message is both logged and copied into the status entry as the error
            // text.
            logger.info("An error occurred while downloading metadata for " + key);
            logger.info("Download error: " + e.getMessage());
            downloadStates.put(key, DOWNLOAD_STATE.DOWNLOAD_ERROR);
            notifyObserver(DOWNLOAD_STATE.DOWNLOAD_ERROR);
            updateStatus(DOWNLOAD_STATE.DOWNLOAD_ERROR, e.getMessage());
        } finally {
            // Covers failures the catch block does not handle, such as an Error, by forcing
            // DOWNLOAD_ERROR whenever the state is neither COMPLETE nor DOWNLOAD_ERROR.
            DOWNLOAD_STATE state = downloadStates.get(key);
            if (state != DOWNLOAD_STATE.COMPLETE && state != DOWNLOAD_STATE.DOWNLOAD_ERROR) {
                downloadStates.put(key, DOWNLOAD_STATE.DOWNLOAD_ERROR);
                notifyObserver(DOWNLOAD_STATE.DOWNLOAD_ERROR);
                updateStatus(DOWNLOAD_STATE.DOWNLOAD_ERROR, "Unkown exception downloading metadata");
            }
            // Removal comes last, so the queue still holds this worker while its final state is
            // being published.
            workerQueue.remove(this);
        }
    }

    /**
     * Returns status map
     * @return
     */
    public Map<String, MetadataDownloadStatus> getStatusMap() {
        return statusMap;
    }

    /**
     * Sets metadata download status map
     * @param statusMap
     */
    public void setStatusMap(Map<String, MetadataDownloadStatus> statusMap) {
        // Must be called before run to have any effect; the same map can be shared by several
        // workers, since entries are keyed by key.
        this.statusMap = statusMap;
    }
}
