/*
 * Reverses a recorded task by applying the undo delta stored for it. undo finds the task's
 * execution and undo records by id in the given session's context. For core (null session), it
 * replays the delta through a temporary session that is committed with the task id; for a named
 * session, it applies the delta inside a transaction directly on that session. createUndoSession
 * takes the records from core instead and applies the delta into a newly created session. In every
 * path, deltas are converted to canonical form before being applied.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.session.impl.InternalSessionData;
import com.bea.wli.config.session.impl.SessionManager;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.TaskExecutionInfo;
import com.bea.wli.config.task.UndoRecord;
import com.bea.wli.config.task.impl.ApplySnapshotDeltaTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionPriority;
import com.bea.wli.config.transaction.TransactionalTask;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

/**
 * Implements undo
 */
public final class UndoHelper {

    /**
     * Temporary session names start with this prefix, followed by the task id and a number; see
     * undoDeployment.
     */
    private static final String TEMP_UNDO_SESSION_PREFIX = "__temp_undo_session";

    public static void undo(final ConfigServiceImpl configService, String id, String session) throws Exception {
        // Both refs use the caller's id, so an exec record and an undo record must exist under the
        // same id.
        Ref execRef = Ref.makeSimpleTypeRef("system_history", id);
        Ref undoRef = Ref.makeSimpleTypeRef("system_undo", id);
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();

        // Check that the session exists
        if (session != null && !configService.getSessionMBean().sessionExists(session))
            throw new IllegalStateException(ConfigCatalog.notFound(session).getText(locale));
        // A null context, even for core, is reported with the same not-found message as a missing
        // session.
        final ConfigContextImpl cc = configService.getConfigContextImpl(session);
        if (cc == null) {
            throw new IllegalStateException(ConfigCatalog.notFound(session).getText(locale));
        }
        final ExecRecord er = (ExecRecord) cc.getExecHistory().getValue(execRef);
        if (er == null) {
            throw new IllegalStateException(ConfigCatalog.noExecRecord().getText(locale));
        }
        // Only the Undone status is refused; any other status of the record passes.
        if (er.getStatus() == ExecRecord.Status.Undone) {
            throw new IllegalStateException(ConfigCatalog.taskAlreadyUndone().getText(locale));
        }
        if (!configService.getConfigContextImpl(session).getUndoInfo().exists(undoRef)) {
            throw new IllegalStateException(ConfigCatalog.noUndoRecord().getText(locale));
        }

        final UndoRecord ur = (UndoRecord) cc.getUndoInfo().getValue(undoRef);
        // A null session means core, which is changed through a temporary session rather than in
        // place.
        if (session == null) {
            undoDeployment(configService, id, er, ur);
        } else {
            undoSessionWork(configService, id, session, er, ur);
        }
    }

