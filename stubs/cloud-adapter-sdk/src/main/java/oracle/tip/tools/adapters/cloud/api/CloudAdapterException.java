// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.adapters.cloud.api;

/** A cloud adapter failed (unchecked). */
public class CloudAdapterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CloudAdapterException(String message) {
        super(message);
    }

    public CloudAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
