// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.constant;

import java.io.File;

/** Settings of the cloning tool shared with its plug-ins. */
public class T2PConstants {

    /** Work folder of a run: the system property t2p.temp, else t2p under the JVM's temp folder. */
    public static final String TEMP_LOCATION = tempLocation();

    private static String tempLocation() {
        File dir = new File(System.getProperty("t2p.temp", System.getProperty("java.io.tmpdir") + File.separator + "t2p"));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
