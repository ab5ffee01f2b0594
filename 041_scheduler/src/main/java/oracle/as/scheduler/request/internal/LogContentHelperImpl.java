/*
 * Deletes a request's log content by name through the store's ContentManager. Each attempt runs in
 * one transaction, which is retried once after a recoverable error. The handle either comes from
 * the caller, in which case it is reused and never closed here, or is opened internally at the
 * start of each attempt. An internal handle is closed at the end of each attempt, with commit or
 * rollback. The store and content manager are fetched lazily into fields. m_closeEx carries a
 * non-recoverable close error from closeHandle back to deleteLogContent.
 */
package oracle.as.scheduler.request.internal;

import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.LogContentHelper;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.util.Utils;

/**
 * Implementation of LogContentHelper.
 * 
 *
 *
 */
public class LogContentHelperImpl implements LogContentHelper {

    private static final String TRC_CLASS_NAME = LogContentHelperImpl.class.
                                                   getName();

    private static final String TRC_LOGGER_NAME = LogContentHelperImpl.
      class.getName();

    /**
     * Allows at most two attempts: txnRetries starts at 0, the first recoverable error raises it
     * to 1 (1 <= 1, so retry), and the next raises it to 2, which ends the loop.
     */
    private static final int MAX_TXN_RETRIES = 1;

    /**
     * Stays null when the id-only constructor is used; getRequest then throws
     * IllegalStateException.
     */
    private Request m_request = null;

    private long m_requestId;

    private RuntimeServiceHandle m_rsh = null;

    /**
     * Decides whether closeHandle closes and clears m_rsh; a caller-supplied handle is never
     * closed here.
     */
    private boolean m_userHandle = false;

    /**
     * Cleared at the start of each closeHandle, so it holds only the error from the last close.
     */
    private EssCoreException m_closeEx = null;

    private RuntimeStore m_runtimeStore = null;

    private RequestDirHelper m_reqDirHelper = null;

    private ContentManager m_contentManager = null;

    private EssMessages m_messages = null;

    private EssTracer m_tracer = null;

    /**
     * A null handle makes every deleteLogContent attempt open and close its own internal handle.
     */
    public LogContentHelperImpl(Request request) throws RuntimeServiceException {
        this(request, null);
    }

    public LogContentHelperImpl(Request request, RuntimeServiceHandle rsh) throws
                                                                          RuntimeServiceException {
        m_request = request;
        m_requestId = request.getRequestId();
        m_rsh = rsh;
        m_userHandle = (rsh != null);
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
        try {
            // Needs the Request, so this constructor requires a non-null one; EssCoreException is
            // converted to RuntimeServiceException.
            m_reqDirHelper = new RequestDirHelper(getRequest());
        } catch (EssCoreException ex) {
            InternalUtils.throwRuntimeServiceException(ex);
        }
    }

