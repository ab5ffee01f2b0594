/*
 * Builds the WebLogic JMX object names and diagnostic directory paths that the scheduler's
 * EMConfig contract asks for. The domain home is read through the runtime MBean server: the
 * RuntimeService MBean gives the DomainConfiguration object name, and that MBean's RootDirectory
 * attribute is the home. Server and domain names from the platform are appended to it to form the
 * ADR paths.
 */
package oracle.as.scheduler.platform.wls;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.common.EMConfig;
import oracle.as.scheduler.util.StringSplitter;

class WLSEMConfig implements EMConfig
{
  private final Platform m_platform;
  WLSEMConfig(Platform platform)
  {
    m_platform = platform;
  }
  
  public boolean isDomainRuntimeMBeanServer(MBeanServer mbeanServer) throws MalformedObjectNameException
  {
    // This method answers 'yes' only for the DomainRuntimeMBeanServer object that exists in the administration/EM server
  	// Otherwise, false.
  	
    ObjectName identifierObjectName = domainRuntimeMBeanServerIdentifierObjectName();
    // True only where an MBean with the DomainRuntimeService name is registered, so the answer
    // depends on which server instance is passed in.
    return mbeanServer.isRegistered(identifierObjectName);
  }

  public ObjectName domainRuntimeMBeanServerIdentifierObjectName() throws MalformedObjectNameException
  {
    return new ObjectName("com.bea:Name=DomainRuntimeService," +
    		"Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
  }
  
  /*
   * Get the Runtimeservice MBeanServer
   * @see oracle.as.scheduler.platform.common.EMConfig#getMBeanServer()
   */
  public MBeanServer getMBeanServer() throws Exception
  {
    PortableMBeanFactory pmBeanfac = new PortableMBeanFactory();
    return pmBeanfac.getMBeanServer();
  }
  
  public ObjectName getRuntimeServiceMBeanName() throws MalformedObjectNameException
  {
    return new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
  }
  
  public ObjectName getServerObjectName(String serverName) throws Exception
  {
      return new ObjectName("com.bea:Type=Server,Name=" + serverName );
  }

  public ObjectName getClusterMBeanName(String processGroup) throws Exception
  {
	  // The cluster name comes from the process group string, and the domain fills Location.
	  // ObjectName throws MalformedObjectNameException if either value holds characters such as
	  // ',' or '='.
	  String clusterName = getClusterName(processGroup);
      String domainName = m_platform.getDomainName();
      return new ObjectName ("com.bea:Name=" + clusterName + ",Location=" + domainName + ",Type=Cluster"); 
  }
  
  public String getADRBase() throws Exception
  {
    // With domain home D and server S, this gives D/servers/S/adr.
    return getDomainHome() + "/servers/" + m_platform.getServerName() + "/adr";
  }
 
  public String getADRHome() throws Exception
  {
    // Continuing with domain X, the result is D/servers/S/adr/diag/ofm/X/S.
    return getADRBase() + "/" + getADRHomeRelative();
  }
 
  public String getADRHomeRelative() throws Exception
  {
    return "diag/ofm" + "/" + m_platform.getDomainName() + "/" + m_platform.getServerName();
  }
  
  public String getOICLocation() throws Exception
  {
    String platform_home = "platform.home";
    // The system property wins, and the environment variable is only a fallback. If neither is
    // set, null is returned.
    String location = System.getProperty("platform.home");
    if (null == location)
    {
      location = System.getenv("platform.home");
    }
    
    return location;
  }
  
  protected ObjectName getDomainConfigMBeanName() throws Exception 
  {
    MBeanServer    server = getMBeanServer();
    ObjectName     rtMBean = getRuntimeServiceMBeanName();
    // The attribute holds another ObjectName, which getDomainHome then queries. Each step builds
    // its own server through a new PortableMBeanFactory.
    return (ObjectName) server.getAttribute(rtMBean, "DomainConfiguration");
  }
  
  private String getDomainHome() throws Exception 
  {
    MBeanServer  server = getMBeanServer();
    ObjectName   domainMBean = getDomainConfigMBeanName();

    return (String) server.getAttribute(domainMBean , "RootDirectory");
  }
  
  private String getClusterName(String processGroup) throws Exception
  {
    StringSplitter sp = new StringSplitter("##");
    // Takes the element at index 1 of what StringSplitter returns for the "##" delimiter.
    return sp.split(processGroup).get(1);

  }
  
}
