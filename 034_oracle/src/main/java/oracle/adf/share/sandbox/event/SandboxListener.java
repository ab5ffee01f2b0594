package oracle.adf.share.sandbox.event;

import java.util.EventListener;

/**
 * 
 * Interface for receiving notifications of the occurrence of a state change to
 * any {@link Repository} or {@link Sandbox} in the system.
 * 
 * @see SandboxAdapter for an empty implementation of the methods of this
 * interface for convenience.
 */
public interface SandboxListener  extends EventListener {
  
  /**
   * Called when a repository has changed state.  The exact nature of
   * the state change should be described in the SandboxEvent.  
   * 
   * @param e The event describing the state change.
   */
  void repositoryChanged(RepositoryEvent e);
  
  /**
   * Called when a repository has been added to the system at large, or a 
   * sandbox has been created.
   * 
   * @param e The event describing the state change.
   */
  void repositoryAdded(RepositoryEvent e);
  
  
  /**
   * Called when a sandbox has been created.
   * 
   * @param e The event describing the state change.
   */
  void sandboxCreated(SandboxEvent e);

  /**
   * Called when a sandbox has been published to the server.
   * 
   * @param e The event describing the state change.
   */
  void sandboxPublished(SandboxEvent e);
                                      
  /**
   * Called when a sandbox has been refresh from the server
   * 
   * @param e The event describing the state change.
   */
  void sandboxRefreshed(SandboxEvent e);

  
  /**
   * Called when a sandbox has been destroyed.
   * 
   * @param e The event describing the state change.
   */
  void sandboxDestroyed(SandboxEvent e);

}
