// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.incident;

/** The error an incident is about. */
public class ErrorMessage {
  private final String _message;

  public ErrorMessage(String message) {
    _message = message;
  }

  public String getMessage() {
    return _message;
  }

  @Override
  public String toString() {
    return _message;
  }

  /** The message id, where the error is given by its id. */
  public String getMessageId() {
    return _message;
  }
}
