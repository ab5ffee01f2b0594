// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.IOException;

import javax.management.JMException;

/** Starts servers of the connected domain. */
public class ServerStartUtility {

    public static void startManagedServer(String serverName) throws IOException, JMException {
        WLSUtil.current().invoke(WLSUtil.server(serverName), "start", new Object[0], new String[0]);
    }
}
