/*
 * Deletes scheduler requests in batches through a store-level RtsBatchDelete handler that is
 * looked up once, when the helper is created. Callers get an instance from createHelper, call
 * performAnalysis to turn DeleteCriteria into a DeleteAnalysis, then call performBatchDelete with
 * a list of parent IDs. performBatchDelete hands the list to batchDeleteParents, which creates one
 * BatchDeleteResult and passes it to deleteParents. deleteParents splits the list into batches of
 * 200, and each batch gets its own store handle. A batch that fails with a lock, rollback or
 * recoverable access error is retried in batches of 10 and then 1. Any other error stops the run
 * and is recorded as the result's terminal error.
 */
package oracle.as.scheduler.runtime.batchdelete;

import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.EssStoreRollbackException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsBatchDelete;
import oracle.as.scheduler.util.Utils;

/**
 * The BatchDeleteHelper performs the batch delete operations:
 * analysis of the requests to delete and their deletion in batches.
 */
public final class BatchDeleteHelper
{
    private static final String TRC_CLASS_NAME =
        BatchDeleteHelper.class.getName();
    private static final String TRC_LOGGER_NAME =
        BatchDeleteHelper.class.getName();


    private static final boolean
        PERFORM_DATA_SECURITY_CHECK = false;

    //  Batch sizes used when deleting; a failed batch is retried
    //  with the smaller sizes.
    private static final int NORMAL_BATCHSIZE = 200;
    /**
     * Retry sizes for deleteParents: a failed batch larger than 10 with more than 10 IDs is split
     * into batches of 10; a failed batch of 10 or fewer is split into batches of 1.
     */
    private static final int TINY_BATCHSIZE   = 10;
    private static final int ONE_BATCHSIZE    = 1;


    /**
     * The constructor is private, so this is the only way to get a helper, and it returns one only
     * after initialize has filled the store fields that the delete methods use.
     */
    public static BatchDeleteHelper
    createHelper() throws EssCoreException
    {
        BatchDeleteHelper helper = new BatchDeleteHelper();

        helper.initialize();

        return(helper);
    }


    private EssMessages  m_messages    = null;
    private EssTracer    m_tracer      = null;
    private RuntimeStore m_runtimeStore  = null;
    private RuntimeCore  m_runtimeCore   = null;
    /**
     * Store-specific handler that does the real analysis and deletion; performAnalysis and
     * deleteParents both delegate to it.
     */
    private RtsBatchDelete m_rtsBatchDelete = null;


    private
    BatchDeleteHelper()
    {
        m_messages  = EssMessages.getInstance();
        m_tracer    = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
    }


    private EssMessages
    essMessages()
    {
        return(m_messages);
    }

    private EssTracer
    tracer()
    {
        return(m_tracer);
    }


    /**
     * The core handle is fetched from the store, and the handler is built from the store's
     * container info, so the store must be obtained first. Any Throwable here, including a
     * RuntimeException or Error, is wrapped in an EssCoreException, so callers of createHelper see
     * one exception type.
     */
    private void
    initialize() throws EssCoreException
    {
        try
        {
            //  Obtain the runtime store
            m_runtimeStore  = Factory.getRuntimeStore();
            m_runtimeCore   = m_runtimeStore.getRuntimeCore();

            m_rtsBatchDelete = JdbcStoreFactory.getInstance().getRtsBatchDelete(
                                                    essMessages(),
                                                    m_runtimeStore.getContainerInfo());
        }
        catch (Throwable e)
        {
            String exm = essMessages().exmBatchDeleteInitializeError();
            throw new EssCoreException(exm, e);
        }   //  Catch (Throwable e)

    }   //  initialize()


    public RuntimeStore
    getRuntimeStore()
    {
        return(m_runtimeStore);
    }

    /*
     * Returns the current EssCore time to the caller.
     */
    public long
    getCurrentTimeMillis() throws EssCoreException
    {
            return TimeManager.currentTimeMillis();
    }


