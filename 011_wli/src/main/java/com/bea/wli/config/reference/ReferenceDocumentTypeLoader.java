/*
 * Caches the ReferenceDocument class and loads classes by name, turning ClassNotFoundException
 * into NoClassDefFoundError.
 */
package com.bea.wli.config.reference;

class ReferenceDocumentTypeLoader
{
    static Class referenceDocumentClass;

    static Class loadClass(String nm)
    { try { return Class.forName(nm); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); } }
}
