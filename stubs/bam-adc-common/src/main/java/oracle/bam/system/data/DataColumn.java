// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.system.data;

import java.io.Serializable;

/** A column: name and the Java class name of its values. */
public class DataColumn implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_strName;
    private final String m_strType;

    public DataColumn(String strName, String strType)
    {
        m_strName = strName;
        m_strType = strType;
    }

    public DataColumn(String strName, Class<?> oType)
    {
        this(strName, oType.getName());
    }

    public String getName()
    {
        return m_strName;
    }

    public String getType()
    {
        return m_strType;
    }
}
