/*
 * Delivers resource lifecycle callbacks to registered listeners as a transaction listener. Before
 * a non-read-only transaction prepares, it compares two views of each affected session and gives
 * every interested listener begin, per-resource change and end callbacks. After the transaction
 * ends, it reports commit or rollback to every listener it enrolled. A per-transaction
 * SessionListenersMap, placed in the transaction context at begin, carries the scratch pads and
 * enrolled listeners from the prepare phase to the end phase. Load notifications instead replay
 * the ordered resources of core and of each session as onLoad callbacks inside a transactional
 * task, followed by loadCommitted; during change delivery, failures of voting listeners can mark
 * the transaction rollback-only.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ResourceView;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.resource.ChangeDescriptor;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.spi.ResourceLifecycleListener;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionalTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

final public class ResourceListenerNotifier implements TransactionListener {

    /**
     * The configuration service supplies the listeners, sessions, config contexts and loggers used
     * throughout; the transaction manager is used to mark the transaction rollback-only.
     */
    final private ConfigServiceImpl configService;
    final private TransactionManager transactionManager;

    // Convenience class to map, for a particular transaction,
    // the list of listeners for a session to the scratchpad
    // for that session  

    private static class SessionListenersMap {
        /**
         * Key under which the map stores itself in, and is looked up from, the transaction
         * context; the constructor and get must use the same key.
         */
        private static final String TR_CONTEXT_KEY = "SES_LIST_PAIR";

        /**
         * Per session (null for core), the listeners enrolled during the prepare phase; afterEnd
         * sends each of them changesCommitted or changesRolledback.
         */
        private final HashMap<String, List<ResourceLifecycleListener>> listenersmap =
                new HashMap<String, List<ResourceLifecycleListener>>();
        /**
         * Per session, the scratch pad the enrolled listeners shared during change notification,
         * handed to them again at the end of the transaction.
         */
        private final HashMap<String, Map> scratchPads = new HashMap<String, Map>();

        /**
         * Registering itself in the transaction context is the constructor's only effect, which is
         * why afterBegin can discard the reference.
         */
        private SessionListenersMap(Transaction tr) {
            tr.addToContext(TR_CONTEXT_KEY, this);
        }

        /**
         * Yields null if nothing was registered for this transaction, as happens for read-only
         * transactions skipped by afterBegin.
         */
        private static SessionListenersMap get(Transaction tr) {
            return (SessionListenersMap)tr.getContext(TR_CONTEXT_KEY);
        }

        /**
         * Must run before addListener for the same session, because it creates the list that
         * addListener appends to; a second call for the same session replaces the scratch pad and
         * empties the list.
         */
        private void addSession(String session, Map scratchPad) {
            scratchPads.put(session, scratchPad);
            listenersmap.put(session, new ArrayList<ResourceLifecycleListener>());
        }

        /**
         * Throws NullPointerException if addSession has not been called for this session, because
         * the list lookup returns null.
         */
        private void addListener(String session, ResourceLifecycleListener listener) {
            List<ResourceLifecycleListener> listeners = listenersmap.get(session);
            listeners.add(listener);
        }
    }


    // Public methods

    public ResourceListenerNotifier(ConfigServiceImpl configService) {
        this.configService = configService;
        this.transactionManager = configService.getTransactionManager();
    }

    public String getId() {
        return "ResourceListenerNotifier";
    }

    public boolean rollbackOnFailure() {
        return true;
    }

    /**
     * Read-only transactions get no map, which is why beforePrepare and afterEnd also return early
     * for them.
     */
    public void afterBegin(Transaction tr) {
        if (tr.isReadOnlyTransaction()) return;
        new SessionListenersMap(tr);
    }

    public void beforePrepare(Transaction tr) throws Exception {
        if (tr.isReadOnlyTransaction()) return;
        // The current session decides the scope: a named session notifies only itself, while null
        // (core) also propagates to every session.
        sendChangeNotifications(CallContext.getCurrentSession());
    }

    public void beforeEnd(Transaction tr) {}

    public void afterEnd(Transaction tr) {
        if (tr.isReadOnlyTransaction()) return;

        // The map holds only sessions that had effective changes and at least one interested
        // listener during beforePrepare, so other sessions get no end callback.
        SessionListenersMap maps = SessionListenersMap.get(tr);
        for (String session : maps.scratchPads.keySet()) {
            Map scratchPad = maps.scratchPads.get(session);
            // Listeners whose beginChangeNotification or onChange failed are still in this list,
            // because enrollment happens before the begin call, so they too learn the outcome.
            for (ResourceLifecycleListener l : maps.listenersmap.get(session)) {
                try {
                    try {
                        // Each callback runs with its session entered as current, and the finally
                        // leaves it again even when the listener throws.
                        CallContext.enterSession(session);
                        // Any status other than Rolledback is reported as a commit.
                        if (tr.getStatus() == Transaction.Status.Rolledback) {
                            l.changesRolledback(session, scratchPad);
                        } else {
                            l.changesCommitted(session, scratchPad);
                        }
                    } finally {
                        CallContext.leaveSession();
                    }
                } catch(Exception e) {
                    log().log(Level.SEVERE,
                        "Failed in notification. Will ignore and continue.",
                        e);
                }
            }
        }
    }

    public void sendLoadNotifications() {
        // Core (null session) is loaded first, then each existing session; every call has its own
        // task and scratch pad, and a failure in one is logged without stopping the rest.
        sendLoadNotifications(null);
        for (String session : configService.getSessions())
            sendLoadNotifications(session);
    }

    public void sendLoadNotifications(final String session) {
        // One scratch pad is shared by all listeners across the load phase and the loadCommitted
        // phase of this session.
        final Map scratchPad = new HashMap();
        TransactionalTask task = new TransactionalTask(configService.getTransactionManager(), true,
            new TaskDescription("Load notification for session " + session)) {
            protected Object execute(Object arg) throws Exception {
                sendLoadNotificationsInContext(session, scratchPad);
                return null;
            }
        };
        // The session is entered before the task runs, so the task's work sees it as the current
        // session.
        CallContext.enterSession(session);
        try {
            task.doExecute(null, true, 0);
            // loadCommitted is sent only if the task finished without throwing; otherwise the
            // exception is logged and loadCommitted is skipped.
            sendLoadCommittedInContext(session, scratchPad);
        } catch (Exception e) {
            log().log(Level.SEVERE,
                "Failed to send load notification for session " + session,
                e);
        } finally {
            CallContext.leaveSession();
        }
    }

    private void sendLoadCommittedInContext(String session, Map scratchPad) {
        // Unlike onLoad, loadCommitted goes to every listener interested in the session, including
        // those dropped during loading; a failure affects only that listener's call.
        for (ResourceLifecycleListener l : configService.getResourceLifecycleListeners()) {
            if (wantsNotificationForSession(l, session)) {
                try {
                    l.loadCommitted(session, scratchPad);
                } catch (Exception e) {
                    log().log(Level.SEVERE, "Failed in loadCommitted. Ignoring.", e);
                }
            }
        }
    }

    private void sendLoadNotificationsInContext(String session, Map scratchPad) {
        final ReferenceMap dependencyMap =
            new ReferenceMap(configService.getConfigContextImpl(session).getReferenceMap(), false, null);
        final ReferenceMap parentChildMap =
          new ReferenceMap(configService.getConfigContextImpl(session).getParentChildMap(),
              false, null);
        // Only the parent-child map is reversed, and this happens before it is merged with the
        // dependency map into the single map that orders the resources.
        parentChildMap.reverse();
        final ReferenceMap referenceMap = ReferenceMap.merge(dependencyMap,
            parentChildMap, false);

        final List<Ref> resources = referenceMap.getResourcesOrdered();
        // The order from getResourcesOrdered on the merged map is reversed, and onLoad calls
        // follow the reversed order.
        Collections.reverse(resources);

        // A private copy, so listeners can be dropped for this load run without touching the
        // service's registered list.
        List<ResourceLifecycleListener> listeners = new ArrayList<>(
            configService.getResourceLifecycleListeners());

        if (logger().isLoggable(Level.FINE))
            logger().fine("invoking beginLoadNotification() for session " + session);
        for (Iterator<ResourceLifecycleListener> i = listeners.iterator(); i.hasNext(); ) {
            ResourceLifecycleListener l = i.next();
            if (wantsNotificationForSession(l, session)) {
                try {
                    l.beginLoadNotification(session, scratchPad);
                } catch (Exception e) {
                    log().log(Level.SEVERE,
                        "Failed in beginLoadNotification. " +
                            "Will not deliver onLoad notifications to this listener.",
                        e);
                    // A listener whose beginLoadNotification throws gets no onLoad calls but still
                    // receives endLoadNotification below.
                    i.remove();
                }
            }
        }

        for (Ref ref : resources) {
            // Stops walking resources once every listener has been dropped; for example, if both
            // of two listeners fail in begin, no descriptor is ever built.
            if (listeners.size() == 0)
                break;

            // The Create descriptor is built lazily, at most once per resource, and shared by
            // every listener that wants that resource type; a resource no listener wants never has
            // its data read.
            ChangeDescriptor.Create desc = null;
            for (Iterator<ResourceLifecycleListener> i = listeners.iterator(); i.hasNext(); ) {
                ResourceLifecycleListener l = i.next();
                if (wantsNotificationForSession(l, session) &&
                        wantsNotificationForResource(l, ref)) {
                    try {
                        // Building happens inside the try, so if reading the data throws, the
                        // current listener is dropped, desc stays null, and the next listener
                        // tries again.
                        if (desc == null) {
                            desc = new ChangeDescriptor.Create(
                                configService.getConfigContext(session).getResourceData(ref, false),
                                configService.getConfigContext(session).getMetadata(ref));
                        }
                        if (logger().isLoggable(Level.FINE)) {
                            logger().fine("Sending notification: " + desc.toString());
                        }
                        l.onLoad(session, desc, scratchPad);
                    } catch (Exception e) {
                        log().log(Level.SEVERE,
                            "Failed in onLoad. Will not deliver the remainder of onLoad" +
                                " notifications to this listener.",
                            e);
                        // A failed onLoad ends this listener's onLoad calls for the remaining
                        // resources; it still gets endLoadNotification.
                        i.remove();
                    }
                }
            }
        }

        listeners = null;

        if (logger().isLoggable(Level.FINE))
            logger().fine("invoking endLoadNotification() for session " + session);
        // Iterates the service's full list rather than the trimmed copy, so dropped listeners also
        // get endLoadNotification; failures here are only logged.
        for (ResourceLifecycleListener l : configService.getResourceLifecycleListeners()) {
            if (wantsNotificationForSession(l, session)) {
                try {
                    l.endLoadNotification(session, scratchPad);
                } catch (Exception e) {
                    log().log(Level.SEVERE, "Failed in endLoadNotification. Ignoring.", e);
                }
            }
        }
    }

    // Private methods

    private void sendChangeNotifications(String session) throws Exception {
        // Nothing is sent before the service reports its listeners started, or when the session
        // does not exist.
        if (!configService.listenersStarted()) return;
        if (!configService.sessionExists(session)) return;

        // A named session is notified with voting allowed; for core, core is notified with voting,
        // then each session without voting, so a listener's failure during that propagation cannot
        // mark the transaction rollback-only.
        if (session != null) {
            sendChangeNotifications(session, true);
        } else {
            sendChangeNotifications(null, true);
            for (String _session : configService.getSessions())
                sendChangeNotifications(_session, false);
        }
    }

    private void sendChangeNotifications(String session, boolean allowVoting) throws Exception {
        if (session != null) {
            // A session whose context is committing is skipped; core (null) has no such check.
            if (((ConfigContextImpl) configService.getConfigContext(session)).isCommitting()) {
                return;
            }
        }
        try {
            // The session is entered so the resource views and listener calls see it, and left in
            // the finally even if an exception escapes.
            CallContext.enterSession(session);
            sendChangeNotificationsInContext(session, allowVoting);
        } finally {
            CallContext.leaveSession();
        }
    }

    private void sendChangeNotificationsInContext(String session, boolean allowVoting) throws Exception {

        // Requires an active transaction on the thread; its SessionListenersMap receives this
        // session's scratch pad and listeners below.
        TransactionManager.assertTransaction();
        Transaction tr = TransactionManager.getTransaction();

        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Sending notifications for session " + session);
        }

        // Only listeners interested in this session take part; for a named session, that excludes
        // listeners limited to core changes.
        List<ResourceLifecycleListener> alllisteners = new ArrayList<>();
        for (ResourceLifecycleListener listener : configService.getResourceLifecycleListeners()) {
            if (wantsNotificationForSession(listener, session)) {
                alllisteners.add(listener);
            }
        }

        // With no interested listeners, no views or diffs are computed and the session is not
        // added to the transaction's map.
        if (alllisteners.isEmpty()) return;

        final ResourceView sessionViewOutsideTransaction = new ResourceView(configService, session, true);
        final ResourceView sessionViewInsideTransaction = new ResourceView(configService, session, false);

        // The two views of the same session, built with opposite flags, are compared; each diff
        // later becomes one of the ChangeDescriptor kinds dispatched in sendChangeNotification.
        List<DiffEntry> resourceDiffs = sessionViewOutsideTransaction.getDiffs(sessionViewInsideTransaction, true);

        // With no differences, no callbacks are sent at all, including begin, end, commit and
        // rollback for this session.
        if (resourceDiffs.size() == 0) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Change notifications will not be sent for session " + session +
                    " because there are no effective changes.");
            }
            return;
        }

        final Map scratchPad = new HashMap();
        // Registering here, before the begin callbacks, ties this scratch pad to the commit or
        // rollback calls made in afterEnd.
        SessionListenersMap.get(tr).addSession(session, scratchPad);

        List<ResourceLifecycleListener> listeners = new ArrayList<>(alllisteners);
        for (Iterator<ResourceLifecycleListener> i = listeners.iterator(); i.hasNext(); ) {
            ResourceLifecycleListener l = i.next();
            // Enrollment comes before beginChangeNotification, so a listener whose begin throws is
            // still told of commit or rollback.
            SessionListenersMap.get(tr).addListener(session, l);
            try {
                l.beginChangeNotification(session, scratchPad);
            } catch (Exception e) {
                // Removing the listener from the working copy stops its change calls; the failure
                // may also mark the transaction rollback-only if voting applies.
                i.remove();
                handleNotificationFailure(l, e, allowVoting, "beginChangeNotification", true);
            }
        }

        for (DiffEntry diff : resourceDiffs) {
            if (listeners.size() == 0)
                break;
            ChangeDescriptor desc = null;
            for (Iterator<ResourceLifecycleListener> i = listeners.iterator(); i.hasNext(); ) {
                ResourceLifecycleListener l = i.next();
                if (wantsNotificationForResource(l, diff.getRef())) {
                    // As in loading, the descriptor is computed once per diff, and only if a
                    // remaining listener wants the resource's type; this happens outside the try,
                    // so a failure here leaves the method instead of dropping a listener.
                    if (desc == null)
                        desc = sessionViewOutsideTransaction.getChangeDescriptor(sessionViewInsideTransaction,
                                diff);
                    try {
                        sendChangeNotification(l, session, desc, scratchPad);
                    } catch (Exception e) {
                        i.remove();
                        handleNotificationFailure(l, e, allowVoting, "onChange", true);
                    }
                }
            }
        }

        // endChangeNotification goes to every interested listener, including those dropped
        // earlier; a failure here uses the shorter log text but can still vote for rollback.
        for (ResourceLifecycleListener l : alllisteners) {
            try {
                l.endChangeNotification(session, scratchPad);
            } catch (Exception e) {
                handleNotificationFailure(l, e, allowVoting, "endChangeNotification", false);
            }
        }
    }


    /**
     * willNotDeliverNotifications only chooses the log text; rollback depends on allowVoting
     * together with the listener's isVoting, and a non-voting listener's failure is only logged.
     */
    private void handleNotificationFailure(ResourceLifecycleListener l, Exception e,
                                           boolean allowVoting,
                                           String notification,
                                           boolean willNotDeliverNotifications) throws Exception {
        if (willNotDeliverNotifications) {
            log().log(Level.SEVERE,
                "Failed while sending " + notification + " notification. " +
                "No further change notifications will be delivered to this listener in " +
                "this transaction.",
                e);
        } else {
            log().log(Level.SEVERE,
                "Failed while sending " + notification + " notification.",
                e);
        }
        if (allowVoting && l.isVoting()) {
            log().warning("Failure in change notification will cause the " +
                "transaction to be marked as rollback only.");
            transactionManager.setRollbackOnly(e);
        }
        if (!allowVoting && l.isVoting()) {
            log().warning("Exception from a voting listener will not cause transaction to rollback " +
                    "because voting is disabled explicitly. This happens when notifications are sent to " +
                    "a session listener due to propagation of changes that occur in core");
        }
    }


    /**
     * Picks the callback from the descriptor's runtime class; an unrecognized kind throws
     * IllegalStateException, which the caller treats as a listener failure and drops the listener.
     */
    private static void sendChangeNotification(ResourceLifecycleListener l,
                                               String session,
                                               ChangeDescriptor desc,
                                               Map scratchPad) throws Exception {
        if (desc instanceof ChangeDescriptor.Create)
            l.onCreate(session, (ChangeDescriptor.Create) desc, scratchPad);
        else if (desc instanceof ChangeDescriptor.Update)
            l.onUpdate(session, (ChangeDescriptor.Update) desc, scratchPad);
        else if (desc instanceof ChangeDescriptor.IdentityChange)
            l.onIdentityChange(session, (ChangeDescriptor.IdentityChange) desc, scratchPad);
        else if (desc instanceof ChangeDescriptor.UpdateAndIdentityChange)
            l.onUpdateAndIdentityChange(session, (ChangeDescriptor.UpdateAndIdentityChange) desc, scratchPad);
        else if (desc instanceof ChangeDescriptor.Delete)
            l.onDelete(session, (ChangeDescriptor.Delete) desc, scratchPad);
        else
            throw new IllegalStateException();
    }

    /**
     * Core (null session) goes to every listener; a named session goes only to listeners not
     * limited to core changes.
     */
    private static boolean wantsNotificationForSession(ResourceLifecycleListener l,
        String session) {
        return session == null ? true : !l.isCoreChangesOnly();
    }

    /**
     * A null type set means all resource types; otherwise the ref's type id must be in the set.
     */
    private static boolean wantsNotificationForResource(ResourceLifecycleListener l,
        Ref ref) {
        return l.getResourceTypes() == null ? true :
            l.getResourceTypes().contains(ref.getTypeId());
    }

    /**
     * Failures are written through log() and fine-level tracing through logger(); the two take
     * different loggers from the same factory.
     */
    private Logger log() {
        return configService.getLoggerFactory().log();
    }

    private Logger logger() {
        return configService.getLoggerFactory().component();
    }
}
