package com.bea.wli.config.xmltypes;

// Lazily loads and caches the interface class whose class loader finds the type system.
class EnvValueActionTypeLoader {

    /**
     * Null until the type is first resolved, then reused. An unsynchronized race only repeats the
     * lookup, which returns the same class.
     */
    static Class envValueActionTypeClass;

    /**
     * Rethrows as an Error because a static field initializer may not throw a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Keeps the ClassNotFoundException as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
