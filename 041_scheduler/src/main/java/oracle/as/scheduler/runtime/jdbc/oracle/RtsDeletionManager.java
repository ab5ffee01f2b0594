/*
 * Gives the Oracle statement that locks the recovery_delete table for the shared deletion manager.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle variant whose table lock is an exclusive LOCK TABLE on recovery_delete.
 */
class RtsDeletionManager extends oracle.as.scheduler.runtime.jdbc.RtsDeletionManager
{
  /**
   * Without WAIT or NOWAIT, Oracle blocks until the lock is free. It then holds the lock until the
   * transaction commits or rolls back.
   */
  private static final String LOCK_TABLE = "LOCK TABLE recovery_delete IN EXCLUSIVE MODE";

  RtsDeletionManager(DBInfo dbInfo, EssMessages essMessages, ContainerInfo containerInfo)
  {
    super(dbInfo, essMessages, containerInfo);
  }

  @Override
  protected SqlStmtInfo sqlInfo_LockTable()
  {
    return new SqlStmtInfo(LOCK_TABLE);
  }
}
