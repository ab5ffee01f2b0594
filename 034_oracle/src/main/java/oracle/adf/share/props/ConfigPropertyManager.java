/*
 * Resolves configuration property values by asking a pluggable value provider first and falling
 * back to defaults read from ADF settings. The constructor builds a
 * DefaultConfigPropertyProviderImpl, lets it name a provider class to instantiate, and copies its
 * metadata map and key list; these shared fields drive getProperty, getPropDump and setProperty.
 * Names are upper-cased before lookup or update, and a value returned by the provider records that
 * provider's class name in the metadata. getConfigPropertyManager fetches or creates one manager
 * per application scope, and setProperty writes through the provider and then notifies change
 * listeners.
 */
package oracle.adf.share.props;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.props.ConfigPropsUtil;
import oracle.adfinternal.share.props.ProviderCallHelper;
import oracle.adfinternal.share.props.resources.Messages;

public class ConfigPropertyManager
{
  /**
   * Null until setValueProvider loads a class named in settings; while null, lookups use only
   * defaults and setProperty returns false.
   */
  private ConfigPropertyProvider propProv = null;
  private boolean testMode = false;
  private static final String DEF_CONF_PROV = "oracle.adf.share.props.DefaultConfigPropProv";

  protected static final String DEF_CONF_PROP_MGR = "oracle.adf.share.props.ConfigPropertyManager";
  private Map<String, ConfigPropertyMetadata> propMetadata;
  private DefaultConfigPropertyProviderImpl defPropProv;
  private static final String CONT_KEY = "ORACLE.ADF.SHARE.PROPS.MAP";

  /**
   * When null, getProperty returns null for every name, and the dump falls back to the null-dump
   * message.
   */
  private List<String> propKeys = null;
  private PropertyChangeSupport changeSupport;
  private static final String PROPSEP = "--------------------------------------------------------------------";

  public ConfigPropertyManager()
  {
    this.defPropProv = new DefaultConfigPropertyProviderImpl();
    // Runs after the default provider exists because it reads the provider class name from it; a
    // load failure throws out of the constructor.
    setValueProvider(this.defPropProv);
    this.propMetadata = this.defPropProv.getPropMetaData();
    this.propKeys = this.defPropProv.getDefaultKeys();
    this.changeSupport = new PropertyChangeSupport(this);
  }

  /**
   * Maps each known key to its current value, dropping keys that resolve to null; for keys [A, B]
   * with only A set the result is {A=value}. Returns null, not an empty map, when there are no
   * keys.
   */
  private Map<String, Object> getPropMap()
  {
    Map valCont = null;
    List<String> keys = getPropKeys();
    if ((keys != null) && (keys.size() > 0))
    {
      valCont = new HashMap(keys.size());
      for (String key : keys)
      {
        String val = getProperty(key);
        if (val != null)
        {
          valCont.put(key, val);
        }
      }
    }
    return valCont;
  }

  /**
   * A null name throws NullPointerException here whenever the key list exists.
   */
  public String getProperty(String name)
  {
    Object propVal = null;
    String excepmsg = null;
    String dumpKey = "PropDump";

    if (_DUMP_LOGGER.isFinest())
      _DUMP_LOGGER.finest("Getting value of the property: " + name);
    String val;
    if (this.propKeys != null)
    {
      // Upper-casing lets "foo" and "FOO" read the same entry.
      val = getPropertyInternal(name.toUpperCase());
    }
    else
    {
      return null;
    }

    return val;
  }

  /**
   * Instantiates the named provider class through its no-argument constructor. Nothing happens
   * when no class is named or when the name matches the current provider's class, ignoring case.
   */
  private void setValueProvider(DefaultConfigPropertyProviderImpl defConfProv)
  {
    if (defConfProv == null)
    {
      return;
    }
    String propProvClsName = defConfProv.getValueProviderClass();

    if (propProvClsName != null)
    {
      String currentProvClsName = this.propProv != null ? this.propProv.getClass().getName() : null;
      if (!propProvClsName.equalsIgnoreCase(currentProvClsName))
      {
        // only one value provider may be registered
        if (currentProvClsName != null)
        {
          throw new ADFShareException(MessageFormat.format(resBundle.getString("ADFPROPS_MULTIPLE_PROVIDERS"), new Object[] { currentProvClsName, propProvClsName }));
        }

        try
        {
          // Any load or construction failure, including a class that is not a
          // ConfigPropertyProvider, is logged and rethrown as ADFShareException.
          Class propProvCls = ClassUtils.forName(propProvClsName);
          this.propProv = ((ConfigPropertyProvider)propProvCls.newInstance());
        }
        catch (Exception e)
        {
          _LOGGER.warning("Can not create instance of registered ConfigPropertyProvider " + propProvClsName, e);

          throw new ADFShareException(MessageFormat.format(resBundle.getString("ADFPROPS_PROVIDER_CREATION_ERROR"), new Object[] { propProvClsName }), e);
        }
      }
    }
  }

