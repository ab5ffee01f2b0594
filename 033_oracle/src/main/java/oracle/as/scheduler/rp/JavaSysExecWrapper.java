package oracle.as.scheduler.rp;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.util.Utils;

/**
 * This class implements the Java system job execution support methods
 * using the new jobContext APIs.
 *
 */
class JavaSysExecWrapper extends SystemExecutableWrapper
{
  private static final String TRC_LOGGER_NAME = JavaSysExecWrapper.class.getName();
  private static final String TRC_CLASS_NAME  = JavaSysExecWrapper.class.getName();


  private EssTracer m_tracer = null;
  private Executable m_instance = null;
  private Object m_instanceSyncObj = new Object();

  /**
   * Ctor
   */
  protected JavaSysExecWrapper(final Request request)
  {
    super(request);
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
  }


  /**
   * Initiate the execution of a Java system request.
   *
   *
   * @return A wrapper execution decision.
   *
   * @exception EssCoreException
   */
  protected WrapperAction initiateExecution(RequestExecutionContext context, Request request)
    throws EssCoreException
  {
      // The instance is created here so that finalizeExecution finds it already built; the null
      // check inside makes a second call reuse it.
      _instantiateJobInstance(context, request);

      //implies, we haven't scheduled the job to run, synchronously
      WrapperAction action = new WrapperAction(WrapperAction.WrapperStatus.Success);
      // Java system jobs never hand back control for an asynchronous callback; the job runs to
      // completion in finalizeExecution.
      action.setHandleAsynchronously(false);
      return action;
  }


  /**
   * Finalize the execution of a Java system request.
   *
   *
   * @param request Request being executed.
   * @param processParams jobset related parameters.
   *
   * @return An execution action.
   *
   * @exception EssCoreException
   */
  protected WrapperAction finalizeExecution(RequestExecutionContext context, final Request request,
                                            final Map<EndpointProcessor.ExecuteParam, String> processParams)
    throws EssCoreException
  {
    WrapperAction action = null;
    
    final long requestId = request.getRequestId();
    
    initializeSecurityExecutor();

    try
    {
      // Builds the instance only when initiateExecution did not already do so, for example when
      // this wrapper object was recreated between stages.
      _instantiateJobInstance(context, request);

      if (m_instance==null)
      {
        final String msg = "Job instance not materialized in wrapper finalization stage";
        action = new WrapperAction(WrapperAction.WrapperStatus.SystemError, msg);
        return action;
      }
      
      try
      {
        _executeJob(m_instance, context, request);
        action = new WrapperAction(WrapperAction.WrapperStatus.Success);
      }
      catch (Throwable thr)
      {
        // Any failure from the job, including Errors, is turned into a wrapper action rather than
        // propagated to the caller.
        action = handleException(thr, requestId, true);
      }
 
      // Clearing under the same lock as _cancelUserJob keeps a concurrent cancel from calling
      // cancel on an instance that has finished or is being dropped.
      synchronized(m_instanceSyncObj)
      {
        m_instance = null;
      }
      
      return action;
    }
    finally
    {
      // Runs on every exit, including the early SystemError return, so a cancel recorded for this
      // request never outlives its execution.
      removeFromRequestCancelCollection(requestId);
    }
  }


