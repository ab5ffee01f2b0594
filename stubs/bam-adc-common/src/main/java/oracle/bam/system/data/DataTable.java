// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.system.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A named table: its columns and, for a query result, its rows. */
public class DataTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_strName;
    private final ArrayList<DataColumn> m_oColumns = new ArrayList<DataColumn>();
    private final ArrayList<Map<String, Object>> m_oRows = new ArrayList<Map<String, Object>>();

    public DataTable(String strName, DataColumn... oColumns)
    {
        m_strName = strName;
        m_oColumns.addAll(Arrays.asList(oColumns));
    }

    public String getName()
    {
        return m_strName;
    }

    public List<DataColumn> getColumns()
    {
        return m_oColumns;
    }

    public List<Map<String, Object>> getRows()
    {
        return m_oRows;
    }
}
