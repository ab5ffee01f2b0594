/*
 * Sends one SOAP request per invoke call to a job's web service through the DISI dispatcher API
 * and returns the response message. The constructor registers the job's invoke policy subject and,
 * for async jobs, resolves the callback URL. initWSAHeaders then stores the WS-Addressing values
 * that invoke needs. Each invoke builds a fresh dispatcher whose features attach that policy
 * subject and route the request through OutboundRequestTransport. It wraps the payload in a SOAP
 * 1.1 envelope, copies the headers into the request context, and blocks on the returned future
 * until the response handler has been filled.
 */
package oracle.as.scheduler.webservice.wsprovider.client.disi;

import com.oracle.webservices.api.disi.ClientTransportFeature;
import com.oracle.webservices.api.disi.DispatcherRequest;
import com.oracle.webservices.api.disi.JRFDISIServiceFactory;
import com.oracle.webservices.api.disi.PolicySubjectFeature;
import com.oracle.webservices.api.disi.Service;
import com.oracle.webservices.api.disi.context.ClientRequestPropertySet;
import com.oracle.webservices.api.message.MessageContext;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.soap.SOAPBinding;

import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.security.internal.owsm.IJobPolicyAssembly;
import oracle.as.scheduler.webservice.WsUtil;
import oracle.as.scheduler.webservice.wsprovider.client.InvokerClient;
import oracle.as.scheduler.webservice.wsprovider.common.DisiWsUtil;
import oracle.wsm.policy.util.ResourcePattern;

public class InvokerClientImpl implements InvokerClient
{
  
  /**
   * Set once at the end of the constructor; essMessages returns it without a null check, unlike
   * the lazy getters in the response and transport classes.
   */
  private EssMessages m_messages = null;

  
  private long requestId;
  private javax.xml.namespace.QName portQName;
  private javax.xml.namespace.QName serviceQName;
  private URL endpointURL;
  /**
   * Resource pattern returned when the constructor registers the INVOKE policy subject; each
   * invoke wraps it in a JobInvokePolicySubjectFeature.
   */
  private ResourcePattern jobInvokeRP = null;
  /**
   * Holds the request most recently built by getMessageContext; each invoke overwrites it.
   */
  private SOAPMessage soapMessage = null;
  /**
   * This and the next three fields stay null until initWSAHeaders is called, and setupHeaders
   * reads them on every invoke.
   */
  private String wsaAction = null;
  private String wsaMessageId = null;
  private String wsaRelatesTo = null;
  private String wsaTo = null;
  /**
   * Reply-to and fault-to are filled only by setupHeaders for async operations and are never
   * cleared afterwards.
   */
  private String wsaReplyTo = null;
  private String wsaFaultTo = null;
  
  /**
   * Non-null only when the instance was built with asyncWSJob true; an async invoke on any other
   * instance leaves reply-to and fault-to null, so neither header is set.
   */
  private String essAsyncWSJobCallbackUrl = null;
  
 

  public InvokerClientImpl(javax.xml.namespace.QName serviceName,
                              javax.xml.namespace.QName portName,
                              URL                       endpointURL,
                              long                      requestId,
                              boolean                   asyncWSJob) throws ExecutionErrorException
  {
    this.serviceQName = serviceName;
    this.portQName = portName;
    this.endpointURL = endpointURL;
    this.requestId = requestId;
    // Registration happens once per client, before any invoke, and the returned pattern is reused
    // by every dispatcher this instance creates.
    this.jobInvokeRP = DisiWsUtil.registerJobPolicySubject(requestId, IJobPolicyAssembly.JobSubjectType.INVOKE,
                              asyncWSJob);
    if(asyncWSJob)
    {
      // The resolved URL is later sent as both the WS-Addressing ReplyTo and FaultTo of async
      // operations.
      this.essAsyncWSJobCallbackUrl = WsUtil.getEssAsyncCallbackUrl
          ("ess-wsjob/async/callback");
    }
    m_messages = EssMessages.getInstance();
  }
  

