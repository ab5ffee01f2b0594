/* Stand-in for the application server's domain configuration, so that 009_service runs here. */
package weblogic.management.configuration;

/** A cluster of servers. */
public interface ClusterMBean extends TargetMBean {

    ServerMBean[] getServers();
}
