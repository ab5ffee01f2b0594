package oracle.stellent.ridc.protocol.http;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.protocol.ProtocolException;

/**
 * Interface to perform all authentications related operations like
 * challenge tokens etc
 */
@Concealed
public interface AuthenticationHandler
{
    /**
     *
     * @param httpClient The httpclient to be used for authentication
     * @param method	The httpmethod instance
     * @return true if http authentication using the challenge response scheme is supported
     * for the given method
     * @throws ProtocolException
     */
	boolean isAuthSupported(RIDCHttpClient httpClient, RIDCHttpMethod method) throws ProtocolException;

    /**
     * @return Returns the authentication scheme used in handler.authScheme
     */
	IdcContext.HttpAuthScheme getAuthScheme();

    /**
     *
     * @return Performs an authenticated request using challenge response flow
     * @throws ProtocolException
     */
	int sendAuthenticatedRequest() throws ProtocolException;
}
