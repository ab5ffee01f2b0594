/*
 * Loads and caches the Class for Chhmi so that its type field can reach the right class loader.
 */
package com.bea.mfl;

class ChhmiClassHelper {
  static Class class$com$bea$mfl$Chhmi;
    
  static Class class$(java.lang.String className)
  {
    try
    {
      try
      {
        return Class.forName(className);
      } catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError().initCause(ex);
      }
    } catch (Throwable throw$)
    {
      throw rethrow(throw$);
    }
  }

  /**
   * Throws the given Throwable unchanged; it never returns, yet the RuntimeException return type
   * lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
