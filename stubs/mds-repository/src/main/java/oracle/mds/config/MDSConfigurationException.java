// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.config;

/** The repository configuration is not valid. */
public class MDSConfigurationException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public MDSConfigurationException(String message) {
        super(message);
    }

    public MDSConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

    public MDSConfigurationException(Throwable cause) {
        super(cause);
    }
}
