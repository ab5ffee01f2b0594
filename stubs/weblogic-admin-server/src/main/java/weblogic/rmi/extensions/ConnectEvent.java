// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.rmi.extensions;

/** A server connected to this one. */
public class ConnectEvent {

    private final String serverName;

    public ConnectEvent(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
