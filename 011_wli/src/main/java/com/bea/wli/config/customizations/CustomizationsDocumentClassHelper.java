/*
 * Keeps a lazily filled Class field and a loader that rethrows ClassNotFoundException as
 * NoClassDefFoundError, keeping the original exception as cause.
 */
package com.bea.wli.config.customizations;

class CustomizationsDocumentClassHelper
{
  static java.lang.Class customizationsDocumentClass;
  
  static java.lang.Class loadClass(java.lang.String className)
  {
    try
    {
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
    }
  }
}
