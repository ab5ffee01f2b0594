package com.oracle.cie.wizard;

import com.oracle.cie.wizard.event.WizardStateChangeListener;
import com.oracle.cie.wizard.event.WizardTaskActionListener;
import com.oracle.cie.wizard.event.WizardWorkflowListener;
import com.oracle.cie.wizard.tasks.TraversalMode;
import com.oracle.cie.wizard.wcf.TaskEntry;

import java.net.URL;
import java.util.List;

/**
 * ControllerProxy acts as the communications proxy to a real instance of a WizardController.
 */
public interface ControllerProxy
{
  /**
   * Namespace used for wizard-internal resource lookups, such as option descriptions and
   * return-code overrides.
   */
  String WIZARD_INTERNAL_NAMESPACE  = "wizard-internal";
  /**
   * Namespace name for wizard option resources.
   */
  String WIZARD_OPTIONS_NAMESPACE   = "wizard-options";
  
  // WIZARD STATE

  public WizardConfiguration getConfiguration();
  /**
   * Global state and error information about the proxied controller.
   */
  public WizardMode getMode();
  public WizardState getState();
  public Throwable getErrorCause();
  
  /**
   * @return null if return code has not been set before.
   */
  public Integer getReturnCode();

  /**
   * Sets the return code of the wizard.
   * 
   * @param returnCode
   */
  public void setReturnCode(int returnCode);

  // WORKFLOW INFO

  public List<TaskEntry> getWorkflowEntries();
  /**
   * Workflow navigation. Indices refer to positions in getWorkflowEntries().
   */
  public TaskEntry getWorkflowEntryAt(int index);
  public TaskEntry getCurrentWorkflowEntry();
  public int getWorkflowSize();
  public int getCurrentWorkflowIndex();
  public int getTaskIndex(TaskEntry entry);
  /**
   * Workflow properties are string key/value pairs shared across the workflow.
   */
  public String getWorkflowProperty(String propertyName);
  public void setWorkflowProperty(String propertyName, String propertyValue);
  
  // WIZARD ACTIONS

  public void goNext();
  /**
   * Navigation requests passed to the underlying controller; the proxy only forwards them.
   */
  public void goPrevious();
  public void goToTaskEntry(TaskEntry entry);

  /**
   * Signals the underlying controller to suspend further operation.
   * <p>
   * When suspended a wizard is kept prepared and ready to be resumed. The wizard
   * can be either suspended explicitly through this method or automatically
   * when an error occurs. This method will have no effect if the controller is already
   * in any of these two states. Suspending the wizard should only be called to give
   * precedence to a process that must be allowed to run in isolation. Cancelling
   * the wizard should be the preferred method to terminate the wizard;
   * 
   * @see #cancel() <code>cancel()</code> method.
   */
  public void suspend();
  
  /**
   * Resumes a previously suspended wizard.
   */
  public void resume();
  
  /**
   * Finishes the wizard by asking the underlying controller to terminate the workflow normally.
   * <p>
   * This method will make all task entries in the workflow to execute the <code>onClose()</code> method.
   * <p>
   * Finishing the wizard should be the preferred method to terminate the wizard instead of cancelling;
   * use the <code>cancel()</code> method instead for abnormal termination.
   * 
   * @see #cancel() <code>cancel()</code> method.
   */
  public void finish();
    
  /**
   * Cancels the wizard by asking the underlying controller to terminate the workflow abnormally.
   * This is the equivalent to calling <code>cancel(0)</code> (return code of <code>0</code>).
   * <p>
   * This method will make all task entries in the workflow to execute the <code>onCancel()</code> method.
   * <p>
   * Cancelling the wizard should only be called for canceling or stopping the wizard. The 
   * preferred method to terminate the wizard normally should be to call the <code>finish()</code> method.
   * 
   * @see #finish() <code>finish()</code> method.
   */
  public void cancel();
  
  /**
   * Cancels the wizard by asking the underlying controller to terminate the workflow abnormally, and
   * lets the user specify a return code (the default return code is <code>0</code>).
   * <p>
   * This method will make all task entries in the workflow to execute the <code>onCancel()</code> method.
   * <p>
   * Cancelling the wizard should only be called for canceling or stopping the wizard. The 
   * preferred method to terminate the wizard normally should be to call the <code>finish()</code> method.
   * 
   * @param returnCode
   *      Integer value that identifies the cause of the event.
   *      
   * @see #finish() <code>finish()</code> method.
   */
  public void cancel(int returnCode);
  
