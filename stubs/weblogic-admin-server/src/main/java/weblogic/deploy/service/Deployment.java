// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.util.List;

/** What a provider adds to a deployment request for one handler identity. */
public interface Deployment {

    /** @return the identity of the receivers that get this deployment */
    String getIdentity();

    /** @return the identity of the callback handler told of the outcome */
    String getCallbackHandlerIdentity();

    Version getProposedVersion();

    String[] getTargets();

    List<ChangeDescriptor> getChangeDescriptors();

    void updateDeploymentTaskStatus(int taskStatus);
}
