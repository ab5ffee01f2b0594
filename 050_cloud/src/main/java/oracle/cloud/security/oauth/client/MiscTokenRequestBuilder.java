package oracle.cloud.security.oauth.client;

/**
 * Has no state or methods yet.
 */
public class MiscTokenRequestBuilder {

    // Builder for misc tokens

    public MiscTokenRequestBuilder() {
    }

}
