/*
 * Gives the Oracle statement that locks ess_delete_session, waiting a bounded time or failing at
 * once.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle variant whose session table lock waits at most the given seconds.
 */
class RtsDeleteSession extends oracle.as.scheduler.runtime.jdbc.RtsDeleteSession
{
  private static final String LOCK_SESSION_TABLE = "LOCK TABLE ess_delete_session IN EXCLUSIVE MODE";

  RtsDeleteSession(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }

  @Override
  protected SqlStmtInfo sqlInfo_LockSessionTable(int waitTime)
  {
    // For example, waitTime 10 yields "... WAIT 10". A value of 0 or less yields NOWAIT, which
    // fails at once if another session holds the lock.
    return new SqlStmtInfo(LOCK_SESSION_TABLE + (waitTime > 0 ? " WAIT " + waitTime : " NOWAIT"));
  }
}
