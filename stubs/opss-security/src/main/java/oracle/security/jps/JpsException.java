// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps;

/** A failure of the security platform. */
public class JpsException extends Exception {
  public JpsException(String message) {
    super(message);
  }

  public JpsException(String message, Throwable cause) {
    super(message, cause);
  }
}
