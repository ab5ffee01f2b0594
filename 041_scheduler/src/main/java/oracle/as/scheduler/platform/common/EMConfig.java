package oracle.as.scheduler.platform.common;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The EM has some specific configuration needs.
 * These configurations are agnostic of any runtime container.
 */
public interface EMConfig 
{
  
  /**
   * Check to see if the provided MBeanServer is the domain runtime MBeanServer.
   * @param mbs a reference a server's runtime MBeanServer.
   * @return true if it is the correct MBeanServer.
   * @throws MalformedObjectNameException error query MBeanServer for identification.
   */
  boolean isDomainRuntimeMBeanServer(
    MBeanServer mbs )
    throws MalformedObjectNameException;
  
  /**
   * Get the marker MBean object name used to select the correct
   * runtime MBeanServer.
   * @return the marker MBean object name.
   */
  ObjectName domainRuntimeMBeanServerIdentifierObjectName()
   throws MalformedObjectNameException;
  
  /**
   * Get (a reference to) the runtime MBeanServer.
   * On a per-server basis, attempt to locate the container's runtime MBeanServer.
   * @return a reference to the runtime MBeanServer.  May be null.
   * @throws Exception could not access the MBeanServer.
   */  
  MBeanServer getMBeanServer()
    throws Exception;
  
  /**
   * Get the ESS runtime service MBean object name.
   */
  ObjectName getRuntimeServiceMBeanName()
    throws MalformedObjectNameException;

  /**
   * Get the container object of a server with the specified name, if it exists. 
   * @param serverName  The name of the server to retrieve
   * @return a reference to the server 
   * @throws Exception if the server could not be accessed.
   */  
  ObjectName getServerObjectName(
    String serverName )
    throws Exception;
  
  /**
   * Get the container object of cluster, if it exists.
   * @param processGroup the process group whose cluster is to be retrieved.
   * @return a reference to the cluster.
   * @throws Exception if the cluster could not be accessed.
   */
  ObjectName getClusterMBeanName(
      String processGroup )
      throws Exception;
  
  /**
   * The base directory for storing ADRs.
   */
  String getADRBase()
    throws Exception;
  
  /**
   * The actual directory under the overall {@code getADRBase()} where
   * ADRs are stored.
   */
  String getADRHome()
    throws Exception;

  /**
   * Get the ADR home as a relative location.
   */
  String getADRHomeRelative() throws Exception;
  
  /**
   * The Oracle Install Home directory on this server.
   */
  String getOICLocation()
    throws Exception;
}
