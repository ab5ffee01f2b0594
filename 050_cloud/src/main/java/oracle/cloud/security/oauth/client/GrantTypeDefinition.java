/*
 * Holds, for one grant type, the request templates a handler needs: the auth token request for the
 * redirect and callback, the access token request, and an optional refresh token request. Each add
 * method replaces any request set before and returns this for chaining. build() returns whatever
 * the owning SecurityProviderBuilder builds.
 */
package oracle.cloud.security.oauth.client;

public class GrantTypeDefinition {

    /**
     * Public so that OAuthSecurityProvider can read it as the map key when the definition is
     * added.
     */
    public GrantType grantType;

    private SecurityProviderBuilder securityProviderBuilder;

    private AccessTokenRequest accessTokenRequest;

    private RefreshTokenRequest refreshTokenRequest;

    private AuthTokenRequest authTokenRequest;

    public GrantTypeDefinition(final SecurityProviderBuilder providerBuilder, final GrantType grantType) {
        this.securityProviderBuilder = providerBuilder;
        this.grantType = grantType;
    }

    public AccessTokenRequest getAccessTokenRequest() {
        return accessTokenRequest;
    }

    /**
     * Null when no refresh request was added; DefaultAuthSecurityHandler takes that to mean no
     * refresh is possible.
     */
    public RefreshTokenRequest getRefreshTokenRequest() {
        return refreshTokenRequest;
    }

    public AuthTokenRequest getAuthTokenRequest() {
        return authTokenRequest;
    }

    public GrantTypeDefinition
        addAccessTokenRequest(final AccessTokenRequest accessTokenRequest) {
        this.accessTokenRequest = accessTokenRequest;
        return this;
    }

    public GrantTypeDefinition addRefreshTokenRequest(final RefreshTokenRequest refreshTokenRequeset) {
        this.refreshTokenRequest = refreshTokenRequeset;
        return this;
    }

    public GrantTypeDefinition addAuthTokenRequest(final AuthTokenRequest authTokenRequest) {
        this.authTokenRequest = authTokenRequest;
        return this;
    }

    public OAuthSecurityProvider build() {
        return this.securityProviderBuilder.build();
    }

}
