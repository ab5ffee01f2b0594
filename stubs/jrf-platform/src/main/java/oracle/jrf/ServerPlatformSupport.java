/* Stand-in for the server platform portability layer, so that 043_scheduler and 041_scheduler run here. */
package oracle.jrf;

/**
 * What the application server tells about itself. Outside a server, the admin server's name, the
 * common components home and the servers' ports are named by system properties:
 * {@value #ADMIN_SERVER_NAME_PROPERTY}, {@value #COMMON_COMPONENTS_HOME_PROPERTY} and
 * oracle.jrf.server.&lt;name&gt;.host / .httpPort / .httpsPort; the rest by the properties named below
 * (this server's name, platform, cluster, partition, folders and application).
 */
public interface ServerPlatformSupport {
    String ADMIN_SERVER_NAME_PROPERTY = "oracle.jrf.adminServerName";
    String COMMON_COMPONENTS_HOME_PROPERTY = "oracle.jrf.commonComponentsHome";
    String SERVER_NAME_PROPERTY = "oracle.jrf.serverName";
    String PLATFORM_NAME_PROPERTY = "oracle.jrf.platformName";
    String CLUSTER_NAME_PROPERTY = "oracle.jrf.clusterName";
    String PARTITION_NAME_PROPERTY = "oracle.jrf.partitionName";
    String DOMAIN_CONFIG_DIRECTORY_PROPERTY = "oracle.jrf.domainConfigDirectory";
    String SERVER_LOG_PATH_PROPERTY = "oracle.jrf.serverLogPath";
    String APPLICATION_NAME_PROPERTY = "oracle.jrf.applicationName";
    String APPLICATION_VERSION_PROPERTY = "oracle.jrf.applicationVersion";
    String WEBLOGIC = "WebLogic";
    String WEBSPHERE = "WebSphere";
    String WEBSPHERE_ND = "WebSphere-ND";
    String WEBSPHERE_AS = "WebSphere-AS";
    String JBOSS = "JBoss";

    String getDomainName() throws PortabilityLayerException;

    default String getAdminServerName() throws PortabilityLayerException {
        String name = System.getProperty(ADMIN_SERVER_NAME_PROPERTY);
        if (name == null) {
            throw new PortabilityLayerException("No admin server: set " + ADMIN_SERVER_NAME_PROPERTY);
        }
        return name;
    }

    /** @return the common components home, or null when there is none. */
    default String getCommonComponentsHome() throws PortabilityLayerException {
        return System.getProperty(COMMON_COMPONENTS_HOME_PROPERTY);
    }

    /** @return the ports the server listens on. */
    default PortConfig getPortConfig(String serverName) throws PortabilityLayerException {
        String prefix = "oracle.jrf.server." + serverName + ".";
        String host = System.getProperty(prefix + "host");
        if (host == null) {
            throw new PortabilityLayerException("No server " + serverName + ": set " + prefix + "host");
        }
        return new PortConfig(Port.of("http", host, System.getProperty(prefix + "httpPort")),
                Port.of("https", host, System.getProperty(prefix + "httpsPort")));
    }

    /** @return the ports this server listens on. */
    default PortConfig getPortConfig() throws PortabilityLayerException {
        return getPortConfig(getServerName());
    }

    default String getServerName() throws PortabilityLayerException {
        return required(SERVER_NAME_PROPERTY, "server name");
    }

    default boolean isAdminServer() throws PortabilityLayerException {
        return getServerName().equals(getAdminServerName());
    }

    /** @return the cluster this server is in, or null for a standalone server. */
    default String getClusterName() throws PortabilityLayerException {
        return System.getProperty(CLUSTER_NAME_PROPERTY);
    }

    /** @return the partition the code runs in, or null for the domain's own. */
    default String getPartitionName() throws PortabilityLayerException {
        return System.getProperty(PARTITION_NAME_PROPERTY);
    }

    /** @return the platform's name (one of the constants above), or null outside an application server. */
    default String getPlatformName() {
        return System.getProperty(PLATFORM_NAME_PROPERTY);
    }

    default String[] getSupportedPlatformNames() {
        return new String[] {WEBLOGIC, WEBSPHERE, WEBSPHERE_ND, WEBSPHERE_AS, JBOSS};
    }

    default boolean isWebLogic() {
        return WEBLOGIC.equalsIgnoreCase(getPlatformName());
    }

    /** @return whether the platform is any WebSphere edition. */
    default boolean isWebSphere() {
        String name = getPlatformName();
        return name != null && name.regionMatches(true, 0, WEBSPHERE, 0, WEBSPHERE.length());
    }

    default boolean isWebSphereND() {
        return WEBSPHERE_ND.equalsIgnoreCase(getPlatformName());
    }

    default boolean isWebSphereAS() {
        return WEBSPHERE_AS.equalsIgnoreCase(getPlatformName());
    }

    default boolean isJBoss() {
        return JBOSS.equalsIgnoreCase(getPlatformName());
    }

    /** @return whether the server runs in a restricted (reduced) profile. */
    default boolean isRestricted() {
        return false;
    }

    default String getServerLogPath() throws PortabilityLayerException {
        return required(SERVER_LOG_PATH_PROPERTY, "server log path");
    }

    default String getDomainConfigDirectory() throws PortabilityLayerException {
        return required(DOMAIN_CONFIG_DIRECTORY_PROPERTY, "domain config directory");
    }

    /** @return &lt;domain config directory&gt;/servers/&lt;server&gt; for this server. */
    default String getServerConfigDirectory() throws PortabilityLayerException {
        return getServerConfigDirectory(getDomainName(), getServerName());
    }

    /** @return &lt;domain config directory&gt;/servers/&lt;server&gt;; only this JVM's domain is known. */
    default String getServerConfigDirectory(String domainName, String serverName) throws PortabilityLayerException {
        if (!domainName.equals(getDomainName())) {
            throw new PortabilityLayerException("Unknown domain " + domainName);
        }
        return getDomainConfigDirectory() + java.io.File.separator + "servers" + java.io.File.separator + serverName;
    }

    /** @return the application the calling code belongs to. */
    default ApplicationIdentifier getApplicationIdentifier() throws PortabilityLayerException {
        String name = required(APPLICATION_NAME_PROPERTY, "application");
        String version = System.getProperty(APPLICATION_VERSION_PROPERTY);
        return new ApplicationIdentifier(name, version == null ? name : name + "#" + version, version);
    }

    /** @return the application the calling code belongs to, or null outside an application. */
    default Application getApplication() throws PortabilityLayerException {
        String name = System.getProperty(APPLICATION_NAME_PROPERTY);
        if (name == null) {
            return null;
        }
        String version = System.getProperty(APPLICATION_VERSION_PROPERTY);
        String partition = System.getProperty(PARTITION_NAME_PROPERTY);
        String id = version == null ? name : name + "#" + version;
        return new Application() {
            public String getDeploymentName() { return name; }
            public String getApplicationId() { return id; }
            public String getApplicationName() { return name; }
            public String getVersion() { return version; }
            public String getPartitionName() { return partition; }
            public String getConfiguredVersion() { return version; }
            public String getConfiguredDeploymentName() { return name; }
        };
    }

    private static String required(String property, String what) throws PortabilityLayerException {
        String value = System.getProperty(property);
        if (value == null) {
            throw new PortabilityLayerException("No " + what + ": set " + property);
        }
        return value;
    }
}
