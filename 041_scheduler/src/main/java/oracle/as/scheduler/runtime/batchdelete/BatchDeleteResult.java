/*
 * Accumulates the outcome of one batch delete run, which may span several separately closed store
 * transactions. The store handler fills one result per transaction through deleteSucceeded,
 * deleteFailed and incrementTotalDeleted. The helper then folds each of these into a single
 * overall result with addResults and may attach a terminal error. Every recorded ID, whether it
 * succeeded or failed, goes through processedReqId, so the processed count always equals deleted
 * plus failed. The minimum and maximum IDs track the range that has been touched.
 */
package oracle.as.scheduler.runtime.batchdelete;

import java.util.ArrayList;
import java.util.List;

/**
 * The BatchDeleteResult contains data for a batch delete operation.
 * A batch delete operation may consist of multiple commits.  This
 * class holds the results for the batch as a whole.
 */
public class BatchDeleteResult
{

    /**
     * countProcessed is kept equal to countDeleted plus countFailed by processedReqId, and
     * addResults adds all three from the same source.
     */
    private long    m_countProcessed  = 0;
    private long    m_countDeleted    = 0;
    private long    m_countFailed     = 0;
    /**
     * Separate from m_countDeleted: it changes only through incrementTotalDeleted and addResults,
     * not when a single ID is reported as deleted.
     */
    private long    m_totalDeleted    = 0;

    //  Track the lowest and highest request ID processed.
    private Long    m_minReqIdProcessed = null;
    private Long    m_maxReqIdProcessed = null;

    //  This can be set to a terminal error condition occurring.
    private Throwable   m_terminalError         = null;

    /**
     * Created on the first failure, so it stays null while nothing has failed.
     */
    private ArrayList<FailedDelete>  m_failedDeleteList = null;


    // ---------------------------------
    //  Public interface
    // ---------------------------------
    public long
    countProcessed()
    {
        return(m_countProcessed);
    }

    public long
    countDeleted()
    {
        return(m_countDeleted);
    }

    public long
    countFailed()
    {
        return(m_countFailed);
    }

    public long
    totalDeleted()
    {
        return(m_totalDeleted);
    }

    public Long
    minRequestIdProcessed()
    {
        return(m_minReqIdProcessed);
    }

    public Long
    maxRequestIdProcessed()
    {
        return(m_maxReqIdProcessed);
    }

    public boolean
    isTerminalError()
    {
        return(null != m_terminalError);
    }

    public Throwable
    getTerminalError()
    {
        return(m_terminalError);
    }

    /**
     * Returns null if no failure has been recorded, and otherwise the live internal list itself.
     */
    public List<FailedDelete>
    getFailedDeleteList()
    {
        return(m_failedDeleteList);
    }

    /**
     * Overwrites any earlier error; only the most recent one set is kept.
     */
    public void
    setTerminalError(Throwable thr)
    {
        m_terminalError = thr;
    }


    /**
     * Counts the ID as processed and deleted, and widens the min/max range to include it.
     */
    public void
    deleteSucceeded(Long requestId)
    {
        processedReqId(requestId, true);
    }

    public void
    deleteSucceeded(List<Long> idList)
    {
        if ( (null != idList) && (idList.size() > 0) )
        {
            for (Long reqId : idList)
            {
                deleteSucceeded(reqId);
            }
        }
    }


    /**
     * The delete parent ID, not the failed request ID, goes into the counts and the min/max range.
     * null entries are ignored.
     */
    public void
    deleteFailed(FailedDelete failedDelete)
    {
        if (null != failedDelete)
        {
            processedReqId(failedDelete.getDeleteParentId(), false);
            failedDeleteList().add(failedDelete);
        }
    }

    public void
    deleteFailed(List<FailedDelete> failedList)
    {
        if ( (null != failedList) && (failedList.size() > 0) )
        {
            for (FailedDelete failedDelete : failedList)
            {
                deleteFailed(failedDelete);
            }   //  foreach failedDelete in failedList
        }
    }


