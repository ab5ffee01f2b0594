// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

/** The sandbox's metadata was saved by someone else since it was read. */
public class ConcurrentSandboxMetadataChangeException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public ConcurrentSandboxMetadataChangeException(String message) {
    super(message);
  }

  public ConcurrentSandboxMetadataChangeException(String message, Throwable cause) {
    super(message, cause);
  }
}
