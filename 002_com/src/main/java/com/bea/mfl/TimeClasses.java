/*
 * Keeps the cached Class for Time and loads classes by name, converting ClassNotFoundException
 * into NoClassDefFoundError.
 */
package com.bea.mfl;

class TimeClasses {
    static Class timeClass;

    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
