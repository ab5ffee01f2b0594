// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.adc.api.datasets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bam.adc.api.util.Context;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.batching.BatchEntry;
import oracle.bam.common.batching.Batch;
import oracle.bam.common.batching.BatchProcessor;
import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;

/**
 * A data set (data object) of the data cache as a client sees it: its columns, row operations
 * sent at once, and a batch processor that sends batched row operations with processBatch.
 */
public class Dataset
{
    private static final ConfigParameterName LOWER = new ConfigParameterName("ActiveDataCache_Datasets_Batching_Limit_Lower");
    private static final ConfigParameterName UPPER = new ConfigParameterName("ActiveDataCache_Datasets_Batching_Limit_Upper");
    private static final ConfigParameterName PENDING = new ConfigParameterName("ActiveDataCache_Datasets_Batching_Limit_PendingCalls");
    private static final ConfigParameterName TIMEOUT = new ConfigParameterName("ActiveDataCache_Datasets_Batching_Timeout");
    private static final ConfigParameterName BLOCK = new ConfigParameterName("ActiveDataCache_Datasets_Batching_BlockOnBatchFull");

    private final Context m_oContext;
    private final String m_strName;
    private final LinkedHashMap<String, Column> m_oColumns;
    private BatchProcessor<BatchEntry> m_oBatchProcessor;

    public Dataset(Context oContext, String strName, LinkedHashMap<String, Column> oColumns)
    {
        m_oContext = oContext;
        m_strName = strName;
        m_oColumns = oColumns;
    }

    public String getDatasetName()
    {
        return m_strName;
    }

    /** The column of this name, or null. */
    public Column getColumn(String strName)
    {
        return m_oColumns.get(strName);
    }

    public synchronized BatchProcessor<BatchEntry> getBatchProcessor()
    {
        if (m_oBatchProcessor == null)
        {
            Configuration c = Configuration.getInstance();
            m_oBatchProcessor = new BatchProcessor<BatchEntry>()
            {
                @Override
                protected Batch<BatchEntry> newBatch()
                {
                    return new Batch<BatchEntry>(this)
                    {
                        @Override
                        protected int flush() throws Exception
                        {
                            final BatchEntry[] oEntries = new BatchEntry[getSize()];
                            for (int i = 0; i < oEntries.length; i++)
                                oEntries[i] = getEntry(i);
                            final Object[] oColumns = m_oColumns.keySet().toArray();
                            return m_oContext.call(s -> s.processBatch(m_strName, oColumns, oEntries, 0));
                        }
                    };
                }

                @Override
                public String getDescription()
                {
                    return "DATASET[" + m_strName + "]";
                }
            };
            m_oBatchProcessor.setRowsPerBatchLowerLimit(c.getIntParameterValue(LOWER, 1000));
            m_oBatchProcessor.setRowsPerBatchUpperLimit(c.getIntParameterValue(UPPER, 5000));
            m_oBatchProcessor.setPendingCallsLimit(c.getIntParameterValue(PENDING, 10));
            m_oBatchProcessor.setBatchTimeout(c.getIntParameterValue(TIMEOUT, 5000));
            m_oBatchProcessor.setBlockOnBatchFull(c.getBoolParameterValue(BLOCK, true));
        }
        return m_oBatchProcessor;
    }

    public long insert(final Map<String, Object> oRow) throws Exception
    {
        return m_oContext.call(s -> s.insert(m_strName, oRow, 0));
    }

    public void update(final String[] strKeys, final Map<String, Object> oRow) throws Exception
    {
        m_oContext.call(s -> { s.update(m_strName, rows(oRow), strKeys, 0); return null; });
    }

    public void upsert(final String[] strKeys, final Map<String, Object> oRow) throws Exception
    {
        m_oContext.call(s -> { s.upsert(m_strName, rows(oRow), strKeys, null, 0); return null; });
    }

    /** Deletes the rows whose key columns hold the row's values. */
    public long delete(String[] strKeys, Map<String, Object> oRow) throws Exception
    {
        LinkedHashMap<String, Object> oFilter = new LinkedHashMap<String, Object>();
        for (String k : strKeys)
            oFilter.put(k, oRow.get(k));
        final Modifier oModifier = new Modifier(m_strName, oFilter);
        return m_oContext.call(s -> s.deleteRows(new Modifier[] { oModifier }, 0));
    }

    /** Hands a row operation to the batch processor. */
    public void batch(BatchEntry oEntry) throws Exception
    {
        getBatchProcessor().batch(oEntry);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object>[] rows(Map<String, Object> oRow)
    {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        l.add(oRow);
        return l.toArray(new Map[1]);
    }

    /** Sends what is batched and stops the batch processor. */
    public synchronized void close() throws Exception
    {
        if (m_oBatchProcessor != null)
            m_oBatchProcessor.close();
        m_oBatchProcessor = null;
    }
}
