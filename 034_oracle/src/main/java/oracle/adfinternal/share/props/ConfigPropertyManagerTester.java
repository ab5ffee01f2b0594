package oracle.adfinternal.share.props;

import java.beans.PropertyChangeListener;

import oracle.adf.share.logging.ADFLogger;

/**
 * Class used for testing specifically the set operation and for dump command. 
 * It delegates setProperty, getProperty and the dump command to the 
 * CacheConfigPropertyManager. setProperty(String, String) only sets a property
 * in test mode; otherwise it logs a warning and does nothing.
 * */

public class ConfigPropertyManagerTester
{

  private boolean testMode = false;
  /**
   * Taken at construction from the Application scope with fresh default scope maps, which also
   * rebinds the shared manager. It is null if that lookup failed.
   */
  private CacheConfigPropertyManager cacheConfigMgr = CacheConfigPropertyManager.getCacheConfigPropertyManager();
  private static final String CONF_PROP_MGR_TESTER = "oracle.adf.share.props.CacheConfigPropertyManagerTester";
  
  protected ConfigPropertyManagerTester()
  {
    
  }
  
  /**
   * Every call returns a new tester with test mode off.
   */
  public static ConfigPropertyManagerTester getConfigPropertyManagerTester()
  {
     return new ConfigPropertyManagerTester();
  }
  
  public void setTestMode(boolean mode)
  {
    this.testMode = mode;
  }

  /**
   * Sets a configuration property if called in test mode else incurs no operation. To
   * set a property value, create a tester test instance, invoke set mode and then 
   * set the property.
   * @param name Property key.
   * @param value Property value.
   */
  public void setProperty(String name, String value)
  {
    // Until setTestMode(true) is called, only a warning is logged and nothing is stored.
    if (testMode)
      cacheConfigMgr.setProperty(name, value);
    else 
    {
      _LOGGER.warning(("Set property called with name=" +  name + " value=" + value + 
                      " but test mode is false. The call is no-op. Please call setTestMode(true)"+
                      " before seting the property"));
    }
  }
  public String getProperty(String name)
  {
    return cacheConfigMgr.getProperty(name);
  }

  public String getPropDump()
  {
    return cacheConfigMgr.getPropDump();
  }
  public Boolean getBooleanProperty(String key)
  {
    return cacheConfigMgr.getBooleanProperty(key);
  }
  
  public Integer getIntegerProperty(String key)
  {
    return cacheConfigMgr.getIntegerProperty(key);
  }
  /**
   * Adds a PropertyChangeListener to the cacheConfigPropMgr. Public for the test case.
   * @param listener: PropertyChangeListener to be registered.
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    cacheConfigMgr.addPropertyChangeListener(listener);
  }
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    cacheConfigMgr.removePropertyChangeListener(listener);
  }
  /**
   * This overload ignores test mode. A value whose static type is String selects the overload
   * above instead, so only non-String arguments reach this one.
   */
  public void setProperty(String key, Object value)
  {
    cacheConfigMgr.setProperty(key, value);
  }
  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(ConfigPropertyManagerTester.class);

}
