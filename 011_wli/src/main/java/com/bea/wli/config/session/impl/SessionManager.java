/*
 * Creates, discards and commits named configuration sessions, with create, discard and commit
 * serialized through one lock that each waits at most 30 seconds for. Create and discard call the
 * registered session listeners before and after the change, sharing one context map per operation.
 * A commit checks conflicts and compares a digest snapshot of the session with the core one. It
 * then either just discards an unchanged session or marks it committing, runs the deployment
 * initiator, and discards it on success. While the committing flag is set, sessionExists and
 * getSessions treat the session as absent.
 */
package com.bea.wli.config.session.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.session.SessionConflictException;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.spi.SessionListener;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.impl.GetConflictsTask;
import com.bea.wli.config.task.impl.GetExecHistoryTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.transaction.TransactionalTask;

import java.security.PrivilegedActionException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles session-based operations.
 */
public final class SessionManager {

    // Session ops time out in 30 seconds
    private static final long SESSION_LOCK_TIMEOUT = 30;
    /**
     * Activation timeout in milliseconds, fixed once in the static block; the overloads without a
     * timeout pass it to the full commitSession.
     */
    private static long ACTIVATION_TIMEOUT;
    /**
     * Guards createSession, discardSession and commitSession only; the read-only queries below
     * never take it.
     */
    private final ReentrantLock sessionLock = new ReentrantLock();

    private static final String SESSION_ACTIVATION_TIMEOUT_IN_SEC = "osb.session.activation.timeout.sec";

    static {
        // Initialize the timeout for activation using system property and default to 5 hours.
        try {
            // The property is in seconds and is parsed twice. For example, "7200" gives 7200 *
            // 1000 = 7,200,000 ms. An absent, zero or negative value falls to the default of 5 *
            // 60 * 60 * 1000 = 18,000,000 ms, and a non-numeric value throws here and is caught
            // below with the same default.
            if (Long.parseLong(System.getProperty(SESSION_ACTIVATION_TIMEOUT_IN_SEC, "0")) > 0) {
                ACTIVATION_TIMEOUT = Long.parseLong(System.getProperty(SESSION_ACTIVATION_TIMEOUT_IN_SEC)) * 1000;
            } else {
                ACTIVATION_TIMEOUT =  5 * 60 * 60 * 1000; // 5 hours in milliseconds
            }
        } catch (Exception e) {
            ACTIVATION_TIMEOUT = 5 * 60 * 60 * 1000;
        }

    }

    private ConfigServiceImpl configService;

    public SessionManager(final ConfigServiceImpl configService) throws Exception {
        this.configService = configService;
    }

