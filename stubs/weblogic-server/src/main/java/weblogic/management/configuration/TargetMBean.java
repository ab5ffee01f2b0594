/* Stand-in for the application server's domain configuration, so that 009_service runs here. */
package weblogic.management.configuration;

/** A deployment target: a server or a cluster. */
public interface TargetMBean {

    String getName();
}
