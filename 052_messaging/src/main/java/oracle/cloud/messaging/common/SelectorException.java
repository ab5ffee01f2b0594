package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * A message selector is ill-formed or not allowed.
 */
public class SelectorException extends MessagingException {
    /**
     * This is a fixed serial version. Change it only when the serialized form changes.
     */
    private static final long serialVersionUID = 1000000L;

    public SelectorException(String msg) {
        super(msg);
    }
}
