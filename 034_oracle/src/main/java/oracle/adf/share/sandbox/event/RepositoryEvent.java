package oracle.adf.share.sandbox.event;

import java.util.EventObject;

/**
 * 
 * Superclass for events that describe that some state of a
 * {@link Repository} has changed.
 * <p>
 * This object is immutable.
 * 
 *
 */
public class RepositoryEvent extends EventObject  {

  private static final long serialVersionUID = 1400107298182L;

  /**
   * Set only in the constructor; null means the repository is not inside a sandbox.
   */
  private final String sandboxId; // may be null

  /**
   * Constructs a {@code RepositoryEvent}.
   * 
   * @param sandboxId The id of the sandbox, or {@code null} if the affected
   *                  repository is not in a sandbox.
   * @param reposId The id of the repository affected by the event.
   */
  public RepositoryEvent(String sandboxId, String reposId) {    
    // The repository id becomes the EventObject source, so getSource and getRepositoryId return
    // the same value.
    super(reposId);
    this.sandboxId = sandboxId;
  }

  /**
   * Returns the id of the affected repository.
   * @return the id of the affected repository, never {@code null}.
   */
  @Override
  public String getSource() {
    // The cast is safe because the constructor only ever stores a String as the source.
    return (String)super.getSource();
  }

  /**
   * Returns the id of the sandbox containing the affected repository.
   * @return the id of the sandbox containing the affected repository, or
   *         {@code null} if the repository is not in a sandbox.
   */
  public final String getSandboxId() {
    return sandboxId;
  }  

  /**
   * Returns the id of the affected repository. This methods returns
   * the same value as {@link #getSource}.
   * @return the id of the affected repository, never {@code null}.
   */
  public String getRepositoryId() {
    return (String)super.getSource();
  }

}
