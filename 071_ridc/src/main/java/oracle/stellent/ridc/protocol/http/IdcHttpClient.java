/*
 * Binds the generic client to HTTP. On initialization it picks the HTTP library service provider
 * whose name matches the configured library, then gives that provider to the connection manager it
 * builds, and it creates one protocol object per service request. The manager receives the
 * provider field as it stands when createConnectionManager is called, so the field is null until
 * initialize has selected a provider.
 */
package oracle.stellent.ridc.protocol.http;

import oracle.javatools.annotations.Concealed;
import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.common.http.RIDCHttpClientProvider;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.config.ConfigurationException;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.protocol.ConnectionManager;
import oracle.stellent.ridc.protocol.ServiceRequest;

/**
 * IDC Client implementation for the HTTP Protocol
 */
@Exported
public class IdcHttpClient
    extends IdcClient<IdcHttpClientConfig,IdcHttpProtocol,IdcHttpClientConnection>
{
    private static ILog s_log = LogFactory.getLog(IdcHttpClient.class);

    private RIDCHttpClientProvider m_httpClientProvider;

    public IdcHttpClient(IdcClientManager clientManager, IdcHttpClientConfig clientConfig) throws IdcClientException
    {
        super(clientManager,clientConfig);		
    }

    /**
     * The method is synchronized and guarded by the null check, so repeat calls skip the lookup
     * and keep the first provider chosen, while super.initialize still runs on every call.
     */
    @Override
    @Concealed
    public synchronized void initialize() throws IdcClientException
    {
        if(m_httpClientProvider==null) {
            RIDCHttpConstants.HttpLibrary library = getConfig().getHttpLibrary();
            s_log.log("RIDC Http Client created with Http library :" + library.name(), ILog.Level.DEBUG);

            //Load Http Library Service providers using the client manager
            for(RIDCHttpClientProvider clientProvider : getClientManager().loadServices(RIDCHttpClientProvider.class)) {
                if (library.name().equals(clientProvider.getName())) {
                    m_httpClientProvider = clientProvider;
                    break;
                }
            }
            // With no match the field stays null, and initialization fails with a configuration
            // error naming the library before the superclass is initialized.
            if(m_httpClientProvider==null) {
                throw new ConfigurationException(RIDCMessages.http_utils_invalid_client_lib(library));
            }
        }
        super.initialize();
    }

    @Concealed
    public final RIDCHttpClientProvider getHttpClientProvider()
    {
        return m_httpClientProvider;
    }

    @Override
    @Concealed
    protected ConnectionManager<IdcHttpClientConnection, IdcHttpClientConfig> createConnectionManager() {
        return new IdcHttpConnectionManager(m_httpClientProvider);
    }

    @Override
    @Concealed
    protected IdcHttpProtocol createProtocol(ServiceRequest<IdcHttpClientConnection> serviceRequest) {
        return new IdcHttpProtocol(this,serviceRequest);
    }
}
