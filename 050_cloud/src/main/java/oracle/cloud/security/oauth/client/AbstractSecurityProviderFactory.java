/*
 * Declares one accessor that supplies an OAuthSecurityProviderFactory.
 */
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityProviderFactory {

    OAuthSecurityProviderFactory getOAuthSecurityProviderFactory();
}
