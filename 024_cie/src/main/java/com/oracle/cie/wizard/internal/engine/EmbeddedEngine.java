/*
 * Runs a wizard as a single command loop. init() reads the configuration and sets up the task
 * class loader, the controller proxy, the task containers for the chosen mode, the task factory
 * and the workflow, in that order. run() then queues a first NEXT and takes commands from a
 * blocking queue until the state leaves RUNNING, SUSPENDED or ERROR. Navigation walks the workflow
 * forward or backward, makes each task through the factory and hands it to the first container
 * that supports its class. A failure becomes an ERROR command, and then a CANCEL unless some
 * container handles the fatal exit itself.
 */
package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardEngine;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.WizardMode;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.event.WizardStateChangeEvent;
import com.oracle.cie.wizard.event.WizardStateChangeListener;
import com.oracle.cie.wizard.event.WizardTaskActionEvent;
import com.oracle.cie.wizard.event.WizardTaskActionListener;
import com.oracle.cie.wizard.internal.cont.TaskContainer;
import com.oracle.cie.wizard.internal.wcf.WCFWorkflow;
import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskFactory;
import com.oracle.cie.wizard.tasks.TraversalMode;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.Workflow;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides an embedded deployment strategy for the Wizard Engine.
 *
 */
public class EmbeddedEngine implements WizardEngine {


  /*-------------------------------------------------------------------
   | The current workflow state of the Wizard Engine.
   |------------------------------------------------------------------*/
  protected WizardState _state = WizardState.CREATED;

  /*-------------------------------------------------------------------
   | The current / active task container.
   |------------------------------------------------------------------*/
  private TaskContainer<?, Task<?>> _activeContainer = null;

  /*-------------------------------------------------------------------
   | Local storage for wizard storage properties
   |------------------------------------------------------------------*/
  protected Map<Object, Object> _wizLocalStore = new HashMap<>();


  @Override
  public void init(WizardConfiguration conf) throws WizardException {

    // The order matters: _conf is read by setupClassLoader, configureMode and configureExecEngine.
    // The proxy must exist before configureMode, because loadTaskContainer passes it to each
    // container's init. The class loader must be set before the factory and the workflow are given
    // it.
    _conf = conf;

    // initialize task class loader
    setupClassLoader();

    // create the controller proxy
    _proxy = new WizardControllerProxy(this);

    // adjust execution mode
    configureMode();

    // configure the task factory
    configureTaskFactory();

    // configure the execution engine
    configureExecEngine();

    // changeState applies CONFIGURED only if the current state's isValidTransition accepts it;
    // otherwise it logs a warning and the state stays as it was.
    changeState(WizardState.CONFIGURED);
  }


  @Override
  public ControllerProxy getControllerProxy() {
    return _proxy;
  }


