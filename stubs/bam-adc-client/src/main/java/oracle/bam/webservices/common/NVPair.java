// Stand-in for the monitoring server's XML payload operations, so that 048_adc runs here.
package oracle.bam.webservices.common;

/** A column name and the text of its value. */
public class NVPair
{
    private final String m_strName;
    private final String m_strValue;

    public NVPair(String strName, String strValue)
    {
        m_strName = strName;
        m_strValue = strValue;
    }

    public String getName()
    {
        return m_strName;
    }

    public String getValue()
    {
        return m_strValue;
    }
}
