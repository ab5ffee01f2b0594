/*
 * A statement helper whose SQL failures are rethrown as RuntimeServiceException, pairing with the
 * executor's RSE variants, which then rethrow that exception unchanged.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.SQLException;

import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public abstract class RtsSqlStmtHelperRSE<T>
  extends RtsSqlStmtHelper<T>
{
  protected RtsSqlStmtHelperRSE(String strSql, String trcMethodName)
  { super(strSql, (SqlBindList) null, trcMethodName); }

  protected RtsSqlStmtHelperRSE(String strSql, SqlBindList bindList, String trcMethodName)
  { super(strSql, bindList, trcMethodName); }

  protected RtsSqlStmtHelperRSE(SqlStmtInfo sqlInfo, String trcMethodName)
  { super(sqlInfo, trcMethodName); }

  /**
   * Runs after the executor has traced the error and handled rollback.
   */
  @Override
  protected void onSQLException(SQLException sqle)
    throws Exception
  { throwRuntimeService(sqle); }

}