  /**
   * Does an ungraceful termination of the wizard by placing it in a fatal error state and 
   * asking the underlying controller to terminate the workflow abnormally, and
   * lets the user specify the cause of the error as a return code and Throwable object.
   * <p>
   * This method will make all task entries in the workflow to execute the <code>onCancel()</code> method.
   * <p>
   * Cancelling the wizard should only be called for cancelling or stopping the wizard. The 
   * preferred method to terminate the wizard normally should be to call the <code>finish()</code> method.
   * 
   * @param returnCode
   *      Integer value that identifies the cause of the event.
   * @param cause
   *      Optional Throwable object that describes the cause of the error.
   *      
   * @see #cancel() <code>cancel()</code> method.
   * @see #finish() <code>finish()</code> method.
   */
  public void error(int returnCode, Throwable cause);
    
  // LISTENERS

  public void addWizardStateChangeListener(WizardStateChangeListener listener);
  /**
   * Each listener type has a matching add/remove pair, and removal should pass the same instance
   * that was added.
   */
  public void removeWizardStateChangeListener(WizardStateChangeListener listener);

  public void addWizardWorkflowListener(WizardWorkflowListener listener);
  /**
   * Workflow listeners use the same add/remove pairing.
   */
  public void removeWizardWorkflowListener(WizardWorkflowListener listener);

  public void addWizardTaskActionListener(WizardTaskActionListener listener);
  /**
   * Task action listeners use the same add/remove pairing.
   */
  public void removeWizardTaskActionListener(WizardTaskActionListener listener);

  // PRIVILEGED ACTIONS

  /**
   * Returns the classloader used for loading tasks.
   * 
   * @return
   */
  public ClassLoader getTaskClassLoader();

  /**
   * Adds a jar's URL to the classloader used for loading tasks.
   * 
   * @param jarUrl
   *      URL that points to the jar to add to the classpath
   */
  public void addJarToClassPath(URL jarUrl);
  
  /**
   * Returns the mode of operation of this wizard. The controller can be shared among Tasks,
   * so this method provides means for Task to skip or simplify rendering of stages in a workflow.
   * 
   * @return
   *      The current operational mode in this wizard.
   */
  public TraversalMode getTraversalMode();
  
  /**
   * Returns <code>true</code> if the wizard is running inside an external process.
   * 
   * @return
   */
  public boolean isEmbeddedProcess();
  
  /**
   * Indicates whether a local object exists in the cache.
   * @param key
   *      Lookup value identifying the object to store.
   * 
   * @return <code>true</code> if object is defined
   * 
   * @see #setLocalObject(Object, Object).
   * @see #retrieveLocalObject(Object).
   */
  public boolean hasDefinedLocalObject(Object key);
  
  /**
   * Retrieves an object previously stored with the setLocalObject method. An object can be
   * stored if <code>setLocalObject</code> has been called previously with the same key.
   * 
   * @param key
   *      Lookup value identifying the object to retrieve .
   * @return
   *      The object stored with the given key, <code>null</code> otherwise.
   *      
   * @see #setLocalObject(Object, Object).
   */
  public Object retrieveLocalObject(Object key);
  
  /**
   * Stores an object under a key to retrieve it later on.
   * A notion of how long the object
   * will be available in the local cache is not defined.
   * 
   * @param key
   *      Lookup value identifying the object to store.
   * @param obj
   *      The object to store in the local cache.
   *      
   * @return
   *      The object associated with the supplied key before the function call.
   *      
   * @see #retrieveLocalObject(Object).
   */
  public Object setLocalObject(Object key, Object obj);
  
  
  /**
   * Removes an object previously stored with the setLocalObject method. An object can be
   * removed if <code>setLocalObject</code> has been called previously with the same key.
   * 
   * @param key
   *      Lookup value identifying the object to remove .
   * @return
   *      The object removed.
   *      
   * @see #setLocalObject(Object, Object).
   */
  public Object removeLocalObject(Object key);  
  
}
