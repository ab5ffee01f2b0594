package com.oracle.cie.common.dao;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract Dao Factory
 *
 */
public abstract class AbstractDaoFactory {
  private static final Logger _log = Logger.getLogger(AbstractDaoFactory.class.getName());  
  
  /**
   * Keyed by the resolved classloader, so each loader keeps its own provider; entries are never
   * removed, and access goes only through the synchronized three-argument getProvider.
   */
  private static HashMap<ClassLoader, DataHandlerSpi> _providerCache = new HashMap<ClassLoader, DataHandlerSpi>();
  
  /**
   * Retrieves a DataHandlerSpi provider from the cache or caches one created using the default ServiceLoader
   * mechanism.
   * 
   * @param classloader - classloader used to create the data handler provider
   * @return A data handler SPI for creating the data handler
   */
  protected static DataHandlerSpi getProvider(ClassLoader classloader) {
    return getProvider(classloader, null);
  }
  
  /**
   * Retrieves a DataHandlerSpi provider from the cache or caches one created provided provider class name.
   * 
   * @param classloader - classloader used to create the data handler provider
   * @param providerClassName - provider class name
   * @return A data handler SPI for creating the data handler
   */
  public static DataHandlerSpi getProvider(ClassLoader classloader, String providerClassName) {
    return getProvider(classloader, providerClassName, false);
  }
  
  /**
   * Retrieves a DataHandlerSpi provider from the cache or caches one created provided provider class name.
   * 
   * @param classloader - classloader used to create the data handler provider
   * @param providerClassName - provider class name
   * @param reload - true to skip retrieving the provider from the cache and redundantly create a new instance
   * @return A data handler SPI for creating the data handler
   */
  public static synchronized DataHandlerSpi getProvider(ClassLoader classloader, String providerClassName, boolean reload) {
    DataHandlerSpi provider = null;
    // A null classloader falls back to this class's loader, so null and that loader share one
    // cache entry.
    ClassLoader cl = (classloader == null) ? AbstractDaoFactory.class.getClassLoader() : classloader;
    // With reload set, the cache is skipped and the new provider replaces the cached one for this
    // loader.
    if (!reload)
      provider = _providerCache.get(cl);
    if (provider == null) {
      // An empty or null class name means the system property or ServiceLoader lookup; otherwise
      // the named class is loaded through cl.
      if (providerClassName != null && providerClassName.length() > 0)
        provider = DataHandlerSpi.getDataHandlerProvider(cl, providerClassName);
      else
        provider = DataHandlerSpi.getDataHandlerProvider(cl);
      // A null provider is not cached, so the next call retries the lookup.
      if (provider != null)
        _providerCache.put(cl, provider);
    }
    return provider;
  }
  
  /**
   * Creates a new instance of a wrapper class for a data handler using the given ID
   * 
   * @param id - ID to create the data handler with
   * @param namespace - namespace used for the data handler
   * @param cls - class to instantiate as a wrapper for creating a data handler
   * @return Data object instance
   */
  protected Object createWrapperObject(String id, String namespace, Class<?> cls) {
    return createWrapperObject(id, namespace, cls, null);
  }
  
  /**
   * Creates a new instance of a wrapper class for a data handler using the given ID
   * 
   * @param id - ID to create the data handler
   * @param namespace - namespace used for the data handler
   * @param cls - class to instantiate as a wrapper for creating a data handler
   * @param classloader - classloader used to create the data handler provider or dao object
   * @return Data object instance
   */
  protected Object createWrapperObject(String id, String namespace, Class<?> cls, ClassLoader classloader) {
    try {
      Constructor constructor = cls.getConstructor(IDataHandler.class);
      // The wrapper class must have a public constructor taking IDataHandler; the raw classloader,
      // which may be null, is passed to create and getProvider separately.
      return constructor.newInstance(getProvider(classloader).create(namespace, id, classloader));
    } catch (Exception e) {
      _log.log(Level.SEVERE, "Unable to create DAO object.", e);
      return null;
    }
  }
}
