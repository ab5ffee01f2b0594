/*
 * Holds a Class cached on first use and loads classes by name, rethrowing ClassNotFoundException
 * as NoClassDefFoundError with it as cause.
 */
package com.bea.wli.config.customizations;

class CustomizationsTypeClassHelper
{
  static java.lang.Class customizationsTypeClass;
  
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
