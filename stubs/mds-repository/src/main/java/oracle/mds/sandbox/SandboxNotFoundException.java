// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

public class SandboxNotFoundException extends Exception {
  public SandboxNotFoundException() {
  }

  public SandboxNotFoundException(String message) {
    super(message);
  }

  public SandboxNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }

  public SandboxNotFoundException(Throwable cause) {
    super(cause);
  }
}
