/*
 * Holds the per-call settings the interaction reads: operation type, data object name, key CSV and
 * batching flag. validate checks that the name and type are usable before any work starts.
 */
package oracle.bam.adapter.adc;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

public class ADCInteractionSpec implements InteractionSpec {
    private static final long serialVersionUID = 1L;
    private String m_strOperationType;
    private String m_strDataObjectName;
    private String m_strKeysCSV;
    /**
     * Batching is on unless set off; the interaction passes this flag to the operation's batching
     * mode.
     */
    private boolean bBatch =true;
    
    
    public boolean isInBatch() {
        return bBatch;
    }

    public void setInBatch(boolean enableBatching) {
        this.bBatch =enableBatching;
    }

    public String getDataObjectName() {
        return m_strDataObjectName;
    }

    public void setDataObjectName(String dataObjectName) {
        this.m_strDataObjectName = dataObjectName;
    }

    public String getOperationType() {
        return m_strOperationType;
    }

    public void setOperationType(String operationType) {
        this.m_strOperationType = operationType;
    }

    public String getKeys() {
        return m_strKeysCSV;
    }

    public void setKeys(String strKeys) {
        this.m_strKeysCSV = strKeys;
    }

    /**
     * Rejects a null or empty data object name first, then a null, empty or unknown operation
     * type, each with its own message.
     */
    public void validate() throws ResourceException {
        // check for DO Name.        
        if ((m_strDataObjectName == null) || m_strDataObjectName.equals("")) {
            throw new ResourceException("Invalid data object name in the interaction spec.");
        }
        // check for operation type
        if ((m_strOperationType == null) || m_strOperationType.equals("") ||
            !validOperationType(m_strOperationType)) {
            throw new ResourceException("Invalid operation type in the interaction spec.");
        }
    }

    /**
     * Case-insensitive, so "UPSERT" passes. A null argument would throw here, and validate tests
     * for null before calling it.
     */
    public boolean validOperationType(String strOperationType) {
        boolean valid = true;
        // Compare the operation type case-insensitively.
        if (!strOperationType.equalsIgnoreCase("insert") &&
            !strOperationType.equalsIgnoreCase("update") &&
            !strOperationType.equalsIgnoreCase("upsert") &&
            !strOperationType.equalsIgnoreCase("delete")) {
            valid = false;
            
        }  
        return valid;
    }

}
