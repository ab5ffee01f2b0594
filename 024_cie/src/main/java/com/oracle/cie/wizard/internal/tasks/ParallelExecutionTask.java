package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardConfigurationLoader;
import com.oracle.cie.wizard.WizardController;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.event.WizardStateChangeEvent;
import com.oracle.cie.wizard.event.WizardStateChangeListener;
import com.oracle.cie.wizard.internal.engine.EmbeddedEngine;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;
import com.oracle.cie.wizard.tasks.TraversalMode;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.logging.Level;

/**
 * This task runs one or more WCF(s) (Wizard Control Files) in parallel.The WCF's can be run in a
 * separate thread and hence should be stateless and should not use state stored in the JVM. The
 * ParallelExecutionTask uses an EmbeddedEngine object to get an associated WizardController. The
 * ParallelExecutionTask registers as a listener for state changes. Additionally, the WCF(s) may be
 * provided with a value to use with the ParallelExecutionTask. The ParallelExecutionTask uses the
 * collectionKey and collectionvalueKey properties:<br>
 * <ul>
 * <li>collectionKey - Key for the collection in which the collection item is available.</li>
 * <li>collectionValueKey - Key in which the collection item will be stored.</li>
 * </ul>
 *
 */
@TaskDescription(name = "parallelExecution")
public class ParallelExecutionTask extends AbstractInternalTask implements
    WizardStateChangeListener {
  private String _wcfFilePath;
  private String _mode;
  private Map<EmbeddedEngine, WizardState> _embeddedEngineStateMap;
  private String[] _targetNames;
  private volatile ErrorHandleOption _errorHandleOption = ErrorHandleOption.IGNORE;
  private volatile boolean _isRunning;
  private String _collectionKey;
  private String _collectionValueKey;
  private boolean _createNewClassloader;
  private Map<EmbeddedEngine, Thread> _embeddedEngineThreadMap;

  private static final String DEFAULT_WIZARD_CONFIG =
      "com.oracle.cie.wizard.internal.engine.DefaultWizardConfiguration";
  private static final String DEFAULT_EMBEDDED_ENGINE_THREAD_NAME = "EmbeddedEngine_";
  public static final String EMBEDDED_WIZARD_ENGINE_THREAD_GROUP_NAME_PREFIX =
      "ParalledEmbeddedEngineGroup_";

  public static enum ErrorHandleOption {
    /**
     * This Error handling option will abort all running subwizards when any subwizard returns with
     * ERROR
     */
    ABORT,
    /**
     * This Error handling option will ignore all the finished subwizard with any outcome and will
     * wait those sub-wizards running to be finished.
     */
    IGNORE
  }

  @TaskAttribute(required = true, type = TaskAttributeType.LITERAL)
  public void setWcfFilePath(String wcfFilePath) {
    _wcfFilePath = wcfFilePath;
  }

  @TaskAttribute(required = false, type = TaskAttributeType.OBJECT_STORE_KEY)
  public void setCollectionKey(String collectionKey) {
    _collectionKey = collectionKey;
  }

  @TaskAttribute(required = false, type = TaskAttributeType.LITERAL)
  public void setCollectionValueKey(String collectionValueKey) {
    _collectionValueKey = collectionValueKey;
  }

  @TaskAttribute(type = TaskAttributeType.LITERAL)
  public void setMode(String mode) {
    // Matching is case-sensitive. An unknown mode falls back to the option the wizard was started
    // with instead of failing configuration.
    String[] supportedModes = WizardConfiguration.MODE.getAllowedValues();
    boolean validMode = false;
    for (String supportedMode : supportedModes) {
      if (supportedMode.equals(mode)) {
        _mode = supportedMode;
        validMode = true;
      }
    }
    // Don't throw exception make it work with the mode that
    // is passed at the startup of UI
    if (!validMode) {
      _logger.log(Level.WARNING, "Mode value [" + mode + "] is not supported.");
      _mode = _context.getConfiguration().getOptionValue(WizardConfiguration.MODE.getName());
    }
  }

  @TaskAttribute(required = true, type = TaskAttributeType.LITERAL)
  public void setTargetNames(String targetNames) {
    if (!StringUtil.isNullOrEmpty(targetNames, true)) {
      // Names are split on bare commas with no trimming, so spaces around a name stay part of the
      // target name.
      _targetNames = targetNames.split(",");
    }
  }

  @TaskAttribute(type = TaskAttributeType.ENUM, typeConstraints = {"ABORT", "IGNORE"},
      defaultValue = "IGNORE")
  public void setErrorHandleOption(String target) {
    try {
      // A null target throws NullPointerException, which is caught and turns into IGNORE as well.
      _errorHandleOption = ErrorHandleOption.valueOf(target.toUpperCase());
    } catch (Exception ex) {
      _logger.warning("Unsupported Error handling option: " + target + ". Supported values: "
          + Arrays.toString(ErrorHandleOption.values()));
      _errorHandleOption = ErrorHandleOption.IGNORE;
    }
  }

  @TaskAttribute(type = TaskAttributeType.BOOLEAN, required = false, defaultValue = "false")
  public void setCreateNewClassloader(String createNewClassloader) {
    _createNewClassloader = Boolean.parseBoolean(createNewClassloader);
  }

  @Override
  public void execute() throws TaskExecutionException {
    ControllerProxy proxy = _context.getProxy();
    /*
     * This task should be skipped during reverse traversal.
     */
    if (proxy.getTraversalMode() == TraversalMode.REVERSE)
      return;
    /*
     * Check whether target is provided or not
     */
    if (_targetNames == null || _targetNames.length <= 0) {
      _logger.log(Level.WARNING,
          "Missing running target information for the Parallel execution.");
      return;
    }
    /*
     * Check the WCF information required for running the target
     */
    if (_wcfFilePath == null) {
      _logger.log(Level.WARNING,
          "Missing WCF file path details, this file contains the"
              + " information about runnable targets.");
      return;
    }

    // The capacity only covers one collection item. With several items the map just grows.
    _embeddedEngineStateMap = new HashMap<EmbeddedEngine, WizardState>(_targetNames.length, 1.0f);

    // One embedded engine per collection item and target name.
    Collection<?> collections = null;
    if (StringUtil.isNullOrEmpty(_collectionKey)) {
      // A single placeholder element gives exactly one engine per target when no collection is
      // configured. _collectionValueKey then receives that placeholder.
      collections = Arrays.asList(new Object());
    } else {
      // A missing key yields null and the loop below throws NullPointerException. An empty
      // collection starts no engines, so the task returns without waiting for any.
      collections = (Collection<?>) _context.retrieveObject(_namespace, _collectionKey);
    }

    for (Object collObj : collections) {
      for (String targetName : _targetNames) {
        // A null loader from getWizardConfiguration is passed straight to init.
        WizardConfigurationLoader conf = getWizardConfiguration(targetName);
        EmbeddedEngine embeddedEngine = new EmbeddedEngine();
        try {
          embeddedEngine.init(conf);
          embeddedEngine.getControllerProxy().setLocalObject(_collectionValueKey, collObj);
        } catch (WizardException e) {
          _logger.log(Level.WARNING, "Error in initializing subwizard", e);
          throw new TaskExecutionException(this, "Error in initializing subwizard");
        }
        // Listeners are registered and the state map is fully built before any thread starts. This
        // matters because stateChanged looks engines up in this map.
        embeddedEngine.getControllerProxy().addWizardStateChangeListener(this);
        _embeddedEngineStateMap.put(embeddedEngine, WizardState.CREATED);
      }
    }

    if (_embeddedEngineStateMap.isEmpty()) {
      return;
    }

    ThreadGroup threadGroup =
        new ThreadGroup(EMBEDDED_WIZARD_ENGINE_THREAD_GROUP_NAME_PREFIX
            + Arrays.toString(_targetNames)); // to allow isolation between multiple run of
    // same configuration
    _isRunning = true;
    int threadCount = 0;
    _embeddedEngineThreadMap = new HashMap<EmbeddedEngine, Thread>(_embeddedEngineStateMap.size());
    for (EmbeddedEngine engine : _embeddedEngineStateMap.keySet()) {
      Thread thread =
          new Thread(threadGroup, engine, DEFAULT_EMBEDDED_ENGINE_THREAD_NAME + (++threadCount));
      _embeddedEngineThreadMap.put(engine, thread);
      thread.setContextClassLoader(engine.getControllerProxy().getTaskClassLoader());
      thread.start();
    }
  }

  /**
   * This is synchronized because every engine thread calls back here. The map updates and the
   * single advance below must not interleave.
   */
  @Override
  public synchronized void stateChanged(WizardStateChangeEvent e) {

    boolean notifyParentProcess = false;
    WizardState newState = e.getNewState();
    ControllerProxy engineProxy = e.getWizardController();
    EmbeddedEngine currentEngine = getEmbeddedEngine(engineProxy);
    _logger.log(Level.FINEST, Thread.currentThread().getName() + " State changes:" + newState);
    switch (newState) {

      case ERROR:
        // With ABORT, cancel every engine that has not completed; otherwise only log the error.
        Throwable cause = engineProxy.getErrorCause();
        if (_errorHandleOption == ErrorHandleOption.ABORT) {
          for (Map.Entry<EmbeddedEngine, WizardState> embEngineStateEntry : _embeddedEngineStateMap
              .entrySet()) {
            // An engine already marked SHUTTING_DOWN or TERMINATED is not cancelled again.
            if (!isCompleted(embEngineStateEntry.getValue())) {
              embEngineStateEntry.getKey().getControllerProxy().cancel();
            }
          }
          notifyParentProcess = true;
        } else {
          _logger.log(Level.WARNING, "Error occured in Embedded Process", cause);
          notifyParentProcess = true;
        }
        break;
      case SHUTTING_DOWN:
      case TERMINATED:
        notifyParentProcess = true;
        break;
      default:
        break;
    }
    // If the proxy belongs to no known engine, this adds a null key instead of updating one.
    _embeddedEngineStateMap.put(currentEngine, newState);
    if (notifyParentProcess) {
      // An engine counts as finished only in SHUTTING_DOWN or TERMINATED. An ERROR entry keeps the
      // count above zero until that engine later reports one of those states.
      int completedProcessCount = _embeddedEngineStateMap.size();
      for (WizardState state : _embeddedEngineStateMap.values()) {
        if (state == WizardState.SHUTTING_DOWN || state == WizardState.TERMINATED) {
          _logger.log(
              Level.FINE,
              Thread.currentThread().getName()
                  + " "
                  + (state == WizardState.ERROR ? " has encountered error" : state));
          completedProcessCount--;
        }
      }
      // _isRunning makes sure the parent advances or errors exactly once, even though several
      // engines can reach a finished state.
      if (completedProcessCount == 0 && _isRunning) {
        ControllerProxy proxy = _context.getProxy();
        _isRunning = false;
        if (_errorHandleOption == ErrorHandleOption.ABORT) {
          // Under ABORT, the first error cause found in any engine fails the parent instead of
          // advancing it. Map order decides which cause is reported.
          Throwable throwable = getEmbeddedEngineError();
          if (throwable != null) {
            proxy.error(WizardCompletionInfo.getInstance().getFatalErrorCode(), throwable);
            return;
          }
        }
        /*
         * Move to next wizard as the execution of current wizard is over.
         */
        if (proxy.getTraversalMode() == TraversalMode.FORWARD) {
          proxy.goNext();
        } else {
          proxy.goPrevious();
        }
      }
    }
  }

  private EmbeddedEngine getEmbeddedEngine(ControllerProxy proxy) {
    for (EmbeddedEngine engine : _embeddedEngineStateMap.keySet()) {
      if (engine.getControllerProxy() == proxy) {
        return engine;
      }
    }
    return null;
  }

  private Throwable getEmbeddedEngineError() {
    for (Map.Entry<EmbeddedEngine, WizardState> engineState : _embeddedEngineStateMap.entrySet()) {
      Throwable e = engineState.getKey().getControllerProxy().getErrorCause();
      if (e != null) {
        return e;
      }
    }
    return null;
  }

  private WizardConfigurationLoader getWizardConfiguration(String targetName) {
    Map<String, String> options =
        new HashMap<String, String>(_context.getConfiguration().getOptions());
    options.put(WizardConfiguration.CTRLFILE.getName(), _wcfFilePath);
    options.put(WizardConfiguration.TARGET.getName(), targetName);
    options.put(WizardConfiguration.MODE.getName(), _mode);
    options.put("createNewEmbProcessClassloader",
        Boolean.toString(_createNewClassloader));

    WizardConfigurationLoader loader = null;
    try {
      Iterator<WizardConfigurationLoader> iterator =
          ServiceLoader.load(WizardConfigurationLoader.class,
              WizardController.class.getClassLoader()).iterator();
      loader =
          iterator.hasNext() ? iterator.next() : WizardConfigurationLoader.class.cast(Class
              .forName(DEFAULT_WIZARD_CONFIG).newInstance());
    } catch (Exception ex) {
      try {
        loader =
            WizardConfigurationLoader.class.cast(Class.forName(DEFAULT_WIZARD_CONFIG).newInstance());
      } catch (Exception e) {
        _logger.log(Level.FINER, "Error in loading default wizard configuration:"
            + DEFAULT_WIZARD_CONFIG);
      }
    }
    // If even the default class cannot be created, null is returned and the failure is only logged
    // at FINER.
    if (loader != null)
      loader.setOptions(options);
    return loader;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.oracle.cie.wizard.tasks.AbstractTask#isIndependent()
   */
  @Override
  public boolean isIndependent() {
    // Irrespective of the status of the sub-wizard execution indicate
    // the flow-engine that current task has been running.
    return _isRunning;
  }

  @Override
  public void exiting() {

    // Nothing to stop if execute never built the maps, for example when it returned early.
    if (_embeddedEngineStateMap == null || _embeddedEngineThreadMap == null) {
      return;
    }
    for (Map.Entry<EmbeddedEngine, WizardState> embEngineStateEntry : _embeddedEngineStateMap
        .entrySet()) {
      if (!isCompleted(embEngineStateEntry.getValue())) {
        Thread entryThread = _embeddedEngineThreadMap.get(embEngineStateEntry.getKey());
        if(entryThread != null && entryThread.isAlive()) {
          // The loop retries cancel and join until the join completes. Interrupts are swallowed,
          // so this blocks until every unfinished engine thread ends.
          while(true) {
            try {
              embEngineStateEntry.getKey().getControllerProxy().cancel();
              entryThread.join();
              break;
            } catch (InterruptedException e) {
              _logger.log(Level.FINEST, e.getMessage(), e);
            }
          }
        }
      }
    }

  }

  /**
   * ERROR does not count as completed.
   */
  private boolean isCompleted(WizardState state) {
    if (state == WizardState.SHUTTING_DOWN || state == WizardState.TERMINATED) {
      return true;
    }
    return false;
  }

}
