// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

/** The store keeps no versions. */
public class VersioningNotSupportedException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public VersioningNotSupportedException(String message) {
    super(message);
  }

  public VersioningNotSupportedException(String message, Throwable cause) {
    super(message, cause);
  }
}
