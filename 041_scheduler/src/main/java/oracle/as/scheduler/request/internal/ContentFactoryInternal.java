/*
 * Builds the objects callers use to work with a scheduler request's log and output content: a
 * request logger, an output writer, and helpers for output and log content. Two styles appear.
 * Methods that take a RuntimeServiceContext run their store reads inside a RecoverableTxnHelper
 * transaction. Methods that take a RuntimeServiceHandle, or a RuntimeStore and handle, make their
 * calls directly on the caller's handle and never close it. Each method first loads the Request,
 * or looks up the content, at the detail it needs, then wraps the result in the matching
 * implementation object. Entry and exit are traced only when FINER is loggable.
 */
package oracle.as.scheduler.request.internal;

import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.request.LogContentHelper;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.request.RequestLogger;
import oracle.as.scheduler.request.RequestOutput;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.Utils;

/**
 * Implementation of Content Factory for Internal construction of Content
 * objects.
 * 
 */

public class ContentFactoryInternal {

    /**
     * Class name passed as the source class to every entering, exiting and logp call here.
     */
    private static final String TRC_CLASS_NAME = ContentFactoryInternal.class.
                                                   getName();

    /**
     * Name used to look up the tracer; it has the same value as TRC_CLASS_NAME.
     */
    private static final String TRC_LOGGER_NAME = ContentFactoryInternal.class.
                                                    getName();

