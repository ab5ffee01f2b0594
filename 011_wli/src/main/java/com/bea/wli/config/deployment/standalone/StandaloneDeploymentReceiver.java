/*
 * Carries out a standalone session deployment as a single transaction on the calling thread.
 * execute sets the call context's locale and enters a null session. prepare then begins a
 * transaction, stores it in the deployment context, applies the snapshot delta and prepares for
 * commit. If the transaction ends up marked rollback-only, it reports prepare failure and cancels
 * by rolling back; otherwise it reports prepare success and commits. Every outcome goes to the
 * NoServerCoordinator stored in the context, which must be registered there before execute is
 * called. The transaction passes between steps through the context under a private key.
 */
package com.bea.wli.config.deployment.standalone;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.deployment.standalone.StandaloneDeployment.NoServerCoordinator;
import com.bea.wli.config.deployment.standalone.StandaloneDeployment.NoServerDeployment;
import com.bea.wli.config.deployment.standalone.StandaloneDeployment.NoServerDeploymentContext;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.TaskExecutionInfo;
import com.bea.wli.config.task.impl.ApplySnapshotDeltaTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionException;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionPriority;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
   Receives session deployment operations, assumed to be non-server.
*/
public class StandaloneDeploymentReceiver {

    private final ConfigServiceImpl configService;

    private final TransactionManager transactionManager;

    /**
     * Context key for the transaction begun in prepare; commit and cancel read the transaction
     * back from there.
     */
    private static final String CONTEXT_TR = "__sb_ctx_tr";

    public StandaloneDeploymentReceiver(ConfigService configService) throws Exception {
        // The cast requires the ConfigServiceImpl implementation; any other ConfigService fails
        // here with ClassCastException.
        this.configService = ((ConfigServiceImpl) configService);
        this.transactionManager = configService.getTransactionManager();
    }

    private NoServerDeployment getConfigDeployment(NoServerDeploymentContext context) {
        return context.getDeploymentRequest().getDeployment();
    }

    public void execute(final NoServerDeploymentContext context) {
        // enter and leave must both refer to the same context
        try {
            // leaveCallContext runs in finally, so the locale and session are reset even if a step
            // throws; most step failures are caught and reported to the coordinator rather than
            // thrown.
            enterCallContext(context);
            prepare(context);
        } finally {
            leaveCallContext();
        }
    }

    public void prepare(final NoServerDeploymentContext noservercontext) {

        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Prepare started.");
        }

        // pull the data from the deployment context
        final NoServerDeployment dep = getConfigDeployment(noservercontext);
        // Describes the transaction as a session activation on the label "(non-server)", using the
        // deployment's description text.
        final TaskDescription desc = new TaskDescription(TaskDescription.Type.ACTIVATE_SESSION, "(non-server)", dep.getDescription());
        final TaskExecutionInfo taskExecInfo = new TaskExecutionInfo(desc, null);
        final Map contextData = new HashMap();
        contextData.put(TaskExecutionInfo.TRANSACTION_CONTEXT_KEY, taskExecInfo);
        // This failure information is null unless getFI finds a matching resource name.
        contextData.put(TransactionManager.FAILURE_INFORMATION_KEY, getFI(noservercontext));
        Transaction tr;
        try {
            // Begins a high-priority transaction named "session.commit". It is stored in the
            // context only once it has begun, so on failure the cancel below finds no transaction
            // and does nothing.
            tr = transactionManager.beginTransaction(
                       "session.commit",
                       false,
                       false,
                       TransactionPriority.High,
                       contextData);
            noservercontext.addContextComponent(CONTEXT_TR, tr);
        }
        catch (TransactionException e) {
            // notify failure
            getNoServerCoordinator(noservercontext).notifyPrepareFailure(e);
            // cancel
            cancel(noservercontext);

            // Returns without throwing; the coordinator later turns the recorded prepare failure
            // into an exception.
            return;
        }

