/*
 * Checked exception that carries only a message.
 */
package oracle.soainfo;

public class NoApplicationException extends Exception {
  private static final long serialVersionUID = 1L;
    
  public NoApplicationException(String message) {
    super(message);
  }
}
