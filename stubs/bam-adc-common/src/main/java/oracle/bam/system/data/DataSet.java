// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.system.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The tables of a query result. */
public class DataSet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ArrayList<DataTable> m_oTables = new ArrayList<DataTable>();

    public List<DataTable> getTables()
    {
        return m_oTables;
    }
}