    public static void createUndoSession(final ConfigServiceImpl configService, String id, String session)
            throws Exception {
        Ref execRef = Ref.makeSimpleTypeRef("system_history", id);
        Ref undoRef = Ref.makeSimpleTypeRef("system_undo", id);
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();

        // Unlike undo, a null session is refused here, because the session named is the one to
        // create.
        if (session == null) {
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));
        }

        // Records come from the core context, not from the session, so this applies a core task's
        // undo delta into a fresh session and leaves core untouched.
        final ConfigContextImpl cccore = configService.getConfigContextImpl(null);

        final ExecRecord er = (ExecRecord) cccore.getExecHistory().getValue(execRef);
        if (er == null) {
            throw new IllegalStateException(ConfigCatalog.noExecRecord().getText(locale));
        }
        if (!cccore.getUndoInfo().exists(undoRef)) {
            throw new IllegalStateException(ConfigCatalog.noUndoRecord().getText(locale));
        }

        UndoRecord ur = (UndoRecord) cccore.getUndoInfo().getValue(undoRef);

        final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalSnapshotDelta = Snapshots.toCanonical(ur.getDeltaForUndo(),
                configService, null);

        if (LogHelper.deploy(configService).isLoggable(Level.FINE)) {
            LogHelper.deploy(configService).fine("Create of session " + session + " with task '" + id + "' snapshot: "
                    + canonicalSnapshotDelta.toString());
        }

        final SessionManager sm = configService.getSessionManager();
        // The session must exist before the task applies the delta to it; nothing in this method
        // discards it if the apply then fails.
        sm.createSession(session, false);

        TaskDescription desc = new TaskDescription(TaskDescription.Type.UNDO, er.getDescription());

        final TransactionalTask task = new TransactionalTask(configService.getTransactionManager(), desc) {
            @Override
            public Object execute(Object arg) throws Exception {
                ApplySnapshotDeltaTask.apply(configService, session, canonicalSnapshotDelta,
                        Digest.DigestComputationStyle.Image);
                return null;
            }
        };

        try {
            // The task runs with the new session entered as current, and the finally restores the
            // previous state.
            CallContext.enterSession(session);
            task.doExecute();
        } finally {
            CallContext.leaveSession();
        }
    }

    private static void undoDeployment(final ConfigServiceImpl configService, String id, ExecRecord er, UndoRecord ur)
            throws Exception {
        // Example: id "abc" with nextInt 123456789 gives 123456789 % 10000 = 6789, so the name is
        // __temp_undo_sessionabc6789; a negative nextInt such as -12345 gives -2345, making
        // __temp_undo_sessionabc-2345.
        String tempsession = TEMP_UNDO_SESSION_PREFIX + id + (new Random().nextInt() % 10000);
        final SessionManager sm = configService.getSessionManager();
        try {
            // From here on, the finally discards the temporary session if it still exists, whether
            // the apply or the commit failed.
            sm.createSession(tempsession, true);

            final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = Snapshots.toCanonical(
                    ur.getDeltaForUndo(), configService, null);

            TaskDescription desc = new TaskDescription(TaskDescription.Type.UNDO, er.getDescription());
            final TransactionalTask task = new TransactionalTask(configService.getTransactionManager(), desc) {
                @Override
                public Object execute(Object arg) throws Exception {
                    ApplySnapshotDeltaTask.apply(configService, tempsession, canonicalDelta,
                            Digest.DigestComputationStyle.Image);
                    return null;
                }
            };
            try {
                CallContext.enterSession(tempsession);
                task.doExecute();
            } finally {
                CallContext.leaveSession();
            }

            // Before committing, the temporary session takes the original task's user description.
            InternalSessionData data = configService.getConfigContextImpl(tempsession).getSessionData();
            data.setDescription(er.getDescription().getUserDescription());

            // Reached only if the apply task finished without throwing; a throw from the apply or
            // the commit propagates after the discard below.
            sm.commitSession(tempsession, id, -1L, null);
        } finally {
            // The existence check skips the discard when the session is no longer there; discard
            // errors are swallowed so they cannot replace the outcome of the steps above.
            if (sm.sessionExists(tempsession)) {
                try {
                    sm.discardSession(tempsession);
                } catch (Exception e) {
                    // failure to discard the temporary session is ignored
                }
            }
        }
    }

    private static void undoSessionWork(final ConfigServiceImpl configService, String id, String session, ExecRecord er,
                                        UndoRecord ur) throws Exception {
        final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = Snapshots.toCanonical(
                ur.getDeltaForUndo(), configService, null);

        final TransactionManager transactionManager = configService.getTransactionManager();
        final Transaction tr;

        // The session is entered before the transaction begins and left only after the rollback
        // status has been checked.
        CallContext.enterSession(session);
        try {
            try {
                TaskDescription td = new TaskDescription(TaskDescription.Type.UNDO, er.getDescription());
                TaskExecutionInfo taskExecInfo = new TaskExecutionInfo(td, new String[]{id});

                Map contextData = Collections.singletonMap(TaskExecutionInfo.TRANSACTION_CONTEXT_KEY, taskExecInfo);

                tr = transactionManager.beginTransaction("undo session", false, false,
                                                         TransactionPriority.Normal, contextData);
            } catch (Throwable t) {
                LogHelper.configLogger(configService).undoFailed(t);
                rethrow(t);
                // rethrow always throws, but the compiler cannot see that; this return keeps tr
                // definitely assigned for the code below.
                return;
            }
            try {
                ApplySnapshotDeltaTask.apply(configService, session, canonicalDelta,
                        Digest.DigestComputationStyle.Image);
            } catch (Throwable t) {
                LogHelper.configLogger(configService).undoFailed(t);
                // A failed apply is logged and becomes a rollback-only mark instead of an
                // exception, so endTransaction still runs and the result is read from the
                // transaction status.
                transactionManager.setRollbackOnly(t);
            } finally {
                transactionManager.endTransaction();
            }
            // A rolled-back transaction is reported to the caller: the stored rollback reason is
            // rethrown, or, if there is none, a generic undo-failed exception is thrown.
            if (tr.getStatus() == Transaction.Status.Rolledback) {
                if (tr.getRollbackReason() == null) {
                    Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
                    throw new Exception(ConfigCatalog.undoTaskFailed().getText(locale));
                } else {
                    rethrow(tr.getRollbackReason());
                }
            }
        } finally {
            CallContext.leaveSession();
        }
    }

    /**
     * Exceptions and Errors are thrown unchanged; any other Throwable is wrapped in an Exception
     * so the declared throws clause holds.
     */
    private static void rethrow(Throwable t) throws Exception {
        if (t instanceof Exception) {
            throw (Exception)t;
        } else if (t instanceof Error) {
            throw (Error)t;
        } else {
            throw new Exception(t);
        }
    }

    /**
     * Returns the prefix that undoDeployment places before the id in temporary session names.
     */
    public static String getTempUndoSessionPrefix() {
        return TEMP_UNDO_SESSION_PREFIX;
    }

}
