// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** Applies deployments on a server in two phases. */
public interface DeploymentReceiver {

    String getHandlerIdentity();

    void updateDeploymentContext(DeploymentContext context);

    void prepare(DeploymentContext context);

    void prepareCompleted(DeploymentContext context, String callbackIdentifier);

    void commit(DeploymentContext context);

    void commitCompleted(DeploymentContext context, String callbackIdentifier);

    void cancel(DeploymentContext context);
}
