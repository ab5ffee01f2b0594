// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

public class SandboxNotFoundException extends oracle.mds.exception.MDSException {
  public SandboxNotFoundException() {
    super((String) null);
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
