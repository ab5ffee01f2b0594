// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

/** The identity directory cannot answer. */
public class IDSException extends Exception {
  public IDSException(String message) {
    super(message);
  }

  public IDSException() {
    super();
  }

  public IDSException(String message, Throwable cause) {
    super(message, cause);
  }

  public IDSException(Throwable cause) {
    super(cause);
  }
}
