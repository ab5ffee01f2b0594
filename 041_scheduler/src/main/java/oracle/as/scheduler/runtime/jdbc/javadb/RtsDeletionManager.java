/*
 * Gives the JavaDB deletion manager its table-lock statement: when the parent asks
 * sqlInfo_LockTable, it gets an exclusive LOCK TABLE on recovery_delete with no bind values.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsDeletionManager extends oracle.as.scheduler.runtime.jdbc.RtsDeletionManager
{
  private static final String   TRC_CLASS_NAME = RtsDeletionManager.class.getName();
  private static final String   LOCK_TABLE = "LOCK TABLE recovery_delete IN EXCLUSIVE MODE";

  RtsDeletionManager(DBInfo dbInfo, EssMessages essMessages, ContainerInfo containerInfo)
  {
    super(dbInfo, essMessages, containerInfo);
  }

  @Override
  protected SqlStmtInfo sqlInfo_LockTable()
  {
    // Each call wraps the constant SQL in a new SqlStmtInfo, so no statement object is shared
    // between calls.
    return new SqlStmtInfo(LOCK_TABLE);
  }
}
