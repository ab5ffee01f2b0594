/*
 * Commits a configuration session by driving a WebLogic edit session over JMX and passing the
 * resulting changes to the WebLogic deployment service as a ServerDeployment. execute switches to
 * the kernel identity in serverCommit, which opens the edit session, and __serverCommit then takes
 * the edit lock, notifies session listeners, saves, builds the deployment and activates it through
 * commitViaEditService. Activation publishes the deployment in the shared dep field;
 * addDeploymentsTo attaches it to a request and creates a subtask keyed by the request id in
 * subtaskmap. Later deployment-service callbacks are routed to that subtask, and unregisterSubTask
 * clears dep. initialize must run first so this object is registered as provider and callback
 * handler.
 */
package com.bea.wli.config.deployment.server;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.spi.SessionListener;
import com.bea.wli.config.task.impl.GetSnapshotDeltaTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.transaction.TransactionConflictException;

import java.io.IOException;
import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.security.jps.JpsException;
import oracle.security.jps.runtime.SubjectSecurity;

import weblogic.deploy.service.ConfigurationContext;
import weblogic.deploy.service.Deployment;
import weblogic.deploy.service.DeploymentException;
import weblogic.deploy.service.DeploymentProvider;
import weblogic.deploy.service.DeploymentRequest;
import weblogic.deploy.service.DeploymentServiceCallbackHandler;
import weblogic.deploy.service.FailureDescription;
import weblogic.deploy.service.RegistrationExistsException;
import weblogic.deploy.service.Version;
import weblogic.deploy.service.internal.DeploymentService;
import weblogic.management.ManagementException;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationPropertyMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.VirtualTargetMBean;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.Service;
import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.mbeanservers.edit.ConfigurationManagerMBean;
import weblogic.management.mbeanservers.edit.EditSessionServiceMBean;
import weblogic.management.mbeanservers.edit.EditTimedOutException;
import weblogic.management.mbeanservers.edit.NotEditorException;
import weblogic.management.provider.EditNotEditorException;
import weblogic.management.provider.EditWaitTimedOutException;
import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.EditSessionConfigurationManagerMBean;
import weblogic.management.runtime.EditSessionConfigurationRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class ServerDeploymentInitiator extends ConfigDeploymentInitiator implements DeploymentProvider, DeploymentServiceCallbackHandler {

    /**
     * Kernel identity obtained once in a privileged block; used for runtime and domain lookups and
     * as the subject serverCommit runs under.
     */
    private static final AuthenticatedSubject _kernelID = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; purgeOldSubTasks drops subtasks that have waited
     * longer than this.
     */
    private final static long SUBTASK_TIMEOUT = 60 * 60 * 1000;

    private final String applicationId;
    private final String handlerIdentity; // unique name to register
    private final String partition;       // may be null
    private final String wlsSession;      // name of wls's edit session
    /**
     * Deployment awaiting pickup: set by commitViaEditService before activation, read by
     * addDeploymentsTo, and reset to null in unregisterSubTask.
     */
    private ServerDeployment dep;

    /**
     * Lock timeout in milliseconds passed to startEdit and also compared in getWLSEditLockOwner to
     * recognise a lock this class took.
     */
    private static final int EDIT_SESSION_TIMEOUT;
    
    static {
      // Default 603000 ms; the system property is in seconds, so a value of 600 gives 600 * 1000 +
      // 300 = 600300 ms, while zero, negative or unparsable values keep the default.
      int timeout = 603000;
      try {
        int systimeout = Integer.parseInt(System.getProperty("com.bea.wli.config.deployment.WlsEditSessionTimeout", "0"));
        if (systimeout > 0)
          timeout = systimeout * 1000 + 300;
      } catch (Throwable e) {
        // invalid system setting, use default value
      }
      EDIT_SESSION_TIMEOUT = timeout;      
    }

    /**
     * Subtasks indexed by deployment request id; entries leave through unregisterSubTask or
     * purgeOldSubTasks.
     */
    private final Map<Long,ServerDeploymentRequestSubTask> subtaskmap;

    /**
     * Deferred targets reported by the last completed deployment; stays null until
     * unregisterSubTask has run once.
     */
    private Set<String> deferred = null;
    
    /**
     * Used by serverCommit to run the commit as the kernel subject.
     */
    private final SubjectSecurity security;

    private void setDeployment(ServerDeployment dep) {
        this.dep = dep;
    }

    /**
     * Only stores state; registration with the deployment service happens in initialize, not here,
     * and configId becomes the handler identity used for registration and shutdown.
     */
    public ServerDeploymentInitiator(String applicationId, String configId, String partition, String wlsSession) throws RegistrationExistsException, JpsException {
        dep = null;
        subtaskmap = new HashMap();
        this.applicationId = applicationId;
        this.handlerIdentity = configId;
        this.partition = partition;
        this.wlsSession = wlsSession;
        this.security = SubjectSecurity.getInstance();
    }

    @Override
    public void initialize(ConfigService configService) throws Exception {
        // The superclass call comes first because _configService is read in the lines below.
        super.initialize(configService);
        DeploymentService.getDeploymentService().registerDeploymentProvider(this);
        // A digest snapshot of all resources becomes the registered version; getDeployments later
        // casts an incoming version back to ServerVersion to diff against this kind of snapshot.
        Snapshot<Digest> digestSnapshot = GetSnapshotTask.getDigestSnapshot(_configService, null, RefValueDomain.All);
        ServerVersion serverVersion = new ServerVersion(_configService.getName(), digestSnapshot);
        DeploymentService.getDeploymentService().register(serverVersion, this);
    }

    public String getIdentity() {
        return handlerIdentity;
    }

    public String getHandlerIdentity() {
        return handlerIdentity;
    }

    public String getPartitionName() {
        return partition;
    }

    public String getEditSessionName() {
        return wlsSession;
    }

    public Set<String> getDeferredTargets() {
        return deferred;
    }
    
    /**
     * Called while a deployment request is built; when no commit is pending (dep is null) nothing
     * is added.
     */
    public void addDeploymentsTo(DeploymentRequest req, ConfigurationContext configurationContext) {
        if (dep != null) {
            if (logger().isLoggable(Level.FINE))
                logger().fine("ServerDeploymentInitiator: Adding deployment to the deployment request");
            // create sub-task for asynchronous notification
            ServerDeploymentRequestSubTask subtask;
            try {
                // Checked exceptions from the subtask constructor are wrapped because this method
                // declares none.
                subtask = new ServerDeploymentRequestSubTask(this, req.getId(), dep);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // register deployment
            req.addDeployment(dep);
            req.getTaskRuntime().addDeploymentRequestSubTask(subtask, subtask.getId());
            if (logger().isLoggable(Level.FINE))
                logger().fine("Registering ServerDeploymentRequestSubTask for deployment " + req.getId());
            // Keyed by the request id so each callback below can find the same subtask through
            // getSubTask.
            subtaskmap.put(req.getId(), subtask);
            purgeOldSubTasks();
        }
    }

    /**
     * Walks the map with an explicit iterator so i.remove() can delete entries during the loop
     * without a ConcurrentModificationException.
     */
    private void purgeOldSubTasks() {
        for (Iterator<ServerDeploymentRequestSubTask> i = subtaskmap.values().iterator();i.hasNext();) {
            ServerDeploymentRequestSubTask task = i.next();
            long waittime = System.currentTimeMillis() - task.getCreateTime();
            // Example: a subtask created 3,700,000 ms ago exceeds the 3,600,000 ms limit and is
            // unregistered and removed.
            if (waittime > SUBTASK_TIMEOUT) {
                if (logger().isLoggable(Level.FINE))
                    logger().fine("SubTask associated with deployment " + task.getId() + " was stuck for " + (waittime/1000) + " seconds. Removing it from the table.");
                try {
                    task.unregister();
                } catch (ManagementException ex) {
                    if (logger().isLoggable(Level.FINE))
                        logger().fine("Failed to unregister subtask");
                }
                // Removal happens even when unregister fails, so a stuck subtask cannot stay in
                // the map.
                i.remove();
            }
        }
    }

    /**
     * Called when a deployment finishes: stores the reported deferred targets, clears and drops
     * dep so the next request gets nothing attached, and unregisters the subtask.
     */
    void unregisterSubTask(long deploymentId, Set<String> deferredTargets) {
        if (logger().isLoggable(Level.FINE))
            logger().fine("Unregistering ServerDeploymentRequestSubTask for deployment " + deploymentId);
        deferred = deferredTargets;
        try {
            dep.clearData();
            dep = null;
            ServerDeploymentRequestSubTask task = getSubTask(deploymentId);
            if (task != null)
                task.unregister();
        } catch (ManagementException ex) {
            if (logger().isLoggable(Level.FINE))
                logger().fine("Failed to unregister subtask");
        }
        // The map entry is removed whether or not unregister threw.
        subtaskmap.remove(deploymentId);
    }

    /**
     * A null result makes each callback below ignore the event; the miss is logged at FINE.
     */
    ServerDeploymentRequestSubTask getSubTask(long deploymentId) {
        if (!subtaskmap.containsKey(deploymentId)) {
            if (logger().isLoggable(Level.FINE))
                logger().fine("No ServerDeploymentRequestSubTask was found for deployment " + deploymentId);
            return null;
        }
        return subtaskmap.get(deploymentId);
    }

    public void execute(String sbSession, String undoid, Locale locale, long timeout) throws Exception {
        // The caller's subject is captured here, before serverCommit switches to the kernel
        // identity, so the deployment records the real initiator.
        final AuthenticatedSubject initiator = SecurityServiceManager.getCurrentSubject(_kernelID);
        serverCommit(sbSession, undoid, initiator, locale, timeout);
    }

    public void shutdown() {
        // The flag is copied into the listener context by __serverCommit, and unregistering uses
        // the same identity registered in initialize.
        _isShuttingDown = true;
        DeploymentService.getDeploymentService().unregister(getHandlerIdentity());
    }

    // DeploymentProvider

    public Deployment[] getDeployments(Version fromVersion, Version toVersion,
                                       String serverName, String partitionName) {
        // Without a starting version there is nothing to diff against, so no deployment is built.
        if (fromVersion == null) {
            if (logger().isLoggable(Level.FINE))
                logger().fine("getDeployments called with null fromVersion for server " + serverName);
            return null;
        }
        if (logger().isLoggable(Level.FINE))
            logger().fine("getDeployments called for server " + serverName);
        // do the work
        try {
            // The delta runs from the caller's digest snapshot to the current configuration; the
            // deployment targets only the requesting server and carries no session, description,
            // undo ids, initiator or locale.
            Snapshot<Digest> fromDigest = ((ServerVersion)fromVersion).getDigestSnapshot();
            SnapshotDelta<PortableResource,PortableDelta> portableDelta = GetSnapshotDeltaTask.getPortableDelta(_configService, null, fromDigest);
            Deployment d = new ServerDeployment(_configService.getName(), null, null, null, new String[]{serverName}, portableDelta, null, null, null);
            return new Deployment[]{d};

        } catch (Exception e) {
          // Any failure is logged as a failed commit and null is returned instead of throwing.
          configLogger().failedToCommitDeployment(e);
            return null;
        }
    }

    // DeploymentServiceCallbackHandler

    public void receivedStatusFrom(long deploymentIdentifier, Serializable statusObject, String serverName) {
        // Each callback looks up the subtask by deployment id and forwards the event; ids with no
        // subtask are dropped after getSubTask logs them.
        if (logger().isLoggable(Level.FINE))
            logger().fine("Received " + statusObject + " from server " + serverName);
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.receivedStatusFrom(deploymentIdentifier, statusObject, serverName);
    }

    public void deploySucceeded(long deploymentIdentifier, FailureDescription[] failureDescriptions) {
        // debug logs nothing when failureDescriptions is null or FINE is off.
        debug("deploySucceeded", deploymentIdentifier, failureDescriptions);
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.deploySucceeded(deploymentIdentifier, failureDescriptions);
    }

    public void deployFailed(long deploymentIdentifier, DeploymentException reason) {
        debug("deployFailed", deploymentIdentifier, reason.getFailures());
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.deployFailed(deploymentIdentifier, reason);
    }

    public void appPrepareFailed(long deploymentIdentifier, DeploymentException reason) {
        debug("appPrepareFailed", deploymentIdentifier, reason.getFailures());
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.appPrepareFailed(deploymentIdentifier, reason);
    }

    /**
     * Unlike the other callbacks, a successful commit is only logged and not forwarded to a
     * subtask.
     */
    public void commitSucceeded(long deploymentIdentifier) {
        if (logger().isLoggable(Level.FINE))
            logger().fine("commit succeeded for deployment identifier " + deploymentIdentifier);
    }

    public void commitFailed(long deploymentIdentifier, FailureDescription[] failureDescriptions) {
        debug("commitFailed", deploymentIdentifier, failureDescriptions);
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.commitFailed(deploymentIdentifier, failureDescriptions);
    }

    public void cancelSucceeded(long deploymentIdentifier, FailureDescription[] failureDescriptions) {
        debug("cancelSucceeded", deploymentIdentifier, failureDescriptions);
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.cancelSucceeded(deploymentIdentifier, failureDescriptions);
    }

    public void cancelFailed(long deploymentIdentifier, DeploymentException reason) {
        debug("cancelFailed", deploymentIdentifier, reason.getFailures());
        ServerDeploymentRequestSubTask delegate = getSubTask(deploymentIdentifier);
        if (delegate != null)
            delegate.cancelFailed(deploymentIdentifier, reason);
    }

    private void serverCommit(final String sbSession, final String undoid, final AuthenticatedSubject initiator, final Locale locale, final long timeout)
        throws Exception {
        try {
            // Runs as the kernel subject: makes sure the named edit session configuration exists,
            // connects over JMX to the server hosting it, and hands its ConfigurationManager to
            // __serverCommit.
            security.executeAs(_kernelID.getSubject(), new PrivilegedExceptionAction() {

                public Object run() throws Exception {
                    EditSessionConfigurationRuntimeMBean sessionMB = ensureSession();
                    JMXConnector conn = getConnectorForEditService(sessionMB);
                    try {
                        EditSessionServiceMBean editMB = getEditServiceMBean(conn);
                        ConfigurationManagerMBean configMgr = editMB.getConfigurationManager();
                        __serverCommit(configMgr, sbSession, undoid, initiator, locale, timeout);
                        // always unlock session
                        try {
                            // Reached only when __serverCommit returns normally; failures while
                            // releasing the lock are ignored.
                            configMgr.stopEdit();
                        } catch (Exception ee) {
                        }
                    } finally {
                        try {
                            // destroySession shares this try with close, so if close throws the
                            // session configuration is left in place; either failure is logged at
                            // FINE.
                            conn.close();
                            // remove the edit session configuration
                            destroySession();
                        } catch (Exception ee) {
                            log().log(Level.FINE, "failed to close connection", ee);
                        }
                    }
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
            // Unwraps the action's exception so callers see the original failure, such as
            // ServerLockException.
            throw e.getException();
        }
    }

    private void __serverCommit(final ConfigurationManagerMBean configMgr, final String sbSession, final String undoid, final AuthenticatedSubject initiator, final Locale locale, final long timeout)
        throws Exception {

        // handle active edit lock
        if (configMgr.getCurrentEditor() != null) {
            // Another editor's lock is only examined outside production mode and when it has no
            // unactivated changes; otherwise startEdit below decides the outcome.
            boolean productionMode = ManagementService.getRuntimeAccess(_kernelID).getDomain().isProductionModeEnabled();
            // An expiration time of 0 counts as not expired.
            boolean lockExpired = configMgr.getCurrentEditorExpirationTime()!=0 &&
                                  configMgr.getCurrentEditorExpirationTime() < System.currentTimeMillis();
            boolean hasChanges = configMgr.haveUnactivatedChanges();
            if (!productionMode && !hasChanges) {
                // outside production mode and without pending changes the lock is
                // reported while still valid, and cancelled once it has expired
                if (!lockExpired) {
                    // Integer division gives whole seconds, e.g. an expiration 90,500 ms ahead
                    // reports 90.
                    long expiresIn = (configMgr.getCurrentEditorExpirationTime() - System.currentTimeMillis()) / 1000;
                    CatalogMessage catalogMessage = configLogger().shortTermAutoLockEncountered(getWLSEditLockOwner(configMgr), expiresIn);
                    throw new Exception(catalogMessage.getMessageWithStackTrace());
                } else {
                    configMgr.cancelEdit();
                }
            }
        }

        // aquire edit lock
        DomainMBean domain;
        try {
            // Waits 0 ms for the lock and holds it for EDIT_SESSION_TIMEOUT ms; timeouts become
            // ServerLockException naming the holder, which may be null, and other failures are
            // rethrown unchanged.
            domain = configMgr.startEdit(0, EDIT_SESSION_TIMEOUT);
        } catch (Exception e) {
            configLogger().failedToCreateWLSChangeList(sbSession, e);
            if (e instanceof EditWaitTimedOutException || e instanceof EditTimedOutException) {
                String wlsLockHolder = getWLSEditLockOwner(configMgr);
                throw new ServerLockException(wlsLockHolder);
            }
            throw e;
        }
        // record the edit session name on the editable domain
        ensureSession(domain);
        // The same context map goes to every before and after listener call, giving listeners the
        // editable domain and the shutdown flag.
        Map context = new HashMap();
        context.put("__wls_editable_domain_mbean", domain);
        // add shutdownInitiated flag, since if startBatch starts cleanly
        // but then service shuts down, we want to know
        context.put("__is_shutdown_initiated", _isShuttingDown);
        // Passed to notifyBeforeSessionActivate; the failure path below calls afterSessionActivate
        // only for the listeners it holds.
        List<SessionListener> listenersCalled = new ArrayList<SessionListener>();
        try {
            notifyBeforeSessionActivate(sbSession, context, listenersCalled);
            try {
                // A lost editor status during save is reported as ServerLockException.
                configMgr.save();
            } catch (Exception e) {
                configLogger().failedToSaveWLSChanges(sbSession, e);
                if (e instanceof NotEditorException || e instanceof EditNotEditorException) {
                    // the edit lock was lost - change the exception type to lockexception
                    String wlsLockHolder = getWLSEditLockOwner(configMgr);
                    e = new ServerLockException(wlsLockHolder);
                }
                throw e;
            }
        } catch (Exception e) {
            // cancel changes if anything went wrong before the
            // full serialization
            try {
                // Rollback order: discard unactivated changes, release the lock, then tell
                // listeners activation failed; each step's own failure is logged so the original
                // exception is the one rethrown.
                configMgr.undoUnactivatedChanges();
            } catch (Exception e2) {
                configLogger().failedToCancelWLSChangeList(e2);
            }
            try {
                configMgr.stopEdit();
            } catch (Exception e2) {
                configLogger().failedToReleaseEditLock(e2);
            }
            for (SessionListener l2 : listenersCalled) {
                // Diffs are recomputed for each listener, and each listener call runs inside
                // CallContext for the session.
                Collection<DiffEntry> diffs_ = computeDiffs(sbSession);
                CallContext.enterSession(sbSession);
                try {
                    l2.afterSessionActivate(sbSession, false, diffs_, context);
                } catch (Exception e2) {
                    configLogger().failedToNotifySessionListener(sbSession, l2.getClass().getName(), "afterSessionActivate(failure)", e2);
                } finally {
                    CallContext.leaveSession();
                }
            }
            throw e;
        }
        // compute the diffs once for the listener callbacks
        final Collection<DiffEntry> diffs = computeDiffs(sbSession);
        try {
            // The deployment is built before activation so that commitViaEditService can publish
            // it in dep for addDeploymentsTo.
            ServerDeployment deployment = computeDeployment(sbSession, undoid, initiator, locale);
            commitViaEditService(configMgr, deployment, timeout);
            // successful commit
            notifyAfterSessionActivate(sbSession, true, diffs, context);
        } catch (Exception e) {
            notifyAfterSessionActivate(sbSession, false, diffs, context);
            throw e;
        }
    }

    private ServerDeployment computeDeployment(String sbSession, String undoid, AuthenticatedSubject initiator, Locale locale) throws Exception {
        
        // A HashSet removes duplicates: this node plus every application target, later expanded to
        // server names.
        Set<String> result = new HashSet<String>();
        result.add( _configService.getNodeName() );
        TargetMBean[] targets = getAppTargets();
        for (TargetMBean tm : targets) {
            result.add(tm.getName());
        }
        String[] targetsStr = result.toArray(new String[result.size()]);
        
        // Example: node "ms1" and the application targeted to cluster "c1" holding ms1 and ms2
        // give {"ms1", "c1"}, which becomes {"ms1", "ms2"}.
        Set<String> tmpservernames = getServerNames(targetsStr);
        targetsStr = tmpservernames.toArray(new String[tmpservernames.size()]);

        SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = computeSnapshotDelta(sbSession);
        // The canonical delta of the session is converted to its portable form for the deployment.
        SnapshotDelta<PortableResource, PortableDelta> portableDelta = Snapshots
            .toPortableSnapshotDelta(canonicalDelta, _configService, null);

        // A null undoid yields a null undo array; otherwise a one-element array.
        return new ServerDeployment(_configService.getName(), sbSession, computeDescription(sbSession),
                                    computeTaskDescription(sbSession, undoid), targetsStr, portableDelta,
                                    undoid == null ? null : new String[]{undoid}, initiator, locale
        );
    }

    private void commitViaEditService(final ConfigurationManagerMBean configMgr, final ServerDeployment deployment, final long timeout)
        throws Exception {
        // dep must be set before activate so addDeploymentsTo can attach it to the request.
        setDeployment(deployment);
        try {
            ActivationTaskMBean activationMBean = configMgr.activate(timeout); // this will start an async event
            // Blocks until the activation task completes, then rethrows its recorded error.
            activationMBean.waitForTaskCompletion();
            if (activationMBean.getError() != null)
                throw activationMBean.getError();
        } catch (Exception e) {
            // Losing the editor status becomes ServerLockException without cleanup, since the lock
            // is no longer held by this session.
            if (e instanceof NotEditorException || e instanceof EditNotEditorException) {
                String wlsLockHolder = getWLSEditLockOwner(configMgr);
                e = new ServerLockException(wlsLockHolder);
            } else {
                // Transaction conflicts are reported as ServerDeploymentConflictException; for
                // every non-lock failure the changes are undone and the lock released, but only
                // while still the editor.
                if (e instanceof TransactionConflictException) {
                    e = new ServerDeploymentConflictException();
                }
                if (configMgr.isEditor() ) { // make sure we are the editor before clearing the edit lock
                    try {
                        configMgr.undoUnactivatedChanges();
                    } catch (Exception e2) {
                        configLogger().failedToCancelWLSChangeList(e2);
                    }
                    try {
                        configMgr.stopEdit();
                    } catch (Exception e2) {
                        configLogger().failedToReleaseEditLock(e2);
                    }
                }
            }
            throw e;
        }
    }

    /**
     * Each name is resolved through the domain: a server adds itself, and a cluster or virtual
     * target adds its server names.
     */
    private Set<String> getServerNames(String[] targets) {
        // Parse the server nodes from targets the following way:
        // If any of the targets are clusters, resolve them to the names
        // of the servers that belong to them.
        Set<String> l = new HashSet<String>();
        for (String t : targets) {
            TargetMBean target = ManagementService.getRuntimeAccess(_kernelID)
                .getDomain().lookupTarget(t);
            if (target instanceof ServerMBean) {
                l.add(target.getName());
            } else if (target instanceof ClusterMBean) {
                Set<String> s = ((ClusterMBean) target).getServerNames();
                l.addAll(s);
            } else if (target instanceof VirtualTargetMBean ) {
                VirtualTargetMBean vt = (VirtualTargetMBean) target;
                Set<String> s = vt.getServerNames();
                l.addAll(s);
            } else {
                // Any other target type, or a name that resolves to nothing (null fails each
                // instanceof), stops the deployment here.
                throw new IllegalStateException();
            }

        }
        return l;
    }

    /**
     * A missing application or null targets yield an empty array, so computeDeployment then uses
     * only this node's name.
     */
    private TargetMBean[] getAppTargets() {
        AppDeploymentMBean app = ManagementService.getRuntimeAccess(_kernelID)
            .getDomain().lookupAppDeployment(applicationId);
        if (app == null) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Could not find application mbean for application with id '" + applicationId + "'.");
            }
            return new TargetMBean[0];
        }
        TargetMBean[] targets = app.getTargets();
        if (targets == null || targets.length == 0) {
            if (logger().isLoggable(Level.FINE)) {
                logger().fine("Application '" + applicationId + "' is not targeted");
            }
            if (targets == null) {
                targets = new TargetMBean[0];
            }
        }
        return targets;
    }

    private EditSessionConfigurationManagerMBean findSession() throws Exception {
        DomainRuntimeMBean domainMB = ManagementService.getDomainAccess(_kernelID).getDomainRuntime();
        return domainMB.getEditSessionConfigurationManager();
    }
    
    /**
     * Looks up the edit session configuration named by wlsSession and creates it when the lookup
     * returns null.
     */
    private EditSessionConfigurationRuntimeMBean ensureSession() throws Exception  {
        EditSessionConfigurationManagerMBean sessionsMB = findSession();
        EditSessionConfigurationRuntimeMBean sessionMB = sessionsMB.lookupEditSessionConfiguration(wlsSession);
        if (sessionMB == null) {
          sessionMB = sessionsMB.createEditSessionConfiguration(wlsSession, "");
        }
        return sessionMB;
    }

    /**
     * Does nothing when no configuration with that name exists.
     */
    private void destroySession() throws Exception {
        EditSessionConfigurationManagerMBean sessionsMB = findSession();        
        EditSessionConfigurationRuntimeMBean sessionMB = sessionsMB.lookupEditSessionConfiguration(wlsSession);
        if (sessionMB != null)
          sessionsMB.destroyEditSessionConfiguration(sessionMB);
    }

    /**
     * Updates an existing "__wls_editable_session_name" property in place, so repeated commits
     * never add a second one, and creates it only when absent.
     */
    private void ensureSession(DomainMBean domain) {
        // add a custom property to the domain mbean, to indicate to wls
        // the name of the edit session to use
        ConfigurationPropertyMBean[] props = domain.getConfigurationProperties();
        for (ConfigurationPropertyMBean prop : props) {
            if ("__wls_editable_session_name".equals(prop.getName())) {
                // reset the value to our session name
                prop.setValue(wlsSession);
                return;
            }
        }
        domain.createConfigurationProperty("__wls_editable_session_name").setValue(wlsSession);
    }

    /**
     * Create the JMX connector to the server hosting the given edit session.
     *
     * @param sessionMB the edit session configuration
     * @return the connected JMX connector
     * @throws IOException if the connection fails
     */
    private JMXConnector getConnectorForEditService(EditSessionConfigurationRuntimeMBean sessionMB) throws IOException {
        String PROTOCOL = "wlx";
        String JNDI = "/jndi/";
        // Builds a "wlx" URL with no host and port 0 whose path is "/jndi/" plus the session's
        // JNDI name, e.g. a name "x" gives "/jndi/x".
        JMXServiceURL serviceURL = new JMXServiceURL(PROTOCOL, null, 0, JNDI + sessionMB.getEditSessionServerJndi());
        Hashtable h = new Hashtable();
        // Tells JMXConnectorFactory to look for the protocol provider in the
        // weblogic.management.remote package.
        h.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        return JMXConnectorFactory.connect(serviceURL, h);
    }

    /**
     * Returns a proxy for the edit session service; Exceptions are rethrown as they are and any
     * other Throwable is wrapped to match the declared signature.
     */
    private static EditSessionServiceMBean getEditServiceMBean(JMXConnector connector)
        throws Exception {
        try {
            ObjectName on = new ObjectName(EditSessionServiceMBean.OBJECT_NAME);
            Service serviceMBean = (Service) MBeanServerInvocationHandler.newProxyInstance(connector, on);
            return (EditSessionServiceMBean) serviceMBean;
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    // return null if there is no lock owner to report
    private String getWLSEditLockOwner(ConfigurationManagerMBean confMgr) {
        String currentEditor = confMgr.getCurrentEditor();
        if (currentEditor == null) {
            // no owner
            return null;
        }
        // Time checks apply only for a positive expiration; an expired lock has no owner.
        long expirationTime = confMgr.getCurrentEditorExpirationTime();
        if (expirationTime > 0){
          if (System.currentTimeMillis() >= expirationTime) {
            // lock expired, so no owner
            return null;
          }
          // a lock held for exactly our edit session timeout is not reported
          long waitTime = expirationTime - confMgr.getCurrentEditorStartTime();
          // Example: a lock started at T that expires at T + 603000 matches the default timeout
          // and is treated as one taken by this class.
          if (waitTime == EDIT_SESSION_TIMEOUT) {
            return null;
          }
        }
        // if we are the editor and the edit session is not exclusive, there is no owner to report
        if (confMgr.isEditor() && (confMgr.isCurrentEditorExclusive() == false)) {
          return null;
        }
        
        // else, just return the current editor
        return currentEditor;
    }

    private void debug(String msg, long deploymentIdentifier, FailureDescription[] fds) {
        // Nothing is logged when fds is null, even with FINE enabled.
        if (fds == null)
            return;
        if (!logger().isLoggable(Level.FINE))
            return;
        StringBuilder b = new StringBuilder();
        b.append(msg).append(". Deployment id: ").append(deploymentIdentifier);
        // Only the first failure's reason is attached to the log record; an empty array attaches
        // none.
        logger().log(Level.FINE, b.toString(), fds.length > 0 ? fds[0].getReason() : null);
    }


    @Override
    public Logger log() {
        // Returns the superclass logger; serverCommit uses it for connection-close failures.
        return super.log();
    }

    @Override
    public Logger logger() {
        // Returns the superclass logger used for FINE tracing throughout this class.
        return super.logger();
    }
}
