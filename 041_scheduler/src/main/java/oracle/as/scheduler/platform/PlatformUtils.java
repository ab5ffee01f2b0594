package oracle.as.scheduler.platform;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

/**
 * Common platform utilities that may be helpful.
 */
public class PlatformUtils 
{
  
  /**
   * Build process group ID name.
   * @param domainName domain name.  Must not be null.
   * @param clusterName cluster name.  Can be null (for standalone server).
   * @param serverName server name.
   * @return the process group ID (never null).
   */
  public static String constructProcessGroup(
    final String domainName,
    final String clusterName,
    final String serverName )
  {
    // A cluster name takes precedence over the server name. For example, domain "d1", cluster "c1"
    // and server "s1" give "d1##c1"; with a null cluster the result is "d1##s1".
    final String suffix = null != clusterName ? clusterName : serverName;
    return domainName + "##" + suffix;
  }
  

  /**
   * Construct an instance id string.
   * @param serverName the name of the server
   * @param isolationGroup isolation group name
   * @param processGroup process group name
   * @return the instance identifier (can be compared to InstanceRef::getId()).
   */
  public static String constructInstanceId(
                                            final String serverName,
                                            final String isolationGroup,
                                            final String processGroup )
  {
    // The format is "[isolationGroup][processGroup][serverName]". For example, "ig", "d1##c1" and
    // "s1" give "[ig][d1##c1][s1]". Null parts are appended as "null".
    final StringBuilder sb = new StringBuilder( 300 );
    sb.  append( "[" ).append( isolationGroup ).append( "]" );
    sb.  append( "[" ).append( processGroup ).append( "]" );
    sb.  append( "[" ).append( serverName ).append( "]" );

    return sb.toString();
  }
  
  /**
   * Determine the hostname.  If for any reason it fails, return
   * a constant string
   */
  public static String getHostName() 
  {
    String hostName;
    
    try
    {
      // Only UnknownHostException is handled; the canonical name may be an IP address string if
      // reverse lookup fails.
      hostName = InetAddress.getLocalHost().getCanonicalHostName();
    }
    catch (final UnknownHostException uhx)
    {
      // We need a hostname at this point, if we fail, use a default value
      hostName = "UNKNOWN_HOST";
    }
    
    return hostName;
  }
  
  /**
   * Check if the underlying platform is windows
   */
  public static boolean isWindowsOS()
  {
    // The match is case-insensitive, so any os.name containing "windows" qualifies. The property
    // is assumed to be present.
    final String os = System.getProperty("os.name").toUpperCase();
    
    return os.contains( "WINDOWS" );
  } 

  /**
   * Get the JNDI provider URL.
   * @return the URL.
   * @throws EssCoreException configuration error.
   */
  public static String getEssJndiProviderUrl()  
    throws EssCoreException
  {
    String essJndiProviderUrl = null;
    
    
    try
    {
      // The platform support passed in may be null when not in a container. Only
      // PortabilityLayerException is translated to EssCoreException.
      essJndiProviderUrl = WLSMTUtils.getCurrentJndiProviderURL(getPlatformSupport());
    }
    catch (PortabilityLayerException exception)
    {
      String msg = "Unable to set EssAsyncCallbackUrl";
      throw new EssCoreException(msg, exception);
    }
    
    return essJndiProviderUrl;
    
  }
  
  
  /**
   * Returns null outside a running container instead of throwing; callers must handle null.
   */
  private static ServerPlatformSupport getPlatformSupport()
  {
    ServerPlatformSupport jrfHelper = null;
    
    
    try
    {
      jrfHelper = ServerPlatformSupportFactory.getInstance();
    }
    catch (final PortabilityLayerException x)
    {
      // Not in a running container (e.g., JDev) 
    }
    
    return jrfHelper;
  }
  
  public static boolean isWebSphere()
  {
    ServerPlatformSupport jrfHelper = getPlatformSupport();
    
    // No container means not WebSphere.
    if (jrfHelper == null)
    {
      return false;
    }
    
    if (jrfHelper.isWebSphere())
    {
      return true;
    }
    
    return false;
  }
  
  public static boolean isWebLogic()
  {
    ServerPlatformSupport jrfHelper = getPlatformSupport();
    
    // Returns false only when a helper exists and says it is not WebLogic, so the absence of a
    // container counts as WebLogic.
    if ((jrfHelper != null) && (!jrfHelper.isWebLogic()))
    {
      return false;
    }
    
    return true;
  }
  
}
