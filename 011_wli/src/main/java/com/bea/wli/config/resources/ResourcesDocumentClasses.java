package com.bea.wli.config.resources;

// Lazily resolved class reference, filled in on first use by ResourcesDocument.
class ResourcesDocumentClasses {
    /**
     * Cached result of loadClass. The field is unsynchronized, so concurrent first uses may both
     * load it, which gives the same Class either way.
     */
    static Class resourcesDocumentClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Converted to an Error so the failure can occur inside a static field initializer,
            // which cannot throw checked exceptions.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
