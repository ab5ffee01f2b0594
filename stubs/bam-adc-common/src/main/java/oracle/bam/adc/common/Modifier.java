// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the rows of one data set: those whose columns equal every value of the filter (all rows
 * when the filter is empty).
 */
public class Modifier implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_strDatasetID;
    private final LinkedHashMap<String, Object> m_oFilter = new LinkedHashMap<String, Object>();

    public Modifier(String strDatasetID)
    {
        m_strDatasetID = strDatasetID;
    }

    public Modifier(String strDatasetID, Map<String, Object> oFilter)
    {
        this(strDatasetID);
        if (oFilter != null)
            m_oFilter.putAll(oFilter);
    }

    public String getDatasetID()
    {
        return m_strDatasetID;
    }

    public Map<String, Object> getFilter()
    {
        return m_oFilter;
    }

    public boolean matches(Map<String, Object> row)
    {
        for (Map.Entry<String, Object> e : m_oFilter.entrySet())
        {
            Object v = row.get(e.getKey());
            if (v == null ? e.getValue() != null : !v.equals(e.getValue()))
                return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "Modifier[" + m_strDatasetID + " " + m_oFilter + "]";
    }
}
