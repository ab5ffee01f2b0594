// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import weblogic.rmi.extensions.ConnectEvent;
import weblogic.rmi.extensions.ConnectListener;

/** Tells its listeners of servers that connect; the host calls {@link #serverConnected}. */
public final class ConnectMonitor {

    private final List<ConnectListener> listeners = new CopyOnWriteArrayList<ConnectListener>();

    public void addConnectListener(ConnectListener listener) {
        listeners.add(listener);
    }

    public void removeConnectListener(ConnectListener listener) {
        listeners.remove(listener);
    }

    /** The host's part: a server has connected. */
    public void serverConnected(String serverName) {
        ConnectEvent event = new ConnectEvent(serverName);
        for (ConnectListener l : listeners) {
            l.onConnect(event);
        }
    }
}
