package oracle.as.scheduler.job.webservice;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import oracle.as.scheduler.AsyncExecutable;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionManualRecoveryException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentFactory;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.request.RequestLogger;
import oracle.as.scheduler.request.RequestOutput;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.substitution.CcwSubstitutionManager;
import oracle.as.scheduler.substitution.SubstitutionException;
import oracle.as.scheduler.substitution.Substitutor;
import oracle.as.scheduler.substitution.SubstitutorFactory;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;
import oracle.webservices.addressing.AddressingHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class WebServiceJob
{
  static String WSDL_FACTORY_CLASS = "oracle.webservices.wsdl.WSDLFactoryImpl";
  static String PROGRESS_MESSAGE_ELEMENT_NAME = "message";
  
  private static final String TRC_CLASS_NAME = WebServiceJob.class.getName();
  private static final String TRC_LOGGER_NAME = WebServiceJob.class.getName();

  private WSInvokerClient wsInvokerClient = null;
  
  private EssMessages m_messages = null;

  private EssTracer m_tracer = null;

  protected WebServiceJob()
  {
    wsInvokerClient = null;
    m_messages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
  }


  //* ACCESSOR/UTILITY METHODS - START ***********************************************


  /**
   * Method to access the EssMessages resource bundle.
   */
  protected EssMessages essMessages()
  {
    return m_messages;
  }

  /**
   * Method to access the EssTracer
   */
  protected EssTracer tracer()
  {
    return m_tracer;
  }

  /**
   * Abstract method to be implemented in a WebServiceJob implementation
   * 
   * @return the WSInvokerClient used to invoke the webservice
   */
  protected abstract WSInvokerClient getWSInvokerClient();

  /**
   * Abstract method that returns WebServiceOperationType (sync/async/oneway) to classes extending WebserviceJob
   * 
   * @return operation type from implementation class
   */
  protected abstract WebServiceOperationType getWebServiceOperationType();
  
  


  /**
   * Method to retrieve configuration properties and return a valid WebServiceOperation object.
   * 
   * At the end of this method, a WebServiceOperation will be returned
   * that contains valid configuration in order to make
   * the webservice call.
   * 
   * @param contextInfo
   * @param reqParams
   * @return the validated WebServiceOperation
   * @throws ExecutionErrorException
   */
  protected WebServiceOperation getWebServiceOperation( 
                                               RequestExecutionContext contextInfo,
                                               RequestParameters reqParams)
    throws ExecutionErrorException
  {

    long requestId = contextInfo.getRequestId();

    URL soaEndpointUrl = null;
    String soaEndpointUrlString = null;

    String propName = "WS_ENDPOINT_URL";
    String cause;

    try
    {
      soaEndpointUrlString = getEndpointUrl(contextInfo, reqParams);
      
      if ( !isEmptyString(soaEndpointUrlString) )
      {
        // The URL is built only for a non-empty string; otherwise it stays null and the lenient
        // validation below decides whether that is acceptable.
        soaEndpointUrl = new URL(soaEndpointUrlString);
        String cause1 = "Post substitution EndpointUrl="+soaEndpointUrlString;
        logMessage(Level.FINE, cause1); 
      }
    } 
    catch (MalformedURLException ex)
    {
      cause = essMessages().exmWSJobInvalidJobDefPropertyError (requestId,  propName, ex);
      essMessages().log(Level.SEVERE, cause, ex);
      throw new ExecutionErrorException(cause);
    } 
    catch (SubstitutionException se)
    {
      cause = essMessages().exmWSJobInvalidJobDefPropertyError (requestId,  propName, se);
      essMessages().log(Level.SEVERE, cause, se);
      throw new ExecutionErrorException(cause);
    }

    String soaTns = getWSJobPropertyValue(reqParams, "SYS_EXT_wsTargetNamespace");
    String soaSvcName = getWSJobPropertyValue(reqParams, "SYS_EXT_wsServiceName");
    String soaPtName = getWSJobPropertyValue(reqParams, "SYS_EXT_wsPortName");
    String soaOperation = getWSJobPropertyValue(reqParams, "SYS_EXT_wsOperationName");
    String soaRequestMsg = getWSJobPropertyValue(reqParams, "SYS_EXT_invokeMessage");
    
    WebServiceOperationType wsOpType = getWebServiceOperationType();

    WebServiceOperation wsOp =
      new WebServiceOperation(  soaEndpointUrl, 
                                soaTns, 
                                soaSvcName, 
                                soaPtName, 
                                soaOperation, 
                                wsOpType, 
                                soaRequestMsg);

    // Validate the webservice endpoint and invocation parameters and return any errors if any.
    // If retrieved EndpointUrl is relative, allow invalid endpointurl at this point to allow
    // for processing wsdlUrl from job properties if setup.
    propName = wsOp.validate(false);
    if (propName != null)
    {
      String cause1 = essMessages().exmWSJobInvalidJobDefPropertyError (requestId,  propName, null);
      essMessages().log(Level.SEVERE, cause1);
      throw new ExecutionErrorException(cause1);
    }
 
    // Check for ExternalJobType property and its value
    propName = "EXTERNAL_JOB_TYPE";
    String jobTypeString = getWSJobPropertyValue(reqParams, "SYS_externalJobType");
    // An unset or empty job type leaves the operation's external job type unchanged.
    if ( jobTypeString != null && !jobTypeString.isEmpty() )
    {
      try
      {
        // The value is compared case-insensitively by upper-casing it; an unknown name throws
        // IllegalArgumentException, which is reported as an invalid EXTERNAL_JOB_TYPE property.
        SystemProperty.ExternalJobType wsJobType = SystemProperty.ExternalJobType.valueOf(jobTypeString.toUpperCase());
        wsOp.setExternalJobType(wsJobType);
      }
      catch( IllegalArgumentException iae )
      {
        String cause1 = essMessages().exmWSJobInvalidJobDefPropertyError (requestId,  propName, iae);
        essMessages().log(Level.SEVERE, cause1);
        throw new ExecutionErrorException(cause1);
      }      
    }
    
    try
    {
      // Perform token substitution on the soaRequestMessage
      String substitutedRequestMsg = doSubstitution(contextInfo, reqParams, soaRequestMsg);
      wsOp.setRequestMessage(substitutedRequestMsg);
      essMessages().infoWSJobSubstitutedInvokeMessage(requestId, substitutedRequestMsg);
    } 
    catch (SubstitutionException se)
    {
      String cause1 = essMessages().exmWSJobInvokeMessageSubstitutionError(requestId, se);
      essMessages().log(Level.SEVERE, cause1, se);
      throw new ExecutionErrorException(cause1);
    }

    // The WSDL is consulted only when the endpoint url or the target namespace is empty; when both
    // are set, the WSDL url properties are never read.
    if ( !isEndpointTnsDefined(soaEndpointUrlString, soaTns) )
    {
      
      String substitutedWsdlUrlString = null;
      // At least one of the retrieved parameters is null. Will check whether a wsdl url is specified
      // and retrieve the info from the wsdl.
      try
      {
        substitutedWsdlUrlString = getWsdlUrl(contextInfo, reqParams);
        // An empty WSDL url skips the lookup, and the missing values are then reported by the
        // strict validation below.
        if ( !isEmptyString(substitutedWsdlUrlString) )
        {
          String cause2 = "Post substitution WsdlUrl="+substitutedWsdlUrlString;
          System.out.println(cause2);
          logMessage(Level.FINE, cause2);
          getEndpointFromWSDL(requestId, substitutedWsdlUrlString, wsOp);
        }
      } 
      catch (SubstitutionException se)
      {
        String cause1 = essMessages().exmWSJobWsdlUrlSubstitutionError (requestId, se);
        essMessages().log(Level.SEVERE, cause1, se);
        throw new ExecutionErrorException(cause1);
      }
      catch (WSDLException wse)
      {
        String cause1 = essMessages().exmWSJobWsdlRetrievalError (requestId, substitutedWsdlUrlString, wse);
        essMessages().log(Level.SEVERE, cause1, wse);
        throw new ExecutionErrorException(cause1);
      }
      catch (MalformedURLException mfe)
      {
        String cause1 = essMessages().exmWSJobInvalidRetrievedEndpointUrl (requestId, substitutedWsdlUrlString, mfe);
        essMessages().log(Level.SEVERE, cause1, mfe);
        throw new ExecutionErrorException(cause1);
      }

    }

    // Validate the webservice endpoint and invocation parameters and return any errors if any.
    propName = wsOp.validate(true);
    if (propName != null)
    {
      String cause1 = essMessages().exmWSJobInvalidJobDefPropertyError (requestId,  propName, null);
      essMessages().log(Level.SEVERE, cause1);
      throw new ExecutionErrorException(cause1);
    }

    return wsOp;
  }


  /**
   * Method to return the WSInvokerClient.
   * The Client is retrieved from implementation specific method
   * The result is cached by the wsInvokerClient private instance variable.
   * 
   * @return the cached WSInvokerClient
   */
  private WSInvokerClient getInvokerClient()
  {
    // The invoker is created once per job instance; this is not synchronized, so concurrent first
    // calls may each create one.
    if ( wsInvokerClient != null )
    {
      return wsInvokerClient;
    }
    
    wsInvokerClient = getWSInvokerClient();
    return wsInvokerClient;
  }



  /**
   * Method to invoke a webservice operation
   * 
   * @param requestId Request Identifier
   * @param wsOp WebServiceOperation object 
   * 
   * @return SOAPMessage - Soap message of web service payload/response that the web service provides to caller.
   * This Soap message that is returned includes Soap headers and body.
   * 
   * @throws ExecutionErrorException
   */
  protected SOAPMessage invoke(long requestId, WebServiceOperation wsOp) throws ExecutionErrorException
  {
    String operation = wsOp.getOperation();
    String messageId = wsOp.getMessageId();

    // A message id already set on the operation is reused, so a retried invoke keeps the same id;
    // a new one is generated only when none exists.
    if ( messageId == null )
    {
      // Generate the message id that we send to the webservice and be available for child requests if needed.
      messageId = AddressingHelper.generateNewMessageId();      
    }
    wsOp.setMessageId(messageId);

    WSInvokerClient invoker = getInvokerClient();
    
    SOAPMessage dispatchResponse = null;
    String cause;
    
    try
    {
      // The same flag is computed in cancel(); it depends only on whether the concrete subclass
      // implements AsyncExecutable.
      boolean asyncWSJob = ( (this instanceof AsyncExecutable)) ? true : false;
      dispatchResponse = invoker.invoke(requestId, wsOp, asyncWSJob);
      
      // A null response is returned as is and is not treated as an error here.
      if ( dispatchResponse != null && dispatchResponse.getSOAPBody().hasFault() )
      {
        SOAPFault sf = dispatchResponse.getSOAPBody().getFault();
        
        String faultCode = sf.getFaultCode();
        String faultString = sf.getFaultString();
        
        
        String cause1 = essMessages().exmWSJobWebServiceInvocationSoapFault(requestId, operation, faultCode, faultString);
        essMessages().log(Level.SEVERE, cause1);
        // A SOAP fault is thrown as an execution error, while SOAP and IO failures below are
        // raised as manual-recovery exceptions.
        throw new ExecutionErrorException(cause1);
      }

      return dispatchResponse;
    } 
    catch (SOAPException e)
    {
      cause = essMessages().exmWSJobWebServiceInvocationError (requestId, operation, e);
      essMessages().log(Level.SEVERE, cause);
      throw new ExecutionManualRecoveryException(cause);
    }
    catch (IOException e)
    {
      cause = essMessages().exmWSJobWebServiceInvocationError (requestId, operation, e);
      essMessages().log(Level.SEVERE, cause);
      throw new ExecutionManualRecoveryException(cause);
    }
  }
  


  /**
   * Method to make a cancel call to a webservice if configured.
   * implements the following steps:
   * 
   * 1. check cancellation params. 
   * We check for both SYS_EXT_wsCancelOperationName and SYS_EXT_wsCancelMessage job properties if configured,
   * and that the cancelMessage is well formed xml.
   * 
   * 2. If any of these params are not defined then we are done.
   * 
   * 3. We substitute any tokens in cancelMessage, log message, and send cancel request,
   *    sending the original messageId as the relatesToId (either the external id or the request id string).
   * 
   * 4. examine cancel request invocation response. If there is no soap fault, we are done.
   * 
   * @param context
   * @param reqParams
   * @param wsOp
   * @return true if the cancel operation succeeded
   */
  protected boolean cancel(RequestExecutionContext context,
                           RequestParameters reqParams,
                           WebServiceOperation wsOp)
  {
    long requestId = context.getRequestId();
    
    // Cancel never throws: every failure is logged and reported as false.
    String cancelOperation = getWSJobPropertyValue(reqParams, "SYS_EXT_wsCancelOperationName");
    String cancelMessage = getWSJobPropertyValue(reqParams, "SYS_EXT_wsCancelMessage");
   
    // Both the cancel operation and the cancel message are needed; if either is blank, no call is
    // made.
    if ( isEmptyString(cancelOperation) || isEmptyString(cancelMessage))
    {
      // at least one of the param values undefined, we do nothing and are done.
      essMessages().severeWSJobCancelOperationNotSpecified(requestId);
      return false;
    }
    
    // The raw message is parsed before substitution, so tokens must not break XML well-formedness.
    if ( !isWellFormedXml(cancelMessage) )
    {
      essMessages().severeWSJobInvalidCancelMessage(requestId);
      return false;
    }
    
    String cause = "WebServiceJob:cancel() for request "+Utils.reqIdStr(requestId)+" invoked with cancelOperation="+
                              cancelOperation+", cancelMessage="+cancelMessage;
    logMessage(Level.FINE, cause);

    String substitutedCancelMsg = "";
    try
    {
      // Perform token substitution on the cancelMessage
      substitutedCancelMsg = doSubstitution(context, reqParams, cancelMessage);
    }
    catch (Exception ex)
    {
      essMessages().severeWSJobCancelMessageSubstitutionError(requestId, ex);
      return false;
    }

    // Get the messageId we passed to the original invoke webservice operation.
    // If it is not available, fall back to the request id string, then
    // pass on to the cancel message
    String messageId = getWSJobPropertyValue(reqParams, "SYS_external_id");
    if ( null == messageId )
    {
      messageId = context.toIdString();
    }

    wsOp.setRelatesToId(messageId);
    cause = "WebServiceJob: Using relatesToId="+messageId;
    System.out.println(cause);
    logMessage(Level.FINE, cause);

    // The cancel call gets a fresh message id of its own and points back to the original call
    // through relatesToId.
    String cancelMessageId = AddressingHelper.generateNewMessageId();
    wsOp.setMessageId(cancelMessageId);
    
    // These setters change the operation passed in by the caller, so after cancel() it describes
    // the cancel call, not the original invocation.
    wsOp.setOperation(cancelOperation);

    wsOp.setRequestMessage(substitutedCancelMsg);
    
    // Cancel is always sent as synchronous, whatever the original operation type was, so that a
    // response can be checked for a fault.
    wsOp.setOperationType(WebServiceOperationType.SYNC_TYPE);

    WSInvokerClient invoker = getInvokerClient();
    
    System.out.println("WebServiceJob:cancel() Invoking WSInvokerClient:invoke");

    SOAPMessage cancelResponseMessage = null;
    try
    {
      boolean asyncWSJob = ( (this instanceof AsyncExecutable)) ? true : false;
      cancelResponseMessage = invoker.invoke(requestId, wsOp, asyncWSJob);
    }
    catch ( Exception ex)
    {
      essMessages().severeWSJobWebServiceCancelError(requestId, cancelOperation, ex);
      return false;
    }        
    
   
    if ( cancelResponseMessage == null )
    {
      // error response from cancel. dump an error and we're out.
      String exm = "WebService " + cancelOperation + " operation returns NULL SOAPResponse.";
      Exception ex = new Exception(exm);
      essMessages().severeWSJobWebServiceCancelError(requestId, cancelOperation, ex);
      return false;             
    }


    // Starts as true so that a failure while reading the body counts as a failed cancel.
    boolean wsSoapFault = true;

    try
    {
      wsSoapFault = cancelResponseMessage.getSOAPBody().hasFault();
      
      if ( !wsSoapFault )
      {
        // did not encounter a soap fault, so the cancel operation dialog with the webservice succeeded.
        return true;
       }
      
      SOAPFault sf = cancelResponseMessage.getSOAPBody().getFault();
      
      String faultCode = sf.getFaultCode();
      String faultString = sf.getFaultString();
      
      essMessages().severeWSJobWebServiceCancelSoapFault(requestId, cancelOperation, faultCode, faultString);
      return false;
    }
    catch (SOAPException se)
    {
      String exm = "SOAPException processing SOAPResponse for " + cancelOperation + " operation.";
      Exception ex = new Exception(exm, se);
      essMessages().severeWSJobWebServiceCancelError(requestId, cancelOperation, ex);
      return false;
    }
  }


  
  //* ACCESSOR/UTILITY METHODS - END ************************************************** 

  


  //* HELPER/UTILITY METHODS - START ************************************************ 
  public enum WebServiceOperationType
  {
    SYNC_TYPE ("SYNC_TYPE"),
    ASYNC_TYPE ("ASYNC_TYPE"),
    ONEWAY_TYPE ("ONEWAY_TYPE");
    
    private final String m_value;
    
    WebServiceOperationType(String type)
    {
      m_value = type;
    }
    
    public String value()
    {
      return m_value;
    }
  }

  
  /**
   * Method to direct webservice logger message to our server logging
   * 
   * @param level Level message is designated as
   * @param message Message to log
   */
  protected void logMessage(Level level, String message)
  {
    // Write out to our server log
    essMessages().log(level, message);
  }



  /**
   * @param responsePayload response payload checked for a wsOperationCancelled element
   */
  protected boolean checkWebServiceOperationCancelledResponse(long requestId, String responsePayload)
  {
    if ( responsePayload == null ) 
    {
      return false;
    }
    
    // This is a plain substring test on the payload text, so the name matching anywhere, in an
    // element or in text, counts as a hit.
    return ( responsePayload.contains("wsOperationCancelled") ) ? true: false;

  }
  
  /**
   * @param responseMsg SOAPMessage
   */
  protected boolean checkWebServiceOperationCancelledResponse(long requestId, SOAPMessage responseMsg)
  {
    if ( responseMsg == null ) 
    {
      return false;
    }

    try
    {
      SOAPBody sb = responseMsg.getSOAPBody();
      // The body's toString() is what gets searched, so the check depends on that string carrying
      // the XML content.
      return checkWebServiceOperationCancelledResponse(requestId, sb.toString());
      
    } 
    catch (SOAPException se)
    {
      essMessages().warningWSJobWebServiceResponsePayloadRetrievalError(requestId, se);
    }

    return false;
  }


  /**
   * @param responsePayload response payload checked for a wsOperationFault element
   */
  protected boolean checkWebServiceOperationFaultResponse(long requestId, String responsePayload)
  {
    if ( responsePayload == null ) 
    {
      return false;
    }

    // This is a plain substring test, with the same caveat as the cancelled check above.
    return ( responsePayload.contains("wsOperationFault") ) ? true: false;
  }
  
  /**
   * @param responseMsg SOAPMessage
   */
  protected boolean checkWebServiceOperationFaultResponse(long requestId, SOAPMessage responseMsg)
  {
    if ( responseMsg == null ) 
    {
      return false;
    }

    try
    {
      SOAPBody sb = responseMsg.getSOAPBody();
      return checkWebServiceOperationFaultResponse(requestId, sb.toString());
      
    } 
    catch (SOAPException se)
    {
      essMessages().warningWSJobWebServiceResponsePayloadRetrievalError(requestId, se);
    }

    return false;
  }


  /**
   * @param requestId long Request Id
   * @param responseStr String
   */
  protected void createWebServiceJobResponseOutput(long requestId, String responseStr)
  {
    final String methodName = "createWebServiceJobResponseOutput";
    
    RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getEJBContext();
    
    RecoverableTxnHelper<Void> txnHelper =
              new RecoverableTxnHelper<Void>(
                                              rsContext,
                                              essMessages(),
                                              EssTracer.getTracer(TRC_CLASS_NAME), 
                                              "createWebServiceJobResponseOutput", 
                                              TRC_CLASS_NAME)
    {
      @Override
      protected Void executeTxnBody(
                                    RuntimeServiceHandle rsh,
                                    RuntimeStore runtimeStore)
                                      throws NotFoundException,
                                             RuntimeServiceException,
                                             ValidationException,
                                             RuntimeStoreAccessRecoverableException
      {
        // Trim the response message and store it as indicated below
        String resp = responseStr.trim();

        essMessages().infoWSJobOutput(requestId, resp);

        // The name contains the request id, e.g. request 42 gives "WebServiceJobOutput-42.txt".
        String contentName = "WebServiceJobOutput-" + requestId + ".txt";
        
        RequestOutput m_requestOutput =
          ContentFactory.getRequestOutput(rsh, requestId, 
                                          ContentType.Text, contentName);
        
        m_requestOutput.writeln(resp);
        
        return null;
      }
    };

    try 
    {
      txnHelper.doTxn(Long.valueOf(requestId));
    }
    catch (Exception ex)
    {
      essMessages().severeWSJobOutputCaptureError(requestId, ex);
    }
  }
  
  /**
   * @param requestId long Request Id
   * @param responseMsg SOAPMessage
   */
  protected void createWebServiceJobResponseOutput(long requestId, SOAPMessage responseMsg)
  {
    String bodyStr = "";
    try
    {
      // responseMsg must not be null; only SOAPException is caught here.
      SOAPBody sb = responseMsg.getSOAPBody();
      if ( sb != null )
      {
        bodyStr = sb.toString();
      }

      createWebServiceJobResponseOutput(requestId, bodyStr);
      
    } 
    catch (SOAPException se)
    {
      essMessages().warningWSJobWebServiceResponsePayloadRetrievalError(requestId, se);
    }
  }

  
  /**
   * @param doc a document to work with
   * @param elementName The name of the element whose value we want
   * @param defaultValue The value to return if not found, or not available.
   */
  private String getXmlElementValue(Document doc, String elementName, String defaultValue)
  {
    String elementValue = defaultValue;

    try
    {
      if ( doc == null )
      {
        String msg = "getXmlElementValue: doc input arg is null";
        System.out.println(msg);
        logMessage(Level.FINE, msg); 
        
        return defaultValue;
      }
      
      // Only the first element with the given name is read.
      Element element = XMLUtil.getElement(doc, elementName, 0);

      if ( element == null )
      {
        String msg = "getXmlElementValue: lookup of '"+elementName+"' element returned null";
        System.out.println(msg);
        logMessage(Level.FINE, msg); 
        
        return defaultValue;
      }
      
      NodeList childNodeList = element.getChildNodes();
      if ( childNodeList == null )
      {
        String msg = "getXmlElementValue: lookup of childNodes for '"+elementName+"' element returned null";
        System.out.println(msg);
        logMessage(Level.FINE, msg); 
        
        return defaultValue;
      }


      // First node should be our desired element's value
      String nodeValue = childNodeList.item(0).getNodeValue();
      if ( nodeValue == null )
      {
        String msg = "getXmlElementValue: nodeValue for '"+elementName+"' element is null";
        System.out.println(msg);
        logMessage(Level.FINE, msg); 
        
        return defaultValue;
      }
       

      elementValue = nodeValue;
    }
    catch (Exception ex)
    {
      String msg = "getXmlElementValue: Exception using XMLUtil to retrieve element '"+elementName+"' value. Cause:"+ex.toString();
      System.out.println(msg);
      logMessage(Level.WARNING, msg);      
    }
    
    return elementValue;
  }


  /**
   * @param level level of the log message
   * @param progressMessage
   */
  protected void logWebServiceJobProgressMessage(long requestId, Level level, String progressMessage)
  {
    RequestLogger m_requestLogger = null;

    // Log the progress message
    RuntimeService rs = null;
    RuntimeServiceHandle rsh = null;

    // A blank message is skipped entirely, without opening a runtime service handle.
    if ( !isEmptyString(progressMessage) )
    {
      try
      {
        rs = JndiUtil.getRuntimeServiceEJB();
        rsh = rs.open();
        
        
        String progressMsg = progressMessage.trim();
        
        // Progress messages are logged through the RequestLogger
        m_requestLogger = ContentFactory.getRequestLogger(requestId);
        
        if ( m_requestLogger != null )
        {
          m_requestLogger.log(level, progressMsg);
        }
      }
      catch (Exception ex)
      {
        String msg = "Failed to get RequestLogger in WebServiceJob for Request ID: "+requestId+", Cause: "+ex.getMessage();
        System.out.println(msg);
        logMessage(Level.WARNING, msg);
      }
      finally
      {
        if ( null != rsh )
        {
          try
          {
            rs.close(rsh);
            rsh = null;
          }
          catch(Exception ex)
          {
            essMessages().warningRtsClose(ex);
          }
        }
      }
    }
  }
  
  /**
   * @param requestId long Request Id
   * @param soapBodyString String
   */
  protected void logWebServiceJobProgressMessage(long requestId, String soapBodyString)
  {
    Level level = Level.INFO;
    

    if ( !isEmptyString(soapBodyString) )
    {
      try
      {
        Document bodyDoc = XMLUtil.convertStringToDocument(soapBodyString);

        // If there is no <message> element, the whole body string is logged as the message.
        String message = getXmlElementValue(bodyDoc, "message", soapBodyString);
        String levelString = getXmlElementValue(bodyDoc, "level", "INFO");
        
        if ( !isEmptyString(levelString) )
        {
          // Level.parse throws on an unknown name, which is caught below, so the message is then
          // not logged to the request at all.
          level = Level.parse(levelString);
          if ( level == null )
          {
            level = Level.INFO;
          }
        }
        
        logWebServiceJobProgressMessage(requestId, level, message);
        
      }
      catch (Exception ex)
      {
        // Log to the Domain Log File just so someone knows about it.
        String cause = "logWebServiceJobProgressMessage: Exception using XMLUtil to retrieve progressMessage from soapbodyString. Cause:"+ex.toString();
        System.out.println(cause);
        logMessage(Level.WARNING, cause);      
      }


      
    }
  }

  
  /**
   * @param requestId long Request Id
   * @param responseMsg SOAPMessage
   */
  protected void logWebServiceJobProgressMessage(long requestId, SOAPMessage responseMsg)
  {
    String bodyStr = "";
    try
    {
      // responseMsg must not be null; only SOAPException is caught here.
      SOAPBody sb = responseMsg.getSOAPBody();
      if ( sb != null )
      {
        bodyStr = sb.toString();
      }

      logWebServiceJobProgressMessage(requestId, bodyStr);      
    } 
    catch (SOAPException se)
    {
      essMessages().warningWSJobWebServiceResponsePayloadRetrievalError(requestId, se);
    }
  }




  protected boolean isEmptyString(String s)
  {
    return ( s == null || s.trim().length() == 0 ) ? true : false;
  }
  


  /**
    * Method to retrieve specified job property from the associated Request parameters.
    * @param reqParams - Job parameters associated with the request
    * @param propName - Property name
    * @return value for the specified property
    */
  protected String getWSJobPropertyValue(RequestParameters reqParams, String propName)
  {
    // The cast assumes that string-valued properties are read; the value is trimmed, but a null
    // value stays null.
    String val = (String) reqParams.getValue(propName);

    if ( val != null )
    {
      val = val.trim();
    }
    
    return val;
  }


/**
 * Retrieve the combined "base"+"relative" endpoint url String.
 * @param context
 * @param params
 * @return the combined endpoint url, or null if no base url is defined
 * @throws ExecutionErrorException
 */

  protected String getEndpointUrl(RequestExecutionContext context,
                                  RequestParameters params )
                                  
                                  
    throws ExecutionErrorException, SubstitutionException
  {
    final String methodName = "getEndpointUrl";
    String completeUrl = null;
    long requestId = context.getRequestId();
    
    String application = getWSJobPropertyValue(params, "SYS_application");
    String relativeUrl = getWSJobPropertyValue(params, "SYS_EXT_wsEndpointUrl");
    String baseUrl = getWSJobPropertyValue(params, "SYS_EXT_wsEndpointBaseUrl");   
    String logicalClusterName = getWSJobPropertyValue(params, "SYS_logicalClusterName");
    CcwSubstitutionManager ccwMgr = new CcwSubstitutionManager(application, logicalClusterName, context, params);
    
    // First Substitute values in the base url value (with macros)
    try 
    {
      // The base url is substituted first, because the relative part is used only when a base
      // exists.
      baseUrl = ccwMgr.getSubstitutedValue(requestId, "SYS_EXT_wsEndpointBaseUrl", baseUrl);
    }
    catch (Exception e)
    {
      throw new ExecutionErrorException(e);      
    }

    // Do the following only if baseEndpointUrl is not null since otherwise it doesn't make sense to replace tokens in EndpointUrl.
    if ( baseUrl != null )
    {
      try 
      {
        relativeUrl = ccwMgr.getSubstitutedValue(requestId, "SYS_EXT_wsEndpointUrl", relativeUrl);
      }
      catch (Exception e)
      {
        throw new ExecutionErrorException(e);      
      }
      
      completeUrl = combineUrls(baseUrl, relativeUrl);
      essMessages().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Complete endpoint URL for request {0} = {1}", Utils.reqIdStr(requestId), completeUrl);
    }
    else if ( relativeUrl != null )
    {
      // WebService client is only configured with the relativeUrl. which doesn't make sense.
      // If the endpointUrl is not being specified as an absolute one, then a baseUrl should be defined.
      essMessages().warningWSJobNoBaseUrlError("SYS_EXT_wsEndpointUrl", relativeUrl, context.getRequestId());
    }

    return completeUrl;
  }


/**
 * Retrieve the combined "base"+"relative" wsdl url String.
 * @param context
 * @param params
 * @return the combined wsdl url, or null if no base url is defined
 * @throws ExecutionErrorException
 */

  protected String getWsdlUrl(RequestExecutionContext context,
                                  RequestParameters params )
                                  
                                  
    throws ExecutionErrorException, SubstitutionException
  {
    final String methodName = "getWsdlUrl";
    String completeUrl = null;
    long requestId = context.getRequestId();
    
    String application = getWSJobPropertyValue(params, "SYS_application");
    String relativeUrl = getWSJobPropertyValue(params, "SYS_EXT_wsWsdlUrl");
    String baseUrl = getWSJobPropertyValue(params, "SYS_EXT_wsWsdlBaseUrl");   
    String logicalClusterName = getWSJobPropertyValue(params, "SYS_logicalClusterName");
    CcwSubstitutionManager ccwMgr = new CcwSubstitutionManager(application, logicalClusterName, context, params);
    
    // First Substitute values in the base url value (with macros)
    try 
    {
      // The WSDL url follows the same base-first rule as the endpoint url.
      baseUrl = ccwMgr.getSubstitutedValue(requestId, "SYS_EXT_wsWsdlBaseUrl", baseUrl);
    }
    catch (Exception e)
    {
      throw new ExecutionErrorException(e);      
    }

    // Do the following only if baseWsdlUrl is not null since otherwise it doesn't make sense to replace tokens in WsdlUrl.
    if ( baseUrl != null )
    {
      try 
      {
        relativeUrl = ccwMgr.getSubstitutedValue(requestId, "SYS_EXT_wsWsdlUrl", relativeUrl);
      }
      catch (Exception e)
      {
        throw new ExecutionErrorException(e);      
      }
      
      completeUrl = combineUrls(baseUrl, relativeUrl);
      essMessages().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Complete WSDL URL for request {0} = {1}", Utils.reqIdStr(requestId), completeUrl);
    }
    else if ( relativeUrl != null )
    {
      // WebService client is only configured with the relativeUrl which doesn't make sense.
      // If the wsdlUrl is not being specified as an absolute one, then a baseUrl should be defined.
      essMessages().warningWSJobNoBaseUrlError("SYS_EXT_wsWsdlUrl", relativeUrl, context.getRequestId());
    }

    return completeUrl;
  }

  /**
   * Method to combine baseUrl and relativeUrl
   * 
   * <p>Examples:
   *  <ul>
   *    <li>baseUrl="https://host.example:8443/webservice" 
   *        relativeUrl="/service/myservice" (or "service/myservice")</li>
   *    <li>baseUrl="https://host.example:8443/" 
   *        relativeUrl="/webservice/service/myservice" (or "webservice/service/myservice")</li>
   *    </ul>
   * </p>
   * 
   * @param baseUrl
   * @param relativeUrl
   * @return combined baseUrl and relativeUrl with exactly one '/' between them
   */
  private String combineUrls(String baseUrl, String relativeUrl)
  {
    // Stays null when there is no base url, which callers treat as "no url configured".
    String completeUrl = null;
    
    if ( baseUrl != null )
    {
    
      StringBuilder sb = new StringBuilder();
      sb.append(baseUrl);
      
      // A null relative part leaves the base url unchanged as the complete url.
      if ( relativeUrl != null )
      {
        // Make sure we don't end up with two '/' or none between the combined urls.
        if ( baseUrl.endsWith("/") && relativeUrl.startsWith("/"))
        {
          // Base ends with '/' and relative starts with '/': splitting "/service/x" on the first
          // '/' with limit 2 gives "" and "service/x", so only the part after the leading slash is
          // appended and the result keeps exactly one '/'.
          String[] parts = relativeUrl.split("/", 2);
          sb.append(parts[1]);
        }
        else if ( !baseUrl.endsWith("/") && !relativeUrl.startsWith("/"))
        {
          sb.append("/");
          sb.append(relativeUrl);
        }
        else
        {
          // Exactly one side carries the slash, so the two strings are simply concatenated.
          sb.append(relativeUrl);
        }
      }

      completeUrl = sb.toString();
    }
    
    return completeUrl;
  }



  private boolean isEndpointTnsDefined(String soaEndpointUrlString, String soaTns)
  {
    // Both the endpoint url and the namespace must be non-blank; if either is missing, the WSDL
    // fallback is triggered.
    return ( !isEmptyString(soaEndpointUrlString) && !isEmptyString(soaTns) ) ? true : false;
    
  }
  


  private boolean isWellFormedXml(String message)
  {
    boolean wellformed = false;
    
    try
    {
      // The parsed document is thrown away; only whether parsing succeeds matters.
      XMLUtil.convertStringToDocument(message);
      // we've got ourselves xml
      wellformed=true;
    }
    catch (Exception ex)
    {
      // clearly not well-formed xml
      wellformed=false;
    }
    
    return wellformed;
  }




  private String doSubstitution(
                                RequestExecutionContext context, 
                                RequestParameters params,
                                String strWithTokens)
    throws ExecutionErrorException,
           SubstitutionException
  {
    long requestId = context.getRequestId();

    try 
    {
      Substitutor substitutor = 
         SubstitutorFactory.getSubstitutor(context, params);

      return substitutor.substitute(strWithTokens);
    }
    catch (RequestNotFoundException re)
    {
      essMessages().severeRtmNoReqFound(requestId, null);
      throw new ExecutionErrorException(re);
    }
    catch (RuntimeServiceException rse)
    {
      essMessages().severeRtsSystem(rse);
      throw new ExecutionErrorException(rse);      
    }
  }

  

   /**
    * Method to parse the wsdlUrl and retrieve the targetNamespace and endpoint info from the wsdl describing
    * the webservice, and store them in the given WebServiceOperation.
    * 
    * @param requestId request id
    * @param wsdlUrlString url referencing the wsdl file
    * @param wsOp WebServiceOperation object to update
    * @throws ExecutionErrorException if the service or port is not found in the wsdl
    * @throws WSDLException if the wsdl cannot be read
    * @throws MalformedURLException if the retrieved endpoint url is invalid
    */
  private void getEndpointFromWSDL(                    
               long requestId,
               String wsdlUrlString,
               WebServiceOperation wsOp)
    throws ExecutionErrorException, WSDLException, MalformedURLException
  {
      System.out.println("Parsing Webservice wsdl at url: " + wsdlUrlString);

      Definition wsdlDef = null;

      WSDLFactory wf = WSDLFactory.newInstance(WSDL_FACTORY_CLASS);
      WSDLReader rdr = wf.newWSDLReader();

      wsdlDef = rdr.readWSDL(wsdlUrlString);


      String msg = "Retrieving Webservice EndpointURL and TargetNamespace by parsing wsdl: " + wsdlUrlString + "\n";
      logMessage(Level.INFO, msg);  

      String tns = wsdlDef.getTargetNamespace();
      msg = "TargetNameSpace retrieved from wsdl = " + tns + "\n";
      System.out.println(msg);
      logMessage(Level.INFO, msg);  

      // The namespace from the WSDL overwrites any configured namespace, and it is also used to
      // qualify the service name in the lookup below.
      wsOp.setTargetNamespace(tns);

      String serviceName = wsOp.getServiceName();

      // The service name from the job properties is qualified with the WSDL's own target
      // namespace, so it must match a service declared in that namespace.
      QName svcQName = new QName(tns, serviceName);
      Service svc = wsdlDef.getService( svcQName );
      if ( svc == null )
      {
        String propName = "WS_SERVICE_NAME";
        String cause = essMessages().exmWSJobInvalidJobDefPropertyError(requestId, propName, null);
        essMessages().log(Level.SEVERE, cause);
        throw new ExecutionErrorException(cause);
      }

      String portName = wsOp.getPortName();
      Port port = svc.getPort( portName );
      if ( port == null )
      {
        String propName = "WS_PORT_NAME";
        String cause = essMessages().exmWSJobInvalidJobDefPropertyError(requestId, propName, null);
        essMessages().log(Level.SEVERE, cause);
        throw new ExecutionErrorException(cause);
      }

      // the first extensibility element of the port is expected to be its "soap:address location" element
      String location = ((SOAPAddress)port.getExtensibilityElements().get(0)).getLocationURI();     
      
      msg = "Webservice Endpoint URL retrieved from wsdl = " + location + "\n";
      System.out.println(msg);
      logMessage(Level.INFO, msg);  
      wsOp.setEndpointURL(new URL(location));

  }
  

  /**
   * Method to save external id value.
   * 
   * The externalId (messageId) is generated but not committed yet.
   * By updating the request parameter here, the external id value is persisted.
   * 
   * @param requestId
   * @param messageId
   * @throws ExecutionErrorException
   */
  protected void saveExternalId(
                                  final long requestId,
                                  final String messageId)
    throws ExecutionErrorException
  {
    final String methodName = "saveExternalId";
    
    RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getEJBContext();
    
    RecoverableTxnHelper<Void> txnHelper =
              new RecoverableTxnHelper<Void>(
                                              rsContext,
                                              essMessages(),
                                              EssTracer.getTracer(TRC_CLASS_NAME), 
                                              "saveExternalId", 
                                              TRC_CLASS_NAME)
    {
      @Override
      protected Void executeTxnBody(
                                    RuntimeServiceHandle rsh,
                                    RuntimeStore runtimeStore)
                                      throws NotFoundException,
                                             RuntimeServiceException,
                                             ValidationException,
                                             RuntimeStoreAccessRecoverableException
      {
        boolean allowAdd = true;
        boolean checkReadOnly = false;

        // allowAdd lets the parameter be created if it does not exist yet, and checkReadOnly is
        // off so that a system-level property can be written.
        runtimeStore.getRuntimeCore().setRequestParameter(rsh,
                                                          requestId,
                                                          "SYS_external_id",
                                                          messageId, 
                                                          checkReadOnly,
                                                          allowAdd);
        return null;
      }
    };
    
    try 
    {
      txnHelper.doTxn(Long.valueOf(requestId));
    }
    catch (Exception ex)
    {
      String cause = essMessages().exmWSJobMessageIdUpdateError(requestId, ex);
      essMessages().log(Level.SEVERE, cause);
      throw new ExecutionErrorException(cause);
    }
  }

}
