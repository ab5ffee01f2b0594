/*
 * Holds the cached Class for TagField and loads classes by name, raising NoClassDefFoundError when
 * one is missing.
 */
package com.bea.mfl;

class TagFieldClasses {
    static Class tagFieldClass;

    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
