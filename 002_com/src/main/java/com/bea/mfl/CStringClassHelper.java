/*
 * Supplies CString's type field with its Class object, loading it once by name and keeping it in a
 * static field.
 */
package com.bea.mfl;

class CStringClassHelper {
    static Class class$com$bea$mfl$CString;

    static Class class$(java.lang.String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                // The NoClassDefFoundError keeps the original ClassNotFoundException as its cause.
                throw new NoClassDefFoundError().initCause(ex);
            }
        } catch (Throwable throw$) {
            throw rethrow(throw$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
