package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle specific functionality related to work assignment.
 *
 */
class RtsWorkAssignment extends oracle.as.scheduler.runtime.jdbc.RtsWorkAssignment
{
  /*======================================
   * STATIC FIELDS
   *======================================
  */
  /** The statement used to count the number of instance bindings associated
   * with the instances of a certain processor group. This information is
   * from the point of view of an instance.  An example statement is:
   *
   *    SELECT A.instance_id, NVL(B.bind_count,0) bind_count FROM
   *     (SELECT distinct instance_id FROM ess_coord WHERE groupname = ? AND processgroup = ?) A
   *     LEFT OUTER JOIN
   *     (SELECT instance_id, count(*) bind_count FROM configured_bindings WHERE
   *       groupname = ? AND processgroup = ?
   *       GROUP by instance_id) B
   *     ON (A.instance_id = B.instance_id);
   *
   */
  private static final String INSTANCE_BINDING_COUNT =
    "SELECT A.instance_id, NVL(B.bind_count,0) bind_count FROM "            //NOI18N
    + "(" + "SELECT distinct instance_id FROM ess_coord "                   //NOI18N
    + "WHERE groupname = ? AND processgroup = ?) A left outer join "        //NOI18N
    + "(" + "SELECT instance_id, count(*) bind_count FROM configured_bindings "//NOI18N
    + "WHERE groupname = ? AND processgroup = ? "                         //NOI18N
    + "GROUP by instance_id) B on (A.instance_id = B.instance_id)";         //NOI18N

  /**
   * An exclusive table lock serializes binding changes; it is released when the enclosing
   * transaction ends.
   */
  private static final String LOCK_CONFIGURED_BINDINGS_TABLE =
    "LOCK TABLE configured_bindings IN EXCLUSIVE MODE";                 //NOI18N

  /*======================================
   * CONTRUCTORS
   *======================================
  */

  RtsWorkAssignment(DBInfo dbInfo,
                    EssMessages essMessages,
                    ContainerInfo containerInfo)
  {
    super( dbInfo, essMessages, containerInfo );
  }

  /*======================================
   * INSTANCE METHODS
   *======================================
  */
  @Override
  protected String stmt_INSTANCE_BINDING_COUNT()
  {
    // Binds are groupname and processgroup twice: first for ess_coord, then for
    // configured_bindings. NVL reports 0 for instances with no bindings.
    return INSTANCE_BINDING_COUNT;
  }

  /**
   * A negative waitSecs emits no WAIT clause, so the lock waits without a limit. Zero emits WAIT
   * 0.
   */
  @Override
  protected SqlStmtInfo sqlInfo_LockConfiguredBindingsTable( int waitSecs )
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();

    sbStmt.append( LOCK_CONFIGURED_BINDINGS_TABLE);
    if (waitSecs >= 0)
    {
      sbStmt.append(" WAIT ");
      // The wait time is written literally into the SQL, not bound.
      sbStmt.append(Integer.toString(waitSecs));
    }
    return sqlInfo;
  }

}
