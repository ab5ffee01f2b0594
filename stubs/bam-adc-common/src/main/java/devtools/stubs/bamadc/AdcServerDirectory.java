// Stand-in for the monitoring server's naming of data cache servers by address, so that 048_adc runs here.
package devtools.stubs.bamadc;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bam.adc.common.core.BamAdcServer;
import oracle.bam.common.remoting.ServiceUnavailableException;

/**
 * Where clients find a data cache server: the host that runs one binds it under its host and port
 * with the check of user names and passwords that the server applies; a client connects by
 * address and credentials.
 */
public final class AdcServerDirectory
{
    /** Checks a user's password. */
    public interface Authenticator
    {
        boolean authenticate(String strUserName, char[] password);
    }

    private static final class Binding
    {
        final BamAdcServer m_oServer;
        final Authenticator m_oAuthenticator;

        Binding(BamAdcServer oServer, Authenticator oAuthenticator)
        {
            m_oServer = oServer;
            m_oAuthenticator = oAuthenticator;
        }
    }

    private static final Map<String, Binding> s_oBindings = new ConcurrentHashMap<String, Binding>();

    private AdcServerDirectory()
    {
    }

    private static String address(String strHost, int iPort)
    {
        return (strHost == null ? "" : strHost.trim().toLowerCase(Locale.ROOT)) + ":" + iPort;
    }

    public static void bind(String strHost, int iPort, BamAdcServer oServer, Authenticator oAuthenticator)
    {
        s_oBindings.put(address(strHost, iPort), new Binding(oServer, oAuthenticator));
    }

    public static void unbind(String strHost, int iPort)
    {
        s_oBindings.remove(address(strHost, iPort));
    }

    /**
     * The server at this address, once the user's password passes its check.
     *
     * @throws ServiceUnavailableException when no server is bound there
     * @throws SecurityException when the server refuses the user
     */
    public static BamAdcServer connect(String strHost, int iPort, String strUserName, char[] password)
        throws ServiceUnavailableException
    {
        Binding oBinding = s_oBindings.get(address(strHost, iPort));
        if (oBinding == null)
            throw new ServiceUnavailableException("data cache server at " + address(strHost, iPort));
        if (!oBinding.m_oAuthenticator.authenticate(strUserName, password))
            throw new SecurityException("The data cache server refused user " + strUserName + ": invalid user name or password");
        return oBinding.m_oServer;
    }
}
