package oracle.as.scheduler.platform;

import java.util.List;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;

import oracle.as.scheduler.platform.common.CPConfig;
import oracle.as.scheduler.platform.common.DirectoryConfig;
import oracle.as.scheduler.platform.common.EMConfig;
import oracle.as.scheduler.platform.common.EssWebServiceConfig;
import oracle.as.scheduler.platform.common.HealthServletConfig;
import oracle.as.scheduler.platform.common.SecurityConfig;
import oracle.as.scheduler.platform.common.SpawnLauncherConfig;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.platform.common.timer.EssTimer;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;

/**
 * A mechanism to provide environment-specific and platform-specific behavior for an ESS engine.
 */
public interface Platform 
  extends ServerPlatformSupport
{

  /**
   * Get the platform name.  Note: does not throw.
   * @return the name of the platform.  Never null.
   */
  @Override
  String getPlatformName();

  /**
   * Get application info for a specific application.
   * @param applicationName the application to search for.
   * @return the application info, or null if not found.
   * @throws PortabilityLayerException could not determine application info for this application.
   */
  ApplicationInfo getApplicationInfo( String applicationName )
    throws PortabilityLayerException;

  /**
   * The engine needs to identify which applications are available within the container.
   * @return list of application info structures.  Never null.
   * @throws PortabilityLayerException could not discover application info.
   */
  List<RegisteredApplicationInfo> getApplicationInfos()
    throws PortabilityLayerException;

  /**
   * The engine needs to know a few things about itself (the particular server it is running
   * within).
   * @return the container's info.  Never null.
   * @throws PortabilityLayerException could not get information about the container.
   */
  ContainerInfo getCurrentContainerInfo()
    throws PortabilityLayerException;

  /**
   * The ESS engine needs to get configuration information for the Callback procesor.
   * @return a representation of the CP configuration.
   * @throws PortabilityLayerException could not find config info.
   */
  CPConfig getCPConfig()
    throws PortabilityLayerException;
  
  /**
   * The ESS engine needs to get configuration information for the Spawn Launcher.
   * @return a representation of the SpawnLauncher configuration.
   * @throws PortabilityLayerException could not find config info.
   */
  SpawnLauncherConfig getSpawnLauncherConfig()
    throws PortabilityLayerException;
  
  /**
   * The ESS engine needs to get configuration information for the EM.
   * @return a representation of the EM configuration.
   * @throws PortabilityLayerException could not find config info.
   */
  EMConfig getEMConfig()
    throws PortabilityLayerException;
  
  /**
   * The ESS engine needs to get configuration information for the Web Service proxy.
   * @return a representation of the web service configuration.
   * @throws PortabilityLayerException could not find config info.
   */
  EssWebServiceConfig getEssWebServiceConfig()
    throws PortabilityLayerException;

  /** 
   * The engine needs to access configuration information about
   * the container's authentication and authorization policies
   * @return access to container security subject-related configuration
   */
  SecurityConfig getSecurityConfig();

  /** 
   * The engine health check servlet needs to access configuration information
   * @return access to health check servlet configuration
   */
  HealthServletConfig getHealthServletConfig();

  /**
   * Identify the ESS Connection MXBean object name.
   * @return MXBean object name
   */
  String getEssConnectionMXBeanObjectName();

  /**
   * The engine needs to access the timer service.
   * @return an EssTimer implementation.  Never null.
   * @param bt the ESS resource adapter bootstrap context.
   * @throws UnavailableException the platform supports a timer service but it is
   *                              not currently available.  Caller should retry again later.
   */
  EssTimer getTimer( BootstrapContext bt )
    throws UnavailableException;

  /**
   * Check if the container is in production mode (e.g., is WLS production mode enabled?).
   * @return true if in production mode, false otherwise.
   * @throws PortabilityLayerException an error occurred determining the mode setting.
   */
  boolean isProductionMode()
    throws PortabilityLayerException;

  /**
   * The ESS engine needs to get directory configuration from the server.
   * @return a representation of the configuration.
   * @throws PortabilityLayerException could not find config.
   */
  DirectoryConfig getDirectoryConfig()
    throws PortabilityLayerException;

  /**
   * Check to see if an exception that occurred obtaining a JDBC connection has a
   * transient cause.
   * @param sqlException exception to check.
   * @return true if this connection failure is transient.
   */
  boolean isTransientJdbcFailure( Exception sqlException );
  
}
