// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.io.Serializable;

/** Told by the deployment service how a request went on the targets. */
public interface DeploymentServiceCallbackHandler {

    String getHandlerIdentity();

    /** @return the deployments that bring a server from one version to another */
    Deployment[] getDeployments(Version fromVersion, Version toVersion, String serverName, String partitionName);

    void receivedStatusFrom(long deploymentIdentifier, Serializable statusObject, String serverName);

    void deploySucceeded(long deploymentIdentifier, FailureDescription[] failureDescriptions);

    void deployFailed(long deploymentIdentifier, DeploymentException reason);

    void appPrepareFailed(long deploymentIdentifier, DeploymentException reason);

    void commitSucceeded(long deploymentIdentifier);

    void commitFailed(long deploymentIdentifier, FailureDescription[] failureDescriptions);

    void cancelSucceeded(long deploymentIdentifier, FailureDescription[] failureDescriptions);

    void cancelFailed(long deploymentIdentifier, DeploymentException reason);
}
