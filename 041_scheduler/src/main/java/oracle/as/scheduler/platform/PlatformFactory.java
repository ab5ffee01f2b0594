/*
 * Lazily picks and builds one Platform per process, reached through the single static instance.
 * getPlatform asks the JRF ServerPlatformSupportFactory which container is running, maps WebLogic,
 * WebSphere or JBoss to an implementation class name, and loads that class by reflection. When no
 * ServerPlatformSupport can be obtained, it falls back to the development implementation. The
 * result is cached in m_platform, and setPlatform may install one first but refuses once a
 * platform is set.
 */
package oracle.as.scheduler.platform;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

/**
 * Find and return the correct ESS Platform implementation.
 */
public class PlatformFactory 
{

  private static final PlatformFactory
    s_instance = new PlatformFactory();
  
  private Platform
    m_platform = null;
  
  public static PlatformFactory get()
  {
    return s_instance;
  }
  
  /**
   * Get the appropriate Platform.
   * @return the platform.
   */
  public static Platform getPlatform()
  {
    return get().getPlatformInternal();
  }
  
  /**
   * A null name yields false without touching platform; otherwise platform must be non-null, since
   * its reported name is compared.
   */
  public static boolean isPlatform( final Platform platform, final String platformName )
  {
    if (null == platformName)
    {
      return false;
    }
    return platformName.equals( platform.getPlatformName() );
  }
  
  protected synchronized void setPlatform( Platform platform )
  {
    if (null != m_platform)
    {
      throw new IllegalStateException( "Platform already set" );
    }
    m_platform = platform;
  }
  
  /**
   * Get the appropriate Platform.
   * @return the platform.
   */
  private Platform getPlatformInternal()
  {
    if (null == m_platform)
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
      
      if (null != jrfHelper)
      {
        // The flags are tested in order, so a helper reporting both WebLogic and WebSphere
        // resolves to WebLogic.
        if (jrfHelper.isWebLogic())
        {
          m_platform = createPlatform( "oracle.as.scheduler.platform.wls.WLSPlatform" );
        }
        else if (jrfHelper.isWebSphere())
        {
          m_platform = createPlatform( "oracle.as.scheduler.platform.was.WASPlatform" );
        }
        else if (jrfHelper.isJBoss())
        {
          m_platform = createPlatform( "oracle.as.scheduler.platform.jboss.JBossPlatform" );        	
        }
        else
        {
          // Throwing leaves m_platform null, so the next call repeats the detection.
          final String platformName = jrfHelper.getPlatformName();
          throw new UnsupportedOperationException( "Platform \"" + platformName + "\" not supported" );
        }
      }
      else
      {
        // Reached when the factory threw a PortabilityLayerException and jrfHelper stayed null.
        m_platform = createPlatform( "oracle.as.scheduler.platform.jdev.JDevPlatform" );
      }
    }
    return m_platform;
  }
  
  private Platform createPlatform( final String className )
  {
    try
    {
      // The named class needs an accessible no-argument constructor; any failure, including a
      // ClassCastException from the cast, is wrapped with the class name.
      return (Platform) Class.forName( className ).newInstance();
    }
    catch (final Exception x)
    {
      throw new IllegalArgumentException( "Unable to create platform \"" + className + "\"", x );
    }
  }
  

}
