/*
 * Keeps the current ContainerInfo in the shared cache under one fixed key. On a miss, it is
 * fetched from the Platform and stored again with a fixed-time policy of S_INVALIDATE_INTERNAL ms,
 * so a stale value lasts at most that long.
 */
package oracle.as.scheduler.core.internal;

import oracle.as.scheduler.core.internal.cache.CacheManager;
import oracle.as.scheduler.core.internal.cache.FixedTimeInvalidationPolicy;
import oracle.as.scheduler.core.internal.cache.InvalidationPolicy;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * Manager class for ContainerInfo objects.
 */
public class ContainerManager 
{
  /**
   * The expiry is in milliseconds: 2*60*1000 = 120000, or two minutes.
   */
  public static long S_INVALIDATE_INTERNAL = 2 * 60 * 1000L;
  
  private final CacheManager m_cacheManager;
  private final Platform m_platform;
  private final String KEY = "ContainerInfo_current";
  
  ContainerManager( CacheManager cacheManager, Platform platform )
  {
    m_cacheManager = cacheManager;
    m_platform = platform;
  }

  /**
   * Returns the cached value when present. Otherwise, setCurrentContainerInfo refreshes it from
   * the platform.
   */
  public ContainerInfo getCurrentContainerInfo( ) throws Exception
  {
    ContainerInfo containerInfo;
    containerInfo = m_cacheManager.get( KEY, ContainerInfo.class );
    if ( null == containerInfo )
    {
      containerInfo = setCurrentContainerInfo( );
    }
    return( containerInfo );
  }
  
  private ContainerInfo setCurrentContainerInfo( ) throws Exception 
  {
    // Unlike the entries in ApplicationManager, this policy is not chained to a manual-force
    // policy, so only the timer expires it.
    final InvalidationPolicy ip = new FixedTimeInvalidationPolicy( S_INVALIDATE_INTERNAL );
    final ContainerInfo containerInfo = m_platform.getCurrentContainerInfo( );
    m_cacheManager.put( KEY, containerInfo, ip );
    return( containerInfo );
  }
}
