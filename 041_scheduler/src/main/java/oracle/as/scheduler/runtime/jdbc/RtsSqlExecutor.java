/*
 * Runs one prepared statement on behalf of an RtsSqlStmtHelper. The helper prepares and binds the
 * statement, and then receives either the result set or the update count. When a SQLException
 * occurs, the executor traces it, lets the helper mark rollback, and then calls the helper's
 * onSQLException. The result set and statement are closed in every case. The RSE, RSE2 and ECE
 * variants wrap that core call and convert any exception into RuntimeServiceException or
 * EssCoreException. Tracer, trace class name and trace method name come from the helper when it
 * supplies them, and otherwise from this executor.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 *  Utility class to support the execution of SQL. 
 */
public class RtsSqlExecutor extends RtsImplBase
{
  //===========================================================================
  //= MEMBER VARIABLES
  //===========================================================================
 
  private String m_trcClassName;

  //===========================================================================
  //= CONSTRUCTORS
  //===========================================================================
  
  protected RtsSqlExecutor(RtsHelper rtsHelper, EssTracer tracer,
                           String trcClassName)
  {
    super(rtsHelper);
    // Kept as the fallback trace class name for helpers that report none; see
    // trcClassName(stmtHelper).
    m_trcClassName = trcClassName;
    useTracer(tracer);
  }

  
  //===========================================================================
  //= PUBLIC INSTANCE METHODS
  //===========================================================================


