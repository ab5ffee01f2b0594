/*
 * Carries out one JCA interaction against the active data cache. execute checks that the spec is
 * an ADCInteractionSpec and that the input is an XMLRecord or ObjectRecord, turns the payload into
 * an XML string, and passes it to executeRequest, which picks an insert, delete, update or upsert
 * method by the spec's operation type. Unless the unit-test flag is set, that dispatch runs as the
 * cached connection's Subject through a privileged action. Each perform method gets a dataset bean
 * from the shared CachedConnection, parses the payload, reloads the cached dataset once if the
 * payload names a column it lacks, and then runs the batch operation. A full batch is not thrown
 * back: the bean counts skipped messages until a later success clears the count through
 * resetBatchFlag, and the boolean outcome is written into the output record by AdapterResponse.
 */
package oracle.bam.adapter.adc;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bam.adc.api.datasets.Column;
import oracle.bam.adc.api.datasets.Dataset;
import oracle.bam.adc.api.exceptions.BatchIsFullException;
import oracle.bam.common.resources.Localized;
import oracle.bam.common.security.authentication.BamPrivilegedExceptionAction;
import oracle.bam.system.exceptions.ApplicationException;
import oracle.bam.system.xml.util.XmlUtil;
import oracle.bam.webservices.common.NVPair;
import oracle.bam.webservices.common.OperationImpl;
import oracle.bam.webservices.common.ParsedXmlPayload;
import oracle.bam.webservices.common.RowOperation;
import oracle.tip.adapter.api.record.ObjectRecord;
import oracle.tip.adapter.api.record.XMLRecord;

import org.w3c.dom.Element;

/**
 * Each instance is bound to one connection at construction. close and clearWarnings do nothing, so
 * the object holds nothing of its own beyond that reference.
 */
public class ADCInteraction implements Interaction {
    /**
     * Set once by the constructor; it supplies the managed connection, its factory and the record
     * factory used for the response.
     */
    private IADCConnection m_oConnection; /* This is the Connection to the
     resource  */     
    private static final Logger LOG = Logger
            .getLogger(ADCInteraction.class.getName());
    /**
     * When true, execute skips the privileged action and calls executeRequest directly, after
     * setting the cached connection's context to the factory's instance name; defaults to false.
     */
    private boolean m_bIsUnitTest = false;
    /**
     * Resource bundle name passed to Localized.getString for the messages raised when a data
     * object is missing or a payload has unknown columns.
     */
    private final String RESOURCE_KEY_NAME="Exceptions";

    public boolean getIsUnitTest() {
        return m_bIsUnitTest;
    }

    public void setIsUnitTest(boolean isUnitTest) {
        m_bIsUnitTest = isUnitTest;
    }

    /**
     * Accepts only ADCConnection instances; anything else, including null, fails the instanceof
     * test and raises the JCA IllegalStateException.
     */
    public ADCInteraction(Connection con)throws ResourceException {
        if (con instanceof ADCConnection) {
            m_oConnection = (IADCConnection)con;
        } else {
            throw new javax.resource.spi.IllegalStateException("Illegal connection object detected."
                                            );
        }
    }

    /**
     * Reached through the managed connection on every call; execute uses it to get the cached
     * connection and the instance name.
     */
    public ADCManagedConnectionFactory getADCManagedConnectionFactory() {
       return m_oConnection.getADCManagedConnection().getManagedConnectionFactory();
    }

    public Connection getConnection() {
        return (Connection)m_oConnection;
    }

    /**
     * Does nothing: the interaction holds no resources, and the connection it references is left
     * open.
     */
    public void close() throws ResourceException {
    }

