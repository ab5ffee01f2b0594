// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import java.util.ArrayList;
import java.util.List;

/** A document failed validation. */
public class ValidationException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    private final List<Exception> m_exceptions = new ArrayList<>();

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    /** A failure made of several validation errors. */
    public ValidationException(String message, List<? extends Exception> exceptions) {
        super(message);
        m_exceptions.addAll(exceptions);
    }

    /** @return the validation errors this one is made of (none for a single error) */
    public List<Exception> getExceptions() {
        return m_exceptions;
    }
}
