package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Oracle variant: the request tables purged are JavaDB's, children before request_history.
 */
class RtsRequestPurge extends oracle.as.scheduler.runtime.jdbc.javadb.RtsRequestPurge
{
  /**
   * Adds nothing; the table list comes from the JavaDB purge.
   */
  RtsRequestPurge(final RtsHelper helper)
  { super(helper); }
}
