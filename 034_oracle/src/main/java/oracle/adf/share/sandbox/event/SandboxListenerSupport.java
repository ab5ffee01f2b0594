package oracle.adf.share.sandbox.event;

/**
 * 
 * Utility class to help implementors of the
 * {@link SandboxListener} interface to send events to those who
 * wish to subscribe.
 * 
 *
 */
public abstract class SandboxListenerSupport {

  /**
   * Implementations decide how registered listeners are stored and in what order they are called.
   */
  public abstract void notifyRepositoryChanged(RepositoryEvent e);
  
  public abstract void notifyRepositoryAdded(RepositoryEvent e);
  
  public abstract void notifySandboxCreated(SandboxEvent e);

  public abstract void notifySandboxPublished(SandboxEvent e);
                                      
  public abstract void notifySandboxRefreshed(SandboxEvent e);

  public abstract void notifySandboxDestroyed(SandboxEvent e);

}
