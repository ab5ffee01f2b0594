package oracle.cloud.security.oauth.client;

/**
 * Creates handlers that process OAuth 2.0 requests.
 */
public interface OAuthSecurityHandlerFactory {

    /**
     * Will fetch back the type of handler that can process the OAuth2.0 requests.
     * 
     * @return - SecurityHandler
     */
    public abstract OAuthSecurityHandler getSecurityHandler();

}
