/*
 * Turns an AuthContext into an OAuthSecurityProvider, choosing a build path from the runtime type
 * of the context's auth flow. Each path takes the shared BuilderFactory and creates its token
 * requests, either by hand for basic client credentials or by parsing the context. It then
 * attaches fetch rules made from the flow's regexes so the handler can pull tokens out of
 * responses. Finally it registers the requests under one grant type in a new provider keyed by
 * plugin and instance id. Any failure on these paths reaches the caller as an
 * IllegalArgumentException.
 */
package oracle.cloud.security.oauth.client;

import java.util.List;

import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class DefaultSecurityProviderFactory implements OAuthSecurityProviderFactory {
    
    /* (non-Javadoc)
	 * @see oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory#getSecurityProvider(oracle.cloud.security.oauth.client.context.AuthContext)
	 */
    @Override
    public OAuthSecurityProvider getSecurityProvider(final AuthContext context) {
        // check type of flow requested
        if (context.getAuthFlow() instanceof AuthContext.BasicClientCredentials) {
            return getBasicClientCredentialsSecurityProvider(context);
        }else if (context.getAuthFlow() instanceof AuthContext.AdvancedThreeLegged) {
            return getAdvanced3LeggedSecurityProvider(context);
        }else if  (context.getAuthFlow() instanceof  AuthContext.AdvancedTwoLegged) {
            return getAdvanced2LeggedSecurityProvider(context);
        }
        // Any other flow type, or a null flow, for which instanceof is false, yields no provider.
        return null;
    }

    /* (non-Javadoc)
	 * @see oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory#validateAuthContext(oracle.cloud.security.oauth.client.context.AuthContext)
	 */
    @Override
    public List<Error> validateAuthContext(final AuthContext authContext) {
        return null;
    }

    /**
     * Builds the entire client-credentials request from the flow's fields without parsing the
     * context, and adds no refresh request to the provider.
     */
    private OAuthSecurityProvider getBasicClientCredentialsSecurityProvider(final AuthContext context)
            throws IllegalArgumentException {
        final OAuthSecurityProvider securityProvider;
        try {
            final OAuthSecurityManager.BuilderFactory builderFactory = OAuthSecurityManager.BuilderFactory.newInstance();
            final AccessToken.RequestBuilder accessTokenRequestBuilder = builderFactory.getAccessTokenRequestBuilder();
            // Build the token request
            final AuthContext.BasicClientCredentials authFlow =
                    (AuthContext.BasicClientCredentials) context.getAuthFlow();
            // The form body carries only the grant type; the client id and secret travel in the
            // Basic Authorization header built below.
            final String body = "grant_type=" + "client_credentials";
            final AccessTokenRequest accessTokenRequest =
                    (AccessTokenRequest) accessTokenRequestBuilder.addMethod(MethodType.POST)
                            .addTokenUri(authFlow.getAccessTokenUri())
                            .addMediaType("APPLICATION_FORM_URLENCODED_TYPE").addBody(body)
                            .addHeader("Authorization",
                                    OAuthUtil.getHttpBasicAuthenticationHeader(authFlow.getClientID(),
                                            authFlow.getClientSecret()))
                            .addHeader("Accept", "application/json").build();
            // Build the fetch rules
            accessTokenRequest.addFetchRules().addAccessTokenRegex(authFlow.getAccessTokenRegex())
                    .addExpiryRegex(authFlow.getExpiresInRegex()).addTokenTypeRegex(authFlow.getTokenTypeRegex());
            // The plugin and instance ids given here become the provider's identity, used by its
            // toString, equals and hashCode.
            final SecurityProviderBuilder securityProviderBuilder =
                    builderFactory.getSecurityProviderBuilder(authFlow.getPluginId(), authFlow.getInstanceId());
            // Registered as CLIENT_CREDENTIALS, the grant type a handler then looks up through
            // getGrantTypeDefinition.
            securityProvider =
                    securityProviderBuilder.addGrantType(GrantType.CLIENT_CREDENTIALS).addAccessTokenRequest(accessTokenRequest)
                            .build();
            return securityProvider;
        } catch (final Exception e) {
            // An IllegalArgumentException is rethrown as is, and any other exception, runtime ones
            // included, is wrapped, so callers of this path only see IllegalArgumentException.
            if (e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            } else {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * Three-legged flow: the auth, access and refresh requests are all parsed from the context and
     * then given fetch rules. The auth request reads only the auth code and flex values, while the
     * access and refresh requests read the full token set.
     */
    private OAuthSecurityProvider getAdvanced3LeggedSecurityProvider(final AuthContext context) {
        OAuthSecurityProvider securityProvider = null;
        try {
          final  AuthContext.AdvancedThreeLegged authFlow = (AuthContext.AdvancedThreeLegged) context.getAuthFlow();
            final OAuthSecurityManager.BuilderFactory builderFactory = OAuthSecurityManager.BuilderFactory.newInstance();
            final AuthTokenRequestBuilder authTokenRequestBuilder = builderFactory.getAuthTokenRequestBuilder();
            // This is the request that the handler's initiateAuthFlow redirects with and whose
            // fetch rules retrieveAuthToken applies to the callback.
            AuthTokenRequest authTokenRequest = authTokenRequestBuilder.parse(context);
            // Build the token response rules
            authTokenRequest.addFetchRules()
                    .addAuthCodeRegex(authFlow.getAuthTokenRegex())
                    .addFlexRegex(authFlow.getFlexRegex());
            // Create the access token request builder
            final AccessToken.RequestBuilder accessTokenRequestBuilder = builderFactory.getAccessTokenRequestBuilder();
            AccessTokenRequest accessTokenRequest = accessTokenRequestBuilder.parse(context);
            accessTokenRequest.addFetchRules()
                    .addAccessTokenRegex(authFlow.getAccessTokenRegex())
                    .addRefreshTokenRegex(authFlow.getRefreshTokenRegex())
                    .addExpiryRegex(authFlow.getExpiresInRegex())
                    .addTokenTypeRegex(authFlow.getTokenTypeRegex())
                    .addFlexRegex(authFlow.getFlexRegex());
            // Stored on the request so that requestAccessToken can copy the usage onto each token
            // it issues.
            accessTokenRequest.setAccessTokenUsage(authFlow.getAccessTokenUsage());
            // Create the refresh context
            RefreshTokenRequestBuilder refreshTokenRequestBuilder = builderFactory.getRefreshTokenRequestBuilder();
            // A null result is allowed here, and fetch rules are attached only when a refresh
            // request exists.
            RefreshTokenRequest refreshTokenRequest = refreshTokenRequestBuilder.parse(context);
            if (refreshTokenRequest != null) {
                refreshTokenRequest.addFetchRules()
                        .addAccessTokenRegex(authFlow.getAccessTokenRegex())
                        .addRefreshTokenRegex(authFlow.getRefreshTokenRegex())
                        .addExpiryRegex(authFlow.getExpiresInRegex())
                        .addTokenTypeRegex(authFlow.getTokenTypeRegex())
                        .addFlexRegex(authFlow.getFlexRegex());
            }
            final SecurityProviderBuilder securityProviderBuilder =
                    builderFactory.getSecurityProviderBuilder(authFlow.getPluginId(), authFlow.getInstanceId());
            // Registered under AUTHORIZATION together with the auth, access and refresh requests
            // built above.
            securityProvider = securityProviderBuilder.addGrantType(GrantType.AUTHORIZATION)
                    .addAccessTokenRequest(accessTokenRequest).addAuthTokenRequest(authTokenRequest)
                    .addRefreshTokenRequest(refreshTokenRequest).build();
            return securityProvider;
        } catch (final Exception e) {
            if (e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            } else {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * Two-legged flow: the same as the three-legged path but without an auth token request, so
     * there is no auth code to inject and requestAccessToken takes its null-auth-token branch.
     */
    private OAuthSecurityProvider getAdvanced2LeggedSecurityProvider(final AuthContext context) {
        OAuthSecurityProvider securityProvider = null;
        try {
            final AuthContext.AdvancedTwoLegged authFlow = (AuthContext.AdvancedTwoLegged) context.getAuthFlow();
            final OAuthSecurityManager.BuilderFactory builderFactory = OAuthSecurityManager.BuilderFactory.newInstance();
            // Create the access token request builder
            final AccessToken.RequestBuilder accessTokenRequestBuilder = builderFactory.getAccessTokenRequestBuilder();
            // Method, URI, headers and body are not set here as in the basic path; they come from
            // parsing the context.
            AccessTokenRequest accessTokenRequest = accessTokenRequestBuilder.parse(context);
            accessTokenRequest.addFetchRules()
                    .addAccessTokenRegex(authFlow.getAccessTokenRegex())
                    .addRefreshTokenRegex(authFlow.getRefreshTokenRegex())
                    .addExpiryRegex(authFlow.getExpiresInRegex())
                    .addTokenTypeRegex(authFlow.getTokenTypeRegex())
                    .addFlexRegex(authFlow.getFlexRegex());
            accessTokenRequest.setAccessTokenUsage(authFlow.getAccessTokenUsage());
            // Create the refresh context
            RefreshTokenRequestBuilder refreshTokenRequestBuilder = builderFactory.getRefreshTokenRequestBuilder();
            RefreshTokenRequest refreshTokenRequest = refreshTokenRequestBuilder.parse(context);
            if (refreshTokenRequest != null) {
                refreshTokenRequest.addFetchRules()
                        .addAccessTokenRegex(authFlow.getAccessTokenRegex())
                        .addRefreshTokenRegex(authFlow.getRefreshTokenRegex())
                        .addExpiryRegex(authFlow.getExpiresInRegex())
                        .addTokenTypeRegex(authFlow.getTokenTypeRegex())
                        .addFlexRegex(authFlow.getFlexRegex());
            }
            final SecurityProviderBuilder securityProviderBuilder =
                    builderFactory.getSecurityProviderBuilder(authFlow.getPluginId(), authFlow.getInstanceId());
            // Keyed by CLIENT_CREDENTIALS, the same grant type as the basic path, so a handler
            // looks both up under the same key.
            securityProvider = securityProviderBuilder.addGrantType(GrantType.CLIENT_CREDENTIALS)
                    .addAccessTokenRequest(accessTokenRequest)
                    .addRefreshTokenRequest(refreshTokenRequest).build();
            return securityProvider;
        } catch (final Exception e) {
            if (e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            } else {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
