package oracle.cloud.security.oauth.client;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cloud.security.oauth.client.context.AuthContext;

/**
 * Runs the OAuth steps for one provider and grant type: starting the flow, reading the auth token,
 * and getting or refreshing the access token.
 */
public interface OAuthSecurityHandler {

    /**
     * Set the OAuthSecurityProvider used to fetch the Access tokens.
     * 
     * @param secProvider
     * @param grantType
     * @param securityProviderNme
     */
    void setSecurityProvider(OAuthSecurityProvider secProvider, final GrantType grantType, final String securityProviderNme);

    /**
     * Will use the default grant type.
     * 
     * @param secProvider
     */
    void setSecurityProvider(OAuthSecurityProvider secProvider);

    /**
     * If the configuration involves a 3 legged auth code flow, this method divides up
     * the operations into steps.
     * Note the AuthcodeResponse may need to be persisted in the AuthContext object (in
     * case multiple steps comprise the 3-legged auth code step) Eg: After the user
     * logs in, one might have to use another DefaultHttpClient connection to
     * continue the flow In this case we need to save the credentials.
     * Note that if the context comprises a re-usable HTTP session, you may not need to
     * save credentials, as this can be done by the HttpClient during its redirects
     * 
     * @param request
     * @param context
     * @return
     * @throws Exception
     */
    AuthToken retrieveAuthToken(HttpServletRequest request, AuthContext context) throws Exception;

    /**
     * This operation initiates the authorization by redirecting the browser to the
     * remote auth server
     * The implementation can use the context and request to fetch additional
     * parameters needed to kick off the flow.
     * 
     * @param request
     * @param response
     * @param context
     * @throws Exception
     */
    void initiateAuthFlow(HttpServletRequest request, HttpServletResponse response, AuthContext context) throws Exception;

    /**
     * Get the access token using a methodology depending on the provider.
     * 
     * @param authToken
     * @return
     * @throws Exception
     */
    AccessToken requestAccessToken(final boolean force, final AuthToken authToken) throws Exception;

    /**
     * Refreshes the access token.
     * 
     * @param accessToken
     * @return
     * @throws Exception
     */
    AccessToken
        refreshAccessToken(final boolean force,
                           final AccessToken accessToken) throws Exception;

    /**
     * Tells whether a refresh may be attempted.
     * Implementation must provide this value. Credentials may not even have
     * refresh-token parameters
     * 
     * @return
     */
    public boolean doRefresh();
}
