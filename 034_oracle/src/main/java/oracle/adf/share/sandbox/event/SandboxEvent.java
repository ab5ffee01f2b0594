package oracle.adf.share.sandbox.event;

import java.util.EventObject;

/**
 * 
 * Superclass for events that describe that some state of a
 * {@link Sandbox} has changed.
 * <p>
 * This object is immutable.
 * 
 *
 */
public class SandboxEvent extends EventObject  {

  private static final long serialVersionUID = 1431638703533L;

  /**
   * Constructs a {@code SandboxEvent}
   * 
   * @param sandboxId The id of the sandbox that has changed state.
   *                  May not be {@code null}.
   */
  public SandboxEvent(String sandboxId) {
    // The sandbox id is stored as the EventObject source.
    super(sandboxId);
  }

  /**
   * Returns the id of the affected Sandbox.  This methods returns
   * the same value as {@link #getSource} and {@link #getSandboxId}.  
   * 
   * @return the id of the sandbox, never {@code null}.
   */
  @Override
  public String getSource() {
    return (String)super.getSource();
  }

  /**
   * Returns the id of the affected Sandbox.  This methods returns
   * the same value as {@link #getSource} and {@link #getSandboxId}.
   *
   * @return the id of the sandbox, never {@code null}.
   */
  public String getSandboxId() {
    // Returns the same value as getSource.
    return (String)super.getSource();
  }

}
