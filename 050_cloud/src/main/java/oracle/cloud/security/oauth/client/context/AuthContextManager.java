/*
 * Builds an AuthContext whose auth flow is chosen by the "SecurityPolicy" property, read either
 * from a servlet request through OAuthUtil or from a supplied map, and persists or reloads it
 * through a StorageProvider. Each create, lookup and persist call replaces the single current
 * context. update(AccessToken) writes the token into that context's flow and stores it again, so
 * one of those calls must come first. The flow builders copy fields straight from the property
 * map, so absent keys become null fields.
 */
package oracle.cloud.security.oauth.client.context;

import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

import oracle.cloud.security.oauth.client.AccessToken;
import oracle.cloud.security.oauth.client.AuthToken;
import oracle.cloud.security.oauth.client.context.provider.CsfStorageProvider;
import oracle.cloud.security.oauth.client.context.provider.StorageProvider;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class AuthContextManager {

    /**
     * Set once in the constructor and never null afterwards; every persist, update and lookup call
     * goes through it.
     */
    private StorageProvider storageProvider;
    /**
     * The last context created, looked up or persisted; it stays null until one of those calls
     * runs.
     */
    private AuthContext currentContext;

    /**
     * Passing null makes the constructor fall back to CsfStorageProvider.
     */
    public static AuthContextManager getDefaultAuthContextManager() {
        return new AuthContextManager(null);
    }
    
    public AuthContextManager(StorageProvider storageProvider) {
        if(storageProvider == null){
            this.storageProvider = new CsfStorageProvider();
            OAuthUtil.log(Level.FINE, "Default to csf storage provider.");
        } else {
            this.storageProvider = storageProvider;
        }
    }

    /**
     * Reads the properties with OAuthUtil.getAuthProperties, then follows the same path as the map
     * overload, including making the result the current context.
     */
    public AuthContext createAuthContext(HttpServletRequest httpRequest) {
        
        OAuthUtil.log(Level.FINE, "Creating a new AuthContext using the httpRequest.");
        
        AuthContext context = new AuthContext();
        Map<String, String> authProperties = OAuthUtil.getAuthProperties(httpRequest);
        
        String securityPolicy = authProperties.get("SecurityPolicy");
        populateAuthContext(context, authProperties, securityPolicy);

        currentContext = context;
        
        return context;
    }

    public AuthContext createAuthContext(Map<String, String> authProperties) {
        
        OAuthUtil.log(Level.FINE, "Creating a new AuthContext using the auth properties map.");
        
        AuthContext context = new AuthContext();
        
        // A map without "SecurityPolicy" yields null here, and populateAuthContext then falls
        // back to the extensible flow.
        String securityPolicy = authProperties.get("SecurityPolicy");
        populateAuthContext(context, authProperties, securityPolicy);

        currentContext = context;
        
        return context;
    }

    /**
     * Compares the policy with each FlowType's toString in turn, and the first match picks the
     * builder; anything unmatched ends in the extensible flow. Example: a policy equal to
     * CUSTOM_THREE_LEGGED.toString() yields an AdvancedThreeLegged flow filled from the map.
     */
    private void populateAuthContext(AuthContext context, Map<String, String> authProperties,
            String securityPolicy) {
        // Turning null into an empty string lets the equals calls below run without a
        // NullPointerException.
        if(securityPolicy == null) securityPolicy = "";
        if(securityPolicy.equals(AuthContext.FlowType.BASIC_CLIENT_CREDENTIALS.toString())){
            context.setAuthFlow(getBasicClientCredentialsAuthContext(null));
        } else if(securityPolicy.equals(AuthContext.FlowType.BASIC_ROPC.toString())){
            context.setAuthFlow(getBasicROPCAuthContext(null));
        } else if(securityPolicy.equals(AuthContext.FlowType.BASIC_AUTHRIZATION.toString())){
            context.setAuthFlow(getBasicAuthorizationAuthContext(authProperties));
        } else if(securityPolicy.equals(AuthContext.FlowType.CUSTOM_TWO_LEGGED.toString())){
            context.setAuthFlow(getAdvancedTwoLeggedAuthContext(authProperties));
        } else if(securityPolicy.equals(AuthContext.FlowType.CUSTOM_THREE_LEGGED.toString())){
            context.setAuthFlow(getAdvancedThreeLeggedAuthContext(authProperties));
        } else { // extensible flow
            context.setAuthFlow(getExtensibleAuthFlow(authProperties));
        }
    }

    private AuthContext.AuthFlow getExtensibleAuthFlow(Map<String, String> authProperties) {
        AuthContext.ExtensibleAuthFlow authFlow = new AuthContext.ExtensibleAuthFlow();

        authFlow.setPluginId(authProperties.get("plugin_id"));
        authFlow.setInstanceId(authProperties.get("instance_id"));
        // The whole property map, including plugin_id, instance_id and SecurityPolicy, is handed
        // over as user properties.
        authFlow.setUserProperties(authProperties);

        return authFlow;
    }

    /**
     * Replaces the current context with whatever the provider returns. CsfStorageProvider throws
     * when nothing is found, while MapStorageProvider returns null, which then becomes the current
     * context.
     */
    public AuthContext lookupAuthContext(String key) throws Exception {
        currentContext = storageProvider.retrieve(key);
        return currentContext;
    }

    /**
     * The context becomes current before storing, so it stays current even if the store call
     * throws.
     */
    public final AuthContextManager persist(AuthContext context) throws Exception {
        currentContext = context;
        storageProvider.store(context);
        return this;
    }

    public final AuthContextManager update(AuthToken authToken) throws Exception {
        return this;
    }

    /**
     * Needs a current context from an earlier create, lookup or persist call; otherwise
     * currentContext is null and the first line throws a NullPointerException.
     */
    public final AuthContextManager update(AccessToken accessToken) throws Exception {
        currentContext.getAuthFlow().setAccessToken(accessToken);
        storageProvider.store(currentContext);
        return this;
    }

    private AuthContext.AuthFlow getBasicClientCredentialsAuthContext(Map<String, String> connProps) throws IllegalArgumentException {
        AuthContext.BasicClientCredentials authFlow = new AuthContext.BasicClientCredentials();
        return authFlow;
    }

    private AuthContext.AuthFlow getBasicROPCAuthContext(HttpServletRequest httpRequest) throws IllegalArgumentException {
        AuthContext.BasicROPC authFlow = new AuthContext.BasicROPC();
        return authFlow;
    }

    private AuthContext.AuthFlow getBasicAuthorizationAuthContext(Map<String, String> authProperties) throws IllegalArgumentException {
        AuthContext.BasicAuthorization authFlow = new AuthContext.BasicAuthorization();
        return authFlow;
    }

    /**
     * Copies the plugin and instance ids, the access and refresh token request strings,
     * accessTokenUsage, and the $-prefixed patterns for access token, refresh token, expiry, token
     * type and flex.
     */
    private AuthContext.AuthFlow getAdvancedTwoLeggedAuthContext(Map<String, String> authProperties) throws IllegalArgumentException {
        AuthContext.AdvancedTwoLegged authFlow = new AuthContext.AdvancedTwoLegged();

        authFlow.setPluginId(authProperties.get("plugin_id"));
        authFlow.setInstanceId(authProperties.get("instance_id"));

        authFlow.setAccessTokenRequestCurl(authProperties.get("accessTokenRequest"));
        authFlow.setAccessTokenRegex(authProperties.get("$access_token"));
        authFlow.setAccessTokenUsage(authProperties.get("accessTokenUsage"));
        authFlow.setRefreshTokenRegex(authProperties.get("$refresh_token"));
        authFlow.setExpiresInRegex(authProperties.get("$expiry"));
        authFlow.setTokenTypeRegex(authProperties.get("$token_type"));
        authFlow.setFlexRegex(authProperties.get("$flexRegex"));
        authFlow.setRefreshTokenRequestCurl(authProperties.get("refreshTokenRequest"));
        return authFlow;
    }

    /**
     * Takes the same fields as the two-legged builder, plus the authRequest string and the
     * $auth_code pattern for the authorization step.
     */
    private AuthContext.AuthFlow getAdvancedThreeLeggedAuthContext(Map<String, String> authProperties) throws IllegalArgumentException {
        AuthContext.AdvancedThreeLegged authFlow = new AuthContext.AdvancedThreeLegged();
        
        authFlow.setPluginId(authProperties.get("plugin_id"));
        authFlow.setInstanceId(authProperties.get("instance_id"));

        authFlow.setAuthTokenRequestCurl(authProperties.get("authRequest"));
        authFlow.setAuthTokenRegex(authProperties.get("$auth_code"));
        authFlow.setAccessTokenRequestCurl(authProperties.get("accessTokenRequest"));
        authFlow.setAccessTokenRegex(authProperties.get("$access_token"));
        authFlow.setAccessTokenUsage(authProperties.get("accessTokenUsage"));
        authFlow.setRefreshTokenRegex(authProperties.get("$refresh_token"));
        authFlow.setExpiresInRegex(authProperties.get("$expiry"));
        authFlow.setTokenTypeRegex(authProperties.get("$token_type"));
        authFlow.setFlexRegex(authProperties.get("$flexRegex"));
        authFlow.setRefreshTokenRequestCurl(authProperties.get("refreshTokenRequest"));
        return authFlow;
    }
}
