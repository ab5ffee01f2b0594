/*
 * Runs GUI wizard tasks by packaging each task action as a TASK_RUNNER_METHOD value and running it
 * in a MethodRunner on the Swing event dispatch thread, waiting for the result when called from
 * another thread. A bypass sets up the task's GUI in bypass mode and asks okNext or okPrev. A
 * failed bypass is remembered in _bypassFailed, so the next executeTask runs bypass recovery
 * instead of a fresh GUI setup. Engine state changes reach the inherited stateChanged handler and
 * become suspend, resume, exit, error, cleanup and termination actions on the GUIContext.
 * unconfigureTask clears the bypass flag before the next task.
 */
package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.common.ICommonConstants;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.gui.tasks.GUITask;
import com.oracle.cie.wizard.tasks.TraversalMode;

import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class GUITaskContainer extends AbstractTaskContainer<GUITaskContext,
                                                            GUITask,
                                                            GUIContext> {
  /**
   * A null class returns false rather than throwing; otherwise the class must be assignable to
   * GUITask.
   */
  public boolean isSupported(final Class<?> taskClass) {
    return taskClass != null && GUITask.class.isAssignableFrom(taskClass);
  }
  
  /**
   * The runner's answer is okNext or okPrev, forced to false if messages were intercepted; if the
   * task throws, the error goes to the proxy and the result stays false, which also counts as a
   * failed bypass.
   */
  public boolean bypassTask() throws WizardException {
    _log.finer("Attempting to bypass task [" +
                _task + "], traversal mode [" +
                _traversalMode + "]");
    
    // Note: we assume bypass if task returned 'true' on bypass attempt
    boolean bypassed = invokeOnEventDispatchThread(TASK_RUNNER_METHOD.BYPASS);
    
    // Keep record for later execution if needed.
    _bypassFailed = !bypassed;
    
    return bypassed;
  }
  
  /**
   * After a failed bypass the GUI was already set up by the BYPASS action, so recovery runs
   * instead of EXECUTE's setupGUI; the flag is read here and cleared only by unconfigureTask.
   */
  public void executeTask() {
    if (_bypassFailed) {
      _log.finer("Bypass recovery for task [" +
                  _task + "], traversal mode [" +
                  _traversalMode + "]");
      
      invokeOnEventDispatchThread(TASK_RUNNER_METHOD.BYPASS_RECOVERY);
    } else {
      _log.finer("Executing task [" +
                  _task + "], traversal mode [" +
                  _traversalMode + "]");
      
      invokeOnEventDispatchThread(TASK_RUNNER_METHOD.EXECUTE);
    }

    // Auto-advance is checked after the task action has finished on the EDT; a traversal mode
    // other than FORWARD or REVERSE requests no move.
    if (_task.autoAdvance()) {
      _log.finer("The task requires automatic advance. Requesting wizard to advance.");
      
      switch (_traversalMode) {
        case FORWARD:
          _proxy.goNext();
          break;
        case REVERSE:
          _proxy.goPrevious();
          break;
      }
    }
  }
  
  /**
   * Both actions disable input before asking the task, and any direction other than FORWARD is
   * treated as going back; input stays disabled until keepRunningTask re-enables it.
   */
  public boolean isTaskComplete(final TraversalMode direction) {
    return invokeOnEventDispatchThread((direction == TraversalMode.FORWARD) ?
      TASK_RUNNER_METHOD.OK_NEXT :
      TASK_RUNNER_METHOD.OK_PREV);
  }
  
  /**
   * Re-enables the input that the OK_NEXT and OK_PREV actions disabled while the task was being
   * asked to complete.
   */
  @Override
  public void keepRunningTask() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.ENABLE_CTX);
  }
  
  /**
   * The flag is cleared after the base class unconfigures and drops the task, so a failed bypass
   * never carries over to the next task.
   */
  @Override
  public void unconfigureTask() {
    super.unconfigureTask();
    
    _bypassFailed = false;
  }
  
  /**
   * Answered by the GUI context, not by the current task.
   */
  @Override
  public boolean handlesFatalErrorExit() {
    return _context.canHandleFatalErrorExit();
  }

  /**
   * Called from init after _proxy is assigned; GUI resource bundles are registered only when the
   * wizard is not an embedded process.
   */
  @Override
  protected GUIContext createTaskContext() {
    if (!_proxy.isEmbeddedProcess()) {
      setupResources();
    }
    return new GUIContext(this);
  }
  
  /**
   * The null check on the task happens inside the runner, on the EDT.
   */
  protected void resumeTask() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.RESUME);
  }
  
  /**
   * The task is unconfigured first on the calling thread; only then is the context UI reset on the
   * EDT.
   */
  @Override
  protected void doUnconfigureTask() {
    super.doUnconfigureTask();
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.RESET_CXT);
  }
  
  @Override
  protected void suspendTask() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.SUSPEND);
  }
  
  @Override
  protected void handleExit() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.NOTIFY_EXIT);
  }
  
  @Override
  protected void handleError() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.ERR_MSG);
  }
  
  @Override
  protected void handleCleanup() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.CLEANUP_MSG);
  }
  
  @Override
  protected void handleTermination() {
    invokeOnEventDispatchThread(TASK_RUNNER_METHOD.TERMINATED_MSG);
  }
  
  /**
   * The custom bundle is optional and its MissingResourceException is ignored; missing required
   * bundles are not caught here.
   */
  protected void setupResources() {
    ResourceBundleManager.manageBundles("comdev",
                                        ICommonConstants.COMMON_UI_BUNDLES);    
    ResourceBundleManager.manageBundles("wizard-internal",
                                        new String[] { "resources/wizard/wizard_gui",
                                                       "resources/wizard/wizard_gui_nonls" });
    // Finally load the wizard-internal custom bundles
    try {
      ResourceBundleManager.manageBundles(
          "wizard-internal",
          new String[] { "resources/wizard/wizard_gui_custom" });
    } catch (MissingResourceException mre)  {
      // swallow exception if the bundle does not exist.
    }
    ResourceBundleManager.manageBundle("wizard",
                                       "resources/wizard/wizard_tasks_gui");
  }
  
  /**
   * Runs directly when already on the EDT, because invokeAndWait throws when called from that
   * thread. Otherwise it blocks until the action ends; a failure to dispatch is reported with the
   * non-fatal error code, and the result read afterwards is false unless the runner set it.
   */
  protected boolean invokeOnEventDispatchThread(final TASK_RUNNER_METHOD methodToRunOnEDT) {
    // Create the method runner object.
    final MethodRunner taskRunner = new MethodRunner(methodToRunOnEDT);
    
    if (SwingUtilities.isEventDispatchThread()) {
      // Shortcut if we are already on the EDT.
      taskRunner.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(taskRunner);
      } catch (Exception e) {
        _proxy.error(WizardCompletionInfo.getInstance().getErrorCode(), e);
      }
    }
    
    // Return the result computed by the runner.
    return taskRunner.getResult();
  }
  
  /**
   * Command pattern methods to invoke on the event dispatch thread.
   */
  protected static enum TASK_RUNNER_METHOD { EXECUTE, OK_NEXT, OK_PREV, SUSPEND,
                                             RESUME, NOTIFY_EXIT, CLEANUP_MSG,
                                             ERR_MSG, TERMINATED_MSG, RESET_CXT,
                                             ENABLE_CTX, BYPASS, BYPASS_RECOVERY }
  
  /**
   * Task runner for delegation of some methods to the event dispatch thread.
   */
  protected class MethodRunner implements Runnable {
    public MethodRunner(final TASK_RUNNER_METHOD taskMethod) {
      _taskMethod = taskMethod;
    }

    /**
     * Only OK_NEXT, OK_PREV and BYPASS set this; every other action leaves it false.
     */
    public boolean getResult() {
      return _result;
    }
    
    public void run() {
      try {
        _log.finest("Executing method: [" +
                     _taskMethod + "]. Current task: [" +
                     _task + "]");
        
        // Any Throwable from an action is reported to the proxy with the fatal error code and not
        // rethrown, so the waiting thread always continues.
        switch (_taskMethod) {
          case EXECUTE:
            _context.setupGUI(_task, false);
            break;
          case OK_NEXT:
            _context.enableInput(false);
            _result = _task.okNext();
            break;
          case OK_PREV:
            _context.enableInput(false);
            _result = _task.okPrev();
            break;
          case SUSPEND:
            if (_task != null) {
              _task.suspend();
            }
            break;
          case RESUME:
            if (_task != null) {
              _task.resume();
            }
            break;
          case CLEANUP_MSG:
            _context.displayCleanupMessage();
            break;
          case TERMINATED_MSG:
            _context.disposeUI();
            break;
          case ERR_MSG:
            _context.handleFatalErrorMessage();
            break;
          case NOTIFY_EXIT:
            if (_task != null) {
              _task.exiting();
            }
            break;
          case RESET_CXT:
            _context.resetContextUI();
            break;
          case ENABLE_CTX:
            _context.enableInput(true);
            break;
          case BYPASS:
            // Example: in FORWARD mode, okNext returns true but the context intercepted a message,
            // so the result becomes false; bypassTask then sets _bypassFailed and the next
            // executeTask runs BYPASS_RECOVERY.
            _context.setupGUI(_task, true);
            
            // Note: We assume bypass if methods return 'true'.
            _result = (_traversalMode == TraversalMode.FORWARD) ?
                          _task.okNext() : _task.okPrev();

            // If messages were intercepted,
            // we consider bypass for the task failed.
            if (_result && _context.areMessagesIntercepted()) {
              _result = false;
            }
            
            break;
          case BYPASS_RECOVERY:
            // Post bypass recovery notification.
            _context.postBypassRecovery(_task);
            
            // If the task called addError or addWarning we don't
            // advance to the next/prev task.
            if (!_context.getMessagePanel().hasValidationMessage(MessageType.ERROR) &&
                !_context.getMessagePanel().hasValidationMessage(MessageType.WARNING)) {
              // Advances only when postBypassRecovery left no error or warning validation message;
              // okNext/okPrev results are ignored here.
              switch (_traversalMode) {
                case FORWARD:
                  _task.okNext();
                  break;
                case REVERSE:
                  _task.okPrev();
                  break;
              }              
            }
            
            break;
          default:
        }
      } catch (final Throwable th) {
        // We catch anything that can be thrown and publish it as a fatal error.
        _proxy.error(WizardCompletionInfo.getInstance().getFatalErrorCode(),
                     th);        
      }
    }
    
    private TASK_RUNNER_METHOD _taskMethod;
    /**
     * Written on the EDT and read by the calling thread after invokeAndWait returns.
     */
    private boolean _result;
  }
  
  /**
   * True only from a failed bypassTask until unconfigureTask.
   */
  protected boolean _bypassFailed;
  
  private static Logger _log = Logger.getLogger(GUITaskContainer.class.getName());
}
