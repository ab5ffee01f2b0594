package oracle.as.scheduler.runtime;

import java.rmi.server.UID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ContentHandleInfoPool is a pool for all current content handles 
 * 
 * @see ContentHandleInfo
 *
 */
public class ContentHandleInfoPool {

  /**
   * Concurrent map lets handles be added and removed from several threads; null ids or values
   * throw NullPointerException.
   */
  private final ConcurrentHashMap<String, ContentHandleInfo>  m_pool = new ConcurrentHashMap<String, ContentHandleInfo>();
  
  private static class LazyContentHandleInfoPoolHolder {
    /**
     * Holder class delays creation until the first getInstance call; class loading makes it
     * thread-safe.
     */
    public static ContentHandleInfoPool s_pool = new ContentHandleInfoPool();
  }
  
  /**
   * Factory method to return the singleton instance. 
   * @return ContentHandleInfoPool instance
   */
  public static ContentHandleInfoPool getInstance() {
   
    return LazyContentHandleInfoPoolHolder.s_pool;
  }
  
  private ContentHandleInfoPool() {
  }

  private String generateUid() {
    UID uid = new UID();
    // UID is unique on the host that generated it, so ids do not collide within this pool.
    return uid.toString();
  }

  /**
   * Create a new entry in the contenthandle pool for a ContentHandleInfo
   * @param handleInfo
   * @return the contentInfoHandle as a UID identifier.
   */
  public String newEntry(ContentHandleInfo  handleInfo) {
    
    String id = generateUid();
    m_pool.put(id, handleInfo);
    return id;
  }
  
  /**
   * Manually add a new entry to the pool
   * @param id  uid
   * @param handleInfo ContentHandleInfo object
   */
  public void addEntry(String id, ContentHandleInfo  handleInfo) {
    // An existing id is silently replaced.
    m_pool.put(id, handleInfo);
  }
  
  /**
   * Returns a ContentHandleInfo object for the id.
   * @param id
   * @return ContentHandleInfo object or null if not contained in the pool
   */
  public ContentHandleInfo get(String id) {
    return m_pool.get(id);
  }

  /**
   * Remove an entry from the pool for the id
   * @param id
   */
  public void removeEntry(String id) {
    // Entries stay until removed here; the pool never evicts them itself.
    m_pool.remove(id);
  }
}