    /**
     * Checks run in a fixed order, and each failure has its own message: a null spec or input, a
     * spec of the wrong type, an input that is neither XMLRecord nor ObjectRecord, then an output
     * that is neither null nor XMLRecord. outRecord may be null; it is still passed on to
     * AdapterResponse.getResponse together with the result.
     */
    public boolean execute(InteractionSpec iSpec, Record inRecord,
                           Record outRecord) throws ResourceException {
        boolean result = false;         
        if (iSpec != null && inRecord != null) {
            /* Check for correct type of Interaction Spec */
            if (iSpec instanceof ADCInteractionSpec) {
                /* Check for correct type of Input Record */
            if (inRecord instanceof XMLRecord || inRecord instanceof ObjectRecord) {
                if (outRecord == null || outRecord instanceof XMLRecord) {
                    XMLRecord inputRecordXML = null;
                    ObjectRecord inputRecordObject= null;
                    // Exactly one of the two typed references is set, and the payload extraction
                    // below reads from whichever one is not null.
                    if(inRecord instanceof XMLRecord){
                        inputRecordXML = (XMLRecord)inRecord;
                    }else {
                        inputRecordObject = (ObjectRecord) inRecord;
                    }
                    ADCInteractionSpec spec =
                        (ADCInteractionSpec)iSpec;
                    //validate the interaction spec for the mandatory fields.
                    spec.validate();
                    try {                         
                        String operationType = spec.getOperationType();
                        String xmlRequest = null;
                        if(inputRecordXML != null){
                            // An XMLRecord payload is either a DOMSource, which is serialized back
                            // to text, or is cast to String. A serialization failure yields null,
                            // and the null check below turns that into the "Input Payload is
                            // null." error.
                            if(inputRecordXML.getPayloadRecordElement().getData() instanceof DOMSource){
                                xmlRequest = getStringFromDOMSource((DOMSource)inputRecordXML.getPayloadRecordElement().getData());
                            }else {
                                xmlRequest = (String)inputRecordXML.getPayloadRecordElement().getData();
                            }
                        }else {
                            // ObjectRecord payloads must already be strings; any other type is
                            // rejected with a ResourceException, which the catch below wraps
                            // again.
                            Object payload = inputRecordObject.getObjectPayloadRecordElement().getObjectPayload();
                            if(payload instanceof String){
                                xmlRequest = (String)payload;
                            }else {
                                throw new ResourceException("Input record is an ObjectRecord, but does not contain a string payload.");
                            }
                        }
                        if(LOG.isLoggable(Level.FINE)){
                            LOG.fine("**Class Loader:" +this.getClass().getClassLoader());
                            LOG.fine("**Context class loader:" +Thread.currentThread().getContextClassLoader());
                        }
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("I/P Record:" +xmlRequest);
                        if (xmlRequest == null ) {
                            throw new ResourceException("Input Payload is null.");
                        }
                        if (operationType == null || xmlRequest == null) {
                            throw new ResourceException("Interaction Spec or Record is null");
                        }    
                        // Final copies let the anonymous privileged action below capture the spec,
                        // operation type and request text.
                        final ADCInteractionSpec oADCInteractionSpec = spec;
                        final String strOperationType = operationType;
                        final String oXmlRequest = xmlRequest;
                        // The cached connection is keyed by the managed connection's user name, so
                        // all interactions for the same user share one CachedConnection.
                        final CachedConnection oCachedConnection = getADCManagedConnectionFactory().getCachedConnection(m_oConnection.getADCManagedConnection());                       
                            // Only the unit-test path sets the cached connection's context here;
                            // the privileged path uses whatever context the cached connection
                            // already holds.
                            if (m_bIsUnitTest) {
                                oCachedConnection.setContext(getADCManagedConnectionFactory().getInstanceName());
                                result=executeRequest(oCachedConnection, oADCInteractionSpec, oXmlRequest, strOperationType);
                            } else {
                                BamPrivilegedExceptionAction<Boolean> oPrivilegedAction = new BamPrivilegedExceptionAction<Boolean>() {
                                        @Override
                                        public Boolean run() throws Exception {
                                            return executeRequest(oCachedConnection,oADCInteractionSpec,oXmlRequest,strOperationType);
                                        }
                                    };                                                                   
                                // An empty instance name is replaced on the factory itself, so the
                                // default stays in place for later calls through the same factory;
                                // this happens before the action runs.
                                if (getADCManagedConnectionFactory().getInstanceName().isEmpty()) {
                                    getADCManagedConnectionFactory().setInstanceName("DefaultADCServer");
                                    LOG.log(Level.INFO,"InstanceName is Empty: Assigning DefaultADCServer");
                                }
                                // executeRequest runs with the Subject held by the cached
                                // connection, and its Boolean result is unboxed into result.
                                result = oPrivilegedAction.execute(oCachedConnection.getSubject());
                            }                        
                    } catch (Exception e) {                                                                     
                        // Every caught exception is rethrown wrapped in a new ResourceException,
                        // including ResourceExceptions raised inside the try. Only those and
                        // BatchIsFullException skip the SEVERE log here.
                        if (!(e instanceof BatchIsFullException)&& !(e instanceof ResourceException)) {
                            LOG.log(Level.SEVERE, " Exception in execute method", e);
                        }                                              
                        result = false;
                        throw new ResourceException(e);
                    }
                } else {
                    throw new ResourceException("Output Record must be instance of XMLRecord.");                                       
                }
            } else {
                throw new ResourceException("Input Record must be instance of XMLRecord or ObjectRecord.");
            }
        } else {
            throw new ResourceException("Interaction Spec must be instance of ADCInteractionSpec.");
        }
            } else {
                throw new ResourceException(iSpec == null ? "Interaction Spec is null." : "Input Record is null.");
            }
        // Reached only when no exception was thrown. The output record therefore receives the
        // outcome of a completed request, which is false when a full batch made the perform method
        // skip the message.
        AdapterResponse.getResponse(outRecord, result,m_oConnection.getRecordFactory());
        return result;
    }     
  
