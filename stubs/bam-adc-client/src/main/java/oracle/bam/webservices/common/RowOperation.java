// Stand-in for the monitoring server's XML payload operations, so that 048_adc runs here.
package oracle.bam.webservices.common;

import java.util.ArrayList;
import java.util.List;

/** One row of a payload: its columns, and the operation and keys the row element names, if any. */
public class RowOperation
{
    private final String m_strOperation;
    private final String m_strKeys;
    private final ArrayList<NVPair> m_oColumns = new ArrayList<NVPair>();

    public RowOperation(String strOperation, String strKeys)
    {
        m_strOperation = strOperation;
        m_strKeys = strKeys;
    }

    public String getOperation()
    {
        return m_strOperation;
    }

    public String getKeys()
    {
        return m_strKeys;
    }

    public List<NVPair> getColumns()
    {
        return m_oColumns;
    }
}
