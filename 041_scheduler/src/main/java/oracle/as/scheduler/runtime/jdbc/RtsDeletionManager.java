/*
 * Inserts, deletes and checks rows of recovery_delete keyed by isolation group, process group and
 * action, each call a single parameterized statement run on the caller's RuntimeServiceHandle. The
 * concrete subclass supplies only the table lock statement, which runs through the same update
 * path as the row changes.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.DeletionManager.RecoveryDeleteAction;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Records pending recovery deletions (table recovery_delete), one row per isolation group,
 * process group and action. Subclasses supply the database's table lock statement.
 */
public abstract class RtsDeletionManager extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsDeletionManager.class.getName();

  /**
   * Shared WHERE clause; keyed binds its three placeholders in this order, which also matches the
   * INSERT column list.
   */
  private static final String KEY = " WHERE groupname = ? AND processgroup = ? AND action = ?";
  private static final String INSERT_ROW =
      "INSERT INTO recovery_delete (groupname, processgroup, action) VALUES (?,?,?)";
  private static final String DELETE_ROW = "DELETE FROM recovery_delete" + KEY;
  private static final String SELECT_ROW = "SELECT COUNT(*) FROM recovery_delete" + KEY;

  protected RtsDeletionManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(null);
    // One tracer goes both to useTracer and to the helper, so this class and its helper trace
    // under the same class name.
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useRtsHelper(new RtsHelper(messages, tracer, dbInfo, containerInfo));
  }

  /**
   * Statement that locks recovery_delete, written in the database's own syntax.
   */
  protected abstract SqlStmtInfo sqlInfo_LockTable();

  public void lockTable(RuntimeServiceHandle rsh) throws EssCoreException
  {
    update(rsh, sqlInfo_LockTable());
  }

  public void insertRow(RuntimeServiceHandle rsh, String isolationGroup, String processGroup,
                        RecoveryDeleteAction action)
      throws EssCoreException
  {
    update(rsh, keyed(INSERT_ROW, isolationGroup, processGroup, action));
  }

  public void deleteRow(RuntimeServiceHandle rsh, String isolationGroup, String processGroup,
                        RecoveryDeleteAction action)
      throws EssCoreException
  {
    update(rsh, keyed(DELETE_ROW, isolationGroup, processGroup, action));
  }

  public boolean doesEntryExist(RuntimeServiceHandle rsh, String isolationGroup,
                                String processGroup, RecoveryDeleteAction action)
      throws EssCoreException
  {
    SqlStmtInfo sqlInfo = keyed(SELECT_ROW, isolationGroup, processGroup, action);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
      rset = pstmt.executeQuery();
      // COUNT(*) returns a single row, so this is true when one or more matching rows exist,
      // duplicates included.
      return rset.next() && rset.getInt(1) > 0;
    }
    catch (SQLException sqle)
    {
      throwEssCore(sqle, sqle.getMessage(), rsh);
      // Reached only if throwEssCore returns without throwing.
      return false;
    }
    finally
    {
      sqlCloseLogError(rset, pstmt);
    }
  }

  private static SqlStmtInfo keyed(String sql, String isolationGroup, String processGroup,
                                   RecoveryDeleteAction action)
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sql);
    sqlInfo.getSqlBindList().addString(isolationGroup);
    sqlInfo.getSqlBindList().addString(processGroup);
    // The action is stored by its integer value, not by its name.
    sqlInfo.getSqlBindList().addInteger(action.value());
    return sqlInfo;
  }

  /**
   * SQL failures go through throwEssCore; the affected row count is ignored, so deleting a missing
   * row is not an error.
   */
  private void update(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo) throws EssCoreException
  {
    try
    {
      statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, "update", false);
    }
    catch (SQLException sqle)
    {
      throwEssCore(sqle, sqle.getMessage(), rsh);
    }
  }
}
