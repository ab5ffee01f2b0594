/*
 * Instantiates a configured class through the task class loader using its no-argument constructor,
 * then stores the new object in the object store under a key. Both the class name and the key go
 * through context substitution first. Any failure is logged and rethrown as a
 * TaskExecutionException with a localized message.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.text.MessageFormat;
import java.util.logging.Level;

@TaskDescription(name="newInstance", cachingPolicy = TaskCachingPolicy.REUSE)
public class CreateInstanceTask extends AbstractInternalTask {
    private String _classname = null;
    private String _key = null;

    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY, required = true)
    public void setKey(String key) { _key = key; }

    @TaskAttribute(type = TaskAttributeType.CLASS, 
                   typeConstraints = {"java.lang.Object"}, required = true)
    public void setClass(String classname) { _classname = classname; }

    public void execute() throws TaskExecutionException  {
        try {
            // instantiate
            ClassLoader loader  = _context.getProxy().getTaskClassLoader();
            Class       clazz   = loader.loadClass(_context.substitute(_namespace,_classname));
            // A missing or inaccessible no-argument constructor, or an exception thrown by the
            // constructor, lands in the catch below.
            Object      obj     = clazz.newInstance();
            _context.storeObject(_namespace,_context.substitute(_namespace,_key),obj);
        } catch (Exception x) {
            _logger.log(Level.SEVERE,
                        "Unable to instantiate class: " + _classname, 
                        x);
            String msg;
            // If the i18n lookup or the formatting itself fails, a fixed English text is used, so
            // the original exception is still reported.
            try {
                msg = MessageFormat.format(_context.getI18nString("wizard", "CreateInstanceTask.error.instantiate.text"), _classname);
            } catch (Exception ignore) {
                msg = "Unable to instantiate class: " + _classname;
            }
            throw new TaskExecutionException(this, msg, x);
        }
    }
    
    /**
     * Resets the configured attributes back to their default values.
     */
    public void unconfigure() {
       _classname = null;
       _key = null;
    }

}
