/*
 * Creates one OAuthSecurityProvider for a plugin and instance id and registers grant type
 * definitions on it. build returns that same provider.
 */
package oracle.cloud.security.oauth.client;

public class SecurityProviderBuilder
{
    private OAuthSecurityProvider securityProvider ;
    
    public SecurityProviderBuilder (String pluginId, String instanceId) throws IllegalStateException
    {
        this.securityProvider = new OAuthSecurityProvider (pluginId, instanceId) ;
    }
    
    /**
     * Each definition is given this builder so its own chain can return here. It is registered on
     * the provider before being returned.
     */
    public GrantTypeDefinition addGrantType (GrantType grantType)
    {
        GrantTypeDefinition grantTypeDef = new GrantTypeDefinition (this, grantType) ;
        
        securityProvider.addGrantTypeDefinition (grantTypeDef) ;
        
        return grantTypeDef ;
    }
    
    public OAuthSecurityProvider build ()
    {        
        return securityProvider ;
    }
}
