package oracle.as.scheduler.runtime;

import java.util.List;
import java.util.Map;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.substitution.SubstitutionException;

/**
 * One level of an application/ESS configuration chain, identified by application name and process
 * group. Levels are linked through before() and next().
 */
interface AppEssConfig
{
  public String getAppName();
  
  public String getProcessGroup();
  
  /**
   * Returns the parent level, or null at the root of the chain.
   */
  public AppEssConfig before();
  
  public AppEssConfig next();
  
  /**
   * Walks next() until the end of the chain; returns this when there is no next level.
   */
  public AppEssConfig last();
  
  /**
   * Walks before() until the root; returns this when there is no parent.
   */
  public AppEssConfig first();

  /**
   * Get the List of application/ESS configuration properties property for
   * the specified property type and option mask.  By default, the list is constructed
   * recursively from all the parent application configurations in the application
   * hierarchy.
   * @param propertyType The type of properity
   * @param options the option mask for applicable query options.
   * @return
   * @throws SubstitutionException 
   */
  public List<AppEssConfigProperty> getProperties(EssConfigFacade.PropertyType propertyType, long options) 
    throws SubstitutionException;
  
  /**
   * Get the Map of the immutable property flags properties for the inpecified property
   * type and option mask.
   * @param propertyType
   * @param options
   * @return 
   */
  Map<String, Boolean> getImmutables(EssConfigFacade.PropertyType propertyType, long options);
  
  /**
   * Returns the named property after merging with parent levels and applying customization, or
   * null if no property has that name.
   */
  public AppEssConfigProperty getProperty(EssConfigFacade.PropertyType propertyType, String propertyName) 
    throws EssCoreException;
  
  /**
   * Checks whether the AppEssConfig/ESS Config exista in the specified runtime
   * store, returns result.
   * @param failNotExist Set <code>true</code> to throw {@link EssCoreException} 
   * if the essConfig is not exist.
   * @return     boolean result value with <code>true</code> means exists, <code>false</code> or
   * <code>EssCoreException</code> if check is failed.
   */
  public boolean checkConfigExists(boolean failNotExist) throws EssCoreException;

}
