/*
 * Caches a Class in a package-visible field and loads classes by name, turning
 * ClassNotFoundException into NoClassDefFoundError with the original exception as cause.
 */
package com.bea.wli.config.customizations;

class CustomizationTypeClassHelper
{
  static java.lang.Class customizationTypeClass;
  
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
