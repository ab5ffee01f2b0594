package oracle.cloud.security.oauth.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cloud.security.oauth.client.context.AuthContext;

public class OAuthSecurityManager{

    /**
     * Static and synchronized, so it is shared by all managers; a later registration under the
     * same key replaces the earlier one.
     */
    private static Map<String, OAuthSecurityProvider> registeredSecurityProviders = Collections.synchronizedMap(new HashMap<String, OAuthSecurityProvider>());

    private OAuthSecurityProviderFactory securityProviderFactory;

    public static List<OAuthSecurityProvider> getRegisteredSecurityProviders(final String regex) {

        // Always returns null whatever the regex.
        return null;
    }

    public static void
        registerSecurityProvider(String key, final OAuthSecurityProvider securityProvider) {
        registeredSecurityProviders.put(key, securityProvider);
    }

    public static OAuthSecurityProvider getRegisteredSecurityProvider(AuthContext context) {
        // A null context or flow gives null instead of throwing.
        if (context == null || context.getAuthFlow() == null) {
            return null;
        }
        // Providers are registered under the registration key of the auth flow
        return registeredSecurityProviders.get(context.getAuthFlow().getRegistrationKey());
    }

    public static class BuilderFactory {
        /**
         * One shared instance; every builder it hands out is new, so callers never share builder
         * state.
         */
        private static BuilderFactory bf = new BuilderFactory();

        public static BuilderFactory newInstance() {
            return bf;
        }
        public AccessToken.RequestBuilder getAccessTokenRequestBuilder() {
            AccessTokenRequest tokenRequest = new AccessTokenRequest();
            return new AccessToken.RequestBuilder(tokenRequest);
        }
        public RefreshTokenRequestBuilder getRefreshTokenRequestBuilder() {
            RefreshTokenRequest tokenRequest = new RefreshTokenRequest();
            return new RefreshTokenRequestBuilder(tokenRequest);
        }

        public AuthTokenRequestBuilder getAuthTokenRequestBuilder() {
            return new AuthTokenRequestBuilder();
        }
        public MiscTokenRequestBuilder getMiscTokenRequestBuilder(final String tokenName) {
            return new MiscTokenRequestBuilder();
        }
        public SecurityProviderBuilder getSecurityProviderBuilder(final String pluginId,
                                                                  final String instanceId) {
            return new SecurityProviderBuilder(pluginId, instanceId);
        }
        public ProtectedResourceAccessBuilder getProtectedResourceAccessBuilder() {
            return new ProtectedResourceAccessBuilder();
        }
    }

    /**
     * @return the securityProviderFactory
     */
    public OAuthSecurityProviderFactory getSecurityProviderFactory() {
        return securityProviderFactory;
    }

    /**
     * @param securityProviderFactory the securityProviderFactory to set
     */
    public void setSecurityProviderFactory(OAuthSecurityProviderFactory securityProviderFactory) {
        this.securityProviderFactory = securityProviderFactory;
    }

    /**
     * This method will return a OAuthSecurityProvider based on the AuthContext input.
     * The security provider can be a statically configured security provider or have
     * its setup based on context input.
     * 
     * 
     * @return
     * @throws Exception
     */
    public OAuthSecurityProvider getSecurityProvider(final AuthContext context) throws Exception {
        OAuthSecurityProviderFactory securityProviderFactory = getSecurityProviderFactory();
        // Without a configured factory, a new default factory is used on each call.
        if (securityProviderFactory == null) {
            // Fetch the default provider factory
            securityProviderFactory = new DefaultSecurityProviderFactory();
        }
        // Create the provider based on a configured context.
        OAuthSecurityProvider securityProvider = securityProviderFactory.getSecurityProvider(context);
        // Register the provider so that other things can use it
        registerSecurityProvider(context.getAuthFlow().getRegistrationKey(), securityProvider);
        return securityProvider;
    }
}
