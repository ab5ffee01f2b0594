// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.exception;

/** The store of the document cannot be written. */
public class ReadOnlyStoreException extends MDSRuntimeException {
  public ReadOnlyStoreException(String message) {
    super(message);
  }
}
