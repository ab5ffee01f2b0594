/*
 * Runs a stateless session EJB as an asynchronous scheduler job. execute prepares and instantiates
 * the job, records the context's id string as the request's external id, then executes it. cancel
 * repeats the prepare and instantiate steps before cancelling the user job. onEvent turns each
 * status received for the request into the UpdateAction that is returned. All three use the
 * inherited tracer, logger and message fields that are set up at construction.
 */
package oracle.as.scheduler.job.ejb;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.AsyncCancellable;
import oracle.as.scheduler.AsyncExecutable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.Updatable;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Invokes a stateless session EJB as an asynchronous job.<p>
 */

public final class AsyncEJBJob extends EJBJob
                               implements   AsyncExecutable, AsyncCancellable, Updatable
{
  public AsyncEJBJob()
  {
    super();
    
    // Sets the inherited tracing names, message source, logger and parameter-name lists so that
    // traces and messages from the shared base code carry this class's name; m_instance starts
    // null.
    initEJBJob();
  }

  private void initEJBJob(){
	  
	    TRC_CLASS_NAME   = AsyncEJBJob.class.getName();
	    TRC_LOGGER_NAME  = AsyncEJBJob.class.getName();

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

  // Implement Executable ------------------------------------------------------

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

    // The entry trace string is built only when FINER is loggable, so normal runs skip the string
    // work.
    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqHandle=").append(context.getRequestHandle());
      tracer().entering(TRC_CLASS_NAME, "execute", sbtr.toString());
    }

    try
    {
      _prepareJob(context, parameters);

      _instantiateJob(context, parameters);

      // update the external id before calling the job's execute()

      String externalId = context.toIdString();
      // The external id is stored after instantiation and before execution, so a failure in
      // preparing or instantiating leaves no id recorded for the request.
      updateExternalId(requestId, externalId);

      _executeJob(context, parameters);

    }
    catch (ExecutionErrorException e)
    {
      // The four scheduler exceptions pass through unchanged. They must be caught ahead of
      // Throwable, which would otherwise catch them, so only other failures reach executionError.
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

    // Reached only when no exception escapes the try and catch blocks above, so a rethrown
    // exception leaves no exit trace.
    if (tracer().isLoggable(Level.FINER))
    {
      tracer().exiting(TRC_CLASS_NAME, "execute", Utils.reqIdStr(requestId));
    }
  }

  // Implement Cancellable ------------------------------------------------------

  public void cancel(RequestExecutionContext context, RequestParameters requestParams)
  {
    long jobRequestId = context.getRequestId();
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "cancel", 
                      "Cancel received for Async EJB request "+Utils.reqIdStr(jobRequestId));
    }

    try
    {
      // Repeats the prepare and instantiate steps of execute from the supplied context and
      // parameters before asking the user job to cancel.
      _prepareJob(context, requestParams);

      _instantiateJob(context, requestParams);
      
      _cancelUserJob(context, requestParams);
    }
    catch (Throwable throwable)
    {
      // Any Throwable, including one from preparation or instantiation, is logged as a warning
      // with the request id and not rethrown from here.
      essMessages().warningEjbJobCancellationErr(jobRequestId, throwable);
    }
  }
  // Implement Updatable ------------------------------------------------------

  /**
   * Allow job user the ability to update (i.e. notify, perform any required
   * processing and return onto itself) and tell it what action to take if
   * anything.<p>
   *
   * @param resultCode - event received by the job as AsyncStatus.
   * @return the action to take
   */
  public UpdateAction onEvent(RequestExecutionContext context, 
                              RequestParameters       parameters, 
                              AsyncStatus             resultCode,
                              String                  messagePayload)
  {
    long requestId = context.getRequestId();
    // A null resultCode fails here on toString before any action is built.
    String msg = "\nAsyncEJBJob onEvent: "+resultCode.toString()+", for request "
                    +requestId+", messagePayload: "+messagePayload;
    m_logger.log(Level.FINE, msg);
    
    UpdateAction updAction = null;
    
    // CANCEL keeps its status with a cancel message. Every other status is passed through
    // unchanged: for example, SUCCESS yields UpdateAction(SUCCESS, "AsyncEJBJob onEvent"), so this
    // method never changes the status it receives.
    if (resultCode == AsyncStatus.CANCEL)
    {
       updAction = new UpdateAction(AsyncStatus.CANCEL, "AsyncEJBJob Cancelled");
    }
    else
    {
      updAction = new UpdateAction(resultCode, "AsyncEJBJob onEvent");
    }
    return (updAction);
  }


}
