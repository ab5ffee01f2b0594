/*
 * Read-only description of where the application runs: domain, server, host and cluster names,
 * isolation and process groups, instance id and production mode.
 */
package oracle.as.scheduler.platform.common.container;

/**
 * This interface contains information about the application container.
 */
public interface ContainerInfo {
    public String getIsolationGroup();

    public String getProcessGroup();

    public String getServerName();

    public String getInstanceId();

    public String getDomainName();

    public String getHostName();

    public String getClusterName();

    boolean isProductionMode();

}