  @Override
  public void run() {
    _logger.finest("Executing.");

    // If RUNNING is refused, the loop below runs only if the state is already RUNNING, SUSPENDED
    // or ERROR.
    changeState(WizardState.RUNNING);
    // The first NEXT is queued before the loop starts, so the loop's first command schedules the
    // first workflow entry.
    requestWizardAction(new WizardCommandAction(WizardCommandAction.WizardCommand.NEXT));

    /*
     * Since all Wizard commands are asynchronous, we are waiting for
     * commands and exiting the loop once the wizard leaves the running,
     * suspended or error states.
     */
    while (_state == WizardState.RUNNING ||
           _state == WizardState.SUSPENDED ||
           _state == WizardState.ERROR) {

      try {
        _logger.finest("Waiting for new commands...");

        /*
         * We are using a timeout here so that this thread does not block
         * indefinitely. Whenever timeout occurs, the loop will reassess
         * the wizard's current state and issue the next poll.
         */
        WizardCommandAction cmdAction = _cmdQueue.poll(10, TimeUnit.SECONDS);
        // A null from poll means ten seconds passed with no command; continue goes back to the
        // loop condition, so a state change made outside this loop is noticed within one timeout.
        if (cmdAction == null) {
          // nothing fetched from queue
          continue;
        }

        _logger.finest("Processing command: " + cmdAction.getCommand());

        // route the action command from queue to the execution plan
        WizardCommandAction.WizardCommand cmd = cmdAction.getCommand();

        // In ERROR only CANCEL and ERROR get through; NEXT, RESUME, COMPLETE and the rest are
        // dropped, not deferred.
        if (_state == WizardState.ERROR &&
            cmd != WizardCommandAction.WizardCommand.CANCEL &&
            cmd != WizardCommandAction.WizardCommand.ERROR) {
          _logger.finer("Wizard is in error state. Ingoring command " + cmd);
          continue;
        }

        // While SUSPENDED, the four navigation commands are dropped and are not replayed after
        // RESUME; SUSPEND, RESUME, ERROR, CANCEL and COMPLETE are still processed.
        if (_state == WizardState.SUSPENDED &&
            (cmd == WizardCommandAction.WizardCommand.NEXT ||
             cmd == WizardCommandAction.WizardCommand.FAST_FINISH ||
             cmd == WizardCommandAction.WizardCommand.PREV || 
             cmd == WizardCommandAction.WizardCommand.GOTO)) {
          _logger.finer("Wizard is suspended. Ignoring command " + cmd);
          continue;
        }

        switch (cmd) {
          case NEXT:
            this.goForward(null);
            break;
          case FAST_FINISH:
            // FAST_FINISH targets the last entry (index 4 for a workflow of size 5), so goForward
            // asks each task in between to bypass and stops at the first one that refuses.
            this.goForward(_workflow.getEntryAt(_workflow.getSize()-1));
            break;
          case PREV:
            this.goReverse(null);
            break;
          case GOTO: {
            // GOTO needs a TaskEntry as its first parameter; a missing, null or non-TaskEntry
            // parameter is logged and the command is dropped with no state change.
            Object[] params = cmdAction.getParameters();
            if (params == null ||
                params.length < 1 || params[0] == null) {
              _logger.warning("The parameter for command " + cmd + " is missing.");
              break;
            }
            if (!TaskEntry.class.isAssignableFrom(params[0].getClass())) {
              _logger.warning("Incompatible parameter class for command " + cmd + ": " +
                              params[0].getClass());
              break;
            }
            this.goToTask(TaskEntry.class.cast(params[0]));
            break;
          }
          case SUSPEND:
            // SUSPEND and RESUME only change state, and changeState ignores a transition the
            // current state does not allow.
            changeState(WizardState.SUSPENDED);
            break;
          case RESUME:
            changeState(WizardState.RUNNING);
            break;
          case ERROR:
            handleError(cmdAction.getParameters());
            break;
          case CANCEL:
            // After stopExecution sets SHUTTING_DOWN, the loop condition fails and run moves on to
            // TERMINATED.
            this.stopExecution(WizardCompletionInfo.getInstance().getCancelCode());
            break;
          case COMPLETE:
            this.stopExecution(WizardCompletionInfo.getInstance().getSuccessCode());
            break;
          default:
            // do nothing
        }
      }
      catch (InterruptedException ix) {
        // An interrupt during poll is only logged; the loop goes on polling.
        _logger.log(Level.INFO, "Interrupted while retrieving action.", ix);
      } catch (Throwable thr) {

        /*
         * If the wizard is already in the ERROR state, stop execution
         * directly instead of queueing another error action.
         */

        WizardCompletionInfo wzi = WizardCompletionInfo.getInstance();
        // A WizardException or any subclass maps to the error code; any other Throwable, including
        // runtime exceptions and Errors, maps to the fatal error code.
        int returnCode =  WizardException.class.isAssignableFrom(thr.getClass()) ? wzi.getErrorCode() : wzi.getFatalErrorCode();

        if( _state == WizardState.ERROR ){
          _logger.log(Level.SEVERE, "Wizard encountered error", thr);
          stopExecution(returnCode);
        }
        else {
          // The code and the throwable become the ERROR command's parameters; handleError later
          // picks out the throwable as _errCause.
          requestWizardAction(new WizardCommandAction(WizardCommandAction.WizardCommand.ERROR, returnCode, thr));
        }
      }
    }
    // This is reached once the state is outside the three looping states; TERMINATED is applied
    // only if that state allows the transition.
    changeState(WizardState.TERMINATED);
  }

