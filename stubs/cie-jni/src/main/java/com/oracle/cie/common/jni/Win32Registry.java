// Stand-in for the installer's Windows registry access, so that 021_launcher runs here.
package com.oracle.cie.common.jni;

/**
 * The raw registry calls of the installer's native library; there is no registry here, so they
 * fail (-1).
 */
public class Win32Registry {
    public static int RegCreateKeyExA(int hKey, String subKey, int options, int samDesired) {
        return -1;
    }

    public static int RegOpenKeyExA(int hKey, String subKey, int samDesired) {
        return -1;
    }
}
