/*
 * Holds container details that are either copied from another ContainerInfo or built from names
 * passed in by the caller. When built from names, the process group and instance id are derived
 * through PlatformUtils. The getters are final and return the stored fields. Subclasses can
 * replace four of the values through protected setters.
 */
package oracle.as.scheduler.platform.common.container;

import oracle.as.scheduler.platform.PlatformUtils;
import oracle.jrf.PortabilityLayerException;

/**
 *  ManualContainerInfo holds container related information that is supplied directly,
 *  such as Domain name, server name, host name, and other attributes
 */
public class ManualContainerInfo implements ContainerInfo {

    /**
     * Copies every value, including the already derived process group and instance id, so nothing
     * is recomputed through PlatformUtils.
     */
    public ManualContainerInfo(ContainerInfo otherContainerInfo) throws PortabilityLayerException {
        m_isolationGroup  = otherContainerInfo.getIsolationGroup();
        m_processGroup    = otherContainerInfo.getProcessGroup();
        m_serverName      = otherContainerInfo.getServerName();
        m_instanceId      = otherContainerInfo.getInstanceId();
        m_hostName        = otherContainerInfo.getHostName();
        m_domainName      = otherContainerInfo.getDomainName();
        m_clusterName     = otherContainerInfo.getClusterName();
        m_isProductionMode= otherContainerInfo.isProductionMode();
    }

    /**
     * Passes a null cluster name, so the process group is derived from domain and server alone.
     */
    public ManualContainerInfo(String domainName, String serverName, String isolationGroup, String hostName,
                               boolean isProductionMode) {
        this(domainName, serverName, isolationGroup, null /*clusterName*/, hostName, isProductionMode);
    }

    public ManualContainerInfo(String domainName, String serverName, String isolationGroup,
                               String clusterName, String hostName, boolean isProductionMode) {
        
        m_serverName        = serverName;
        m_isolationGroup    = isolationGroup;
        m_domainName        = domainName;
        m_clusterName       = clusterName;
        m_hostName          = hostName;
        // Reads the fields set just above, so it must come after them. The instance id on the next
        // line uses this process group, so the two calls cannot swap.
        m_processGroup      = PlatformUtils.constructProcessGroup(m_domainName, m_clusterName, m_serverName);
        m_instanceId        = PlatformUtils.constructInstanceId(m_serverName, m_isolationGroup, m_processGroup);
        m_isProductionMode  = isProductionMode;
    }

    public final String getIsolationGroup() {
        return m_isolationGroup;
    }

    public final String getProcessGroup() {
        return m_processGroup;
    }

    public final String getServerName() {
        return m_serverName;
    }

    public final String getInstanceId() {
        return m_instanceId;
    }

    public final String getHostName() {
        return m_hostName;
    }

    public final String getDomainName() {
        return m_domainName;
    }

    public final String getClusterName() {
        return m_clusterName;
    }

    public final boolean isProductionMode() {
        return m_isProductionMode;
    }

    /**
     * Each setter changes only its own field. Changing the server name or isolation group later
     * leaves the process group and instance id as they were computed in the constructor.
     */
    protected void setIsolationGroup(String isolationGroup) {
        m_isolationGroup = isolationGroup;
    }

    protected void setProcessGroup(String processGroup) {
        m_processGroup = processGroup;
    }

    protected void setServerName(String serverName) {
        m_serverName = serverName;
    }

    protected void setInstanceId(String instanceId) {
        m_instanceId = instanceId;
    }

    /**
     * These fields are not final so that the setters can change them. Host, domain and cluster
     * names and the production flag have no setters, so they stay fixed after construction.
     */
    private String m_isolationGroup;
    private String m_processGroup;
    private String m_serverName;
    private String m_instanceId;
    private String m_hostName;
    private String m_domainName;
    private String m_clusterName;
    private boolean m_isProductionMode;
}