  /**
   * Must be called before invoke: the action becomes the SOAPAction URI and wsaTo becomes the
   * address the transport connects to. A later call replaces all four values, null included.
   */
  @Override
  public void initWSAHeaders(String strWsaAction,
                             String strWsaMessageId,
                             String strWsaRelatesTo,
                             String strWsaTo)
  {
    wsaAction = strWsaAction;
    wsaMessageId = strWsaMessageId;
    wsaRelatesTo = strWsaRelatesTo;
    wsaTo = strWsaTo;
  }

  
 
  /**
   * Must run before setupHeaders, which writes into the context returned here; a failure while
   * building the message surfaces as a WebServiceException.
   */
  private MessageContext getMessageContext(DispatcherRequest dispatcherRequest,
                                           String            payload)
  {
    String soapStr = wrapWithSOAPEnvelope(payload);
    this.soapMessage = createSOAPRequestMessage(soapStr);
    return dispatcherRequest.createContext(soapMessage);
  }

  /*
   * Customizes WebserviceFeatures to attach to this dispatch request.
   */
  private WebServiceFeature[] getWebServiceFeatures()
  {
    // Exactly two features are attached: the job policy subject, and a transport feature that
    // makes DISI send the request through OutboundRequestTransport.
    ArrayList<WebServiceFeature> featureList = new ArrayList<WebServiceFeature>();

    // create our PolicySubjectFeature setting up Job Policy Subject
    PolicySubjectFeature psf =
      new JobInvokePolicySubjectFeature(jobInvokeRP, this.serviceQName,
                                        this.portQName).getPolicySubjectFeature();
    featureList.add(psf);
    
    // create our ClientTransportFeature to set our implementation of 
    // ClientRequestTransport
    featureList.add(new ClientTransportFeature(new OutboundRequestTransport()));
    
    return featureList.toArray(new WebServiceFeature[0]);
  }

  /*
   * Sets the SOAPActionUri, the endpoint address and the WS-Addressing
   * headers on the request context of the DISI dispatch request, so that
   * the ClientRequestTransport implementation can invoke the web service.
   */
  private void setupHeaders(DispatcherRequest   dispatcherRequest,
                            MessageContext      requestContext,
                            String              operation,
                            boolean             asyncOperation)
  {
    // es:webservice call job needs to support
    // dynamic SOAPActionUri for WS calls,
    // so we first set this flag
    requestContext.put("javax.xml.ws.soap.http.soapaction.use", Boolean.TRUE);
    // and then set the SOAPActionUri to be used
    requestContext.put("javax.xml.ws.soap.http.soapaction.uri", wsaAction);
    String msg = "InvokerClientImpl:setupHeaders Setting SOAPActionURI to " + wsaAction;
    logMessage(Level.FINE, msg);

    // The constructor's endpoint URL goes into the standard binding property, but the transport
    // opens its connection to the ClientRequestPropertySet endpoint address, which is set from
    // wsaTo below.
    String endpointAddress = endpointURL.toString();
    requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                       endpointAddress);
    msg =
        "InvokerClientImpl:setupHeaders setting EndpointAddress=" + endpointAddress;
    logMessage(Level.FINE, msg);

    // set the WS-Addressing headers on the client request properties
    ClientRequestPropertySet crps =
      requestContext.getSatellite(ClientRequestPropertySet.class);
    // With fAsync false these fields keep whatever an earlier async invoke on this instance
    // stored, and those values are still sent.
    if (asyncOperation)
    {
      wsaReplyTo = essAsyncWSJobCallbackUrl;
      wsaFaultTo = essAsyncWSJobCallbackUrl;
    }
    // Set even when wsaTo is null; OutboundRequestTransport builds its URL from this value.
    crps.setEndpointAddress(wsaTo);

