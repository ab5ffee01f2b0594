// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** Adds its deployments to each request the service sends. */
public interface DeploymentProvider {

    String getIdentity();

    void addDeploymentsTo(DeploymentRequest request, ConfigurationContext configurationContext);
}
