/*
 * Holds an OAuth access token with its refresh token, token type, expiry and flex param. It is
 * built either from a token endpoint HTTP response or from a stored property map, and written back
 * out by toJson. The response constructor rejects error statuses, stamps the creation time from
 * the local clock, and pulls each field from the JSON body with the regexes in TokenFetchRules.
 * isValid compares the seconds elapsed since creation with expiry. The nested RequestBuilder turns
 * the flow's access token request curl into an AccessTokenRequest.
 */
package oracle.cloud.security.oauth.client;

import static oracle.cloud.security.oauth.client.util.OAuthUtil.escapeSequence;
import static oracle.cloud.security.oauth.client.util.OAuthUtil.isNull;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response;

import oracle.cloud.security.oauth.client.AuthConstants.ACESS_TOKEN;
import oracle.cloud.security.oauth.client.AuthConstants.DEFAULT;
import oracle.cloud.security.oauth.client.context.AuthContext;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public class AccessToken {


    private long creationTime;
    /**
     * -1 marks an unknown expiry. isValid treats any value of zero or less as never expiring.
     */
    private long expiry = -1;
    private String accessToken;
    private String refreshToken;
    private String token_type;
    private String param;
    private String accessTokenUsage;

    public AccessToken(ClientResponse response, TokenFetchRules fetchRules) throws Exception {

        // 4xx responses throw IllegalAccessException and 5xx responses throw Exception. Every
        // other status family, including 3xx, goes on to parsing.
        if (ClientResponse.Status.getFamilyByStatusCode(response.getStatus()) ==
            Response.Status.Family.CLIENT_ERROR) {

            throw new IllegalAccessException(response.toString());
        } else if (ClientResponse.Status.getFamilyByStatusCode(response.getStatus()) ==
                   Response.Status.Family.SERVER_ERROR) {

            throw new Exception("Server could not handle the request." + response.toString());
        }

        // Expiry is measured from local receipt of the response, not from when the server issued
        // the token.
        setCreationTime(System.currentTimeMillis());

        // The body is read once and reused for all five regex lookups.
        final byte[] jsonBody = OAuthUtil.getJsonBody(response);


        accessToken = OAuthUtil.fetchToken(response, jsonBody, fetchRules.getAccessTokenRegex());
        refreshToken = OAuthUtil.fetchToken(response, jsonBody, fetchRules.getRefreshTokenRegex());
        token_type = OAuthUtil.fetchToken(response, jsonBody, fetchRules.getTokenTypeRegex());

        String expiryStr = OAuthUtil.fetchToken(response, jsonBody, fetchRules.getExpiryRegex());

        // A missing or non-numeric expiry makes Long.valueOf throw, which is caught here and
        // leaves a token that never expires.
        try {
            expiry = Long.valueOf(expiryStr);

        } catch (Exception e) {
            expiry = -1;
        }

        param = OAuthUtil.fetchToken(response, jsonBody, fetchRules.getFlexRegex());

    }

    /**
     * creationTime and accessToken must both be non-blank, otherwise this throws. A creationTime
     * that is not numeric throws NumberFormatException. An absent expiry keeps -1, but a present
     * yet blank expiry fails to parse and throws.
     */
    public AccessToken(Map<String, String> tokenProperties) throws Exception {

        String creationTimeStr = tokenProperties.get(ACESS_TOKEN.KEY_CREATIONTIME);
        String accessTokenStr = tokenProperties.get(ACESS_TOKEN.KEY_ACCESSTOKEN);


        if (creationTimeStr != null && accessTokenStr != null &&
            creationTimeStr.trim().length() != 0 && accessTokenStr.trim().length() != 0) {


            setCreationTime(Long.parseLong(creationTimeStr));
            setAccessToken(accessTokenStr);
            setRefreshToken(tokenProperties.get(ACESS_TOKEN.KEY_REFRESHTOKEN));
            setTokenType(tokenProperties.get(ACESS_TOKEN.KEY_TOKENTYPE));
            String expiryStr = tokenProperties.get(ACESS_TOKEN.KEY_EXPIRY);

            if (expiryStr != null) {
                expiryStr = expiryStr.trim();
                setExpiry(Long.parseLong(expiryStr));
            }

            setParam(tokenProperties.get(ACESS_TOKEN.KEY_FLEXPARAMS));
            setAccessTokenUsage(tokenProperties.get(ACESS_TOKEN.KEY_ACCESSTOKENUSAGE));

        } else {

            throw new Exception("failed to create AccessToken - invalid creationTime or accessToken");
        }
    }

    public String getAccessTokenUsage() {
        // Stores the default usage template on first read, so later reads and toJson return the
        // same value.
        if (isNull(accessTokenUsage)) {
            accessTokenUsage = DEFAULT.ACCESS_TOKEN_USAGE;
        }
        return accessTokenUsage;
    }

    public void setAccessTokenUsage(String accessTokenUsage) {
        this.accessTokenUsage = accessTokenUsage;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiryValue) {
        this.expiry = expiryValue;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }


    /**
     * Elapsed milliseconds are truncated to whole seconds. For example, if the token was created
     * 10,500 ms ago, elapsed is 10 s; an expiry of 3600 is valid and an expiry of 5 is not.
     */
    public boolean isValid() {

        long ctimeInSeconds =
            TimeUnit.SECONDS.convert(System.currentTimeMillis() - creationTime, TimeUnit.MILLISECONDS);

        if (expiry <= 0 || expiry > ctimeInSeconds) {
            return true;
        }
        return false;
    }


    /**
     * parse needs an AbstractAdvancedAuthFlow; any other flow type throws ClassCastException. A
     * null or empty curl throws IllegalArgumentException before doParse is called.
     */
    public static class RequestBuilder extends TokenRequestBuilder {

        AccessTokenRequest accessTokenRequest;

        public RequestBuilder(AccessTokenRequest tokenRequest) {
            super(tokenRequest);
        }


        public AccessTokenRequest parse(AuthContext authContext) throws Exception {

            AuthContext.AbstractAdvancedAuthFlow authFlow =
                (AuthContext.AbstractAdvancedAuthFlow) authContext.getAuthFlow();
            String curl = authFlow.getAccessTokenRequestCurl();

            if (isNull(curl)) {
                throw new IllegalArgumentException("Access token request is null.");
            }

            return (AccessTokenRequest) doParse(curl);
        }
    }

    public String getTokenType() {
        return token_type;
    }

    public void setTokenType(String token_type) {
        this.token_type = token_type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Writes every value as a quoted string, including creationTime and expiry. The three tokens
     * go through escapeSequence and the usage string does not. No params key is written, so a map
     * rebuilt from this output leaves param null.
     */
    public String toJson() {

        StringBuffer accessTokenJSON = new StringBuffer();

        accessTokenJSON.append("{");

        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_CREATIONTIME + "\":")
                       .append("\"" + getCreationTime() + "\",");
        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_ACCESSTOKEN + "\":")
                       .append("\"" + escapeSequence(getAccessToken()) + "\",");
        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_REFRESHTOKEN + "\":")
                       .append("\"" + escapeSequence(getRefreshToken()) + "\",");
        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_EXPIRY + "\":")
                       .append("\"" + getExpiry() + "\",");
        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_ACCESSTOKENUSAGE + "\":")
                       .append("\"" + getAccessTokenUsage() + "\",");
        accessTokenJSON.append("\"" + ACESS_TOKEN.KEY_TOKENTYPE + "\":")
                       .append("\"" + escapeSequence(getTokenType()) + "\"");

        accessTokenJSON.append("}");

        return accessTokenJSON.toString();
    }
}
