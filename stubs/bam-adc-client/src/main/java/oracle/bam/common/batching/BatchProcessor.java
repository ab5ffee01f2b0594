// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.batching;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bam.adc.api.exceptions.BatchIsFullException;

/**
 * Collects entries into batches and sends them on a worker thread. A batch is sent once it holds
 * the lower limit of rows or its timeout (ms) has passed; it holds at most the upper limit. When
 * the pending-calls limit of full batches waits to be sent, batch() blocks or throws
 * BatchIsFullException. A failed send is retried (retry interval growing up to the maximum
 * interval) up to the maximum number of retries, then dropped and logged.
 */
public abstract class BatchProcessor<T>
{
    private int m_iPendingCallsLimit = 10;
    private int m_iRowsPerBatchLowerLimit = 1000;
    private int m_iRowsPerBatchUpperLimit = 5000;
    private int m_iBatchTimeout = 5000;
    private int m_iRowsPerFlushOnDemand = 1000;
    private long m_lRetryInterval = 30000;
    private long m_lMaxRetryInterval = 3600000;
    private int m_iMaximumRetries = Integer.MAX_VALUE;
    private boolean m_bSuspendOnDisconnect;
    private boolean m_bBlockOnBatchFull = true;
    private int m_iThreadPriority = Thread.NORM_PRIORITY;
    private ClassLoader m_oAdapterClassLoader;

    private Batch<T> m_oCurrent;
    private final LinkedList<Batch<T>> m_oPending = new LinkedList<Batch<T>>();
    private Batch<T> m_oInFlight;
    private long m_lSerial;
    private boolean m_bFlushRequested;
    private boolean m_bClosed;
    private Thread m_oWorker;

    protected abstract Batch<T> newBatch();

    protected Logger getLogger()
    {
        return Logger.getLogger(getClass().getName());
    }

    public String getDescription()
    {
        return getClass().getSimpleName();
    }

    public void setPendingCallsLimit(int i) { m_iPendingCallsLimit = i; }
    public void setRowsPerBatchLowerLimit(int i) { m_iRowsPerBatchLowerLimit = i; }
    public void setRowsPerBatchUpperLimit(int i) { m_iRowsPerBatchUpperLimit = i; }
    public void setBatchTimeout(int i) { m_iBatchTimeout = i; }
    public void setRowsPerFlushOnDemand(int i) { m_iRowsPerFlushOnDemand = i; }
    public void setRetryInterval(long l) { m_lRetryInterval = l; }
    public void setMaxRetryInterval(long l) { m_lMaxRetryInterval = l; }
    public void setMaximumRetries(int i) { m_iMaximumRetries = i; }
    public void setSuspendOnDisconnect(boolean b) { m_bSuspendOnDisconnect = b; }
    public void setBlockOnBatchFull(boolean b) { m_bBlockOnBatchFull = b; }
    public void setThreadPriority(int i) { m_iThreadPriority = i; }
    public void setAdapterClassLoader(ClassLoader o) { m_oAdapterClassLoader = o; }

    private boolean full(Batch<T> b)
    {
        return b.getSize() >= Math.max(1, m_iRowsPerBatchUpperLimit);
    }

    /** Adds an entry to the open batch. */
    public synchronized void batch(T oEntry) throws Exception
    {
        if (m_bClosed)
            throw new IllegalStateException(getDescription() + " is closed");
        while (m_oCurrent != null && full(m_oCurrent) && m_oPending.size() >= m_iPendingCallsLimit)
        {
            if (!m_bBlockOnBatchFull)
                throw new BatchIsFullException("Batch is full: " + getDescription());
            wait();
        }
        if (m_oCurrent != null && full(m_oCurrent))
        {
            m_oPending.add(m_oCurrent);
            m_oCurrent = null;
        }
        if (m_oCurrent == null)
        {
            m_oCurrent = newBatch();
            m_oCurrent.m_lSerialNumber = ++m_lSerial;
            m_oCurrent.m_lCreated = System.currentTimeMillis();
        }
        m_oCurrent.add(oEntry);
        if (m_oWorker == null)
        {
            m_oWorker = new Thread(this::work, "BatchProcessor " + getDescription());
            m_oWorker.setDaemon(true);
            m_oWorker.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, m_iThreadPriority)));
            if (m_oAdapterClassLoader != null)
                m_oWorker.setContextClassLoader(m_oAdapterClassLoader);
            m_oWorker.start();
        }
        notifyAll();
    }

    /** Sends everything batched so far and waits until it has gone. */
    public synchronized void flush() throws InterruptedException
    {
        m_bFlushRequested = true;
        notifyAll();
        while (m_oCurrent != null || !m_oPending.isEmpty() || m_oInFlight != null)
            wait();
        m_bFlushRequested = false;
    }

    /** Flushes, then stops the worker. */
    public void close() throws InterruptedException
    {
        flush();
        synchronized (this)
        {
            m_bClosed = true;
            notifyAll();
        }
    }

    private synchronized Batch<T> next() throws InterruptedException
    {
        while (true)
        {
            if (!m_oPending.isEmpty())
                return m_oPending.removeFirst();
            long lNow = System.currentTimeMillis();
            if (m_oCurrent != null && (m_bFlushRequested || m_oCurrent.getSize() >= m_iRowsPerBatchLowerLimit
                                       || lNow - m_oCurrent.m_lCreated >= m_iBatchTimeout))
            {
                Batch<T> b = m_oCurrent;
                m_oCurrent = null;
                return b;
            }
            if (m_bClosed)
                return null;
            wait(m_oCurrent == null ? 1000 : Math.max(1, m_oCurrent.m_lCreated + m_iBatchTimeout - lNow));
        }
    }

    private void work()
    {
        try
        {
            Batch<T> b;
            while (true)
            {
                synchronized (this)
                {
                    m_oInFlight = null;
                    notifyAll();
                    b = next();
                    m_oInFlight = b;
                }
                if (b == null)
                    return;
                send(b);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private void send(Batch<T> b) throws InterruptedException
    {
        long lInterval = m_lRetryInterval;
        for (int iTry = 0; ; iTry++)
        {
            try
            {
                b.flush();
                return;
            }
            catch (Exception e)
            {
                if (iTry >= m_iMaximumRetries)
                {
                    getLogger().log(Level.SEVERE, getDescription() + ": batch " + b.getSerialNumber() + " of "
                                    + b.getSize() + " entries dropped after " + (iTry + 1) + " tries", e);
                    return;
                }
                getLogger().log(Level.WARNING, getDescription() + ": batch " + b.getSerialNumber()
                                + " failed, retrying in " + lInterval + " ms", e);
                Thread.sleep(lInterval);
                lInterval = Math.min(m_lMaxRetryInterval, lInterval * 2);
            }
        }
    }
}
