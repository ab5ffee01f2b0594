// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.bean;

/** The arguments of a copy run: the source domain's admin server and login, the source middleware home. */
public class CopyArgumentBean {

    private String domainHostname;
    private int domainPort;
    private String domainAdminUsername;
    private String domainPassword;
    private String domainPasswordFile;
    private String sourceMiddlewareHome;
    private String sourceDomainLocation;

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
    public String getSourceMiddlewareHome() { return sourceMiddlewareHome; }
    public void setSourceMiddlewareHome(String sourceMiddlewareHome) { this.sourceMiddlewareHome = sourceMiddlewareHome; }
    public String getSourceDomainLocation() { return sourceDomainLocation; }
    public void setSourceDomainLocation(String sourceDomainLocation) { this.sourceDomainLocation = sourceDomainLocation; }
}
