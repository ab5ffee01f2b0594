package oracle.bam.adapter.adc.soap;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPBinding;

/**
 * This is a Dispatch class for BAM web service calls. There's a Qname being defined for each operations. 
 *
 */
public class DOOperationsDispatch {

    /**
     * One logger is shared by every instance, and all its output is guarded by level checks so
     * that no strings are built when the level is off.
     */
    private static Logger s_oLogger = Logger.getLogger(DOOperationsDispatch.class.getName());

    private static final String HTTP_XMLNS_ORACLE_COM_BAM = "http://xmlns.oracle.com/bam";


    /**
     * The service and port share one qualified name. A Dispatch in MESSAGE mode needs no WSDL, so
     * these names only have to agree between create, addPort and createDispatch.
     */
    private static final QName SERVICE_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "DataObjectOperationsByID");

    private static final QName PORT = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "DataObjectOperationsByID");
    private Dispatch<SOAPMessage> m_dispatch;
    private MessageFactory m_messageFactory;

    /**
     * Each operation has three names: the request body element, the response wrapper that is
     * expected in the reply body, and the result child that carries "true" or "false".
     */
    private static final QName BATCH_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "Batch");
    private static final QName BATCH_RESPONSE_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "BatchResponse");
    private static final QName BATCH_RESULT_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "BatchResult");

    private static final QName INSERT_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "Insert");
    private static final QName INSERT_RESPONSE_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "InsertResponse");
    private static final QName INSERT_RESULT_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "InsertResult");

    private static final QName UPDATE_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "Update");
    private static final QName UPDATE_RESPONSE_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "UpdateResponse");
    private static final QName UPDATE_RESULT_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "UpdateResult");

    private static final QName UPSERT_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "Upsert");
    private static final QName UPSERT_RESPONSE_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "UpsertResponse");
    private static final QName UPSERT_RESULT_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "UpsertResult");

    private static final QName DELETE_QN = new QName(HTTP_XMLNS_ORACLE_COM_BAM, "Delete");
    private static final QName DELETE_RESPONSE_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "DeleteResponse");
    private static final QName DELETE_RESULT_QN =
            new QName(HTTP_XMLNS_ORACLE_COM_BAM, "DeleteResult");


    /**
     * The cast of createDispatch is unchecked because Service returns a raw Dispatch.
     */
    @SuppressWarnings("unchecked")
    public DOOperationsDispatch(String uri, String userName, String password) {
        Service service = Service.create(SERVICE_QN);
        // The binding id is the SOAP 1.1 HTTP binding, so requests are built as SOAP 1.1
        // envelopes. The endpoint is the uri argument unchanged.
        service.addPort(PORT, "http://schemas.xmlsoap.org/wsdl/soap/http", uri);
        m_dispatch = service.createDispatch(PORT, SOAPMessage.class, Service.Mode.MESSAGE);
        // setup authentication
        BindingProvider bindingProvider = (BindingProvider)m_dispatch;
        // These are HTTP basic credentials that go on every invoke through this dispatch. A null
        // user name or password is stored as given.
        bindingProvider.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, userName);
        bindingProvider.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);

        //create a soap message factory for building the request messages
        m_messageFactory = ((SOAPBinding)bindingProvider.getBinding()).getMessageFactory();
    }


    /**
     * Method will send a batch of operations to the Data Object
     *
     * @param dataObjectName
     * @param strPayload this string is the complete element marshalled.
     * It holds all the operations of the batch.
     * @return true/false based on the result of the call
     * @throws Exception
     */
    public Boolean batch(String dataObjectName, String strPayload) throws Exception {
        try {
            // A fresh message is built per call, so the only state calls share is the dispatch and
            // its request context.
            SOAPMessage request = m_messageFactory.createMessage();
            SOAPBody soapBody = request.getSOAPBody();

            SOAPBodyElement payloadElement = soapBody.addBodyElement(BATCH_QN);

            // The empty prefix with the namespace as the third argument places each child in the
            // default namespace, which is what gives it the qualified name the service expects.
            SOAPElement DOElement =
                payloadElement.addChildElement("dataObject", "", HTTP_XMLNS_ORACLE_COM_BAM);
            DOElement.addTextNode(dataObjectName);

            SOAPElement element1 =
                payloadElement.addChildElement("xmlPayload", "", HTTP_XMLNS_ORACLE_COM_BAM);
            // The payload is added as text, not parsed XML, so its markup is escaped on the wire
            // and the service gets it as a string. An example is "<payload>...</payload>" arriving
            // as "&lt;payload&gt;...".
            element1.addTextNode(strPayload);

            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Request Element:" + payloadElement);
            }
            //send the request to the service and get a response
            SOAPMessage reply = null;
            // This is a synchronous call. A SOAP fault or a transport failure is thrown here and
            // reaches the catch below.
            reply = m_dispatch.invoke(request);

            //parse the response from the service
            soapBody = reply.getSOAPBody();
            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Response Element:" + soapBody);
            }

            // next() on an empty iterator throws NoSuchElementException, so a reply without a
            // BatchResponse ends in the catch rather than in the null check below.
            SOAPBodyElement responseElement =
                (SOAPBodyElement)soapBody.getChildElements(BATCH_RESPONSE_QN).next();
            SOAPElement resultElement =
                (SOAPElement)responseElement.getChildElements(BATCH_RESULT_QN).next();

            // Only a result text of "true" (case ignored) gives true. Any other text, including
            // empty or null, gives false.
            if (resultElement != null)
                return (Boolean.parseBoolean(resultElement.getValue()));
        } catch (Exception ex) {
            if (s_oLogger.isLoggable(Level.WARNING)) {
                s_oLogger.log(Level.WARNING, "Error in batch webservice", ex);
            }
            // The exception is rethrown unchanged once it is logged, so the caller sees the
            // original type.
            throw (ex);
        }
        // Reached only when resultElement is null.
        return false;
    }


    /**
     * Method will insert a row into the Data Object
     *
     * @param dataObjectName
     * @param strPayload this string is the complete element marshalled.
     * All the elements values inside the data element will fill out the and new row will be inserted.
     * @return true/false based on the result of the call
     * @throws Exception
     */
    public Boolean insert(String dataObjectName, String strPayload) throws Exception {

        try {
            SOAPMessage request = m_messageFactory.createMessage();
            SOAPBody soapBody = request.getSOAPBody();

            SOAPBodyElement payloadElement = soapBody.addBodyElement(INSERT_QN);

            SOAPElement DOElement =
                payloadElement.addChildElement("dataObject", "", HTTP_XMLNS_ORACLE_COM_BAM);
            DOElement.addTextNode(dataObjectName);

            SOAPElement element1 =
                payloadElement.addChildElement("xmlPayload", "", HTTP_XMLNS_ORACLE_COM_BAM);
            element1.addTextNode(strPayload);

            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Request Element:" + payloadElement);
            }
            //send the request to the service and get a response
            SOAPMessage reply = null;
            reply = m_dispatch.invoke(request);

            //parse the response from the service
            soapBody = reply.getSOAPBody();
            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Response Element:" + soapBody);
            }

            SOAPBodyElement responseElement =
                (SOAPBodyElement)soapBody.getChildElements(INSERT_RESPONSE_QN).next();
            SOAPElement resultElement =
                (SOAPElement)responseElement.getChildElements(INSERT_RESULT_QN).next();

            if (resultElement != null)
                return (Boolean.parseBoolean(resultElement.getValue()));
        } catch (Exception ex) {
            if (s_oLogger.isLoggable(Level.WARNING)) {
                s_oLogger.log(Level.WARNING, "Error in insert webservice", ex);
            }
            throw (ex);
        }
        return false;
    }

    /**
     * Method will update a row into the Data Object 
     *
     * @param dataObjectName
     * @param keys keys of the element using which update will happen
     * @param strPayload this string is the complete element marshalled.
     * All the elements values inside the data element will fill out and update will be done 
     * @return true/false based on the result of the call
     * @throws Exception
     */
    public Boolean update(String dataObjectName, String keys,
                          String strPayload) throws Exception {
        try {
            SOAPMessage request = m_messageFactory.createMessage();
            SOAPBody soapBody = request.getSOAPBody();

            SOAPBodyElement payloadElement = soapBody.addBodyElement(UPDATE_QN);

            SOAPElement DOElement =
                payloadElement.addChildElement("dataObject", "", HTTP_XMLNS_ORACLE_COM_BAM);
            DOElement.addTextNode(dataObjectName);

            // keysCSV goes between dataObject and xmlPayload. Children are added in call order, so
            // moving this call changes the element order in the request.
            SOAPElement KeyElement =
                payloadElement.addChildElement("keysCSV", "", HTTP_XMLNS_ORACLE_COM_BAM);
            KeyElement.addTextNode(keys);

            SOAPElement element2 =
                payloadElement.addChildElement("xmlPayload", "", HTTP_XMLNS_ORACLE_COM_BAM);
            element2.addTextNode(strPayload);

            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Request Element:" + payloadElement);
            }
            //send the request to the service and get a response
            SOAPMessage reply = null;
            reply = m_dispatch.invoke(request);

            //parse the response from the service
            soapBody = reply.getSOAPBody();
            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Response Element:" + soapBody);
            }

            SOAPBodyElement responseElement =
                (SOAPBodyElement)soapBody.getChildElements(UPDATE_RESPONSE_QN).next();
            SOAPElement resultElement =
                (SOAPElement)responseElement.getChildElements(UPDATE_RESULT_QN).next();

            if (resultElement != null)
                return (Boolean.parseBoolean(resultElement.getValue()));
        } catch (Exception ex) {
            if (s_oLogger.isLoggable(Level.WARNING)) {
                s_oLogger.log(Level.WARNING, "Error in update webservice", ex);
            }
            throw (ex);
        }
        return false;
    }

    /**
     * Method will upsert a row into the Data Object
     *
     * @param dataObjectName
     * @param keys keys of the element using which update will happen
     * @param strPayload this string is the complete element marshalled.
     * All the elements values inside the data element will fill out and update will happen 
     * Or a new record will be inserted having these values.
     * @return true/false based on the result of the call
     * @throws Exception
     */
    public Boolean upsert(String dataObjectName, String keys,
                          String strPayload) throws Exception {
        try {
            SOAPMessage request = m_messageFactory.createMessage();
            SOAPBody soapBody = request.getSOAPBody();

            SOAPBodyElement payloadElement = soapBody.addBodyElement(UPSERT_QN);

            SOAPElement DOElement =
                payloadElement.addChildElement("dataObject", "", HTTP_XMLNS_ORACLE_COM_BAM);
            DOElement.addTextNode(dataObjectName);

            SOAPElement KeyElement =
                payloadElement.addChildElement("keysCSV", "", HTTP_XMLNS_ORACLE_COM_BAM);
            KeyElement.addTextNode(keys);

            SOAPElement element2 =
                payloadElement.addChildElement("xmlPayload", "", HTTP_XMLNS_ORACLE_COM_BAM);
            element2.addTextNode(strPayload);

            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Request Element:" + payloadElement);
            }
            //send the request to the service and get a response
            SOAPMessage reply = null;
            reply = m_dispatch.invoke(request);

            //parse the response from the service
            soapBody = reply.getSOAPBody();
            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Response Element:" + soapBody);
            }

            SOAPBodyElement responseElement =
                (SOAPBodyElement)soapBody.getChildElements(UPSERT_RESPONSE_QN).next();
            SOAPElement resultElement =
                (SOAPElement)responseElement.getChildElements(UPSERT_RESULT_QN).next();

            if (resultElement != null)
                return (Boolean.parseBoolean(resultElement.getValue()));
        } catch (Exception ex) {
            if (s_oLogger.isLoggable(Level.WARNING)) {
                s_oLogger.log(Level.WARNING, "Error in upsert webservice", ex);
            }
            throw (ex);
        }
        return false;
    }


    /**
     * Method will delete a row from the Data Object
     *
     * @param dataObjectName
     * @param keys keys of the element using which delete will happen
     * @param strPayload this string is not used by the operation. we are giving a blank string during this operation.
     * Still this is a parameter for the web service and so passing it.
     * Row will be deleted which will have matching value if this keys element is satisfied.
     * @return true/false based on the result of the call
     * @throws Exception
     */
    public Boolean delete(String dataObjectName, String keys,
                          String strPayload) throws Exception {
        // strPayload is still sent as an xmlPayload element even though delete does not use its
        // content. Callers pass a blank string here.
        try {
            SOAPMessage request = m_messageFactory.createMessage();
            SOAPBody soapBody = request.getSOAPBody();

            SOAPBodyElement payloadElement = soapBody.addBodyElement(DELETE_QN);

            SOAPElement DOElement =
                payloadElement.addChildElement("dataObject", "", HTTP_XMLNS_ORACLE_COM_BAM);
            DOElement.addTextNode(dataObjectName);

            SOAPElement KeyElement =
                payloadElement.addChildElement("keysCSV", "", HTTP_XMLNS_ORACLE_COM_BAM);
            KeyElement.addTextNode(keys);

            SOAPElement element2 =
                payloadElement.addChildElement("xmlPayload", "", HTTP_XMLNS_ORACLE_COM_BAM);
            element2.addTextNode(strPayload);

            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Request Element:" + payloadElement);
            }
            //send the request to the service and get a response
            SOAPMessage reply = null;
            reply = m_dispatch.invoke(request);

            //parse the response from the service
            soapBody = reply.getSOAPBody();
            if (s_oLogger.isLoggable(Level.FINEST)) {
                s_oLogger.finest("SOAP Response Element:" + soapBody);
            }

            SOAPBodyElement responseElement =
                (SOAPBodyElement)soapBody.getChildElements(DELETE_RESPONSE_QN).next();
            SOAPElement resultElement =
                (SOAPElement)responseElement.getChildElements(DELETE_RESULT_QN).next();

            if (resultElement != null)
                return (Boolean.parseBoolean(resultElement.getValue()));
        } catch (Exception ex) {
            if (s_oLogger.isLoggable(Level.WARNING)) {
                s_oLogger.log(Level.WARNING, "Error in delete webservice", ex);
            }
            throw (ex);
        }
        return false;
    }

    /**
     * This is a manual entry point that sends one insert through batch using placeholder host and
     * credentials. The payload is wrapped in <payload> the same way SOAPBatch builds it.
     */
    public static void main(String[] args) {

        try {
            DOOperationsDispatch dispatch =
                new DOOperationsDispatch("http://bam-host.example:9001", "<USERNAME>", "<PASSWORD>");
            Boolean oBatRes =
                dispatch.batch("/Samples/Employees", "<payload><_Employees operation=\"Insert\"><_Salesperson>Pat Q</_Salesperson><_Sales_Area>BAM2</_Sales_Area><_Sales_Number>1234568</_Sales_Number></_Employees></payload>");
            System.out.println("Output below");
            System.out.println(oBatRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
