/*
 * Holds an authorization URI, query parameters and optional FetchRules. The FetchRules are created
 * only by addFetchRules, which replaces any earlier set. FetchRules default the auth code regex to
 * "code".
 */
package oracle.cloud.security.oauth.client;

import java.util.HashMap;
import java.util.Map;

public class AuthTokenRequest {

    String authTokenUri;
    FetchRules fetchRules;
    private Map<String, String> queryParams;


    public AuthTokenRequest() {
        // Creating the map here means setQueryParam never sees null. A repeated key overwrites its
        // earlier value.
        queryParams = new HashMap<String, String>();
    }

    public String getAuthTokenUri() {
        return authTokenUri;
    }

    public void setAuthTokenUri(String authTokenUri) {
        this.authTokenUri = authTokenUri;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParam(String key, String value) {
        queryParams.put(key, value);
    }


    public void validate() throws Exception {

    }

    public FetchRules addFetchRules() {
        fetchRules = new FetchRules();
        return fetchRules;
    }

    public FetchRules getFetchRules() {
        return fetchRules;
    }


    public static class FetchRules {
        public String getAuthCodeRegex() {
            return authCodeRegex;
        }

        /**
         * A null argument is ignored and the current regex is kept. addFlexRegex, by contrast,
         * accepts null.
         */
        public FetchRules addAuthCodeRegex(String authCodeRegex) {

            if(authCodeRegex!=null){
                this.authCodeRegex = authCodeRegex;
            }


            return this;
        }

        public String getFlexRegex() {
            return flexRegex;
        }

        public FetchRules addFlexRegex(String flexRegex) {
            this.flexRegex = flexRegex;
            return this;
        }

        private String authCodeRegex = AuthConstants.DEFAULT.AUTH_CODE_REGEX;
        private String flexRegex;
    }




}
