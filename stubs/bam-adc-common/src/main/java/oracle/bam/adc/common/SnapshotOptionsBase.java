// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;

/** How many rows a snapshot takes (0: all). */
public class SnapshotOptionsBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_iMaxRows;

    public int getMaxRows()
    {
        return m_iMaxRows;
    }

    public void setMaxRows(int iMaxRows)
    {
        m_iMaxRows = iMaxRows;
    }
}
