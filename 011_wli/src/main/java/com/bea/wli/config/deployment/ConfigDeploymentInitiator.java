/*
 * Gives deployment initiators shared setup and helpers. initialize stores the config service that
 * every helper reads, so it must run before any of them. The helpers compute a session's
 * description, its digest diffs, a task description for an activation or an undo, and a canonical
 * snapshot delta. notifyBeforeSessionActivate lets each registered session listener amend the
 * session and refreshes the change descriptors when one does; notifyAfterSessionActivate reports
 * the outcome and only logs listener failures. Subclasses supply execute and shutdown.
 */
package com.bea.wli.config.deployment;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.ResourceView;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.ChangeDescriptor;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.spi.SessionListener;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.impl.GetExecRecordsTask;
import com.bea.wli.config.task.impl.GetSessionDescriptionTask;
import com.bea.wli.config.task.impl.GetSnapshotDeltaTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for initiating the deployment of a session. It provides helpers to compute the
 * description, diffs and snapshot delta of a session, and to notify session listeners before
 * and after the session is activated. Listeners notified before activation may amend the session.
 */
public abstract class ConfigDeploymentInitiator {
    /**
     * Volatile, so a value written by one thread is seen by others without locking; initialize
     * resets it to false.
     */
    protected volatile boolean _isShuttingDown;
    protected ConfigServiceImpl _configService;

    public void initialize(ConfigService configService) throws Exception {
        // The cast throws ClassCastException if the given service is not a ConfigServiceImpl.
        _configService = (ConfigServiceImpl) configService;
        _isShuttingDown = false;
    }

    /**
     * Executes the deployment of the given session.
     *
     * @param session
     */
    public abstract void execute(final String session, final String undoId, final Locale locale, final long timeoutMillis) throws Exception;

    /**
     * Shuts down the deployment initiator.
     */
    public abstract void shutdown();

    /**
     * Gets the deferred targets for the deployment unit.
     *
     * @return the set of deferred targets; empty by default.
     */
    public Set<String> getDeferredTargets() {
        // Returns an immutable empty set; subclasses with deferred targets override this.
        return Collections.emptySet();
    }

    //=======================================================================================
    //
    //  Protected Common Methods
    //
    //========================================================================================

    protected String computeDescription(String session) {
        return GetSessionDescriptionTask.getSessionDescription(_configService, session);
    }

    protected Collection<DiffEntry> computeDiffs(String session) throws Exception {
        // Passing null in place of a session name gives the snapshot that the session snapshot is
        // compared against on the next lines.
        Snapshot<Digest> coreDigestSnapshot = GetSnapshotTask.getDigestSnapshot(_configService, null, RefValueDomain.All, null);
        Snapshot<Digest> sessionDigestSnapshot = GetSnapshotTask.getDigestSnapshot(_configService, session, RefValueDomain.All, null);
        return Snapshots.diff(coreDigestSnapshot, sessionDigestSnapshot, false);
    }

    protected TaskDescription computeTaskDescription(String session, String undoid) throws Exception {
        // A non-null undo id takes precedence: the description then comes from that execution
        // record and the session argument is not used.
        if (undoid != null) {
            ExecRecord er = GetExecRecordsTask.getExecRecord(_configService, null, undoid);
            return new TaskDescription(TaskDescription.Type.UNDO, er.getDescription());
        } else {
            return new TaskDescription(TaskDescription.Type.ACTIVATE_SESSION, session, computeDescription(session));
        }
    }

    protected SnapshotDelta<CanonicalResource, CanonicalDelta> computeSnapshotDelta(String session)  throws Exception {
        ResourceView rv_core = new ResourceView(_configService, null, false);
        // The core view's digest snapshot is the baseline against which the session's canonical
        // delta is computed.
        return GetSnapshotDeltaTask.getCanonicalDelta(_configService, session, rv_core.getDigestSnapshot());
    }

    protected void notifyBeforeSessionActivate(String session, Map<Object, Object> context, List<SessionListener> listenersCalled) throws Exception {
        ResourceView cscore = new ResourceView(_configService, null, false);
        ResourceView cssession = new ResourceView(_configService, session, false);
        // Computed once up front and reused for each listener, unless a listener changes the
        // session.
        List<ChangeDescriptor> descs = cscore.getChangeDescriptors(cssession);
        for (SessionListener l : _configService.getSessionListeners()) {
            // Taken before each listener so that any change that listener makes shows up in the
            // comparison after its call.
            Snapshot<Digest> digestBeforeNotify = GetSnapshotTask.getDigestSnapshot(_configService, session, RefValueDomain.All, null);
            try {
                CallContext.enterSession(session);
                // Added before the call, so the caller's list also holds a listener whose call
                // then throws.
                listenersCalled.add(l);
                l.beforeSessionActivate(session, descs, context);
            } catch (Exception e) {
                // Logged and rethrown, which skips every later listener; the finally block still
                // leaves the session context.
                configLogger().failedToNotifySessionListener(session, l.getClass().getName(), "beforeSessionActivate", e);
                throw e;
            } finally {
                CallContext.leaveSession();
            }
            Snapshot<Digest> digestAfterNotify = GetSnapshotTask.getDigestSnapshot(_configService, session, RefValueDomain.All, null);
            Collection<DiffEntry> diffDueToListener = Snapshots.diff(digestBeforeNotify, digestAfterNotify, false);
            // For example, if a listener adds a resource the diff is non-empty and the descriptors
            // are rebuilt, so the next listener sees that change; with no change the earlier list
            // is kept.
            if (diffDueToListener.size() != 0) {
                descs = cscore.getChangeDescriptors(cssession);
                // The message is built only when FINE is enabled, so diff entries are not
                // formatted otherwise.
                if (logger().isLoggable(Level.FINE)) {
                    StringBuilder b = new StringBuilder("beforeSessionActivate notification resulted in changes to session. Deployment unit will be recomputed. The changes performed by the listener are:");
                    for (DiffEntry de : diffDueToListener) {
                        b.append("\n\t").append(de.toString());
                    }
                    logger().fine(b.toString());
                }
            }
        }
    }

    protected void notifyAfterSessionActivate(String session, boolean success, Collection<DiffEntry> diffs, Map<Object, Object> context) {
        for (SessionListener l : _configService.getSessionListeners()) {
            // Unlike the before-activation path, a failing listener here is logged and skipped, so
            // every listener is still called.
            try {
                CallContext.enterSession(session);
                l.afterSessionActivate(session, success, diffs, context);
            } catch (Exception e) {
                configLogger().failedToNotifySessionListener(session, l.getClass().getName(), "afterSessionActivate", e);
            } finally {
                CallContext.leaveSession();
            }
        }
    }

    protected Logger log() {
        return _configService.getLoggerFactory().log();
    }

    /**
     * Deployment logger, used for the FINE trace of listener changes in
     * notifyBeforeSessionActivate.
     */
    protected Logger logger() {
        return _configService.getLoggerFactory().deploy();
    }

    protected ConfigLogger configLogger() {
        return _configService.getLoggerFactory().configLogger();
    }
}
