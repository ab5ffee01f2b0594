// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.middleware.persistence;

import java.util.LinkedHashMap;

import oracle.bam.adc.api.datasets.Column;
import oracle.bam.adc.api.datasets.Dataset;
import oracle.bam.adc.api.util.Context;

/** Loads data objects by their full name (e.g. /Samples/Employees) through a context. */
public class DataObjects
{
    private final Context m_oContext;
    private Dataset m_oCurrent;

    public DataObjects(Context oContext)
    {
        m_oContext = oContext;
    }

    /** Loads the data object; false when the server has none of that name. */
    public boolean loadByFullName(final String strFullName, boolean bLoadDataset) throws Exception
    {
        if (!m_oContext.call(s -> s.exists(strFullName)))
            return false;
        String strSchema = m_oContext.call(s -> s.getDatasetSchema(strFullName));
        LinkedHashMap<String, Column> oColumns = new LinkedHashMap<String, Column>();
        for (String c : strSchema.split(","))
            if (!c.isEmpty())
            {
                int i = c.lastIndexOf(':');
                oColumns.put(c.substring(0, i), new Column(c.substring(0, i), c.substring(i + 1)));
            }
        m_oCurrent = bLoadDataset ? new Dataset(m_oContext, strFullName, oColumns) : null;
        return true;
    }

    public Dataset getCurrentDataset()
    {
        return m_oCurrent;
    }
}
