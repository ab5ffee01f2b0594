package oracle.adfinternal.share.props;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFShareException;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.props.ConfigPropertyManager;
import oracle.adf.share.props.ConfigPropertyMetadata;
import oracle.adfinternal.share.props.resources.Messages;

/**
 * CacheConfigPropertyManager looks up configuration properties in scope map
 * caches. Properties missing from the cache are fetched through
 * ConfigPropertyManager, converted to the requested type when they arrive as
 * Strings, and then stored in the cache together with their data type in the
 * property metadata.
 */
public class CacheConfigPropertyManager extends ConfigPropertyManager
{

  private static final String CACHE_CONF_PROP_MGR = "oracle.adf.share.props.CacheConfigPropertyManager";
  private ScopeMaps m_scopeMaps = null;
  
  /**
   * Each call builds a new ScopeMapsImpl. The no-argument factories below depend on it for their
   * scope maps.
   */
  private static ScopeMaps getDefaultScopeMaps()
  {
    return new ScopeMapsImpl();
  }
  
  public static CacheConfigPropertyManager createCacheConfigPropertyManager()
  {
    return createCacheConfigPropertyManager(getDefaultScopeMaps());
  }
  
  /**
   * Returns a new manager bound to scmps. It is not stored in any scope, so it shares no cache
   * binding with the Application-scope instance.
   */
  public static CacheConfigPropertyManager createCacheConfigPropertyManager(ScopeMaps scmps)
  {
    CacheConfigPropertyManager cachePropMgr = new CacheConfigPropertyManager();
    cachePropMgr.setScopeMaps(scmps);
    return cachePropMgr;
  }

  public static CacheConfigPropertyManager getCacheConfigPropertyManager()
  {
    return getCacheConfigPropertyManager(getDefaultScopeMaps());
  }

  /**
   * Returns the single manager kept in the "Application" scope map, creating it on first use.
   * Every call rebinds that shared instance to scMaps, so the last caller's scope maps apply to
   * every holder of it.
   */
  public static CacheConfigPropertyManager getCacheConfigPropertyManager(ScopeMaps scMaps)
  {    
    CacheConfigPropertyManager cacheConfigMgr = null;
    
    try
    {
      // If the key already holds an object of another class, the cast throws. The exception is
      // caught and logged, and null is returned.
      cacheConfigMgr = 
        (CacheConfigPropertyManager)ConfigPropsUtil.
                                    getOrCreateInstFromScope("oracle.adf.share.props.ConfigPropertyManager",
                                                             CacheConfigPropertyManager.class,
                                                             scMaps.getScopeMap("Application"));
      
    } catch (Exception e)
    {
      _LOGGER.severe(e);
    }
    
    if (cacheConfigMgr == null)
    {
      _LOGGER.severe("CacheConfigPropertyManager is null");
    } else
    {
      // set the scope maps
      cacheConfigMgr.setScopeMaps(scMaps);
    }
    return cacheConfigMgr;
  }
  
  private ScopeMaps getScopeMaps()
  {
    return m_scopeMaps;
  }
  
  private void setScopeMaps(ScopeMaps mps)
  {
    m_scopeMaps = mps;
  }
  
  /**
   * A null or empty scope name is read as the default scope. Returns null when no scope maps are
   * bound.
   */
  private Map<String, Object> getScopeMap(String scope)
  {
    ScopeMaps scm = getScopeMaps();
    if (scm == null)
    {
      return null;
    }
    // fall back to the default scope
    if (scope == null || scope.equals(""))
      scope = "oracle.adfinternal.share.props.defaultscope";
    
    return scm.getScopeMap(scope);
  }
  
  /**
   * Retrieves the value of a configuration property. The property key
   * passed is converted to upper case and then used for lookup. If 
   * the Object value stored for the property key is not of type String, 
   * a ADFShareException is thrown.
   * 
   * @param name: Property key.
   * @return property value String.
   * @throws ADFShareException when value Object stored for the property
   *                           key is not of type String.
   * */
  @Override
  public String getProperty(String name)
  {
    // This always reads the default scope. A cached or provided value that is not a String fails
    // the type check and throws.
    return (String)getTypedProperty(name, String.class, "oracle.adfinternal.share.props.defaultscope");
  }

  /**
   * Tries to fetch the property associated with the key from the given 
   * scope map and returns it. Returns null otherwise.
   * @param name: Property key.
   * @param scope: Scope whose map is searched.
   * @return Retrieved property object.
   */
  private Object getPropertyObjectFromCache(String name, String scope)
  {
    // A null or empty key never reads the cache, so the caller goes on to getPropertyInternal.
    if (name == null || name.equals(""))
      return null;
    
    Object prop = null;
    
    Map<String, Object> propMap = getScopeMap(scope);
    if (propMap != null)
    {
      prop =  propMap.get(name);
    }
    return prop;
  }
  
