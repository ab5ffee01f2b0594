package oracle.adf.share.sandbox;

import java.util.Iterator;

/**
 * <p>
 * Changes returned by an operation in the sandboxed repository, such as
 * {@link SandboxedRepository#publish}, that can be committed or undone.
 * </p>
 *
 * @see SandboxedRepository#publish(Sandbox)
 * @see SandboxedRepository#refresh(Sandbox, String)
 */
public abstract class UndoableChanges
  extends ChangeSet
{
  public abstract String commit();
  
  public abstract void undo(String preOpLabel);

  @Override
  public String getSummary()
  {
    return null;
  }

  /**
   * Empty iterator.
   * @return An empty iterator.
   */
  @Override
  public Iterator<ObjectDiffs> iterator()
  {
    // Undo handles carry no diffs by default, so iterating one yields nothing.
    return EMPTY_CHANGE_SET.iterator();
  }
}
