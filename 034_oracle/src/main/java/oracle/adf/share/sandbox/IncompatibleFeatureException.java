package oracle.adf.share.sandbox;

/**
 * An exception thrown when a sandbox uses a feature that is incompatible 
 * with the requested operation.
 */
public class IncompatibleFeatureException extends SandboxException {
    
    /**
     * Constructs the exception for the given sandbox and feature id.
     */
    public IncompatibleFeatureException(Sandbox sandbox, String featureId) {
        // The feature id is passed as the exception message.
        super(sandbox, featureId);
    }
}
