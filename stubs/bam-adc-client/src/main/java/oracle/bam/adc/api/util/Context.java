// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.adc.api.util;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;

import javax.security.auth.Subject;

import com.sun.security.auth.UserPrincipal;

import devtools.stubs.bamadc.AdcServerDirectory;
import oracle.bam.adc.common.core.BamAdcServer;
import oracle.bam.common.remoting.ServiceUnavailableException;

/**
 * A connection to a data cache server, made as one user: the server checks the password when the
 * context connects, and every call goes to it as that user.
 */
public class Context
{
    /** A call made on the server. */
    public interface ServerCall<T>
    {
        T call(BamAdcServer oServer) throws Exception;
    }

    private final String m_strInstanceName;
    private final BamAdcServer m_oServer;
    private final Subject m_oSubject;
    private final String m_strProtocol;
    private boolean m_bClosed;

    /** A context that names its instance only; it reaches no server. */
    public Context(String strInstanceName)
    {
        m_strInstanceName = strInstanceName;
        m_oServer = null;
        m_oSubject = null;
        m_strProtocol = null;
    }

    public Context(String strInstanceName, String strUserName, char[] password, String strHost, int iPort, String strProtocol)
        throws Exception
    {
        m_strInstanceName = strInstanceName;
        m_strProtocol = strProtocol;
        m_oServer = AdcServerDirectory.connect(strHost, iPort, strUserName, password);
        m_oSubject = new Subject(true, Collections.singleton(new UserPrincipal(strUserName)),
                                 Collections.emptySet(), Collections.emptySet());
    }

    public String getInstanceName()
    {
        return m_strInstanceName;
    }

    public String getProtocol()
    {
        return m_strProtocol;
    }

    /** Makes a call on the server as this context's user. */
    @SuppressWarnings("removal")
    public <T> T call(final ServerCall<T> oCall) throws Exception
    {
        if (m_bClosed)
            throw new IllegalStateException("Context is closed");
        if (m_oServer == null)
            throw new ServiceUnavailableException("data cache instance " + m_strInstanceName + " (no server address)");
        try
        {
            return Subject.doAs(m_oSubject, new PrivilegedExceptionAction<T>()
            {
                public T run() throws Exception
                {
                    return oCall.call(m_oServer);
                }
            });
        }
        catch (PrivilegedActionException e)
        {
            throw e.getException();
        }
    }

    public void close()
    {
        m_bClosed = true;
    }
}
