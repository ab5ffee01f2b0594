/*
 * Holds the Class that Packed caches in classPacked; classForName rethrows ClassNotFoundException
 * as NoClassDefFoundError, callable from initializers.
 */
package com.bea.mfl;

class PackedClassHelper {
    static Class classPacked;

    static Class classForName(final java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
