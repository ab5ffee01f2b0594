package oracle.as.scheduler.platform.was;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.common.EMConfig;
import oracle.as.scheduler.util.StringSplitter;

/**
 * JEE EM Configuration
 */
class WASEMConfig implements EMConfig
{
  /**
   * Platform interface
   */
  private final Platform m_platform;

  /**
   * Constructor
   */
  WASEMConfig( Platform platform )
  {
    m_platform = platform;
  }

  /**
   * WDT implementation
   */
  @Override
  public boolean isDomainRuntimeMBeanServer( MBeanServer mbeanServer )
      throws MalformedObjectNameException
  {
    ObjectName identifierObjectName = domainRuntimeMBeanServerIdentifierObjectName();
    // True only on the server that has the DeploymentManager MBean registered.
    return mbeanServer.isRegistered( identifierObjectName );
  }

  /**
   * WDT Implementation
   */
  @Override
  public ObjectName domainRuntimeMBeanServerIdentifierObjectName()
      throws MalformedObjectNameException
  {
    return new ObjectName(
      "WebSphere:name=DeploymentManager,type=DeploymentManager,mbeanIdentifier=DeploymentManager" );
  }

 /**
  * WDT Implementation. Provides the MBeanServer from the
  * PortableMBeanFactory.
  */
  @Override
  public MBeanServer getMBeanServer() throws Exception
  {
    // A new factory is created on every call; getDomainHome reaches this twice, once directly and
    // once through getDomainConfigMBeanName.
    PortableMBeanFactory pmBeanfac = new PortableMBeanFactory();
    return pmBeanfac.getMBeanServer();

  }

  // Name of the runtime Service MBean
  @Override
  public ObjectName getRuntimeServiceMBeanName()
      throws MalformedObjectNameException
  {
    return new ObjectName(
        "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean" );
  }

  @Override
  public ObjectName getServerObjectName( String serverName ) throws Exception
  {
    // serverName is concatenated unquoted, so a comma or '=' in it gives a different or malformed
    // ObjectName.
    return new ObjectName( "com.bea:Type=Server,Name=" + serverName );
  }

  // WAS Specific Processgroup based implementation
  @Override
  public ObjectName getClusterMBeanName( String processGroup ) throws Exception
  {
    String clusterName = getClusterName( processGroup );
    String domainName = m_platform.getDomainName();
    return new ObjectName( "com.bea:Name="+clusterName
          +",Location=" + domainName+",Type=Cluster" );
  }
  
  @Override
  public String getADRBase()
      throws Exception
  {
    // Layout is <domain home>/servers/<server>/adr.
    return getDomainHome()+"/servers/"+m_platform.getServerName()+"/adr";
  }

  @Override
  public String getADRHome()
      throws Exception
  {
    return getADRBase()+"/"+getADRHomeRelative();    
  }
  
   
  @Override
  public String getADRHomeRelative( )
      throws Exception
  {
    // For example domain d1 and server s1 give diag/ofm/d1/s1.
    return "diag/ofm/"+m_platform.getDomainName()+"/"+m_platform.getServerName();
  }

  @Override
  public String getOICLocation() throws Exception
  {
    final String platform_home ="platform.home";
    String location =  System.getProperty(platform_home);
    if( null == location )
    {
      // The system property takes precedence; the environment variable of the same name is read
      // only when it is unset.
      location = System.getenv(platform_home);
    }
    
    return location;
  }

  /**
   * Get the Domain Configuration MBean for the current WAS Domain
   * @return ObjectName
   * @throws Exception
   */
  protected ObjectName getDomainConfigMBeanName()
      throws Exception
  {
    MBeanServer server = getMBeanServer();
    ObjectName rtMBean = getRuntimeServiceMBeanName();
    ObjectName domainMBean = (ObjectName)server.getAttribute(rtMBean,
                                                             "DomainConfiguration");
    return domainMBean;
  }

  /** Methods to get Domain configuration MBean */
  private String getDomainHome()
    throws Exception
  {
    MBeanServer server = getMBeanServer();
    ObjectName domainMBean = getDomainConfigMBeanName();
    return (String)server.getAttribute(domainMBean, "RootDirectory");
  }

   /**
   * Method to obtain clusterName from processGroup String
   *
   * The processGroup string is split by using "##" as the delimiter
   * and the token at index 1 is returned.
   *
   * @param processGroup
   * @return
   * @throws Exception
   */
  private String getClusterName(String processGroup) throws Exception
  {
    // The Processgroup string is of the format
    // ##clusterName##channelName %## is used as delimiter in the processgroup
    // So split with respect to ##
    StringSplitter sp = new StringSplitter("##");
    // "##c1##ch1" splits into "", "c1", "ch1", so index 1 is the cluster name; a string without a
    // second token fails here.
    return sp.split(processGroup).get(1);
  }
}
