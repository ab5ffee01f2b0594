package oracle.as.scheduler.core.internal;

import oracle.as.scheduler.core.internal.cache.CacheManager;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;

/**
 * This class provides access to core-level services and resources for a ESS
 * JVM instance.
 *
 * The structure of this class is for Singleton, but all content is initialized
 * in the static initializer. There is only ever one instance of this class
 * per JVM.
 *
 */
public class EssInstance
{
  // Singleton instance
  private static final EssInstance s_instance;

  /**
   * Cache manager
   */
  private final CacheManager m_cacheManager;

  /**
   * Platform instance, resolved by PlatformFactory.
   */
  private final Platform m_platform;

  /**
   * Application manager
   */
  private final ApplicationManager m_applicationManager;

  /**
   * Container manager
   */
  private final ContainerManager m_containerManager;

  // STATIC INITIALIZATION
  static
  {
    // Single instance
    s_instance = new EssInstance();
  }
  
  /**
   * Constructor. This is only executed as the initialization of the static
   * instance. Extreme care should be taken to not add any behaviors that
   * could result in deadlock or file handles being opened and held in this
   * class.
   */
  private EssInstance()
  {
    // The cache manager is built first because both managers below receive it.
    m_cacheManager = new CacheManager();
    
    // The platform must exist before the managers are built, since each one receives it.
    m_platform = createPlatform();

    m_applicationManager = createApplicationManager(m_cacheManager, m_platform);

    // The application and container managers share one cache and one platform instance.
    m_containerManager = createContainerManager(m_cacheManager, m_platform);

  }

  /**
   * Acquire the singleton EssInstance object for this JVM
   *
   * @return the singleton EssInstance
   */
  public static EssInstance get()
  {
    // The instance is created once in the class's static initializer, so it is already fully built
    // here with no locking.
    return s_instance;
  }

  /**
   * Acquire the global cache manager
   *
   * @return CacheManager
   */
  CacheManager getCacheManager()
  {
    return m_cacheManager;
  }
  
  /**
   * Acquire the singleton {@link oracle.as.scheduler.core.internal.ContainerManager} object for this JVM.
   *
   * @return Singleton ContainerManager
   */
  public ContainerManager getContainerManager()
  {
    return m_containerManager;
  }

  /**
   * Fetch the ApplicationManager
   *
   * @return ApplicationManager
   */
  public ApplicationManager getApplicationManager()
  {
    return m_applicationManager;
  }

  /**
   * Create the ApplicationManager.  No other object should call this method!
   *
   * @return ApplicationManager instance
   */
  private ApplicationManager createApplicationManager(CacheManager cacheManager,
                                            Platform platform)
  {
    return new ApplicationManager(cacheManager, platform);
  }

  /**
   * Create the ContainerManager.  No other object should call this method!
   *
   * @return ContainerManager instance
   */
  private ContainerManager createContainerManager(CacheManager cacheManager,
                                                  Platform platform)
  {
    return new ContainerManager(cacheManager, platform);
  }

  /**
   * Acquire the Platform instance for this JVM.
   *
   * @return Platform instance.
   */
  private Platform createPlatform()
  {
    // Called only from the constructor, so the platform is resolved once per JVM.
    return PlatformFactory.getPlatform();
  }

}
