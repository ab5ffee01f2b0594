package oracle.as.scheduler.platform.was;

import oracle.as.scheduler.platform.common.EssWebServiceConfig;

/**
 * JEE Managed Service configuration
 */
class WASEssWebServiceConfig implements EssWebServiceConfig
{
  /**
   * Platform instance is used to obtain references to various MBeans
   */
  private final WASPlatform m_platform;

  /**
   * Constructor
   */
  WASEssWebServiceConfig( WASPlatform platform )
  {
    m_platform = platform;
  }
  
  /**
   * Returns the ConnectionsXML security policy URI for the ESS
   * callback client.
   * 
   * @return Security Policy Name
   * @throws Exception
   */
  @Override
  public String getEssCallbackClientSecurityPolicyURI()
      throws Exception
  {
    // Returned as is, with no null or EL-expression check, unlike the values in WASCPConfig.
    return m_platform.getRuntimeConnectionMXBean()
        .getEssCallbackClientSecurityPolicyURI();
  }


}
