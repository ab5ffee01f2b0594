/* Stand-in for the installer platform's ComdevHelper, so that 023_wallet and 028_wallet run here. */
package com.oracle.cie.common.comdev;

public class ComdevHelper {

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
