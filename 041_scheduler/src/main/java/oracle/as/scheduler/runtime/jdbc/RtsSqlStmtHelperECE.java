/*
 * A statement helper whose SQL failures are rethrown as EssCoreException, pairing with
 * executePreparedStatementECE, which then rethrows that exception unchanged.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.SQLException;

import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public abstract class RtsSqlStmtHelperECE<T>
  extends RtsSqlStmtHelper<T>
{
  protected RtsSqlStmtHelperECE(String strSql, String trcMethodName)
  { super(strSql, (SqlBindList) null, trcMethodName); }

  protected RtsSqlStmtHelperECE(String strSql, SqlBindList bindList, String trcMethodName)
  { super(strSql, bindList, trcMethodName); }

  protected RtsSqlStmtHelperECE(SqlStmtInfo sqlInfo, String trcMethodName)
  { super(sqlInfo, trcMethodName); }

  /**
   * Runs after the executor has traced the error and handled rollback.
   */
  @Override
  protected void onSQLException(SQLException sqle)
    throws Exception
  { throwEssCore(sqle); }

}
