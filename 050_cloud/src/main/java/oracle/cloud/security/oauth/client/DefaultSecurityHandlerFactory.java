/*
 * Hands out a new DefaultAuthSecurityHandler on each call; the caller must give it a security
 * provider before use.
 */
package oracle.cloud.security.oauth.client;

public class DefaultSecurityHandlerFactory implements OAuthSecurityHandlerFactory {

    /* (non-Javadoc)
	 * @see oracle.cloud.security.oauth.client.OAuthSecurityHandlerFactory#getSecurityHandler()
	 */

    @Override
    public OAuthSecurityHandler getSecurityHandler() {
        return new DefaultAuthSecurityHandler();
    }
}
