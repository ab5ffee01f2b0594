/*
 * Declares how an OAuthSecurityProvider is obtained for an AuthContext and how that context is
 * checked, reporting problems as a list of errors.
 */
package oracle.cloud.security.oauth.client;

import java.util.List;

import oracle.cloud.security.oauth.client.context.AuthContext;

public interface OAuthSecurityProviderFactory
{
    public OAuthSecurityProvider getSecurityProvider (AuthContext authContext) throws Exception ;
    public List<Error> validateAuthContext (AuthContext authContext) ;
}