  /**
   * This is the main function that fetches the property value
   * and returns an object of the specified type object. It
   * also stores the type of the property obtained.
   * 
   * The order of property value fetching logic:
   *   1. Look for the value object in cache and return it if it is of the
   *      specified type.
   *   2. If it is not in cache, then fetch the value object from the getPropertyInternal
   *      method of ConfigPropertyManager.
   *   3. If the retrieved object is a String and the given type is not, convert it
   *      to the given type using the convertToType method. If the conversion fails
   *      an exception is thrown.
   *   4. Any other mismatch between the retrieved object and the given type
   *      throws an exception.
   *   5. Store the retrieved value in cache and its type in the property metadata.
   *   6. Return the retrieved property object.
   * 
   * @param key: Property key
   * @param type: Type of the property object to be returned.
   * @param scope: Scope of the cache used.
   * @return Retrieved property value of the given type.
   */
  private Object getTypedProperty(String key, Class type, String scope)
  {
      Object propVal = null;
      
      String excepmsg = null;
      // 1. If logger is at finest and the logging count for dump commands is less than or
      //    equal to 1, dump the properties.
      String dumpKey = "PropDump";
      // isFinest is checked first, so the request counter only advances while finest logging is
      // on. With max 1, the dump is written once per "Request" scope map.
      if (CacheConfigPropertyManager._DUMP_LOGGER.isFinest() && logCheckAndUpdate(_DUMP_LOGGER, dumpKey, 1))
        CacheConfigPropertyManager._DUMP_LOGGER.finest(getPropDump());
      
      // Reads and writes both upper-case the key, so "foo.bar" and "FOO.BAR" share one cache
      // entry.
      if (key != null)
        key = key.toUpperCase();
      
      // 2. Now lookup the cache.
      propVal = getPropertyObjectFromCache(key, scope);
      // 2.1 If retrieved from cache, return the object if it is of the given type,
      //     else do the type conversion.
      if (propVal != null && type.isAssignableFrom(propVal.getClass()))
      {
        return propVal;        
      }
      // 3. If retrieved value is null, then look up the value through ConfigPropertyManager.
      if (propVal == null)
        propVal = getPropertyInternal(key);
      
      // If both the cache and getPropertyInternal give null, null is returned and nothing is
      // cached.
      if (propVal != null)
      {
        // 4. If retrieved value is not of given type then do type conversion.
        if (!type.isAssignableFrom(propVal.getClass()))
        {
          // 4.1 If the desired type is not assignable from a String but the value is a string
          //     then convert it. If the type has a valueOf(String s) static method, then the
          //     conversion is possible. The conversion might fail due to restrictions on the
          //     string content. Any other mismatch throws a type conversion exception.
          if (!(type.isAssignableFrom(String.class)) && 
              propVal.getClass().isAssignableFrom(String.class))
          {
            try
            {
              // 4.1.1 If the requested type is String (hence assignable from the retrieved)
              //       value Object, then just return the string value.
              if (type.isAssignableFrom(String.class))
              {
                propVal = propVal.toString();
              } else
              {
                // Boolean.valueOf("yes") returns false without error. Integer.valueOf("x") fails
                // and ends in ADFShareException below.
                propVal = convertToType((String)propVal, type);
              }
              
            } catch (Exception e)
            {
              // The arguments fill {0} to {4}: key, value, actual class, requested type and
              // metadata. propVal still holds the original String, because a failed conversion
              // does not assign it.
              excepmsg = MessageFormat.format(resBundle.getString("ADFPROPS_TYPE_CONVERSION_ERROR"),
                                              key, propVal, propVal.getClass(), type, getPropMetadata(key));
              _LOGGER.warning(e);
              _LOGGER.warning(excepmsg);
              throw new ADFShareException(excepmsg, e);
            }
          } else
          {          
          excepmsg = MessageFormat.format(resBundle.getString("ADFPROPS_TYPE_CONVERSION_ERROR"),
                                          key, propVal, propVal.getClass(), type, getPropMetadata(key));
          _LOGGER.warning(excepmsg);
          throw new ADFShareException(excepmsg);
          }
        }
                
        // 5. Update the cache with retrieved value. 
        setPropertyLocal(key, propVal, scope);        
      }
      // The returned value is the converted one, the same object just cached.
      return propVal;  
  }

