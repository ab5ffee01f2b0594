package oracle.adf.share.mds;

/** A repository transaction could not go on: unflushed changes, a failed flush. */
public class MDSTransException extends Exception {
  public MDSTransException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure, such as a flush exception, as the cause.
   */
  public MDSTransException(String message, Throwable cause) {
    super(message, cause);
  }
}
