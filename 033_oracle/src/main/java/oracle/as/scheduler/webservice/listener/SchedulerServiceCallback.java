/*
 * Declares the SOAP port that CallbackHandler uses to send a finished request's id, state and
 * result text to its client.
 */
package oracle.as.scheduler.webservice.listener;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.xml.ws.Action;

import oracle.as.scheduler.State;
import oracle.webservices.annotations.PortableWebService;

@PortableWebService(targetNamespace = "http://xmlns.oracle.com/scheduler", name = "SchedulerServiceCallback")
public interface SchedulerServiceCallback {

	@Oneway
	@WebMethod(action = "onJobCompletion")
	@Action(input = "http://xmlns.oracle.com/scheduler/ESSWebService/getCompletionStatus/Response")
	public void onJobCompletion(
			@WebParam(name = "requestId") long requestId,
			@WebParam(name = "state") State state,
			@WebParam(name = "resultMessage") String resultMessage);
}
