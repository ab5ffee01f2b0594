// Stand-in for the monitoring server's XML payload operations, so that 048_adc runs here.
package oracle.bam.webservices.common;

import java.util.ArrayList;
import java.util.List;

/** A parsed payload: its rows and the key columns it was parsed with. */
public class ParsedXmlPayload
{
    private final ArrayList<RowOperation> m_oRows = new ArrayList<RowOperation>();
    private final String[] m_strKeys;

    public ParsedXmlPayload(String[] strKeys)
    {
        m_strKeys = strKeys;
    }

    public List<RowOperation> getRowOperations()
    {
        return m_oRows;
    }

    public String[] getKeys()
    {
        return m_strKeys;
    }
}