  /**
   * Each entry contributes key and value, metadata and a separator line, in HashMap order, which
   * is not fixed. With no keys the bundle's null-dump message is returned; with keys but no
   * values, only the header line is returned, because the header alone makes the buffer non-empty.
   */
  public String getPropDump()
  {
    String propDump = null;
    Map propMap = getPropMap();
    if (propMap != null)
    {
      StringBuffer propBuf = new StringBuffer();
      String linesep = System.getProperty("line.separator");
      propBuf.append("Configuration Property Dump:" + linesep);
      for (Map.Entry entry: (java.util.Set<Map.Entry>)propMap.entrySet())
      {
        propBuf.append("key=" + entry.getKey() + ": value =" + entry.getValue() + linesep);

        propBuf.append("Meta-data:" + linesep);
        // Missing metadata is appended as the text null.
        propBuf.append(getPropMetadata((String)entry.getKey()) + linesep);
        propBuf.append("--------------------------------------------------------------------" + linesep);
      }

      if (propBuf.length() > 0)
      {
        propDump = propBuf.toString();
      }

    }

    if (propDump == null)
    {
      propDump = resBundle.getString("ADFPROPS_NULL_DUMP");
    }

    return propDump;
  }

  protected List<String> getPropKeys()
  {
    return this.propKeys;
  }

  protected ConfigPropertyMetadata getPropMetadata(String name)
  {
    return this.propMetadata == null ? null : this.propMetadata.get(name);
  }

  private void setPropMetadata(String name, ConfigPropertyMetadata md)
  {
    if ((this.propMetadata != null) && (md != null) && (name != null))
      this.propMetadata.put(name, md);
  }

  /**
   * Requires a current ADFContext, which assertADFContext checks, and keeps the manager in
   * application scope under the DEF_CONF_PROP_MGR name.
   */
  public static ConfigPropertyManager getConfigPropertyManager()
  {
    ConfigPropsUtil.assertADFContext();
    return getConfigPropertyManager(ADFContext.getCurrent().getApplicationScope());
  }

  private static ConfigPropertyManager getConfigPropertyManager(Map scopeMap)
  {
    ConfigPropertyManager configPropMgr = null;
    // Any failure is logged as severe and null is returned, so callers must handle a null manager.
    try
    {
      configPropMgr = (ConfigPropertyManager)ConfigPropsUtil.getOrCreateInstFromScope("oracle.adf.share.props.ConfigPropertyManager", ConfigPropertyManager.class, scopeMap);
    }
    catch (Exception e)
    {
      _LOGGER.severe(e);
    }

    return configPropMgr;
  }

  protected DefaultConfigPropertyProviderImpl getDefaultConfigPropertyProviderImpl()
  {
    return this.defPropProv;
  }

  private ConfigPropertyProvider getConfigPropertyProviderImpl()
  {
    return this.propProv;
  }

  /**
   * Expects an upper-cased name. A provider that returns null or throws leaves val null, and the
   * default provider's value is used instead.
   */
  protected String getPropertyInternal(String name)
  {
    String val = null;

    ConfigPropertyMetadata propMeta = getPropMetadata(name);
    String source = null;
    try
    {
      if (this.propProv != null)
      {
        source = this.propProv.getClass().getName();

        // The helper flag brackets only the provider's own call; the finally block clears it again
        // so an exception cannot leave it set.
        ProviderCallHelper.setProviderCall();
        val = this.propProv.getProperty(name);
        ProviderCallHelper.clearProviderCall();
        if (val != null)
        {
          if (propMeta == null)
          {
            // A value with no known metadata gets a new entry typed as String, the runtime class
            // of the returned value.
            propMeta = new ConfigPropertyMetadata();
            propMeta.setPropType(val.getClass());
          }

          // record which provider supplied the value
          if ((propMeta.getPropProviderClass() == null) || (!propMeta.getPropProviderClass().equalsIgnoreCase(source)))
          {
            propMeta.setPropProviderClass(source);

            // setPropMetadata stores the entry only when the metadata map exists, so without
            // settings metadata the provider class is not remembered.
            setPropMetadata(name, propMeta);
          }

        }

      }

    }
    catch (Exception e)
    {
      _LOGGER.info("PropertyProvider " + this.propProv.getClass() + " threw exception", e);

      _LOGGER.info("Reverting to default property value");
    }
    finally
    {
      ProviderCallHelper.clearProviderCall();
    }

    if ((val == null) && (this.defPropProv != null))
    {
      val = this.defPropProv.getProperty(name);
    }

    if (_DUMP_LOGGER.isFinest())
      _DUMP_LOGGER.finest("Value of the property: " + name + " id: " + val);
    return val;
  }

  protected synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    this.changeSupport.addPropertyChangeListener(listener);
  }

  protected synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    this.changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Returns false with no event for a null key or value, or when no provider is loaded.
   */
  protected boolean setProperty(String key, Object value)
  {
    key = key == null ? null : key.toUpperCase();
    boolean succ = false;
    if ((key != null) && (value != null))
    {
      ConfigPropertyProvider propProv = getConfigPropertyProviderImpl();
      if (propProv == null)
      {
        return false;
      }

      // The old value is read before the write so the event carries the value that was replaced.
      String oldValue = getProperty(key);
      succ = propProv.setProperty(key, value);
      // Fires whether or not the write reported success; PropertyChangeSupport skips the event
      // when old and new values are equal and non-null.
      this.changeSupport.firePropertyChange(key, oldValue, value);
      return succ;
    }
    return false;
  }

  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(ConfigPropertyManager.class);
  /**
   * Separate logger used only for finest-level tracing of lookups.
   */
  private static final ADFLogger _DUMP_LOGGER = ADFLogger.createADFLogger("oracle.adf.share.props.DumpLogger");

  private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
}
