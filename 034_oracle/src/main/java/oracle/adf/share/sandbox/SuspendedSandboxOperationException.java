package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.Map;

/**
 * <p>
 * Raised when at least one of the repositories of a sandbox is pending resume.
 * </p>
 */
public class SuspendedSandboxOperationException
  extends RepositoryExceptions
{
  /**
   * The map is transient, so after deserialization getChanges returns the empty map.
   */
  private static final long serialVersionUID = 1438901674558L;

  public SuspendedSandboxOperationException(Sandbox sandbox, Map<String, ChangeSet> changes)
  {
    super(sandbox, "At least one of the repositories is pending resume.", null);
    this.changes = changes;
  }

  public final Map<String, ChangeSet> getChanges()
  {
    // Null maps to the raw empty map, so callers never receive null.
    if(changes == null)
      return Collections.EMPTY_MAP;
    else
      return changes;
  }

  private final transient Map<String, ChangeSet>     changes;
}
