/*
 * Keeps the StructFormat class once loaded and loads classes by name, rethrowing a missing class
 * as NoClassDefFoundError.
 */
package noNamespace;

class StructFormatClassLookup {
    static Class structFormatClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
