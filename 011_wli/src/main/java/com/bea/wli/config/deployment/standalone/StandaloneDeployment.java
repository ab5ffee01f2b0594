/*
 * Runs a session activation in-process, with no server. It computes the session's diffs and calls
 * notifyBeforeSessionActivate. It then packs the session's description, task description, snapshot
 * delta, optional undo id and locale into a NoServerDeployment, wraps that in a request and a
 * context, and hands it to a StandaloneDeploymentReceiver through a NoServerCoordinator. The
 * coordinator registers itself in the context so the receiver can report prepare and commit
 * outcomes to it. Once the receiver returns, the coordinator turns any recorded failure into an
 * exception. notifyAfterSessionActivate then gets true or false, and a failure is rethrown to the
 * caller.
 */
package com.bea.wli.config.deployment.standalone;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.spi.SessionListener;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
   A StandaloneDeployment object defines how a session deployment
   operation is done.

   A StandaloneDeploymentReceiver object receives the session deploy operation
   and executes it.
*/
public class StandaloneDeployment extends ConfigDeploymentInitiator {

    @Override
    public void shutdown() {
    }

    @Override
    public void execute(final String session, final String undoid, final Locale locale, final long configTimeout) throws Exception {
        // The same map instance is passed to the before-activation call and to every
        // after-activation call, on both the success and the failure paths.
        Map scratchPad = new HashMap();

        // These diffs are computed once, before activation, and both notifyAfterSessionActivate
        // calls below report them; the failure path in the catch recomputes diffs for each
        // listener instead.
        Collection<DiffEntry> diffs = computeDiffs(session);

        // notify listeners
        List<SessionListener> listenersCalled = new ArrayList<SessionListener>();
        try {
            // The catch iterates listenersCalled, so only the listeners this call has added to it
            // by the time it throws receive the failure notice.
            notifyBeforeSessionActivate(session, scratchPad, listenersCalled);
        }
        catch (Exception exception) {
            // begin/before operation failed. notify failure and exit.
            for (SessionListener listener : listenersCalled) {
                // Diffs are recomputed inside the loop, once per listener, instead of reusing the
                // diffs taken above.
                Collection<DiffEntry> currentDiffs = computeDiffs(session);
                try {
                    // Each listener runs inside the session's call context, and the finally leaves
                    // it even if the listener throws. A listener failure is only logged, so the
                    // remaining listeners are still notified.
                    CallContext.enterSession(session);
                    listener.afterSessionActivate(session, false, currentDiffs, scratchPad);
                }
                catch (Exception listenerFailure) {
                    LogHelper.configLogger(_configService).failedToNotifySessionListener(session,
                            listener.getClass().getName(), "afterSessionActivate(failure)", listenerFailure);
                }
                finally {
                    CallContext.leaveSession();
                }
            }
            // The before-activation failure is rethrown after all notifications, and no deployment
            // is built or attempted.
            throw exception;
        }

        // we can just create the deployment object directly when 'executing' non-server,
        // no need to populate it
        NoServerDeployment deployment =
                 new NoServerDeployment(session,
                                        computeDescription(session),
                                        computeTaskDescription(session, undoid),
                                        computeSnapshotDelta(session),
                                        undoid == null ? null : new String[] {undoid},
                                        locale);
        // The request id is the current time in milliseconds.
        NoServerDeploymentRequest req = new NoServerDeploymentRequest(System
                .currentTimeMillis(), deployment);
        NoServerDeploymentContext context = new NoServerDeploymentContext(req);

        StandaloneDeploymentReceiver receiver = new StandaloneDeploymentReceiver(_configService);
        NoServerCoordinator fakeCoordinator = new NoServerCoordinator(context, receiver);

        // The success notification sits inside this try, so if it throws, listeners are also
        // notified of failure and that exception is rethrown.
        try {
            // Runs the receiver synchronously on this thread and throws if prepare or commit
            // reported a failure.
            fakeCoordinator.execute();

            // notify listeners of success
            notifyAfterSessionActivate(session, true, diffs, scratchPad);
        }
        catch (Exception exception) {
            // notify listeners of failure
            notifyAfterSessionActivate(session, false, diffs, scratchPad);

            throw exception;
        }
    }

