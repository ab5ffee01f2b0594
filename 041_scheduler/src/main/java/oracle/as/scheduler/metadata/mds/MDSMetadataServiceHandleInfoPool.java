/*
 * Keeps a process-wide map from generated string ids to handle info, so a handle only needs to
 * hold its id. The single instance is created lazily by a holder class. The concurrent map allows
 * threads to add, look up and remove entries at the same time.
 */
package oracle.as.scheduler.metadata.mds;

import java.rmi.server.UID;
import java.util.concurrent.ConcurrentHashMap;

public class MDSMetadataServiceHandleInfoPool
{
  private final ConcurrentHashMap<String, MDSMetadataServiceHandleInfo> m_pool =
    new ConcurrentHashMap<String, MDSMetadataServiceHandleInfo>(25);

  /**
   * Singleton class.
   */
  private static class LazyPoolCreation
  {
    private static MDSMetadataServiceHandleInfoPool poolInstance =
        new MDSMetadataServiceHandleInfoPool();
  }

  /**
   * Returns the singleton instance.
   * @return the singleton instance.
   */
  public static MDSMetadataServiceHandleInfoPool getInstance()
  {
    return LazyPoolCreation.poolInstance;
  }
  
  private MDSMetadataServiceHandleInfoPool()
  {
  }
  
  private String newId()
  {
    // Each java.rmi UID is unique on the host that generates it, so every new entry gets a
    // distinct key.
    UID uid = new UID();
    return uid.toString();
  }
  
  public String newEntry(MDSMetadataServiceHandleInfo connection)
  {
    String id = newId();
    m_pool.put(id,  connection);
    return id;
  }
  
  public MDSMetadataServiceHandleInfo get(String id)
  {
    return m_pool.get(id);
  }
  
  public void removeEntry(String id)
  {
    // Removing an id that is not present leaves the map unchanged.
    m_pool.remove(id);
  }
}
