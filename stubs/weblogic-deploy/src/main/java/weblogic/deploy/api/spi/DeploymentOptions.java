// Stand-in for the application server's deployment options, so that 003_oracle runs here.
package weblogic.deploy.api.spi;

import java.io.Serializable;

public class DeploymentOptions implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The timeout, graceful-session and remote settings are kept, but nothing in this stub reads
     * them, so they change no deployment, unlike the WebLogic options.
     */
    private int timeout;
    private String stageMode;
    private String archiveVersion;
    private boolean gracefulIgnoreSessions;
    private boolean remote;
    private boolean undeployAllVersions;

    public DeploymentOptions() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** "stage", "nostage" or "external_stage"; null: the server's default. */
    public String getStageMode() {
        return stageMode;
    }

    public void setStageMode(String stageMode) {
        this.stageMode = stageMode;
    }

    public String getArchiveVersion() {
        return archiveVersion;
    }

    public void setArchiveVersion(String archiveVersion) {
        this.archiveVersion = archiveVersion;
    }

    public void setGracefulIgnoreSessions(boolean gracefulIgnoreSessions) {
        this.gracefulIgnoreSessions = gracefulIgnoreSessions;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isUndeployAllVersions() {
        return undeployAllVersions;
    }

    public void setUndeployAllVersions(boolean undeployAllVersions) {
        this.undeployAllVersions = undeployAllVersions;
    }
}
