/*
 * Sandbox exception that also carries a String-keyed map of Throwables, alongside the sandbox
 * recorded by SandboxException.
 */
package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.Map;

public class RepositoryExceptions extends SandboxException {

  public RepositoryExceptions(
    Sandbox sandbox, Map<String, Throwable> reposExceptions) {
    super(sandbox);
    // Without a message, the map must be non-null and hold at least one entry; the message
    // constructor below skips both checks.
    if (reposExceptions == null)
      throw new IllegalArgumentException("Invalid map of Throwables: null.");
    if (reposExceptions.isEmpty())
      throw new IllegalArgumentException(
        "Invalid map of Throwables: the map is empty.");
    this.throwables = reposExceptions;
  }
  /**
   * Creates a RepositoryExceptions with the specified detail message.
   */
  public RepositoryExceptions(
    Sandbox sandbox, String message, Map<String, Throwable> reposExceptions) {
    super(sandbox, message);
    this.throwables = reposExceptions;
  }
  
  public final Map<String, Throwable> getThrowables() {
    // A null map, which only the message constructor lets through, is reported as an empty map
    // instead of null.
    if (throwables == null)
      return Collections.emptyMap();
    return throwables;
  }
  
  /**
   * The field is transient, so after deserialization it is null and getThrowables returns an empty
   * map.
   */
  private final transient Map<String, Throwable> throwables;

  private static final long serialVersionUID = 1389387879270L;
}
