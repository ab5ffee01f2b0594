/*
 * Loads the BinaryHex Class by name and caches it in a static field for BinaryHex's type
 * initializer.
 */
package com.bea.mfl;

class BinaryHexClassHelper {
    static Class class$com$bea$mfl$BinaryHex;

    static Class class$(java.lang.String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError().initCause(ex);
            }
        } catch (Throwable throw$) {
            throw rethrow(throw$);
        }
    }

    /**
     * Casts to the inferred T so any Throwable, checked or not, escapes without a throws clause at
     * the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
