package oracle.as.scheduler.util;

import java.util.Map;

import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

/**
 * A helper class to get ESS runtime configuration options.
 */

public class EssConfigHelper
{
  /**
   * Retrieves ESS runtime configuration options from the configuration store.
   * 
   * @param application The application associated with the current module.
   * @return The ESS configuration properties for the specified application.
   */
  public static Map<String, String> getAppProperties(String application)
    throws SchedulerException
  {
    // A null application is rejected before any facade lookup is attempted.
    if (application == null)
      throw new SchedulerException("Application cannot be null");
    
    EssConfigFacade facade = getEssConfig(application);
    return facade.getProperties(EssConfigFacade.PropertyType.APP);
  }
  
  /**
   * Retrieves an ESS runtime configuration option from the configuration store.
   * 
   * @param application The application associated with the current module.
   * @param propertyName The property to be retrieved.
   * @return The requested ESS configuration property for the specified application.
   */
  public static String getAppProperty(String application, String propertyName)
    throws SchedulerException
  {
    if (application == null)
      throw new SchedulerException("Application cannot be null");
    
    EssConfigFacade facade = getEssConfig(application);
    // A null return from the facade is passed straight to the caller.
    return facade.getAppProperty(propertyName);
  }
  
  /**
   * Check whether the required property is available or not.
   * 
   * @param application
   * @param propertyName
   * @return Whether the application runtime property is available or not.
   * 
   * @throws SchedulerException
   */
  public static boolean isAppPropertyAvailable
    (String application, String propertyName)
    throws SchedulerException
  {
    if (application == null)
      throw new SchedulerException("Application cannot be null");
    
    EssConfigFacade facade = getEssConfig(application);
    // Tests for the key rather than its value, so a property stored with a null value still counts
    // as available.
    return facade.getProperties(EssConfigFacade.PropertyType.APP).containsKey(propertyName);
  }
  
  private static EssConfigFacade getEssConfig(String application)
    throws SchedulerException
  {
    RuntimeServiceContext rsContext = 
      RuntimeServiceContextFactory.getInstance().getEJBContext();
    RuntimeStore runtimeStore = Factory.getRuntimeStore();
    return runtimeStore.getEssConfigFacade(rsContext, application);
  }
}
