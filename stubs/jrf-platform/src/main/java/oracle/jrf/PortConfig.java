/* Stand-in for the server platform portability layer, so that 043_scheduler and 050_cloud run here. */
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
}
