// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** What a receiver gets with each callback of one request; it can keep objects in it between callbacks. */
public interface DeploymentContext {

    DeploymentRequest getDeploymentRequest();

    void addContextComponent(String name, Object component);

    Object getContextComponent(String name);
}
