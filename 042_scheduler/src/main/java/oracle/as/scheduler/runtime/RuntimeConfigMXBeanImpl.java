/*
 * Exposes the scheduler's runtime configuration properties and logical cluster settings as JMX
 * operations, adapting string arguments and scheduler exceptions to a RuntimeConfig service. The
 * property operations switch the calling thread's message locale to the one supplied by the
 * injected JMXSupport, trace entry and exit at FINER, reject null arguments, and convert property
 * type strings to EssConfigFacade.PropertyType where they take one. They then delegate to a
 * RuntimeConfig that is created on first use and reused afterwards. Scheduler exceptions are
 * mapped to standard JMX exception types with rebuilt cause chains, and the original locale is
 * restored in a finally block.
 */
package oracle.as.scheduler.runtime;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;
import javax.naming.NamingException;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.adapter.mbeans.CacheManager;
import oracle.as.scheduler.core.ClusterConfigProperty;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.RuntimeConfigMXBean;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

public class RuntimeConfigMXBeanImpl implements RuntimeConfigMXBean
{
  /**
   * Used as the source class name in tracer entering and exiting calls; it has the same value as
   * the logger name below.
   */
  private static final String TRC_CLASS_NAME =
    RuntimeConfigMXBeanImpl.class.getName();
  private static final String TRC_LOGGER_NAME =
    RuntimeConfigMXBeanImpl.class.getName();

  /**
   * Created lazily by __getRuntimeConfig and then kept for every later call on this instance.
   */
  private RuntimeConfig m_runtimeConfig = null;
  private EssMessages m_messages = null;
  private EssTracer m_tracer = null;
  /**
   * Must be injected through setJMXSupport before any property operation runs; otherwise the
   * locale lookup throws a NullPointerException, which the generic catch turns into a
   * RuntimeOperationsException.
   */
  private JMXSupport m_jmxSupport = null;

  /**
   * Turns on the tracer's isLoggable cache, so the repeated FINER checks in each operation are
   * served from that cache.
   */
  public RuntimeConfigMXBeanImpl()
  {
    m_messages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
  }

