package oracle.stellent.ridc.protocol.jaxws;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientConfig;

/**
 * Configuration of a client that calls the server's SOAP services.
 */
@Exported
public class JaxWSClientConfig
    extends IdcClientConfig
{
    /**
     * Property name under which the policy set below is kept.
     */
    public static final String CLIENT_SECURITY_POLICY = "jaxws.clientSecurityPolicy";

    /**
     * @param policy the web service security policy the client attaches to its calls
     */
    public void setClientSecurityPolicy(String policy)
    {
        setProperty(CLIENT_SECURITY_POLICY, policy);
    }
}
