/*
 * Builds the Oracle statement that takes an exclusive lock on the META_CHANGE_NOTIFS table, with
 * an optional wait in seconds, and returns it to the base manager through the overridden
 * sqlInfo_LockMCNTable hook.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle-specific implementation of MetadataChangeManager.
 */
class RtsMetadataChangeManager extends oracle.as.scheduler.runtime.jdbc.RtsMetadataChangeManager
{
  RtsMetadataChangeManager(DBInfo dbInfo, EssMessages essMessages, 
                                 ContainerInfo containerInfo)
  {
    super(dbInfo, essMessages, containerInfo);
  }
  
  @Override
  protected SqlStmtInfo sqlInfo_LockMCNTable(int waitSecs)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    sbStmt.append(LOCK_TABLE_MCN);
    // A negative waitSecs leaves out the WAIT clause, so Oracle blocks until the lock is granted.
    // Otherwise the seconds are written into the SQL text and not bound: 5 gives "...IN EXCLUSIVE
    // MODE WAIT 5", and 0 gives "WAIT 0".
    if (waitSecs >= 0)
    {
      sbStmt.append(" WAIT ").append(Integer.toString(waitSecs));
    }
    
    return sqlInfo;
  }
  
  
  private static final String TRC_CLASS_NAME = RtsMetadataChangeManager.class.getName();
  
  // Oracle-specific MCN table lock statement
  private static final String LOCK_TABLE_MCN =
      "LOCK TABLE META_CHANGE_NOTIFS IN EXCLUSIVE MODE";

}
