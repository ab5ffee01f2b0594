// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.persistence;

/** A document changed under the operation. */
public class ConcurrentDocChangeException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public ConcurrentDocChangeException(String message) {
    super(message);
  }

  public ConcurrentDocChangeException(String message, Throwable cause) {
    super(message, cause);
  }
}
