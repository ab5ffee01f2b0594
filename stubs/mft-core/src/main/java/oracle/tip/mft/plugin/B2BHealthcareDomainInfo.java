// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.plugin;

/** A business-to-business or healthcare domain the transfer server connects to. */
public class B2BHealthcareDomainInfo {

    private String name;
    private String connectionUrl;
    private String user;
    /** The key of the password's credential. */
    private String password;
    private String type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getConnectionUrl() { return connectionUrl; }
    public void setConnectionUrl(String connectionUrl) { this.connectionUrl = connectionUrl; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
