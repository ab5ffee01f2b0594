package oracle.as.scheduler.job.webservice;

import java.io.IOException;
import java.util.logging.Level;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.job.webservice.WebServiceJob.WebServiceOperationType;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.webservice.wsprovider.client.InvokerClient;
import oracle.as.scheduler.webservice.wsprovider.client.InvokerClientFactory;

/**
  * All Job types use the InvokerClient to initiate webservice call.
  *
  */
class DISIClientWebServiceInvoker implements WSInvokerClient 
{
	// Scheduler messages object
	private EssMessages m_messages = null;
	
	protected DISIClientWebServiceInvoker() 
	{
		m_messages = EssMessages.getInstance();
	}

	/**
	  * Invokes the InvokerClient for this Webservice job instance. This Invoker Client
	  * performs the actual webservice invocation.

	  * @return the SOAPMessage representing the response from 
	  * a synchronous webservice operation. For asynchronous or 
	  * one way web service operations, a null should be returned.
	  * 
	  * @param requestId long value.
	  * @param wsOp Instance of the WebServiceJobOperation class.
	  * @param asyncWSJob whether the invoking job is an asynchronous job.
	  * @throws ExecutionErrorException if any exception occurs while invoking.
	  */
	@Override
	public SOAPMessage invoke(long requestId, WebServiceOperation wsOp, boolean asyncWSJob)
			throws SOAPException,IOException, ExecutionErrorException 
	  {
		        // Get the webservice client to invoke this webservice task.
	        	InvokerClient client = InvokerClientFactory.getInstance(wsOp.getServiceQName(),
																		wsOp.getPortQName(),
																		wsOp.getEndpointURL(),
																		requestId,
																		asyncWSJob);	        	

			    // InvokerClient:invoke
			    String msg = "DISIClientWebServiceInvoker:invoke() Invoking InvokerClientImpl:invoke";
			    logMessage(Level.FINE, msg);
			    
	        	// Initialize the Action url and Addressable endpoint elements
			    // of the WSAddressing header.
	        	String actionUri = wsOp.getOperation();
	        	// For external calls, the operation is used as the Action header;
	        	// otherwise it is built from the target namespace and operation.
	        	if(wsOp.getExternalJobType() == null){
	        		// With no external job type, the action is built from the target namespace
	        		// plus the operation, e.g. "urn:ns" and "run" give "urn:ns/run".
	        		actionUri = wsOp.getTargetNamespace();	        		
	        		if(actionUri != null){
	        			// No slash is added after an empty or blank namespace or one ending in
	        			// "/"; a null namespace leaves the action null.
	        			actionUri += (actionUri.trim().length() > 0 && (!actionUri.endsWith("/")))?
	        					"/"+wsOp.getOperation():wsOp.getOperation();
	        		}
	        	}
	        	
	    	    client.initWSAHeaders(actionUri, wsOp.getMessageId(),
	    	    							wsOp.getRelatesToId(), 
	    	    				           wsOp.getEndpointURL().toString());
	    	    	    
			    // The operation's own type decides the async flag passed to the client, separate
			    // from the asyncWSJob argument.
			    boolean isAsyncOperation = 
			    		wsOp.getOperationType().equals(WebServiceOperationType.ASYNC_TYPE);
			    SOAPMessage result = client.invoke(wsOp.getRequestMessage(), 
			    											wsOp.getOperation(), 
			    															isAsyncOperation);
		        
				// Synchronous operations return a response here; async and one-way operations are
				// expected to return null.
				return result;
	   }	
	 
	/**
	 *  Get the Message source.
	 *  
	 *  @return EssMessages
	 */
	protected EssMessages essMessages() {
		return m_messages;
	}
	
	/**
	 *  Logs the given message.
	 *  
	 *  @param level log level
	 *  @param message the message to be logged.
	 */
	protected void logMessage(Level level, String message) {
		essMessages().log(level, message);
	}
}
