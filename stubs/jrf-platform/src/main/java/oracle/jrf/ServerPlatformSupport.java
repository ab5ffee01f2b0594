/* Stand-in for the server platform portability layer, so that 043_scheduler runs here. */
package oracle.jrf;

/**
 * What the application server tells about itself. Outside a server, the admin server's name, the
 * common components home and the servers' ports are named by system properties:
 * {@value #ADMIN_SERVER_NAME_PROPERTY}, {@value #COMMON_COMPONENTS_HOME_PROPERTY} and
 * oracle.jrf.server.&lt;name&gt;.host / .httpPort / .httpsPort.
 */
public interface ServerPlatformSupport {
    String ADMIN_SERVER_NAME_PROPERTY = "oracle.jrf.adminServerName";
    String COMMON_COMPONENTS_HOME_PROPERTY = "oracle.jrf.commonComponentsHome";

    String getDomainName() throws PortabilityLayerException;

    default String getAdminServerName() throws PortabilityLayerException {
        String name = System.getProperty(ADMIN_SERVER_NAME_PROPERTY);
        if (name == null) {
            throw new PortabilityLayerException("No admin server: set " + ADMIN_SERVER_NAME_PROPERTY);
        }
        return name;
    }

    /** @return the common components home, or null when there is none. */
    default String getCommonComponentsHome() {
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
}
