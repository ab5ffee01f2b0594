package oracle.cloud.security.oauth.oauth10;

/** An OAuth 1.0a token (request or access) and its secret. */
public class OAuthToken {
    /**
     * Both may be null. The empty constructor sets neither.
     */
    private String token;
    private String tokenSecret;

    public OAuthToken() {
    }

    public OAuthToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}
