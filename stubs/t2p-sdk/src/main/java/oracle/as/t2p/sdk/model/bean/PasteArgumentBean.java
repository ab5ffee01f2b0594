// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.bean;

/** The arguments of a paste run: the target domain's admin server and login, the target middleware home, the archive. */
public class PasteArgumentBean {

    private String domainHostname;
    private int domainPort;
    private String domainAdminUsername;
    private String domainPassword;
    private String domainPasswordFile;
    private String targetMiddlewareHome;
    private String archiveLocation;
    private String targetDomainLocation;
    private String applicationsBase;
    private String applicationsConfig;

    public String getDomainHostname() { return domainHostname; }
    public void setDomainHostname(String domainHostname) { this.domainHostname = domainHostname; }
    public int getDomainPort() { return domainPort; }
    public void setDomainPort(int domainPort) { this.domainPort = domainPort; }
    public String getDomainAdminUsername() { return domainAdminUsername; }
    public void setDomainAdminUsername(String domainAdminUsername) { this.domainAdminUsername = domainAdminUsername; }
    public String getDomainPassword() { return domainPassword; }
    public void setDomainPassword(String domainPassword) { this.domainPassword = domainPassword; }
    public String getDomainPasswordFile() { return domainPasswordFile; }
    public void setDomainPasswordFile(String domainPasswordFile) { this.domainPasswordFile = domainPasswordFile; }
    public String getTargetMiddlewareHome() { return targetMiddlewareHome; }
    public void setTargetMiddlewareHome(String targetMiddlewareHome) { this.targetMiddlewareHome = targetMiddlewareHome; }
    public String getArchiveLocation() { return archiveLocation; }
    public void setArchiveLocation(String archiveLocation) { this.archiveLocation = archiveLocation; }
    public String getTargetDomainLocation() { return targetDomainLocation; }
    public void setTargetDomainLocation(String targetDomainLocation) { this.targetDomainLocation = targetDomainLocation; }
    public String getApplicationsBase() { return applicationsBase; }
    public void setApplicationsBase(String applicationsBase) { this.applicationsBase = applicationsBase; }
    public String getApplicationsConfig() { return applicationsConfig; }
    public void setApplicationsConfig(String applicationsConfig) { this.applicationsConfig = applicationsConfig; }
}
