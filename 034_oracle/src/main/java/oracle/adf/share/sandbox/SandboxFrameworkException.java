/*
 * Unchecked exception whose message puts a key in brackets before the text; for example, key X
 * with message boom gives "[X]: boom".
 */
package oracle.adf.share.sandbox;

/**
 * Exception thrown in case of internal Framework errors.
 */
public class SandboxFrameworkException
  extends RuntimeException {
  
  public SandboxFrameworkException(String key, Throwable cause) {
    // The cause must be non-null, because its message is read to build the text.
    super("[" + key + "]: " + cause.getMessage(), cause);
  }
  
  public SandboxFrameworkException(String key, String message) {
    super("[" + key + "]: " + message);
  }

  public SandboxFrameworkException(Throwable cause) {
    super(cause);
  }
}
