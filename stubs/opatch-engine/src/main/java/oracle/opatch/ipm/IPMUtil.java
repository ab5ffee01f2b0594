// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ipm;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPMUtil {
    public static String getLocalHostName(boolean isGridHome) {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
