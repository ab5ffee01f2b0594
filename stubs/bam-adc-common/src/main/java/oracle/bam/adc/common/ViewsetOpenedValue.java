// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;

/** What opening a viewset gives back: its id and its row count then. */
public class ViewsetOpenedValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_strViewsetID;
    private final long m_lCount;

    public ViewsetOpenedValue(String strViewsetID, long lCount)
    {
        m_strViewsetID = strViewsetID;
        m_lCount = lCount;
    }

    public String getViewsetID()
    {
        return m_strViewsetID;
    }

    public long getCount()
    {
        return m_lCount;
    }
}
