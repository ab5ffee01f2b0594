package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.util.ErrorKey;
import oracle.cloud.messaging.util.ErrorResponse;

/**
 * A messaging-specific exception that encapsulate the information in a REST HTTP error response.
 */
public class ErrorResponseException extends MessagingException implements ErrorResponse {
    /**
     * The serialization identifier.
     */
    private static final long serialVersionUID = 1000001L;

    /**
     * The error key associated with this exception.
     */
    private ErrorKey key = null;

    /**
     * The parameters associated with this exception.
     */
    private String[] parameters = null;


    /**
     * Create a message for an exception with the given error key and parameters.
     *
     * @param key an error key
     * @param parameters non-<tt>null</tt> error parameters (strings) to be associated with this exception
     * @return the message that results from the combination of the key and the parameters, separated by commas;
     *         backslashes and commas inside parameters are escaped with a backslash
     */
    private static String makeMessage(final ErrorKey key,
                                      final String ... parameters) {
        if (key == null) {
            throw new IllegalArgumentException("key == null");
        }
        if (parameters == null) {
            throw new IllegalArgumentException("parameters == null");
        }

        final StringBuilder msg = new StringBuilder();
        msg.append(key.toString());
        if (parameters != null) {
            for (final String p: parameters) {
                if (p == null) {
                    throw new IllegalArgumentException("Null parameter");
                }
                // Backslashes are escaped first so that the backslashes added for commas are not
                // doubled. For example, the key plus the parameter "a,b\c" gives "key,a\,b\\c".
                msg.append(",").
                append(p.replace("\\", "\\\\").replace(",", "\\,"));
            }
        }
        return msg.toString();
    }

    /**
     * Initialize an error response exception with the given properties.
     *
     * @param key the error key that specifies this exception
     * @param parameters zero or more error parameters to be associated with this exception
     */
    public ErrorResponseException(final ErrorKey key,
                                  final String ... parameters) {
        // Null checks on the key and parameters happen inside makeMessage, before the super
        // constructor finishes.
        super(makeMessage(key, parameters));
        this.key = key;
        // The caller's array is stored and later returned as is, so any change to it by the caller
        // shows through getParameters().
        this.parameters = parameters;
    }

    /**
     * Initialize an error response exception with the given properties.
     *
     * @param cause the cause of this exception
     * @param key the error key that specifies this exception
     * @param parameters zero or more error parameters to be associated with this exception
     */
    public ErrorResponseException(final Throwable cause,
                                  final ErrorKey key,
                                  final String ... parameters) {
        super(makeMessage(key, parameters), cause);
        // The null check on cause can only run after the super call, because super must come first
        // in a constructor.
        if (cause == null) {
            throw new IllegalArgumentException("cause == null");
        }
        this.key = key;
        this.parameters = parameters;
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
        return parameters;
    }
}
