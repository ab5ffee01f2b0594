package oracle.cloud.messaging.util;

/**
 * An exception thrown when a new cookie is received.
 * 
 * This exception will be thrown only when RestApiClient's setExceptionOnNewCookie is set to true (the default).
 */
public class NewCookieException extends RestClientException {
    
    /**
     * A fixed serial version keeps the serialized form stable between builds.
     */
    private static final long serialVersionUID = 1000000L;
}
