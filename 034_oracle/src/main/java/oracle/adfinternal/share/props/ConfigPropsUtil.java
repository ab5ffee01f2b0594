package oracle.adfinternal.share.props;

import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.props.DefaultConfigPropertyProviderImpl;
import oracle.adfinternal.share.props.resources.Messages;

/**
 * Utility methods for the configuration properties framework.
 */

public abstract class ConfigPropsUtil
{

  public static final String PROPPREFIX = "ORACLE.";
  public static final int MAX_PROP_LENGTH = 76;
  
  public  static boolean validateKey(String key)
  {
      return true;
  }
  public static boolean assertADFContext()
  {
    // Never returns false: a missing current ADFContext throws instead.
    if (!ADFContext.hasCurrent())
      throw new ADFShareException(resBundle.getString("ADFPROPS_NOADFCONTEXT"));
    return true;
  }

  /**
   * Returns the instance stored under the key in the scopeMap. If there is
   * none, a new instance of the given class is created and stored in the
   * scopeMap under the key.
   * 
   * @param key Key of the instance in the scopeMap.
   * @param cls Class to instantiate if no instance is stored.
   * @param scopeMap Map holding the instance.
   * 
   * @return The stored or newly created instance, or null if it could not be created.
   */
  public static Object getOrCreateInstFromScope(String key, Class cls, Map scopeMap)
  {
    Object inst = null;
    
    try
    {
      // An unlocked first read serves the common case. The second read under the scopeMap lock
      // keeps racing callers from each creating and storing an instance.
      inst = scopeMap.get(key);
      if (inst == null)
      {
        //Instantiate it, put into scope, check again
        synchronized(scopeMap)
        {
          inst = scopeMap.get(key);
          if (inst == null)
          {
            try
            {
              // This needs an accessible no-argument constructor. On failure nothing is stored and
              // null is returned, so a later call tries again.
              inst = cls.newInstance();
              scopeMap.put(key, inst);
            } catch (Exception e)
            {
              _LOGGER.severe("Could not create instance of class " + cls, e);
            }
          }
        }
      }
    } catch (Exception e)
    {
          _LOGGER.severe(e);
    }
    return inst;
  }

  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(DefaultConfigPropertyProviderImpl.class);
  private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
}