  // ----------------------------------------------------------------
  // Subclass Hooks to support different flavors of implementations.
  // ----------------------------------------------------------------

  protected WizardConfiguration getConfiguration() {
    return _conf;
  }

  protected WizardState getState() {
    return _state;
  }

  protected WizardMode getMode() {
    return _mode;
  }

  /**
   * This stays null until setupClassLoader has run in init.
   */
  protected UpdatableURLClassLoader getTaskClassLoader() {
    return _taskClassLoader;
  }

  protected Workflow getWorkflow() {
    return _workflow;
  }

  protected void addWizardStateChangeListener(WizardStateChangeListener listener) {
    // Null listeners and listeners already present (by equals) are ignored, so each listener gets
    // each event at most once.
    if (listener != null && !_stateListeners.contains(listener)) {
      _stateListeners.add(listener);
    }
  }

  protected void removeWizardStateChangeListener(WizardStateChangeListener listener) {
    // Removes the first equal entry; a listener that is not registered is a no-op.
    _stateListeners.remove(listener);
  }

  protected void addWizardTaskActionListener(WizardTaskActionListener listener) {
    if (listener != null && !_taskActionListeners.contains(listener)) {
      _taskActionListeners.add(listener);
    }
  }

  protected void removeWizardTaskActionListener(WizardTaskActionListener listener) {
    _taskActionListeners.remove(listener);
  }

  protected void requestWizardAction(WizardCommandAction action) {
    // _cmdQueue is an unbounded LinkedBlockingQueue, so put never waits for space and fails only
    // when interrupted. After MAX_QUEUE_INS_ATTEMPTS (10) interrupted tries, the wizard is stopped
    // with the error code. Because the queue is unbounded, the loop thread can call this from
    // inside goForward or handleError without blocking itself.
    int attempts = 0;

    while (attempts < MAX_QUEUE_INS_ATTEMPTS) {
      try {
        _logger.finer("Adding command action to the queue: " + action);

        // Parameters are logged only at FINEST, and a Throwable parameter is logged with its stack
        // trace.
        if (_logger.isLoggable(Level.FINEST) &&
            action.getParameters() != null) {
          for (Object p : action.getParameters()) {
            _logger.log(Level.FINEST, "Task Action Parameter: " + p, (p instanceof Throwable) ? (Throwable)p : null);
          }
        }
        _cmdQueue.put(action);
        return;

      } catch (InterruptedException ex) {
        _logger.log(Level.INFO, "Interrupted while scheduling action.", ex);
        ++attempts;
      }
    }

    _logger.severe("Failed to insert action into action queue after " + MAX_QUEUE_INS_ATTEMPTS + " attempts.");
    stopExecution(WizardCompletionInfo.getInstance().getErrorCode());
  }

