package com.bea.wli.config.xmltypes;

// Lazily resolved class reference used to find the class loader of the compiled schema types.
class NonEmptyStringClassHelper {
   /**
    * Cached on first use by the interface initializer; stays null until then.
    */
   static Class nonEmptyStringClass;

   /**
    * Loads by name so the interface can find its own class loader; a missing class is a packaging
    * error.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Keeps the original ClassNotFoundException as the cause of the error.
         Throwable error = (new NoClassDefFoundError()).initCause(e);
         throw sneakyThrow(error);
      }
   }

   // Rethrows the given throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Throws the given throwable unchecked; the return type exists only so callers can write
      // throw.
      throw (T)thrown;
   }
}
