package oracle.as.scheduler.core.internal.cache;

/**
 * SingleCacheInvalidationPolicy subclass.  This policy invokes the cache synchronizer after a timeout occurs,
 * and then reset timer so that it can invoke the cache synchronizer periodically at fixed interval.
 * 
 */
class FixedWindowInvalidationPolicy extends FixedTimeInvalidationPolicy {
    
    /**
     * Constructor
     * 
     * @param windowSizeInMillis Window size in milliseconds.  Cache synchronization is invoked with this interval.
     */
    FixedWindowInvalidationPolicy(long windowSizeInMillis) {
        // The window size doubles as the base policy's timeout, so every interval uses the same
        // length.
        super(windowSizeInMillis);
    }   
    
    /**
     * Called after each timeout; restarting the same window makes synchronization repeat at a
     * fixed interval rather than run only once.
     */
    @Override
    public void updateInvalidationPolicy() {
        resetInvalidationPolicy();  // Reset timer after timeout with the same time window
    }    
}