        // prepare and then commit the deployment
        _prepare(tr, noservercontext, dep);
    }

    public void commit(final NoServerDeploymentContext deploymentContext) {
        try {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("received commit request");
            }
            final Transaction tr = (Transaction) deploymentContext.getContextComponent(CONTEXT_TR);

            transactionManager.resumeTransaction(tr);
            // A transaction whose status is not Prepared is only logged at FINE and is still
            // ended; commit does not refuse it.
            if (tr.getStatus() != Transaction.Status.Prepared) {
                if (logger().isLoggable(Level.FINE)) {
                    logger()
                        .fine(
                              "Deployment has received a commit but the configuration transaction is not prepared. "
                                  + "The status of transaction is " + tr.getStatus() + ". The transaction will continue.");
                }
            }
            // end the transaction
            transactionManager.endTransaction();

            // notify coordinator
            getNoServerCoordinator(deploymentContext).notifyCommitSuccess();
            return;
        } catch (Exception e) {
            // Exceptions are logged and recorded on the coordinator but not rethrown, because
            // NoServerCoordinator.execute rethrows the recorded reason; Errors are recorded the
            // same way and then propagate.
            configLogger().failedToCommitDeployment(e);
            // notify coordinator
            getNoServerCoordinator(deploymentContext).notifyCommitFailure(e);
        } catch (Error e) {
            configLogger().failedToCommitDeployment(e);
            // notify coordinator
            getNoServerCoordinator(deploymentContext).notifyCommitFailure(e);
            throw e;
        }
    }

    public void cancel(final NoServerDeploymentContext deploymentContext) {
        try {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("received cancel request");
            }
            final Transaction tr = (Transaction) deploymentContext.getContextComponent(CONTEXT_TR);

            // This is the case when beginTransaction failed in prepare, since the transaction is
            // only stored after it has begun.
            if (tr == null) {
                // no transaction, so there is nothing to cancel
                if (logger().isLoggable(Level.FINE)) {
                    logger()
                        .fine(
                              "No transaction was associated with the deployment. "
                                  + "Therefore cancel() operation will be no-op");
                }

                return;
            }

            // mark the transaction rollback-only and end it
            transactionManager.resumeTransaction(tr);
            // An existing rollback reason is kept; otherwise a generic cancellation exception
            // becomes the reason.
            Throwable t = tr.getRollbackReason();
            if (t == null) {
                t = new Exception("Deployment is being cancelled.");
            }
            transactionManager.setRollbackOnly(t);
            transactionManager.endTransaction();

            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Undo completed successfully");
            }
        } catch (Exception e) {
            // Cancel failures are only logged and never reach the coordinator, whose prepare
            // failure the caller has already recorded.
            configLogger().failedToCancelDeployment(e);

        } catch (Error e) {
            configLogger().failedToCancelDeployment(e);
            throw e;
        }
    }

    /**
     * Any throwable from applying the delta or from prepareForCommit marks the transaction
     * rollback-only instead of propagating; the status check after the finally then chooses
     * between cancel and commit.
     */
    private void _prepare(Transaction tr, NoServerDeploymentContext context, NoServerDeployment sbdep) {
        try {
            // Do the actual deployment work, which will be done in situ
            prepareDeployment(sbdep);
            transactionManager.prepareForCommit();

        } catch (Throwable e) {
            configLogger().failedToPrepareDeployment(e);
            transactionManager.setRollbackOnly(e);
        } finally {
            // suspend the transaction so the transaction manager doesn't consider
            // this thread to be 'bound' to this transaction
            transactionManager.suspendTransaction();
        }
        // check the transaction manager prepare status
        if (tr.getStatus() == Transaction.Status.MarkedRollback) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Failing prepare because the transaction is marked as rollback only");
            }

            // this prepare failed as this transaction is marked rollback
            Throwable reason = tr.getRollbackReason();

            // notify coordinator
            getNoServerCoordinator(context).notifyPrepareFailure(reason);

            // cancel and return
            cancel(context);

            return;
        } else {
            // Every status other than MarkedRollback counts as a successful prepare, so commit is
            // attempted; commit itself only logs a status other than Prepared.
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Prepare finished successfully");
            }

            // we have prepared, now inform the coordinator of our success
            getNoServerCoordinator(context).notifyPrepareSuccess();

            // and receive the one-phase commit
            commit(context);
        }
    }

    private void prepareDeployment(NoServerDeployment sbdep) throws Exception {

        // With no resource types registered, nothing is applied, yet the transaction still
        // prepares and commits, so the activation counts as successful.
        if (configService.getResourceTypes().size() == 0) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Skipping deployment since this server does not have any resources registered");
            }
            return;
        }

        // The whole delta is applied in one call with the Activate digest style, and a failure
        // propagates to _prepare, which marks the transaction rollback-only.
        final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalSnapshotDelta = sbdep.getCanonicalSnapshotDelta();

        // apply one singular delta
        ApplySnapshotDeltaTask.apply(configService, null, canonicalSnapshotDelta,
                Digest.DigestComputationStyle.Activate);
    }

    private void enterCallContext(NoServerDeploymentContext context) {

        NoServerDeployment dep = getConfigDeployment(context);

        CallContext.getCurrentCallContext().setConsoleLocale(dep.getLocale());
        // Enters a null session rather than the deployment's session name.
        CallContext.enterSession(null);
    }

    private static void leaveCallContext() {
        CallContext.getCurrentCallContext().setConsoleLocale(null);
        CallContext.leaveSession();
    }

    /**
     * The coordinator must already be registered under its key; otherwise this returns null and
     * the notify call that follows throws NullPointerException.
     */
    private static StandaloneDeployment.NoServerCoordinator getNoServerCoordinator(Object context) {
        NoServerDeploymentContext noservercontext = (NoServerDeploymentContext) context;
        return (NoServerCoordinator) noservercontext.getContextComponent(StandaloneDeployment.NoServerCoordinator.CONTEXT_NO_SERVER_COORDINATOR);
    }

    /**
     * Returns failure information only when the session is named "failfail". It scans the refs of
     * added, updated and deleted resources for a local name of the form "__fail_", separator,
     * place, separator, node, separator, type, where the separator is the two characters at
     * positions 7 and 8. For example, "__fail_::3::nodeA::5" splits into "__fail_", "3", "nodeA",
     * "5", and if nodeA is this node's name, the result is FI(3, 5).
     */
    private TransactionManager.FI getFI(NoServerDeploymentContext context) {
        NoServerDeployment dep = null;
        dep = getConfigDeployment(context);
        if(dep == null) {
            return null;
        }
        if(dep.getSession() != null && dep.getSession().equals("failfail")) {
            SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = dep.getCanonicalSnapshotDelta();
            Set<Ref> refs = new HashSet<Ref>();
            refs.addAll(canonicalDelta.getAddedResources().keySet());
            refs.addAll(canonicalDelta.getUpdatedResources().keySet());
            refs.addAll(canonicalDelta.getDeletedResources());
            for(Ref ref: refs) {
                String localName = ref.getLocalName();
                // split treats the two separator characters as a regular expression, and names
                // that do not split into exactly four parts are skipped.
                if(localName.startsWith("__fail_") && localName.length() > 10) {
                    String sep = localName.substring(7, 9);
                    String[] parts = localName.split(sep);
                    if(parts.length != 4) continue;
                    String placeStr = parts[1];
                    String serverStr = parts[2];
                    String typeStr = parts[3];

                    // Refs for other nodes are skipped, and the first matching ref ends the scan;
                    // because refs is a HashSet, which match comes first is not fixed.
                    if(!configService.getNodeName().equals(serverStr)) continue;
                    try {
                        // A non-numeric place or type ends the scan with null instead of trying
                        // the remaining refs.
                        final int place = Integer.parseInt(placeStr);
                        final int type = Integer.parseInt(typeStr);
                        return new TransactionManager.FI(place, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }
        else {
            return null;
        }
    }

    protected Logger log() {
        return configService.getLoggerFactory().log();
    }

    /**
     * This deploy logger is the one behind the FINE tracing in this class.
     */
    protected Logger logger() {
        return configService.getLoggerFactory().deploy();
    }

    /**
     * This message-catalog logger reports failures from prepare, commit and cancel.
     */
    private ConfigLogger configLogger() {
        return configService.getLoggerFactory().configLogger();
    }


}
