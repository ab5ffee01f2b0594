/*
 * Overrides how the delete-session table lock is built for JavaDB: a plain exclusive LOCK TABLE
 * statement with no bind values.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsDeleteSession extends oracle.as.scheduler.runtime.jdbc.RtsDeleteSession
{
  private static final String   TRC_CLASS_NAME = RtsDeleteSession.class.getName();

  private static final String   LOCK_SESSION_TABLE = "LOCK TABLE ess_delete_session IN EXCLUSIVE MODE";


  RtsDeleteSession(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }

  @Override
  protected SqlStmtInfo sqlInfo_LockSessionTable(int waitTime)
  {
    // Each call wraps the fixed statement text in a new SqlStmtInfo.
    return new SqlStmtInfo(LOCK_SESSION_TABLE);
  }

}
