/*
 * Loads classes by name for Syyyymmdd, caching one Class and reporting a missing class as
 * NoClassDefFoundError.
 */
package com.bea.mfl;

class SyyyymmddClasses {
    static Class syyyymmddClass;

    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
