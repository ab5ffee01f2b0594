/*
 * Receives configuration deployments from the WebLogic deployment service and applies them to the
 * local ConfigService as a two-phase transaction. The constructor registers the receiver with a
 * digest snapshot of the current configuration. If that fails, the receiver listens for the admin
 * server to reconnect and registers again. prepare starts a transaction, applies the deployment's
 * snapshot delta, suspends the transaction and stores it in the DeploymentContext. commit or
 * cancel later resumes that stored transaction to end it or roll it back. Each callback runs as
 * the kernel identity in the partition's invocation context, then as the deployment's initiator,
 * and reports its outcome and a numeric status back to the service.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.deployment.ConfigDeploymentStatus;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.task.TaskExecutionInfo;
import com.bea.wli.config.task.impl.ApplySnapshotDeltaTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionException;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.weblogic.ConfigText;

import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.runtime.SubjectSecurity;

import weblogic.deploy.service.DeploymentContext;
import weblogic.deploy.service.DeploymentReceiver;
import weblogic.deploy.service.RegistrationException;
import weblogic.deploy.service.internal.DeploymentService;
import weblogic.invocation.ComponentInvocationContextManager;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.protocol.ConnectMonitorFactory;
import weblogic.rmi.extensions.ConnectEvent;
import weblogic.rmi.extensions.ConnectListener;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * Serves as the deployment-service handler and as a connect listener. The listener role matters
 * only while registration is still pending.
 */
public final class ServerDeploymentReceiver implements DeploymentReceiver, ConnectListener {
    /**
     * Kernel identity, obtained once at class load inside doPrivileged. It is used for the runAs
     * calls that set up each callback and for reading the server runtime MBean.
     */
    private static final AuthenticatedSubject _kernelId = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
    /**
     * Key under which prepare stores its suspended Transaction in the DeploymentContext, so the
     * later commit or cancel callback for the same request can resume it.
     */
    private static final String CONTEXT_TR = "__cf_ctx_tr";

    private final ConfigService configService;
    private final TransactionManager transactionManager;
    /**
     * Identity this receiver registers under. The same value selects this handler's deployments
     * from a request and is passed with every notification.
     */
    private final String handlerIdentity;
    /**
     * Partition name used to build the component invocation context in which every callback and
     * startup recovery runs.
     */
    private final String partition;
    private final SubjectSecurity security;

    /**
     * Registration failure does not fail construction. The receiver is still created, and a
     * connect listener is added so registration can be retried once the admin server connects.
     */
    public ServerDeploymentReceiver(final String handlerIdentity, final String partition, final ConfigService configService) throws Exception {
        this.configService = configService;
        this.transactionManager = configService.getTransactionManager();
        this.handlerIdentity = handlerIdentity;
        this.partition = partition;
        this.security = SubjectSecurity.getInstance();
        try {
            register();
        } catch (RegistrationException re) {
            log().log(Level.FINE, "Failed to register with the deployment service", re);
            // Stays registered until a later register() succeeds in onConnect. Repeated failures
            // therefore keep retrying on each admin-server connect.
            ConnectMonitorFactory.getConnectMonitor().addConnectListener(this);
            log().warning("Failed to register with the deployment service. Adding connect listener to detect admin server re-connect");
        }
    }

    /**
     * Takes a digest snapshot of all resources and wraps it in a ServerVersion with the service
     * name, then registers this handler with it. On a non-admin server, any deployment already
     * waiting in the returned context is applied through startupRecovery.
     */
    private void register() throws RegistrationException {
        try {
            // The null arguments and RefValueDomain.All ask GetSnapshotTask for a digest of every
            // resource. The snapshot becomes the version this server reports when it registers.
            final Snapshot<Digest> digestSnapshot =
                    GetSnapshotTask.getDigestSnapshot(configService, null, RefValueDomain.All, null);
            final ServerVersion serverVersion = new ServerVersion(configService.getName(), digestSnapshot);

            if (logger().isLoggable(Level.FINE)) {
                logger().fine("ServerDeploymentReceiver is registering with the WebLogic Deployment Service");
            }
            DeploymentContext context = null;
            try {
                context =
                        DeploymentService.getDeploymentService().registerHandler(serverVersion, this);

            } catch (RegistrationException re) {
                log().log(Level.FINE, "Error registering Server deployment receiver: ", re);

                try {
                    // Unregisters the handler identity before rethrowing, so a failed attempt
                    // leaves nothing behind that would block the next registerHandler call from
                    // onConnect. Errors from the unregister step are ignored so the original
                    // RegistrationException is the one that surfaces.
                    DeploymentService.getDeploymentService().unregisterHandler(getHandlerIdentity());
                } catch (Exception e) {
                    // don't care
                }
                throw re;
            }

            // NOTE: if we're not running in the admin server we should perform any pending deployment tasks.
            if (!configService.isAdmin()) {
                // Only a non-admin server looks for a pending deployment here. If the request
                // holds none for this handler, nothing is recovered.
                final ServerDeployment dep = getServerDeployment(context);
                if (dep != null) {
                    if (logger().isLoggable(Level.FINE)) {
                        StringBuilder builder = new StringBuilder("ServerDeploymentReceiver received deployment unit: ");
                        builder.append(dep.getPortableSnapshotDelta());
                        logger().fine(builder.toString());
                    }
                    startupRecovery(dep);
                }
            }
        } catch ( RegistrationException re) {
            throw re;
        } catch(Exception e) {
            log().log(Level.FINE, "Error registering Server deployment receiver: ", e);
            throw new RegistrationException(e.getMessage());
        }
    }