    /**
       represents a session deploy request
    */
    public static class NoServerDeploymentRequest {
        /**
         * Set from System.currentTimeMillis() by execute; nothing here checks it for uniqueness.
         */
        private final long id;
        private final NoServerDeployment deployment;
        public NoServerDeploymentRequest(long id, NoServerDeployment deployment) {
            this.id = id;
            this.deployment = deployment;
        }
        public long getId() {
            return id;
        }
        public NoServerDeployment getDeployment() {
            return deployment;
        }
    }
    /**
       carries a map of context parameters that accompany a session deploy request.
    */
    public static class NoServerDeploymentContext {
        private final NoServerDeploymentRequest req;
        /**
         * Holds entries keyed by string ids, such as the coordinator key and the receiver's
         * transaction key; put replaces any earlier entry stored under the same id.
         */
        private final HashMap<String, Object> contextComponents;
        public NoServerDeploymentContext(NoServerDeploymentRequest req) {
            this.req = req;
            this.contextComponents = new HashMap<String, Object>();
        }
        public NoServerDeploymentRequest getDeploymentRequest() {
            return req;
        }
        public void addContextComponent(String contextId, Object component) {
            contextComponents.put(contextId, component);
        }
        public Object getContextComponent(String context) {
            return contextComponents.get(context);
        }
        /**
         * Returns the live map rather than a copy, so changes made through it change the context.
         */
        public Map getContextComponents() {
            return contextComponents;
        }
    }
    /**
       coordinator
    */
    public static class NoServerCoordinator {

        /**
         * Context key under which execute registers the coordinator; the receiver looks the
         * coordinator up by this key to report outcomes.
         */
        public static final String CONTEXT_NO_SERVER_COORDINATOR = "noservcoord";

        private final NoServerDeploymentContext context;
        private final StandaloneDeploymentReceiver receiver;
        /**
         * Both flags start false and change only through the notify methods, so success requires
         * both notifyPrepareSuccess and notifyCommitSuccess.
         */
        private boolean prepareSucceeded;
        private boolean commitSucceeded;
        /**
         * Keeps only the most recent reported failure; a commit failure overwrites an earlier
         * prepare failure.
         */
        private Throwable failureReason;

        public NoServerCoordinator(NoServerDeploymentContext context, StandaloneDeploymentReceiver receiver) {
            this.context = context;
            this.receiver = receiver;
        }
        public boolean isSuccess() {
            return prepareSucceeded && commitSucceeded;
        }
        public void execute() throws Exception {
            // make the coordinator visible to the context
            context.addContextComponent(CONTEXT_NO_SERVER_COORDINATOR, this);
            // The whole prepare-then-commit or prepare-then-cancel sequence completes before this
            // call returns.
            receiver.execute(context);
            if (!isSuccess()) {
                // Errors, other non-Exception throwables and a null reason are wrapped in a new
                // Exception. For example, a prepare that fails with a null rollback reason ends
                // here as an Exception with no cause.
                if (!(failureReason instanceof Exception)) {
                    throw new Exception(failureReason);
                }
                throw (Exception)failureReason;
            }
        }
        public void notifyPrepareSuccess() {
            prepareSucceeded = true;
        }
        public void notifyPrepareFailure(Throwable reason) {
            prepareSucceeded = false;
            failureReason = reason;
        }
        public void notifyCommitSuccess() {
            commitSucceeded = true;
        }
        public void notifyCommitFailure(Throwable reason) {
            commitSucceeded = false;
            failureReason = reason;
        }
    }

    /**
       represents the inputs to the session deploy operation.
    */
    public static class NoServerDeployment {
        private final String session;
        private final String description;
        private final TaskDescription taskDescription;
        /**
         * Null when no undo id was given; otherwise a one-element array, as built by execute.
         */
        private final String[] undoIds;
        private final Locale locale;
        private final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalSnapshotDelta;

        public NoServerDeployment(String session,
                               String description,
                               TaskDescription taskDescription,
                               SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalSnapshotDelta,
                               String[] undoIds,
                               Locale locale) {
            this.session = session;
            this.description = description;
            this.taskDescription = taskDescription;
            this.canonicalSnapshotDelta = canonicalSnapshotDelta;
            this.undoIds = undoIds;
            this.locale = locale;
        }

        public String getSession() {
            return session;
        }
        public String getDescription() {
            return description;
        }
        public TaskDescription getTaskDescription() {
            return taskDescription;
        }
        public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalSnapshotDelta() {
            return canonicalSnapshotDelta;
        }
        public String[] getUndoIds() {
            return undoIds;
        }
        public Locale getLocale() {
            return locale;
        }
    }
}
