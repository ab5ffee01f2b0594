package oracle.as.scheduler;

/**
 * Visitor with a single callback, prePurge, invoked before a system purge.
 *
 */
@Deprecated
public interface SystemPurgeVisitor
{
  /**
   * Invoked before performing the system purge operation.
   *
   * @param id the id passed by the purge operation
   */
  @Deprecated
  public void prePurge(long id);
}
