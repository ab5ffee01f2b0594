package oracle.cloud.storage.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class for all client-side storage exceptions.
 */
public class CloudException extends RuntimeException {

    /**
     * Fixed so that serialized forms stay compatible while fields are unchanged.
     */
    private static final long serialVersionUID = 1936735549620394992L;

    /**
     * @param type The exception type
     * @param message The error message
     * @param cause The throwable that caused the exception
     */
    public CloudException(final CloudExceptionType type, final String message, final Throwable cause) {
        super(message, cause);
        this.type = type;
    }


    /**
     * Create the cloud exception with the message
     * @param type - the cloud exception type
     * @param message - the exception message
     */
    public CloudException(final CloudExceptionType type, final String message) {
        super(message);
        this.type = type;
    }

    /**
     * May be null when a caller passes null; neither constructor checks it.
     */
    private final CloudExceptionType type;

    /**
     * @return The cloud exception type
    */
    public CloudExceptionType getType() {
        return this.type;
    }

    /**
     * @return Detailed information regarding cause of exception
     */
    public String getDetails() {

        // Returns null when there is no cause; otherwise the cause's full stack trace as text.
        if (this.getCause() != null) {
            final StringWriter s = new StringWriter();
            this.getCause().printStackTrace(new PrintWriter(s));
            return s.toString();
        }
        else {
            return null;
        }
    }

}
