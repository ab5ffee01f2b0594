/*
 * Caches the Class object for Syymmdd and loads classes by name, turning ClassNotFoundException
 * into NoClassDefFoundError.
 */
package com.bea.mfl;

class SyymmddClasses {
    static Class syymmddClass;

    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
