package oracle.adf.share.sandbox;

/**
 * Exception thrown when a Sandbox operation cannot be applied 
 * on a sandbox in its current state.
 */
public class InvalidSandboxOperationException extends oracle.adf.share.sandbox.SandboxFrameworkException {

    /**
     * Constructor where sandbox state maps 1:1 with operation.
     */
    public InvalidSandboxOperationException(String sandboxId, String state, String operation) {
        super(sandboxId, 
              "Operation " + operation + " is invalid when sandbox state is " + state);
        this.sandboxId = sandboxId;
    }
    
    /**
     * Constructor where message must be explicit.
     */
    public InvalidSandboxOperationException(String sandboxId, String message) {
        super(sandboxId, message);
        this.sandboxId = sandboxId;
    }

    public final String getSandboxId() {
        return sandboxId;
    }

    private final String sandboxId;

}
