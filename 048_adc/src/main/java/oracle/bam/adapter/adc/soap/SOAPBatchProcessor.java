package oracle.bam.adapter.adc.soap;

import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bam.common.batching.Batch;
import oracle.bam.common.batching.BatchProcessor;
import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;
import oracle.bam.common.logging.Log;
import oracle.bam.system.xml.util.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is derived from class BatchProcessor, and will
 * be used as a mechanism to batch the messages sent to BAM through SOAP.
 */
public class SOAPBatchProcessor
 extends BatchProcessor<SOAPPayloadBean>
{
    private static Logger s_oLogger = Logger.getLogger(SOAPBatchProcessor.class.getName());

    /**
     * Default value into configuration to pool the size of pending calls.
     */
    private static final int DEFAULT_PENDING_CALLS_LIMIT = 10;
    /**
     * Default value into configuration to pool the number of rows per batch lower limit.
     */
    private static final int DEFAULT_ROWS_PER_BATCH_LOWER_LIMIT = 1000;
    /**
     * Default value into configuration to pool the number of rows per batch upper limit.
     */
    private static final int DEFAULT_ROWS_PER_BATCH_UPPER_LIMIT = 5000;
    /**
     * Default value into configuration to pool the batch timeout.
     */
    private static final int DEFAULT_BATCH_TIMEOUT = 5000;
    /**
     * Default value into configuration for the number of rows per flush on demand.
     */
    private static final int DEFAULT_ROWS_PER_FLUSH_ON_DEMAND = 1000;
    /**
     * Default value into configuration for the retry interval.
     */
    private static final long DEFAULT_RETRY_INTERVAL = 30000;
    /**
     * Default value into configuration for the maximum retry time interval.
     */
    private static final long DEFAULT_MAX_RETRY_INTERVAL = 3600000;
    /**
     * Default value into configuration for maximum number of retries to try.
     */
    private static final int DEFAULT_MAXIMUM_RETRIES = Integer.MAX_VALUE;
    /**
     * Default value into configuration for whether to suspend on disconnect.
     */
    private static final boolean DEFAULT_SUSPEND_ON_DISCONNECT = false;
    /**
     * Default value into configuration for whether to block when the batch is full.
     */
    private static final boolean DEFAULT_BLOCK_ON_BATCH_FULL = true;
    /**
     * Used only as the fallback for THREAD_PRIORITY_PARAM_NAME.
     */
    private static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY;

    /**
     * This will hold the constant into the Configuration Item regarding the pool size of pending calls.
     */
    private static final ConfigParameterName PENDING_CALLS_LIMIT_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_Limit_PendingCalls");
    /**
     * This will hold the constant into the Configuration Item regarding the number of rows per batch lower limit.
     */
    private static final ConfigParameterName ROWS_PER_BATCH_LOWER_LIMIT_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_Limit_Lower");
    /**
     * This will hold the constant into the Configuration Item regarding the number of rows per batch upper limit.
     */
    private static final ConfigParameterName ROWS_PER_BATCH_UPPER_LIMIT_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_Limit_Upper");
    /**
     * This will hold the constant into the Configuration Item regarding the timeout value for the a Batch into the queue.
     */
    private static final ConfigParameterName BATCH_TIMEOUT_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_Timeout");
    /**
     * This will hold the constant into the Configuration Item regarding the number of rows per flush on demand.
     */
    private static final ConfigParameterName ROWS_PER_FLUSH_ON_DEMAND_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_FlushOnDemand_Limit");
    /**
     * This will hold the constant into the Configuration Item regarding the interval for retry in case of failure of sending the batch.
     */
    private static final ConfigParameterName RETRY_INTERVAL_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_RetryInterval");
    /**
     * This will hold the constant into the Configuration Item regarding the maximum retry interval.
     */
    private static final ConfigParameterName MAX_RETRY_INTERVAL_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_MaxRetryInterval");

    /**
     * This will hold the constant into the Configuration Item regarding me maximum number of retries to try sending the batch.
     */
    private static final ConfigParameterName MAXIMUM_RETRIES_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_MaximumRetries");
    /**
     * This will hold the constant into the Configuration Item regarding the flag to suspend the batch processor if we get disconnected
     */
    private static final ConfigParameterName SUSPEND_ON_DISCONNECT_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_SuspendOnDisconnect");
    /**
     * This will hold the constant into the Configuration Item regarding the block on batch full.
     */
    private static final ConfigParameterName BLOCK_ON_BATCH_FULL_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_BlockOnBatchFull");
    /**
     * This will hold the constant into the Configuration Item regarding the thread priority
     */
    private static final ConfigParameterName THREAD_PRIORITY_PARAM_NAME = new ConfigParameterName("Adapter_SOAP_Batching_ThreadPriority");


    /**
     * These static values are read from Configuration once, when the class is first loaded, so
     * later configuration changes reach only a restarted JVM; a missing entry falls back to the
     * matching DEFAULT_ constant.
     */
    private static int s_iPendingCallsLimit =
        Configuration.getInstance().getIntParameterValue(PENDING_CALLS_LIMIT_PARAM_NAME, DEFAULT_PENDING_CALLS_LIMIT);
    private static int s_iRowsPerBatchLowerLimit =
        Configuration.getInstance().getIntParameterValue(ROWS_PER_BATCH_LOWER_LIMIT_PARAM_NAME, DEFAULT_ROWS_PER_BATCH_LOWER_LIMIT);
    private static int s_iRowsPerBatchUpperLimit =
        Configuration.getInstance().getIntParameterValue(ROWS_PER_BATCH_UPPER_LIMIT_PARAM_NAME, DEFAULT_ROWS_PER_BATCH_UPPER_LIMIT);
    /**
     * Although named like a long, the timeout is read and stored as an int and passed to
     * setBatchTimeout as such.
     */
    private static int s_lBatchTimeout =
        Configuration.getInstance().getIntParameterValue(BATCH_TIMEOUT_PARAM_NAME, DEFAULT_BATCH_TIMEOUT);
    private static int s_iRowsPerFlushOnDemand =
        Configuration.getInstance().getIntParameterValue(ROWS_PER_FLUSH_ON_DEMAND_PARAM_NAME, DEFAULT_ROWS_PER_FLUSH_ON_DEMAND);
    private static long s_lRetryInterval =
        Configuration.getInstance().getLongParameterValue(RETRY_INTERVAL_PARAM_NAME, DEFAULT_RETRY_INTERVAL);
    private static long s_lMaxRetryInterval =
        Configuration.getInstance().getLongParameterValue(MAX_RETRY_INTERVAL_PARAM_NAME, DEFAULT_MAX_RETRY_INTERVAL);
    /**
     * Defaults to Integer.MAX_VALUE, which in practice means retrying without a count limit.
     */
    private static int s_iMaximumRetries =
        Configuration.getInstance().getIntParameterValue(MAXIMUM_RETRIES_PARAM_NAME, DEFAULT_MAXIMUM_RETRIES);
    private static boolean s_bSuspendOnDisconnect =
        Configuration.getInstance().getBoolParameterValue(SUSPEND_ON_DISCONNECT_PARAM_NAME, DEFAULT_SUSPEND_ON_DISCONNECT);
    private static boolean s_bBlockOnBatchFull =
        Configuration.getInstance().getBoolParameterValue(BLOCK_ON_BATCH_FULL_PARAM_NAME, DEFAULT_BLOCK_ON_BATCH_FULL);
    /**
     * Defaults to Thread.NORM_PRIORITY; a configured value outside the range Thread accepts is
     * passed through unchanged.
     */
    private static int s_iThreadPriority =
        Configuration.getInstance().getIntParameterValue(THREAD_PRIORITY_PARAM_NAME, DEFAULT_THREAD_PRIORITY);
   
    /**
     * Not static
     */
    private  String m_oDescription = null;   

    /**
     * Kept only so getters can hand them back; the proxy receives its own copies of the
     * credentials in the constructor.
     */
    private String m_strUserName; 
    private String m_strPassword;
   
    /**
     * Every instance logs through the same class-wide logger.
     */
    protected Logger getLogger()
    {
        return s_oLogger;
    }
    
    /**
     * This description will be used on logging operations
     * @return m_oDescription The description will be using throughout the logger from this class.
     */
    public String getDescription()
    {
        return m_oDescription;
    }

    /**
     * Returns the current userName used to connect to BAM SOAP.
     * @return m_strUserName The batch processor user name.
     */
    public String getUserName()
    {
        return m_strUserName;
    }

    /**
     * Returns the current password used to connect to BAM SOAP.
     * @return m_strPassword The batch processor user password.
     */
    public String getPassword()
    {
        return m_strPassword;
    }
    /**
     * Returns the current dataObjectName used to connect to BAM SOAP.
     * @return dataObjectName The data object name.
     */   
    public String getDataObjectName() {
        return dataObjectName;
    }
    /**
     * Create a new SOAP batch for this processor.
     * @return A new batch entity.
     */
    protected Batch<SOAPPayloadBean> newBatch()
    {
        // Each new batch keeps a reference back to this processor.
        return new SOAPBatch(this);
    }

    /**
     * Null only until the constructor finishes; after that it holds the dispatch built for this
     * processor's endpoint.
     */
    protected DOOperationsDispatch getProxy()
    {
        return m_oProxy;
    }
    /**
     * Proxy used to send the requests to BAM SOAP.
     */
    private DOOperationsDispatch m_oProxy = null;

    /**
     * data object name thru which messages from this particular adapter is being processed.
     */
    private String dataObjectName;
    
    /**
     * Setter for dataObjectName to be used while making call to SOAP Operations.
     * @param dataObjectName 
     */
    public void setDataObjectName(String dataObjectName) {
        this.dataObjectName = dataObjectName;
    }

    /**
     * This is the constructor for the Batch Processor. It will initialize and handle internal operation to
     * start the behavior of batching.
     * @param strHostName The host name to connect once the batching already are ready.
     * @param strPortNumber The port number.
     * @param isHTTPSEnabled "true" to use https for the endpoint, otherwise http is used.
     * @param strUserName The user name used to connect.
     * @param strPassword The password used to connect with the previous user name.
     */
    public SOAPBatchProcessor(String strHostName, String strPortNumber, String isHTTPSEnabled, String strUserName, String strPassword)
    {
        // Set up the communication details for the BAM API.
        m_strUserName = strUserName;
        m_strPassword = strPassword;

        // Set up the defaults for the batch processor property settings
        setPendingCallsLimit(s_iPendingCallsLimit);
        // Lower and upper row limits are passed on without checking that lower does not exceed
        // upper.
        setRowsPerBatchLowerLimit(s_iRowsPerBatchLowerLimit);
        setRowsPerBatchUpperLimit(s_iRowsPerBatchUpperLimit);
        setBatchTimeout(s_lBatchTimeout);
        setRowsPerFlushOnDemand(s_iRowsPerFlushOnDemand);
        setRetryInterval(s_lRetryInterval);
        setMaxRetryInterval(s_lMaxRetryInterval);
        setMaximumRetries(s_iMaximumRetries);
        setSuspendOnDisconnect(s_bSuspendOnDisconnect);
        setBlockOnBatchFull(s_bBlockOnBatchFull);
        setThreadPriority(s_iThreadPriority);
        
        // Create the description entry for this batch processor.
        m_oDescription = "HOST[" + strHostName + "] PORT[" + strPortNumber + "]";       

        String strEndPointURL =
            "://" + strHostName + ":" + strPortNumber + "/OracleBAMWS/WebServices/DataObjectOperationsByID?WSDL";
        // Only the text "true", in any letter case, selects https; null or any other value falls
        // back to http.
        if(isHTTPSEnabled != null && isHTTPSEnabled.equalsIgnoreCase("true")) {
            strEndPointURL ="https"+strEndPointURL;
        } else {
            strEndPointURL ="http"+strEndPointURL;
        }
        // The proxy is built last, after all batching settings are applied, and uses the complete
        // URL.
        m_oProxy = new DOOperationsDispatch(strEndPointURL, strUserName, strPassword);
        // Output any message conveying that a batch processor has been connected.
        if(getLogger().isLoggable(Level.FINE))
            getLogger().log(Level.FINE, Log.tid() + this + "Created for endpoint " + strEndPointURL);
    }
    
    /**
     * This will check the data object xml element that comes to the batch processor bean.
     * in the case that the element comes as DataObjectAsElementCollection then we must get one element more
     * over the immediate child until we get the pretended DataObjectAsElement tag.
     * @param oElement The data object as element received inside the payload from the message just sent
     * to the adapter.
     * @return returns the first child element of a collection, the element itself otherwise,
     * or null if the collection has no child element.
     * @throws Exception declared for callers; not raised here.
     */
    public static Element getNextElement(Element oElement) throws Exception {
        // A tag name containing "Collection" anywhere, not just at the end, is treated as a
        // collection wrapper.
        String strElementName = oElement.getTagName();
        Element oElementTag = null;
        if( strElementName != null && (strElementName).indexOf("Collection") > -1 ) {
            NodeList list = oElement.getChildNodes();
            // Text, comment and whitespace nodes are skipped; only the first element child is
            // returned, and later siblings are ignored.
            for (int i = 0; i < list.getLength(); i++) {
                Node oNode = list.item(i);
                if (oNode.getNodeType() == Node.ELEMENT_NODE) {
                   oElementTag = (Element) oNode;
                   break;
                }
            }   
        }else {
            // A non-collection element is returned as is, so the result is never null on this
            // branch.
            oElementTag = oElement;
        }
        return oElementTag;
    }
    
    /**
     * This will serialize the element into its string format. Just used internally by the batch class. 
     * @param data Element to transform into and xml String represention.
     * @return returns the String represention of the Element instance received as parameter.
     * @throws java.lang.Exception
     */
    public static String toString(Element data) throws Exception {
        // A null element gives the literal text "<null>" rather than an exception.
        if (data != null) {
            Transformer transform = XmlUtil.getTransformerFactory().newTransformer();
            StringWriter outputString = new StringWriter();
            transform.transform(new DOMSource(data), new StreamResult(outputString));
            String result = outputString.toString();
            // Drops everything up to and including the first "?>", the XML declaration the
            // transformer writes. With no "?>", indexOf gives -1 and adding 2 starts at index 1,
            // cutting the first character.
            String response = result.substring(result.indexOf("?>") + 2, result.length());
            // Trimming removes the line break the transformer may leave after the declaration.
            return response.trim();
        } else {
            return "<null>";
        }
    }
}
