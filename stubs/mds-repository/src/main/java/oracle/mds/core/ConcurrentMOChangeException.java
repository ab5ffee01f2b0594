// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** The document was changed by another session since this one read it. */
public class ConcurrentMOChangeException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public ConcurrentMOChangeException(String message) {
        super(message);
    }

    public ConcurrentMOChangeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConcurrentMOChangeException(Throwable cause) {
        super(cause);
    }

    // The change that met a concurrent change.
    private oracle.mds.change.MOChange m_failedChange;

    public ConcurrentMOChangeException(String message, oracle.mds.change.MOChange failedChange) {
        super(message);
        m_failedChange = failedChange;
    }

    public oracle.mds.change.MOChange getFailedChange() {
        return m_failedChange;
    }
}
