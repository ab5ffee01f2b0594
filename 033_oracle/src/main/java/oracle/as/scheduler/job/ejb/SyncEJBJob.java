/*
 * Runs a stateless session EJB as a synchronous scheduler job. execute prepares, instantiates and
 * then executes the job in that order, passing the scheduler's own exceptions through and handing
 * any other failure to executionError. Unlike the asynchronous EJB job, it records no external id.
 * Its argument-less cancel works from inherited request fields instead of a supplied context.
 */
package oracle.as.scheduler.job.ejb;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Invokes a stateless session EJB as a synchronous job.<p>
 */

public final class SyncEJBJob extends EJBJob
                              implements   Executable, Cancellable
{
  public SyncEJBJob()
  {
    super();
    
    // Sets this class's tracing names, message source, logger and SYS_EXT_ parameter lists on the
    // inherited fields; the lists are the same as those of the asynchronous EJB job.
    initEJBJob();
  }
  
  private void initEJBJob(){
	  
	    TRC_CLASS_NAME   = SyncEJBJob.class.getName();
	    TRC_LOGGER_NAME  = SyncEJBJob.class.getName();

	    m_messages = EssMessages.getInstance();    
	    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
	    m_logger = Logger.getLogger(TRC_LOGGER_NAME);
	    m_instance = null;

	    MANDATORY_PARAMS    = new String[] { "SYS_EXT_jndiMappedName" };
	    SECONDARY_PARAMS    = new String[] { "SYS_EXT_jndiProviderUrl",
	                                         "SYS_EXT_ejbOperationName" };
	    SUBSTITUTE_PARAMS   = new String[] { "SYS_EXT_jndiProviderUrl",
	                                         "SYS_EXT_essRuntimeJndiMappedName",
	                                         "SYS_EXT_essMetadataJndiMappedName",
	                                         "SYS_EXT_essAsyncRequestJndiMappedName",
	                                         "SYS_EXT_essJndiCsfKey",
	                                         "SYS_EXT_invokeMessage" };	  
  }
  // Executable ----------------------------------------------------------------


  /**
   * Execute the job specified by the user with the given output and report
   * destinations.<p>
   */
  public void execute(RequestExecutionContext context, RequestParameters parameters)
                      throws ExecutionErrorException, ExecutionWarningException, 
                             ExecutionCancelledException, ExecutionPausedException
  {
    final String methodName = "execute";
    long requestId = context.getRequestId();

    // Entry trace text is assembled only when FINER is loggable.
    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(context.getRequestId()));
      sbtr.append(", reqHandle=").append(context.getRequestHandle());
      tracer().entering(TRC_CLASS_NAME, "execute", sbtr.toString());
    }

    try
    {
      // If a step throws, the later steps are skipped. Throwables other than the four rethrown
      // scheduler exceptions go to executionError, and those four must be caught ahead of
      // Throwable.
      _prepareJob(context, parameters);

      _instantiateJob(context, parameters);

      _executeJob(context, parameters);
    }
    catch (ExecutionErrorException e)
    {
      throw e;
    }
    catch (ExecutionWarningException e)
    {
      throw e;
    }
    catch (ExecutionCancelledException e)
    {
      throw e;
    }
    catch (ExecutionPausedException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // translate to execution error
      executionError(e);
    }

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().exiting(TRC_CLASS_NAME, "execute", Utils.reqIdStr(requestId));
    } 
  }

  /**
   * Method called to cancel the currently executing job.<p>
   *
   */
  public void cancel()
  {
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "cancel", 
              "Cancel received for EJB request "+Utils.reqIdStr(m_jobRequestId));
    }

    try
    {
      // With no arguments, cancel relies on the inherited m_execContext, m_requestParams and
      // m_jobRequestId fields for the request to cancel.
      _cancelUserJob(m_execContext, m_requestParams);
    }
    catch (Exception exception)
    {
      // Only Exceptions are caught and logged as a warning here, so an Error still propagates,
      // unlike the asynchronous cancel, which catches Throwable.
      essMessages().warningEjbJobCancellationErr(m_jobRequestId, exception);
    }
  }
}
