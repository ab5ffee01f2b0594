// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common.batching;

import java.io.Serializable;
import java.util.Map;

/** One row operation of a batch: insert, update, upsert or delete, its row and its key columns. */
public class BatchEntry implements Serializable
{
    private static final long serialVersionUID = 1L;

    public enum Operation { Insert, Update, Upsert, Delete }

    private final Operation m_eOperation;
    private final Map<String, Object> m_oRow;
    private final String[] m_strKeys;

    public BatchEntry(Operation eOperation, Map<String, Object> oRow, String[] strKeys)
    {
        m_eOperation = eOperation;
        m_oRow = oRow;
        m_strKeys = strKeys;
    }

    public Operation getOperation()
    {
        return m_eOperation;
    }

    public Map<String, Object> getRow()
    {
        return m_oRow;
    }

    public String[] getKeys()
    {
        return m_strKeys;
    }
}
