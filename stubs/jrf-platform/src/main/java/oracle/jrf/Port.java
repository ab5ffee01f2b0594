/* Stand-in for the server platform portability layer, so that 043_scheduler and 050_cloud run here. */
package oracle.jrf;

/** A port a server listens on. */
public class Port {
    private final String protocol;
    private final String host;
    private final int port;

    public Port(String protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    /** @return the port of the number given as text, or null when there is none. */
    static Port of(String protocol, String host, String port) {
        return port == null ? null : new Port(protocol, host, Integer.parseInt(port));
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /** @return protocol://host:port */
    public String getURLString() {
        return protocol + "://" + host + ":" + port;
    }
}
