// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.security;

import java.util.UUID;

/** Credential helpers of the managed-file-transfer core. */
public class SecurityUtility {

    /** A new, unused key for a credential of the application's credential map. */
    public static String getNewCredentialKey() {
        return "MFT_" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