  /**
   * Method to convert the String contents retrieved from property provider beans to
   * corresponding value Object. This method is invoked only
   * when the the property value is known to be String but the requested type
   * is not.
   * 
   * The valueOf method of the class whose type is given is used for the conversion.
   * The value String must be of proper format for the type in question or the conversion
   * fails throwing an InvocationTargetException.
   * 
   * @param value: String representation of the property retrieved
   *               from property provider beans.
   * @param clazz: Requested type for the property.
   * @return The converted Object of the specified type.
   * @see getTypedProperty for more details.
   */
  private Object convertToType(String value, Class clazz) throws Exception
  {
   
   if (value == null || value.length() < 0)
     return null;
   
   Object retVal = null;
   // we should convert the value into the class type represented by the class.
   Method mth = clazz.getMethod("valueOf", new Class[]{String.class});
   if (mth != null)
   {
     // valueOf is static, hence the null target. A rejected format surfaces as
     // InvocationTargetException.
     retVal = mth.invoke(null, new Object[]{value});  
   }
   // A valueOf that returns some other type ends in a bare Exception, which the caller also
   // reports as a conversion error.
   if (clazz.isAssignableFrom(retVal.getClass()))
   {
     return retVal;
   }
   throw new Exception();
  }
  
  public Integer getIntegerProperty(String key)
  {
    return (Integer)getTypedProperty(key, Integer.class, "oracle.adfinternal.share.props.defaultscope");
  }
  
  public Boolean getBooleanProperty(String key)
  {
    return (Boolean)getTypedProperty(key, Boolean.class, "oracle.adfinternal.share.props.defaultscope");
  }

  /**
   * Sets the property value associated to a given key locally in the VM. The key is
   * converted to upper case. A side-effect of this method is a cache update and type 
   * update in the Meta data map.
   * 
   * @param key: Property key.
   * @param value: Corresponding property value.
   * @param scope: Scope of the cache updated.
   */
  protected void setPropertyLocal(String key, Object value, String scope)
  {
    // Callers can pass a mixed-case key and still hit the same entry as getTypedProperty.
    key = key.toUpperCase();
    // Need to update the property metadata type
    setPropertyType(key, value);  
    // The metadata type is updated before caching. A null value updates neither.
    putPropertyInCache(key, value, scope);
  }
  
  /**
   * Sets the property through ConfigPropertyManager and, if that succeeds, 
   * updates the local cache and the property type.
   * 
   * @see ConfigPropertyManager#setProperty(String, Object).
   * 
   * @return true if the property was set, false otherwise.
   */
  @Override
  protected boolean setProperty(String key, Object value)
  {
    // The cache and type are touched only after the superclass accepts the value, and always in
    // the default scope.
    if (super.setProperty(key, value))
    {
      setPropertyLocal(key, value, "oracle.adfinternal.share.props.defaultscope");
      return true;
    }
    return false;
  }
  
  private void putPropertyInCache(String key, Object value, String scope)
  {
    if (key != null && value != null)
    {
      Map<String, Object> valCont = getScopeMap(scope);
      valCont.put(key, value);
    }
  }
  
  /**
   * Records the runtime class of the latest value as the property type. For example, "42"
   * converted to Integer turns a String type into Integer. Properties without metadata are left
   * alone.
   */
  private void setPropertyType(String key, Object val)
  {
    if (key != null && val != null)
    {
      ConfigPropertyMetadata propMeta = getPropMetadata(key);
      if (propMeta != null)
      {
          Class currType = propMeta.getPropType();
          Class newType = val.getClass();
          if (!currType.equals(newType))
            propMeta.setPropType(newType);
      }
    }
  }
  
  /**
   * Log method utility to log only a fixed number of times of all log commands of a 
   * request scope. The request scope map stores the number of times log commands have been 
   * called for the key.
   * 
   * @param log: Handler for the log commands. 
   * @param key: Unique String to differentiate the log commands callers.
   * @param max: Maximum number of times allowed to have log calls for *all*
   *             log commands. For eg : if it is 3 the first 3 log commands
   *             for all the cases will be shown in the log.
   * @return returns true if the log command for the given logger
   *         for the given key is less than or equal to max otherwise,
   *         false.
   */
  protected boolean logCheckAndUpdate(ADFLogger log, String key, int max)
  {
    // The counter key is the logger name followed directly by key, with no separator.
    String scopeKey = log.getName() + key;
    Integer count = null;
    boolean shallLog = false;

    // get the counter from request scope
    getScopeMaps();
    // The count starts at 1 and is compared before it is incremented. With max 1, the first call
    // sees 1 and returns true, then stores 2, so later calls return false. Every call increments,
    // including refused ones.
    Map<String, Object> reqScope = getScopeMap("Request");
    count = (Integer)reqScope.get(scopeKey);
    if (count == null)
      count = new Integer(1);
    shallLog = (count.intValue() <= max);

    count = new Integer(count.intValue() + 1);
    reqScope.put(scopeKey, count);
    
    return shallLog;
  }
  
  /**
   * Registers a listener for property change events.
   * @param listener: Listener to be notified of property changes.
   */
  @Override
  protected synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(listener);
  }

  @Override
  protected synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(listener);
  }

  
  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(CacheConfigPropertyManager.class);
  private static final ADFLogger _DUMP_LOGGER = ADFLogger.createADFLogger("oracle.adfinternal.share.props.DumpCacheLogger");
  private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
}
