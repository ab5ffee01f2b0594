/*
 * Reflectively calls a public method on an object taken from the object store, passing up to three
 * arguments that are also read from the object store. execute first counts how many leading
 * parameter keys are set. It then fills the value and type arrays from the highest index down,
 * fetches the invocation target, looks the method up by name and exact types, and optionally
 * stores the result. Every failure ends in a TaskExecutionException, and unconfigure clears all
 * nine fields.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.lang.reflect.Method;
import java.util.logging.Level;

/**
 * The InvokeMethodTask will locate the {@link #_context "objectstore"} object
 * designated by the value of {@link #setInvocationTargetKey invocationTargetKey} and 
 * then invoke the designated {@link #setMethodName methodName} on it. If one or more 
 * parameters are passed, they are resolved in the orders of their declaration.
 * <br/>
 * The way parameter values are loaded from the object store requires the consecutive 
 * declaration of the parameters. The declaration of parameters is ommitted by the first 
 * parameter that is not declared and all subsequent parameters will be ignored.
 * <br/>
 * If the method returns a value, the value can be stored in the object store if a 
 * {@link #setStorageKey storage key} is provided.
 */
@TaskDescription(name="invokeMethod", cachingPolicy = TaskCachingPolicy.REUSE)
public class InvokeMethodTask extends AbstractInternalTask {
    protected String _storageKey            = null;
    protected String _invocationTargetKey           = null;
    protected String _methodName            = null;
    /**
     * Keys count only as a consecutive run starting at 1: with keys 1 and 3 set but 2 unset,
     * execute passes one argument and ignores key 3.
     */
    protected String _parameter1Key         = null;
    protected String _parameter2Key         = null;
    protected String _parameter3Key         = null;
    /**
     * Optional fully qualified class names for the parameter types; when one is null, the runtime
     * class of the retrieved value is used instead.
     */
    protected String _parameter1Type        = null;
    protected String _parameter2Type        = null;
    protected String _parameter3Type        = null;
    
