/*
 * Caches the UBigEndian2 Class and loads it by name, turning a missing class into
 * NoClassDefFoundError.
 */
package com.bea.mfl;

class UBigEndian2Helper
{
    static Class uBigEndian2Class;
    
    static Class loadClass(final java.lang.String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }
}
