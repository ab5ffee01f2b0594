// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

/** A name that should match one label matches several. */
public class MultipleLabelsException extends oracle.mds.exception.MDSException {
  private static final long serialVersionUID = 1L;

  public MultipleLabelsException(String message) {
    super(message);
  }

  public MultipleLabelsException(String message, Throwable cause) {
    super(message, cause);
  }
}
