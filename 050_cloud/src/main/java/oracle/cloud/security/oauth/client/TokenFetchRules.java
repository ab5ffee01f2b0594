/*
 * Holds the regular expressions used to find the access token, refresh token, token type and
 * expiry fields, and supplies a default for each of these four when none is set. The add methods
 * chain and ignore null, so a value once set can't be cleared through them. flexRegex has no
 * default, and its add method also accepts null.
 */
package oracle.cloud.security.oauth.client;

import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class TokenFetchRules
{
    private String accessTokenRegex ;
    private String refreshTokenRegex ;
    private String tokenTypeRegex ; 
    private String expiryRegex ;
    private String flexRegex ;

    public  String getAccessTokenRegex ()
    {
        // The default matches access, then any one character, then token or Token. For example,
        // access_token and access-Token match, but accessToken does not.
        if (OAuthUtil.isNull (this.accessTokenRegex))
            return "access.[tT]oken" ;
            
        return accessTokenRegex;
    }

    public  TokenFetchRules addAccessTokenRegex (String accessTokenRegex)
    {
        if (accessTokenRegex != null)
            this.accessTokenRegex = accessTokenRegex ;
        
        return this ;
    }

    public  String getRefreshTokenRegex ()
    {
        // Like the access default, this needs exactly one character between refresh and token, as
        // in refresh_token.
        if (OAuthUtil.isNull (this.refreshTokenRegex))
            return "refresh.[tT]oken" ;
        
        return refreshTokenRegex;
    }

    public  TokenFetchRules addRefreshTokenRegex (String refreshTokenRegex)
    {
        if (refreshTokenRegex != null)
            this.refreshTokenRegex = refreshTokenRegex ;
        
        return this ;
    }

    public  String getTokenTypeRegex ()
    {
        // The optional character lets both token_type and tokenType match.
        if (OAuthUtil.isNull (this.tokenTypeRegex))
            return "token.?[tT]ype" ;
        
        return tokenTypeRegex;
    }

    public  TokenFetchRules addTokenTypeRegex (String tokenTypeRegex)
    {
        if (tokenTypeRegex != null)
            this.tokenTypeRegex = tokenTypeRegex ;
        
        return this ;
    }

    public  String getExpiryRegex ()
    {
        // The default is a plain literal, so only a key spelled expires_in matches it.
        if (OAuthUtil.isNull (this.expiryRegex))
            return "expires_in" ;
        
        return expiryRegex;
    }
    
    public  TokenFetchRules addExpiryRegex (String expiryRegex)
    {
        if (expiryRegex != null)
            this.expiryRegex = expiryRegex ;
        
        return this ;
    }
    
    public String getFlexRegex () 
    {
        return this.flexRegex ;
    }
    
    public TokenFetchRules addFlexRegex (String flexRegex)
    {
        this.flexRegex = flexRegex ;
        
        return this ;
    }
}
