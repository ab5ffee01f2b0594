package com.bea.wli.config.xmltypes;

// Lazily resolved class reference used to find the class loader of the compiled schema types.
class LocationTypeElementDocumentClassHelper {
   /**
    * Cached on first use by the interface initializer; stays null until then.
    */
   static Class locationTypeElementDocumentClass;

   /**
    * The class must be present on the classpath, since the interfaces call this with their own
    * name.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // A missing class is surfaced as NoClassDefFoundError with the original cause kept.
         Throwable error = (new NoClassDefFoundError()).initCause(e);
         throw sneakyThrow(error);
      }
   }

   // Rethrows the given throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked or error type pass through a method with no throws
      // clause; the return type only lets callers write throw.
      throw (T)thrown;
   }
}
