// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.system;

import java.io.Serializable;

/** A long passed by reference: the callee sets it. */
public class LongByRef implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long m_lValue;

    public long getValue()
    {
        return m_lValue;
    }

    public void setValue(long lValue)
    {
        m_lValue = lValue;
    }
}