    public String getHandlerIdentity() {
        return handlerIdentity;
    }

    // ConnectListener impl
    public void onConnect(final ConnectEvent event) {
        if (logger().isLoggable(Level.FINE)) {
            logger().fine("onConnect event, server = " + event.getServerName());
        }
        final RuntimeAccess rt=ManagementService.getRuntimeAccess(_kernelId);
        if (rt==null) return;

        if (!event.getServerName().equals(rt.getAdminServerName())) return;
        log().warning("onConnect - admin server available.");

        try {
            register();
            // The listener is removed only after register() succeeds. If registration fails, the
            // exception is swallowed and the listener stays for the next connect.
            ConnectMonitorFactory.getConnectMonitor().removeConnectListener(this);
        }
        catch (RegistrationException e) { /*eat it */  }
    }

    // DeploymentReceiver impl

    public void shutdown() {
        DeploymentService.getDeploymentService().unregisterHandler(handlerIdentity);
    }

    /**
     * Returns the single ServerDeployment addressed to this handler in the request, or null if
     * there is none. The assert holds at most one per handler, but it is checked only when
     * assertions are enabled.
     */
    private ServerDeployment getServerDeployment(final DeploymentContext context) {
        final Iterator iterator = context.getDeploymentRequest().getDeployments(handlerIdentity);
        if (iterator.hasNext()) {
            final ServerDeployment dep = (ServerDeployment) (iterator.next());
            assert !iterator.hasNext();
            return dep;
        }
        return null;
    }

