package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.ext.OperationException;
import com.oracle.cie.wizard.ext.SilentOperationHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

/**
 * This class is responsible for loading the SilentOperation helper
 * class and invoking the actual methods on the helper.
 */
@TaskDescription(name="silentOperationExecution")
public class SilentOperationExecutionTask extends AbstractSilentTask {
    
  /** the Silent Operation Helper class */
  private SilentOperationHelper _helper;
  /** the name of the Silent Operation Helper class */
  private String _helperClassName;
  
  public SilentOperationExecutionTask() {
    super();
  }
  
  /**
   * Set the name of the Helper Class.
   * 
   * @param classname the classname
   */
  @TaskAttribute(type=TaskAttributeType.CLASS,
                 typeConstraints="com.oracle.cie.wizard.ext.SilentOperationHelper",
                 required=true)
  public void setOperationHelperClass(String classname) {
    _helperClassName = classname;
  }
 
  /* (non-Javadoc)
   * @see com.oracle.cie.wizard.silent.tasks.AbstractSilentTask#configure(com.oracle.cie.wizard.tasks.TaskContext)
   */
  @SuppressWarnings("unchecked")
  public void configure(TaskContext context)
    throws TaskExecutionException {
    super.configure(context);
    
    try {
      // The name is resolved with the namespace's placeholders before loading.
      _helperClassName = _context.substitute(_namespace, _helperClassName);
      
      // Uses this class's own loader, so the helper must be visible to it; the class must also
      // have a public no-argument constructor.
      ClassLoader classLoader = SilentOperationExecutionTask.class.getClassLoader();
      Class<?> loaderClass = classLoader.loadClass(_helperClassName);
      Class<SilentOperationHelper> helperClass = (Class<SilentOperationHelper>) loaderClass;
      _helper = helperClass.getConstructor().newInstance();
      
      if (_helper == null) {
        throw new TaskExecutionException(this,
            "Unable to initialze SilentOperationHelper class :: " + _helperClassName);
      }
    } catch (TaskExecutionException e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      throw new TaskExecutionException(this,
          "Unable to load SilentOperationHelper class :: " + _helperClassName, e);
    }
  }

  /**
   * All work is done by the SilentOperationHelper instance.
   */
  public void execute() throws TaskExecutionException {
    // Only OperationException is wrapped here; runtime exceptions from the helper pass through
    // unchanged.
    try {
      _helper.execute();
    } catch (OperationException e) {
      _logger.log(Level.SEVERE, "Failed to execute the silent operation", e);
      throw new TaskExecutionException(this, "Failed to execute the silent operation", e);
    }
  }
}
