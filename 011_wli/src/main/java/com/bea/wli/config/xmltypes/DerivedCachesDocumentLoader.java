package com.bea.wli.config.xmltypes;

// Lazily loads and caches the interface class whose class loader finds the type system.
class DerivedCachesDocumentLoader {

    /**
     * Null until the first lookup of the type; the caller assigns it and then reuses it. There is
     * no synchronization, so two threads may both load it, which is harmless because Class.forName
     * returns the same class.
     */
    static Class derivedCachesDocumentClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, which static field initializers are
     * allowed to throw.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Keeps the original exception as the cause so the missing class name stays visible.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
