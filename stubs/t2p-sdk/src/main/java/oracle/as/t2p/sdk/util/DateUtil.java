// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Time stamps of the cloning log. */
public class DateUtil {

    public static String getCurrentTimeStamp(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
