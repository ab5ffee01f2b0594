/*
 * Adds a typed result slot to a statement helper. Callbacks store a value with setResult during
 * execution, and the caller reads it with getResult afterwards; it stays null until set.
 */
package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public abstract class RtsSqlStmtHelper<T> extends AbstractSqlStmtHelper
{
  private T m_resultValue = null;

  protected RtsSqlStmtHelper(String strSql, String trcMethodName)
  { super(strSql, (SqlBindList) null, trcMethodName); }

  protected RtsSqlStmtHelper(String strSql, SqlBindList bindList, String trcMethodName)
  { super(strSql, bindList, trcMethodName); }

  protected RtsSqlStmtHelper(SqlStmtInfo sqlInfo, String trcMethodName)
  { super(sqlInfo, trcMethodName); }

  public void setResult(T value)
  { m_resultValue = value; }

  public T getResult()
  { return m_resultValue; }
}
