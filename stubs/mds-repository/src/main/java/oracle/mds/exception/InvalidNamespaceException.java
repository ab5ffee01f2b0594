// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.exception;

/** A namespace path the repository does not accept. */
public class InvalidNamespaceException extends MDSException {
  public InvalidNamespaceException(String message) {
    super(message);
  }
}
