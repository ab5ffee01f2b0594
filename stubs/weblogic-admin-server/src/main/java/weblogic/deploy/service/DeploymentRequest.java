// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.util.Iterator;

import weblogic.management.runtime.DeploymentRequestTaskRuntimeMBean;

/** A request that carries deployments to their targets. */
public interface DeploymentRequest {

    long getId();

    void addDeployment(Deployment deployment);

    /** @return the deployments for the given handler identity */
    Iterator<Deployment> getDeployments(String identity);

    DeploymentRequestTaskRuntimeMBean getTaskRuntime();
}
