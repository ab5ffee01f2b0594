// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

/** The store of the namespace keeps no sandboxes. */
public class SandboxNotSupportedException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public SandboxNotSupportedException(String message) {
    super(message);
  }

  public SandboxNotSupportedException(String message, Throwable cause) {
    super(message, cause);
  }
}