  protected void setupClassLoader() {
    // Repeated calls keep the first loader.
    if (_taskClassLoader != null) {
      return; //  already configured
    }

    // Boolean.parseBoolean is true only for "true", ignoring case, so an unset option reuses the
    // context class loader. That loader must then be an UpdatableURLClassLoader, or the cast
    // throws ClassCastException.
    if (isEmbeddedProcess() &&
        !Boolean.parseBoolean(_conf.getOptionValue(EMB_PROCESS_CLASSLOADER_CREATION_OBJ_KEY))) {
      // re-use the current Wizard Classloader as the Task Classloader
      _taskClassLoader = (UpdatableURLClassLoader)Thread.currentThread().getContextClassLoader();
      return;
    }

    // The new loader starts with no URLs and delegates to the current context loader. Creating a
    // class loader is a checked permission under a security manager, so it is wrapped in
    // doPrivileged.
    _taskClassLoader = AccessController.doPrivileged(new PrivilegedAction<UpdatableURLClassLoader>() {
      @Override
      public UpdatableURLClassLoader run() {
        return new UpdatableURLClassLoader(new URL[0], Thread.currentThread().getContextClassLoader());
      }
    });

    // isEmbeddedProcess returns true in this class, so only a subclass that overrides it reaches
    // this line and installs the new loader as the thread's context loader.
    if (!isEmbeddedProcess()) {
      Thread.currentThread().setContextClassLoader(_taskClassLoader);
    }
  }

  protected void configureMode() throws WizardException {
    // Defaults to GUI. The option is upper-cased before valueOf, so "gui" selects GUI; an unknown
    // name keeps GUI and is logged at FINER.
    _mode = WizardMode.GUI;
    String m = _conf.getOptionValue(WizardConfiguration.MODE);
    if (m != null) {
      try {
        _mode = WizardMode.valueOf(m.toUpperCase());
      } catch (IllegalArgumentException ex)  {
        _logger.finer("WizardMode is not set or unsupported, using default...");
      }
    }
    if (_logger.isLoggable(Level.FINER)) {
      _logger.finer("Execution mode is: " + _mode);
    }
    // List order matters: getTaskContainer returns the first container that supports a task.
    _taskContainers = new ArrayList<>();
    for (String contClass : getContainers(_mode)) {
      _taskContainers.add(loadTaskContainer(contClass));
    }
  }

  protected void configureTaskFactory() {
    // This must run after setupClassLoader, or the factory receives a null loader.
    _taskFactory = new WizardTaskFactory();
    _taskFactory.setTaskClazzLoader(_taskClassLoader);
  }

  protected void configureExecEngine() throws WizardException {
    // The workflow gets the proxy, the WCF file option, the target option and the task class
    // loader. A null target appears as "[default]" in the error message, and ExecPlanException is
    // wrapped in WizardException.
    _workflow = new WCFWorkflow();
    String wcf = _conf.getOptionValue(WizardConfiguration.CTRLFILE);
    String target = _conf.getOptionValue(WizardConfiguration.TARGET);

    try {
      _workflow.init(_proxy, wcf, target, _taskClassLoader, null);
    } catch (ExecPlanException ex) {
      throw new WizardException("Couldn't start execution using target " +
                                (target == null ? "[default]" : target) +
                                " in WCF <" + wcf +
                                ">", ex);
    }
  }

  protected String[] getContainers(WizardMode mode) {
    List<String> containers = new ArrayList<>();
    // The internal and silent containers are always loaded, and the GUI container is added last
    // only in GUI mode. A task that an earlier container supports therefore never reaches the GUI
    // container.
    containers.add("com.oracle.cie.wizard.internal.cont.InternalTaskContainer");
    containers.add("com.oracle.cie.wizard.internal.cont.SilentTaskContainer");
    if (mode == WizardMode.GUI) {
      containers.add("com.oracle.cie.wizard.internal.cont.GUITaskContainer");
    }
    return containers.toArray(new String[containers.size()]);
  }



