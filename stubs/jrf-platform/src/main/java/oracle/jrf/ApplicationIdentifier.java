/* Stand-in for the server platform portability layer, so that 041_scheduler runs here. */
package oracle.jrf;

/** Names a deployed application: its deployment name, runtime name and version. */
public class ApplicationIdentifier {
    private final String m_deploymentName;
    private final String m_runtimeName;
    private final String m_version;

    public ApplicationIdentifier(String deploymentName, String runtimeName, String version) {
        m_deploymentName = deploymentName;
        m_runtimeName = runtimeName;
        m_version = version;
    }

    public String getDeploymentName() {
        return m_deploymentName;
    }

    public String getRuntimeName() {
        return m_runtimeName;
    }

    public String getVersion() {
        return m_version;
    }

    /** @return the runtime name (deployment name and version) for messages. */
    public String getDisplayName() {
        return m_runtimeName;
    }
}
