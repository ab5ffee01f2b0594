package oracle.cloud.security.oauth.client;

/**
 * Only POST and GET are sent by OAuthHttpClient; other values yield a null response.
 */
public enum MethodType {
        // Partial list of known methods
        GET, POST, PUT, DELETE,
}
