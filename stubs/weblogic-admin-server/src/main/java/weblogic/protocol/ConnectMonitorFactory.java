// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.protocol;

public final class ConnectMonitorFactory {

    private static final ConnectMonitor MONITOR = new ConnectMonitor();

    private ConnectMonitorFactory() {
    }

    public static ConnectMonitor getConnectMonitor() {
        return MONITOR;
    }
}
