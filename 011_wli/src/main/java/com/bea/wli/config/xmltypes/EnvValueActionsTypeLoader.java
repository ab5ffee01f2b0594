package com.bea.wli.config.xmltypes;

// Lazily loads and caches the interface class whose class loader finds the type system.
class EnvValueActionsTypeLoader {

    /**
     * Cached after the first lookup. An unsynchronized race only repeats Class.forName, which
     * returns the same class.
     */
    static Class envValueActionsTypeClass;

    /**
     * Converts the checked exception into an Error so it can be thrown from a static initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Keeps the original exception as the cause for diagnosis.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
