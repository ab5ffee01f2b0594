package oracle.as.scheduler.runtime.helper;

import java.util.Locale;

/**
 * Factory for returning various flavors of runtime service contexts.
 */
public class RuntimeServiceContextFactory
{
  /**
   * Lazily created without synchronization; concurrent first calls may each build an instance.
   * This is harmless because the factory has no state.
   */
  private static RuntimeServiceContextFactory s_factory;
  
  /**
   * Creates and returns this factory instance.
   * @return this factory instance
   */
  public static RuntimeServiceContextFactory getInstance()
  {
    if (s_factory == null)
    {
      s_factory = new RuntimeServiceContextFactory();
    }
    
    return s_factory;
  }
  
  /** Private ctor */
  private RuntimeServiceContextFactory() {}
  
  /**
   * Gets an EJB context based on the logical name of the calling application.
   * @return the context
   */
  public RuntimeServiceContext getEJBContext()
  {
    // A null name lets the context pick up the caller's hosting application name at construction.
    return new EJBRuntimeServiceContext(null);
  }
  
  /**
   * Gets a EJB context based on the specified application name.
   * @param logicalAppName the logical name of the application to execute under
   * @return the context
   */
  public RuntimeServiceContext getEJBContext(String logicalAppName)
  {
    return new EJBRuntimeServiceContext(logicalAppName);
  }
  
  /**
   * Gets a management context based on the specified application name.
   * @param logicalAppName the logical name of the application to execute under
   * @return the context
   */
  public RuntimeServiceContext getMBeanContext(String logicalAppName)
  {
    return new MBeanRuntimeServiceContext(logicalAppName);
  }

  /**
   * Gets a management context based on the specified application name
   * and locale.
   * @param logicalAppName the logical name of the application to execute under
   * @param locale the locale used for message translation
   * @return the context
   */
  public RuntimeServiceContext getMBeanContext(String logicalAppName, Locale locale)
  {
    return new MBeanRuntimeServiceContext(logicalAppName, locale);
  }
  
  /**
   * Gets a WebService context based on the specified application name.
   * @param logicalAppName the logical name of the application to execute under
   * @return the context
   */
  public RuntimeServiceContext getWebserviceContext(String logicalAppName)
  {
    return new WebServiceRuntimeServiceContext(logicalAppName);
  }
  
  /**
   * Gets the RA context.
   * @return the context
   */
  public RuntimeServiceContext getRAContext()
  {
    return new RARuntimeServiceContext();
  }
  
  /**
   * Gets an internal invocation context, without schema version check.
   * @return the context
   */
  public RuntimeServiceContext getInternalContext()
  {
    // Same as getInternalContext(false).
    return new InternalRuntimeServiceContext(false, false);
  }

  /**
   * Gets an internal invocation context.
   * @param checkSchema whether to check if the schema version is correct
   * @return the context
   */
  public RuntimeServiceContext getInternalContext(boolean checkSchema)
  {
    return new InternalRuntimeServiceContext(false, checkSchema);
  }
}
