// Stand-in for the installer's native library helper, so that 021_launcher runs here.
package com.oracle.cie.common.jni;

import java.io.File;

/**
 * Where the installer's native libraries are looked for.
 */
public class JNIUtil {
    private static String extraPath;

    /**
     * Adds a directory to the native library search path of this JVM (java.library.path, for
     * libraries loaded from now on by name).
     */
    public static synchronized void setExtraPath(String dir) {
        if (dir == null || dir.equals(extraPath)) {
            return;
        }
        extraPath = dir;
        String current = System.getProperty("java.library.path", "");
        System.setProperty("java.library.path", current.isEmpty() ? dir : dir + File.pathSeparator + current);
    }
}
