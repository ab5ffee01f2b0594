// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.batching;

import java.util.ArrayList;

/** Entries sent together by a batch processor: flush() sends them. */
public abstract class Batch<T>
{
    private final BatchProcessor<T> m_oProcessor;
    private final ArrayList<T> m_oEntries = new ArrayList<T>();
    long m_lSerialNumber;
    long m_lCreated = System.currentTimeMillis();

    protected Batch(BatchProcessor<T> oProcessor)
    {
        m_oProcessor = oProcessor;
    }

    /** Sends the entries; gives the number of entries sent. */
    protected abstract int flush() throws Exception;

    protected BatchProcessor<T> getBatchProcessor()
    {
        return m_oProcessor;
    }

    void add(T oEntry)
    {
        m_oEntries.add(oEntry);
    }

    public T getEntry(int i)
    {
        return m_oEntries.get(i);
    }

    public int getSize()
    {
        return m_oEntries.size();
    }

    public long getSerialNumber()
    {
        return m_lSerialNumber;
    }
}
