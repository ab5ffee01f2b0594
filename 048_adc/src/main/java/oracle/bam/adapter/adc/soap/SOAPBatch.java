package oracle.bam.adapter.adc.soap;

import java.util.logging.Level;

import oracle.bam.common.batching.Batch;
import oracle.bam.common.logging.Log;

/**
 * This is the class for actually sending the 
 * SOAPPayloadBeans of a batch to the Data Object.
 * This class extends Batch.
 * Majority of the work is done by the Batch class.
 */
public class SOAPBatch extends Batch<SOAPPayloadBean> {

    /**
     * This is kept as its own typed field so flush can reach processor methods that the Batch base
     * class does not expose.
     */
    private SOAPBatchProcessor m_oBatchProcessor = null;

    protected SOAPBatch(final SOAPBatchProcessor in_oBatchProcessor) {
        super(in_oBatchProcessor);
        m_oBatchProcessor = in_oBatchProcessor;

    }

    /**
     * Every entry is joined into one <payload> document and sent in a single batch call. The
     * return value is the number of operations sent.
     */
    protected int flush() throws Exception {
        int iCountOperations = 0;
        String strDataObjectName = null;
        m_oBatchProcessor.getUserName();
        m_oBatchProcessor.getPassword();

        StringBuffer oPayload = new StringBuffer();

        // Start with the payload tag as the message being passed
        oPayload.append("<payload>");

        // The payloads are concatenated in entry order with no separator, so each payload must be
        // a complete element.
        for (int i = 0; i < getSize(); i++) {
            SOAPPayloadBean data = getEntry(i);

            // the data object of the first entry is used for the whole batch
            if (strDataObjectName == null)
                strDataObjectName = data.getInteractionSpec().getDataObjectName();

            oPayload.append(data.getPayload());
        }

        // Terminate the payload with the /payload tag
        oPayload.append("</payload>");

        if (m_oBatchProcessor.getLogger().isLoggable(Level.FINEST)) {
            m_oBatchProcessor.getLogger().log(Level.FINEST,
                                              Log.tid() + 
                                              "FLUSHING: BATCH[" + getSerialNumber() + "] SIZE[" + getSize() + 
                                              "] DATA OBJECT[" + strDataObjectName + "] PAYLOAD[" + oPayload.toString() + "]");
        }

        DOOperationsDispatch oProxy = m_oBatchProcessor.getProxy();
        // A false result from the service or an exception from batch stops the size from being
        // counted as sent.
        Boolean bResult = oProxy.batch(strDataObjectName, oPayload.toString());

        if (bResult)
        iCountOperations = getSize();

        return iCountOperations;
    }
}