    /**
     * Looks the tracer up on every call instead of caching it in a static field, so each public
     * method fetches it once at its start.
     */
    private static EssTracer essTracer() {
        return EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    /**
     * Obtains a Handle to RequestLogger. The request log content is created
     * if it does not exist yet.
     * 
     * @return RequestLogger instance
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    public static RequestLogger getRequestLogger(RuntimeServiceContext rsContext,
                                                 long requestId) throws
                                                                 RequestNotFoundException,
                                                                 RuntimeServiceException {
        String methodName = "getRequestLogger";
        EssTracer tracer = essTracer();
        // Checked once per call, so the matching exiting trace is written only when the entering
        // trace was.
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        String reqIdStr = Utils.reqIdStr(requestId);
        if (logEnterExit) {
            tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        // Store passed to doTxn; the transaction body receives a store as a parameter rather than
        // using this local.
        RuntimeStore runtimeStore = Factory.getRuntimeStore();
        // getOutputContentHelper(RuntimeServiceContext, long) passes the same two options, so both
        // transactional methods handle recoverable errors alike.
        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions =
            EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                       RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
        // The anonymous subclass supplies only the body; opening, committing and closing are left
        // to the helper. Object[] is used so the transaction can return two results at once.
        RecoverableTxnHelper<Object[]> txnHelper = new RecoverableTxnHelper<Object[]>(rsContext,
                                                                                      txnOptions,
                                                                                      EssMessages.getInstance(),
                                                                                      tracer,
                                                                                      methodName,
                                                                                      TRC_CLASS_NAME) {

            @Override
            protected Object[] executeTxnBody(RuntimeServiceHandle rsh,
                                              RuntimeStore runtimeStore) throws
                                                                         RuntimeServiceException,
                                                                         RequestNotFoundException {
                // This local hides the method parameter; doTxn below is passed the same id.
                long requestId = getRequestId();
                // Loaded with RequestContent detail because the Request is later read for its
                // SYS_EXT_requestLogLevel parameter and its ECID.
                Request request =
                    runtimeStore.getRuntimeCore().getRequest(rsh, requestId,
                                                             RequestAux.RequestInfo.RequestContent);
                // True only when this call created the log; the flag is used only to decide
                // whether to trace the initial log message.
                boolean createdLog =
                    runtimeStore.getContentManager().createLog(rsh, requestId,
                                                               request);
                // Slot 0 holds the Request and slot 1 the Boolean; this order must match the casts
                // after doTxn.
                return new Object[] { request, Boolean.valueOf(createdLog) };
            }
        };

        // The EssCoreException branch ends in a method call rather than a throw statement, so the
        // compiler needs these defaults before the code that reads them.
        Request request = null;
        boolean createdLog = false;

        // Exceptions are mapped as follows: RequestNotFoundException and RuntimeServiceException
        // are rethrown unchanged, EssCoreException is converted by InternalUtils, unchecked
        // exceptions pass through, and any other Exception is wrapped in a new
        // RuntimeServiceException.
        try {
            Object[] retInfo = txnHelper.doTxn(runtimeStore, Long.valueOf(requestId));
            request = (Request)retInfo[0];
            // Auto-unboxing of the Boolean stored in slot 1.
            createdLog = (Boolean)retInfo[1];
        } catch (RequestNotFoundException ex) {
            throw ex;
        } catch (RuntimeServiceException ex) {
            throw ex;
        } catch (EssCoreException ex) {
            InternalUtils.throwRuntimeServiceException(ex);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeServiceException(ex);
        }

        // Uses the level from the request parameter when it parses, and otherwise
        // ContentFactory.DEFAULT_LOG_LEVEL.
        Level logLevel = ContentHelper.getRequestLogLevel(request);
        // The logger keeps only the context, id and level, not the Request itself.
        RequestLoggerImpl logger = new RequestLoggerImpl(rsContext, requestId, logLevel);

        // The initial message is built only when the log is new and FINEST is enabled, so no
        // string is built on the common path.
        if (createdLog && tracer.isLoggable(Level.FINEST)) {

            String initialMsg =
                ContentHelper.getInitialLogMessage(request, logLevel);
            tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Created request log for requestId {0}\n{1}", reqIdStr,
                        initialMsg);
        }
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName);
        }
        return logger;
    }

    /**
     * Obtains a Handle to RequestLoggerImpl using the given store and handle.
     * The request log content is created if it does not exist yet.
     * 
     * @return RequestLoggerImpl instance
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    public static RequestLoggerImpl getRequestLoggerImpl(RuntimeStore runtimeStore,
                                                         RuntimeServiceHandle rsh,
                                                         long requestId) throws
                                                                         RequestNotFoundException,
                                                                         RuntimeServiceException {
        // Runs the same steps as getRequestLogger, but directly on the caller's store and handle,
        // with no transaction of its own.
        String methodName = "getRequestLoggerImpl";
        EssTracer tracer = essTracer();
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        String reqIdStr = Utils.reqIdStr(requestId);
        if (logEnterExit) {
            tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr);
        }

        // Errors from these store calls reach the caller unchanged, because nothing here catches
        // them.
        Request request =
            runtimeStore.getRuntimeCore().getRequest(rsh, requestId,
                                                     RequestAux.RequestInfo.RequestContent);
        boolean createdLog =
            runtimeStore.getContentManager().createLog(rsh, requestId, request);

        Level logLevel = ContentHelper.getRequestLogLevel(request);
        // No RuntimeServiceContext is available in this variant, so null is passed where
        // getRequestLogger passes its context.
        RequestLoggerImpl logger = new RequestLoggerImpl(null, requestId, logLevel);

        if (createdLog && tracer.isLoggable(Level.FINEST)) {
            String initialMsg =
                ContentHelper.getInitialLogMessage(request, logLevel);
            tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Created request log for requestId {0}\n{1}", reqIdStr,
                        initialMsg);
        }
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName);
        }
        return logger;
    }

    /**
     * Gets the handle to RequestOutput. If the output content already exists
     * it is locked, otherwise it is created or locked.
     * 
     * A ValidationException is thrown when the existing content has a
     * different content type than the one requested.
     * 
     * @param rsh
     *            handle used for the store calls.
     * @param requestId
     * @param contentType
     * @param contentName
     * @return
     * @throws RuntimeServiceException
     */
    public static RequestOutput getRequestOutput(RuntimeServiceHandle rsh,
                                                 long requestId,
                                                 ContentType contentType,
                                                 String contentName) throws
                                                                     RequestNotFoundException,
                                                                     RuntimeServiceException,
                                                                     ValidationException {
        String methodName = "getRequestOutput";
        EssTracer tracer = essTracer();
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        // Built from the caller's arguments; it is used for the trace and the existence check, and
        // may be replaced by the stored info below.
        RtContentInfo contentInfo =
            new RtContentInfo(requestId, contentName, ContentCategory.Output,
                              contentType);
        if (logEnterExit) {

            tracer.entering(TRC_CLASS_NAME, methodName, contentInfo.toString());
        }
        RuntimeStore runtimeStore = Factory.getRuntimeStore();
        RuntimeCore runtimeCore = runtimeStore.getRuntimeCore();
        ContentManager contentMgr = runtimeStore.getContentManager();

        // For existing content, the stored info is loaded so its real type can be checked before
        // any lock is taken.
        if (contentMgr.existsContent(rsh, contentInfo)) {
            contentInfo = contentMgr.getContentInfo(rsh, contentInfo);
            // For example, a name stored as ContentType.Text but requested with another
            // ContentType is rejected here and is never locked.
            if (contentInfo.getContentType() != contentType) {
                String exm =
                    EssMessages.getInstance().exmRtcsIncompatibleContentOperation(contentInfo.getRequestId(),
                                                                                  contentInfo.getContentName());
                throw new ValidationException(exm);
            }
            contentMgr.lockContent(rsh, contentInfo);
        } else {
            // Minimal request detail is enough here, because the Request is only passed on to
            // createOrLockContent.
            Request request =
                runtimeCore.getRequest(rsh, requestId, RequestAux.RequestInfo.Minimal);
            contentMgr.createOrLockContent(rsh, contentInfo, request);
        }

        // The writer is bound to the caller's handle and to contentInfo, which holds the stored
        // info when the content already existed.
        RequestOutput output = new RequestOutputImpl(rsh, contentInfo);
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName, contentInfo.toString());
        }
        return output;
    }

    /**
     * Obtains a Handle to OutputContentHelper
     * 
     * @param rsContext
     * @param requestId
     * @return
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    public static OutputContentHelper getOutputContentHelper(RuntimeServiceContext rsContext,
                                                             long requestId) throws
                                                                             RequestNotFoundException,
                                                                             RuntimeServiceException {

        // Same transactional pattern as getRequestLogger, except the body returns only the
        // Request.
        String methodName = "getOutputContentHelper";
        EssTracer tracer = essTracer();
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        String reqIdStr = Utils.reqIdStr(requestId);
        if (logEnterExit) {
            tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        RuntimeStore runtimeStore = Factory.getRuntimeStore();
        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions =
            EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                       RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
        RecoverableTxnHelper<Request> txnHelper = new RecoverableTxnHelper<Request>(rsContext,
                                                                                    txnOptions,
                                                                                    EssMessages.getInstance(),
                                                                                    tracer,
                                                                                    methodName,
                                                                                    TRC_CLASS_NAME) {

            @Override
            protected Request executeTxnBody(RuntimeServiceHandle rsh,
                                             RuntimeStore runtimeStore) throws
                                                                        RuntimeServiceException,
                                                                        RequestNotFoundException {
                // This local hides the method parameter; doTxn is passed the same id.
                long requestId = getRequestId();
                Request request =
                    runtimeStore.getRuntimeCore().getRequest(rsh, requestId,
                                                             RequestAux.RequestInfo.RequestContent);
                return request;
            }
        };
        // Defaulted for the same compiler reason as in getRequestLogger, because the
        // EssCoreException branch ends in a call.
        Request request = null;

        try {
            request = txnHelper.doTxn(runtimeStore, Long.valueOf(requestId));
        } catch (RequestNotFoundException ex) {
            throw ex;
        } catch (RuntimeServiceException ex) {
            throw ex;
        } catch (EssCoreException ex) {
            InternalUtils.throwRuntimeServiceException(ex);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeServiceException(ex);
        }

        // This helper is built from the context and the loaded Request, not from a handle.
        OutputContentHelper helper =
            new OutputContentHelperImpl(rsContext, request);
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        return helper;
    }

    /**
     * Obtain a Helper for Output Content, coordinated on the underlying
     * connection of the specified {@link RuntimeServiceHandle}.
     * 
     * @param requestId
     * @param rsh
     * @return
     * @throws RuntimeServiceException
     */
    public static OutputContentHelper getOutputContentHelper(long requestId,
                                                             RuntimeServiceHandle rsh) throws
                                                                                       RequestNotFoundException,
                                                                                       RuntimeServiceException {

        String methodName = "getOutputContentHelper";
        EssTracer tracer = essTracer();
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        String reqIdStr = Utils.reqIdStr(requestId);
        if (logEnterExit) {
            tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        // Factory.getInstance() returns the RuntimeCore directly, without going through a
        // RuntimeStore.
        RuntimeCore runtimeCore = Factory.getInstance();
        Request request =
            runtimeCore.getRequest(rsh, requestId, RequestAux.RequestInfo.RequestContent);

        // Built on the caller's handle, so its store work runs on that connection.
        OutputContentHelper helper =
            new OutputContentHelperImpl(request, rsh);
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        return helper;
    }

    /**
     * Obtain a Helper for Log Content, coordinated on the underlying connection
     * of the specified {@link RuntimeServiceHandle}.
     * 
     * @param requestId
     * @param rsh
     * @return
     * @throws RuntimeServiceException
     */
    public static LogContentHelper getLogContentHelper(long requestId,
                                                       RuntimeServiceHandle rsh) throws
                                                                                 RequestNotFoundException,
                                                                                 RuntimeServiceException {

        String methodName = "getLogContentHelper";
        EssTracer tracer = essTracer();
        boolean logEnterExit = tracer.isLoggable(Level.FINER);
        String reqIdStr = Utils.reqIdStr(requestId);
        if (logEnterExit) {
            tracer.entering(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        // The Request is loaded on the caller's handle with RequestContent detail, as the other
        // helper methods do.
        RuntimeCore runtimeCore = Factory.getInstance();
        Request request =
            runtimeCore.getRequest(rsh, requestId, RequestAux.RequestInfo.RequestContent);

        // Passing a non-null handle marks it as a user handle, so the helper's closeHandle never
        // closes it and its deletes run on the caller's connection.
        LogContentHelper helper =
            new LogContentHelperImpl(request, rsh);
        if (logEnterExit) {
            tracer.exiting(TRC_CLASS_NAME, methodName, reqIdStr);
        }
        return helper;
    }

}
