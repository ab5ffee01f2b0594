package oracle.ojdeploy;

/**
 * When the build agents reports to the server that ojdeploy loses connection, at some point, the agent raises this 
 * exception telling the server that ojdeploy has gone down and needs to be replaced.
 *
 */
public class RetryAfterRestart extends Exception {
  /**
   * Has no fields; the exception type alone tells the server to replace ojdeploy and retry.
   */
  private static final long serialVersionUID = 1L;

}
