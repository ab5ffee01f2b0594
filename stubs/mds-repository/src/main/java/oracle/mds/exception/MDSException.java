// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.exception;

/** The root of the repository's checked exceptions. */
public class MDSException extends Exception {
    private static final long serialVersionUID = 1L;

    public MDSException(String message) {
        super(message);
    }

    public MDSException(String message, Throwable cause) {
        super(message, cause);
    }

    public MDSException(Throwable cause) {
        super(cause);
    }

    // The message key of the error, when one was given.
    private MDSExceptionKey m_key;

    public MDSException(MDSExceptionKey key, String message) {
        super(message);
        m_key = key;
    }

    public MDSExceptionKey getErrorMsgKey() {
        return m_key;
    }
}
