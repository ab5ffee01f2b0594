/*
 * Supplies the callback client security policy URI by reading it from the platform's runtime
 * connection MXBean.
 */
package oracle.as.scheduler.platform.wls;

import oracle.as.scheduler.platform.common.EssWebServiceConfig;

/**
 * All configuration properties of EssWebServiceConfig are specific to Web Services.
 */
class WLSEssWebServiceConfig implements EssWebServiceConfig
{
  private final WLSPlatform m_platform;

  WLSEssWebServiceConfig(WLSPlatform platform)
  {
    m_platform = platform;
  }
  
  public String getEssCallbackClientSecurityPolicyURI() throws Exception
  {
    // Passes the MXBean value straight through, with no default and no check for null or "${"
    // values.
    return m_platform.getRuntimeConnectionMXBean().getEssCallbackClientSecurityPolicyURI();
  }

}
