/*
 * Caches the TinyInt Class and loads it by name, turning a missing class into
 * NoClassDefFoundError.
 */
package com.bea.mfl;

class TinyIntHelper
{
    static Class tinyIntClass;
    
    static Class loadClass(final java.lang.String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }
}
