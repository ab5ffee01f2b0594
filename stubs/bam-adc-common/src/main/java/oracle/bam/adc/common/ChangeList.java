// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Row changes seen by a viewset with active data on: each is an operation name and the row. */
public class ChangeList implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static class Change implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String m_strOperation;
        private final Map<String, Object> m_oRow;

        public Change(String strOperation, Map<String, Object> oRow)
        {
            m_strOperation = strOperation;
            m_oRow = oRow;
        }

        public String getOperation()
        {
            return m_strOperation;
        }

        public Map<String, Object> getRow()
        {
            return m_oRow;
        }
    }

    private final ArrayList<Change> m_oChanges = new ArrayList<Change>();

    public void add(Change oChange)
    {
        m_oChanges.add(oChange);
    }

    public List<Change> getChanges()
    {
        return m_oChanges;
    }
}
