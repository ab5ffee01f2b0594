/*
 * Holds the Class that Monyy caches in classMonyy; classForName turns ClassNotFoundException into
 * NoClassDefFoundError so initializers can call it.
 */
package com.bea.mfl;

class MonyyClassHelper {
    static Class classMonyy;

    static Class classForName(final java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
