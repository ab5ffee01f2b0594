// Stand-in for the installer's Windows registry access, so that 021_launcher runs here.
package com.oracle.cie.common.jni;

/**
 * The registry calls of the installer's native library; there is no registry here, so reads
 * find nothing and writes fail.
 */
public class WinRegistryHelper {
    public static String getRegistry(String key, String name) {
        return null;
    }

    public static boolean createRegistry(String key, String name, String type, String data) {
        return false;
    }

    public static boolean deleteRegistry(String key, String name) {
        return false;
    }

    public static boolean deleteKey(String key) {
        return false;
    }
}
