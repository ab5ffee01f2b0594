// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

/** The sandbox is not in the state the operation needs (e.g. no apply to undo). */
public class InvalidSandboxStateException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public InvalidSandboxStateException(String message) {
    super(message);
  }

  public InvalidSandboxStateException(String message, Throwable cause) {
    super(message, cause);
  }
}
