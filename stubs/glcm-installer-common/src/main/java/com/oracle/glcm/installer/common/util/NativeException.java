// Stand-in for the installer's native-call exception, so that 026_common runs here.
package com.oracle.glcm.installer.common.util;

public class NativeException extends Exception {
    private static final long serialVersionUID = 1L;

    public NativeException(String message) {
        super(message);
    }
}
