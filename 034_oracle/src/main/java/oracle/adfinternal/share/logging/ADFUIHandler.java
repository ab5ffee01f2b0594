/*
 * Turns each published log record into a JavaServer Faces message on the current FacesContext,
 * reaching FacesContext and FacesMessage only by reflection. publish stores the record in a field
 * and then calls getUiMessageId and getUIFacesMessage. getUIFacesMessage in turn reads that field
 * through getFacesMessagesSeverity, getMessage and getDetail, so these helpers depend on a prior
 * publish. Failures are reported to the handler's ErrorManager instead of being thrown.
 */
package oracle.adfinternal.share.logging;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.adf.share.common.ClassUtils;

public abstract class ADFUIHandler extends Handler {

  /**
   * Shared by publish and the record-reading helpers; publish is synchronized so a concurrent call
   * cannot swap it mid-message.
   */
  private LogRecord record;
  private static final String FACES_CONTEXT_CLASS =
  "javax.faces.context.FacesContext";
  private static final String FACES_MESSAGE_CLASS =
  "javax.faces.application.FacesMessage";
  private static final String CURRENT_INSTANCE = "getCurrentInstance";
  private static final String ADD_MESSAGE_METHOD = "addMessage";


  @Override
  public synchronized void publish(LogRecord rec) {
    try {
      this.record = rec;
      Class facesContextClass =
        ClassUtils.forName(FACES_CONTEXT_CLASS);
      Method getCurrentInstanceMethod = facesContextClass.getDeclaredMethod(CURRENT_INSTANCE);
      // method invoke getCurrentInstance
      Object facesContextObj =getCurrentInstanceMethod.invoke(null);
      Method[] allMethods =  facesContextClass.getDeclaredMethods();
      Method addMessageMethod;
      Class<?>[] parameterTypes = null;
       // Keeps the parameter types of the last declared addMessage found. If there is none,
       // parameterTypes stays null and getDeclaredMethod looks up a no-argument addMessage, which
       // throws NoSuchMethodException.
       for (Method m : allMethods) { 
          if( m.getName().equals(ADD_MESSAGE_METHOD))
          {
          parameterTypes = (Class<?>[]) m.getGenericParameterTypes();
         }
        }
      addMessageMethod =facesContextClass.getDeclaredMethod(ADD_MESSAGE_METHOD, parameterTypes);
    
      // method for add message 
      Object messageId = getUiMessageId();
    
    // getFacesMessage
      Object facesMessage = getUIFacesMessage();
      // With no current FacesContext the target is null, and invoking this instance method throws
      // NullPointerException, which is caught below.
      addMessageMethod.invoke(facesContextObj, messageId, facesMessage);
    } catch (Exception ex) {
      super.getErrorManager().error(ex.getMessage(), ex, ErrorManager.GENERIC_FAILURE);
    }
	}


  public Object getUIFacesMessage() {

    try {
 
      Class facesMessageClass =
        ClassUtils.forName(FACES_MESSAGE_CLASS);
      Constructor[] ctrs = facesMessageClass.getConstructors();
      Constructor ctr = null;
 
     for (Constructor c : ctrs) { 
      if (c.getParameterTypes().length == 3) {
        
        Class<?>[] params = (Class<?>[]) c.getGenericParameterTypes();
        // A failure here is reported and the loop moves on to the next three-parameter
        // constructor; if none succeeds, a plain Object is returned.
        try {
          ctr = facesMessageClass.getDeclaredConstructor(params);
          return ctr.newInstance(getFacesMessagesSeverity(),  getMessage(), getDetail());
         
        } catch (InstantiationException e) {
          super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
        } catch (IllegalAccessException e) {
          super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
        } catch (InvocationTargetException e) {
          super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
        } catch (NoSuchMethodException e) {
          super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
        }
       
       }
     }
    } catch (ClassNotFoundException ex) {
      super.getErrorManager().error(ex.getMessage(), ex, ErrorManager.GENERIC_FAILURE);
    }
    return new Object();
  }


  public Object getFacesMessagesSeverity() {
    try {
      Class  facesContextClass=  
        ClassUtils.forName(FACES_MESSAGE_CLASS); 
      int level = record.getLevel().intValue();
      Object field = null;
      
      // Maps java.util.logging levels by numeric value: SEVERE (1000) gives SEVERITY_ERROR,
      // WARNING (900) gives SEVERITY_WARN, and INFO (800) and lower give SEVERITY_INFO. Only
      // levels above 1000, such as OFF or custom ones, reach SEVERITY_FATAL.
      if (level > 1000) {
        // The severity fields are static, so the receiver passed to get is ignored.
        field = facesContextClass.getField("SEVERITY_FATAL").get(this);
        return field;
      } else if (level > 900 && level <= 1000){
        field = facesContextClass.getField("SEVERITY_ERROR").get(this);
        return field;
      } else if (level > 800 && level <= 900) {
        field = facesContextClass.getField("SEVERITY_WARN").get(this);
        return field;
      } else {
        field = facesContextClass.getField("SEVERITY_INFO").get(this);
        return field;
        }
      } 
      catch (ClassNotFoundException e) {
      super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
      }catch (NoSuchFieldException e) {
      super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
      }catch (IllegalAccessException e) {
      super.getErrorManager().error(e.getMessage(), e, ErrorManager.GENERIC_FAILURE);
      }
      return new Object();
    }

  public String getUiMessageId() {
    return "Diagnostic Log Message";
  }

  public String getMessage() {
    // A null message becomes an empty summary.
    return (record.getMessage() == null) ? "" : record.getMessage();
  }

  public String getDetail() {
    // Formats with the formatter set on this handler; with ADFUIFormatter, a record carrying a
    // throwable becomes HTML listing its stack trace.
    return getFormatter().format(record);
  }
}
