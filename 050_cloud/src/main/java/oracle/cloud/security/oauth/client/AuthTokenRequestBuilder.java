/*
 * Builds AuthTokenRequest objects in two ways. parse stores a three-legged flow's request curl as
 * the URI, unchanged. The fluent path is addAuthorizationURI, then QToken.addQueryParam, then
 * build.
 */
package oracle.cloud.security.oauth.client;

import java.util.logging.Level;

import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class AuthTokenRequestBuilder {

    private AuthTokenRequest authTokenRequest;

    public AuthTokenRequest parse(AuthContext authContext) {

        // A flow that is not AdvancedThreeLegged throws ClassCastException.
        AuthContext.AdvancedThreeLegged authFlow =
            (AuthContext.AdvancedThreeLegged) authContext.getAuthFlow();


        String curl = authFlow.getAuthTokenRequestCurl();

        authFlow.getAuthTokenRegex();

        // We assume curl always has uri.


        AuthTokenRequest tokenRequest = new AuthTokenRequest();
        tokenRequest.setAuthTokenUri(curl);


        return tokenRequest;
    }

    public QToken addAuthorizationURI(String uri) {

        authTokenRequest = new AuthTokenRequest();

        authTokenRequest.setAuthTokenUri(uri);
        return new QToken();
    }


    /**
     * An inner class that writes to the builder's current authTokenRequest. Each
     * addAuthorizationURI call starts a new request, and any earlier QToken from this builder then
     * writes to the new one.
     */
    public class QToken {

        public QToken() {
            OAuthUtil.log(Level.FINE, "Next stop: Add query params. ");
        }

        public QToken addQueryParam(String key, String value){
            authTokenRequest.setQueryParam(key, value);
            return this;
        }

        public AuthTokenRequest build() throws Exception {
            return authTokenRequest;
        }



    }




}
