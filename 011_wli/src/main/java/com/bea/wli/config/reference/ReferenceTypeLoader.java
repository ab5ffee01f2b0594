/*
 * Caches the Reference class and loads classes by name, rethrowing a missing class as
 * NoClassDefFoundError.
 */
package com.bea.wli.config.reference;

class ReferenceTypeLoader
{
    static Class referenceClass;

    static Class loadClass(String nm)
    { try { return Class.forName(nm); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); } }
}
