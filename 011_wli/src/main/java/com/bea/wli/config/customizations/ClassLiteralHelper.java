/*
 * Loads a class by name for lazily filled class caches, turning a missing class into an unchecked
 * error.
 */
package com.bea.wli.config.customizations;

class ClassLiteralHelper {
    static Class referenceCustomizationTypeClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
