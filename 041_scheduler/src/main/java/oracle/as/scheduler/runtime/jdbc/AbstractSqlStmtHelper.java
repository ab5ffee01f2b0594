/*
 * Base class for helpers that each wrap one SQL string with its bind list and a trace method name.
 * Statement preparation, result wrapping, exception conversion and rollback marking all go through
 * rtsUtil(), so a subclass must call setRtsUtil before using any of them. The RtsStatementHelper
 * is fetched from that RtsUtil on first use and then cached. Subclasses fill in the hooks:
 * processQueryResult, processUpdateResult and getExceptionMessage do nothing by default, and
 * onSQLException must be written by each subclass.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessException;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

abstract class AbstractSqlStmtHelper
{
  private SqlStmtInfo m_stmtInfo = null;
  private String m_trcMethodName = null;
  private RtsUtil m_rtsUtil = null;
  private RuntimeServiceHandle m_rsh = null;

  // lazily initialized; only required when using
  // prepareStatement/setupStatement or prepareCall/setupStatement
  private RtsStatementHelper m_statementHelper = null;


  protected AbstractSqlStmtHelper(String strSql, SqlBindList bindList,
                                   String trcMethodName)
  {
    // Wraps the string and binds in a SqlStmtInfo, so both constructors end up setting the same
    // two fields.
    this(new SqlStmtInfo(strSql, bindList), trcMethodName);
  }


  protected AbstractSqlStmtHelper(SqlStmtInfo sqlInfo, String trcMethodName)
  {
    m_stmtInfo = sqlInfo;
    m_trcMethodName = trcMethodName;
  }

  protected SqlStmtInfo getSqlStmtInfo()
  {
    return m_stmtInfo;
  }

  protected String getSqlString()
  {
    return getSqlStmtInfo().getSqlString();
  }

  protected SqlBindList getSqlBindList()
  {
    return getSqlStmtInfo().getSqlBindList();
  }

  protected void setRtsUtil(RtsUtil rtsUtil)
  {
    m_rtsUtil = rtsUtil;
  }

  protected void setRuntimeServiceHandle(RuntimeServiceHandle rsh)
  {
    m_rsh = rsh;
  }

  protected RtsUtil rtsUtil()
  {
    return m_rtsUtil;
  }

  protected RtsStatementHelper statementHelper()
  {
    // rtsUtil() stays null until setRtsUtil is called, so the first call here must come after it.
    // Later calls reuse the cached helper.
    if (null == m_statementHelper)
    {
      m_statementHelper = rtsUtil().getRtsStatementHelper();
    }
    return m_statementHelper;
  }

  protected String trcMethodName()
  {
    return m_trcMethodName;
  }

  protected String trcClassName()
  {
    return null;  // derived class can override
  }

  protected boolean allowTraceStmtInfo()
  {
    return true;  // derived class can override
  }

  protected EssTracer getOverrideTracer()
  {
    return null;  // derived class can override if desired
  }

  protected PreparedStatement prepareStatement(Connection conn)
      throws SQLException
  {
    return statementHelper().prepareStatement(conn, getSqlStmtInfo());
  }

  protected void setupStatement(PreparedStatement stmt)
     throws SQLException
  {
    statementHelper().setupStatement(stmt, getSqlStmtInfo());
  }

  protected CallableStatement prepareCall(Connection conn)
      throws SQLException
  {
    return statementHelper().prepareCall(conn, getSqlStmtInfo());
  }

  protected void setupStatement(CallableStatement stmt)
     throws SQLException
  {
    statementHelper().setupStatement(stmt, getSqlStmtInfo());
  }

  protected void processQueryResult(ResultSet resultSet)
      throws SQLException, Exception
  {
    // The raw ResultSet is wrapped by RtsUtil and passed to the RtsResultSet overload, so a
    // subclass only needs to override that one.
    processQueryResult(rtsUtil().getRtsResultSet(resultSet));
  }

  protected void processQueryResult(RtsResultSet rtsResultSet)
      throws SQLException, Exception
  {
    // no-op: intended to be overridden by derived class
  }

  protected void processUpdateResult(int updateCount)
      throws SQLException, Exception
  {
    // no-op: intended to be overridden by derived class
  }

  /**
   * Each subclass decides here whether to convert the exception, for example by calling
   * throwRuntimeService or throwEssCore, or to handle it.
   */
  protected abstract void onSQLException(SQLException sqle) throws Exception;

  protected void throwRuntimeService(SQLException sqle)
      throws RuntimeStoreAccessRecoverableException, RuntimeStoreAccessException
  {
    // The message is null unless getExceptionMessage is overridden, and it is passed to RtsUtil
    // along with the original exception.
    String exMessage = getExceptionMessage(sqle);
    rtsUtil().throwRuntimeService(sqle, exMessage);
  }

  protected void throwEssCore(SQLException sqle)
      throws EssStoreAccessRecoverableException, EssStoreAccessException
  {
    String exMessage = getExceptionMessage(sqle);
    rtsUtil().throwEssCore(sqle, exMessage);
  }

  protected String getExceptionMessage(SQLException sqle)
  {
    // no-op: intended to be overridden by derived class
    return null;
  }

  protected void conditionallySetRollbackOnly(SQLException sqle)
  {
    // Uses the handle given to setRuntimeServiceHandle, which is still null if that setter was
    // never called.
    rtsUtil().setRollbackOnlyForRollbackException(sqle, m_rsh);
  }
}
