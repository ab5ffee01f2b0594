/* Stand-in for the application server's domain configuration, so that 009_service runs here. */
package weblogic.management.configuration;

/** The domain's configuration. */
public interface DomainMBean {

    /** @return the application deployed under this name, or null. */
    AppDeploymentMBean lookupAppDeployment(String name);

    boolean isProductionModeEnabled();
}