    // Each optional addressing header is skipped when its field is null.
    if (wsaMessageId != null)
    {
      crps.setAddressingMessageId(wsaMessageId);
      msg =
          "InvokerClientImpl:setupHeaders setting wsaMessageId=" + wsaMessageId;
      logMessage(Level.FINE, msg);
    }
    if (wsaRelatesTo != null)
    {
      crps.setAddressingRelatesTo(wsaRelatesTo);
      msg =
          "InvokerClientImpl:setupHeaders setting wsaRelatesTo=" + wsaRelatesTo;
      logMessage(Level.FINE, msg);
    }
    if (wsaReplyTo != null)
    {
      crps.setAddressingReplyTo(wsaReplyTo);
      msg =
          "InvokerClientImpl:setupHeaders setting wsaReplyTo=" + wsaReplyTo;
      logMessage(Level.FINE, msg);
    }
    if (wsaFaultTo != null)
    {
      crps.setAddressingFaultTo(wsaFaultTo);
    }
  }
  
  /**
   * Builds a new service, port and dispatcher on every invoke, with nothing cached between calls;
   * the SOAP 1.1 HTTP binding matches the soap1.1 message built by createSOAPRequestMessage.
   */
  private DispatcherRequest createDispatcher(javax.xml.namespace.QName serviceName,
                                             javax.xml.namespace.QName portName,
                                             String             endpointAddress)
  {
    // create new JRFDISIServiceFactory
    JRFDISIServiceFactory serviceFactory = JRFDISIServiceFactory.factory();
    // create a wsdl service
    Service service = serviceFactory.create(serviceName);
    // Add customized port
    service.addPort(portName, SOAPBinding.SOAP11HTTP_BINDING, endpointAddress);
    // customise service with specific WebserviceFeatures
    WebServiceFeature[] features = getWebServiceFeatures();
    // create DispatcherRequest for this service
    return service.createDispatcherRequest(portName, features);
  }
  
  
  /**
   * Steps run in a fixed order: dispatcher, response handler, request context, headers, then
   * request. The request sends the context as it stands, and the handler is only filled by the
   * transport. Writes soapMessage and the reply/fault fields on the instance, so concurrent
   * invokes share them.
   */
  @Override
  public SOAPMessage invoke(String            strPayload,
                            String            operationName,
                            boolean           fAsync
                            ) 
           throws SOAPException, IOException, WebServiceException
    {
      SOAPMessage responseMessage = null;

      // Create a new JRFDISIServiceFactory and a Service,
      // add customized port information, prepare
      // and create a new DispatcherRequest
      DispatcherRequest dispatcherRequest = createDispatcher(this.serviceQName,
                                                             this.portQName, 
                                                             this.endpointURL.toString());
      // create handler for DispatcherRequest, which
      // handles returned DispatcherResponse asynchronously
      CancellableDispatchResponse dispatchResponse = 
        new CancellableDispatchResponse();
      
      // create initial MessageContext with our request soap
      MessageContext requestContext = 
        getMessageContext(dispatcherRequest, 
                          strPayload);

      // setup Client Request Configuration on the MessageContext
      String msg = 
        "InvokerClientImpl:invoke Setup SOAP Message Headers";
      logMessage(Level.FINE, msg);
      setupHeaders(dispatcherRequest,
                   requestContext,
                   operationName,
                   fAsync);

      // Call dispatcherRequest.request asynchronously
      Future<?> future = 
        dispatcherRequest.request(requestContext, 
                                  dispatchResponse);
      msg = 
       "InvokerClientImpl:invoke dispatcherRequest.request invoked";
      logMessage(Level.FINE, msg);
      try
      {
        // Waits at most 300 seconds; interruption, execution failure and timeout are logged
        // and rethrown as WebServiceException.
        future.get(300, TimeUnit.SECONDS);
      }
      catch (InterruptedException ie)
      {
        // restore the interrupt status and report
        msg =
            "InterruptedException waiting for response, " + ie.getMessage();
        logMessage(Level.FINE, msg);
        Thread.currentThread().interrupt();
        throw new WebServiceException(ie);
      }
      catch (ExecutionException ee)
      {
        // report the underlying cause
        msg =
            "ExecutionException waiting for response, " + ee.getMessage();
        logMessage(Level.FINE, msg);
        throw new WebServiceException(ee.getCause() != null ? ee.getCause() : ee);
      }
      catch (TimeoutException te)
      {
        // cancel the pending request and report
        msg =
              "TimeoutException waiting for response, " + te.getMessage();
        logMessage(Level.FINE, msg);
        // Passing true lets the task be interrupted if it is still running.
        future.cancel(true);
        throw new WebServiceException(te);
      }

      // For now filter on isFault
      MessageContext responseContext = dispatchResponse.getResponseContext();
      // If no callback ran, the context is null and a WebServiceException is thrown.
      if (responseContext == null)
      {
        throw new WebServiceException("No response received from web service");
      }
      responseMessage = 
            responseContext.getAsSOAPMessage();
      msg = 
            "InvokerClientImpl:invoke dispatchResponse responseMessage obtained";
      logMessage(Level.FINE, msg);
      // isFault only selects which line is logged and printed; it changes neither the return value
      // nor what is thrown.
      if (dispatchResponse.isFault())
      {
        msg =
            "InvokerClientImpl:invoke dispatchRequest invocation results in a Fault.";
        logMessage(Level.FINE, msg);
        System.out.println(msg);
      }
      else
      {
        msg =
            "InvokerClientImpl:invoke dispatchRequest invocation Successful, dispatcherResponse response message obtained.";
        logMessage(Level.FINE, msg);
        System.out.println(msg);
      }
         
      // Checks the message itself for a SOAP fault, independent of isFault. For example, a body
      // holding a soap:Fault with faultcode soap:Server reports that code and its faultstring
      // together with the request id and operation name.
      if (responseMessage != null &&
          responseMessage.getSOAPBody() != null &&
          responseMessage.getSOAPBody().hasFault())
      {
        SOAPBody body = responseMessage.getSOAPBody();
        SOAPFault fault = body.getFault();
        // Empty strings are reported when hasFault is true but getFault returns null.
        String faultCode = "";
        String faultString = "";
        if (fault != null)
        {
          faultCode = fault.getFaultCode();
          faultString = fault.getFaultString();
        }
        essMessages().exmWSJobWebServiceInvocationSoapFault(this.requestId,
                                                         operationName, 
                                                         faultCode, 
                                                         faultString);
      }



      return responseMessage;
    }

  /**
   * Hard-codes soap1.1 to match the SOAP 1.1 binding and envelope namespace; any failure is
   * printed and rethrown as an unchecked WebServiceException, which invoke lets propagate.
   */
  private SOAPMessage createSOAPRequestMessage(String payload)
  {
    try
    {

      Source request = new StreamSource(new StringReader(payload));

      // Need to make this configurable in the ESS client configuration
      return createSOAPMessage(request, "soap1.1");

    }
    catch (Throwable t)
    {
      t.printStackTrace();
      throw new WebServiceException(t);
    }

  }


  private EssMessages essMessages()
  {
    return this.m_messages;
  }

  private void logMessage(Level level, String message)
  {
    essMessages().log(level, message);
  }

  /**
   * The payload is concatenated verbatim, so it must be body content, not a full envelope. For a
   * payload <run/> the result is the envelope start tag, an empty header declaring the
   * WS-Addressing namespace, <soap:Body><run/>, then the closing tags.
   */
  private String wrapWithSOAPEnvelope(String bodyPart)
  {
    String soapMsgPrefix = 
      "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
      "  <soap:Header xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"/>" +
      "  <soap:Body>";
    String soapMsgSuffix = "  </soap:Body>" + "</soap:Envelope>";

    return soapMsgPrefix + bodyPart + soapMsgSuffix;
  }


  /**
   * Creates an empty message from the factory for the given version and replaces its SOAP part
   * content with the source; any error is wrapped in a WebServiceException.
   */
  private SOAPMessage createSOAPMessage(Source      content,
                                        String soapVersion)
  {
    try
    {
      MessageFactory messageFactory =
        DisiWsUtil.getMessageFactory(soapVersion.toString());

      SOAPMessage soapMessage = messageFactory.createMessage();
      soapMessage.getSOAPPart().setContent(content);
      return soapMessage;
    }
    catch (Throwable t)
    {
      throw new WebServiceException(t);
    }
  }
}
