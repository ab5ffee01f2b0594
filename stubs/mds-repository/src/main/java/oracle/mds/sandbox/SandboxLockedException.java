// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

/** Another operation holds the sandbox. */
public class SandboxLockedException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public SandboxLockedException(String message) {
    super(message);
  }

  public SandboxLockedException(String message, Throwable cause) {
    super(message, cause);
  }
}
