// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.util;

import java.io.IOException;

import javax.management.JMException;

/** Starts servers of the connected domain. */
public class ServerStartUtility {

    public static void startManagedServer(String serverName) throws IOException, JMException {
        WLSUtil.current().invoke(WLSUtil.server(serverName), "start", new Object[0], new String[0]);
    }

    public static void stopManagedServer(String serverName) throws IOException, JMException {
        WLSUtil.current().invoke(WLSUtil.server(serverName), "shutdown", new Object[0], new String[0]);
    }

    /** Whether the admin server answers at host:port for the login. */
    public static boolean checkAdminServerStartup(String user, String password, String host, int port) {
        try {
            WLSUtil.getRunTimeMBeanServerConnection(host, port, user, password);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** The stand-in's admin server is the domain's JMX server, started on its own (StandInDomain); it can't be started from here. */
    public static void startAdminServer(String domainLocation, String user, String password, String host, int port,
            String middlewareHome) throws IOException {
        if (!checkAdminServerStartup(user, password, host, port)) {
            throw new IOException("The admin server of " + domainLocation + " does not answer at " + host + ":" + port);
        }
    }
}
