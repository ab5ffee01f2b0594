package oracle.adf.share.sandbox.event;

/**
 * 
 * An empty implementation of the {@link SandboxListener} interface.
 * 
 *
 */
public class SandboxAdapter implements SandboxListener {

  /**
   * Subclasses override only the callbacks they need and leave the rest as no-ops.
   */
  @Override
  public void repositoryChanged(RepositoryEvent e) {
    // no op
  }

  @Override
  public void repositoryAdded(RepositoryEvent e) {
    // no op
  }

  @Override
  public void sandboxCreated(SandboxEvent e) {
    // no op
  }

  @Override
  public void sandboxPublished(SandboxEvent e) {
    // no op
  }

  @Override
  public void sandboxRefreshed(SandboxEvent e) {
    // no op
  }

  @Override
  public void sandboxDestroyed(SandboxEvent e) {
    // no op
  }

}