  /**
   * Loads and instantiates the task container class with the given name
   * through this engine's class loader.
   *
   * The returned TaskContainer is then initialized with the
   * controller proxy.
   *
   * @param klass the fully qualified name of the container class
   * @return the initialized task container
   * @throws WizardException if the container cannot be loaded or instantiated
   */
  protected TaskContainer<?, Task<?>> loadTaskContainer(String klass) throws WizardException {
    TaskContainer<?, Task<?>> cont;
    try {
      // The class comes from the loader that loaded this engine class, not the task class loader,
      // and newInstance needs an accessible no-argument constructor. An abstract class or
      // interface gives InstantiationException ("Invalid"). A missing class, an access error or a
      // non-TaskContainer class (ClassCastException) falls into the general catch.
      cont = (TaskContainer<?, Task<?>>)getClass().getClassLoader().loadClass(klass).newInstance();
    } catch (InstantiationException e) {
      throw new WizardException("Invalid TaskContainer", e);
    } catch (Exception e) {
      throw new WizardException("Unable to load TaskContainer", e);
    }

    // init runs outside the try, so its exceptions reach the caller unwrapped.
    cont.init(_proxy);

    return cont;
  }

  protected void changeState(WizardState state) {
    // Validity is decided by the current state; a rejected change fires no event.
    if (_state.isValidTransition(state)) {
      _logger.finer("Changing from state '" + _state + "' to '" + state + "'");
      WizardState oldState = _state;
      _state = state;

      // The field is updated before listeners run, so a listener that calls getState sees the new
      // state.
      fireStateChangeEvent(oldState , state);
    } else {
      _logger.warning("Given state '" + state + "' does not follow current '" + _state + "'");
    }
  }


  protected synchronized void goForward(TaskEntry target) throws WizardException,
                                                                 ExecPlanException {
    // An incomplete task blocks the move: the container keeps it running and the workflow position
    // does not change.
    if (_activeContainer != null && !_activeContainer.isTaskComplete(TraversalMode.FORWARD)) {
      _logger.finest("Task is not complete. Ingoring command.");
      _activeContainer.keepRunningTask();
      return;
    }
    if( _activeContainer != null ) {
      // The finished task is unconfigured before the workflow advances.
      _activeContainer.unconfigureTask();
    }

    while (true) {
      TaskEntry taskEntry = _workflow.next();
      // The end of the workflow leaves no active task and queues COMPLETE, which the loop later
      // turns into SHUTTING_DOWN.
      if (taskEntry == null) {
        _activeContainer = null;
        requestWizardAction(new WizardCommandAction(WizardCommandAction.WizardCommand.COMPLETE));
        break;
      }

      // we are must check whether the taskEntry should be processed

      if (taskEntry.getExectutionDirection() != TaskEntry.ExecutionDirection.ALWAYS &&
          taskEntry.getExectutionDirection() != TaskEntry.ExecutionDirection.FORWARD) {
          // Entries marked for neither ALWAYS nor FORWARD fire SKIPPED and are passed over without
          // creating a task.
          fireTaskActionEvent(taskEntry,
                              WizardTaskActionEvent.Action.SKIPPED,
                              WizardTaskActionEvent.Direction.FORWARD);
          continue; // skip this Entry
      }

      Task<?> task = _taskFactory.getTaskInstance(taskEntry);
      _activeContainer = getTaskContainer(task);

      _activeContainer.setTask(task, TraversalMode.FORWARD);

      // Bypassing is tried only while the target lies beyond the current index. With current index
      // 2 and target 5, entries 3 and 4 are offered bypassTask; at 5 the indexes are equal and the
      // task is scheduled. Short-circuiting means bypassTask is called only when skip_forward is
      // true.
      boolean skip_forward = target != null && _workflow.getIndex(target) > _workflow.getCurrentIndex();
      if (!skip_forward || !_activeContainer.bypassTask()) {
        fireTaskActionEvent(taskEntry,
                            WizardTaskActionEvent.Action.SCHEDULED,
                            WizardTaskActionEvent.Direction.FORWARD);
        break;
      }
      // A bypassed task is unconfigured before the next entry is tried.
      _activeContainer.unconfigureTask();
      fireTaskActionEvent(taskEntry,
                          WizardTaskActionEvent.Action.BYPASSED,
                          WizardTaskActionEvent.Direction.FORWARD);
    }

    if( _activeContainer != null ) {
      // Null here means the workflow ended and COMPLETE was queued.
      _activeContainer.executeTask();
    }
  }

