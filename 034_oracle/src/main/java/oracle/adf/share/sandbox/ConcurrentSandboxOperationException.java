package oracle.adf.share.sandbox;

/**
 * Exception thrown when a Sandbox operation cannot be started because another 
 * operation is already in progress on the sandbox.
 */
public class ConcurrentSandboxOperationException extends oracle.adf.share.sandbox.SandboxFrameworkException {

    /**
     * Constructor
     */
    public ConcurrentSandboxOperationException(String sandboxId, String opBlocked, String opInProgress) {
        // The superclass message includes both operation names, e.g. "Operation publish cannot be
        // started because another operation (refresh) is in progress."
        super(sandboxId, 
              "Operation " + opBlocked + " cannot be started because another operation (" + opInProgress+ 
              ") is in progress.");
        // The id is also kept here so getSandboxId needs no lookup through the superclass.
        this.sandboxId = sandboxId;
    }

    /**
     * Returns the id of the sandbox for which the exception has been thrown.
     */
    public final String getSandboxId() {
        return sandboxId;
    }

    private final String sandboxId;

}
