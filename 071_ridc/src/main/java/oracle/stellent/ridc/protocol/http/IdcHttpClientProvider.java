/*
 * Supplies HTTP clients for the "http" and "https" protocols. createClient builds a fresh
 * configuration that holds only the connection URL and wraps it in a new client, which must still
 * be initialized to select its library provider.
 */
package oracle.stellent.ridc.protocol.http;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcClientProvider;

/**
 * IDC Client Provider implementation based for the HTTP Protocol
 */
@Concealed
public class IdcHttpClientProvider
    implements IdcClientProvider
{
    public static final String[] PROTOCOLS = new String[]{"http", "https"};   

    public String[] getProtocols()
    {
        return PROTOCOLS;
    }

    public IdcHttpClient createClient(IdcClientManager clientManager, String connectionUrl)
        throws IdcClientException
    {
        // Each call builds its own configuration, so clients created here share no settings. The
        // HTTP library stays httpurlconnection unless the "http.library" property is set later.
        IdcHttpClientConfig config = new IdcHttpClientConfig();
        config.setConnectionString(connectionUrl);
        return new IdcHttpClient(clientManager,config);
    }

}
