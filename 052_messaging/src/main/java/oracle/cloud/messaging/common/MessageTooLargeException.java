package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.util.ErrorKey;
import oracle.cloud.messaging.util.ErrorResponse;

/**
 * An attempt was made to send a message that is too large (in either the headers or the payload area, or both).
 */
public class MessageTooLargeException extends MessagingException implements ErrorResponse {
    private static final long serialVersionUID = 1000000L;

    /**
     * The error key associated with this exception.
     */
    private ErrorKey key = null;

    /**
     * The parameters associated with this exception.
     */
    private String[] params = null;


    /**
     * Hidden default constructor.
     */
    private MessageTooLargeException() {}

    /**
     * Hidden message constructor.
     *
     * @param msg the message to use
     */
    private MessageTooLargeException(final String msg) {
        // The constructors are private, so instances are made only through the factories below,
        // which always fill in the key and parameters.
        super(msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ErrorKey getKey() {
        return key;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getParameters() {
        // The parameters are the decimal strings of the limits given to the factory, in the same
        // order as in the detail message.
        return params;
    }

    /**
     * Initialize a message too large exception with a detail message that references the maximum message body size.
     *
     * @param maxMessageBodySize the maximum message body size in bytes
     *
     * @return a message too large exception with a detail message that references the maximum message body size
     */
    public static MessageTooLargeException newBodyTooLarge(final long maxMessageBodySize) {
        final MessageTooLargeException mtlexc =
            new MessageTooLargeException("Message body greater than maximum allowed (" + maxMessageBodySize + ")");
        mtlexc.key = ErrorKey.messageBodyTooLarge;
        // A single parameter holding the body limit, for example "524288".
        mtlexc.params = new String[]{Long.toString(maxMessageBodySize)};
        return mtlexc;
    }

    /**
     * Initialize a message too large exception with a detail message that references the maximum messaging headers size.
     *
     * @param maxMessageHeadersSize the maximum messsage headers size in bytes
     *
     * @return a message too large exception with a detail message that references the maximum messaging headers size
     */
    public static MessageTooLargeException newHeadersTooLarge(final long maxMessageHeadersSize) {
        final MessageTooLargeException mtlexc =
            new MessageTooLargeException(
                "Messaging headers greater than maximum allowed (" + maxMessageHeadersSize + ")"
            );
        mtlexc.key = ErrorKey.messageHeadersTooLarge;
        // A single parameter holding the headers limit, for example "3072".
        mtlexc.params = new String[]{Long.toString(maxMessageHeadersSize)};
        return mtlexc;
    }

    /**
     * Initialize a message too large exception with a detail message that references a message's total size and the
     * maximum message size.
     *
     * @param messageSize the message's size in bytes
     * @param maxMessageSize the message's maximum size in bytes
     *
     * @return a message too large exception with a detail message that references a message's total size and the
     *         maximum message size
     */
    public static MessageTooLargeException newTotalTooLarge(final long messageSize, final long maxMessageSize) {
        final MessageTooLargeException mtlexc =
            new MessageTooLargeException(
                "Total message size (" + messageSize + ") greater than maximum allowed (" + maxMessageSize + ")"
            );
        mtlexc.key = ErrorKey.messageTotalTooLarge;
        // Two parameters, the actual size followed by the limit.
        mtlexc.params = new String[]{Long.toString(messageSize), Long.toString(maxMessageSize)};
        return mtlexc;
    }
}
