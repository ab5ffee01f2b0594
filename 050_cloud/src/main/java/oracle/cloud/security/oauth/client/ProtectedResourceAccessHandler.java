package oracle.cloud.security.oauth.client;

import java.util.LinkedHashMap;
import java.util.Map;

/** The headers and query parameters that carry an access token to a protected resource. */
public class ProtectedResourceAccessHandler {
    /**
     * Linked maps keep the order in which entries were set. Setting a key again replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    /**
     * Both getters return the live maps, so anything put through them also counts for validate.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    /** @throws IllegalStateException when nothing would carry the token */
    public void validate() {
        if (headers.isEmpty() && queryParams.isEmpty()) {
            throw new IllegalStateException("No header or query parameter to access the protected resource with");
        }
    }
}