    public InvokeMethodTask() {
        super();
    }
    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY, required = true)
    public void setInvocationTargetKey(String key) {
        _invocationTargetKey =key;
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
    public void setMethodName(String methodName) {
        _methodName = methodName;
    }

    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY)
    public void setParameter1Key(String parameter1Key) {
        _parameter1Key = parameter1Key;
    }
    
    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY)
    public void setParameter2Key(String parameter2Key) {
        _parameter2Key = parameter2Key;
    }

    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY)
    public void setParameter3Key(String parameter3Key) {
        _parameter3Key = parameter3Key;
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setParameter1Type(String parameter1Type) {
        _parameter1Type = parameter1Type;
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setParameter2Type(String parameter2Type) {
        _parameter2Type = parameter2Type;
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setParameter3Type(String parameter3Type) {
        _parameter3Type = parameter3Type;
    }
    
    /**
     * If a storageKey is provided, the return value of the invoked method 
     * will be stored in the object store using the storageKey.
     * @param key the storage key.
     */
    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY)
    public void setStorageKey(String key) {
        _storageKey = key;
    }

    public void execute() throws TaskExecutionException  {
        int size;
        Class   parameterTypes[];
        Object  parameterValues[];

        // size becomes the number of leading set keys, from 0 to 3.
        if (_parameter1Key != null) {
            if (_parameter2Key != null ) {
                if (_parameter3Key != null) {
                    size = 3;
                } else {
                    size = 2;
                }
            } else {
                size = 1;
            }
        } else {
            size = 0;
        }

        parameterTypes  = new Class[size];
        parameterValues = new Object[size];

        // cases fall through so that all lower parameters are resolved as well
        switch (size) {
        // Slots are filled from the highest index down; for example, size 2 enters at case 2,
        // fills index 1, then falls into case 1 for index 0.
        case 3:
            // Keys are passed to retrieveObject as configured, without context substitution.
            parameterValues[2]  = _context.retrieveObject(_namespace, _parameter3Key);
            if (_parameter3Type != null) {
                try {
                    ClassLoader loader      = _context.getProxy().getTaskClassLoader();
                    // The third type is resolved through the task class loader.
                    Class       clazz       = loader.loadClass(_parameter3Type);
                    parameterTypes[2]  = clazz;
                } catch (ClassNotFoundException cnfx) {
                    _logger.log(Level.SEVERE,cnfx.toString(),cnfx);
                    throw new TaskExecutionException(this,
                                                     "Can't find class: " + _parameter3Type,
                                                     cnfx);
                }
            } else {
                // getMethod below matches types exactly, so when the method declares a supertype
                // or an interface, such as List for a stored ArrayList, the parameter's type must
                // be configured.
                parameterTypes[2]  = 
                    parameterValues[2].getClass();
            }
        case 2:
            parameterValues[1]  = _context.retrieveObject(_namespace, _parameter2Key);
            if (_parameter2Type != null) {
                try {
                    // Class.forName(String) resolves through the loader that defined this class,
                    // not through the task class loader used for the third type.
                    Class clazz         = Class.forName(_parameter2Type);
                    parameterTypes[1]  = clazz;
                } catch (ClassNotFoundException cnfx) {
                    _logger.log(Level.SEVERE,cnfx.toString(),cnfx);
                    throw new TaskExecutionException(this,
                                                     "Can't find class: " + _parameter2Type,
                                                     cnfx);
                }
            } else {
                parameterTypes[1]  = 
                    parameterValues[1].getClass();
            }
        case 1:
            parameterValues[0]  = _context.retrieveObject(_namespace, _parameter1Key);
            if (_parameter1Type != null) {
                try {
                    Class clazz         = Class.forName(_parameter1Type);
                    parameterTypes[0]  = clazz;
                } catch (ClassNotFoundException cnfx) {
                    _logger.log(Level.SEVERE,cnfx.toString(),cnfx);
                    throw new TaskExecutionException(this,
                                                     "Can't find class: " + _parameter1Type,
                                                     cnfx);
                }
            } else {
                parameterTypes[0]  = 
                    parameterValues[0].getClass();
            }
        }

        // The target is fetched after the arguments, so a bad type name is reported before a
        // missing target.
        Object  target  = _context.retrieveObject(_namespace, _invocationTargetKey);
        if (target == null) {
            _logger.severe("Invocation Object not provided!");
            throw new TaskExecutionException(this,
                                             "Unable to locate invocation object " + 
                                             _invocationTargetKey + " in " +
                                             "InvokeMethodTask");
        }
        try {
            // A null array is treated as no parameters by both getMethod and invoke, and getMethod
            // finds only public methods, inherited ones included, on the target's runtime class.
            Method  method  = target.getClass().getMethod(_methodName,(parameterTypes.length == 0) ? null : parameterTypes);
            Object  result  = method.invoke(target,parameterValues.length == 0 ? null : parameterValues);
            _logger.finer("Successfully invoked " + method.getName() + " with result <" + result + ">");
            // A void method yields null, which is then passed to storeObject.
            if (_storageKey != null) {
                _context.storeObject(_namespace, _storageKey, result);
            }
        } catch (Exception x) {
            _logger.log(Level.SEVERE,
                        "Unable to invoke " + _methodName + " on class <"+ target.getClass() +">",
                        x);
            throw new TaskExecutionException(this,
                                             "Unable to invoke " + 
                                             _methodName + " in " +
                                             "InvokeMethodTask",
                                             x);
        }
    }

    @Override
    public void unconfigure() {
        _invocationTargetKey        = null;
        _methodName         = null;
        _storageKey         = null;
        _parameter1Key      = null;
        _parameter2Key      = null;
        _parameter3Key      = null;
        _parameter1Type     = null;
        _parameter2Type     = null;
        _parameter3Type     = null;
    }
}
