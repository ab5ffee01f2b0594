/*
 * Process-wide registry that lets a RuntimeServiceHandleInfo be found later by a string ID.
 * newEntry stores the object under a fresh java.rmi.server.UID string, get returns it or null, and
 * removeEntry drops it. Entries stay until removed.
 */
package oracle.as.scheduler.runtime;

import java.rmi.server.UID;
import java.util.concurrent.ConcurrentHashMap;

public class RuntimeServiceHandleInfoPool
  {
  private final ConcurrentHashMap<String, RuntimeServiceHandleInfo> m_pool = new ConcurrentHashMap<String, RuntimeServiceHandleInfo>(5);
  
  /**
   * The holder class is initialized on the first getInstance call, so the JVM's
   * class-initialization locking creates the single pool lazily and exactly once.
   */
  private static class LazyRuntimeServiceHandleInfoPoolHolder 
    {
    public static RuntimeServiceHandleInfoPool infoPool = new RuntimeServiceHandleInfoPool();
    }

  public static RuntimeServiceHandleInfoPool getInstance()
    {
    return LazyRuntimeServiceHandleInfoPoolHolder.infoPool;
    }
  
  private RuntimeServiceHandleInfoPool()
    {}
  
  private String newId()
    {
    UID uid = new UID();
    
    return uid.toString();
    }
  
  public String newEntry(RuntimeServiceHandleInfo connection)
    {
    String id = newId();
    
    // ConcurrentHashMap rejects null values, so a null connection throws NullPointerException and
    // no ID is returned.
    m_pool.put(id, connection);
    
    return id;
    }
  
  public RuntimeServiceHandleInfo get(String id)
    {
    return m_pool.get(id);
    }
  
  public void removeEntry(String id)
    {
    m_pool.remove(id);
    }
  }
