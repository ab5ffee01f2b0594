package oracle.as.scheduler.job.webservice;

import java.util.logging.Level;

import javax.xml.soap.SOAPMessage;

import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.util.Utils;

/**
 * Invokes a one-way web service operation.<p>
 */

public class OnewayWSJob extends WebServiceJob 
                         implements Executable 
{
  /**
   *  An instance of the Oneway operation.
   *
   */
  public OnewayWSJob()
  {
	super();
  }
  
  // Implement Executable ------------------------------------------------------
  /**
   * Invokes the configured Oneway web service operation mentioned as part of
   * metadata, oneway web service instance created using Scheduler UI.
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
    wsOp.setMessageId(context.toIdString());

    // Invoke the webservice Oneway operation.
    SOAPMessage soapResponseMessage = invoke(requestId, wsOp);

    // A one-way operation must not return a synchronous response;
    // if one is returned, log it and raise an execution error.
    if (soapResponseMessage != null )
    {
    	String cause = "Oneway Webservice invocation for request "
                       +Utils.reqIdStr(requestId)+ " returns unexpected Synchronous SOAPResponse.";
	    logMessage(Level.FINE, cause);
        System.out.println(cause);
        throw new ExecutionErrorException(cause);
    }

    return;
  }

@Override
protected WSInvokerClient getWSInvokerClient() {
	
	return (new DISIClientWebServiceInvoker());
}

@Override
protected WebServiceOperationType getWebServiceOperationType() {
	return (WebServiceOperationType.ONEWAY_TYPE);
}
}