  protected synchronized void goReverse(TaskEntry target) throws WizardException,
                                                                 ExecPlanException {
    // With no active task (before the first NEXT or after completion), PREV does nothing.
    if (_activeContainer == null) {
      _logger.finest("No current task. Ignoring command.");
      return;
    }

    // An entry that disallows reverse keeps its task running, even if the task would count as
    // complete.
    if (_activeContainer.getCurrentTask().getEntry().isReverseDisallowed()) {
      _logger.finer("Task does not allow reverse navigation. Ingoring command.");
      _activeContainer.keepRunningTask();
      return;
    }

    if (!_activeContainer.isTaskComplete(TraversalMode.REVERSE)) {
      _logger.finest("Task is not complete. Ingoring command.");
      _activeContainer.keepRunningTask();
      return;
    }

    _activeContainer.unconfigureTask();

    while (true) {
      // Passing the first entry leaves no active task and queues NEXT, so the loop moves forward
      // again.
      TaskEntry taskEntry = _workflow.previous();
      if (taskEntry == null) {
        _activeContainer = null;
        requestWizardAction(new WizardCommandAction(WizardCommandAction.WizardCommand.NEXT));
        break;
      }

      // we are must check whether the taskEntry should be processed

      if (taskEntry.getExectutionDirection() != TaskEntry.ExecutionDirection.ALWAYS &&
          taskEntry.getExectutionDirection() != TaskEntry.ExecutionDirection.BACK) {
          fireTaskActionEvent(taskEntry,
                              WizardTaskActionEvent.Action.SKIPPED,
                              WizardTaskActionEvent.Direction.REVERSE);
          continue; // skip this Entry
      }

      Task<?> task = _taskFactory.getTaskInstance(taskEntry);
      _activeContainer = getTaskContainer(task);

      _activeContainer.setTask(task, TraversalMode.REVERSE);

      // The mirror of forward bypassing: tasks are offered bypassTask only while the target's
      // index is below the current index.
      boolean skip_reverse = target != null && _workflow.getIndex(target) < _workflow.getCurrentIndex();
      if (!skip_reverse || !_activeContainer.bypassTask()) {
        fireTaskActionEvent(taskEntry,
                            WizardTaskActionEvent.Action.SCHEDULED,
                            WizardTaskActionEvent.Direction.REVERSE);
        break;
      }
      _activeContainer.unconfigureTask();
      fireTaskActionEvent(taskEntry,
                          WizardTaskActionEvent.Action.BYPASSED,
                          WizardTaskActionEvent.Direction.REVERSE);
    }
    if( _activeContainer != null ) {
      _activeContainer.executeTask();
    }
  }

  protected void
  goToTask(TaskEntry target) throws WizardException, ExecPlanException {

    // This method is not synchronized; it delegates to the synchronized goForward and goReverse.
    // Example: current 3 and target 1 call goReverse(target), while a negative index (not in the
    // flow) or an equal index does nothing.
    int currIdx = _workflow.getCurrentIndex();
    int targetIdx = _workflow.getIndex(target);

    if (targetIdx < 0) {
      _logger.info("The task the wizard was requested to go to is not part of the current flow.");
      return;
    }
    if (targetIdx == currIdx) {
      _logger.finer("The task the wizard was requested to go to is the current task.");
      return;
    }
    if (targetIdx > currIdx) {
      goForward(target);
    } else {
      goReverse(target);
    }
  }



