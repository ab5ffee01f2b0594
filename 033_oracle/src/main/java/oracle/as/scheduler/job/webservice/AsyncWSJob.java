package oracle.as.scheduler.job.webservice;

import java.util.logging.Level;

import javax.xml.soap.SOAPMessage;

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
import oracle.as.scheduler.util.Utils;

/**
 * Invokes an asynchronous web service operation.<p>
 */

public class AsyncWSJob extends WebServiceJob 
                        implements AsyncExecutable, AsyncCancellable, Updatable 
{
	
  /**
   * An Asynchronous Web Service operation job.
   */
	
  public AsyncWSJob()
  {
    super();
  }
  
  // Implement Executable ------------------------------------------------------

  /**
   * Invokes the configured Asynch web service operation mentioned as part of
   * metadata, Asynch web service job instance created using Scheduler UI.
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
    long requestId = context.getRequestId();
    WebServiceOperation wsOp = getWebServiceOperation(context, params);

    // Set wsOp MessageId. 
    String messageId = context.toIdString();
    // The context's id string serves as the message id sent with the call.
    wsOp.setMessageId(messageId);
    
    // save RequestId and Scheduler Request Declared MessageId mapping
    saveExternalId(requestId, messageId);

    // Invoke the web service operation.
    SOAPMessage soapResponseMessage = invoke(requestId, wsOp);
    
    // An asynchronous operation must not return a synchronous response;
    // if one is returned, log it and raise an execution error.
    if (soapResponseMessage != null )
    {
    	// A non-null reply means the service answered synchronously, which an async job does not
    	// accept.
    	String cause = "Async Webservice invocation for request "
        +Utils.reqIdStr(requestId)+ " returns unexpected Synchronous SOAPResponse.";
    	logMessage(Level.FINE, cause);
        System.out.println(cause);
        
        throw new ExecutionErrorException(cause);
	 }

    return;
  }
  
  // Implement Cancellable ------------------------------------------------------
  /**
   * Cancels the configured Asynch web service operation, if Cancel operation
   * is registered to this Asynch web service job.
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
   * Errors occurring within this method are logged.
   * @param context, the RequestExecutionContext object for the running job.
   * @param requestParams, the collection of Request parameters.
   */
  public void cancel(RequestExecutionContext context, RequestParameters requestParams)
  {
	    long requestId  = context.getRequestId();

    try
    {
        WebServiceOperation wsOp = getWebServiceOperation(context, requestParams);

        super.cancel(context, requestParams, wsOp);
    }
    catch (Exception ex)
    {
        // The cancel operation name is read only to put it in the error message.
        String cancelOperation = getWSJobPropertyValue(requestParams, "SYS_EXT_wsCancelOperationName");
    	essMessages().severeWSJobWebServiceCancelError(requestId, cancelOperation, ex);
    }    
  }
  
  // Implement Updatable ------------------------------------------------------
  /**
   * Allow job user the ability to update (i.e. notify, perform any required
   * processing and return onto itself) and tell it what action to take if
   * anything.<p>
   *
   * @return the action to take
   */
  public UpdateAction onEvent(RequestExecutionContext context, 
                              RequestParameters       parameters, 
                              AsyncStatus             resultCode,
                              String                  messagePayload)
  {
    long requestId = context.getRequestId();
    String msg = "\nAsyncWSJob onEvent: "+resultCode.toString()+", for request "+Utils.reqIdStr(requestId)+
    			 ", messagePayload: "+messagePayload;
    logMessage(Level.FINE, msg);
    System.out.println(msg);
		
    UpdateAction updAction = null;
    
    // UPDATE payloads are logged as progress; the status is then returned unchanged.
    if (resultCode == AsyncStatus.UPDATE)
    {
    	msg = "\nAsyncWSJob:onEvent Got AsyncStatus.UPDATE Progress message, for request "+
    				Utils.reqIdStr(requestId);
    		
    		System.out.println(msg);
    		logMessage(Level.FINE, msg);    	
    		logWebServiceJobProgressMessage(requestId, messagePayload);
    }
    else if (resultCode == AsyncStatus.SUCCESS)
    {
    	// Record the web service response output
    	createWebServiceJobResponseOutput(requestId, messagePayload);

    	// A cancelled reply is checked before a fault, so a payload matching both is reported as
    	// CANCEL.
    	boolean webServiceJobCancelledResponse = checkWebServiceOperationCancelledResponse(requestId, messagePayload);
    	if ((webServiceJobCancelledResponse == true))
    	{
    	    msg = "\nAsyncWSJob onEvent: Detected Cancelled Response."+
    	                              "UpdatedAction=CANCELLED, for request "+Utils.reqIdStr(requestId);
    	    logMessage(Level.FINE, msg);    
    	    System.out.println(msg);

    	    return new UpdateAction(AsyncStatus.CANCEL, "AsyncWSJob Cancelled");
    	}
    	
    	boolean webServiceJobFaultResponse = checkWebServiceOperationFaultResponse(requestId, messagePayload);
    	if ((webServiceJobFaultResponse == true))
    	{
    	    msg = "\nAsyncWSJob onEvent: Detected Fault Response."+
    	                              "UpdatedAction=ERROR, for request "+Utils.reqIdStr(requestId);
    	    logMessage(Level.FINE, msg);    	    
    	    System.out.println(msg);
    	    
    	    // A fault arriving with SUCCESS status is reported to the scheduler as ERROR.
    	    return new UpdateAction(AsyncStatus.ERROR, "AsyncWSJob Fault");
    	}    	 	
    }
    else
    {
    	msg = "\nAsyncWSJob onEvent: Got AsyncStatus "+resultCode+", for request "
			+Utils.reqIdStr(requestId);
		logMessage(Level.FINE, msg);
		System.out.println(msg);
    }
    
    // Reached for UPDATE, plain SUCCESS and every other status; the incoming status is returned as
    // the action.
    updAction = new UpdateAction(resultCode, "AsyncWSJob onEvent");
    
    return (updAction);
  }

@Override
protected WSInvokerClient getWSInvokerClient() {
	
	return (new DISIClientWebServiceInvoker());
}

@Override
protected WebServiceOperationType getWebServiceOperationType() {
	return (WebServiceOperationType.ASYNC_TYPE);
}
}
