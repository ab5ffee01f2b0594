/*
 * Pairs a SOAP batch processor with two items of caller state: whether a batch-full exception has
 * been received, and how many messages were skipped. The bean only stores these values and has no
 * logic of its own.
 */
package oracle.bam.adapter.adc.soap;

public class SOAPBatchProcessorBean {
    private SOAPBatchProcessor m_oBatchProcessor;

    /**
     * The flag starts as false and the skip count as zero, which are Java's field defaults, until
     * a setter changes them.
     */
    public SOAPBatchProcessorBean(SOAPBatchProcessor processor) {
        this.m_oBatchProcessor = processor;
    }
    // this boolean corresponds to whether a batch full exception has been received
    private boolean batchFullExceptionReceived;
    
    // this integer corresponds to the number of messages skipped
    private int numberOfMessagesSkipped;
    
    
    public void setBatchFullExceptionReceived(boolean batchFullExceptionReceived) {
        this.batchFullExceptionReceived = batchFullExceptionReceived;
    }

    public boolean isBatchFullExceptionReceived() {
        return batchFullExceptionReceived;
    }

    /**
     * The count is stored exactly as given and the bean never increments it, so a caller must read
     * it, add to it and set it back.
     */
    public void setNumberOfMessagesSkipped(int numberOfMessagesSkipped) {
        this.numberOfMessagesSkipped = numberOfMessagesSkipped;
    }

    public int getNumberOfMessagesSkipped() {
        return numberOfMessagesSkipped;
    }

    public void setBatchProcessor(SOAPBatchProcessor m_oBatchProcessor) {
        this.m_oBatchProcessor = m_oBatchProcessor;
    }

    public SOAPBatchProcessor getBatchProcessor() {
        return m_oBatchProcessor;
    }
}
