package oracle.cloud.messaging.client;

import oracle.cloud.messaging.MessagingException;

/**
 * The messaging service answered with an unexpected HTTP status code.
 */
public class HttpResponseException extends MessagingException {
    private static final long serialVersionUID = 1000000L;
    private int responseCode;

    public HttpResponseException(int responseCode, String msg) {
        super(msg);
        // The status actually received, e.g. 404; the message text is kept separately.
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
