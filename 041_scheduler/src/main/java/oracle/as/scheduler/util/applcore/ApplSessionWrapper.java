/*
 * Gives typed access to an application session object by reflection, loading its class through the
 * thread's context class loader when the wrapper is built. Each getter looks up the named method
 * on that class at call time, invokes it on the held object and casts the result. Any reflection
 * or target failure surfaces as IllegalStateException. The two map getters fetch a named session
 * namespace and pass it to ApplSessionNamespaceWrapper for string conversion. The static
 * testIfPropertyIsESSAware classifies property names by prefix or by a matching constant in
 * ParameterConstants.
 */
package oracle.as.scheduler.util.applcore;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import oracle.as.scheduler.cp.ParameterConstants;

/**
 * This class is used to expose applSession and related method, if it is available.
 *
 */
public class ApplSessionWrapper {
  static final String S_CLAZ_NAME_APPLSESSION = "oracle.apps.fnd.applcore.common.ApplSession";
  /**
   * Prefix that marks a property name as ESS aware in testIfPropertyIsESSAware.
   */
  public static final String S_ESS_AWARE_ATTR_PRIX = "ESS_ATTR_";
  private Object m_applSession;
  private Class m_theClass;

  /**
   * Package-private; in the shown code ApplSessionUtilWrapper creates the instances. A null
   * session is rejected with IllegalArgumentException, and a session class that cannot be loaded
   * with IllegalStateException.
   */
  ApplSessionWrapper(Object applSession){
    m_applSession = applSession;
    if(applSession == null)
      throw new IllegalArgumentException("applSession can not be null");
    try {
      ClassLoader cld  = Thread.currentThread().getContextClassLoader();
      m_theClass = cld.loadClass(S_CLAZ_NAME_APPLSESSION);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
  
  
  /**
   * Looks up setSessionAttribute(String, String) on every call, so a missing method shows up only
   * when an attribute is set.
   */
  public void setAttribute(String attrName, String attrValue){
    Method setSessionAttributeMethod;
    try {
      setSessionAttributeMethod = m_theClass.getMethod("setSessionAttribute", 
                                                  String.class, String.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    try {
      setSessionAttributeMethod.invoke(m_applSession, attrName, attrValue);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
  }

  /**
   * Returns whatever getSessionAttribute yields, cast to String; a null result comes back as null,
   * and a non-String result fails at the cast.
   */
  public String getAttribute(String attrName){
    Method getSessionAttributeMethod;
    try {
      getSessionAttributeMethod = m_theClass.getMethod("getSessionAttribute", 
                                                  String.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getSessionAttributeMethod.invoke(m_applSession, attrName);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;    
  }
  
  public String getUsername(){
    Method method;
    try {
      method = m_theClass.getMethod("getUserName");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = method.invoke(m_applSession);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;
  }

  // return the EnterpriseID in the ApplSession
  public Integer getEnterpriseID(){
    Method method;
    try {
      method = m_theClass.getMethod("getEnterpriseID");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = method.invoke(m_applSession);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (Integer)result;
  }
  
  // return the ApplicationID in the ApplSession
  public String getApplicationID(){
    Method method;
    try {
      method = m_theClass.getMethod("getApplicationID");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = method.invoke(m_applSession);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;
  }
  
  // return the Session id 
  public String getSessionID(){
    Method method;
    try {
      method = m_theClass.getMethod("getSessionID");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = method.invoke(m_applSession);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    return (String)result;
  }
  
  /**
   * Returns the attributes of the namespace named "FND$SESSION" as strings. If the session returns
   * no namespace, the ApplSessionNamespaceWrapper constructor throws IllegalArgumentException.
   */
  public Map<String, String> getSessionAttributesMap(){
    Method getSessionAttributeMethod;
    try {
      getSessionAttributeMethod = m_theClass.getMethod("getSessionNamespace", 
                                                  String.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getSessionAttributeMethod.invoke(m_applSession, "FND$SESSION");
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    ApplSessionNamespaceWrapper ns = new ApplSessionNamespaceWrapper(result);
    return ns.getAttributeMap();
  }
  
  /**
   * Same path as getSessionAttributesMap, but for the namespace named "FND$SECURITY".
   */
  public Map<String, String> getSessionSecurityAttributesMap(){
    Method getSessionAttributeMethod;
    try {
      getSessionAttributeMethod = m_theClass.getMethod("getSessionNamespace", 
                                                  String.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getSessionAttributeMethod.invoke(m_applSession, "FND$SECURITY");
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    ApplSessionNamespaceWrapper ns = new ApplSessionNamespaceWrapper(result);
    return ns.getAttributeMap();
  }
    

  /**
   *  return true  if it is a session property, else false
   **/
  public static boolean testIfPropertyIsESSAware(String propname){
    boolean result = false;
    if(propname == null)
      result = false;
    else{
      if(propname.startsWith(S_ESS_AWARE_ATTR_PRIX))
        result = true;
      else
      {
        Class classz =
          oracle.as.scheduler.cp.ParameterConstants.class;
        // need to check other defined constants in ParameterConstants
        Field fields[] = classz.getFields();
        for (Field field : fields) {
          Object fieldVal = null;
          try {
              // On IllegalAccessException, fieldVal stays null and the equals test below cannot
              // match it, so that field is skipped after the message is printed.
              fieldVal = field.get(null);
          } catch (IllegalAccessException e2) {
              System.out.println
                  ("The field " + field.getName() +
                   " is not static.");
          }
          if (propname.equals(fieldVal))
          {
            result = true;
            // One match settles the answer, so the remaining fields are not read.
            break;
          }
        }      
      }
    }
    return result;
  }  
}
