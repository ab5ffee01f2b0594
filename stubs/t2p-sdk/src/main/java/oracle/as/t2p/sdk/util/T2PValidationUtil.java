// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.File;

/** Checks of move plan values. */
public class T2PValidationUtil {

    /** A password file given for a property must be a readable, non-empty file. */
    public static boolean validatePasswordFile(String propertyName, String passwordFile) {
        File file = new File(passwordFile);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
