/*
 * Reads the attributes of a session namespace object through reflection and returns them as plain
 * strings. The constructor loads the namespace class by name through the thread's context class
 * loader. getAttributeMap then calls that class's getAttributeMap on the held object and unwraps
 * each entry through LwsSessionAttributeWrapper.
 */
package oracle.as.scheduler.util.applcore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ApplSessionNamespaceWrapper {
  static final String S_CLAZ_NAME_APPLSESSION = "oracle.apps.fnd.applcore.common.ApplSessionNamespace";
  private Object m_applSessionNS;
  private Class m_theClass;
  
  /**
   * Rejects a null namespace with IllegalArgumentException, and a class the context loader cannot
   * find with IllegalStateException.
   */
  ApplSessionNamespaceWrapper(Object applSessionNS){
    m_applSessionNS = applSessionNS;
    if(applSessionNS == null)
      throw new IllegalArgumentException("applSession can not be null");
    try {
      ClassLoader cld  = Thread.currentThread().getContextClassLoader();
      m_theClass = cld.loadClass(S_CLAZ_NAME_APPLSESSION);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
  
  /**
   * Builds a new HashMap, so callers can change it without touching the namespace. For example, an
   * entry "A" whose attribute value is "x" comes back as "A" -> "x". A null entry value makes the
   * LwsSessionAttributeWrapper constructor throw IllegalArgumentException.
   */
  public Map<String, String> getAttributeMap(){
    Method getAttributeMapMethod;
    try {
      getAttributeMapMethod = m_theClass.getMethod("getAttributeMap");
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
    Object result;
    try {
      result = getAttributeMapMethod.invoke(m_applSessionNS);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    } 
    Map<String, String> attrMap = new HashMap<String, String>();
    Map<String, Object> map = (Map)result;
    Iterator<String> keyIter = map.keySet().iterator();
    while( keyIter.hasNext() ){
      String key = keyIter.next();
      Object o = map.get(key);
      LwsSessionAttributeWrapper sessionAttr = new LwsSessionAttributeWrapper(o);
      attrMap.put(key, sessionAttr.getValue());
    }
    return attrMap;
  }

}