  /**
   * Retrieves the first loaded TaskContainer that supports the class of
   * the supplied task instance.
   *
   * @param task the task to find a container for
   * @return the container supporting the task
   * @throws WizardException if no container supports the task
   */
  protected TaskContainer<?, Task<?>> getTaskContainer(Task<?> task) throws WizardException {
    // loop through all containers and see which one handles the current task...
    for (TaskContainer<?,Task<?>> container : _taskContainers) {
      // The match is on the task's runtime class, in list order; a task no container supports
      // throws WizardException, which the loop turns into an ERROR command.
      if (container.isSupported(task.getClass())) {
        return container;
      }
    }
    throw new WizardException("Unsupported task: " + task.getClass());
  }


  /**
   * Records the error cause found among the supplied parameters, moves the
   * wizard into the ERROR state and requests cancellation unless one of
   * the task containers handles the fatal error exit itself.
   */
  protected void handleError(Object... params ) {

    // Null parameters are logged and skipped. When there are several throwables, the last one
    // wins, and a warning is logged whenever a cause is already recorded, even one left from an
    // earlier error.
    if (params != null) {
      for (Object param : params) {
        if (param == null) {
          this._logger.warning("Invalid Action Parameter: null");
        }
        if (param instanceof Throwable) {
          if (_errCause != null) {
            this._logger.warning("Duplicate action cause encountered: " + param);
          }
          _errCause = Throwable.class.cast(param);
        }
      }
    }

    // ERROR is entered before the containers are asked about fatal exit.
    changeState(WizardState.ERROR);


    boolean handled = false;
    // If any container handles fatal error exit, no CANCEL is queued and the wizard stays in ERROR
    // until a CANCEL or ERROR command arrives.
    for (TaskContainer<?,?> cont : _taskContainers) {
      if (cont.handlesFatalErrorExit()) {
        handled = true;
        break;
      }
    }
    if (!handled) {
      requestWizardAction(new WizardCommandAction(WizardCommandAction.WizardCommand.CANCEL, params));
    }
  }

  /**
   * Changes the state of the wizard to shutting down and performs any
   * additional cleanup if the wizard went through an error state.
   *
   * @param code the completion code
   */
  void stopExecution(int code) {
    // The ERROR check must happen before the state changes, because cleanup runs only when
    // shutdown comes out of an error.
    boolean isError = (_state == WizardState.ERROR);
    changeState(WizardState.SHUTTING_DOWN);

    if(isError)
      cleanup();
  }

  /**
   * An empty hook that subclasses override.
   */
  protected void cleanup() {
  }

  // ----------------------------------------------------------------
  // Event notifications
  // ----------------------------------------------------------------

  protected void fireStateChangeEvent(WizardState oldState, WizardState newState) {
    // No event object is built when nobody listens.
    if (_stateListeners.isEmpty()) {
      return;
    }
    WizardStateChangeEvent e = new WizardStateChangeEvent(_proxy,
                                                          oldState ,
                                                          newState);
    // A listener that throws is logged, and the remaining listeners are still notified; the state
    // change has already happened.
    for (WizardStateChangeListener l : _stateListeners) {
      try {
        l.stateChanged(e);
      } catch (Throwable ex) {
        _logger.log(Level.SEVERE, "WizardStateChangeEvent thrown unexpected exception.", ex);
      }
    }
  }

  protected void fireTaskActionEvent(TaskEntry task,
                                     WizardTaskActionEvent.Action action,
                                     WizardTaskActionEvent.Direction direction) {
    // As with state events, each listener is isolated by its own catch, and the event source is
    // the proxy.
    if (_taskActionListeners.isEmpty()) {
      return;
    }
    WizardTaskActionEvent e = new WizardTaskActionEvent(_proxy, action, direction, task);

    for (WizardTaskActionListener l : _taskActionListeners) {
      try {
        l.taskActionPeformed(e);
      } catch (Throwable ex) {
        _logger.log(Level.SEVERE, "WizardTaskActionEvent thrown unexpected exception.", ex);
      }
    }
  }

