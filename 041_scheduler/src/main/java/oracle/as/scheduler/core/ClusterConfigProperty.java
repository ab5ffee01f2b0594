package oracle.as.scheduler.core;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.ClusterConfigHelper;

public enum ClusterConfigProperty
{
  JndiProviderUrl("SYS_EXT_jndiProviderUrl"),
  WsEndpointBaseUrl("SYS_EXT_wsEndpointBaseUrl"),
  WsWsdlBaseUrl("SYS_EXT_wsWsdlBaseUrl");

  private static final long serialVersionUID = 1L;

  private String m_paramName;

  private ClusterConfigProperty(String paramName)
  {
    m_paramName = paramName;
  }

  /**
   * Matching is exact and case-sensitive; null or unknown names return null.
   */
  public static ClusterConfigProperty getProperty(String param)
  {
    if("SYS_EXT_jndiProviderUrl".equals(param))
    {
      return JndiProviderUrl;
    } 
    else if("SYS_EXT_wsEndpointBaseUrl".equals(param))
    {
      return WsEndpointBaseUrl;
    }
    else if("SYS_EXT_wsWsdlBaseUrl".equals(param))
    {
      return WsWsdlBaseUrl;
    }
    else
    {
      return null;
    }
  }

  /**
   * Gets the configuration property name for the particular ClusterConfigProperty and
   * the logical cluster name.
   *
   * @param clusterProp the cluster configuration property.
   * @param lcn the logical cluster name.
   * @return the configuration property name
   * @throws ValidationException if the logical cluster name is not valid.
   */
  public static String getConfigurationProperty(ClusterConfigProperty clusterProp, 
                                                String lcn) throws ValidationException
  {
    // validation
    validateLogicalClusterName(lcn); 
    return ClusterConfigHelper.getConfigPropName(clusterProp, lcn);
  }

  /**
   * returns true if the string corresponds to an LCN property
   */
  public static boolean isLCNProperty(String configurationProperty)
  {
    // Null is treated as not an LCN property; the prefix check is case-sensitive.
    return (configurationProperty == null ? false : 
               configurationProperty.startsWith("LCN."));
  }

  /**
   * Gets the localized display name for this ClusterConfigProperty.
   *
   * @return the localized display name for this ClusterConfigProperty.
   */

  public String toString(Locale loc)
  {
    if (loc == null) loc = Locale.getDefault();
    // getBundle throws MissingResourceException rather than returning null, so the fallback below
    // is not reached for a missing bundle.
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, loc);
    if (null != bundle)
      return bundle.getString(CLASS_NAME + "." + this.toString());
    return this.toString();
  }

  private static void validateLogicalClusterName(String lcn) throws ValidationException
  {
    try
    {
      ClusterConfigHelper.validateLogicalClusterName(lcn);
    }
    catch(EssCoreException e)
    {
      throw new ValidationException(e);
    }
  }
  
  // Save off the name of the bundle for subsequent use.
  private static final String BUNDLE_NAME = Messages.class.getName();
  private static final String CLASS_NAME = ClusterConfigProperty.class.getName();
}