  public void executePreparedStatement(Connection conn,
                                       RtsSqlStmtHelper stmtHelper)
    throws Exception
  {
    traceStatementInfo(stmtHelper);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      stmtHelper.setRtsUtil(rtsUtil());
      pstmt = stmtHelper.prepareStatement(conn);
      stmtHelper.setupStatement(pstmt);
      // execute() returns true when the first result is a ResultSet, and false when it is an
      // update count or there is no result; that decides which helper callback runs.
      boolean hasResultSet = pstmt.execute();
      if(hasResultSet)
      {
        rset = pstmt.getResultSet();
        if (isTraceable(Level.FINEST))
        {
          StringBuilder sbtr = new StringBuilder(200);
          int type = rset.getType();
          int concurrency = rset.getConcurrency();
          // Turns the JDBC constants into readable names for the FINEST trace. A forward-only,
          // read-only set logs as "type=TYPE_FORWARD_ONLY(1003),
          // concurrency=CONCUR_READ_ONLY(1007)". Any unlisted value prints as OTHER followed by
          // its raw number.
          String typeStr =
            (type == ResultSet.TYPE_FORWARD_ONLY)
              ? "TYPE_FORWARD_ONLY"
              : (type == ResultSet.TYPE_SCROLL_INSENSITIVE)
                ? "TYPE_SCROLL_INSENSITIVE"
                : (type == ResultSet.TYPE_SCROLL_SENSITIVE)
                  ? "TYPE_SCROLL_SENSITIVE"
                  : "OTHER"; 
          String concurrencyStr =
            (concurrency == ResultSet.CONCUR_READ_ONLY)
              ? "CONCUR_READ_ONLY"
              : (concurrency == ResultSet.CONCUR_UPDATABLE)
                ? "CONCUR_UPDATABLE"
                : "OTHER";
          sbtr.append("ResultSet: ");
          sbtr.append("type=").append(typeStr).append("(").append(type).append(")");
          sbtr.append(", concurrency=").append(concurrencyStr).append("(").append(concurrency).append(")");
          tracer().logp(Level.FINEST, trcClassName(stmtHelper), trcMethodName(stmtHelper), sbtr.toString());
        }
        stmtHelper.processQueryResult(rset);
      }
      else
      {
        // Under JDBC this is -1 when there is no update count, and it reaches processUpdateResult
        // unchanged.
        int updateCount = pstmt.getUpdateCount();
        if (isTraceable(Level.FINEST))
        {
          tracer().logp(Level.FINEST,
                        trcClassName(stmtHelper),
                        trcMethodName(stmtHelper),
                        "UpdateCount: " + updateCount);
        }
        stmtHelper.processUpdateResult(updateCount);
      }
    }
    catch(SQLException sqle)
    {
      // Rollback marking must come before onSQLException, because the RSE and ECE helpers rethrow
      // from onSQLException. Exceptions other than SQLException skip these steps and propagate
      // directly.
      traceSQLException(sqle, stmtHelper);
      stmtHelper.conditionallySetRollbackOnly(sqle);
      stmtHelper.onSQLException(sqle);
    }
    finally
    {
      // Runs on success and on failure alike; rset is still null when execution failed or produced
      // no result set.
      sqlCloseLogError(rset, pstmt);
    }
  }
  /**
   * Unlike the RSE, RSE2 and ECE handle overloads, this one does not attach the handle to the
   * helper. A null handle yields a null connection.
   */
  public void executePreparedStatement(RuntimeServiceHandle rsh,
                                       RtsSqlStmtHelper stmtHelper)
    throws Exception
  {
    executePreparedStatement(connection(rsh), stmtHelper);
  }

  /**
   * Catches everything, including exceptions rethrown by the helper's onSQLException, and converts
   * it through onExceptionRSE.
   */
  public void executePreparedStatementRSE(Connection conn,
                                          RtsSqlStmtHelper stmtHelper)
    throws RuntimeServiceException
  {
    try
    {
      executePreparedStatement(conn, stmtHelper);
    }
    catch(Exception e)
    { onExceptionRSE(e); }
  }

  /**
   * Same as the RSE variant, except that RequestNotFoundException passes through unchanged.
   */
  public void executePreparedStatementRSE2(Connection conn,
                                           RtsSqlStmtHelper stmtHelper)
    throws RuntimeServiceException, RequestNotFoundException
  {
    try
    {
      executePreparedStatement(conn, stmtHelper);
    }
    catch(Exception e)
    { onExceptionRSE2(e); }
  }

  public void executePreparedStatementRSE(RuntimeServiceHandle rsh,
                                          RtsSqlStmtHelper stmtHelper)
    throws RuntimeServiceException
  {
    // The handle is attached to the helper before execution starts, so it is available throughout
    // the statement's callbacks.
    stmtHelper.setRuntimeServiceHandle(rsh);
    executePreparedStatementRSE(connection(rsh), stmtHelper);
  }

  public void executePreparedStatementRSE2(RuntimeServiceHandle rsh,
                                           RtsSqlStmtHelper stmtHelper)
    throws RuntimeServiceException, RequestNotFoundException
  {
    stmtHelper.setRuntimeServiceHandle(rsh);
    executePreparedStatementRSE2(connection(rsh), stmtHelper);
  }

  public void executePreparedStatementECE(Connection conn,
                                          RtsSqlStmtHelper stmtHelper)
    throws EssCoreException
  {
    try
    {
      executePreparedStatement(conn, stmtHelper);
    }
    catch(Exception e)
    { onExceptionECE(e); }
  }

  public void executePreparedStatementECE(RuntimeServiceHandle rsh,
                                          RtsSqlStmtHelper stmtHelper)
    throws EssCoreException
  {
    stmtHelper.setRuntimeServiceHandle(rsh);
    executePreparedStatementECE(connection(rsh), stmtHelper);
  }

  //===========================================================================
  //= PROTECTED INSTANCE METHODS
  //===========================================================================

  protected void onExceptionRSE(Exception exc)
    throws RuntimeServiceException
  {
    // Checked in order. A RuntimeServiceException is rethrown as is. An EssCoreException is handed
    // to InternalUtils for conversion. Anything else, or an EssCoreException whose conversion
    // returns, gets wrapped by the last line.
    if(RuntimeServiceException.class.isInstance(exc))
    { throw (RuntimeServiceException) exc; }
    if(EssCoreException.class.isInstance(exc))
    { InternalUtils.throwRuntimeServiceException((EssCoreException) exc); }
    throw new RuntimeServiceException(exc);
  }

  protected void onExceptionRSE2(Exception exc)
    throws RuntimeServiceException, RequestNotFoundException
  {
    // RequestNotFoundException is tested first so it is not wrapped; all other exceptions follow
    // the RSE rules.
    if(RequestNotFoundException.class.isInstance(exc))
    { throw (RequestNotFoundException) exc; }
    onExceptionRSE(exc);
  }

  protected void onExceptionECE(Exception exc)
    throws EssCoreException
  {
    // Mirrors onExceptionRSE with the two exception types swapped.
    if(EssCoreException.class.isInstance(exc))
    { throw (EssCoreException) exc; }
    if(RuntimeServiceException.class.isInstance(exc))
    { InternalUtils.throwEssCoreException((RuntimeServiceException) exc); }
    throw new EssCoreException(exc);
  }

  protected Connection connection(RuntimeServiceHandle rsh)
  {
    // A null handle gives a null connection. Any other handle must be a HandleImpl, or the cast
    // throws ClassCastException.
    if(null == rsh)
    { return null; }
    return ((HandleImpl) rsh).getConnection();
  }

  protected void traceStatementInfo(RtsSqlStmtHelper stmtHelper)
  {
    // The statement text is traced only when the helper allows it and the chosen tracer is at
    // FINEST.
    if(stmtHelper.allowTraceStmtInfo())
    {
      EssTracer tracer = tracer(stmtHelper);
      if(tracer.isLoggable(Level.FINEST))
      {
        SqlStmtInfo sqlInfo = stmtHelper.getSqlStmtInfo();
        tracer.logp(Level.FINEST,
                    trcClassName(stmtHelper), trcMethodName(stmtHelper),
                    sqlInfo.toTraceString());
      }
    }
  }

  protected void traceSQLException(SQLException sqle, RtsSqlStmtHelper stmtHelper)
  {
    EssTracer tracer = tracer(stmtHelper);
    // The failed statement's text is logged only when a tracer exists at FINE. The exception
    // itself is always passed on to RtsUtil below, even when the tracer is null.
    if((null != tracer) && tracer.isLoggable(Level.FINE))
    {
      tracer.logp(Level.FINE,
                  trcClassName(stmtHelper), trcMethodName(stmtHelper),
                  "Failed Statement: " + stmtHelper.getSqlStmtInfo().toTraceString());
    }

    traceSQLException(tracer(stmtHelper), sqle,
                      trcClassName(stmtHelper), trcMethodName(stmtHelper));
  }

  protected void traceSQLException(EssTracer tracer, SQLException sqle, 
                                   String trcClassName, String trcMethodName)
  { RtsUtil.traceSQLException(tracer, Level.FINE,
                              trcClassName, trcMethodName,
                              sqle, null, true); }

  protected String trcClassName(RtsSqlStmtHelper stmtHelper)
  {
    // The helper's class name takes precedence; the executor's own name is used only when the
    // helper returns null.
    if(null != stmtHelper.trcClassName())
    { return stmtHelper.trcClassName(); }
    return m_trcClassName;
  }

  protected String trcMethodName(RtsSqlStmtHelper stmtHelper)
  {
    return stmtHelper.trcMethodName();
  }


  protected EssTracer tracer(RtsSqlStmtHelper stmtHelper)
  {
    // A tracer supplied by the helper overrides this executor's tracer for that statement's trace
    // output.
    if (stmtHelper.getOverrideTracer() != null) {
      return stmtHelper.getOverrideTracer();
    }
    return tracer(); 
  }
}