  TraversalMode getTraversalMode() {
    // This is valid only while a task is active; _activeContainer is null before the first task
    // and after the workflow ends.
    return _activeContainer.getTraversalMode();
  }

  protected Throwable getErrorCause() {
    return _errCause;
  }

  protected boolean isEmbeddedProcess() {
    // Always true here, so setupClassLoader reuses the context loader unless the option asks for a
    // new one.
    return true;
  }

  protected boolean hasDefinedLocalObject( Object key ){
    // HashMap allows null keys and values; containsKey tells a key mapped to null from an absent
    // key, which retrieveLocalObject cannot.
    return _wizLocalStore.containsKey(key);
  }

  protected Object retrieveLocalObject( Object key ){
    return _wizLocalStore.get(key);
  }

  protected Object setLocalObject( Object key , Object value ){
    // Returns the previous value for the key, or null if there was none.
    return _wizLocalStore.put(key,value);
  }

  protected Object removeLocalObject( Object key ){
    return _wizLocalStore.remove(key);
  }


  // ----------------------------------------------------------------
  // Local fields
  // ----------------------------------------------------------------
    /*-------------------------------------------------------------------
   | This is where the Wizard's logger is kept.
   |------------------------------------------------------------------*/
  protected final Logger _logger  = Logger.getLogger(getClass().getName());

  /*-------------------------------------------------------------------
   | This key maps to the boolean value used to create new Task Classloader
   |------------------------------------------------------------------*/
  public static final String EMB_PROCESS_CLASSLOADER_CREATION_OBJ_KEY = "createNewEmbProcessClassloader";

  /*-------------------------------------------------------------------
   | Maximum number of attempts to insert an action into the queue.
   |------------------------------------------------------------------*/
  protected static final int MAX_QUEUE_INS_ATTEMPTS = 10;

  /*-------------------------------------------------------------------
   | The configuration for this execution of the Wizard Engine.
   |------------------------------------------------------------------*/
  protected WizardConfiguration _conf;

  /*-------------------------------------------------------------------
   | Controller proxy to control Wizard state from GUI / Task / Container
   |------------------------------------------------------------------*/
  protected ControllerProxy _proxy;

  /*-------------------------------------------------------------------
   | The current mode under which this engine is run.
   |------------------------------------------------------------------*/
  protected WizardMode _mode;

  /*-------------------------------------------------------------------
   | The loaded WizardTaskContainers.
   |------------------------------------------------------------------*/
  protected List<TaskContainer<?, Task<?>>> _taskContainers;

  /*-------------------------------------------------------------------
   | The workflow for this execution of the Wizard Engine.
   |------------------------------------------------------------------*/
  protected Workflow _workflow;

  /*-------------------------------------------------------------------
   | The classloader for this Wizard
   |------------------------------------------------------------------*/
  protected UpdatableURLClassLoader _taskClassLoader;

  /*-------------------------------------------------------------------
   | The Factory for all Tasks in the Wizard.
   |------------------------------------------------------------------*/
  protected TaskFactory _taskFactory;

  /*-------------------------------------------------------------------
   | The recorded error cause
   ------------------------------------------------------------------*/
  protected Throwable _errCause;

  /*-------------------------------------------------------------------
   | The list of all state listeners of this Wizard
   |------------------------------------------------------------------*/
  protected List<WizardStateChangeListener> _stateListeners = new ArrayList<WizardStateChangeListener>();


  /*-------------------------------------------------------------------
   | The list of all task action listeners of this Wizard
   |------------------------------------------------------------------*/
  protected List<WizardTaskActionListener> _taskActionListeners = new ArrayList<WizardTaskActionListener>();

  /*-------------------------------------------------------------------
   | Queue of action for the Wizard Execution thread to process.
   |------------------------------------------------------------------*/
  protected BlockingQueue<WizardCommandAction> _cmdQueue = new LinkedBlockingQueue<WizardCommandAction>();



}
