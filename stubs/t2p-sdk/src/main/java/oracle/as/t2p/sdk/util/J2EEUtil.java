// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;

import javax.management.JMException;
import javax.management.ObjectName;

/** Facts of the connected domain and path forms for the scripting tool. */
public class J2EEUtil {

    /** Whether the domain is an applications domain; the cloning tool sets it (system property t2p.fa.domain). */
    public static boolean isFADomain = Boolean.getBoolean("t2p.fa.domain");

    public static String getAdminServerName() throws IOException, JMException {
        return (String) WLSUtil.current().getAttribute(new ObjectName(WLSUtil.JMX_DOMAIN + ":Type=Domain"), "AdminServerName");
    }

    /** A path as the scripting tool takes it: with forward slashes on Windows, unchanged elsewhere. */
    public static String convertToWindowsPathForWLSTCommand(String path) {
        return File.separatorChar == '\\' ? path.replace('\\', '/') : path;
    }
}
