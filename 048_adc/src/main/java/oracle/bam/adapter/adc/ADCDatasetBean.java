package oracle.bam.adapter.adc;

import oracle.bam.adc.api.datasets.Dataset;

/**
 * A bean class stores the critical information of dataset.
 */
public class ADCDatasetBean {

    /**
     * Flag to mark this Dataset is caught BatchFullException.
     */
    private boolean batchFullExceptionReceived;

    /**
     * Number of messages that been sent successfully before this batch 
     * is full.
     */
    private int numberOfMessagesSkipped;

    /**
     * The bean owns this dataset: finalize closes it, so callers should not keep using it once the
     * bean is unreachable.
     */
    private Dataset m_oDataset;

    /**
     * Constructor.
     * @param dataset The dataset object.
     */
    public ADCDatasetBean(Dataset dataset){ 
        m_oDataset = dataset;
        // A new bean starts with no batch-full state and nothing skipped.
        batchFullExceptionReceived = false;
        numberOfMessagesSkipped = 0;
    }

    /**
     * Mark the boolean flag.
     * @param batchFullExceptionReceived Flag represents whether this batch is 
     * full and unable to send message.
     */
    public void setBatchFullExceptionReceived(boolean batchFullExceptionReceived) {
        this.batchFullExceptionReceived = batchFullExceptionReceived;
    }

    /**
     * Retrieve the boolean flag.
     * @return boolean flag represents whether this batch is full 
     * and unable to send message.
     */
    public boolean isBatchFullExceptionReceived() {
        return batchFullExceptionReceived;
    }

    /**
     * Set the messages to skip.
     * @param numberOfMessagesSkipped Messages to skip.
     */
    public void setNumberOfMessagesSkipped(int numberOfMessagesSkipped) {
        this.numberOfMessagesSkipped = numberOfMessagesSkipped;
    }

    /**
     * Get the messages to skip.
     * @return Messages to skip.
     */
    public int getNumberOfMessagesSkipped() {
        return numberOfMessagesSkipped;
    }

    /**
     * Set the dataset.
     * @param dataset Dataset object. 
     */
    public void setDataset(Dataset dataset) {
        // Replacing the dataset does not close the previous one; only the dataset held at
        // finalization is closed.
        this.m_oDataset = dataset;
    }

    /**
     * Get the dataset object.
     * @return The dataset object.
     */
    public Dataset getDataset() {
        return m_oDataset;
    }

    @Override
    public void finalize() throws Throwable{
        // A null dataset is allowed and skipped at finalization.
        if (m_oDataset != null) {
            m_oDataset.close();
        }
    }

}
