// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

/** No entity meets the search. */
public class EntityNotFoundException extends IDSException {
  public EntityNotFoundException(String message) {
    super(message);
  }

  public EntityNotFoundException() {
    super();
  }

  public EntityNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }

  public EntityNotFoundException(Throwable cause) {
    super(cause);
  }
}
