/* Stand-in for the server platform portability layer, so that 043_scheduler, 050_cloud and 041_scheduler run here. */
package oracle.jrf;

/** The HTTP and HTTPS ports of a server; either may be null. */
public class PortConfig {
    private final Port httpPort;
    private final Port httpSslPort;

    public PortConfig(Port httpPort, Port httpSslPort) {
        this.httpPort = httpPort;
        this.httpSslPort = httpSslPort;
    }

    public Port getHttpPort() {
        return httpPort;
    }

    public Port getHttpSslPort() {
        return httpSslPort;
    }

    /** @return the naming provider URL of the plain port (t3://host:port[/partition]), or null when there is none. */
    public String getJndiProviderURL(String partitionName) {
        return jndiUrl("t3", httpPort, partitionName);
    }

    /** @return the naming provider URL of the SSL port (t3s://host:port[/partition]), or null when there is none. */
    public String getJndiSslProviderURL(String partitionName) {
        return jndiUrl("t3s", httpSslPort, partitionName);
    }

    private static String jndiUrl(String protocol, Port port, String partitionName) {
        if (port == null) {
            return null;
        }
        String url = protocol + "://" + port.getHost() + ":" + port.getPort();
        return partitionName == null ? url : url + "/" + partitionName;
    }
}
