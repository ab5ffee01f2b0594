// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;

/** Options of a viewset: the columns it groups by, outermost first. */
public class ViewsetOptions implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String[] m_strGroupColumns = new String[0];

    public String[] getGroupColumns()
    {
        return m_strGroupColumns;
    }

    public void setGroupColumns(String... strGroupColumns)
    {
        m_strGroupColumns = strGroupColumns;
    }
}
