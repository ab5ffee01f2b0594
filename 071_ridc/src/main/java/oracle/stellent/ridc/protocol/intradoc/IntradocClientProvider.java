/*
 * Maps the "idc" and "idcs" schemes to IntradocClient, building its config from the connection
 * URL.
 */
package oracle.stellent.ridc.protocol.intradoc;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcClientProvider;

/**
 * Client provider for the server's socket port: "idc" and, over TLS, "idcs".
 */
@Concealed
public class IntradocClientProvider
    implements IdcClientProvider
{
    public static final String[] PROTOCOLS = new String[]{"idc", "idcs"};

    public String[] getProtocols()
    {
        return PROTOCOLS;
    }

    public IntradocClient createClient(IdcClientManager clientManager, String connectionUrl)
        throws IdcClientException
    {
        IntradocClientConfig config = new IntradocClientConfig();
        // IntradocConnection reads the scheme, host and port back from this string each time it
        // connects.
        config.setConnectionString(connectionUrl);
        return new IntradocClient(clientManager, config);
    }
}
