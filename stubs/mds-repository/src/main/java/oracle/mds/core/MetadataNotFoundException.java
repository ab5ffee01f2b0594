// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** No document of that name. */
public class MetadataNotFoundException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public MetadataNotFoundException(String message) {
        super(message);
    }

    public MetadataNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public MetadataNotFoundException(Throwable cause) {
        super(cause);
    }

    private boolean stale;

    /** A document that was found when the session began but is gone from the store since. */
    public MetadataNotFoundException(String message, boolean stale) {
        super(message);
        this.stale = stale;
    }

    /** @return whether the session's view of the store is older than the store. */
    public boolean isStale() {
        return stale;
    }
}
