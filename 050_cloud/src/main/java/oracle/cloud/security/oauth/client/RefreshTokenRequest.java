package oracle.cloud.security.oauth.client;

/**
 * Set the refrsh_token url in this class
 *
 */
public class RefreshTokenRequest extends TokenRequest
{
    /**
     * Kept separately from the inherited token URI; nothing in this class reads it besides the
     * getter.
     */
    String refreshTokenUri;

    private TokenFetchRules fetchRules;

    /**
     * @return the refreshTokenUri
     */
    public String getRefreshTokenUri ()
    {
        return this.refreshTokenUri;
    }

    /**
     * Set the refresh_token URI
     * @param refreshTokenUri the refresh_token URI
     */
    public void setRefreshTokenUri (String refreshTokenUri)
    {
        this.refreshTokenUri = refreshTokenUri;
    }

    /**
     * Accepts any state; nothing is checked before the request is returned.
     */
    @Override
    public void validate () throws Exception
    {
    }


    @Override
    public TokenFetchRules addFetchRules ()
    {
        fetchRules = new TokenFetchRules ();
        return fetchRules;
    }

    @Override
    public TokenFetchRules getFetchRules ()
    {
        return fetchRules;
    }

    /**
     * Injects the refresh_token into underlying tokenRequest
     * @param accessToken the accessToken containing the refresh_token
     * @throws Exception in case there is an issue
     */
    public void injectAccessToken (AccessToken accessToken) throws Exception
    {
        // Precondition: addFetchRules must have been called first, otherwise getFetchRules returns
        // null and this throws.
        String refreshToken = accessToken.getRefreshToken ();

        String refreshTokenRegex = getFetchRules ().getRefreshTokenRegex ();

        // Fills the first query parameter whose name matches the rule, else every ${refresh_token}
        // in the body, else the first matching header.
        replaceRegEx (refreshTokenRegex, refreshToken, "${refresh_token}");
    }

}
