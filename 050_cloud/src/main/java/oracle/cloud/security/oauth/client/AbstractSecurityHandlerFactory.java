/*
 * Declares one accessor that supplies an OAuthSecurityHandlerFactory.
 */
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityHandlerFactory {

    OAuthSecurityHandlerFactory getSecurityHandlerFactory();
}
