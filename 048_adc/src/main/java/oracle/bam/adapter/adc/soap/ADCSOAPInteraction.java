package oracle.bam.adapter.adc.soap;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.xml.transform.dom.DOMSource;

import oracle.bam.adapter.adc.ADCInteraction;
import oracle.bam.adapter.adc.ADCInteractionSpec;
import oracle.bam.adapter.adc.AdapterResponse;
import oracle.bam.adc.api.exceptions.BatchIsFullException;
import oracle.bam.system.xml.util.XmlUtil;
import oracle.tip.adapter.api.record.ObjectRecord;
import oracle.tip.adapter.api.record.XMLRecord;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * CCI implementation of the interaction.
 *
 * The interaction sends XML payloads to a dataObject, either directly
 * over SOAP or through a batch.
 *
 */
public class ADCSOAPInteraction implements Interaction {

    // The BAM ADC connection object.
    private IADCSOAPConnection m_oConnection;
    //The static logger.
    private static final transient Logger m_oLog = 
        Logger.getLogger(ADCSOAPInteraction.class.getName());

        /**
         * A constructor that takes an ADCSOAPConnection 
         * as a parameter.
         *
         * @param con The connection
         */
        public ADCSOAPInteraction(javax.resource.cci.Connection con) throws ResourceException {
            // The type check is against the concrete ADCSOAPConnection, so other
            // IADCSOAPConnection implementations are rejected even though the field only needs the
            // interface.
            if (con instanceof ADCSOAPConnection) {
                m_oConnection =(IADCSOAPConnection) con;
            } else {//if
                throw new javax.resource.spi.IllegalStateException("Illegal connection object detected.");
            }//else
        }
        
        public Connection getConnection(){
            return m_oConnection;
        }

        /**
         * The close does nothing.
         *
         * @throws javax.resource.ResourceException
         */
        public void close() throws ResourceException {
        }
        
