package oracle.jps;

import java.io.File;

/**
 * This class maintains the state of the jps machinery that should be
 * the same across all of the jps tasks.  It abstracts the details of configuring
 * the different types of config files (xml-based or ldap-based).
 */
public class PolicyStoreData {
    protected File jaznData, wallet;
    protected String principal, credential, ldapUrl, farmName, rootName;

    public void setPrincipal(String principal) { this.principal = principal; }
    public void setCredential(String credential) { this.credential = credential; }
    public void setLdapUrl(String ldapUrl) { this.ldapUrl = ldapUrl; }
    public void setFarmName(String farmName) { this.farmName = farmName; }
    public void setRootName(String rootName) { this.rootName = rootName; }

    /**
     * Derives both files from the workspace, e.g. /ws gives /ws/src/META-INF/jazn-data.xml and
     * /ws/src/META-INF/cwallet.sso; neither is checked for existence.
     */
    public void setWorkspace(File jwsfile) {
        jaznData = new File(jwsfile, "src/META-INF/jazn-data.xml");
        wallet = new File(jwsfile, "src/META-INF/cwallet.sso");
    }
    public void setPolicyStoreFile(File policy) {
        jaznData = policy;
    }
    public File getPolicyStoreFile() {
        return jaznData;
    }

    /**
     * LDAP mode is implied solely by the absence of a jazn data file, not by any LDAP field being
     * set.
     */
    public boolean isTargetingLdap() { return (jaznData == null); }


    public String toString() {
        if (isTargetingLdap()) {
            return "LDAP  " + ldapUrl + ":" + farmName + ":" + rootName + "(" + wallet + ")";
        } else {
            return "PolicyFile:  " + jaznData + " -> " + wallet;
        }
    }
    /**
     * LDAP mode always builds a context with both LDAP credential and policy stores; file mode
     * adds a credential store only when a wallet is known.
     */
    public void configBuilder(JpsConfigBuilder builder) {
        if (isTargetingLdap()) builder.createLdapPolicyStoreContext(principal, credential, ldapUrl, farmName, rootName);
        else if (wallet != null) builder.createFilePolicyStoreType(jaznData, wallet);
        else builder.createFilePolicyStoreType(jaznData);
    }
}
