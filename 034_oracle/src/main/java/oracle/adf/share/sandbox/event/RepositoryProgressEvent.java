package oracle.adf.share.sandbox.event;

/**
 * 
 * Describes the state of an operation that may take a long time on 
 * a {@link Repository}.
 * <p>
 * This object is immutable.
 * 
 *
 */
public class RepositoryProgressEvent extends RepositoryEvent  {
  
  private static final long serialVersionUID = 1389388986043L;

  private final int percentage;
  
  /**
   * Constructs a {@code RepositoryProgressEvent}.  
   * 
   * @param sandboxId The id of the sandbox, or {@code null} if the affected
   *                  repository is not in a sandbox.
   * @param reposId The id of the repository affected by the event.
   * @param percentage The completed percentage of the operation.  Values less
   *                   than 0 imply 0%, values greater than 100 imply 100%.
   */
  public RepositoryProgressEvent(String sandboxId, String reposId, int percentage) {    
    super(sandboxId, reposId);
    
    // The value is clamped to 0 through 100, so for example -5 is stored as 0 and 250 is stored as
    // 100.
    if (percentage < 0) {
      this.percentage = 0;
    }
    else if (percentage > 100) {
      this.percentage = 100;
    }
    else {
      this.percentage = percentage;
    }
  }
  
  /**
   * Returns the completed percentage.
   * @return the completed percentage.
   */
  public final int getPercentage() {
    return this.percentage;
  }

}
