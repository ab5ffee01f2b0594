// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.bean;

/** A server of the domain as its configuration gives it. */
public class ServerBean {

    private String serverName;
    private String listenAddress;
    private int listenPort;
    private int sslPort;
    private int administrationPort;

    public ServerBean(String serverName, String listenAddress, int listenPort, int sslPort, int administrationPort) {
        this.serverName = serverName;
        this.listenAddress = listenAddress;
        this.listenPort = listenPort;
        this.sslPort = sslPort;
        this.administrationPort = administrationPort;
    }

    public String getServerName() { return serverName; }
    public String getListenAddress() { return listenAddress; }
    public void setListenAddress(String listenAddress) { this.listenAddress = listenAddress; }
    public int getListenPort() { return listenPort; }
    public int getSslPort() { return sslPort; }
    public int getAdministrationPort() { return administrationPort; }

    /** Writes the server to the cloning log. */
    public void print() {
        oracle.as.t2p.sdk.util.T2PPluginLogger.getPluginLogger().logTrace("Server " + serverName + " listen address "
                + listenAddress + " port " + listenPort + " SSL port " + sslPort + " administration port " + administrationPort, "T2P");
    }
}
