/*
 * Holds the settings for one web service call: endpoint, namespace, service, port, operation name
 * and style, request body, plus message ids and job type set later through setters. The service
 * and port QNames and the SOAP action are built on demand from the namespace and names as they
 * stand at the call. validate reports the key of the first bad setting, or null when all pass.
 */
package oracle.as.scheduler.job.webservice;

import java.net.URL;

import javax.xml.namespace.QName;

import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.xml.XMLUtil;

class WebServiceOperation
{

  /**
   * Create a new WebServiceOperation.
   * 
   * @param epURL
   *        Endpoint URL of the web service.
   * @param tns
   *        Target namespace as defined in the WSDL document.
   * @param svcName
   *        Service local name as defined in the WSDL document.
   * @param portName
   *        Port local name as defined in the WSDL document.
   * @param operation
   *        Invoked operation name as defined in the WSDL document.
   * @param operationType
   *        Operation style as defined in the WSDL document.
   * @param reqMessage
   *        Body of the initial request message to the operation.
   */
  public WebServiceOperation(URL epURL, String tns, String svcName, String portName, String operation,
      WebServiceJob.WebServiceOperationType operationType, String reqMessage)
  {
    ws_endpointURL = epURL;
    ws_targetNamespace = tns;
    ws_serviceName = svcName;
    ws_portName = portName;
    ws_operation = operation;
    ws_operationType = operationType;
    ws_requestMessage = reqMessage;
  }

  public URL getEndpointURL()
  {
    return ws_endpointURL;
  }

  public String getTargetNamespace()
  {
    return ws_targetNamespace;
  }

  public String getServiceName()
  {
    return ws_serviceName;
  }

  public String getPortName()
  {
    return ws_portName;
  }

  public String getOperation()
  {
    return ws_operation;
  }

  public void setOperation(String operation)
  {
    ws_operation = operation;
  }

  /**
   * A new QName is built on each call, so a later setTargetNamespace shows up in the result.
   */
  public QName getServiceQName()
  {
    return new QName(ws_targetNamespace, ws_serviceName);
  }

  public QName getPortQName()
  {
    return new QName(ws_targetNamespace, ws_portName);
  }

  public WebServiceJob.WebServiceOperationType getOperationType()
  {
    return ws_operationType;
  }

  public void setOperationType(WebServiceJob.WebServiceOperationType wot)
  {
    ws_operationType = wot;
  }

  /**
   * Joins namespace and operation with a slash, so namespace "urn:calc" and operation "add" give
   * "urn:calc/add".
   */
  public String getSoapAction()
  {
    return ws_targetNamespace + "/" + ws_operation;
  }

  public String getRequestMessage()
  {
    return ws_requestMessage;
  }

  public String getMessageId()
  {
    return ws_messageId;
  }

  public void setMessageId(String msgId)
  {
    // Null is kept as null; any other id is stored without leading or trailing whitespace.
    ws_messageId = (msgId == null) ? null : msgId.trim();
  }

  public void setTargetNamespace(String tns)
  {
    // The namespace is trimmed, so it must not be null here.
    ws_targetNamespace = tns.trim();
  }

  public void setEndpointURL(URL epURL)
  {
    ws_endpointURL = epURL;
  }

  public void setRequestMessage(String reqMsg)
  {
    // Like the namespace, the request body must be non-null because it is trimmed.
    ws_requestMessage = reqMsg.trim();
  }

  public String getRelatesToId()
  {
    return ws_relatesToId;
  }

  public void setRelatesToId(String relId)
  {
    ws_relatesToId = relId;
  }

  public SystemProperty.ExternalJobType getExternalJobType()
  {
    return ws_jobType;
  }

  public void setExternalJobType(SystemProperty.ExternalJobType jt)
  {
    ws_jobType = jt;
  }

  /**
   * Returns the property key of the first failed check, or null if every check passes. With
   * strictCheck true, the endpoint, namespace and XML checks run first. For example, a null
   * endpoint gives "WS_ENDPOINT_URL" even when the service name is also empty.
   */
  public String validate(boolean strictCheck)
  {
    String invalidProperty = null;

    if (strictCheck)
    {
      if (ws_endpointURL == null)
        invalidProperty = "WS_ENDPOINT_URL";
      else if (isEmptyString(ws_targetNamespace))
        invalidProperty = "WS_TARGET_NS";
      else if (!isWellFormedXml(ws_requestMessage))
        invalidProperty = "INVOKE_MESSAGE";

      // Returning here keeps the strict failure from being replaced by a later check in the chain
      // below.
      if (invalidProperty != null)
        return invalidProperty;
    }

    if (isEmptyString(ws_serviceName))
      invalidProperty = "WS_SERVICE_NAME";
    else if (isEmptyString(ws_portName))
      invalidProperty = "WS_PORT_NAME";
    else if (isEmptyString(ws_operation))
      invalidProperty = "WS_OPERATION_NAME";
    else if (ws_operationType == null)
      invalidProperty = "WS_OPERATION_TYPE";
    else if (isEmptyString(ws_requestMessage))
      invalidProperty = "INVOKE_MESSAGE";

    return invalidProperty;
  }

  protected boolean isEmptyString(String s)
  {
    // A string of only whitespace counts as empty, as does null.
    return ((s == null) || (s.trim().length() == 0));
  }

  /**
   * The message counts as well formed only if XMLUtil.convertStringToDocument finishes without
   * throwing. Any exception it throws gives false, and the parsed document is discarded.
   */
  private boolean isWellFormedXml(String message)
  {
    boolean wellformed = false;

    try
    {
      XMLUtil.convertStringToDocument(message);
      wellformed = true;
    }
    catch (Exception ex)
    {
      wellformed = false;
    }

    return wellformed;
  }

  private URL ws_endpointURL = null;
  private String ws_targetNamespace = null;
  private String ws_serviceName = null;
  private String ws_portName = null;
  private String ws_operation = null;
  private WebServiceJob.WebServiceOperationType ws_operationType = null;
  /**
   * The job type, message id and relates-to id are not set by the constructor and stay null until
   * their setters are called.
   */
  private SystemProperty.ExternalJobType ws_jobType = null;
  private String ws_requestMessage = null;
  private String ws_messageId = null;
  private String ws_relatesToId = null;
}
