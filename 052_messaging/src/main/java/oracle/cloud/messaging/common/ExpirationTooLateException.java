package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * The expiration time of a message being sent is too far in the future (later than the maximum expiration).
 */
public class ExpirationTooLateException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * Initialize an expiration-too-late exception with no detail.
     */
    private ExpirationTooLateException() {
    }

    /**
     * Initialize an expiration-too-late exception with a reasonable message derived from a message expiration and
     * a maximum expiration.
     *
     * @param expiration the message's expiration time.
     * @param maxExpiration the maximum expiration for a message.
     */
    public ExpirationTooLateException(final long expiration, final long maxExpiration) {
        // Any expiration of zero or less is reported as a missing finite expiration, and
        // maxExpiration is then left out of the message.
        super(
            (expiration <= 0) ?
                "Messages must have a finite expiration time" :
                  ("Message expiration time " + expiration + " is later than the maximum expiration time of " +
                      maxExpiration)
        );
    }
}
