package oracle.adf.share.sandbox;

/**
 * Base class for all Sandbox exceptions.
 */
public class SandboxException extends Exception {
    
  /**
   * Every constructor rejects a null sandbox, so getSandbox never returns null.
   */
  public SandboxException(
    Sandbox sandbox) {
    if (sandbox == null)
      throw new IllegalArgumentException("Invalid sandbox: null."); 
    this.sandbox = sandbox;
  }
  
  /**
   * Creates a SandboxException with the specified detail message.
   */
  public SandboxException(
    Sandbox sandbox,
    String message) {
    super(message);
    if (sandbox == null)
      throw new IllegalArgumentException("Invalid sandbox: null."); 
    this.sandbox = sandbox;
  }

  /**
   * Creates a SandboxException with the specified cause.
   */
  public SandboxException(Sandbox sandbox, Throwable cause) {
    // Passing the cause to super uses its toString as the detail message.
    super(cause);
    if (sandbox == null)
      throw new IllegalArgumentException("Invalid sandbox: null."); 
    this.sandbox = sandbox;
  }
  
  public final Sandbox getSandbox() {
    return sandbox;
  }
  
  private final Sandbox sandbox;

  private static final long serialVersionUID = 1389387141828L;
}