        /**
         * Sends the payload of the input record to a dataObject.
         *
         * Validates the spec and the records before sending the payload.
         *
         * @param oInteractionSpec   ADCInteractionSpec for the ADO Interaction.
         * @param oInRecord          An XMLRecord or ObjectRecord that contains the payload.
         * @param oOutRecord         Optional XMLRecord that receives the adapter response.
         *
         * @return The operations return whether the operation completed successfully.
         *
         * @throws ResourceException
         */
        public boolean execute(InteractionSpec oInteractionSpec, Record oInRecord, Record oOutRecord)
        throws ResourceException {
            
            // Value to be returned back.
            boolean bResult    = false;
            
            // Check if the interctionSpec is null
            if(oInteractionSpec == null) {
                throw new ResourceException("Interaction Spec is null.");
            }//if
            
            // Check if the Input Record is null.
            if(oInRecord == null) {
                throw new ResourceException("Input Record is null.");
            }//if
            
            // The InteractionSpec need to an instanceof InteractionSpec.
            if(!(oInteractionSpec instanceof ADCInteractionSpec)) {
                throw new ResourceException("Interaction Spec must be instance of ADCInteractionSpec.");
            }//if
            
            // The Input record needs to be an instance of XMLRecord or ObjectRecord
            if(!(oInRecord instanceof XMLRecord) && !(oInRecord instanceof ObjectRecord)) {
                throw new ResourceException("Input Record must be instance of XMLRecord.");
            }//if
            
            // The Output record needs to be an instance of XMLRecord
            if(oOutRecord != null &&!(oOutRecord instanceof XMLRecord)) {
                throw new ResourceException("Output Record must be instance of XMLRecord.");
            }//if
            
            try {
                // Payload of the Record.
                XMLRecord    oInputRecordXML     = null;
                ObjectRecord oInputRecordObject  = null;
                //XML InputRecord
                if(oInRecord instanceof XMLRecord)
                    oInputRecordXML    = (XMLRecord) oInRecord;
                else
                    oInputRecordObject = (ObjectRecord)oInRecord;
                
                //ADCInteractionSpec
                ADCInteractionSpec  oSpec             = (ADCInteractionSpec)oInteractionSpec;
                
                //Validate the InteractionSpec before continuing
                oSpec.validate();
                
                //String version of the payload.
                String strXMLRequest = null;
                
                if(oInputRecordXML != null){
                    // The payload data may be a DOMSource or a String; any other type makes the
                    // String cast throw, which the catch below wraps in a ResourceException.
                    if(oInputRecordXML.getPayloadRecordElement().getData() instanceof DOMSource)
                        strXMLRequest = ADCInteraction.getStringFromDOMSource((DOMSource) 
                            oInputRecordXML.getPayloadRecordElement().getData());
                    else
                        strXMLRequest = (String) oInputRecordXML.getPayloadRecordElement().getData();
                }else{
                    // its an ObjectRecord
                    //the object payload is stored in a payload 
                    java.lang.Object payload =  oInputRecordObject.getObjectPayloadRecordElement().getObjectPayload();
                    // A null payload also fails this check, so the null-payload check below only
                    // matters for the XMLRecord path.
                    if (! (payload instanceof String))
                        throw new ResourceException("Input record is an ObjectRecord, but does not contain a string payload.");
                    
                    strXMLRequest = (String) payload; 
                }
                
                if(m_oLog.isLoggable(Level.FINEST))
                    m_oLog.finest("Input Record:" + strXMLRequest);
                
                if(strXMLRequest == null) {
                    throw new ResourceException("Input Payload is null.");
                }//if
                
                // Batched payloads get their operation and keys written into the XML, because the
                // batch sends them later without the spec; direct calls pass them as arguments
                // instead.
                if(oSpec.isInBatch()) {
                
                    //Setup the operation in the stuff..
                    String strPayload = setupOperationInPayload(oSpec, 
                        strXMLRequest);
                
                    //Set Payload in the batch, together with the username and password.
                    bResult = m_oConnection.getADCSOAPManagedConnection().
                                setPayloadInBatch(oSpec.getDataObjectName(), new SOAPPayloadBean(oSpec, 
                                strPayload, 
                                this.getADCSOAPManagedConnectionFactory().getUserName(), 
                                this.getADCSOAPManagedConnectionFactory().getPassword()));
                } else {//if 
                    //Make the SOAP method call.
                    bResult = sendSOAPMessage(oSpec, strXMLRequest);
                }//else
        } catch(Exception e) {
            // A full batch and ResourceExceptions are not logged here.
            if(!(e instanceof BatchIsFullException) && !(e instanceof ResourceException))
           		m_oLog.log(Level.SEVERE, " Exception in execute method",e);
            
                // Every failure, including ResourceExceptions raised above, comes out wrapped in a
                // new ResourceException, so callers must look at the cause to find the original.
                bResult    = false;
            ResourceException ex = new ResourceException(e);
            throw ex;
        }//catch
            //Setup the AdapterResponse if the Output Record exists.
            AdapterResponse.getResponse(oOutRecord, bResult, m_oConnection.getRecordFactory());
            
            return bResult;
        }//execute
        
        /**
         * A method that sends a SOAP mesage to the server.
         */
        private boolean sendSOAPMessage(ADCInteractionSpec oInteractionSpec, String strXMLRequest)
        throws ResourceException {
            
            // The return variable.
            boolean bResult = false;
            
            try {
                String  endpoint = null;
                // Get HTTPS status
                String strHTTPSEnabled  = m_oConnection.getIsHTTPSEnabledWebService();
                
                // Any value other than "true", ignoring case, selects plain HTTP; a null flag
                // throws NullPointerException here, which is wrapped as a ResourceException.
                if(strHTTPSEnabled.equalsIgnoreCase("true")) {
                    endpoint = "https://" + 
                        m_oConnection.getHostName() + ":" + 
                        m_oConnection.getPortNumber() + 
                        "/OracleBAMWS/WebServices/DataObjectOperationsByID?WSDL";
                } else {
                    endpoint = "http://" + 
                        m_oConnection.getHostName() + ":" + 
                        m_oConnection.getPortNumber() + 
                        "/OracleBAMWS/WebServices/DataObjectOperationsByID?WSDL";
                }//else
                
                
                // Create the sub-proxy.
                DOOperationsDispatch oProxy = 
                    new DOOperationsDispatch(endpoint, 
                        this.getADCSOAPManagedConnectionFactory().getUserName(), 
                        this.getADCSOAPManagedConnectionFactory().getPassword());
                
                String strOperationType = oInteractionSpec.getOperationType();
                
                // Only the element returned by getNextElement for the document root is sent, so
                // whatever wraps that element in the input is dropped.
                String strRequest = parsePayload(strXMLRequest);
                
                if(m_oLog.isLoggable(Level.FINEST)) {
                    m_oLog.log(Level.FINEST,"***Final XML payload:" + strRequest);
                }//if
                
                // Operation names are matched ignoring case; an unknown operation calls nothing
                // and returns false instead of throwing.
                if(strOperationType.equalsIgnoreCase("insert")) {
                    bResult = oProxy.insert(oInteractionSpec.getDataObjectName(), 
                        strRequest);
                } else if(strOperationType.equalsIgnoreCase("update")) {
                    bResult = oProxy.update(oInteractionSpec.getDataObjectName(), 
                        oInteractionSpec.getKeys(), 
                        strRequest);
                } else if(strOperationType.equalsIgnoreCase("upsert")) {
                    bResult = oProxy.upsert(oInteractionSpec.getDataObjectName(), 
                        oInteractionSpec.getKeys(), 
                        strRequest);
                } else if(strOperationType.equalsIgnoreCase("delete")) {
                    bResult = oProxy.delete(oInteractionSpec.getDataObjectName(), 
                        oInteractionSpec.getKeys(), 
                        strRequest);
                }//else if
            } catch (Exception e) {
                // The SEVERE message is written only when FINEST is enabled, so at default levels
                // these failures are rethrown without being logged here.
                if(m_oLog.isLoggable(Level.FINEST))
                    m_oLog.log(Level.SEVERE, " Exception in execute method", e);
                
                bResult    = false;
                ResourceException ex = new ResourceException(e);
                throw ex;
            }//catch
            return bResult;
        }//sendSOAPMessage
        
