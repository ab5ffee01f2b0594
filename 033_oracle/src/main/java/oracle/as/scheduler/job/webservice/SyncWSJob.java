package oracle.as.scheduler.job.webservice;

import java.util.logging.Level;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.util.Utils;

/**
 * Invokes a synchronous web service operation.<p>
 */

public class SyncWSJob extends WebServiceJob 
                       implements Cancellable, Executable 
{
	/**
	 * Per-run state kept in fields so that cancel(), which takes no arguments, can reach the
	 * running operation.
	 */
	long requestId = 0;
	boolean cancelInvoked = false;
	RequestExecutionContext reqContext = null;
	RequestParameters reqParams = null;
	WebServiceOperation wsOp = null;
	
  /**
   *  An instance of the Synchronous operation.
   *
   */
  public SyncWSJob()
  {
	super();
  }
  
  // Implement Executable ------------------------------------------------------
  
  /**
   * Invokes the configured Synch web service operation mentioned as part of
   * metadata, Sync web service job instance created using Scheduler UI.
   *  
   * This method invokes a web service provider using the InvokerClient.
   *     
   * The webservice job specific properties i.e. properties passed to a 
   * webservice job at the time of webservice job instance creation are available 
   * via the RequestParameters.
   *@see oracle.as.scheduler.RequestParameters
   * The execution context i.e. information regarding the current job instance 
   * execution are available via the RequestExecutionContext.
   *@see oracle.as.scheduler.RequestExecutionContext
   * If errors occur within this method, a corresponding error will be thrown.
   * @param context, the RequestExecutionContext object for the running job.
   * @param params, the collection of Request parameters.
   * @throws ExecutionErrorException, if execution error occurs.
   * @throws ExecutionWarningException, if an execution warning occurs.
   * @throws ExecutionCancelledException, if job execution cancelled.
   * @throws ExecutionPausedException, if job execution paused and context saved.
   */
  public void execute(RequestExecutionContext context, RequestParameters params)
                      throws ExecutionErrorException, ExecutionWarningException, 
                             ExecutionCancelledException, ExecutionPausedException
  {
	//Save these for later use during cancel.
	reqContext = context;
	// Stored before the call so a cancel arriving during the blocking invoke can use them.
	reqParams = params;
	  
    requestId = context.getRequestId();
    wsOp = getWebServiceOperation(context, params);
    
    // Set wsOp MessageId. 
    String messageId = context.toIdString();
    wsOp.setMessageId(messageId);
    
    // Invoke the webservice Synchronous operation.
    SOAPMessage soapResponseMessage = invoke(requestId, wsOp);

    // Proceed on if got synchronous response or raise error.
    try 
    {
	    // A missing reply or a reply without a body is treated as an execution error.
	    if (soapResponseMessage == null ||
	        soapResponseMessage.getSOAPBody() == null)
	    {
	      String cause = "Sync Webservice invocation for request "
	                     +Utils.reqIdStr(requestId)+ " does not return a Synchronous SOAPResponse.";
	      logMessage(Level.FINE, cause);
	      System.out.println(cause);
	      throw new ExecutionErrorException(cause);
	    }
    }
    catch (SOAPException se)
    {
    	// A SOAPException while reading the body is only logged, and processing goes on with the
    	// reply.
    	essMessages().warningWSJobWebServiceResponsePayloadRetrievalError(requestId, se);
    }
    
    // Record the web service response output.
    createWebServiceJobResponseOutput(requestId, soapResponseMessage);

    // Got the synchronous response. 
    // If cancel had been invoked on this running Synch webservice task and
    // the operation returned a cancelled response, raise an
    // ExecutionCancelledException here.
    // Else check for a Fault response.
    if (cancelInvoked && checkWebServiceOperationCancelledResponse(requestId, soapResponseMessage))
    {
      String cause = "Sync Webservice invocation for request "
              +Utils.reqIdStr(requestId)+ " returns with a Cancelled Response.";
      logMessage(Level.FINE, cause);
      System.out.println(cause);
      throw new ExecutionCancelledException(cause);        	
    }
    else
    {
    	// Check if this webservice run has a Fault response.
    	if (checkWebServiceOperationFaultResponse(requestId, soapResponseMessage))
    	{
    	    String cause = "Sync Webservice invocation for request "
                            +Utils.reqIdStr(requestId)+ " returns with a Fault Response.";
    	    logMessage(Level.FINE, cause);
    	    System.out.println(cause);        
    	    throw new ExecutionErrorException(cause);
    	}
    }
    return;
  }
  
  // Implement Cancellable ------------------------------------------------------
  
  /**
   * Cancels the running sync web service operation using the context,
   * parameters and operation saved during execute, and remembers whether
   * the cancel was invoked.
   */
  public void cancel()
  {
	   // Remembers whether the cancel call succeeded, so execute can tell a requested cancel from
	   // some other reply.
	   cancelInvoked = cancel(reqContext, reqParams, wsOp);
  }
  
  /**
   * Gets the Invoker Client specific to the invocation of this Simple webservice
   * Job.
   * @return Invoker Client Instance
   */
@Override
  protected WSInvokerClient getWSInvokerClient() {
	
		return (new DISIClientWebServiceInvoker());
	}
  
/**
 * Gets the WebServiceOperationType of this webservice job .
 *  @return WebServiceOperationType
 */
@Override
  protected WebServiceOperationType getWebServiceOperationType() {
		return (WebServiceOperationType.SYNC_TYPE);
  }
}
