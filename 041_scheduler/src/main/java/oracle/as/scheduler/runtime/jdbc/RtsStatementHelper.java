package oracle.as.scheduler.runtime.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Helper class for various utility methods related to managing JDBC statements.
 *
 */
public class RtsStatementHelper
{
  //-------------------------------------------------------------------------

  private DBInfo.DBType  m_dbType      = null;

  //-------------------------------------------------------------------------

  RtsStatementHelper(DBInfo.DBType dbType)
  {
    m_dbType  = dbType;
  }

  //-------------------------------------------------------------------------

  private DBInfo.DBType dbType()
  {
    return m_dbType;
  }

  //-------------------------------------------------------------------------

  private Connection connection(RuntimeServiceHandle rsh)
  {
    if (null == rsh)
      return null;
    
    // The cast assumes every handle passed here is a HandleImpl; any other implementation fails
    // with a ClassCastException. A null handle yields a null connection, and the later prepare
    // call then throws a NullPointerException rather than an SQLException.
    return ((HandleImpl) rsh).getConnection();
  }

  //-------------------------------------------------------------------------

  /**
   * Helper method that creates a new PreparedStatement object, and sets up
   * any additional settings specified in the SqlStmtInfo object.
   * 
   * @param   conn        the Connection to use.
   * @param   sqlInfo     the SqlStmtInfo object containing the statement information.
   * @return              the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareAndSetupStatement(
    Connection      conn, 
    SqlStmtInfo     sqlInfo)
    throws SQLException
  {
    /*
     * Get the PreparedStatement object, then bind any parameters and set
     * the maximum row count.
     */
    PreparedStatement stmt = prepareStatement(conn, sqlInfo);
    // Binding must happen after prepare, because parameters can only be set on an existing
    // statement object.
    setupStatement(stmt, sqlInfo);
    return stmt;
  }
  
  /**
   * Helper method that creates a new PreparedStatement object.
   * 
   * @param   conn        the Connection to use.
   * @param   sqlInfo     the SqlStmtInfo object containing the statement information.
   * @return              the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareStatement(
    Connection      conn, 
    SqlStmtInfo     sqlInfo)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    
    // A null result set type selects the driver's default statement; when a type is present, the
    // concurrency must also be non-null, or unboxing it throws a NullPointerException.
    if (null == sqlInfo.getResultSetType())
    {
        pstmt = conn.prepareStatement(sqlInfo.getSqlString());
    }
    else
    {
        pstmt = conn.prepareStatement(sqlInfo.getSqlString(), 
          sqlInfo.getResultSetType().intValue(), 
          sqlInfo.getResultSetConcurrency().intValue());
    }
    
    return pstmt;
  }

  /**
   * Helper method that creates a new PreparedStatement object from a string.
   * 
   * @param   conn        the Connection to use.
   * @param   strSql      the string with the SQL statement to use.
   * @return              the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareStatement(
    Connection      conn, 
    String          strSql)
    throws SQLException
  {
      return conn.prepareStatement(strSql);
  }

  /**
   * Helper method that creates a new CallableStatement object, and sets up
   * any additional settings specified in the SqlStmtInfo object.
   * 
   * @param   conn        the Connection to use.
   * @param   sqlInfo     the SqlStmtInfo object containing the statement information.
   * @return              the new CallableStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public CallableStatement prepareAndSetupCall(
    Connection      conn, 
    SqlStmtInfo     sqlInfo)
    throws SQLException
  {
    /*
     * Get the CallableStatement object, then bind any parameters and set
     * the maximum row count.
     */
    CallableStatement stmt = prepareCall(conn, sqlInfo);
    setupStatement(stmt, sqlInfo);
    return stmt;
  }
  
  /**
   * Helper method that creates a new CallableStatement object.
   * 
   * @param   conn        the Connection to use.
   * @param   sqlInfo     the SqlStmtInfo object containing the statement information.
   * @return              the new CallableStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public CallableStatement prepareCall(
    Connection      conn, 
    SqlStmtInfo     sqlInfo)
    throws SQLException
  {
    CallableStatement cstmt = null;
    
    // Same rule as for prepared statements: a non-null result set type requires a non-null
    // concurrency.
    if (null == sqlInfo.getResultSetType())
    {
        cstmt = conn.prepareCall(sqlInfo.getSqlString());
    }
    else
    {
        cstmt = conn.prepareCall(sqlInfo.getSqlString(), 
          sqlInfo.getResultSetType().intValue(), 
          sqlInfo.getResultSetConcurrency().intValue());
    }
    
    return cstmt;
  }

  /**
   * Helper method that configures a PreparedStatement object based on
   * information in the specified SqlStmtInfo object.
   * 
   * @param   stmt          the PreparedStatement object to configure.
   * @param   sqlInfo       the SqlStmtInfo object containing information
   *                        about the statement.
   * @return                the number of bind parameters used with the statement.
   * @throws  SQLException  if a SQL method fails.
   */
  public int setupStatement(
    PreparedStatement   stmt,
    SqlStmtInfo         sqlInfo)
    throws SQLException
  {
    int   bindCnt = 0;
    // A null sqlInfo leaves the statement unconfigured and returns zero bind parameters.
    if (null != sqlInfo)
    {
      bindCnt = setStatementBindParameters(stmt, sqlInfo);
      setStatementMaxRows(stmt, sqlInfo);
    }
    
    return bindCnt;
  }

  /**
   * Helper method that configures a CallableStatement object based on
   * information in the specified SqlStmtInfo object.
   * 
   * @param   stmt          the CallableStatement object to configure.
   * @param   sqlInfo       the SqlStmtInfo object containing information
   *                        about the statement.
   * @return                the number of bind parameters used with the statement.
   * @throws  SQLException  if a SQL method fails.
   */
  public int setupStatement(
    CallableStatement   stmt,
    SqlStmtInfo         sqlInfo)
    throws SQLException
  {
    int   bindCnt = 0;
    if (null != sqlInfo)
    {
      bindCnt = setStatementBindParameters(stmt, sqlInfo);
      setStatementMaxRows(stmt, sqlInfo);
    }
    
    return bindCnt;
  }

  /**
   * Helper method that sets the maximum row count, if one is specified.
   * 
   * @param     stmt    the Statement to configure.
   * @param     sqlInfo the SqlStmtInfo object containing settings/statement info.
   * 
   * @throws  SQLException  if a SQL error occurs.
   */
  public void setStatementMaxRows(
    Statement     stmt,
    SqlStmtInfo   sqlInfo)
    throws SQLException
  {
    Integer   maxRows = sqlInfo.getMaxRows();
    if (null != maxRows)
    {
      stmt.setMaxRows(maxRows);
    }
  }
  
  /**
   * Helper method that sets *all* bind parameters..
   * 
   * @param     stmt    the PreparedStatement to configure.
   * @param     sqlInfo the SqlStmtInfo object containing settings/statement info.
   * 
   * @return  the number of parameters used in the statement.
   */
  public int setStatementBindParameters(
    PreparedStatement   stmt, 
    SqlStmtInfo         sqlInfo)
    throws SQLException
  {
    // Bind indexes are 1-based in JDBC, so the full list starts at index 1; the false argument is
    // passed through unchanged to getSqlBindList.
    return setStatementBindParameters(stmt, 1, sqlInfo.getSqlBindList(false));
  }

  /**
   * Helper method that sets *all* bind parameters..
   * 
   * @param     stmt            the PreparedStatement to configure.
   * @param     bindList        the bind list.
   * 
   * @return  the number of parameters used in the statement.
   */
  public int setStatementBindParameters(
    PreparedStatement   stmt, 
    SqlBindList         bindList)
    throws SQLException
  {
    return setStatementBindParameters(stmt, 1, bindList);
  }

  /**
   * Helper method that sets *all* bind parameters..
   * 
   * @param     stmt            the PreparedStatement to configure.
   * @param     startIndex      the starting index for the first bind value.
   * @param     bindList        the bind list.
   * 
   * @return  the number of parameters used in the statement.
   */
  public int setStatementBindParameters(
    PreparedStatement   stmt, 
    int                 startIndex, 
    SqlBindList         bindList)
    throws SQLException
  {
    // Returns the number of parameters bound, so a caller can continue binding at startIndex plus
    // this count.
    int   count = 0;
    
    if (null != bindList)
    {
      // Binding is delegated to the bind list, which receives the database type so it can pick
      // type-specific setters; a null list binds nothing and reports a count of zero.
      count = bindList.setStatementParameters(stmt, startIndex, dbType());
    }
    
    return count;
  }

  /**
   * Executes a statement using the provided statement information.
   * WARNING!  This always closes the statement object.
   * 
   * @param   conn        the Connection to use.
   * @param   sqlInfo     the SqlStmtInfo object describing the statement to run.
   * @param   tracer      the EssTracer object for tracing the statement.
   * @param   sourceClass name of the calling class, used in tracing.
   * @param   sourceMethod  name of the calling method, used in tracing.
   * @param   traceStmt   set to true for optional tracing.
   * 
   * @return              the number of rows updated.
   * @throws  SQLException  if a SQL error occurs.
   */
  public int executeUpdate(
    Connection    conn,
    SqlStmtInfo   sqlInfo,
    EssTracer     tracer,
    String        sourceClass,
    String        sourceMethod,
    boolean       traceStmt)
    throws SQLException
  {
    // Statement text is traced only when the caller opts in with traceStmt, while failures below
    // are traced regardless of that flag.
    if (traceStmt && (null != tracer) && tracer.isLoggable(Level.FINEST))
    {
      tracer.logp(Level.FINEST, sourceClass, sourceMethod, sqlInfo.toTraceString());
    }
    
    int           updateCount = 0;
    PreparedStatement   pstmt = null;
    
    try
    {
      pstmt   = prepareStatement(conn, sqlInfo);
      // The statement is assigned before setup, so a setup failure still reaches the finally block
      // with a non-null statement to close.
      setupStatement(pstmt, sqlInfo);
      updateCount   = pstmt.executeUpdate();
    }
    catch (SQLException sqle)
    {
      /* Failed to execute SQL statement. */
      if ((null != tracer) && tracer.isLoggable(Level.FINE))
      {
        tracer.logp(Level.FINE, sourceClass, sourceMethod, "Failed Statement: " + sqlInfo.toTraceString());
        RtsUtil.traceSQLException(tracer, Level.FINE, sourceClass, sourceMethod, sqle);
      }
      
      // The original exception is rethrown unchanged after tracing, so callers still see the
      // driver's error code and SQL state.
      throw sqle;
    }
    finally
    {
      // Runs on both success and failure, so the statement is never left open; the caller must not
      // reuse or close it.
      RtsUtil.sqlCloseStatement(pstmt, null, null);
    }
    
    return updateCount;
  }

  /**
   * Executes a statement using the provided SQL string.
   * WARNING!  This always closes the statement object.
   * 
   * @param   conn        the Connection to use.
   * @param   strSql      the string with the SQL statement to run.
   * @param   tracer      the EssTracer object for tracing the statement.
   * @param   sourceClass name of the calling class, used in tracing.
   * @param   sourceMethod  name of the calling method, used in tracing.
   * @param   traceStmt   not used by this method.
   * 
   * @return              the number of rows updated.
   * @throws  SQLException  if a SQL error occurs.
   */
  public int executeUpdate(
    Connection    conn,
    String        strSql,
    EssTracer     tracer,
    String        sourceClass,
    String        sourceMethod,
    boolean       traceStmt)
    throws SQLException
  {
    // This overload ignores traceStmt and traces the SQL text whenever FINEST is enabled.
    if (null != tracer && tracer.isLoggable(Level.FINEST))
    {
      tracer.logp(Level.FINEST, sourceClass, sourceMethod, "SQL statement: [" + strSql + "]");
    }
    
    int           updateCount = 0;
    PreparedStatement   pstmt = null;
    
    try
    {
      pstmt   = prepareStatement(conn, strSql);
      updateCount   = pstmt.executeUpdate();
    }
    catch (SQLException sqle)
    {
      /* Failed to execute SQL statement. */
      if (null != tracer && tracer.isLoggable(Level.FINE))
      {
        tracer.logp(Level.FINE, sourceClass, sourceMethod, "Failed Statement: \n" + strSql);
        RtsUtil.traceSQLException(tracer, Level.FINE, sourceClass, sourceMethod, sqle);
      }

      throw sqle;
    }
    finally
    {
      // Always closes the statement, including when execution throws.
      RtsUtil.sqlCloseStatement(pstmt, null, null);
    }

    return updateCount;
  }

  //-------------------------------------------------------------------------
  //-------------------------------------------------------------------------
  
  /*
   * Variants that take a RuntimeServiceHandle and use its connection.
   */

  /**
   * Helper method that creates a new PreparedStatement object, and sets up
   * any additional settings specified in the SqlStmtInfo object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   sqlInfo       the SqlStmtInfo object containing the statement information.
   * @return                the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareAndSetupStatement(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
    throws SQLException
  {
    // All handle-based variants resolve their connection through connection(rsh), so the same null
    // and cast rules apply to each of them.
    return prepareAndSetupStatement(connection(rsh), sqlInfo);
  }

  /**
   * Helper method that creates a new PreparedStatement object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   sqlInfo       the SqlStmtInfo object describing the statement to run.
   * @return                the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareStatement(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
    throws SQLException
  {
    return prepareStatement(connection(rsh), sqlInfo);
  }

  /**
   * Helper method that creates a new PreparedStatement object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   strSql        the string with the SQL statement to use.
   * @return                the new PreparedStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public PreparedStatement prepareStatement(RuntimeServiceHandle rsh, String strSql) 
    throws SQLException
  {
    return prepareStatement(connection(rsh), strSql);
  }

  /**
   * Helper method that creates a new CallableStatement object, and sets up
   * any additional settings specified in the SqlStmtInfo object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   sqlInfo     the SqlStmtInfo object containing the statement information.
   * @return              the new CallableStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public CallableStatement prepareAndSetupCall(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
    throws SQLException
  {
    return prepareAndSetupCall(connection(rsh), sqlInfo);
  }
  
  /**
   * Helper method that creates a new CallableStatement object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   sqlInfo       the SqlStmtInfo object describing the statement to execute.
   * @return                the new CallableStatement object.
   * @throws  SQLException  if a SQL method fails.
   */
  public CallableStatement prepareCall(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
    throws SQLException
  {
    return prepareCall(connection(rsh), sqlInfo);
  }

  /**
   * Executes a statement using the provided statement information.
   * WARNING!  This always closes the statement object.
   * 
   * @param   rsh         a RuntimeServiceHandle object supplying the connection.
   * @param   sqlInfo     the SqlStmtInfo object describing the statement to run.
   * @param   tracer      the EssTracer object for tracing the statement.
   * @param   sourceClass name of the calling class, used in tracing.
   * @param   sourceMethod  name of the calling method, used in tracing.
   * @param   traceStmt   set to true for optional tracing.
   * 
   * @return              the number of rows updated.
   * @throws  SQLException  if a SQL error occurs.
   */
  public int executeUpdate(
    RuntimeServiceHandle  rsh,
    SqlStmtInfo           sqlInfo,
    EssTracer           tracer,
    String              sourceClass,
    String              sourceMethod,
    boolean             traceStmt)
    throws SQLException
  {
    return executeUpdate(
      connection(rsh), sqlInfo, tracer, sourceClass, sourceMethod, traceStmt);
  }
  
  /**
   * Executes a statement using the provided SQL string.
   * WARNING!  This always closes the statement object.
   * 
   * @param   rsh           a RuntimeServiceHandle object supplying the connection.
   * @param   strSql        the string with the SQL statement to use.
   * 
   * @return              the number of rows updated.
   * @throws  SQLException  if a SQL error occurs.
   */
  public int executeUpdate(
    RuntimeServiceHandle  rsh,
    String                strSql,
    EssTracer             tracer,
    String                sourceClass,
    String                sourceMethod,
    boolean               traceStmt)
    throws SQLException
  {
    return executeUpdate(
      connection(rsh), strSql, tracer, sourceClass, sourceMethod, traceStmt);
  }
  
}