        private String setupOperationInPayload(ADCInteractionSpec oSpec, String strPayload)
        throws Exception {
            InputSource inputSource = new InputSource(new StringReader(strPayload));
            Document document = XmlUtil.load(inputSource);
            Element oPayload = SOAPBatchProcessor.getNextElement(document.getDocumentElement());
            
            // The operation type is stored on the element so the batch can send it later without
            // the spec.
            oPayload.setAttribute("operation", oSpec.getOperationType());
            
            // Insert does not carry a keys attribute; all other operations copy the spec's keys
            // onto the element.
            if(!oSpec.getOperationType().equalsIgnoreCase("insert")){
                oPayload.setAttribute("keys", oSpec.getKeys());
            }//if
            
            strPayload = SOAPBatchProcessor.toString(oPayload);
            return strPayload;
        }//setupOperationInPayload
        
        private String parsePayload(String strPayload) throws Exception {
            String strReturn = null;
            try {
                Document document = XmlUtil.load(new InputSource(new StringReader(strPayload)));
                Element oPayload = SOAPBatchProcessor.getNextElement(document.getDocumentElement());
                strReturn = SOAPBatchProcessor.toString(oPayload);
                
                if(m_oLog.isLoggable(Level.FINEST)) {
                    m_oLog.log(Level.FINEST,"***Final XML payload:" + strReturn);
                }//if
            } catch (Exception e) {
                if(m_oLog.isLoggable(Level.SEVERE))
                    m_oLog.log(Level.SEVERE, "Failed in parsing", e);
                throw e;
            }//catch
            return strReturn;
        }//Method
        
        /**
         * Unsupported method; use the method with an output Record instead.
         *
         * @param iSpec      The InteractionSpec.
         * @param inRecord   The input record.
         *
         * @return Never returns.
         *
         * @throws ResourceException always
         */
        public Record execute(InteractionSpec iSpec, Record inRecord)
        throws ResourceException {
            // The message is the signature of this unsupported call; callers must use the
            // three-argument execute.
            throw new ResourceException("javax.resource.cci.Interaction.execute(javax.resource.cci.InteractionSpec, " +
                "javax.resource.cci.Record)");
        }
        
        public ResourceWarning getWarnings() throws ResourceException {
            throw new ResourceException("No resource warnings supported.");
        }//getWarnings
        
        public void clearWarnings() throws ResourceException {
        
        }//clearWarnings
        
        public ADCSOAPManagedConnectionFactory getADCSOAPManagedConnectionFactory() {
            // The user name and password for both the direct and batched paths are read through
            // this chain, so they follow the managed connection the handle is currently associated
            // with.
            return m_oConnection.getADCSOAPManagedConnection().getManagedConnectionFactory();
        }//getADCSOAPManagedConnectionFactory
}//Class
