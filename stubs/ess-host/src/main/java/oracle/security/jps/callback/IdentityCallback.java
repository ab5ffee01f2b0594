// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.callback;

import javax.security.auth.callback.Callback;

/** Asks for the name of the identity to assert. */
public class IdentityCallback implements Callback {
    private String m_identity;

    public String getIdentity() {
        return m_identity;
    }

    public void setIdentity(String identity) {
        m_identity = identity;
    }
}
