package oracle.as.scheduler.platform.common.app;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.jrf.PortabilityLayerException;

/**
 * Factory for creating and initializing {@link ApplicationInfo} objects.
 */
public class ApplicationInfoFactory
{
  private static final String TRC_LOGGER_NAME 
    = ApplicationInfoFactory.class.getName();
  /**
   * Created lazily by getInstance; the check-then-assign there is not synchronized, so concurrent
   * first calls can each build an instance, which is harmless only because the factory holds no
   * state but its tracer.
   */
  private static ApplicationInfoFactory s_factory;
  private EssTracer m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);

  /**
   * Gets the singleton instance of the factory.
   *
   * @return the singleton factory
   */
  public static ApplicationInfoFactory getInstance() 
  {
    if (s_factory == null) 
    {
      s_factory = new ApplicationInfoFactory();
    }
    return s_factory;
  }

  /**
   * Private to force singleton.
   */
  private ApplicationInfoFactory()
  {
  }

  /**
   * Creates an {@link ApplicationInfo} for UI SE/EE.
   * 
   * @param deployedAppName the deployed application name without any appVersion
   * 
   * @return the constructed ApplicationInfo
   */
  public ApplicationInfo createUIAppInfo(String deployedAppName)
  {
    // A null name, or one starting with "null" (as produced by concatenating a null), is still
    // accepted; the stack trace is logged at FINE only to show which caller passed it.
    if ( (null == deployedAppName) || deployedAppName.startsWith("null"))
    {
      // trc to detect situations where the value unexpectedly is mistaken
      Throwable t = new Throwable();
      
      m_tracer.log(Level.FINE,
                   "DEBUG createUIAppInfo : deployedAppName="+deployedAppName,
                   t);
    }

    // UI applications are never versioned here: versionId is always null, so isAppVersioned()
    // returns false.
    ApplicationInfo appInfo = new ApplicationInfoImpl(deployedAppName, null);

    // The isLoggable guard keeps the multi-line trace string from being built when FINER is off.
    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.log(Level.FINER,
                   "ApplicationInfoFactory created ApplicationInfo: "
                   + appInfo);
    }

    return appInfo;

  }
  
  /**
   * Creates a {@link JDevApplicationInfo} for JDev.
   * 
   * @param deployedAppName the deployed application name with any appVersion
   * @param versionId the name of appVersion
   * 
   * @return the JDevApplicationInfo
   */
  public JDevApplicationInfo createJdevAppInfo(String deployedAppName, 
                                               String versionId)
  {
    JDevApplicationInfo appInfo = 
      new JdevApplicationInfoImpl(deployedAppName, versionId);
    
    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.log(Level.FINER,
                   "ApplicationInfoFactory created JDevApplicationInfo: "
                   + appInfo);
    }

    return appInfo;
  }

  /**
   * Creates a {@link HostingApplicationInfo}
   * 
   * @param logicalName the logical name to identify the application
   * @param deployedName application name with versionId
   * @param versionId appVersion string
   * @param stripe application stripe
   * 
   * @return the HostingApplicationInfo
   */
  public HostingApplicationInfo createHostingAppInfo(String logicalName,
                                                     String deployedName,
                                                     String versionId,
                                                     String stripe)
  {
    HostingApplicationInfo appInfo = 
      new HostingApplicationInfoImpl(logicalName, deployedName, versionId, stripe);

    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.log(Level.FINER,
                   "ApplicationInfoFactory created HostingApplicationInfo: "
                   + appInfo);
    }

    return appInfo;
  }

  /**
   * Creates a {@link RegisteredApplicationInfo}
   * 
   * @return a RegisteredApplicationInfo
   */
  public RegisteredApplicationInfo 
  createRegisteredAppInfo(String logicalName,
                          String deployedName,
                          String versionId,
                          String appStripe,
                          String isolationGroup,
                          String processGroup,
                          String domainName,
                          String serverName,
                          String instanceId,
                          Boolean isDeployed,
                          Boolean isActive,
                          Calendar dateDeployed,
                          Calendar lastActivated)
  {
    RegisteredApplicationInfo appInfo = 
      new RegisteredApplicationInfoImpl(
                  logicalName, deployedName, versionId, appStripe,
                  isolationGroup, processGroup, domainName, serverName,
                  instanceId, isDeployed, isActive, dateDeployed, lastActivated);

    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.log(Level.FINER,
                   "ApplicationInfoFactory created RegisteredApplicationInfo: "
                   + appInfo);
    }

    return appInfo;
  }

  /**
   * Method to update the appStripe of an existing HostingApplicationInfo.
   * 
   * @param appInfo the application instance to modify.
   * @param appStripe application stripe
   */
  public void updateAppStripe(HostingApplicationInfo appInfo, String appStripe)
  {
    ((HostingApplicationInfoImpl)appInfo).setStripe(appStripe);
  }

  
  /**
   * Method to update the logicalName of an existing HostingApplicationInfo.
   *
   * @param appInfo the application instance to modify.
   * @param logicalName the new logical name
   */
  public void updateLogicalName(HostingApplicationInfo appInfo, String logicalName)
  {
    ((HostingApplicationInfoImpl)appInfo).setLogicalName(logicalName);
  }

  /**
   * Gets the application info from the database for the given deployed
   * application and container.
   *
   * @param appId the deployed application name to match
   * @param containerInfo the container the application belongs to
   *
   * @throws PortabilityLayerException in case of a database connection or 
   *                                   runtime service error
   */
  public RegisteredApplicationInfo getApplicationInfoFromDB(String  appId,
                                                            ContainerInfo containerInfo)
    throws PortabilityLayerException
  {
    RegisteredApplicationInfo appInfo = null;

    RuntimeCore runtimeCore = null;
    RuntimeServiceHandle handle = null;

    // Any failure, including a null result from Factory or the context factory, is logged as
    // severe and rethrown wrapped in PortabilityLayerException.
    try
    {
      runtimeCore = Factory.getInstance();
      RuntimeServiceContext context = 
        RuntimeServiceContextFactory.getInstance().getInternalContext(true);
      handle = runtimeCore.openInternal(context);
      // May return null when no application matches; the caller receives that null unchanged.
      appInfo = runtimeCore.getApplicationInfo(handle, appId, containerInfo);
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeError(e, true);
      throw new PortabilityLayerException(e);
    }
    finally
    {
      // The handle is closed only if openInternal succeeded; a close failure is logged and not
      // rethrown, so it never hides the original exception or the result.
      if (null != handle)
      {
        try
        {
          runtimeCore.close(handle);
        }
        catch(RuntimeServiceException rse)
        {
          EssMessages.getInstance().exmRtsCloseErr(rse);
        }
      }
    } // end finally

    return appInfo;
  }

  /**
   * Gets all application info for the given container.
   *
   * @param containerInfo the container whose applications are looked up
   *
   * @throws PortabilityLayerException in case of a database connection or 
   *                                   runtime service error
   */
  public List<RegisteredApplicationInfo> 
  getApplicationInfosFromDB(ContainerInfo containerInfo)
    throws PortabilityLayerException
  {
    // Starts as an immutable empty list, which is returned only if getApplicationInfos itself
    // returns it; callers should not assume the list is modifiable.
    List<RegisteredApplicationInfo> appInfos = Collections.emptyList();

    RuntimeCore runtimeCore = null;
    RuntimeServiceHandle handle = null;

    try
    {
      runtimeCore = Factory.getInstance();
      RuntimeServiceContext context = 
        RuntimeServiceContextFactory.getInstance().getInternalContext(true);
      handle = runtimeCore.openInternal(context);
      appInfos = runtimeCore.getApplicationInfos(handle, containerInfo);
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeError(e, true);
      // Has no effect on the caller, since the exception thrown next means nothing is returned.
      appInfos = null;
      throw new PortabilityLayerException(e);
    }
    finally
    {
      if (null != handle)
      {
        try
        {
          runtimeCore.close(handle);
        }
        catch(RuntimeServiceException rse)
        {
          EssMessages.getInstance().exmRtsCloseErr(rse);
        }
      }
    } // end finally

    return appInfos;
  }
}
