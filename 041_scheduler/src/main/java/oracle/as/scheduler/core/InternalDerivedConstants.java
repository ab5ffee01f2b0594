package oracle.as.scheduler.core;

import java.net.URL;
import java.util.Set;

import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * This class contains constants that *do* depend
 * on the current Java runtime environment.
 *
 */
public class InternalDerivedConstants {
  /**
   * Points in ESS processing at which a test run may exit early.
   * The active location is read from the "oracle.ess.exitLoc" system
   * property.
   */
  public enum ExitLocation {
    /**
     * Names must match the "oracle.ess.exitLoc" value exactly, because Enum.valueOf is
     * case-sensitive.
     */
    PostSetup,
    PreProcessStart,
    PostPreProcess,
    InitiateStart,
    PostInitiate,
    FinalizeStart,
    PostFinalize,
    PostProcessStart,
    PostPostProcess,
    PrePostExecute,
    InitiateJobSet
  }

  /**
   * Both caches are filled on first successful use and never reset. A later change to the property
   * or platform mode is not seen, and the first calls are not synchronized.
   */
  private static ExitLocation s_exitLocation = null;
  private static Boolean s_isProductionMode = null;

  /**
   * Classpath location of the ESS web service WSDL resource.
   */
  private static final String ESS_WEBSERVICE_WSDL_CLASSPATH_LOCATION =
      "META-INF/wsdl/ESSWebService.wsdl";

  /**
   * A fast storage for single container info associated with the current
   * container instance.
   */
  private static ContainerInfo m_containerInfo = null;

  /**
   * Returns {@code ApplicationInfo} associated with the current application
   * instance, as provided by the {@code ApplicationManager}.
   * @return {@code ApplicationInfo} instance if it is available, and
   * {@code null} otherwise.
   */
  public static ApplicationInfo getCurrentApplicationInfo()
        throws IllegalStateException
  {
    // Any failure from the ApplicationManager is rethrown as an unchecked IllegalStateException,
    // so callers need no checked-exception handling.
    ApplicationManager appManager =
           EssInstance.get().getApplicationManager();
    try {
      return appManager.getCurrentApplicationInfo();
    } catch (Exception e) { // From ApplicationManager to the caller's context
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns logical name of the current {@code ApplicationInfo} if it is a
   * {@code HostingApplicationInfo}.
   * @return logical name of an application, or {@code null} otherwise.
   */
  public static String getCurrentLogicalAppName() {
    String result = null;
    // An IllegalStateException from the lookup propagates. A null info fails instanceof, so the
    // result is null.
    ApplicationInfo appInfo = getCurrentApplicationInfo();
    if (appInfo instanceof HostingApplicationInfo) {
      result = ((HostingApplicationInfo)appInfo).getLogicalName();
    }
 
    return result;
  }


  /**
   * Sets the {@code ApplicationInfo} information for the current application
   * instance.
   * @param appInfo {@code ApplicationInfo} that correctly describes the
   * current application.
   */
  public static void setCurrentApplicationInfo(ApplicationInfo appInfo)
        throws IllegalStateException
  {
    ApplicationManager appManager =
           EssInstance.get().getApplicationManager();
    try {
      appManager.setCurrentApplicationInfo(appInfo);
    } catch (Exception e) { // From ApplicationManager to the caller's context
      throw new IllegalStateException(e);
    }
  }

  /**
   * Clears cached {@code ApplicationInfos} from instance hosting all
   * applications.
   */
  public static void clearApplicationInfosCache() throws IllegalStateException {
    ApplicationManager appManager =
           EssInstance.get().getApplicationManager();
    try {
      appManager.removeApplicationInfos();
    } catch (Exception e) { // From ApplicationManager to the caller's context
      throw new IllegalStateException(e);
    }
  }

  /**
   * Evict cached application infos that correspond to application
   * names in {@code appNames}. 
   * @param appNames
   */
  public static void invalidateApplicationInfosCache(Set<String> appNames) {
    ApplicationManager appManager =
           EssInstance.get().getApplicationManager();
      // Unlike its sibling methods, this one does not wrap exceptions from the manager; they reach
      // the caller unchanged.
      appManager.invalidateCaches(appNames);
  }

  /**
   * Return {@link ContainerInfo} associated with the current application
   * container.
   */
  public static synchronized ContainerInfo getContainerInfo() {
    // Synchronized, so only one thread performs the lookup. On failure the error is logged, the
    // method returns null, and the next call tries again.
    if (null == m_containerInfo) {
      try {
        Platform p = PlatformFactory.getPlatform();
        m_containerInfo = p.getCurrentContainerInfo();
      } catch (Exception e) {
        EssMessages.getInstance()
                   .severeError(e, true);
      }
    }

    return m_containerInfo;
  }

  /**
   * Returns the {@code URL} pointing at <b>ESSWebService.wsdl</b> resource
   * associated with the given classloader.
   * @param cl - classloader that is going to be used to locate the desired
   *        resource.
   * @return classloader specific {@code URL} or {@code null} if the resource was
   *         not found within this classloader.
   */
  public static final URL getWsdlLocation(ClassLoader cl) {
    // A null cl throws NullPointerException. The path has no leading slash, as
    // ClassLoader.getResource requires.
    return cl.getResource(ESS_WEBSERVICE_WSDL_CLASSPATH_LOCATION);
  }

  /**
   * Utility method used by test requests to cause an Exit-Early condition
   * at various points in ESS Processing.
   *
   * @return true if not in production mode and the configured ExitLocation
   *         equals the given location.
   */
  public static final boolean isTestExit(ExitLocation loc) {
    boolean retVal = false;
    try {
      // Production mode is checked first, so the exit location is never read in production. Any
      // failure yields false. An unset property makes valueOf(null) throw, and an unknown name
      // makes it throw IllegalArgumentException.
      if (!isProductionMode() && getExitLocation() == loc) {
        retVal = true;
      }
    } catch (Exception e) {
      // ignore
    }

    return retVal;
  }

  /**
   * If the platform lookup throws, nothing is cached and the next call tries again.
   */
  private static final boolean isProductionMode() throws Exception {
    if (s_isProductionMode == null) {
      Platform p = PlatformFactory.getPlatform();
      s_isProductionMode = p.isProductionMode();
    }

    return s_isProductionMode;
  }

  private static final ExitLocation getExitLocation() {
    if (s_exitLocation == null) {
      // The property is read through the Properties map, so a missing key gives null. Because a
      // failed valueOf leaves the cache null, the property is read again on every call.
      String propStr = (String) System.getProperties().get("oracle.ess.exitLoc");
      s_exitLocation = ExitLocation.valueOf(propStr);
    }

    return s_exitLocation;
  }
}
