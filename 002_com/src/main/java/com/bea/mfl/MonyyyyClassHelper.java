/*
 * Keeps the Class that Monyyyy stores in classMonyyyy; classForName rethrows
 * ClassNotFoundException unchecked, as NoClassDefFoundError, for initializer use.
 */
package com.bea.mfl;

class MonyyyyClassHelper {
    static Class classMonyyyy;

    static Class classForName(final java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
