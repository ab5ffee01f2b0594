/*
 * Runs the token steps of an OAuth flow for one security provider and one grant type, both chosen
 * through setSecurityProvider, which must be called before any other method because each one looks
 * up its grant type definition from that provider. For the three-legged case, initiateAuthFlow
 * records the context key in the HTTP session and redirects the browser. retrieveAuthToken then
 * reads the auth code from the callback request, and requestAccessToken trades it for an access
 * token through oauthClient. Two-legged flows call requestAccessToken with a null auth token
 * instead. doRefresh tells callers whether refreshAccessToken will contact the server or just hand
 * the token back.
 */
package oracle.cloud.security.oauth.client;

import com.sun.jersey.api.client.ClientResponse;

import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class DefaultAuthSecurityHandler implements OAuthSecurityHandler {

    private OAuthSecurityProvider securityProvider;

    private GrantType securityGrantType;

    /**
     * Created with the handler, so token calls work without a setter call; setOauthClient replaces
     * it for all later requests.
     */
    private OAuthHttpClient oauthClient = new OAuthHttpClient();

    public OAuthHttpClient getOauthClient() {
        return oauthClient;
    }

    public void setOauthClient(final OAuthHttpClient oauthClient) {
        this.oauthClient = oauthClient;
    }

    /**
     * The provider name argument is not stored; only the provider and the grant type are kept.
     */
    public void setSecurityProvider(final OAuthSecurityProvider provider, final GrantType grantType,
            final String securityProviderNme) {
        this.securityGrantType = grantType;
        this.securityProvider = provider;
    }

    public void setSecurityProvider(final OAuthSecurityProvider provider) {
        // Takes the provider's first grant type in GrantType declaration order, so a provider
        // holding both CLIENT_CREDENTIALS and AUTHORIZATION is driven as CLIENT_CREDENTIALS; a
        // provider with no definitions leaves the grant type null.
        setSecurityProvider(provider, provider.getSupportedGrantType(), null);
    }

    public AuthToken retrieveAuthToken(HttpServletRequest request, AuthContext authContext) throws Exception {
        GrantTypeDefinition gdef = this.securityProvider.getGrantTypeDefinition(this.securityGrantType);
        AuthTokenRequest authTokenRequest = gdef.getAuthTokenRequest();
        // The auth token is read from the incoming callback request using the fetch rules attached
        // to the grant type's auth token request, such as the auth code regex.
        return new AuthToken(request, authTokenRequest.getFetchRules());
    }

    public void initiateAuthFlow(HttpServletRequest request, HttpServletResponse response, AuthContext context)
            throws Exception {
        GrantTypeDefinition gdef = this.securityProvider.getGrantTypeDefinition(this.securityGrantType);
        AuthTokenRequest authTokenRequest = gdef.getAuthTokenRequest();
        // Remember the context lookup key in the session before redirecting
        HttpSession session = request.getSession(true);
        // Stored under "localId" so that, once the browser returns from the auth server, the same
        // session leads back to the originating context.
        session.setAttribute("localId", context.getLookupKey());
        OAuthUtil.sendRedirect(authTokenRequest, response);
    }

    public AccessToken requestAccessToken(boolean force, AuthToken authToken) throws Exception {
        GrantTypeDefinition gdef = this.securityProvider.getGrantTypeDefinition(this.securityGrantType);
        AccessTokenRequest accessTokenRequest = gdef.getAccessTokenRequest();
        if (authToken == null) {
            // 2-legged grant types do NOT require an auth code
            OAuthUtil.log(Level.FINE, "No auth token to inject. Proceeding with 2-legged flow.");
        } else {
            // Only flows with an auth code reach this branch, and the injection has to happen
            // before the invoke below so the code is part of the request that is sent.
            accessTokenRequest.injectAuthToken(authToken);
        }
        String resourceUri = accessTokenRequest.getTokenUri();
        ClientResponse response = oauthClient.invoke(resourceUri, accessTokenRequest);
        // Fetch the access token and information into Access Token
        AccessToken accessToken = new AccessToken(response, accessTokenRequest.getFetchRules());
        // Set the usage context in case this token will be used to invoke a remote
        // service
        if (!OAuthUtil.isNull(accessTokenRequest.getAccessTokenUsage())) {
            // The token's usage is set only when the request names one; otherwise the token keeps
            // its own value.
            accessToken.setAccessTokenUsage(accessTokenRequest.getAccessTokenUsage());
        }
        return accessToken;
    }

    public AccessToken refreshAccessToken(boolean force, AccessToken accessToken) throws Exception {
        GrantTypeDefinition gdef = this.securityProvider.getGrantTypeDefinition(this.securityGrantType);
        RefreshTokenRequest refreshTokenRequest = gdef.getRefreshTokenRequest();
        if (refreshTokenRequest == null) {
            // Refresh values NOT specified. Returning original token.
            OAuthUtil.log(Level.ALL, "Rfresh values NOT specified. Returning original token.");
            // Without refresh settings the input passes through unchanged, even a null token,
            // because this check runs before the null check below.
            return accessToken;
        }
        // 1. Check for access token
        if (accessToken == null) {
            throw new IllegalArgumentException("An Access token (valid/invalid) must be present for refresh.");
        }
        refreshTokenRequest.injectAccessToken(accessToken);
        // Invoke the refresh call to the remote server
        String resourceUri = refreshTokenRequest.getTokenUri();
        ClientResponse response = oauthClient.invoke(resourceUri, refreshTokenRequest);
        // 2. Update the same instance of the token with refreshed value
        accessToken = updateAccessToken(response, accessToken, refreshTokenRequest.getFetchRules());
        return accessToken;
    }

    private AccessToken updateAccessToken(final ClientResponse response, AccessToken accessToken,
            final TokenFetchRules rules) throws Exception {
        // Stamped before the response is parsed, so the creation time moves forward even when the
        // method then throws for a missing access token.
        accessToken.setCreationTime(System.currentTimeMillis());
        // Use cached information of JSON body
        byte[] jsonBody = OAuthUtil.getJsonBody(response);
        // Find the access token
        String freshAccessToken = OAuthUtil.fetchToken(response, jsonBody, rules.getAccessTokenRegex());
        if (OAuthUtil.isNull(freshAccessToken)) {
            throw new IllegalArgumentException("Could not refresh the access token.");
        }
        accessToken.setAccessToken(freshAccessToken);
        // Look for a refresh token. Not really required
        String freshRefreshToken = OAuthUtil.fetchToken(response, jsonBody, rules.getRefreshTokenRegex());
        // When the response carries no refresh token, the previous one is kept, because the setter
        // is only called when a value is found.
        if (!OAuthUtil.isNull(freshRefreshToken)) {
            accessToken.setRefreshToken(freshRefreshToken);
        }
        long expiry = -1;
        String expiryValue = OAuthUtil.fetchToken(response, jsonBody, rules.getExpiryRegex());
        try {
            // A missing or non-numeric expiry falls back to -1: "3600" gives 3600, while null or
            // "abc" makes Long.valueOf throw and the catch sets -1.
            expiry = Long.valueOf(expiryValue);
        } catch (Exception ignorable) {
            expiry = -1;
        }
        accessToken.setExpiry(expiry);
        return accessToken;
    }

    /**
	 * Tells whether a refresh can be attempted, i.e. whether refresh values were
	 * specified for the grant type.
	 */
    public boolean doRefresh() {
        // Uses the same null check as refreshAccessToken, so false here means a refresh call would
        // just return its input token.
        GrantTypeDefinition gdef = this.securityProvider.getGrantTypeDefinition(this.securityGrantType);
        RefreshTokenRequest refreshTokenRequest = gdef.getRefreshTokenRequest();
        if (refreshTokenRequest == null) {
            // Refresh values NOT specified. Returning original token.
            OAuthUtil.log(Level.ALL, "Rfresh values NOT specified. Returning original token.");
            return false;
        }
        return true;
    }
}
