/*
 * Loads the Binary Class by name and caches it for Binary's type initializer.
 */
package com.bea.mfl;

class BinaryClassHelper {
    static Class class$com$bea$mfl$Binary;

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
     * Rethrows any Throwable unchanged through an unchecked cast; it never returns, but its return
     * type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