    /**
     * Adds the value to the running total without touching the processed, deleted or failed
     * counts.
     */
    public void
    incrementTotalDeleted(long value)
    {
        m_totalDeleted += value;
    }



    /**
     * Merges another result into this one. Counts are added only when positive, and failed entries
     * are appended. A terminal error is copied only if the other result has one, so an existing
     * error is not cleared. The ID range is widened: merging a range of 50-80 into 60-120 gives
     * 50-120.
     */
    public void
    addResults(BatchDeleteResult result)
    {
        long count = 0;

        count = result.countProcessed();
        if (count > 0)
        {
            this.m_countProcessed += count;
        }

        count = result.countDeleted();
        if (count > 0)
        {
            this.m_countDeleted += count;
        }

        count = result.countFailed();
        if (count > 0)
        {
            this.m_countFailed += count;
        }

        count = result.totalDeleted();
        if (count > 0)
        {
            this.m_totalDeleted += count;
        }

        // Copies the entries into this result's list; calling failedDeleteList first creates that
        // list if it does not exist yet.
        List<FailedDelete> failedList = result.getFailedDeleteList();
        if (null != failedList)
        {
            this.failedDeleteList().addAll(failedList);
        }

        if (result.isTerminalError())
        {
            this.setTerminalError(result.getTerminalError());
        }

        // The setters ignore a null ID, so merging an empty result leaves the range unchanged.
        setMinReqIdProcessed(result.minRequestIdProcessed());
        setMaxReqIdProcessed(result.maxRequestIdProcessed());

    }   //  addResults()



    /**
     * Central place where an ID is counted. It keeps processed equal to deleted plus failed and
     * extends the ID range.
     */
    private void
    processedReqId(
        Long    requestId,
        boolean succeeded)
    {
        setMinReqIdProcessed(requestId);
        setMaxReqIdProcessed(requestId);

        this.m_countProcessed += 1;
        if (succeeded)
        {
            this.m_countDeleted += 1;
        }
        else
        {
            this.m_countFailed  += 1;
        }
    }

    /**
     * Keeps the smallest non-null ID seen: after 105, 42 and 300 it holds 42. A null ID leaves it
     * unchanged.
     */
    private void
    setMinReqIdProcessed(Long requestId)
    {
        if ( (null != requestId) &&
             ( (null == m_minReqIdProcessed) ||
               (m_minReqIdProcessed.longValue() > requestId.longValue()) ) )
        {
            m_minReqIdProcessed = requestId;
        }
    }

    private void
    setMaxReqIdProcessed(Long requestId)
    {
        if (  (null != requestId) &&
              ( (null == m_maxReqIdProcessed) ||
                (m_maxReqIdProcessed.longValue() < requestId.longValue()) ) )
        {
            m_maxReqIdProcessed = requestId;
        }
    }

    /**
     * Lazily creates the list so that internal adds never see null, unlike the public getter.
     */
    private List<FailedDelete>
    failedDeleteList()
    {
        if (null == m_failedDeleteList)
        {
            m_failedDeleteList = new ArrayList<FailedDelete>();
        }
        return(m_failedDeleteList);
    }


    //  ------------------------------------------------------
    //  Methods for logging
    //  ------------------------------------------------------
    public String
    toTraceString()
    {
        // One-line summary for trace output; the terminal error's text is appended only when one
        // is set.
        StringBuilder
            sb = new StringBuilder(500);

        sb.append("BatchDeleteResult");

        sb.append("[");
        sb.append("processed: ").append(countProcessed());
        sb.append(", deleted: ").append(countDeleted());
        sb.append(", failed: ").append(countFailed());
        sb.append(", totalDeleted: ").append(totalDeleted());
        sb.append(", minReqId: ").append(m_minReqIdProcessed);
        sb.append(", maxReqId: ").append(m_maxReqIdProcessed);
        sb.append(", isTerminalError: ").append(isTerminalError());
        sb.append("]");

        if (isTerminalError())
        {
            sb.append(" ").
               append("TerminalError: ").append(getTerminalError().toString());
        }

        return(sb.toString());

    }   //  toTraceString()

}   //  BatchDeleteResult{}