  /**
   * Cancel the currently running Java request.
   *
   *
   * @param force Boolean indicating whether to force execution cancellation.
   *
   * @exception EssCoreException
   */
  protected void cancelExecution(final boolean force)
    throws EssCoreException
  {
    final String methodName = "cancelExecution";

    final long requestId = getRequestId();

    if (m_tracer.isLoggable(Level.FINER))
    {
      // This builder is filled but never passed to the tracer; only the method name is logged on
      // entry.
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(" force=").append(force);
      m_tracer.entering(TRC_LOGGER_NAME, methodName);
    }

    // The request is marked as cancelled before the job is told to stop, so code checking the
    // collection sees the cancel even if the job's cancel call fails or the job ignores it.
    addToRequestCancelCollection(requestId);

    _cancelUserJob(requestId);


    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.exiting(TRC_LOGGER_NAME, methodName);
    }
  }

  /**
   * Lazily creates the user job at most once per wrapper; later calls keep the existing instance,
   * even one that finalizeExecution has already cleared and will not recreate.
   */
  private void _instantiateJobInstance(RequestExecutionContext context, final Request request)
    throws EssCoreException
   {
     if (m_instance==null)
     {
       final RequestParameters paramCrit = request.getRequestParameters();
       // Instantiate the user request for execution.
       m_instance = _instantiateUserJob(context, paramCrit);
     }
   }


  /**
   * Instantiate the Java user class used to execute a Java request.
   *
   *
   * @param params Java RequestParameters instance.
   *
   * @return Instance of the Java class used to execute the request.
   *
   * @exception EssCoreException
   */
  protected Executable _instantiateUserJob(RequestExecutionContext context, final RequestParameters params)
    throws EssCoreException
  {
    final String methodName = "_instantiateUserJob";

    String trcmEnterExit = null;

    if (m_tracer.isLoggable(Level.FINER))
    {
      final StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(" reqHandle=").append(context.getRequestHandle());
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_LOGGER_NAME, methodName, trcmEnterExit);
    }

    final long requestId = context.getRequestId();

    // Instantiate the class specified on the 'SYS_className' parameter.
    final String className = (String) params.getValue("SYS_className");
    Executable executable = null;

    try
    {
      // Any failure here, including a missing or null class name, a class that cannot be loaded,
      // or one that does not implement Executable (ClassCastException), is wrapped in a single
      // EssCoreException that names the request and class.
      final Class cls = getClass(className);

      executable = (Executable) getInstance(cls);
    }
    catch (Throwable e)
    {
      if (m_tracer.isLoggable(Level.FINE))
      {
        m_tracer.logp(Level.FINE, TRC_LOGGER_NAME, methodName, "Executable instantiate failed; request: {0}, class: {1}, error: {2}",
                      Utils.reqIdStr(requestId), className, e.toString());
      }

      final String exm = essMessages().exmRpJavaInstantiateExecutable(requestId, className);

      throw new EssCoreException(exm, e);
    }

    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.exiting(TRC_LOGGER_NAME, methodName, trcmEnterExit);
    }

    return executable;
  }



  /**
   * Execute a Java Executable class.
   *
   *
   * @param job Instance of the Java Executable class to execute.
   * @param context Execution context of the request.
   * @param request Request being executed.
   *
   * @exception Exception Execution failure.
   */
  protected void _executeJob(final Executable job,
                             RequestExecutionContext context, Request request)  throws Exception
  {
    final String methodName = "_executeJob";

    Exception causeOfException = null;

    String trcmEnterExit = null;

    if (m_tracer.isLoggable(Level.FINER))
    {
      final StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(" reqHandle=").append(context.getRequestHandle());
      trcmEnterExit = sbtr.toString();
      m_tracer.entering(TRC_LOGGER_NAME, methodName, trcmEnterExit);
    }

    final long requestId = context.getRequestId();

    WrapperAction wAction = null;
    
    if (null == job)
    {
      throw new NullPointerException();
    }

    // Every mode other than Standard and Extended goes through the NFS-style output setup; the
    // same test in the finally block picks the matching cleanup, so the two tests must be changed
    // together.
    if ((request.getRequestMode() != RequestMode.Standard) &&
        (request.getRequestMode() != RequestMode.Extended)) 
    {
      setupRFDForFusionMode(request, true);
    }
    else
      { // requestOutputFileSetup must be called with true in order for
        // output & log files to be created before the job is executed
        
      requestOutputFileSetup(request, true);
    }
    try
    {
      final PrivilegedExceptionAction<Object> pea = _getPEAction(job, context);
      getSecurityExecutor().execute(pea);
      wAction = new WrapperAction(WrapperAction.WrapperStatus.Success);
    } 
    catch (PrivilegedActionException t)
    {
      final Exception cause = t.getException();
      if (m_tracer.isLoggable(Level.FINE))
      {
        m_tracer.logp(Level.FINE, TRC_LOGGER_NAME, methodName, cause,
                      "Executable.execute for request {0} : {1}",
                      Utils.reqIdStr(getRequestId()),
                      cause.toString());
      }
      
      // Computed only so that the finally block can pass the outcome to NFS cleanup; the original
      // cause is still rethrown to the caller.
      wAction = getWrapperAction(cause, getRequestId(), true, false);
      // Rethrows the job's own exception rather than the privileged-action wrapper, so
      // finalizeExecution classifies the real cause.
      throw cause;      
    }
    catch (Exception e)
    {
      wAction = getWrapperAction(e, getRequestId(), true, false);
      throw e;
    }
    finally
    {
      // Logged at FINE without an isLoggable check, on both success and failure.
      m_tracer.logp(Level.FINE, TRC_LOGGER_NAME, methodName,
                    "#########################>>>> Executable done execution.");

      if ((request.getRequestMode() != RequestMode.Standard) &&
          (request.getRequestMode() != RequestMode.Extended)) 
      {
        // wAction is null here if setup succeeded but the failure was neither a
        // PrivilegedActionException nor an Exception, such as an Error.
        performNFSCleanupSteps(request, wAction, true);
      }
      else
      {
        requestOutputFileCleanup(request);
      }
    }

    if (m_tracer.isLoggable(Level.FINER))
    {
      m_tracer.exiting(TRC_LOGGER_NAME, methodName, trcmEnterExit);
    }
  }


  /**
   * The action sets up the job context before execute and always tears it down afterwards, even
   * when the job throws, so a failing job does not leave its context behind.
   */
  private PrivilegedExceptionAction<Object> _getPEAction(final Executable job, final RequestExecutionContext context)
  {
    final PrivilegedExceptionAction<Object> pea = new PrivilegedExceptionAction<Object> () {
        public Object run() throws ExecutionWarningException, ExecutionErrorException,
                                   ExecutionCancelledException, ExecutionPausedException, EssCoreException
        {
          final long requestId = context.getRequestId();
          initializeJobContext(requestId, JobContextExtensions.RequestStage.Execute);
          
          try
          {
            // Parameters are reread by request id inside the privileged action rather than taken
            // from the request, so the job sees them under the switched security context.
            RequestParameters nParams = getRequestParameters(requestId);

            job.execute(context, nParams);
          }
          finally
          {
            cleanupJobContext(requestId, JobContextExtensions.RequestStage.Execute);
          }
          
          return null;
        }
    };

    return pea;
  }


  /**
   * Cancel the execution of a Java system request.
   *
   * <p>Any synchronous Java execution of a Java system request that has
   * implemented the {@code Cancellable} interface is cancelled.
   *
   *
   * @exception EssCoreException An error occurred cancelling the Java execution.
   */
  protected void _cancelUserJob(final long requestId) throws EssCoreException
  {
    final String methodName = "_cancelUserJob";

      // Holding the lock while cancelling means finalizeExecution cannot null the instance partway
      // through; a cancel that arrives before instantiation or after completion does nothing.
      synchronized(m_instanceSyncObj)
      {
        // Execute the cancel method on the instantiated if the cancelUserJob support has
        // been requested. The Cancellable interface is only supported for synchronous execution.
        if ((m_instance != null) && isCancellable(m_instance.getClass()))
        {
          if (m_tracer.isLoggable(Level.FINEST))
          {
            m_tracer.logp(Level.FINEST, TRC_LOGGER_NAME, methodName, "Cancelling Java executable: request={0}, Cancellable={1}",
                          Utils.reqIdStr(requestId), m_instance);
          }
      
          doPrivilegedCancel(((Cancellable) m_instance), JobContextExtensions.RequestStage.Execute);
        }
      }

  }

}
