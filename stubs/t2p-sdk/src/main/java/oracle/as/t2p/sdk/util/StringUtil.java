// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

/** String tests. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
