/*
 * Runs a job class named by the request parameter "shadowClassName". execute loads and creates
 * that class, then places the logger, all parameters, the request id and a map of submit arguments
 * in RequestInfoMap, where helpers such as RequestHelper read them. It then calls the job's own
 * execute. cancel forwards to the running instance when that instance implements Cancellable;
 * jobInstance is the state the two methods share. When the job ends, normally or by exception,
 * files are closed through ProcessHelper, the instance is dropped and RequestInfoMap is cleared,
 * so the map holds request data only during a run.
 */
package oracle.as.scheduler.cp.exec;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.cp.SubmissionUtil;
import oracle.as.scheduler.cp.file.LogFile;

public class ExecutableWrapper implements Executable, Cancellable {

  private Logger oLog;
  /**
   * Non-null only between successful creation and the end of execute. cancel does nothing outside
   * that window.
   */
  private Object jobInstance;

  public final static String JAVA_RUNTIME_RESOURCE_BUNDLE_BASE_NAME =
                                                    "CPJavaRuntimeExec";
  public final static String LOGGER_PREFIX = "oracle.apps.fnd.applcp";
  
  /**
   * Stores the context's string form under APPLCP_REQUESTEXECUTIONCONTEXT in params. It also saves
   * the value through the runtime service when both the service and the handle are given. Failures
   * from that call are only printed, never propagated. A null context or null params makes it do
   * nothing.
   */
  static void setRequestExecutionContext(
      final RequestExecutionContext aRequestExecutionContext,
      final RequestParameters parameters, final RuntimeService aRuntimeService,
      final RuntimeServiceHandle aRuntimeServiceHandle) {
    String aRequestExecutionContextString = null;
    if (null != aRequestExecutionContext && null != parameters) {
      final Long requestID = new Long(aRequestExecutionContext.getRequestId());
      // the context is passed around in its string form
      aRequestExecutionContextString = aRequestExecutionContext.toString();
      parameters.add("APPLCP_REQUESTEXECUTIONCONTEXT",
          aRequestExecutionContextString);
      if (null != aRuntimeService && null != aRuntimeServiceHandle) {
        try {
          aRuntimeService.setRequestParameter(aRuntimeServiceHandle,
              requestID, "APPLCP_REQUESTEXECUTIONCONTEXT",
              aRequestExecutionContextString);
        } catch (RequestNotFoundException e) {
          e.printStackTrace();
        } catch (ValidationException e) {
          e.printStackTrace();
        } catch (RuntimeServiceException e) {
          e.printStackTrace();
        }
      }      
    }
  }


  @Override
  public void execute(RequestExecutionContext context,
                      RequestParameters params) throws  
                       ExecutionErrorException,
                       ExecutionWarningException,
                       ExecutionCancelledException,
                       ExecutionPausedException
  { 
    // Runs before the logger is published, so the map gets the logger instance rather than null.
    this.init();
    RequestInfoMap.put("CP_LOGGER", oLog);
    if (canLog(Level.FINEST)) {
      Iterator i = params.getNames().iterator();
      while (i.hasNext()) {
        String key = ((String) i.next());
        oLog.log(Level.FINEST, key + ":" + params.getValue(key));
      }
    }
    
    // Null service and handle mean the context string is added only to the local params.
    setRequestExecutionContext(context, params, null, null);
    
    RequestInfoMap.put("ALL_PARAMETERS", params);
    RequestInfoMap.put("REQUEST_ID", new Long(context.getRequestId()));
    HashMap propMap = getParameterMap(params);
    RequestInfoMap.put("PARAMETERS", propMap);
    if (canLog(Level.FINEST)) {
      oLog.log(Level.FINEST, "Added information to map");
    }
    
    // load Class and cast to Executable
    String className = null;
    Class<?> jobClass = null;
    jobInstance = null;
    try {
      // If the parameter is absent, Class.forName fails on the null name. That lands in the
      // generic catch and becomes INSTANTIATION_FAILED.
      className = (String)params.getValue("shadowClassName");
      jobClass = Class.forName(className, true, Thread.currentThread().
                                           getContextClassLoader());
      Class<?> executable = Executable.class;
      // Checked before newInstance, so a class that is not an Executable is never constructed.
      if (!executable.isAssignableFrom(jobClass)) {
        String msg = "NOT_AN_EXECUTABLE";
        throw new ExecutionErrorException(msg);
      }
      jobInstance = jobClass.newInstance();
    } catch (ExecutionErrorException eeE) {
      logMessage(eeE);
      throw eeE;
    } catch (Exception e) {
      logMessage(e);
      String msg = "INSTANTIATION_FAILED";
      throw new ExecutionErrorException(msg, e);
    }
    if (canLog(Level.INFO)) {
      oLog.log(Level.INFO, "Executing job class");
    }

      // actually execute
    try {
      ((Executable)jobInstance).execute(context, params);
    } catch (ExecutionErrorException eee) {
      logMessage(eee);
      throw eee;
    } catch (ExecutionWarningException ewe) {
      logMessage(ewe);
      throw ewe;
    } catch (ExecutionCancelledException ece) {
      logMessage(ece);
      throw ece;
    } finally {
      // This cleanup runs after every outcome, including ExecutionPausedException and runtime
      // exceptions, which are not logged here. Errors while closing files are ignored.
      try { ProcessHelper.closeAllFiles(); } catch (IOException e) {}
      jobInstance = null;
      // Clearing the map stops a later request from reading this request's logger, parameters or
      // id.
      RequestInfoMap.clear();
    }  
  }

