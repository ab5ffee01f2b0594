// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.adc.api.datasets;

import java.math.BigDecimal;

/** A column of a data set: name and value type (a Java class name). */
public class Column
{
    private final String m_strName;
    private final String m_strType;

    public Column(String strName, String strType)
    {
        m_strName = strName;
        m_strType = strType;
    }

    public String getName()
    {
        return m_strName;
    }

    public String getType()
    {
        return m_strType;
    }

    /** The value of this column's type that the text stands for. */
    public Object valueOf(String strText)
    {
        if (strText == null)
            return null;
        String s = strText.trim();
        switch (m_strType)
        {
            case "java.lang.Integer": return Integer.valueOf(s);
            case "java.lang.Long": return Long.valueOf(s);
            case "java.lang.Double": return Double.valueOf(s);
            case "java.lang.Float": return Float.valueOf(s);
            case "java.lang.Boolean": return Boolean.valueOf(s);
            case "java.math.BigDecimal": return new BigDecimal(s);
            default: return strText;
        }
    }
}
