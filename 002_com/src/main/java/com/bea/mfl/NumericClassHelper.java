/*
 * Stores the Class that Numeric caches in classNumeric; classForName converts
 * ClassNotFoundException to NoClassDefFoundError for use in initializers.
 */
package com.bea.mfl;

class NumericClassHelper {
    static Class classNumeric;

    static Class classForName(final java.lang.String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
