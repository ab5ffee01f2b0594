// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.security.auth.callback;

import javax.security.auth.callback.Callback;

/** Asks for the user to log in as, with its identity domain. */
public class IdentityDomainUserCallback implements Callback {
    private IdentityDomainNames m_user;

    public void setUser(IdentityDomainNames user) {
        m_user = user;
    }

    public IdentityDomainNames getUser() {
        return m_user;
    }
}
