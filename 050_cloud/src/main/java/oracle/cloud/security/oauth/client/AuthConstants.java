/*
 * Groups the string constants shared by the OAuth client: request placeholders, credential
 * property keys, stored token keys and defaults. Interface fields are implicitly public, static
 * and final.
 */
package oracle.cloud.security.oauth.client;

public interface AuthConstants {

    /**
     * System defined regeX and tokens for interim use.
     */
    static interface INTERIM {
        /**
         * The ${...} placeholders mark the spots where received values are substituted into
         * request templates.
         */
        static String AUTH_CODE = "${auth_code}";
        static String ACCESS_TOKEN = "${access_token}";
        static String REFRESH_TOKEN = "${refresh_token}";
        static String TOKEN_TYPE = "${token_type}";
        static String REDIRECT_URI = "${redirect_uri}";
    }

    /**
     * Properties used for OAuth based credentials.
     */
    static interface CREDENTIAL_PROPERTY {
        static String KEY_PLUGINID = "plugin_id";
        static String KEY_INSTANCEID = "instance_id";
        static String KEY_SECURITYPOLICY = "SecurityPolicy";
        static String KEY_CLIENTID = "clientID";
        static String KEY_CLIENTSECRET = "clientSecret";
        static String KEY_SCOPE = "scope";
        static String KEY_ACCESSTOKENURI = "accessTokenUri";
        static String KEY_AUTHURI = "authorizationUri";
        static String KEY_AUTHREQUEST = "authRequest";
        static String KEY_ACCESSTOKENREQUEST = "accessTokenRequest";
        static String KEY_REFRESHTOKENREQUEST = "refreshTokenRequest";
        /**
         * Keys that start with $ name the regex settings used to pull each value from a response.
         */
        static String KEY_AUTHCODEREGEX = "$auth_code";
        static String KEY_ACCESSTOKENREGEX = "$access_token";
        static String KEY_REFRESHTOKENREGEX = "$refresh_token";
        static String KEY_EXPIRYREGEX = "$expiry";
        static String KEY_TOKENTYPEREGEX = "$token_type";
        static String KEY_FLEXPARAMSREGEX = "$flexRegex";
        static String KEY_ACCESSTOKENUSAGE = "accessTokenUsage";
    }


    /**
     * Properties used for Access token.
     */
    static interface ACESS_TOKEN {
        /**
         * These keys are read by the AccessToken map constructor and written by toJson.
         */
        static String KEY_CREATIONTIME = "creationTime";
        static String KEY_EXPIRY = "expiry";
        static String KEY_ACCESSTOKEN = "accessToken";
        static String KEY_REFRESHTOKEN = "refreshToken";
        static String KEY_TOKENTYPE = "tokenType";
        static String KEY_ACCESSTOKENUSAGE = "accessTokenUsage";
        static String KEY_FLEXPARAMS = "params";
        static String KEY_REDIRECT_URI = "redirect_uri";
    }

    ;

    /**
     * Defaults.
     */
    static interface DEFAULT {
        /**
         * The dot matches exactly one character, so "access_token" and "access-Token" match, but
         * "accessToken" does not.
         */
        static String ACCESS_TOKEN_REGEX = "access.[tT]oken";
        static String REFRESH_TOKEN_REGEX = "refresh.[tT]oken";
        static String EXPIRY_REGEX = "expires_in";
        /**
         * The optional character lets both "tokenType" and "token_type" match.
         */
        static String TOKEN_TYPE_REGEX = "token.?[tT]ype";
        /**
         * The placeholders in this template are filled with the token type and the access token.
         */
        static String ACCESS_TOKEN_USAGE = "-H Authorization: ${token_type} ${access_token}";
        static String AUTH_CODE_REGEX = "code";
        static String REFRESH_TOKEN_REQUEST = "NA";
        static String FLEX_PARAM_REGEX = "NA";
        static String REDIRECT_RELATIVE_URI = "/icsapis/agent/oauth/callback";
    }

    public static final String GENERIC_OAUTH_SUPPORTED_VERSION =
        "GenericOAuthSupportedVersion";
}
