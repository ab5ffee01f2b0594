/*
 * Checked exception with no fields or behaviour of its own, declared by
 * ProfileEventManager.getProfile.
 */
package oracle.ojdeploy;

public class PauseException extends Exception {
  private static final long serialVersionUID = -4160426712425367742L;
}