  protected void init() {
    if (oLog == null) {
      oLog = Logger.getLogger(LOGGER_PREFIX);
    }
  }

  @Override
  public void cancel() {
    // Reads the field once, so the null check and the cast work on the same reference even if
    // execute clears the field meanwhile.
    Object instance = jobInstance;
    if (instance != null && isCancellable(instance.getClass())) {
      ((Cancellable)instance).cancel();
    }
  }

  /**
   * Returns false until init has created the logger.
   */
  protected boolean canLog(Level level) {
    boolean result = false;
    if (oLog != null && oLog.isLoggable(level)) result = true;
    return result;
  }

  private boolean isCancellable(Class<?> jobClass) {
    Class<?> cancellable = Cancellable.class;
    return cancellable.isAssignableFrom(jobClass);
  }

  /**
   * With requestStepPath "s1", the prefix is "s1:submit.argument" and prefixLen is 2+1+15=18, so
   * key "s1:submit.argument3" becomes "argument3". Without a step path, "submit.argument3" also
   * becomes "argument3".
   */
  private HashMap getParameterMap(RequestParameters params) {
    HashMap<String, String> paramMap = new HashMap<String, String>();
    Iterator i = null;
    String prefix = null;
    int prefixLen = 0;
    // An empty step path is handled the same as a missing one.
    if (params.getValue("requestStepPath") != null && !params.getValue("requestStepPath").equals("")) {
      i = params.getNames((String)params.getValue("requestStepPath")).iterator();
      prefix = ((String)params.
                getValue("requestStepPath")) + ":" +
               SubmissionUtil.ARGUMENT_PREFIX;
      prefixLen = ((String)params.
                   getValue("requestStepPath")).length() + 1+
                   SubmissionUtil.ARGUMENT_PREFIX.length();
    } else {
      i = params.getNames().iterator();
      prefix = SubmissionUtil.ARGUMENT_PREFIX;
      prefixLen = SubmissionUtil.ARGUMENT_PREFIX.length();
    }
    while (i.hasNext()) {
      String key = (String) i.next();
      if (key.startsWith(prefix)) {
        paramMap.put(SubmissionUtil.PP_ARGUMENT_NAME + 
                                     key.substring(prefixLen), 
                                     (String)params.getValue(key));
      }
    }
    return paramMap;
  }
  
  /**
   * Maps ExecutionErrorException to 800, warnings and cancellations to 500, and everything else to
   * 1000. It writes the message and stack trace only when the log's current level is lower than
   * that value. At level 600, for example, an error is written and a warning is not.
   */
  private void logMessage(Throwable t) throws ExecutionErrorException {
    try {
      LogFile log = ProcessHelper.getLogFile();
      int logLevel = 100;
            
      if (t instanceof ExecutionErrorException) {
        logLevel = 800;
      } else if ( (t instanceof ExecutionWarningException) || (t instanceof ExecutionCancelledException) ) {
        logLevel = 500;
      } else {
        logLevel = 1000;
      }
      
      if (log.getCurrentLogLevel() < logLevel) {
        log.writeln(t.getMessage());
        t.printStackTrace(new PrintWriter(log));    
      }
    } catch (IOException ioE) {
      // Because this is called from catch blocks, a log write failure replaces the exception that
      // was being reported.
      throw new ExecutionErrorException("Could not log error messages to log file.", ioE);
    }
  }
}
