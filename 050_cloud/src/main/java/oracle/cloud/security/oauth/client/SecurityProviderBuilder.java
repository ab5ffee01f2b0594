package oracle.cloud.security.oauth.client;

public class SecurityProviderBuilder
{
    private OAuthSecurityProvider securityProvider ;
    
    public SecurityProviderBuilder (String name, String version) throws IllegalStateException
    {
        this.securityProvider = new OAuthSecurityProvider (name, version) ;
    }
    
    public GrantTypeDefinition addGrantType (GrantType grantType)
    {
        // The definition keeps a reference back to this builder, and is registered before being
        // returned for further setup.
        GrantTypeDefinition grantTypeDef = new GrantTypeDefinition (this, grantType) ;
        
        securityProvider.addGrantTypeDefinition (grantTypeDef) ;
        
        return grantTypeDef ;
    }
    
    public OAuthSecurityProvider build ()
    {        
        return securityProvider ;
    }
}