    /**
     * Delegates the search to the handler without catching anything, so store failures reach the
     * caller as thrown exceptions. This differs from performBatchDelete, which reports failures
     * inside its result.
     */
    public DeleteAnalysis
    performAnalysis(
        RuntimeServiceHandle  rsh,
        DeleteCriteria        criteria
        ) throws EssCoreException, RuntimeServiceException
    {
        final String methodName = "performAnalysis";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            tracer().entering(
                    TRC_CLASS_NAME,
                    methodName);
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        criteria.toTraceString());
            }
        }

        DeleteAnalysis analysis =
                    m_rtsBatchDelete.performAnalysis(
                        rsh,
                        criteria);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append(analysis.toTraceString());
            // The process limit is traced next to the analysis so the trace shows how the number
            // of IDs found compares with the requested maximum.
            sbtr.append(", limit=").append(criteria.getProcessLimit());
            tracer().exiting(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString());
        }

        return(analysis);

    }   //  performAnalysis()


    /**
     * Does not throw for store failures: errors are recorded in the returned result, which the
     * caller should check with isTerminalError. The idList is treated as ordered, and batches are
     * taken from it front to back.
     */
    public BatchDeleteResult
    performBatchDelete(
        List<Long>  idList,
        boolean     isInstanceParent
        )
    {
        final String methodName = "performBatchDelete";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            int numIds = (null == idList)
                       ? 0 : idList.size();

            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numIds=").append(Integer.toString(numIds));
            sbtr.append(", isInstanceParent=").append(isInstanceParent);
            tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString());
        }

        BatchDeleteResult result = null;

        //--------------------------
        //  Perform the deletions
        //--------------------------
        result = batchDeleteParents(
                                idList,
                                isInstanceParent);

        // batchDeleteParents always returns a new result, so result is not null here.
        if (tracer().isLoggable(Level.FINEST))
        {
            tracer().logp(Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    result.toTraceString());
            if (result.isTerminalError())
            {
                tracer().logp(Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        result.getTerminalError(),
                        "TerminalError StackTrace. ");
            }
        }

        if (logEnterExit)
        {
            tracer().exiting(
                    TRC_CLASS_NAME,
                    methodName);
        }

        return(result);

    }   //  performBatchDelete()

    /**
     *  Deletes the given parents; any error ends the deletion and is
     *  recorded as the terminal error of the result.
     */
    private BatchDeleteResult
    batchDeleteParents(
        List<Long>  idList,
        boolean     isInstanceParent
        )
    {
        final String methodName = "batchDeleteParents";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            int numIds = (null == idList)
                       ? 0 : idList.size();

            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("numIds=").append(Integer.toString(numIds));
            sbtr.append(", isInstanceParent=").append(isInstanceParent);
            tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString());
        }

        // One result is shared by every batch and every retry level, so the counts and ID range
        // cover the whole list.
        BatchDeleteResult result = new BatchDeleteResult();

        // Batches committed before a terminal error stay committed, and their counts remain in the
        // result together with the error.
        try
        {
            deleteParents(idList, isInstanceParent,
                          false, NORMAL_BATCHSIZE, result);
        }
        catch (Throwable e)
        {
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE,
                        TRC_CLASS_NAME,
                        methodName,
                        e,
                        "Terminal error: ", e.toString());
            }
            result.setTerminalError(e);
        }

        if (logEnterExit)
        {
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        "Exit result: " + "\n" + result.toTraceString());
            }
            tracer().exiting(
                    TRC_CLASS_NAME,
                    methodName);
        }

        return(result);

    }   //  batchDeleteParents()


    /**
     * Walks idList in slices of batchSize, each deleted in its own handle opened by open and
     * closed by close. Successful slices are merged into overallResult. A slice that fails with
     * one of the three store exceptions is deleted again by a recursive call with a smaller size
     * and isRetry set to true. Any other exception ends the loop and propagates to
     * batchDeleteParents. For example, 450 IDs at size 200 give slices 0-199, 200-399 and 400-449.
     */
    private void
    deleteParents(
        List<Long>  idList,
        boolean     isInstanceParent,
        boolean     isRetry,
        int         batchSize,
        BatchDeleteResult   overallResult
        ) throws Exception
    {
        final String methodName = "deleteParents";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);

        // The first and last IDs are computed only for tracing, to identify which range a call or
        // retry covered.
        int numIds = (null == idList)
                   ? 0 : idList.size();
        Long firstId = (numIds > 0) ? idList.get(0) : null;
        Long lastId = (numIds > 0) ? idList.get(idList.size()-1) : null;

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(150);
            sbtr.append("numIds=").append(Integer.toString(numIds));
            sbtr.append(", isInstanceParent=").append(isInstanceParent);
            sbtr.append(", isRetry=").append(isRetry);
            sbtr.append(", batchSize=").append(Integer.toString(batchSize));
            sbtr.append(", firstId=").append(firstId);
            sbtr.append(", lastId=").append(lastId);
            tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString());
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        "Entry result: " + "\n" + overallResult.toTraceString());
            }
        }

        int fromIdx = 0;
        int toIdx   = 0;

        // The loop ends when fromIdx reaches the list size, so every slice has at least one ID.
        while (fromIdx < idList.size())
        {
            toIdx = fromIdx + batchSize;
            if (toIdx > idList.size()) { toIdx = idList.size(); }

            // subList is a view of idList, not a copy, so idList must not change while its slices
            // are being processed.
            List<Long> subList =
                idList.subList(fromIdx, toIdx);
            fromIdx = toIdx;

            Exception exCaught = null;
            boolean lockFailed = false;
            BatchDeleteResult txnResult = null;
            RuntimeServiceHandle rsh = null;
            // Stays true unless deleteRequests returns, so close rolls back whenever open or the
            // delete throws.
            boolean rollback = true;

            try
            {
                rsh = m_runtimeStore.open();

                txnResult =
                    m_rtsBatchDelete.deleteRequests(
                                        rsh,
                                        subList,
                                        isInstanceParent,
                                        isRetry);

                // Reached only after deleteRequests returns, so close is asked to keep the work
                // only for a slice that fully succeeded.
                rollback = false;

            }
            catch (EssStoreLockException |
                   EssStoreRollbackException |
                   EssStoreAccessRecoverableException e)
            {
                lockFailed = true;
                exCaught = e;
            }
            finally
            {
                try
                {
                    m_runtimeStore.close(rsh, rollback);
                }
                catch (Exception e)
                {
                    // A failure to close is rethrown if the slice was meant to be kept, or if the
                    // lock failure is about to be retried. In the second case it replaces the lock
                    // exception, so no retry happens. Otherwise the original exception from the
                    // try block continues and the close error is dropped.
                    if (!rollback || lockFailed)
                    {
                        throw e;
                    }
                }
            }

            // txnResult is null both after a lock-type failure and after other exceptions, but
            // other exceptions have already left the method, so only the lock case reaches the
            // branch below.
            if (null != txnResult)
            {
                overallResult.addResults(txnResult);
            }
            else if (lockFailed)
            {
                if (tracer().isLoggable(Level.FINE))
                {
                    String trcm = new StringBuilder().
                            append("Delete requests operation failed. ").
                            append("Current batch size is ").append(batchSize).append(".").
                            append(" Caught error: ").append(exCaught.toString()).
                            toString();
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, trcm);
                }

                // numSubIds can be below batchSize for the last slice. With 207 IDs at size 200,
                // the final slice holds 7 IDs, and 7 is not above 10, so its failure is retried
                // directly at size 1.
                int numSubIds = subList.size();

                // At size 1, or with a single-ID slice, nothing is left to split. The request is
                // logged and skipped without a FailedDelete entry, so overallResult's counts leave
                // it out. Otherwise the slice is redone by recursion into the same overallResult,
                // first at size 10 and then at size 1.
                if ((1 == batchSize) || (1 >= numSubIds))
                {
                    //give up this one
                    Long reqId = subList.get(0);
                    String msg = "Unable to lock request {0} during batch delete.";
                    essMessages().log(Level.FINE, msg, Utils.reqIdStr(reqId));
                    essMessages().log(Level.FINEST, exCaught);
                    if (tracer().isLoggable(Level.FINE))
                    {
                        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                      exCaught, msg, Utils.reqIdStr(reqId));
                    }
                }
                else if ((batchSize > TINY_BATCHSIZE) && (numSubIds > TINY_BATCHSIZE))
                {
                    //  use tiny batch size
                    deleteParents(subList, isInstanceParent,
                                  true, TINY_BATCHSIZE, overallResult);
                }
                else if (batchSize > 1)
                {
                    //  use single-element batch
                    deleteParents(subList, isInstanceParent,
                                  true, ONE_BATCHSIZE, overallResult);
                }

            }   //  lockFailed

        }   //  while (fromIdx < idList.size())


        // Exit tracing repeats the entry parameters so nested retry calls can be matched to their
        // callers in the log.
        if (logEnterExit)
        {
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        "Exit result: " + "\n" + overallResult.toTraceString());
            }
            StringBuilder sbtr = new StringBuilder(150);
            sbtr.append("numIds=").append(Integer.toString(numIds));
            sbtr.append(", isInstanceParent=").append(isInstanceParent);
            sbtr.append(", isRetry=").append(isRetry);
            sbtr.append(", batchSize=").append(Integer.toString(batchSize));
            sbtr.append(", firstId=").append(firstId);
            sbtr.append(", lastId=").append(lastId);
            tracer().exiting(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString());
        }

    }   //  deleteParents()

}   //  BatchDeleteHelper{}
