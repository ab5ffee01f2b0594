package oracle.glcm.opatch.common.api.install;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.glcm.common.inventory.api.CentralInventory;
import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;

/**
 * A factory for creation of home operation objects.
 * Provides classes that WICs can use to get hold of implementation 
 * classes at runtime.  The actual implementation classes are loaded
 * at runtime.
 * 
 */
public abstract class HomeOperationsFactory
{
  /**
   * Read once, when the class is initialized. Setting the system property after that has no effect
   * on which implementation is loaded.
   */
  private static final String HOME_OPERATIONS_FACTORY_IMPL =
    System.getProperty("HOME_OPERATIONS_FACTORY_IMPL",
      "oracle.glcm.opatch.common.impl.install.HomeOperationsFactoryImpl");

  /**
   * A single factory per loaded copy of this class. It is created on first use and then reused.
   */
  private static HomeOperationsFactory _instance;

  /**
   * Get a instance of the home operations factory.
   * @return the home operations factory.
   */
  public static HomeOperationsFactory getInstance()
  {
    return getInstance(null);
  }
  
  /**
   * Get a instance of the home operations factory.
   * @param classLoader used to load the home operation factory implementation class.
   *        if a classloader is not provided, we'll try and use the classloader
   *        of the factory class.
   * @return the home operations factory.
   */
  public static HomeOperationsFactory getInstance(ClassLoader classLoader)
  {
    // Once an instance exists, the classLoader argument is ignored. A later call with a different
    // loader still gets the first instance.
    if(_instance == null)
    {
      if(classLoader == null)
        classLoader = HomeOperationsFactory.class.getClassLoader(); 

      try
      {
        // The implementation needs an accessible no-argument constructor, and it must extend this
        // class, or the cast fails.
        _instance = (HomeOperationsFactory)classLoader.loadClass(
          HOME_OPERATIONS_FACTORY_IMPL).newInstance();
      }
      catch(Throwable e)
      {
        // Any failure, including a missing class or a bad cast, becomes an unchecked exception.
        // _instance stays null, so the next call tries to load it again.
        throw new IllegalStateException("Failed to load home operations factory impl.", e);
      }
    }

    return _instance;
  }

  /**
   * Cached per factory instance. Null until the first lookup.
   */
  private List<HomeOperationsServiceProvider> _homeOperationsServiceProviders;

  /**
   * Get a home operations instance.
   * @param homeDir the home for which to obtain a home operations instance.
   * @return the home operations instance for the given home directory.
   * @throws HomeOperationsException if something went wrong.
   */
  public HomeOperationsExt getHomeOperations(String homeDir)
      throws HomeOperationsException
  {
    return getHomeOperations(homeDir, null);
  }
  
  /**
   * Get a home operations instance.
   * @param homeDir the home for which to obtain a home operations instance.
   * @param classLoader the classloader to use to load the home operation provider
   * @return the home operations instance for the given home directory.
   * @throws HomeOperationsException if something went wrong.
   */
  public HomeOperationsExt getHomeOperations(String homeDir, ClassLoader classLoader)
      throws HomeOperationsException
  {
    return getHomeOperations(homeDir, classLoader, false);
  }
  
