// Stand-in for the application server's kernel, so that 012_wli runs here.
package weblogic.rmi.extensions;

/** Told when a server connects to this one. */
public interface ConnectListener {

    void onConnect(ConnectEvent event);
}
