// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.security.auth.callback;

/** A user name within an identity domain. */
public class IdentityDomainNames {
    private final String m_userName;
    private final String m_identityDomain;

    public IdentityDomainNames(String userName, String identityDomain) {
        m_userName = userName;
        m_identityDomain = identityDomain;
    }

    public String getUserName() {
        return m_userName;
    }

    public String getIdentityDomain() {
        return m_identityDomain;
    }
}