    /**
     * Applies a deployment found at registration in its own local transaction, with no
     * prepare/commit exchange with the service. On any throwable, the failure is logged and the
     * transaction is marked rollback-only, and endTransaction in finally then closes it either
     * way.
     */
    private void startupRecovery(final ServerDeployment dep) {
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (logger().isLoggable(Level.FINE)) {
                        logger().fine("Startup recovery started.");
                    }
                    transactionManager.beginTransaction("Startup recovery", false, false);

                    prepareDeployment(dep);
                    transactionManager.prepareForCommit();
                    if (logger().isLoggable(Level.FINE)) {
                        logger().fine("Startup recovery finished successfully.");
                    }
                } catch (final Throwable e) {
                    configLogger().startupRecoveryFailed(e);
                    transactionManager.setRollbackOnly(e);
                } finally {
                    transactionManager.endTransaction();
                }
            }
        };

        // Run as the kernel identity inside the partition's component invocation context
        try {
            // A checked ExecutionException from runAs is rethrown as a RuntimeException that keeps
            // the cause, so the caller sees the failure without a throws clause.
            ComponentInvocationContextManager
                    .runAs(_kernelId, ComponentInvocationContextManager.getInstance().createComponentInvocationContext(partition), runnable);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Only wraps the notifyContextUpdated call in the call context. That call acknowledges the
     * update for this handler without changing any transaction.
     */
    public void updateDeploymentContext(final DeploymentContext context) {
        if (logger().isLoggable(Level.FINE)) {
            logger().fine(getHandlerIdentity() + " received updateDeploymentContext callback for request " + context.getDeploymentRequest().getId());
        }
        enterCallContext( context );
        try {
            DeploymentService.getDeploymentService().notifyContextUpdated(context.getDeploymentRequest().getId(), handlerIdentity);
        } finally {
            leaveCallContext();
        }
    }

    /**
     * First phase. It reports status 1 and refuses with ServerRestartRequiredException when the
     * server needs a restart. Otherwise it begins a deployment transaction, stores it under
     * CONTEXT_TR and hands off to _prepare. An early return on restart or begin failure stores no
     * transaction, and cancel then treats the request as a no-op.
     */
    public void prepare(final DeploymentContext context) {
        final Runnable runnable = new Runnable() {
            public void run() {
                final ServerDeployment dep = getServerDeployment(context);
                // With no initiator recorded, the deployment is applied as the anonymous subject.
                final AuthenticatedSubject initiator = getDeploymentInitiator(dep);
                security.executeAs(initiator.getSubject(), new PrivilegedAction<Object>() {
                    public Object run() {
                        // enterCallContext must come first, because the localized messages and the
                        // session used during the transaction rely on the locale and session it
                        // sets. The matching leaveCallContext runs in the finally block.
                        enterCallContext( context );
                        try {
                            if (logger().isLoggable(Level.FINE)) {
                                logger().fine(getHandlerIdentity() + " received prepare callback for request " + context.getDeploymentRequest().getId());
                            }

                            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(1, null);

                            notifyStatusUpdate(context, context.getDeploymentRequest().getId(), status);

                            if (isRestartRequired()){
                                final Exception e = new ServerRestartRequiredException();
                                notifyPrepareFailure(context, context.getDeploymentRequest().getId(), e);
                                return null;
                            } 

                            final TaskExecutionInfo taskExecInfo =
                                    new TaskExecutionInfo(dep.getTaskDescription(), dep.getUndoIds());
                            final Transaction tr;
                            try {
                                // The context data carries the task description and undo ids, plus
                                // the TransactionManager.FI value from getFI, which may be null.
                                // beginTransaction receives both.
                                final Map contextData = new HashMap();
                                contextData.put(TaskExecutionInfo.TRANSACTION_CONTEXT_KEY, taskExecInfo);
                                contextData.put(TransactionManager.FAILURE_INFORMATION_KEY, getFI(context));

                                tr = transactionManager.beginTransaction("deployment transaction", taskExecInfo.getTaskDescription().toString(), contextData);
                                // Stored before _prepare runs so commit and cancel can find the
                                // transaction even if applying the delta fails.
                                context.addContextComponent(CONTEXT_TR, tr);
                            } catch (final TransactionException e) {
                                notifyPrepareFailure(context, context.getDeploymentRequest().getId(), e);
                                return null;
                            }

                            debugWait(2*1000);

                            _prepare(tr, context, context.getDeploymentRequest().getId(), dep);
                        } finally {
                            leaveCallContext();
                        }

                        return null;
                    }
                });
            }
        };

        // Run as the kernel identity inside the partition's component invocation context
        try {
            ComponentInvocationContextManager
                    .runAs(_kernelId, ComponentInvocationContextManager.getInstance().createComponentInvocationContext(partition), runnable);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    /**
     * Second phase. It resumes the transaction prepare stored and ends it, then reports commit
     * success with status 2. Any exception is reported as a commit failure with status 5. An Error
     * is reported the same way and then rethrown.
     */
    public void commit(final DeploymentContext context) {
        final Runnable runnable = new Runnable() {
            public void run() {
                final ServerDeployment dep = getServerDeployment(context);
                final AuthenticatedSubject initiator = getDeploymentInitiator(dep);
                security.executeAs(initiator.getSubject(), new PrivilegedAction<Object>() {
                    public Object run() {
                        enterCallContext( context );
                        try {
                            if (logger().isLoggable(Level.FINE)) {
                                logger().fine(getHandlerIdentity() + " received commit callback for request " + context.getDeploymentRequest().getId());
                            }
                            final Transaction tr = (Transaction) context.getContextComponent(CONTEXT_TR);
                            transactionManager.resumeTransaction(tr);
                            // A status other than Prepared is only logged. endTransaction still
                            // runs and success is still reported, so the transaction manager
                            // decides the outcome.
                            if (tr.getStatus() != Transaction.Status.Prepared) {
                                if (logger().isLoggable(Level.FINE)) {
                                    logger().fine("Commit received but the deployment transaction is not prepared. The status of transaction is " + tr.getStatus());
                                }
                            }
                            transactionManager.endTransaction();

                            debugWait(2*1000);

                            notifyCommitSuccess(context, context.getDeploymentRequest().getId());
                            if (logger().isLoggable(Level.FINE)) {
                                logger().fine("commit completed successfully");
                            }
                        } catch (Exception e) {
                            configLogger().failedToCommitDeployment(e);
                            notifyCommitFailure(context, context.getDeploymentRequest().getId(), e);
                        } catch (Error e) {
                            configLogger().failedToCommitDeployment(e);
                            notifyCommitFailure(context, context.getDeploymentRequest().getId(), e);
                            throw e;
                        } finally {
                            leaveCallContext();
                        }

                        return null;
                    }
                });
            }
        };

        // Run as the kernel identity inside the partition's component invocation context
        try {
            ComponentInvocationContextManager
                    .runAs(_kernelId, ComponentInvocationContextManager.getInstance().createComponentInvocationContext(partition), runnable);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Rolls back the stored transaction by resuming it, marking it rollback-only with a localized
     * cancellation message and ending it. Cancel success (status 3) is reported whether or not a
     * transaction existed, and failures report status 6.
     */
    public void cancel(final DeploymentContext context) {
        final Runnable runnable = new Runnable() {
            public void run() {
                final ServerDeployment dep = getServerDeployment(context);
                final AuthenticatedSubject initiator = getDeploymentInitiator(dep);
                security.executeAs(initiator.getSubject(), new PrivilegedAction<Object>() {
                    public Object run() {
                        enterCallContext( context );
                        try {
                            if (logger().isLoggable(Level.FINE)) {
                                logger().fine(getHandlerIdentity() + " received cancel callback for request " + context.getDeploymentRequest().getId());
                            }

                            final Transaction tr = (Transaction) context.getContextComponent(CONTEXT_TR);

                            if (tr == null) {
                                if (logger().isLoggable(Level.FINE)) {
                                    logger().fine("No transaction was associated with the deployment. Therefore cancel() operation will be no-op");
                                }
                            } else {
                                transactionManager.resumeTransaction(tr);
                                // The message uses the console locale that enterCallContext copied
                                // from the deployment, so it is localized for whoever started the
                                // deployment.
                                transactionManager.setRollbackOnly(new Exception(ConfigText.DEPLOYMENT_CANCELLED.get(CallContext.getCurrentCallContext().getConsoleLocale())));
                                transactionManager.endTransaction();

                                if (logger().isLoggable(Level.FINE)) {
                                    logger().fine("Cancel completed successfully");
                                }

                                debugWait(2*1000);
                            }
                            notifyCancelSuccess(context, context.getDeploymentRequest().getId());
                        } catch (Exception e) {
                            configLogger().failedToCancelDeployment(e);
                            notifyCancelFailure(context, context.getDeploymentRequest().getId(), e);
                        } catch (Error e) {
                            configLogger().failedToCancelDeployment(e);
                            notifyCancelFailure(context, context.getDeploymentRequest().getId(), e);
                            throw e;
                        } finally {
                            leaveCallContext();
                        }

                        return null;
                    }
                });
            }
        };

        // Run as the kernel identity inside the partition's component invocation context
        try {
            ComponentInvocationContextManager
                    .runAs(_kernelId, ComponentInvocationContextManager.getInstance().createComponentInvocationContext(partition), runnable);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void prepareCompleted(final DeploymentContext deploymentContext, final String callbackIdentifier) {
    }

    public void commitCompleted(final DeploymentContext deploymentContext, final String callbackIdentifier) {
    }

    /**
     * Logs the full throwable locally. The deployment service then receives a new plain Exception
     * with only the message, so the original type and stack trace are not sent. Status 4 is posted
     * after the failure notice.
     */
    private void notifyPrepareFailure(final Object context, final long deploymentId, Throwable reason) {
        try {
            log().log(Level.SEVERE, "receiver.notifyPrepareFailure", reason);

            // Pass on only the message, wrapped in a plain exception
            reason = new Exception(reason.getMessage());
            DeploymentService.getDeploymentService().notifyPrepareFailure(deploymentId, handlerIdentity, reason);

            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(4, reason);

            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyPrepareFailure error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyPrepareFailure error", e);
            throw e;
        }
    }

    private void notifyPrepareSuccess(final Object context, final long deploymentId) {
        try {
            DeploymentService.getDeploymentService().notifyPrepareSuccess(deploymentId, handlerIdentity);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyPrepareSuccess error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyPrepareSuccess error", e);
            throw e;
        }
    }

    /**
     * Sends commit success first, then status 2. If the first call throws, no status update is
     * sent.
     */
    private void notifyCommitSuccess(final Object context, final long deploymentId) {
        try {
            DeploymentService.getDeploymentService().notifyCommitSuccess(deploymentId, handlerIdentity);

            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(2, null);

            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyCommitSuccess error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyCommitSuccess error", e);
            throw e;
        }
    }

    /**
     * Same pattern as notifyPrepareFailure. It logs the original, sends a message-only Exception
     * with the commit failure, then posts status 5.
     */
    private void notifyCommitFailure(final Object context,
                                     final long deploymentId,
                                     Throwable reason) {
        try {
            log().log(Level.SEVERE, "receiver.notifyCommitFailure", reason);

            // Pass on only the message, wrapped in a plain exception
            reason = new Exception(reason.getMessage());
            DeploymentService.getDeploymentService().notifyCommitFailure(deploymentId, handlerIdentity, reason);

            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(5, reason);

            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyCommitFailure error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyCommitFailure error", e);
            throw e;
        }
    }

    /**
     * Sends cancel success, then status 3.
     */
    private void notifyCancelSuccess(final Object context, final long deploymentId) {
        try {
            DeploymentService.getDeploymentService().notifyCancelSuccess(deploymentId, handlerIdentity);

            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(3, null);

            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyCancelSuccess error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyCancelSuccess error", e);
            throw e;
        }
    }

    /**
     * Same pattern as notifyPrepareFailure. It logs the original, sends a message-only Exception
     * with the cancel failure, then posts status 6.
     */
    private void notifyCancelFailure(final Object context, final long deploymentId, Throwable reason) {
        try {
            log().log(Level.SEVERE, "receiver.notifyCancelFailure", reason);

            // Pass on only the message, wrapped in a plain exception
            reason = new Exception(reason.getMessage());
            DeploymentService.getDeploymentService().notifyCancelFailure(deploymentId, handlerIdentity, reason);

            final ConfigDeploymentStatus status = new ConfigDeploymentStatus(6, reason);

            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyCancelFailure error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyCancelFailure error", e);
            throw e;
        }
    }

    /**
     * Posts an arbitrary serializable status. prepare uses it for status 1 before any work starts.
     */
    private void notifyStatusUpdate(final Object context, final long deploymentId, final Serializable status) {
        try {
            DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
        } catch (RuntimeException e) {
            log().log(Level.SEVERE, "receiver.notifyStatusUpdate error", e);
            throw e;
        } catch (Error e) {
            log().log(Level.SEVERE, "receiver.notifyStatusUpdate error", e);
            throw e;
        }
    }

    /**
     * Applies the deployment inside the transaction begun by prepare, which is current on this
     * thread. It always suspends the transaction so commit or cancel can resume it on a later
     * callback. The result comes from the transaction status: MarkedRollback means the apply or
     * prepareForCommit threw, and the stored rollback reason is reported as the prepare failure.
     */
    private void _prepare(final Transaction tr, final Object context, final long id, final ServerDeployment sbdep) {
        try {
            prepareDeployment(sbdep);
            transactionManager.prepareForCommit();
        } catch (final Throwable e) {
            configLogger().failedToPrepareDeployment(e);
            transactionManager.setRollbackOnly(e);
        } finally {
            // Suspending in finally detaches the transaction from this thread even after a
            // failure. Without it, the later resumeTransaction in commit or cancel would find the
            // transaction still bound here.
            transactionManager.suspendTransaction();
        }

        if (tr.getStatus() == Transaction.Status.MarkedRollback) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Failing prepare because the transaction is marked as rollback only");
            }
            final Throwable reason = tr.getRollbackReason();
            notifyPrepareFailure(context, id, reason);
        } else {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Prepare finished successfully");
            }
            notifyPrepareSuccess(context, id);
        }
        // Called with the stored value 8 after the prepare outcome has been reported, and before
        // the method returns.
        TransactionManager.FI.__checkFI(tr, 8);
    }

    /**
     * Converts the portable delta to canonical form against this ConfigService and applies it with
     * Activate-style digest computation. A server with zero registered resource types skips the
     * apply and returns normally, so prepare still succeeds.
     */
    private void prepareDeployment(final ServerDeployment sbdep) throws Exception {
        if (configService.getResourceTypes().size() == 0) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Skipping deployment since this server does not have any resources registered");
            }
            return;
        }

        final SnapshotDelta<PortableResource, PortableDelta> portableSnapshotDelta = sbdep.getPortableSnapshotDelta();
        final SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = Snapshots.toCanonical(portableSnapshotDelta, configService, null);
        ApplySnapshotDeltaTask.apply(configService,
                null, canonicalDelta, Digest.DigestComputationStyle.Activate);
    }

    /**
     * set up the callcontext with the deployment's console locale and enter a session.
     * @param context DeploymentContext
     */
    private void enterCallContext( final DeploymentContext context ) {
        final ServerDeployment dep = getServerDeployment(context);
        CallContext.getCurrentCallContext().setConsoleLocale(dep.getLocale());
        CallContext.enterSession(null);
    }

    /**
     * Undoes enterCallContext in reverse order. It leaves the session, then clears the locale so
     * later work on this thread does not inherit the deployment's locale.
     */
    private static void leaveCallContext() {
        CallContext.leaveSession();
        CallContext.getCurrentCallContext().setConsoleLocale(null);
    }

    // no-op
    private void debugWait(final long msecs) {
    }

    /**
     * Returns null unless the deployment's session equals the literal "failfail". In that case it
     * scans the names of every added, updated and deleted resource for the first one that matches
     * this node and yields a TransactionManager.FI.
     */
    private TransactionManager.FI getFI(final Object context) {
        ServerDeployment dep = null;
        dep = getServerDeployment((DeploymentContext) context);
        if (dep == null) {
            return null;
        }
        if (dep.getSession() != null && dep.getSession().equals("failfail")) {
            final SnapshotDelta<PortableResource, PortableDelta> deltaSnapshotDelta = dep.getPortableSnapshotDelta();

            final Set<Ref> refs = new HashSet<Ref>();
            refs.addAll(deltaSnapshotDelta.getAddedResources().keySet());
            refs.addAll(deltaSnapshotDelta.getUpdatedResources().keySet());
            refs.addAll(deltaSnapshotDelta.getDeletedResources());

            for(Ref ref : refs  ) {
                String s = ref.getLocalName();
                // Example name: "__fail_XX3XXsrv1XX2" is longer than 10 characters. Characters 7–8
                // give the separator "XX", and splitting yields ["__fail_", "3", "srv1", "2"],
                // which is four parts. If the node name is srv1, this returns FI(3, 2).
                if (s.startsWith("__fail_")) {
                    if (s.length() <= 10) {
                        continue;
                    }
                    String sep = s.substring(7, 9);
                    // String.split treats the separator as a regular expression. Names whose split
                    // does not give exactly four parts are skipped.
                    String[] parts = s.split(sep);
                    if (parts.length != 4) {
                        continue;
                    }
                    final String placeStr = parts[1];
                    final String serverStr = parts[2];
                    final String typeStr = parts[3];
                    if (!configService.getNodeName().equals(serverStr)) {
                        continue;
                    }
                    try {
                        final int place = Integer.parseInt(placeStr);
                        final int type = Integer.parseInt(typeStr);
                        return new TransactionManager.FI(place, type);
                    } catch (final Exception e) {
                        log().log(Level.FINE, "error", e);
                        return null;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Falls back to the anonymous subject so executeAs always receives a subject.
     */
    private static AuthenticatedSubject getDeploymentInitiator(final ServerDeployment dep) {
        AuthenticatedSubject initiator = dep.getInitiator();
        if (initiator == null) {
            initiator = SubjectUtils.getAnonymousSubject();
        }
        return initiator;
    }

    /**
     * Reads the flag from the server runtime MBean through kernel-identity runtime access. prepare
     * calls it before beginning any transaction.
     */
    private boolean isRestartRequired(){
        final ServerRuntimeMBean serverRuntimeBean = ManagementService.getRuntimeAccess(_kernelId).getServerRuntime();
        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Restart required: "  + serverRuntimeBean.isRestartRequired());
        }

        return serverRuntimeBean.isRestartRequired();

    }

    /**
     * General log from LogHelper for this config service. It is used for registration warnings and
     * notification errors.
     */
    private Logger log() {
        return (LogHelper.log(configService));
    }

    /**
     * Deployment log from LogHelper.deploy. It is used for the FINE-level callback tracing, each
     * guarded by an isLoggable check.
     */
    private Logger logger() {
        return (LogHelper.deploy(configService));
    }

    /**
     * Catalogued ConfigLogger messages, used for recovery, prepare, commit and cancel failures.
     */
    private ConfigLogger configLogger() {
        return (LogHelper.configLogger(configService));
    }

}
