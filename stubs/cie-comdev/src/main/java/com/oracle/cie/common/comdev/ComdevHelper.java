/* Stand-in for the installer platform's ComdevHelper, so that 023_wallet, 028_wallet, 015_oracle and 021_launcher run here. */
package com.oracle.cie.common.comdev;

public class ComdevHelper {

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    /**
     * @return true for a Windows network path such as \\\\host\\share (or //host/share)
     */
    public static boolean isUNCPath(String path) {
        return path != null && (path.startsWith("\\\\") || path.startsWith("//"));
    }
}
