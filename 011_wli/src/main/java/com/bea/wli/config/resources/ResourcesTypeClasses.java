package com.bea.wli.config.resources;

// Lazily resolved class references, filled in on first use by ResourcesType and its Children.
class ResourcesTypeClasses {
    /**
     * Filled once on first use. A race at initialization only repeats the same lookup.
     */
    static Class resourcesTypeClass;
    /**
     * Kept apart from resourcesTypeClass because the nested interface loads under its own name.
     */
    static Class resourcesTypeChildrenClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // Rethrown as an Error so static initializers, which cannot throw checked exceptions,
            // can call this method.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
