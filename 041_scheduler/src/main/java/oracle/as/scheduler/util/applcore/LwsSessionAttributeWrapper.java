/*
 * Wraps one session attribute object and reads or writes its name and value by reflection. The
 * constructor loads the attribute class by name through the thread's context class loader. Each
 * accessor looks up its method on that class at call time and invokes it on the held object.
 * ApplSessionNamespaceWrapper uses getValue to turn namespace entries into strings.
 */
package oracle.as.scheduler.util.applcore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class LwsSessionAttributeWrapper {
  static final String S_CLAZ_NAME_APPLSESSION = "oracle.apps.fnd.applcore.common.security.LwsSessionAttribute";
  private Object mSessionAttribute;
  private Class m_theClass;
  
  /**
   * Rejects a null attribute with IllegalArgumentException and an unloadable class with
   * IllegalStateException, so a constructed wrapper has both fields set.
   */
  LwsSessionAttributeWrapper(Object sessionAttribute){
    mSessionAttribute = sessionAttribute;
    if(sessionAttribute == null)
      throw new IllegalArgumentException("applSession can not be null");
    try {
      ClassLoader cld  = Thread.currentThread().getContextClassLoader();
      m_theClass = cld.loadClass(S_CLAZ_NAME_APPLSESSION);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
  
  String getName(){
    Method getSessionAttributeMethod;
    try {
      getSessionAttributeMethod = m_theClass.getMethod("getName");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getSessionAttributeMethod.invoke(mSessionAttribute);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;    
  }

  /**
   * Returns null when the target value is null; a non-String value fails at the cast with
   * ClassCastException.
   */
  String getValue(){
    Method getSessionAttributeMethod;
    try {
      getSessionAttributeMethod = m_theClass.getMethod("getValue");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getSessionAttributeMethod.invoke(mSessionAttribute);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;    
  }
  
  /**
   * Looks up setValue with a String parameter exactly, so an overload with another parameter type
   * is not matched; failures inside the target are rethrown with their cause unwrapped.
   */
  void setValue(String newValue){
    Method setSessionAttributeMethod;
    try {
      setSessionAttributeMethod = m_theClass.getMethod("setValue",String.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    try {
      setSessionAttributeMethod.invoke(mSessionAttribute,newValue);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
  }


}