    /**
     * Matches the operation type case-insensitively, so "Insert" and "INSERT" both go to
     * performInsert. A type outside the four known ones returns false without touching the cache,
     * although validate rejects such types before this point.
     */
    public Boolean executeRequest(final CachedConnection oCachedConnection, final ADCInteractionSpec oADCInteractionSpec, final String oXmlRequest, final String strOperationType) throws ResourceException             
    {
        boolean oResult = false;
        if(strOperationType.equalsIgnoreCase("insert")) {
            oResult = performInsert(oCachedConnection,oADCInteractionSpec,oXmlRequest);
        }else if(strOperationType.equalsIgnoreCase("delete")) {
            oResult = performDelete(oCachedConnection,oADCInteractionSpec,oXmlRequest);
        }else if(strOperationType.equalsIgnoreCase("update")) {
            oResult =performUpdate(oCachedConnection,oADCInteractionSpec,oXmlRequest);
        }else if(strOperationType.equalsIgnoreCase("upsert")) {
            oResult =performUpsert(oCachedConnection,oADCInteractionSpec,oXmlRequest);
        }
        return new Boolean(oResult);                
    }
    
    /**
     * The two-argument form is not supported. It always throws, with the method signature as the
     * message, so callers must use the form that takes an output record.
     */
    public Record execute(InteractionSpec iSpec, Record inRecord) throws ResourceException {
        throw new ResourceException("javax.resource.cci.Interaction.execute(javax.resource.cci.InteractionSpec, javax.resource.cci.Record)");
    }  
    
