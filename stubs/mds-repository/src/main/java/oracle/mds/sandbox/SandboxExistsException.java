// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

public class SandboxExistsException extends Exception {
  public SandboxExistsException() {
  }

  public SandboxExistsException(String message) {
    super(message);
  }

  public SandboxExistsException(String message, Throwable cause) {
    super(message, cause);
  }

  public SandboxExistsException(Throwable cause) {
    super(cause);
  }
}
