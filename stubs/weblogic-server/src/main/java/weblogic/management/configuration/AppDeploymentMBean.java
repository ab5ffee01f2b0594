/* Stand-in for the application server's domain configuration, so that 009_service runs here. */
package weblogic.management.configuration;

/** An application deployed in the domain. */
public interface AppDeploymentMBean {

    TargetMBean[] getTargets();
}
