/*
 * Builds a refresh-token request from the curl command stored on the auth flow, using
 * TokenRequestBuilder.doParse to fill the request passed to the constructor.
 */
package oracle.cloud.security.oauth.client;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class RefreshTokenRequestBuilder extends TokenRequestBuilder
{
    private RefreshTokenRequest refreshTokenRequest;

    public RefreshTokenRequestBuilder (RefreshTokenRequest tokenRequest)
    {
        super (tokenRequest);
    }

    public RefreshTokenRequest parse (AuthContext authContext) throws Exception
    {
        // Throws ClassCastException when the context's flow is not an AbstractAdvancedAuthFlow.
        AuthContext.AbstractAdvancedAuthFlow authFlow =
            (AuthContext.AbstractAdvancedAuthFlow)authContext.getAuthFlow () ;

        String refreshTokenCurl = authFlow.getRefreshTokenRequestCurl ();

        // A missing curl string or the literal NA means no refresh request is configured, so
        // callers get null instead of a request.
        if (OAuthUtil.isNull (refreshTokenCurl)
            || "NA".equals (refreshTokenCurl))
        {
            Logger.getAnonymousLogger ().log (Level.FINE, "RefreshToken request is NOT set.");
            return null;
        }

        return (RefreshTokenRequest)super.doParse (refreshTokenCurl);
    }

}