    /**
     * To validate whether the incoming payload caches the latest cached data object expect the new columns
     * for first time request, For each further requests the latest cached data object will be given for payload validation.
     * 
     * @param poDataset
     * @param pStrDataObjectName
     * @param listOperations
     * @return
     * @throws ApplicationException
     */
    private boolean isRefreshCacheRequired(Dataset poDataset, String pStrDataObjectName,ArrayList<RowOperation> listOperations) throws ApplicationException {
        boolean refreshCache=false;
        // A missing dataset is an error rather than a reason to refresh: the localized
        // WebServices.NotExist message is logged and thrown. This check sits outside the try, so
        // that exception is not rewrapped.
        if(poDataset == null)
        {
            String strLogMsg=Localized.getString(RESOURCE_KEY_NAME,"WebServices.NotExist",new Object[] {pStrDataObjectName});
            LOG.log(Level.SEVERE,strLogMsg);
            throw new ApplicationException(strLogMsg);
        }
        try {
            // Returns true if any column name in any row is absent from the dataset. The break
            // leaves only the inner loop, so later rows are still scanned but cannot reset the
            // answer. For rows naming columns A and B against a dataset with only A, B is not
            // found and the result is true. An empty operation list returns false.
            for(int i=0; i < listOperations.size();i++)
            {
                RowOperation row=listOperations.get(i);
                ArrayList<NVPair> oNvPairs=(ArrayList<NVPair>)row.getColumns();
                Iterator<NVPair> oIter=oNvPairs.iterator();
                while(oIter.hasNext())
                {
                    NVPair oNamVal =oIter.next();
                    Column oColumn= poDataset.getColumn(oNamVal.getName());
                    if(oColumn==null)
                    {
                        LOG.log(Level.FINER,"Dataobject from caches does not contain the new column in payload:"+oNamVal.getName()+"");
                        refreshCache=true;
                        break;
                    }
                }
            }
        }catch (Exception e) {
            // Any failure during the scan is turned into an ApplicationException that keeps the
            // original message and cause.
            ApplicationException exception =new ApplicationException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }
        return refreshCache;
    }
            
    /**
     * Performs insert operation
     * 
     * @param oCachedConnection
     * @param spec
     * @param xmlRequest
     * @return
     * @throws ResourceException
     */
    private boolean performInsert(CachedConnection oCachedConnection,ADCInteractionSpec spec, String xmlRequest) throws ResourceException {
       if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST,"performInsert method starts");
           ADCDatasetBean dataBean = null;
           boolean result= false;                
           OperationImpl impl= new OperationImpl();
           try {
               dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName());
               Dataset oDataset = dataBean.getDataset();
               // Insert passes null keys to parseCollection, while delete, update and upsert pass
               // the spec's key CSV.
               ParsedXmlPayload oParsedPayload = impl.parseCollection(xmlRequest,null);
               ArrayList<RowOperation> listOperations = (ArrayList<RowOperation>)oParsedPayload.getRowOperations();
               
