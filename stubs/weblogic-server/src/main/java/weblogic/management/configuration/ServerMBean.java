/* Stand-in for the application server's domain configuration, so that 009_service runs here. */
package weblogic.management.configuration;

/** A server of the domain. */
public interface ServerMBean extends TargetMBean {
}