  /**
   * Validates all four arguments as non-null, converts the type string, and returns whatever
   * boolean RuntimeConfig reports for the add-or-replace. This is the only operation that also
   * rejects a null value.
   */
  public boolean addOrReplaceConfigProperty(String application, 
                                            String propType, 
                                            String propName,
                                            String propValue) 
    throws InvalidAttributeValueException,
           OperationsException,
           RuntimeOperationsException
  {
    String methodName = "addOrReplaceConfigProperty";
    Locale origLocale = null;
    boolean result = false;
    try
    {
      // Message text for any exception raised below is produced in the JMX client's locale; the
      // previous locale is kept so the finally block can put it back.
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      // The guard keeps the trace string from being built when FINER tracing is off.
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        sbtr.append(" propValue=[").append(propValue).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      // Null checks run before the type conversion, so a null type is reported as a validation
      // error rather than reaching fromValue.
      __validateAllParams(application, propType, propName, propValue);
      EssConfigFacade.PropertyType propTypeObj = 
          __getPropertyType(propType);
      // The first call on this instance builds the RuntimeConfig; later calls return the cached
      // one.
      RuntimeConfig config = __getRuntimeConfig();
      result = config.addOrReplaceConfigProperty(application, 
                                                 propTypeObj, 
                                                 propName, 
                                                 propValue);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        sbtr.append(" propValue=[").append(propValue).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (NotAllowedException e)
    {
      // NotAllowedException becomes an OperationsException, while validation failures and
      // IllegalArgumentException below both become InvalidAttributeValueException.
      throw __createOperationsException(e);
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      // Anything not matched above, including unchecked exceptions such as NullPointerException,
      // is wrapped as a RuntimeOperationsException.
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      // Runs on success and on every exception path, so the thread's locale never stays switched
      // after the call.
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Requires non-null application, type and name, but no value, then returns the boolean reported
   * by RuntimeConfig's delete.
   */
  public boolean deleteConfigProperty(String application, 
                                      String propType, 
                                      String propName)
    throws InvalidAttributeValueException,
           OperationsException,
           RuntimeOperationsException
  {
    String methodName = "deleteConfigProperty";
    Locale origLocale = null;
    boolean result = false;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      __validateDefaultParams(application, propType);  //NPE check
      __validatePropertyNameParam(propName);
      EssConfigFacade.PropertyType propTypeObj = 
          __getPropertyType(propType);
      RuntimeConfig config = __getRuntimeConfig();
      result = config.deleteConfigProperty(application, 
                                           propTypeObj, 
                                           propName);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (NotAllowedException e)
    {
      throw __createOperationsException(e);
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Returns the name-to-value map for one property type of an application; both arguments must be
   * non-null.
   */
  public Map<String, String> getConfigProperties(String application, 
                                                 String propType)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    String methodName = "getConfigProperties";
    Locale origLocale = null;
    Map<String, String> mapOfProps = null;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      __validateDefaultParams(application, propType);   //NPE check
      EssConfigFacade.PropertyType propTypeObj = 
          __getPropertyType(propType);
      RuntimeConfig config = __getRuntimeConfig();
      mapOfProps =  config.getConfigProperties(application, propTypeObj);
      // The exit trace records only the arguments, not the returned map.
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }

    return mapOfProps;
  }

  /**
   * Looks up one property value; a NotFoundException from RuntimeConfig is reported to the JMX
   * client as InstanceNotFoundException.
   */
  public String getConfigProperty(String application, 
                                  String propType, 
                                  String propName)
    throws InvalidAttributeValueException,
           InstanceNotFoundException,
           RuntimeOperationsException
  {
    String methodName = "getConfigProperty";
    Locale origLocale = null;
    String result = null;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      __validateDefaultParams(application, propType);
      __validatePropertyNameParam(propName);  //NPE checks
      EssConfigFacade.PropertyType propTypeObj = 
          __getPropertyType(propType);
      RuntimeConfig config = __getRuntimeConfig();
      result = config.getConfigProperty(application, 
                                        propTypeObj, 
                                        propName);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (NotFoundException e)
    {
      // This is the only operation that maps NotFoundException; in the others it falls through to
      // the generic RuntimeOperationsException.
      InstanceNotFoundException instanceNotFoundException =
        __createInstanceNotFoundException(e);
      throw instanceNotFoundException;
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Returns RuntimeConfig's answer to whether the named property is present, after the same null
   * checks as getConfigProperty.
   */
  public boolean isPropertyExists(String application, 
                                  String propType, 
                                  String propName)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    String methodName = "isPropertyExists";
    Locale origLocale = null;
    boolean result = false;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      __validateDefaultParams(application, propType); //NPE checks
      __validatePropertyNameParam(propName);
      EssConfigFacade.PropertyType propTypeObj = 
          __getPropertyType(propType);
      RuntimeConfig config = __getRuntimeConfig();
      result = config.isPropertyExists(application, 
                                       propTypeObj, 
                                       propName);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" propType=[").append(propType).append("]");
        sbtr.append(" propName=[").append(propName).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Applies one RuntimeConfig call per property type key in the caller's map. The returned boolean
   * is the result of the last call made, and an empty map returns false without checking the
   * application for null.
   */
  public boolean addOrReplaceConfigProperties(String application, 
                    Map<String, Map<String, String>> propTypeNameValueMap)
    throws InvalidAttributeValueException,
           OperationsException,
           RuntimeOperationsException
  {
    String methodName = "addOrReplaceConfigProperties";
    Locale origLocale = null;
    boolean result = false;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      // A null outer map is reported as a validation error, which becomes an
      // InvalidAttributeValueException.
      if( propTypeNameValueMap == null )
      {
        String exm = EssMessages.getInstance().exmNullMapParameter();
        throw new ValidationException(exm);
      }
      RuntimeConfig config = __getRuntimeConfig();
      Map<EssConfigFacade.PropertyType,Map<String,String>> propTypeObjNameValueMap = null;
      Map<String,String> valueObj = null;
      // Keys are visited in the caller's map order. If a later key fails validation or conversion,
      // earlier types have already been passed to RuntimeConfig.
      for( String propType:propTypeNameValueMap.keySet() )
      {
        // Validation runs per key, so the application is checked only once the loop is entered,
        // and the type key itself must be non-null.
        __validateDefaultParams(application, propType);
        EssConfigFacade.PropertyType propTypeObj = 
            __getPropertyType(propType);
        // The inner name-to-value map is passed through as given; a null inner map is not rejected
        // here.
        valueObj = propTypeNameValueMap.get(propType);
        Class enumClass = EssConfigFacade.PropertyType.class;
        // A fresh single-entry EnumMap is built for each type, so each delegate call sees exactly
        // one property type.
        propTypeObjNameValueMap = new EnumMap<EssConfigFacade.PropertyType,Map<String,String>>(enumClass);
        propTypeObjNameValueMap.put(propTypeObj,valueObj);
        // Each iteration overwrites result. For example, with two types where the first call
        // returns true and the second false, the method returns false.
        result = config.addOrReplaceConfigProperties(application,
                                          propTypeObjNameValueMap);
      }
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (NotAllowedException e)
    {
      throw __createOperationsException(e);
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Deletes named properties per type with one RuntimeConfig call per key. As with the batch add,
   * the return value comes from the last call made, and an empty map returns false.
   */
  public boolean deleteConfigProperties(String application, 
                                        Map<String, List<String>> propTypeNameMap)
    throws InvalidAttributeValueException,
           OperationsException,
           RuntimeOperationsException
  {
    String methodName = "deleteConfigProperties";
    Locale origLocale = null;
    boolean result = false;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      // A null outer map is rejected before the RuntimeConfig is obtained.
      if( propTypeNameMap == null )
      {
        String exm = EssMessages.getInstance().exmNullMapParameter();
        throw new ValidationException(exm);
      }
      RuntimeConfig config = __getRuntimeConfig();
      Map<EssConfigFacade.PropertyType,List<String>> propTypeObjNameMap = null;
      for( String propType:propTypeNameMap.keySet() )
      {
        __validateDefaultParams(application, propType);
        EssConfigFacade.PropertyType propTypeObj = 
            __getPropertyType(propType);
        // The list of names for this type is passed through unchecked, including when it is null.
        List<String> valueObj = propTypeNameMap.get(propType);
        Class enumClass = EssConfigFacade.PropertyType.class;
        propTypeObjNameMap = new EnumMap<EssConfigFacade.PropertyType,List<String>>(enumClass);
        propTypeObjNameMap.put(propTypeObj,valueObj);
        result = config.deleteConfigProperties(application,
                                     propTypeObjNameMap);
      }
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        sbtr.append(" result=[").append(result).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (NotAllowedException e)
    {
      throw __createOperationsException(e);
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
    
    return result;
  }

  /**
   * Returns all properties of an application keyed by type string; only the application is checked
   * for null.
   */
  public Map<String, Map<String, String>> getAllConfigProperties(String application)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    String methodName = "getAllConfigProperties";
    Locale origLocale = null;
    Map<String, Map<String, String>> mapOfProps = null;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      // The null check is inline because there is no type argument to pass to
      // __validateDefaultParams.
      if (null == application)
      {
        String exm = EssMessages.getInstance().exmNullAppParameter();
        throw new ValidationException(exm);
      }
      RuntimeConfig config = __getRuntimeConfig();
      mapOfProps =  config.getAllConfigProperties(application);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }

    return mapOfProps;
  }

  /**
   * Same flow as getAllConfigProperties, but each type maps to a list of ConfigProperty objects
   * instead of plain name-value pairs.
   */
  public Map<String, List<ConfigProperty>> getDetailedConfigProperties(String application)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    String methodName = "getDetailedConfigProperties";
    Locale origLocale = null;
    Map<String, List<ConfigProperty>> mapOfProps = null;
    try
    {
      origLocale = 
        EssMessages.getInstance().switchCurrentThreadLocale(
                                    m_jmxSupport.getLocale());
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.entering(TRC_CLASS_NAME, methodName, new Object[]{sbtr.toString()});
      }
      if (null == application)
      {
        String exm = EssMessages.getInstance().exmNullAppParameter();
        throw new ValidationException(exm);
      }
      RuntimeConfig config = __getRuntimeConfig();
      mapOfProps =  config.getDetailedConfigProperties(application);
      if( m_tracer.isLoggable(Level.FINER) )
      {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" application=[").append(application).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    catch (ValidationException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    finally
    {                              
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }

    return mapOfProps;
  }

  /**
   * Unlike the property operations, the logical cluster operations neither switch the locale,
   * trace, nor check for null arguments; argument checking is left to RuntimeConfig.
   */
  public Map<ClusterConfigProperty, String> getLogicalClusterProperties(
                                                       String application,
                                                       String logicalClusterName)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    Map<ClusterConfigProperty, String> propsMap = null;
    try
    {
      RuntimeConfig config = __getRuntimeConfig();
      propsMap = config.getLogicalClusterProperties(application,
                                                    logicalClusterName);
    }
    catch (IllegalArgumentException e)
    {
      // An IllegalArgumentException from RuntimeConfig becomes InvalidAttributeValueException;
      // everything else becomes RuntimeOperationsException.
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
                             
    return propsMap;
  }

  /**
   * Stores the given cluster property map for the named logical cluster of an application.
   */
  public void setLogicalClusterProperties(String application,
                                          String logicalClusterName,
                                          Map<ClusterConfigProperty, String>
                                                   clusterProperties)
    throws OperationsException,
           RuntimeOperationsException
  {
    try
    {
      RuntimeConfig config = __getRuntimeConfig();
      config.setLogicalClusterProperties(application,
                                         logicalClusterName,
                                         clusterProperties);
    }
    catch (IllegalArgumentException e)
    {
      // InvalidAttributeValueException is a subclass of OperationsException, so throwing it
      // matches the declared throws clause.
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
  }

  /**
   * Removes the logical cluster's properties, using the same exception mapping as the setter.
   */
  public void deleteLogicalClusterProperties(String application,
                                             String logicalClusterName)
    throws OperationsException,
           RuntimeOperationsException
  {
    try
    {
      RuntimeConfig config = __getRuntimeConfig();
      config.deleteLogicalClusterProperties(application,
                                            logicalClusterName);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
  }

  /**
   * The Set returned by RuntimeConfig is handed back as the declared Collection without wrapping.
   */
  public Collection<String> getAllLogicalClusterNames(String application)
    throws InvalidAttributeValueException,
           RuntimeOperationsException
  {
    Set<String> logicalClusterNames = null;
    try
    {
      RuntimeConfig config = __getRuntimeConfig();
      logicalClusterNames = config.getLogicalClusterNames(application);
    }
    catch (IllegalArgumentException e)
    {
      throw __createInvalidAttributeValueException(e);
    }
    catch (Exception e)
    {
      throw __createRuntimeOperationsException(e);
    }
    
    return logicalClusterNames;
  }

  /**
   * Only a NamingException from the JNDI lookup is wrapped; unchecked exceptions from the lookup
   * or the clear propagate unchanged.
   */
  public void clearConfigurationCache()
    throws RuntimeOperationsException
  {
    try
    {
      // The CacheManager resource adapter is looked up through JndiUtil on each call rather than
      // cached.
      CacheManager ra = JndiUtil.getResourceAdapter(CacheManager.class);
      ra.clearApplicationCaches();
    }
    catch (NamingException ne)
    {
      throw __createRuntimeOperationsException(ne);
    }
  }

  /**
   * Called by the JMX framework through the Inject annotation; the property operations read the
   * client locale from this object.
   */
  @Inject
  public void setJMXSupport(JMXSupport jmxSupport)
  {
    m_jmxSupport = jmxSupport;
  }

  /**
   * Uses double-checked locking so that only one thread builds the RuntimeConfig while the field
   * is still null. A RuntimeServiceException from the factory propagates to the caller's generic
   * catch.
   */
  private RuntimeConfig __getRuntimeConfig()
    throws RuntimeServiceException
  {
    if( m_runtimeConfig == null )
    {
      // The lock is on the class object, so creation is serialized across all instances, not just
      // this one.
      synchronized(RuntimeConfigMXBeanImpl.class)
      {
        // Checked again inside the lock because another thread may have created the config while
        // this one was waiting.
        if( m_runtimeConfig == null )
        {
          // The MBean context from the shared factory is what Factory.getRuntimeConfig uses to
          // build the service.
          RuntimeServiceContext context = 
              RuntimeServiceContextFactory.getInstance().getMBeanContext(null);
          m_runtimeConfig = 
            Factory.getRuntimeConfig(context);
        }
      }
    }
    
    return m_runtimeConfig;
  }

  /**
   * Checks the application before the type, so when both are null the reported message is the
   * null-application one.
   */
  private void __validateDefaultParams(String application, String propType)
    throws ValidationException
  {
    if (null == application)
    {
      String exm = EssMessages.getInstance().exmNullAppParameter();
      throw new ValidationException(exm);
    }
    // The message key used here refers to a null property type enum, even though the argument is
    // still a string at this point.
    if (null == propType)
    {
      String exm = EssMessages.getInstance().exmPropertyTypeEnumNull();
      throw new ValidationException(exm);
    }
    
  }

  /**
   * Rejects a null property name; empty strings pass.
   */
  private void __validatePropertyNameParam(String propName)
    throws ValidationException
  {
    if (null == propName)
    {
      String exm = EssMessages.getInstance().exmPropTypeParamNull();
      throw new ValidationException(exm);
    }
  }

  /**
   * Only __validateAllParams calls this, so addOrReplaceConfigProperty is the only operation that
   * rejects a null value.
   */
  private void __validatePropertyValueParam(String propValue)
    throws ValidationException
  {
    if (null == propValue)
    {
      String exm = EssMessages.getInstance().exmPropValParamNull();
      throw new ValidationException(exm);
    }
  }

  /**
   * Conversion is delegated entirely to PropertyType.fromValue; which strings it accepts, and how
   * it reports an unknown one, are decided there.
   */
  private EssConfigFacade.PropertyType __getPropertyType(String propType)
    throws InvalidAttributeValueException
  {
    return EssConfigFacade.PropertyType.fromValue(propType);
  }

  /**
   * Runs the checks in order: application, type, name, value. The first null found decides which
   * message is thrown.
   */
  private void 
    __validateAllParams(String application, 
                        String propType, 
                        String propName, 
                        String propValue)
    throws ValidationException
  {
    __validateDefaultParams(application, propType);
    __validatePropertyNameParam(propName);
    __validatePropertyValueParam(propValue);
  }

  /**
   * Copies a throwable and its whole cause chain into plain Exception objects that keep each
   * message and stack trace. The result holds only java.lang.Exception instances, whatever the
   * original types were. For example, a ValidationException with message m caused by an
   * IllegalStateException with message c becomes Exception(m) caused by Exception(c).
   */
  private Exception __generalizeException(Throwable originalException)
  {
    Exception newException = new Exception(originalException.getMessage());
    // The original stack trace is copied so that the generalized copy still points at where the
    // failure happened.
    newException.setStackTrace(originalException.getStackTrace());
    Throwable originalCause = originalException.getCause();
    if(null != originalCause)
    {
      // Recursion goes one level per cause, so its depth equals the length of the original cause
      // chain.
      Exception newCause = __generalizeException(originalCause);
      newException.initCause(newCause);
    }
    return newException;
  }

  /**
   * RuntimeOperationsException must wrap a RuntimeException, so the generalized chain is placed
   * under a RuntimeException carrying the same message. The resulting chain is
   * RuntimeOperationsException, then RuntimeException, then the copies.
   */
  private RuntimeOperationsException 
    __createRuntimeOperationsException(Exception originalException)
  {
    Exception newException = __generalizeException(originalException);
    String origMsg = originalException.getMessage();
    RuntimeException runtimeException = new RuntimeException(origMsg);
    runtimeException.initCause(newException);
    return new RuntimeOperationsException(runtimeException, origMsg);
  }

  /**
   * The JMX exception carries the original message, and its cause is the generalized copy rather
   * than the IllegalArgumentException itself.
   */
  private InvalidAttributeValueException 
    __createInvalidAttributeValueException(IllegalArgumentException originalException)
  {
    Exception newException = __generalizeException(originalException);
    InvalidAttributeValueException invalidAttributeValueException =
      new InvalidAttributeValueException(originalException.getMessage());
    invalidAttributeValueException.initCause(newException);
    return invalidAttributeValueException;
  }

  /**
   * Same construction as the IllegalArgumentException overload, applied to scheduler validation
   * failures.
   */
  private InvalidAttributeValueException 
    __createInvalidAttributeValueException(ValidationException originalException)
  {
    Exception newException = __generalizeException(originalException);
    InvalidAttributeValueException invalidAttributeValueException =
      new InvalidAttributeValueException(originalException.getMessage());
    invalidAttributeValueException.initCause(newException);
    return invalidAttributeValueException;
  }

  /**
   * Carries the NotAllowedException message and uses the generalized copy of it as the cause.
   */
  private OperationsException __createOperationsException(NotAllowedException exception)
  {
    Exception newException = __generalizeException(exception);
    OperationsException operationsException =
      new OperationsException(exception.getMessage());
    operationsException.initCause(newException);
    return operationsException;
  }
  
  /**
   * Carries the NotFoundException message and the generalized copy as the cause. getConfigProperty
   * is its only caller.
   */
  private InstanceNotFoundException __createInstanceNotFoundException(NotFoundException originalException)
  {
    Exception newException = __generalizeException(originalException);
    InstanceNotFoundException instanceNotFoundException =
      new InstanceNotFoundException(originalException.getMessage());
    instanceNotFoundException.initCause(newException);
    return instanceNotFoundException;
  }
}
