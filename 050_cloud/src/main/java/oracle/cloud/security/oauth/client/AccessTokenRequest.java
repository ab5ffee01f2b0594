/*
 * Extends TokenRequest with an access token usage string. validate and update do nothing.
 * injectAuthToken passes the token's auth code regex, the code itself and the ${auth_code}
 * placeholder to the inherited replaceRegEx.
 */
package oracle.cloud.security.oauth.client;

import oracle.cloud.security.oauth.client.context.AuthContext;

public class AccessTokenRequest extends TokenRequest {

    private String accessTokenUsage;

    public String getAccessTokenUsage() {
        return accessTokenUsage;
    }

    public void setAccessTokenUsage(String accessTokenUsage) {
        this.accessTokenUsage = accessTokenUsage;
    }

    @Override
    public void validate() throws Exception {
    }

    public void update(AuthContext authContext) {
    }

    public void injectAuthToken(AuthToken authToken) throws Exception {
        String authCodeRegex = authToken.getAuthCodeRegex();
        String authCode = authToken.getAuthCode();
        replaceRegEx(authCodeRegex, authCode, AuthConstants.INTERIM.AUTH_CODE);
    }
}
