/*
 * Supplies default configuration property values from the ADF settings object registered under the
 * properties-settings namespace. The constructor reads that object once to capture a
 * value-provider class name, the default key list and the property metadata; the metadata is
 * loaded only when the default-value map is non-empty. Each getProperty call rereads the settings
 * and replaces the cached default map before looking up the key, so lookups follow the current
 * settings. Without a current ADFContext or settings these fields stay null and every lookup
 * returns null.
 */
package oracle.adf.share.props;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFSettings;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.props.ADFPropsSettingsCallback;
import oracle.adfinternal.share.props.ConfigPropsUtil;

public class DefaultConfigPropertyProviderImpl extends ConfigPropertyProvider
{
  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(DefaultConfigPropertyProviderImpl.class);
  protected static final String VALPROVKEY = "ORACLE.ADF.SHARE.PROPS.VALPROVIDERCLASS";

  private static final String CONT_KEY = "ORACLE.ADF.SHARE.PROPS.MAP";
  private List<String> defaultKeys;
  private Map<String, ConfigPropertyMetadata> propMetadata;
  private static final String CONT_METDAT = "ORACLE.ADF.SHARE.PROPS.METADATA";
  /**
   * Written by initDefaultProperties and again by each getProperty call that finds non-empty
   * settings.
   */
  Map<String, String> defaultProps = null;

  String valueProvider = null;

  public DefaultConfigPropertyProviderImpl()
  {
    initDefaultProperties();
  }

  public String getProperty(String key)
  {
    // Returns null for a key that fails validateKey, or when construction found no metadata, even
    // if settings have appeared since.
    if ((!ConfigPropsUtil.validateKey(key)) || (getPropMetaData() == null))
    {
      return null;
    }

    String retVal = null;
    ADFContext adfContext = ADFContext.getCurrent();
    if (adfContext != null)
    {
      ADFSettings adfSet = adfContext.getADFSettings();
      if (adfSet != null)
      {
        Map storedResult = adfSet.getConfigObject("http://xmlns.oracle.com/adf/properties/settings");

        if ((storedResult != null) && (storedResult.size() > 0))
        {
          this.defaultProps = ADFPropsSettingsCallback.getDefaultPropValMap(storedResult);

          if ((this.defaultProps != null) && (this.defaultProps.size() > 0))
          {
            retVal = this.defaultProps.get(key);
          }
        }
      }
    }

    return retVal;
  }

  /**
   * Reads the map kept in application scope under the CONT_KEY name; returns null when there is no
   * current context.
   */
  protected Map<String, String> getValMap()
  {
    Map valMap = null;
    ADFContext adfc = ADFContext.getCurrent();
    if (adfc != null)
    {
      Map appScope = adfc.getApplicationScope();
      valMap = (Map)appScope.get("ORACLE.ADF.SHARE.PROPS.MAP");
    }
    return valMap;
  }

  protected List<String> getDefaultKeys()
  {
    return this.defaultKeys;
  }

  protected Map<String, ConfigPropertyMetadata> getPropMetaData()
  {
    return this.propMetadata;
  }

  /**
   * Copies the scoped map's keys into a new list, or returns null when no map is stored.
   */
  protected List<String> getDefaultKeysInst()
  {
    List defKeys = null;
    Map valMap = getValMap();
    if (valMap != null)
    {
      defKeys = new ArrayList(valMap.keySet());
    }
    return defKeys;
  }

  protected String getValueProviderClass()
  {
    return this.valueProvider;
  }

  /**
   * Leaves defaultKeys and propMetadata null unless the settings yield a non-empty default map;
   * valueProvider can still be set from non-empty settings that hold no defaults.
   */
  private void initDefaultProperties()
  {
    ADFContext adfContext = ADFContext.getCurrent();
    if (adfContext != null)
    {
      ADFSettings adfSet = adfContext.getADFSettings();
      if (adfSet != null)
      {
        Map storedResult = adfSet.getConfigObject("http://xmlns.oracle.com/adf/properties/settings");

        if ((storedResult != null) && (storedResult.size() > 0))
        {
          this.valueProvider = ADFPropsSettingsCallback.getValueProvider(storedResult);

          this.defaultProps = ADFPropsSettingsCallback.getDefaultPropValMap(storedResult);

          if ((this.defaultProps != null) && (this.defaultProps.size() > 0))
          {
            this.defaultKeys = new ArrayList(this.defaultProps.keySet());

            this.propMetadata = ADFPropsSettingsCallback.getPropMetaData(storedResult);
          }
        }
      }
    }
  }
}