  /**
   * Get a home operations instance.
   * @param homeDir the home for which to obtain a home operations instance.
   * @param classLoader the classloader to use to load the home operation provider
   * @param reloadServiceProviders set to true if the service provider list should
   * be reloaded from the classloader.
   * @return the home operations instance for the given home directory.
   * @throws HomeOperationsException if something went wrong.
   */
  public HomeOperationsExt getHomeOperations(String homeDir,
    ClassLoader classLoader, boolean reloadServiceProviders)
    throws HomeOperationsException
  {
    // If the list is already cached and no reload is asked for, the given classLoader is not used.
    List<HomeOperationsServiceProvider> homeOperationsServiceProviders =
      getHomeOperationsServiceProviders(classLoader, reloadServiceProviders);

    // Reported with the provider-not-found subtype, so callers can tell "no providers at all"
    // apart from other failures.
    if(homeOperationsServiceProviders == null ||
       homeOperationsServiceProviders.isEmpty())
    {
      throw new HomeOperationsProviderNotFoundException(
        "Failed to locate a home operations service provider implementation.");
    }

    // The first provider, in ServiceLoader order, that supports the home wins. Later providers are
    // never asked. An exception from isHomeSupported stops the search and propagates.
    for(HomeOperationsServiceProvider homeOperationsServiceProvider: 
        homeOperationsServiceProviders)
    {
      if(homeOperationsServiceProvider.isHomeSupported(homeDir))
      {
        // A null instance from a supporting provider is an error. The search does not continue to
        // the next provider.
        HomeOperations homeOperations = homeOperationsServiceProvider.getHomeOperationsInstance(homeDir);
        if(homeOperations == null)
        {
          throw new HomeOperationsException(
            "The home operations instance obtained from the provider was null.");
        }
        else if(homeOperations instanceof HomeOperationsExt)
          return (HomeOperationsExt)homeOperations;
        else
          return new HomeOperationsShell(homeOperations);
      }
    }
    
    // Providers exist, but none claimed this home.
    throw new HomeOperationsProviderNotFoundException(
      "A home operations service provider could not be found that supports the home: " + 
      homeDir);
  }
  
  /**
   * Obtain the standard OUI CentralInventory object
   * @param invLocPtrLocation the location of the inv loc pointer
   * @return the central inventory instance.
   * @throws HomeOperationsException if something went wrong.
   */
  public CentralInventory getCentralInventory(String invLocPtrLocation)
      throws HomeOperationsException
  {
    return getCentralInventory(invLocPtrLocation, null, false);
  }
  
  /**
   * Obtain the standard OUI CentralInventory object
   * @param invLocPtrLocation the location of the inv loc pointer
   * @param classLoader the classloader to use to load the home operation provider
   * @param reloadServiceProviders set to true if the service provider list should
   * be reloaded from the classloader.
   * @return the central inventory instance from the first service provider.
   * @throws HomeOperationsException if something went wrong.
   */
  public CentralInventory getCentralInventory(String invLocPtrLocation,
    ClassLoader classLoader, boolean reloadServiceProviders)
    throws HomeOperationsException
  {
    List<HomeOperationsServiceProvider> homeOperationsServiceProviders =
      getHomeOperationsServiceProviders(classLoader, reloadServiceProviders);

    if(homeOperationsServiceProviders == null ||
       homeOperationsServiceProviders.isEmpty())
    {
      throw new HomeOperationsProviderNotFoundException(
        "Failed to locate a home operations service provider implementation.");
    }

    // Always the first provider in the list, without any isHomeSupported check. The inventory
    // pointer location is passed through unchanged.
    return 
      homeOperationsServiceProviders.get(0).getCentralInventoryInstance(
        invLocPtrLocation);
  }

  /**
   * Get the list of service providers. This method provides
   * an option to force a reload of the providers.
   * 
   * @param classLoader used for locating the service providers.
   * @param reload true to reload the list of providers.
   * @return the list of home operations service providers available
   * within the given class loader.
   */
  public List<HomeOperationsServiceProvider> getHomeOperationsServiceProviders(
    ClassLoader classLoader, boolean reload)
  {
    // A reload builds a fresh list and replaces the cached one. Callers that still hold the
    // previous list keep the old providers.
    if(_homeOperationsServiceProviders == null || reload)
    {
      _homeOperationsServiceProviders = new ArrayList<HomeOperationsServiceProvider>();
      if(classLoader == null)
        classLoader = HomeOperationsFactory.class.getClassLoader(); 

      // ServiceLoader finds providers through META-INF/services entries visible to this loader.
      // Instantiation is lazy and happens during the loop below.
      ServiceLoader<HomeOperationsServiceProvider> serviceLoader = 
        ServiceLoader.load(HomeOperationsServiceProvider.class, classLoader);

      for(HomeOperationsServiceProvider instance: serviceLoader)
        _homeOperationsServiceProviders.add(instance);
    }

    // Returns the cached list itself, not a copy, so changes made by a caller affect later
    // lookups.
    return _homeOperationsServiceProviders;
  }
  
  /**
   * @see #getComponentInfo(String, String, String, int)
   */
  public ComponentInfo getComponentInfo(String name,
    String version)
  {
    // Patch level defaults to null.
    return getComponentInfo(name, version, null);
  }
  