    /**
     * Constructor taking only the request id.
     * 
     * It avoids the construction of RequestDirHelper which requires a Request
     * object.
     * 
     * @param requestId
     * @param rsh
     */
    public LogContentHelperImpl(long requestId, RuntimeServiceHandle rsh) throws
                                                                          RuntimeServiceException {
        // Leaves m_request and m_reqDirHelper null, so getRequest must not be called on an
        // instance built this way.
        m_requestId = requestId;
        m_rsh = rsh;
        m_userHandle = (rsh != null);
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteLogContent(List<String> contentNames) throws
                                                         RuntimeServiceException {
        String methodName = "deleteLogContent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("request=");
            sbtr.append(Utils.reqIdStr(getRequestId()));
            sbtr.append(", contentNames=").append(contentNames);

            m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        RuntimeServiceException rsEx = null;

        // Shared by the per-name recoverable path and the close-failure path, so both draw on the
        // same one retry.
        int txnRetries = 0;

        boolean retryTxn = false;
        do {
            // Roll back unless at least one deletion succeeded.
            boolean rollback = true;
            retryTxn = false;
            // Reset on each attempt, so only errors from the final attempt are thrown.
            rsEx = null;
            try {

                // With a user handle m_rsh is already set, so the same handle is reused across
                // attempts.
                openHandle();

                for (String contentName : contentNames) {
                    try {
                        // Built with the Log category and no content type; only the request id,
                        // name and category identify the content to delete.
                        RtContentInfo minimalCi = new RtContentInfo(getRequestId(),
                                                                    contentName,
                                                                    ContentCategory.Log);

                        contentMgr().deleteContent(getHandle(), minimalCi);

                        // One successful delete is enough to commit the attempt, so a name that
                        // fails with a non-recoverable error does not undo earlier deletions.
                        rollback = false;
                    } catch (RuntimeStoreAccessRecoverableException ex) {
                        if (++txnRetries <= MAX_TXN_RETRIES) {
                            retryTxn = true;
                            // Forces a rollback so the deletions already made in this attempt are
                            // undone before the whole list is tried again.
                            rollback = true;
                            if (tracer().isLoggable(Level.FINE)) {
                                String msg = "Retrying transaction";
                                tracer().logp(Level.FINE, TRC_CLASS_NAME,
                                              methodName, msg, ex);
                            }
                            // Skips the remaining names; the retry starts again from the first
                            // name.
                            break;
                        }
                        // Once the retry is used up, the error is recorded and deletion goes on
                        // with the next name; a later failure overwrites it.
                        rsEx = ex;
                    } catch (RuntimeServiceException ex) {
                        rsEx = ex;
                    }
                }
            } finally {
                // Runs on every attempt, even when openHandle throws, and consumes a retry when
                // the close fails recoverably.
                boolean recoverableErr = closeHandle(rollback);
                // A recoverable close error triggers a retry only when the body has not already
                // asked for one. For example, a recoverable close on attempt 1 sets txnRetries to
                // 1 and runs attempt 2; another such error raises it to 2 and ends the loop.
                if (recoverableErr && !retryTxn) {
                    retryTxn = true;
                    ++txnRetries;
                    if (tracer().isLoggable(Level.FINE)) {
                        String msg = "Recoverable Error occured Retrying transaction";
                        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                      msg);
                    }
                }
            }
        } while (txnRetries <= MAX_TXN_RETRIES && retryTxn);
        // A close error is reported only when no delete error occurred; a delete error takes
        // precedence.
        if (rsEx == null && m_closeEx != null) {
            InternalUtils.throwRuntimeServiceException(m_closeEx);
        }
        if (rsEx != null) {
            throw rsEx;
        }
        // Exit is traced only on a normal return, never after a throw.
        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, methodName);
        }
    }

    private Request getRequest() {
        if (m_request == null) {
            throw new IllegalStateException("Internal Error: Unable to retrieve request Object");
        }
        return m_request;
    }

    private long getRequestId() {
        return m_requestId;
    }


    /**
     * Fetched on first use and then kept for the helper's lifetime.
     */
    private RuntimeStore runtimeStore() throws RuntimeServiceException {
        if (m_runtimeStore == null) {
            m_runtimeStore = Factory.getRuntimeStore();
        }
        return m_runtimeStore;
    }

    private RuntimeServiceHandle getHandle() {
        return m_rsh;
    }

    /**
     * Opens an internal handle only when none is held; an EssCoreException is converted to
     * RuntimeServiceException.
     */
    private void openHandle() throws RuntimeServiceException {
        if (m_rsh == null) {
            try {
                m_rsh = runtimeStore().openInternal();
            } catch (EssCoreException ex) {
                InternalUtils.throwRuntimeServiceException(ex);
            }
        }
    }

    /**
     * Closes only internally opened handles. Non-recoverable store close errors are kept in
     * m_closeEx. m_rsh is reset so the next openHandle opens a fresh handle.
     */
    private boolean closeHandle(boolean rollback) {
        boolean recoverableErr = false;
        m_closeEx = null;
        // A user handle is left open and m_rsh is kept, so this returns false and leaves m_closeEx
        // null.
        if (!isUserHandle()) {
            try {
                runtimeStore().close(m_rsh, rollback);
            } catch (EssStoreAccessRecoverableException ex) {
                recoverableErr = true;
            } catch (EssCoreException ex) {
                m_closeEx = ex;
            } catch (Exception e) {
            }
            // Cleared even when close fails, so the next openHandle opens a new handle.
            m_rsh = null;
        }
        return recoverableErr;
    }

    private boolean isUserHandle() {
        return m_userHandle;
    }

    /**
     * Fetched from the lazily obtained store on first use and then cached.
     */
    private ContentManager contentMgr() throws RuntimeServiceException {
        if (m_contentManager == null) {
            m_contentManager = runtimeStore().getContentManager();
        }
        return m_contentManager;
    }

    private EssTracer tracer() {
        return m_tracer;
    }

}
