package oracle.adf.share.sandbox.event;

/**
 * 
 * Describes that something unexpected has occured on
 * a {@link Repository}.  If the source of the problem
 * was an Exception, it may be provided here as a cause.  
 * <p>
 * This object is immutable.
 * 
 *
 */
public class RepositoryWarningEvent extends RepositoryEvent  {

  private static final long serialVersionUID = 1400106313565L;

  private final String message;
  private final Throwable cause;

  /**
   * Constructs a {@code RepositoryWarningEvent}.
   *
   * @param sandboxId The id of the sandbox, or {@code null} if the affected
   *                  repository is not in a sandbox.
   * @param reposId The id of the repository affected by the event.
   * @param mesg The details of the warning, never {@code null}.
   * @param c The cause of the warning, which may be {@code null}.
   */
  public RepositoryWarningEvent(String sandboxId, String reposId, String mesg, Throwable c) {
    super(sandboxId, reposId);
    // Neither argument is checked here, so callers must pass a non-null message to keep the
    // never-null promise of getMessage.
    message = mesg;
    cause = c;
  }
  
  /**
   * Returns the details of the warning.
   * @return the details of the warning, never {@code null}.
   */
  public final String getMessage() {
    return message;
  }

  /**
   * Returns the cause of the warning, or {@code null} in
   * the case when the warning condition was not a result of an Exception.
   * @return the cause of the warning, or {@code null}.
   */
  public final Throwable getCause() {
    // This overrides Throwable-style naming only; EventObject has no cause of its own, so this
    // field holds it.
    return cause;
  }

}
