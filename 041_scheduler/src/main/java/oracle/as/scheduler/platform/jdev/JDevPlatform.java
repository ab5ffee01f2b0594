package oracle.as.scheduler.platform.jdev;

import java.util.List;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;

import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.as.scheduler.platform.common.CPConfig;
import oracle.as.scheduler.platform.common.CommonDirectoryConfig;
import oracle.as.scheduler.platform.common.CommonPlatform;
import oracle.as.scheduler.platform.common.CommonSpawnLauncherConfig;
import oracle.as.scheduler.platform.common.DirectoryConfig;
import oracle.as.scheduler.platform.common.EMConfig;
import oracle.as.scheduler.platform.common.EssWebServiceConfig;
import oracle.as.scheduler.platform.common.HealthServletConfig;
import oracle.as.scheduler.platform.common.ManualServerPlatformSupport;
import oracle.as.scheduler.platform.common.SecurityConfig;
import oracle.as.scheduler.platform.common.SpawnLauncherConfig;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.ApplicationInfoFactory;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.platform.common.container.ManualContainerInfo;
import oracle.as.scheduler.platform.common.timer.EssTimer;
import oracle.as.scheduler.platform.common.timer.JavaTimer;
import oracle.jrf.ApplicationIdentifier;
import oracle.jrf.PortabilityLayerException;

/**
 * This class concrete implementation of the {@link Platform} interface used during development time.
 */
public class JDevPlatform extends CommonPlatform implements Platform {
    public static final String platformName = "JDeveloper";

    /**
     * Initializes the JDeveloper platform with fixed domain, server and application settings.
     */
    public JDevPlatform() {
        super(getSps());
        // Both JRF properties are set JVM-wide to "true" and stay set after this platform object
        // is gone.
        String TRUE = Boolean.toString(true);

        // Suppress unwanted JRF messages
        System.setProperty("noFusionPackageCheckOnUpdateVeto", TRUE);
        System.setProperty("noFusionPackageCheckOnDeleteVeto", TRUE);
    }

    /**
     * The instance initializer fixes the domain, server, application identifier and platform name
     * before the object is handed to the superclass constructor.
     */
    private static final ManualServerPlatformSupport getSps() {
        ManualServerPlatformSupport msps = new ManualServerPlatformSupport() {
            {
                super.setDomainName("JDeveloper_DOMAIN");
                super.setServerName("JDeveloper_SERVER");
                super.setApplicationIdentifier("JDeveloper_DEPLOYED_NAME", "JDeveloper_VERSION");
                super.setPlatformName(platformName);
            }
        };
        return msps;
    }

    /**
     * Always false, so the container info built here never reports production mode.
     */
    public boolean isProductionMode() {
        return false;
    }

    /** Timer implementation for SE */
    public EssTimer getTimer(BootstrapContext context) throws UnavailableException {
        return new JavaTimer(context);
    }

    /** builds container information from the configured domain and server names */
    public ContainerInfo getCurrentContainerInfo() throws PortabilityLayerException {
        // Only the host name is looked up at run time; the domain and server names come from the
        // fixed values set in getSps.
        String hostName = PlatformUtils.getHostName();
        ContainerInfo ci = new ManualContainerInfo(
                super.getDomainName(), super.getServerName(), "JDeveloper_ISOLATION_GROUP", hostName, isProductionMode()); 

        return ci;
    }

    /** will return JDev application information */
    public ApplicationInfo getApplicationInfo(String appName) throws PortabilityLayerException {
        // The appName argument is ignored; the result always describes the single fixed JDeveloper
        // deployment name and version.
        ApplicationIdentifier appIdentifier = getApplicationIdentifier();
        return ApplicationInfoFactory.getInstance().createJdevAppInfo(appIdentifier.getDeploymentName(), appIdentifier.getVersion());
    }

    /** listing applications is not supported */
    public List<RegisteredApplicationInfo> getApplicationInfos() throws PortabilityLayerException {
        throw notSupported("listing J2EE Applications");
    }

    /** will return the common directory configuration */
    public DirectoryConfig getDirectoryConfig() {
        return new CommonDirectoryConfig(this);
    }

    /** connection pool configuration is not supported */
    public CPConfig getCPConfig() {
        throw notSupported("CP Configuration");
    }

    /** spawn launcher configuration: the common one (the Java spawn agent from the class path) */
    public SpawnLauncherConfig getSpawnLauncherConfig() {
        return new CommonSpawnLauncherConfig();
    }

    /** EM configuration is not supported */
    public EMConfig getEMConfig() {
        throw notSupported("EM Configuration");
    }

    /** web service configuration is not supported */
    public EssWebServiceConfig getEssWebServiceConfig() {
        throw notSupported("ESS WebService Configuration");
    }
    
    /** security configuration is not supported */
    public SecurityConfig getSecurityConfig() {
        throw notSupported("Security Configuration");
    }

    /** health servlet is not supported */
    @Override
    public HealthServletConfig getHealthServletConfig() {
        throw notSupported("HealthServlet Configuration");
    }

    /**
     * No admin URL exists here, so both URL getters return null instead of throwing.
     */
    public String getSslAdminUrl() throws PortabilityLayerException {
        return null;
    }

    public String getAdminUrl() throws PortabilityLayerException {
        return null;
    }

    /**
     * No JDBC failure counts as transient on this platform.
     */
    public boolean isTransientJdbcFailure(final Exception e) {
        // No pool to tell a transient failure by: every failure is reported as it is.
        return false;
    }

    /**
     * Returns rather than throws, so callers write "throw notSupported(...)" and the compiler sees
     * the method end.
     */
    private UnsupportedOperationException notSupported(String operation) {
        return new UnsupportedOperationException("Internal Error - JDeveloper does not support " + operation);
    }
}
