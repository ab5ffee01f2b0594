/*
 * Declares one operation that clears the caches held for applications.
 */
package oracle.as.scheduler.adapter.mbeans;

public interface CacheManager {
    public void clearApplicationCaches ();
}
