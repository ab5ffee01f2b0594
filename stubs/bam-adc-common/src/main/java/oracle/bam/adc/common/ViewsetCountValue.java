// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;

/** Row count of a viewset. */
public class ViewsetCountValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final long m_lCount;

    public ViewsetCountValue(long lCount)
    {
        m_lCount = lCount;
    }

    public long getCount()
    {
        return m_lCount;
    }
}
