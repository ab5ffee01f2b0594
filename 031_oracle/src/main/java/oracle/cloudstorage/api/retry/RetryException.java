package oracle.cloudstorage.api.retry;

import oracle.cloudstorage.api.IReply;

/**
 * A request that failed for good: its last failure is the cause, the earlier ones are suppressed.
 */
public class RetryException extends Exception {
    private static final long serialVersionUID = -3171541236467346223L;

    /**
     * Transient: after deserialization the context is null.
     */
    private final transient IReply.Context context;

    public RetryException(final IReply.Context context, final String message, final Throwable cause) {
        // With a null context the message stands alone; the detailed message is appended with no
        // separator.
        super(message + (context == null ? "" : context.buildDetailedMessage()), cause);
        this.context = context;
    }

    public IReply.Context getContext() {
        return context;
    }
}
