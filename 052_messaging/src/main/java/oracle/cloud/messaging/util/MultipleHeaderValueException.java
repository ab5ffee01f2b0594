package oracle.cloud.messaging.util;

/**
 * A header that must occur once came with several values.
 */
public class MultipleHeaderValueException extends Exception {
    private static final long serialVersionUID = 1000000L;

    /**
     * This is a checked exception, so callers of uniqueHeader must handle a repeated header.
     */
    public MultipleHeaderValueException(String headerName) {
        super("Multiple values of header '" + headerName + "'");
    }
}
