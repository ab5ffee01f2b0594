// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

/** The sandbox could not take the mainline's changes. */
public class RefreshFailedException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public RefreshFailedException(String message) {
    super(message);
  }

  public RefreshFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}
