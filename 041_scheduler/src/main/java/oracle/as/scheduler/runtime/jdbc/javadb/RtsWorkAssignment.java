/*
 * Provides the JavaDB versions of two work-assignment statements used by the inherited logic: a
 * per-instance count of configured bindings and a table lock on configured_bindings.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
    JavaDB specific statements for work assignment.
 */
class RtsWorkAssignment extends oracle.as.scheduler.runtime.jdbc.RtsWorkAssignment
{
  /**
     Instantiates the class.
  
     @param dbInfo DBInfo object
     @param essMsgs ESS Messages
     @param containerInfo containerInfo object
  */
  protected RtsWorkAssignment(
    DBInfo dbInfo, EssMessages essMsgs, ContainerInfo containerInfo)
  {
    super(dbInfo,essMsgs,containerInfo);
  }

  @Override
  protected String stmt_INSTANCE_BINDING_COUNT()
  {
    return RtsWorkAssignment.INSTANCE_BINDING_COUNT;
  }

  @Override
  protected SqlStmtInfo sqlInfo_LockConfiguredBindingsTable(int waitSecs)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    sbStmt.append(RtsWorkAssignment.LOCK_CONFIGURED_BINDINGS_TABLE);
    return sqlInfo;
  }

  /**
   * Takes four binds: groupname and processgroup for the ess_coord subquery, then the same two
   * again for configured_bindings. The left outer join keeps instances that have no bindings, and
   * the CASE turns their NULL count into 0.
   */
  private static final String INSTANCE_BINDING_COUNT =
    "SELECT   A.instance_id,"+
    "  (CASE WHEN B.bind_count IS NULL THEN 0 ELSE B.bind_count END) bind_count "+
    "FROM (SELECT distinct instance_id FROM ess_coord "+
    "WHERE groupname = ? AND processgroup = ?) A "+
    "left outer join "+
    "(SELECT instance_id, count(*) bind_count FROM configured_bindings "+
    "WHERE groupname = ? AND processgroup = ? GROUP by instance_id) B "+
    "on (A.instance_id = B.instance_id)";

  private static final String LOCK_CONFIGURED_BINDINGS_TABLE =
    "LOCK TABLE configured_bindings IN EXCLUSIVE MODE";
}
