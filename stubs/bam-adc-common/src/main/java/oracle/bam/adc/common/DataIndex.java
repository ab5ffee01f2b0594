// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;

/** A named index over columns of a data set. */
public class DataIndex implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_strName;
    private final String[] m_strColumns;

    public DataIndex(String strName, String... strColumns)
    {
        m_strName = strName;
        m_strColumns = strColumns;
    }

    public String getName()
    {
        return m_strName;
    }

    public String[] getColumns()
    {
        return m_strColumns;
    }
}