    public void createSession(final String session, boolean isTransient) throws Exception {
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
        if (session == null) throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));

        // Waits up to SESSION_LOCK_TIMEOUT seconds. On timeout it throws a plain Exception
        // carrying the cannotCommit text, the same message the discard and commit paths use.
        boolean acquired = sessionLock.tryLock(SESSION_LOCK_TIMEOUT, TimeUnit.SECONDS);
        if (!acquired) {
            throw new Exception(ConfigCatalog.cannotCommit().getText(locale));
        }
        try {
            if (configService.sessionExists(session))
                throw new IllegalArgumentException(ConfigCatalog.alreadyRegistered(session).getText(locale));

            // One map is handed to both the before and after listener calls, so a listener can
            // carry state from one to the other for this creation only.
            final HashMap<Object,Object> context = new HashMap<Object,Object>();
            try {
                // If creating the context throws, the after hook still runs with status false and
                // the exception is rethrown. Listener exceptions never reach here because the
                // notify helpers log them.
                notifyBeforeSessionCreate(session, context);
                configService.createNewConfigContext(session, isTransient);
                notifyAfterSessionCreate(session, true, context);
            } catch (Exception e) {
                notifyAfterSessionCreate(session, false, context);
                throw e;
            }
        }
        finally {
            sessionLock.unlock();
        }
    }

    public boolean sessionExists(final String session) {
        if (session == null) {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));
        }
        // A session whose context is being committed reports false, so during activation it looks
        // absent to callers.
        final ConfigContextImpl context = configService.getConfigContextImpl(session);
        return context != null && ! context.isCommitting();
    }

    public void discardSession(final String session) throws Exception {
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
        if (session == null)
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));

        boolean acquired = sessionLock.tryLock(SESSION_LOCK_TIMEOUT, TimeUnit.SECONDS);
        if (!acquired) {
            throw new Exception(ConfigCatalog.cannotCommit().getText(locale));
        }
        try {
            if (!configService.sessionExists(session))
                throw new IllegalArgumentException(ConfigCatalog.notFound(session).getText(locale));
            final HashMap<Object,Object> context = new HashMap<Object,Object>();
            try {
                // Diffs are computed before the discard so that beforeSessionDiscard listeners can
                // see which changes are about to be lost.
                Collection<DiffEntry> diffs = computeDiffs(session);
                notifyBeforeSessionDiscard(session, diffs, context);
                configService.discardConfigContextForSession(session);
                notifyAfterSessionDiscard(session, context);
            }
            catch (Exception e) {
                // The after hook runs on failure too, but it receives no status flag, so listeners
                // cannot tell success from failure here.
                notifyAfterSessionDiscard(session, context);
                throw e;
            }
        }
        finally {
            sessionLock.unlock();
        }
    }

    public Set<String> getSessions() {
        Set<String> result = configService.getSessions();
        // Iterates with an explicit iterator so entries can be removed in place. It drops sessions
        // with no context or with a commit in progress.
        for (Iterator<String> i = result.iterator();i.hasNext();) {
            String session = i.next();
            final ConfigContextImpl context = configService.getConfigContextImpl(session);
            if (context == null || context.isCommitting())
                i.remove();
        }
        return result;
    }

    public void commitSession(String session, SessionConflicts expectedConflicts) throws Exception {
        commitSession(session, null, ACTIVATION_TIMEOUT, expectedConflicts);
    }

    public void commitSession(String session) throws Exception {
        commitSession(session, null);
    }

    /**
     * undoid and timeout are passed unchanged to the deployment initiator. A non-null undoid
     * forces deployment even when the session has no diffs.
     */
    public void commitSession(
        String session,
        String undoid,
        long timeout,
        SessionConflicts expectedConflicts) throws Exception
    {
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
        if (session == null)
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));

        boolean acquired = sessionLock.tryLock(SESSION_LOCK_TIMEOUT, TimeUnit.SECONDS);
        if (!acquired) {
            throw new Exception(ConfigCatalog.cannotCommit().getText(locale));
        }
        try {
            if (!configService.sessionExists(session))
                throw new IllegalArgumentException(ConfigCatalog.notFound(session).getText(locale));
            try {
                commitSessionUnlocked(session, undoid, timeout, expectedConflicts);
            }
            catch (PrivilegedActionException e) {
                // Unwraps a PrivilegedActionException so callers see the underlying cause rather
                // than the wrapper.
                throw e.getException();
            }
        }
        finally {
            sessionLock.unlock();
        }
    }

    private void commitSessionUnlocked(
        String session,
        String undoid,
        long timeout,
        final SessionConflicts expectedConflicts) throws Exception
    {
        // Any critical conflict aborts the commit. When expected conflicts are given, any conflict
        // left after SessionConflicts.diff aborts it too, with the second constructor argument set
        // to true in that case.
        SessionConflicts conf = GetConflictsTask.getConflicts(configService, session);
        if (conf.hasCriticalConflicts()) {
            throw new SessionConflictException(conf, false);
        }
        if (expectedConflicts != null) {
            SessionConflicts diff = SessionConflicts.diff(conf, expectedConflicts);
            if (diff.getNumConflicts() > 0)
                throw new SessionConflictException(diff, true);
        }
        Collection<DiffEntry> diffs = computeDiffs(session);

        // With no undo id and no differences from core, nothing is deployed. The session is simply
        // discarded, and a failed discard is only logged.
        if ((undoid == null) && (diffs.size() == 0)) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("No changes were performed in the session. " +
                "The session commit will be a no-op, and session will be discarded as usual");
            }
            try {
                configService.discardConfigContextForSession(session);
            }
            catch (Exception e) {
                configLogger().discardFailedAfterCommit(session, e);
            }
            return; // nothing to do here
        }
        if (logger().isLoggable(Level.FINE)){
            StringBuilder b = new StringBuilder("Configuration Diffs:");
            for (DiffEntry diff : diffs) {
                b.append("\n\t\t").append(diff.toString());
            }
            b.append("\n");
            logger().fine(b.toString());
        }
        Exception exception = null;
        try {
            // The flag is set before deployment so the session is hidden from sessionExists and
            // getSessions while activation runs.
            configService.getConfigContextImpl(session).setCommitting(true);
            configLogger().sessionCommitStarted(session);
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            ConfigDeploymentInitiator deploymentInitiator = configService.getDeploymentInitiator();
            deploymentInitiator.execute(session, undoid, locale, timeout);
            Set<String> deferredTargets = deploymentInitiator.getDeferredTargets();
            // When deployment reports deferred targets, a separate transactional task flags the
            // latest exec record as deferred. Its own local session variable is null and shadows
            // the parameter, so it enters, reads and updates the null session's context and exec
            // history.
            if (deferredTargets.size() > 0) {
                TransactionalTask task = new TransactionalTask(configService.getTransactionManager(),
                        false, new TaskDescription("Set deferred status for session activation")) {
                    @Override
                    protected Object execute(Object arg) throws Exception {
                        String session = null;
                        CallContext.enterSession(session);
                        try {
                            ExecRecord activationRecord;
                            try {
                                // An empty history raises NotFoundException, and the task then
                                // returns without changing anything.
                                activationRecord = getLastExecRecord(session);
                            } catch (NotFoundException ignore) {
                                return null;
                            }
                            // The record is copied through its copy constructor, marked deferred,
                            // and written back under the ref built from its id.
                            activationRecord = new ExecRecord(activationRecord);
                            activationRecord.setDeferred(true);
                            SimpleType execHistory =
                                    configService.getConfigContextImpl(session).getExecHistory();
                            execHistory.update(ExecRecord.makeRef(activationRecord.getId()), activationRecord);
                            return null;
                        } finally {
                            CallContext.leaveSession();
                        }
                    }
                };

                try {
                    // A failure here is logged at FINE only and never fails the commit.
                    task.doExecute(null, true, 0);
                } catch (Exception e) {
                    log().log(Level.FINE, "Failed to determine deferred status for session activation", e);
                }
            }
        }
        catch (Exception e) {
            // The exception is held rather than thrown so the finally block can clear the
            // committing flag before the outcome is reported.
            exception = e;
        } finally {
            // Deployment may have removed the session, so the flag is cleared only if it still
            // exists; otherwise this is only logged.
            if (configService.sessionExists(session)) {
                configService.getConfigContextImpl(session).setCommitting(false);
            } else {
                if (logger().isLoggable(Level.FINE)) {
                     logger().fine("Session '" + session + "' no longer exists !!!");
                }
            }
        }
        // On success the session context is discarded, and a failed discard is logged without
        // undoing the commit. On failure the first caught exception is logged and rethrown.
        if (exception == null) {
            configLogger().sessionCommitted(session);
            try {
                configService.discardConfigContextForSession(session);
            }
            catch (Exception e) {
                configLogger().discardFailedAfterCommit(session, e);
            }
        }
        else {
            configLogger().sessionCommitFailed(session, exception);
            throw exception;
        }
    }

    private Collection<DiffEntry> computeDiffs(String session) throws Exception {
        // A null session name selects the core configuration. Both snapshots cover
        // RefValueDomain.All, and the diff runs from core to session.
        Snapshot<Digest> cc_core = GetSnapshotTask.getDigestSnapshot(configService, null, RefValueDomain.All);
        Snapshot<Digest> cc_session = GetSnapshotTask.getDigestSnapshot(configService, session, RefValueDomain.All);
        return Snapshots.diff(cc_core, cc_session, false);
    }

    private ExecRecord getLastExecRecord(String session) throws Exception {
        // Requests history with a count of 1 and takes the first entry. An empty list becomes a
        // NotFoundException.
        List<ExecRecord> recs = GetExecHistoryTask.getExecHistory(configService, session, 1);
        if (recs.size() == 0) {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new NotFoundException(ConfigCatalog.noSessionExecRecords(session).getText(locale));
        }
        return recs.get(0);
    }

    /**
     * Takes no lock, so the answer can change before a later commitSession rechecks conflicts
     * under the lock.
     */
    public boolean isSessionReadyForCommit(String session) throws Exception {
        if (session == null) {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));
        }
        if (!sessionExists(session))  {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalStateException(ConfigCatalog.notFound(session).getText(locale));
        }
        SessionConflicts conf = GetConflictsTask.getConflicts(configService, session);
        return !conf.hasCriticalConflicts();
    }

    private void notifyBeforeSessionCreate(final String session, final Map<Object,Object> context) {
        // Each listener is called in turn. One that throws is logged and skipped, so later
        // listeners still run and the caller never sees the error.
        for (SessionListener l : configService.getSessionListeners()) {
            try {
                l.beforeSessionCreate(session, context);
            }
            catch (Exception e) {
                configLogger().failedToNotifySessionListener(
                        session, l.getClass().getName(), "beforeSessionCreate", e);
            }
        }
    }

    private void notifyAfterSessionCreate(
        final String session,
        final boolean status,
        final Map<Object,Object> context)
    {
        // Listeners run with the new session entered in the CallContext, and leaveSession in
        // finally restores the caller's context even if the loop fails.
        CallContext.enterSession(session);
        try {
            for (SessionListener l : configService.getSessionListeners()) {
                try {
                    l.afterSessionCreate(session, status, context);
                }
                catch (Exception e) {
                    configLogger().failedToNotifySessionListener(
                            session, l.getClass().getName(), "afterSessionCreate", e);
                }
            }
        } finally {
            CallContext.leaveSession();
        }
    }

    private void notifyBeforeSessionDiscard(
        final String session,
        final Collection<DiffEntry> diffs,
        final Map<Object,Object> context)
    {
        // Runs inside the session being discarded, while its context still exists, so listeners
        // can still read it.
        CallContext.enterSession(session);
        try {
            for (SessionListener l : configService.getSessionListeners()) {
                try {
                    l.beforeSessionDiscard(session, diffs, context);
                }
                catch (Exception e) {
                    configLogger().failedToNotifySessionListener(
                            session, l.getClass().getName(), "beforeSessionDiscard", e);
                }
            }
        } finally {
            CallContext.leaveSession();
        }
    }

    private void notifyAfterSessionDiscard(
        final String session,
        final Map<Object,Object> context)
    {
        // Called after the context is gone, so unlike the before hook it does not enter the
        // session.
        for (SessionListener l : configService.getSessionListeners()) {
            try {
                l.afterSessionDiscard(session, context);
            }
            catch (Exception e) {
                configLogger().failedToNotifySessionListener(
                        session, l.getClass().getName(), "afterSessionDiscard", e);
            }
        }
    }

    /**
     * General logger, used here only for the deferred-status failure.
     */
    private Logger log() {
        return configService.getLoggerFactory().log();
    }

    /**
     * Deployment logger, used for FINE-level tracing of commit steps.
     */
    private Logger logger() {
        return configService.getLoggerFactory().deploy();
    }

    /**
     * Catalog logger for the standard session lifecycle messages and listener failures.
     */
    private ConfigLogger configLogger() {
        return configService.getLoggerFactory().configLogger();
    }

}
