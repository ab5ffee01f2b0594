// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

public class LabelExistsException extends Exception {
  public LabelExistsException() {
  }

  public LabelExistsException(String message) {
    super(message);
  }

  public LabelExistsException(String message, Throwable cause) {
    super(message, cause);
  }

  public LabelExistsException(Throwable cause) {
    super(cause);
  }
}