  /**
   * @see #getComponentInfo(String, String, String, int)
   */
  public ComponentInfo getComponentInfo(String name,
    String version, String patchLevel)
  {
    // A ref count of 0 means the component is used by only one component.
    return getComponentInfo(name, version, patchLevel, 0);
  }

  /**
   * Get a new component info.
   * @param name the component name.
   * @param version the component version.
   * @param patchLevel the patch level of the component.
   * @param refCount the ref count of the component.
   * @return the component info
   */
  public abstract ComponentInfo getComponentInfo(String name,
    String version, String patchLevel, int refCount);

  /**
   * Builds a VersionInfo from the given values. Whether the last flag maps to cumulative upgrade
   * patching support is left to the implementation.
   */
  public abstract VersionInfo getVersionInfo(String version, 
    boolean isNextgen, boolean isdUpgradePatchSupported);

  /**
   * @see #getPatchInfo(String, String, PatchSubType, Map, Map, boolean, List, String, List, List, List, Calendar)
   */
  public PatchInfo getPatchInfo(String id, String upi, PatchSubType patchSubType,
    Map<ComponentInfo, ComponentCheckResult> patchComponents,
    Map<FileState, List<File>> addedFiles, boolean isRollback, List<String> bugList,
    String description, List<String> preReqs, List<Locale> languages, List<String> supersededPatches)
  {
    // Passes a null applied date, which marks an apply rather than a rollback.
    return getPatchInfo(id, upi, patchSubType, patchComponents, addedFiles, 
      isRollback, bugList, description, preReqs, languages, supersededPatches, null);
  }
  
  /**
   * Creates a new PatchInfo.
   * @param id
   * @param upi
   * @param patchSubType
   * @param patchComponents
   * @param addedFiles
   * @param isRollback
   * @param bugList
   * @param description
   * @param preReqs
   * @param languages
   * @param supersededPatches
   * @param appliedDate the date the patch was applied to the home.
   * will be null for an operation that is adding a patch to the home.
   * This value will be non-null in a rollback operation, and provides
   * the date a particular patch was applied to a home.  While the
   * patch object is the same as was originally applied to the home,
   * certain fields, such as the affected files will be different
   * as each rollback operation operates only on those files that were
   * included on apply (as opposed to those files that were patched
   * on or below the applied date).  It is the operation client's
   * responsibility to set the correct patch information on the
   * patch info object through the patch info builder.
   * @return the patch info built from the given values.
   */
  public PatchInfo getPatchInfo(String id, String upi, PatchSubType patchSubType,
    Map<ComponentInfo, ComponentCheckResult> patchComponents,
    Map<FileState, List<File>> addedFiles, boolean isRollback, List<String> bugList,
    String description, List<String> preReqs, List<Locale> languages, List<String> supersededPatches,
    Calendar appliedDate)
  {
    // The addedFiles map becomes the affected files. Inventory components and the metadata flag
    // are never set here, so they keep whatever defaults the builder has.
    return 
      getPatchInfoBuilder().
      patchId(id).
      patchUpi(upi).
      patchSubType(patchSubType).
      patchComponents(patchComponents).
      affectedFiles(addedFiles).
      rollBack(isRollback).
      bugList(bugList).
      description(description).
      preReqs(preReqs).
      languages(languages).
      supersededPatches(supersededPatches).
      appliedDate(appliedDate).
      build();
  }

  /**
   * Each call should return a new builder, because getPatchInfo chains every setter on it.
   */
  public abstract PatchInfo.Builder getPatchInfoBuilder();

  /**
   * @see #getInventoryComponentInfo(String, String, String, InventoryComponentInfo.Action, int)
   */
  public InventoryComponentInfo getInventoryComponentInfo(String name,
    String version, String patchLevel, InventoryComponentInfo.Action action)
  {
    // Ref count defaults to 0.
    return getInventoryComponentInfo(name, version, patchLevel, action, 0);
  }

  public abstract InventoryComponentInfo getInventoryComponentInfo(String name,
    String version, String patchLevel, InventoryComponentInfo.Action action,
    int refCount);
}
