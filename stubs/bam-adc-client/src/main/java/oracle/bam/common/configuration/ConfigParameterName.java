// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.configuration;

/** The name of a configuration parameter. */
public class ConfigParameterName
{
    private final String m_strName;

    public ConfigParameterName(String strName)
    {
        m_strName = strName;
    }

    public String getName()
    {
        return m_strName;
    }

    @Override
    public String toString()
    {
        return m_strName;
    }
}
