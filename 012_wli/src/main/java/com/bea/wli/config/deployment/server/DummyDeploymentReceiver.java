/*
 * Acts as a deployment receiver that takes part in every deployment round but applies nothing. The
 * constructor registers it with the deployment service under a version built from an empty digest
 * snapshot. After that, each phase callback at once reports success and a status object under the
 * same handler identity. Teardown happens in shutdown, which first disposes the config service's
 * deployment handler and then unregisters from the deployment service. Both calls use the same id.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.deployment.ConfigDeploymentStatus;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.weblogic.WebLogicConfigService;

import java.util.Collections;

import weblogic.deploy.service.DeploymentContext;
import weblogic.deploy.service.DeploymentReceiver;
import weblogic.deploy.service.internal.DeploymentService;

/**
 * Deployment receiver registered with an empty version that acknowledges
 * every prepare, commit and cancel without applying anything.
 *
 */
public class DummyDeploymentReceiver implements DeploymentReceiver {
	
    /**
     * Shared by every instance. It has the None value domain and no refs, so the registered
     * version describes no resources at all.
     */
    private final static Snapshot<Digest> EMPTY_DIGEST = new Snapshot<Digest>(
            RefValueDomain.None, Collections.<Ref,Digest> emptyMap());
    
    /**
     * This is the config id passed to the constructor. It is the key for registration,
     * unregistration and every success or status notification.
     */
    private final String handlerIdentity;
    private final ServerVersion emptyServerVersion;
	
	/**
	 * Registration happens inside the constructor, so callbacks can arrive as soon as it returns.
	 * Any exception from registration propagates to the caller.
	 */
	public DummyDeploymentReceiver(String configId) throws Exception {
    	this.handlerIdentity = configId;
        this.emptyServerVersion = new ServerVersion(configId, EMPTY_DIGEST);
        
        DeploymentService.getDeploymentService().registerHandler(emptyServerVersion, this);
	}
	
	/**
	 * The config service's handler is disposed before the deployment service unregisters this
	 * receiver. Both are found by handlerIdentity.
	 */
	public void shutdown() {
		WebLogicConfigService.disposeDeploymentHandlerOnly(handlerIdentity);
		DeploymentService.getDeploymentService().unregisterHandler(handlerIdentity);
	}

    /**
     * The request id is echoed back without the context being inspected.
     */
    @Override public void updateDeploymentContext(DeploymentContext deploymentContext) {
        DeploymentService.getDeploymentService().notifyContextUpdated(deploymentContext.getDeploymentRequest().getId(), this.handlerIdentity);   
    }

    @Override public void prepare(DeploymentContext deploymentContext) {
        long deploymentId = deploymentContext.getDeploymentRequest().getId();
        // Status 1 goes out before prepare success. In
        // ServerDeploymentRequestSubTask.receivedStatusFrom, code 1 has no effect, so the server
        // stays pending until a commit or cancel status arrives.
        ConfigDeploymentStatus status = new ConfigDeploymentStatus(1, null);
        DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, this.handlerIdentity, status);
        DeploymentService.getDeploymentService().notifyPrepareSuccess(deploymentId, this.handlerIdentity);
    }

    @Override public void prepareCompleted(DeploymentContext deploymentContext, String story) {
    }

    @Override public void commit(DeploymentContext deploymentContext) {
        long deploymentId = deploymentContext.getDeploymentRequest().getId();
        // Unlike prepare, success is reported first and the status second. Status 2 is one that
        // ServerDeploymentRequestSubTask.receivedStatusFrom treats as removing the server from its
        // pending set.
        DeploymentService.getDeploymentService().notifyCommitSuccess(deploymentId, handlerIdentity);
        ConfigDeploymentStatus status = new ConfigDeploymentStatus(2, null);
        DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
    }

    @Override public void commitCompleted(DeploymentContext deploymentContext, String story) {
    }

    @Override public void cancel(DeploymentContext deploymentContext) {
        long deploymentId = deploymentContext.getDeploymentRequest().getId();
        // Status 3 also removes the server from pending in
        // ServerDeploymentRequestSubTask.receivedStatusFrom.
        DeploymentService.getDeploymentService().notifyCancelSuccess(deploymentId, handlerIdentity);
        ConfigDeploymentStatus status = new ConfigDeploymentStatus(3, null);
        DeploymentService.getDeploymentService().notifyStatusUpdate(deploymentId, handlerIdentity, status);
    }
    
    public String getHandlerIdentity() {
		return handlerIdentity;
	}    
}
