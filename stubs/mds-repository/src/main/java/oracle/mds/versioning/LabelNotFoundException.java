// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

/** No label of that name (the version support answers null instead where it keeps no labels). */
public class LabelNotFoundException extends oracle.mds.exception.MDSRuntimeException {
  private static final long serialVersionUID = 1L;

  public LabelNotFoundException(String message) {
    super(message);
  }

  public LabelNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }
}