               // to validate whether the incoming payload caches the latest cached data object.
               boolean refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
               // A payload column missing from the cached dataset forces one reload with the
               // refresh flag set, and the check is repeated on the fresh dataset. If the column
               // is still absent, the payload is rejected with the localized
               // WebServices.InvalidXmlPayload.extra message, which the catch below wraps in
               // another ResourceException.
               if(refreshCacheRequired)
               {
                   if(LOG.isLoggable(Level.FINER))LOG.log(Level.FINER,"Refreshing the Cache for Dataset:"+oDataset.getDatasetName());
                   dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName(),true);
                   oDataset = dataBean.getDataset();
                   refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
                   if(refreshCacheRequired)
                   {
                       throw new ResourceException(Localized.getString(RESOURCE_KEY_NAME,"WebServices.InvalidXmlPayload.extra"));
                   }
               }
                 // The batching mode follows the spec's flag, which is true unless it was set
                 // otherwise, and is set on this OperationImpl before the insert call.
                 impl.setBatchingMode(spec.isInBatch());
               // The context comes from the cached connection; in unit-test mode execute set it to
               // the factory's instance name just before this call.
               result = impl.insertCollection(oCachedConnection.getContext(), oDataset,oParsedPayload);
               // Reached only after a successful insert, so a run of skipped messages is reported
               // and cleared once the batch accepts data again.
               resetBatchFlag(dataBean);
           } catch (Exception e) {
               result=false;
               // A full batch is absorbed, and the method returns false instead of throwing. The
               // warning is logged only for the first rejection in a run, while every rejection
               // adds one to the skipped count. For example, three rejected messages give one
               // warning and a count of 3, which resetBatchFlag reports and clears on the next
               // success. Any other exception is logged as SEVERE and rethrown wrapped.
               if (!(e instanceof BatchIsFullException)) {
                   if(LOG.isLoggable(Level.SEVERE))LOG.log(Level.SEVERE, " Exception in performInsert", e);
                  throw new ResourceException(e);
               }else {
                   if(!dataBean.isBatchFullExceptionReceived()){
                   dataBean.setBatchFullExceptionReceived(true);
                   if(LOG.isLoggable(Level.WARNING))LOG.log(Level.WARNING, " Exception in performInsert", e.getMessage());
                   }
                   dataBean.setNumberOfMessagesSkipped(dataBean.getNumberOfMessagesSkipped()+1); 
               }                         
           }
       // Logged only on a normal return; a rethrown exception skips this line.
       if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performInsert method ends:"+result);
        return result;
      }
    
    /**
     * Performs delete operation
     * 
     * @param oCachedConnection
     * @param spec
     * @param xmlRequest
     * @return
     * @throws ResourceException
     */
    private boolean performDelete(CachedConnection oCachedConnection,ADCInteractionSpec spec, String xmlRequest) throws ResourceException  {
        if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performDelete method starts");
        boolean result=false;  
        ADCDatasetBean dataBean = null;
        OperationImpl impl= new OperationImpl();
        try {
            dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName());
            Dataset oDataset = dataBean.getDataset();
            // The spec's key CSV goes both to parseCollection and, below, to deleteCollection.
            ParsedXmlPayload oParsedPayload =impl.parseCollection(xmlRequest,spec.getKeys());
            ArrayList<RowOperation> listOperations = (ArrayList<RowOperation>)oParsedPayload.getRowOperations();

            // to validate whether the incoming payload caches the latest cached data object.
            boolean refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
            // Same two-step cache check as performInsert: one forced refresh, then rejection if a
            // payload column is still unknown.
            if(refreshCacheRequired)
            {
                if(LOG.isLoggable(Level.FINER))LOG.log(Level.FINER,"Refreshing the Cache for Dataset:"+oDataset.getDatasetName());
                dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName(),true);
                oDataset = dataBean.getDataset();
                refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
                if(refreshCacheRequired)
                {
                    throw new ResourceException(Localized.getString(RESOURCE_KEY_NAME,"WebServices.InvalidXmlPayload.extra"));
                }
            }
              impl.setBatchingMode(spec.isInBatch());
            result = impl.deleteCollection(oCachedConnection.getContext(), oDataset,spec.getKeys(),oParsedPayload);
            resetBatchFlag(dataBean);
        } catch (Exception e) {
            result=false;
            // Full-batch handling matches performInsert: warn once per run, count every skipped
            // message, and return false. Any other exception is logged and rethrown wrapped.
            if (e instanceof BatchIsFullException) {
                if(!dataBean.isBatchFullExceptionReceived()){
                dataBean.setBatchFullExceptionReceived(true);  
                if(LOG.isLoggable(Level.WARNING))LOG.log(Level.WARNING, " Exception in performDelete", e.getMessage());
                }                               
                dataBean.setNumberOfMessagesSkipped(dataBean.getNumberOfMessagesSkipped()+1); 
            }else {
                if(LOG.isLoggable(Level.SEVERE))LOG.log(Level.SEVERE, " Exception in performDelete", e);
                throw new ResourceException(e);
            }
        }finally {
            // Unlike performInsert, the end is logged from finally, so it appears even when an
            // exception propagates.
            if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performDelete method ends:"+result);
        }                    
        return result;
    }
    
    /**
     * Performs update operation on the given row.
     * 
     * @param oCachedConnection
     * @param spec
     * @param xmlRequest
     * @return
     * @throws ResourceException
     */
    private boolean performUpdate(CachedConnection oCachedConnection,ADCInteractionSpec spec, String xmlRequest) throws ResourceException  {
        if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performUpdate method starts");
        boolean result=false;  
        ADCDatasetBean dataBean = null;
        OperationImpl impl= new OperationImpl();
        try {
            dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName());
            Dataset oDataset = dataBean.getDataset();
            // Keys from the spec are used for parsing and again for updateCollection below.
            ParsedXmlPayload oParsedPayload =impl.parseCollection(xmlRequest,spec.getKeys());
            ArrayList<RowOperation> listOperations = (ArrayList<RowOperation>)oParsedPayload.getRowOperations();

            // to validate whether the incoming payload caches the latest cached data object.
            boolean refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
            // Same single forced refresh and recheck as the other operations before the update is
            // attempted.
            if(refreshCacheRequired)
            {
                if(LOG.isLoggable(Level.FINER))LOG.log(Level.FINER,"Refreshing the Cache for Dataset:"+oDataset.getDatasetName());
                dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName(),true);
                oDataset = dataBean.getDataset();
                refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
                if(refreshCacheRequired)
                {
                    throw new ResourceException(Localized.getString(RESOURCE_KEY_NAME,"WebServices.InvalidXmlPayload.extra"));
                }
            }
              impl.setBatchingMode(spec.isInBatch());
            result =  impl.updateCollection(oCachedConnection.getContext(),oDataset,spec.getKeys(),oParsedPayload);
            resetBatchFlag(dataBean);
        } catch (Exception e) {
            result=false;
            // A full batch returns false and updates the skip count on the bean; other exceptions
            // are rethrown wrapped in a ResourceException.
            if (e instanceof BatchIsFullException) {
                if(!dataBean.isBatchFullExceptionReceived()){
                  dataBean.setBatchFullExceptionReceived(true);  
                  if(LOG.isLoggable(Level.WARNING))LOG.log(Level.WARNING, " Exception in performUpdate", e.getMessage());
                }                                  
                dataBean.setNumberOfMessagesSkipped(dataBean.getNumberOfMessagesSkipped()+1); 
            }else {
                if(LOG.isLoggable(Level.SEVERE))LOG.log(Level.SEVERE, " Exception in performUpdate", e);
                throw new ResourceException(e);
            }
        }finally {
            if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performUpdate method ends:"+result);
        }
        return result;
     }
    
    /**
     * Performs upsert operation on the given row.
     * 
     * @param oCachedConnection
     * @param spec
     * @param xmlRequest
     * @return
     * @throws ResourceException
     */
    private boolean performUpsert(CachedConnection oCachedConnection,ADCInteractionSpec spec, String xmlRequest) throws ResourceException  {
        if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performUpsert method starts");
        boolean result=false; 
        OperationImpl impl= new OperationImpl();
        ADCDatasetBean dataBean = null;
        try{
            dataBean =oCachedConnection.getDatasetBean(spec.getDataObjectName());
            Dataset oDataset = dataBean.getDataset();
            // Keys from the spec are used for parsing and again for upsertCollection below.
            ParsedXmlPayload oParsedPayload =impl.parseCollection(xmlRequest,spec.getKeys());
            ArrayList<RowOperation> listOperations = (ArrayList<RowOperation>)oParsedPayload.getRowOperations();

            // to validate whether the incoming payload caches the latest cached data object.
            boolean refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
            // Same single forced refresh and recheck as the other operations before the upsert is
            // attempted.
            if(refreshCacheRequired)
            {
                if(LOG.isLoggable(Level.FINER))LOG.log(Level.FINER,"Refreshing the Cache for Dataset:"+oDataset.getDatasetName());
                dataBean=oCachedConnection.getDatasetBean(spec.getDataObjectName(),true);
                oDataset = dataBean.getDataset();
                refreshCacheRequired = isRefreshCacheRequired(oDataset, spec.getDataObjectName(), listOperations);
                if(refreshCacheRequired)
                {
                    throw new ResourceException(Localized.getString(RESOURCE_KEY_NAME,"WebServices.InvalidXmlPayload.extra"));
                }
            }
              impl.setBatchingMode(spec.isInBatch());
            result =  impl.upsertCollection(oCachedConnection.getContext(),oDataset,spec.getKeys(),oParsedPayload);
            resetBatchFlag(dataBean);
        } catch (Exception e) {
            result=false;
            // A full batch returns false and updates the skip count on the bean; other exceptions
            // are rethrown wrapped in a ResourceException.
            if (e instanceof BatchIsFullException) {
                if(!dataBean.isBatchFullExceptionReceived()){
                  dataBean.setBatchFullExceptionReceived(true);  
                  if(LOG.isLoggable(Level.WARNING))LOG.log(Level.WARNING, " Exception in performUpsert", e.getMessage());
                }                                  
                dataBean.setNumberOfMessagesSkipped(dataBean.getNumberOfMessagesSkipped()+1); 
            }else {
                if(LOG.isLoggable(Level.SEVERE))LOG.log(Level.SEVERE, " Exception in performUpsert", e);
                throw new ResourceException(e);
            }
        }finally {
            if(LOG.isLoggable(Level.FINEST))LOG.log(Level.FINEST, "performUpsert method ends:"+result);                    
        }
        return result;
    }
    
    /**
     * Called after every successful operation. When a full-batch run was in progress, it logs the
     * skipped count at INFO using the ActiveDataCache bundle. It then clears both the flag and the
     * count, so the next rejection warns again.
     */
    private void resetBatchFlag(ADCDatasetBean dataBean) {        
        if (dataBean.isBatchFullExceptionReceived()) {
            if(LOG.isLoggable(Level.INFO))LOG.log(Level.INFO,Localized.getString("ActiveDataCache","DataObjects.BatchAvailableForNewRequests",new Object[] { dataBean.getNumberOfMessagesSkipped() }));
            dataBean.setBatchFullExceptionReceived(false); 
            dataBean.setNumberOfMessagesSkipped(0); 
        }
    }
       
   /**
    * Serializes the DOM source with a transformer created without a stylesheet, which copies the
    * tree unchanged into the writer. Any TransformerException, including a failure to create the
    * transformer, returns null instead of throwing.
    */
   public static String getStringFromDOMSource(DOMSource domSource){
      try {
         StringWriter  writer = new StringWriter();
         StreamResult  result = new StreamResult(writer);
         TransformerFactory tf = XmlUtil.getTransformerFactory();
         Transformer  transformer = tf.newTransformer();
         transformer.transform(domSource, result);
         return writer.toString();
      }catch(TransformerException ex){
         return null;
      }
   } 

  
  /**
   * Serializes the element the same way but lets exceptions propagate. A null element gives the
   * literal text "<null>" rather than null.
   */
  public static String toString(Element data) throws Exception {   
     if (data!=null) {
        StringWriter sw = new StringWriter();
        Transformer serializer = XmlUtil.getTransformerFactory().newTransformer();
        serializer.transform(new DOMSource(data), new StreamResult( sw));
        return sw.toString();
     }
     return "<null>";
  }

    /**
     * Warnings are not supported: callers get an exception rather than null.
     */
    public ResourceWarning getWarnings() throws ResourceException {
        throw new ResourceException("No resource warnings supported.");
    }

    /**
     * Nothing to clear, because no warnings are ever recorded.
     */
    public void clearWarnings() throws ResourceException {
    }


}
