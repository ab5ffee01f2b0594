package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

/**
 * Invokes a Java method (must be a static method) that takes zero, one, two, 
 * or three parameters as specified. The parameters must be able to be retrieved
 * from the Object Store using the provided keys. The parameterTypes are required
 * if the parameter(s) themselves are null.
 * 
 * If a storageKey is given, the returned value will be placed into the Object
 * Store with that key.
 */
@TaskDescription(name="invokeStaticMethod", cachingPolicy=TaskCachingPolicy.REUSE)
public class InvokeStaticMethodTask extends AbstractInternalTask {
  
  protected String _storageKey = null;
  protected String _invocationTargetClass = null;
  protected String _methodName = null;
  
  protected String _parameter1Key = null;
  protected String _parameter2Key = null;
  protected String _parameter3Key = null;
  
  protected String _parameter1Type = null;
  protected String _parameter2Type = null;
  protected String _parameter3Type = null;

  protected boolean _useException = false;
  
  @TaskAttribute(type=TaskAttributeType.CLASS, typeConstraints="java.lang.Object", required=true)
  public void setInvocationTargetClass(String classname) {
    _invocationTargetClass = classname;
  }
  
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setMethodName(String methodName) {
    _methodName = methodName;
  }

  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY)
  public void setParameter1Key(String parameter1Key) {
    _parameter1Key = parameter1Key;
  }

  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY)
  public void setParameter2Key(String parameter2Key) {
    _parameter2Key = parameter2Key;
  }

  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY)
  public void setParameter3Key(String parameter3Key) {
    _parameter3Key = parameter3Key;
  }

  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setParameter1Type(String parameter1Type) {
    _parameter1Type = parameter1Type;
  }

  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setParameter2Type(String parameter2Type) {
    _parameter2Type = parameter2Type;
  }

  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setParameter3Type(String parameter3Type) {
    _parameter3Type = parameter3Type;
  }

  @TaskAttribute(type=TaskAttributeType.OBJECT_STORE_KEY)
  public void setStorageKey(String key) {
    _storageKey = key;
  }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN, defaultValue="false")
  public void setUseExceptionErrorMessage(String useException) {
    // Any text other than "true" (case-insensitive), including null, gives false.
    _useException = Boolean.valueOf(useException);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void execute() throws TaskExecutionException {
    Class clazz = null;
    try {
      // Grab the class loader
      ClassLoader loader = _context.getProxy().getTaskClassLoader();
      // Create a class representing the target class.
      clazz = loader.loadClass(_context.substitute(_namespace,
        _invocationTargetClass));
    } catch(ClassNotFoundException x) {
      _logger.log(Level.SEVERE, x.toString(), x);
      throw new TaskExecutionException(this, "Can't find class: " + 
        _context.substitute(_namespace, _invocationTargetClass), x);
    }
    
    // Find the list of parameter values and types
    int numOfParams = 0;
    // The count stops at the first null key, so parameter 2 without parameter 1 means zero
    // parameters, and parameter 3 without parameter 2 means at most one.
    numOfParams = _parameter1Key != null ?
      //numParams = 1
      (_parameter2Key != null ? 
      // numParams = 2
      (_parameter3Key != null ?
        3
        : 2)
      : 1)
      : 0;
    
    // Instantiate the arrays
    Class<?>[] parameterTypes = new Class<?>[numOfParams];
    Object[] parameterValues = new Object[numOfParams];
    
    // Cases fall through from the highest index down, so every slot below numOfParams is filled.
    // The order of the cases does not change which slot gets which key.
    switch(numOfParams) {
      case 3:
        parameterValues[2] = _context.retrieveObject(_namespace, _parameter3Key);
        // If the type isn't specified, take from the parameter.
        if(_parameter3Type != null) {
          try {
            // Class.forName uses this class's own loader, not the task class loader used for the
            // target class, so a parameter type must be visible from here.
            parameterTypes[2] = Class.forName(_parameter3Type);
          } catch(ClassNotFoundException cnfx) {
            _logger.log(Level.SEVERE, cnfx.toString(), cnfx);
            throw new TaskExecutionException(this, "Can't find class: "
              + _parameter3Type, cnfx);
          }
        } else { 
          // Without an explicit type, a null stored value throws NullPointerException here, before
          // the try block that wraps lookup failures. The runtime class is also matched exactly by
          // getMethod, so a method declared with an interface or supertype parameter is not found
          // unless its type is given.
          parameterTypes[2] = parameterValues[2].getClass();
        }
        // fallthrough
      case 2:
        parameterValues[1] = _context.retrieveObject(_namespace, _parameter2Key);
        // If the type isn't specified, take from the parameter.
        if(_parameter2Type != null) {
          try {
            parameterTypes[1] = Class.forName(_parameter2Type);
          } catch(ClassNotFoundException cnfx) {
            _logger.log(Level.SEVERE, cnfx.toString(), cnfx);
            throw new TaskExecutionException(this, "Can't find class: "
              + _parameter2Type, cnfx);
          }
        } else { 
          parameterTypes[1] = parameterValues[1].getClass();
        }
        // fallthrough
      case 1:
        parameterValues[0] = _context.retrieveObject(_namespace, _parameter1Key);
        // If the type isn't specified, take from the parameter.
        if(_parameter1Type != null) {
          try {
            parameterTypes[0] = Class.forName(_parameter1Type);
          } catch(ClassNotFoundException cnfx) {
            _logger.log(Level.SEVERE, cnfx.toString(), cnfx);
            throw new TaskExecutionException(this, "Can't find class: "
              + _parameter1Type, cnfx);
          }
        } else { 
          parameterTypes[0] = parameterValues[0].getClass();
        }
        // fallthrough
      case 0:
        // do nothing
    }

    // Fetch the method and invoke on value passed in from Object Store.
    try {
      // getMethod only finds public methods. The null receiver passed to invoke requires the
      // method to be static, or invoke fails and lands in the catch below.
      Method method = clazz.getMethod(_methodName, parameterTypes);
      Object result = method.invoke(null, parameterValues);
      _logger.finer("Successfully invoked " + method.getName() 
        + " with result <" + result + ">");
      // If we have been asked to store this, then do so.
      if ( _storageKey != null )
        _context.storeObject(_namespace, _storageKey, result);
    } catch (Exception x) {
      _logger.log(Level.SEVERE, "Unable to invoke " + _methodName 
          + " on class <" + _invocationTargetClass + ">", x);
      if (parameterValues != null) {
        for (int i = 0; i < parameterValues.length; i++) {
          _logger.severe("  parameterValue " + i + " = <" + 
            ((parameterValues[i] != null) ? parameterValues[i].toString() : "null") + ">");
        }
      }
      String errorMsg = "Unable to invoke " + _methodName +
          " in InvokeStaticMethodTask";
      // The cause's message is only used when the flag is set and the target method itself threw.
      // Lookup or access failures always get the generic message.
      if (_useException && x instanceof InvocationTargetException &&
          x.getCause() != null && x.getCause().getMessage() != null) {
        errorMsg = x.getCause().getMessage();
      }
      throw new TaskExecutionException(this, errorMsg, x);
    }
  }

  /**
   * _useException is not reset here, so it carries over when the cached task is reused.
   */
  @Override
  public void unconfigure() {
    // Clear out the task.
    _invocationTargetClass = null;
    _methodName = null;
    _storageKey = null;

    _parameter1Key = null;
    _parameter2Key = null;
    _parameter3Key = null;
    
    _parameter1Type = null;
    _parameter2Type = null;
    _parameter3Type = null;
  }

}
