package oracle.as.scheduler.job.webservice;

import java.io.IOException;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.as.scheduler.ExecutionErrorException;

/**
  * The various derived Jobs.
  *   SyncWSJob
  *   OnewayWSJob
  *   AsyncWSJob
  * use implementations of the WSInvokerClient interface to perform
  * the actual invocation of webservice operation for respective Job types.
  * 
  */
public interface WSInvokerClient 
{
	/**
	  * Performs the webservice operation invocation.

	  * @param requestId long value.
	  * @param wsOp the web service operation to invoke.
	  * @param asyncWSJob whether the invoking job is an asynchronous job.
	  * @return the SOAPMessage representing the response from 
	  * a synchronous webservice operation. For asynchronous or 
	  * one way web service operations, a null should be returned.
	  * @throws ExecutionErrorException if any exception occurs while invoking.
	  * @throws IOException if InputOutput Exception occurs during invocation.
	  * @throws SOAPException if any SOAPFault occurs during invocation.
	  */
	public SOAPMessage invoke(long requestId, WebServiceOperation wsOp, boolean asyncWSJob)
						       throws SOAPException,IOException, ExecutionErrorException;
		
}
