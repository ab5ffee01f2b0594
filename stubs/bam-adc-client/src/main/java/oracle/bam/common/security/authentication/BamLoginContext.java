// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.security.authentication;

import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import com.sun.security.auth.UserPrincipal;

/**
 * Logs a user in for the client: the subject carries the user's principal. Passwords are checked
 * by the data cache server when a context connects.
 */
public class BamLoginContext
{
    private Subject m_oSubject;

    public void login(String strUserName, char[] password) throws LoginException
    {
        if (strUserName == null || strUserName.isEmpty())
            throw new LoginException("No user name");
        m_oSubject = new Subject(false, Collections.singleton(new UserPrincipal(strUserName)),
                                 Collections.emptySet(), Collections.emptySet());
    }

    public Subject getSubject()
    {
        return m_oSubject;
    }

    public void logout() throws LoginException
    {
        if (m_oSubject != null)
            m_oSubject.getPrincipals().clear();
        m_oSubject = null;
    }
}
