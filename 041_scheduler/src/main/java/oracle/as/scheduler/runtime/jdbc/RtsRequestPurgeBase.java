package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

public abstract class RtsRequestPurgeBase extends RtsImplBase {
  private static final String TRC_CLASS_NAME = RtsRequestPurgeBase.class.getName();

  /**
     * Database connection used by internal impl methods.
     */
  private Connection m_conn = null;

  /**
     * When true the internal impl methods obtain and free their own DB
     * connections.
     */
  private boolean m_ownsConn = true;

  protected RtsRequestPurgeBase(RtsHelper rtsHelper) {
    super(rtsHelper);
  }

  /**
     * Allows run-time services to be used on the given existing DB connection.
     * Tells these services not to obtain and close (free) their own DB
     * connections.
     *
     * @param conn
     *            A DB connection to use for DB access.
     */
  protected void useConnection(Connection conn) {
    m_conn = conn;
    // From now on establishConnection returns this connection as is and closeConnection only
    // forgets it; closing it remains the caller's job.
    m_ownsConn = false;
  }

  /**
     * Returns the current DB connection being used for DB access. This could be
     * a user-provided connection or a connection obtained by this internal impl
     * class, or null.
     *
     * @return The current DB connection, or null.
     */
  protected Connection conn() {
    return m_conn;
  }

  /**
     * Obtains a new connection if this instance manages its own connections,
     * retrying on recoverable store access errors.
     *
     * @return The current Connection to the database.
     * @throws EssCoreException
     */
  protected Connection establishConnection() throws EssCoreException {
    if (m_ownsConn) {
      // Any connection this instance already holds is closed first so it is not leaked when a new
      // one is obtained.
      closeConnection();

      // With maxAttempts of 2 the loop makes at most three tries: the first plus two retries after
      // recoverable errors. Other errors leave at once.
      final int maxAttempts = 2;
      Connection conn = null;
      int cnt = 0;

      while (null == conn) {
        try {
          conn = getDBConnection();
          m_conn = conn;
          // Ownership is set again so the following closeConnection releases this connection.
          m_ownsConn = true;
        } catch (final EssStoreAccessRecoverableException e) {
          if (++cnt > maxAttempts) {
            throw e;
          }
        }
      }
    }

    return m_conn;
  }

  /**
     * Closes the current DB connection if it is owned by this instance, and
     * clears the current connection.
     */
  protected void closeConnection() {
    if (m_ownsConn && m_conn != null) {
      closeConnLogError(m_conn);
    }
    // Cleared even when the connection is not owned, so conn() returns null after close in both
    // cases.
    m_conn = null;
  }

  /**
     * Returns a newly-obtained JDBC connection to the Ess database. The obtained
     * connection is autocommit disabled.
     *
     * The user is responsible for closing the connection after it is done.
     *
     * @return a newly-obtained JDBC connection to the Ess database.
     * @throws EssCoreException
     *             on failure to obtain connection to the Ess database.
     */
  protected Connection getDBConnection() throws EssCoreException {
    final String methodName = "getDBConnection";
    Connection conn = null;
    try {
      conn = JndiUtil.getNonXADatasource().getConnection();
      // Autocommit is off so callers control transaction boundaries, as purgeRequestDataForTable
      // does with its per-table commit.
      conn.setAutoCommit(false);
    } catch (final SQLException e) {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, e);
      // Closes a connection obtained before setAutoCommit failed, so it is not leaked; conn may
      // still be null here.
      closeConnLogError(conn);
      final String exm = essMessages().exmDbGetConnection();
      rtsUtil().throwEssCore(e, exm);
    } catch (final Throwable e) {
      if (isTraceable(Level.FINE)) {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "Failed to get connection. " + e.toString());
      }
      closeConnLogError(conn);
      final String exm = essMessages().exmDbGetConnection();
      throw new EssCoreException(exm, e);
    }
    return conn;
  }

  /**
     * Closes the given Connection through RtsUtil.
     *
     * @param conn The Connection to close.
     */
  protected void closeConnLogError(Connection conn) {
    RtsUtil.sqlCloseConnection(conn, null, tracer());
  }

  /**
     * Commits the given Connection, and throws any exception as an EssCoreException.
     *
     * @param conn The Connection to commit.
     * @param sourceClass The calling Class name
     * @param sourceMethod The calling method name
     * @throws EssCoreException
     */
  protected void commitECE(Connection conn, 
                           String sourceClass,
                           String sourceMethod) throws EssCoreException {
    // A null connection is quietly ignored rather than treated as an error.
    if (conn != null) {
      try {
        conn.commit();
      } catch (SQLException e) {
        if (null != sourceClass) {
          traceSQLException(Level.FINE, sourceClass, sourceMethod, e);
        }
        String exm = essMessages().exmDbCommitError();
        rtsUtil().throwEssCore(e, exm);
      }
    }
  }

  /**
     * Rolls back the given Connection, if not null, and logs any thrown exception
     * at INFO level.
     * 
     * @param conn The Connection to rollback.
     * @param sourceClass The calling Class name
     * @param sourceMethod The calling method name
     */
  protected void rollbackLogError(final Connection conn, String sourceClass,
                                  String sourceMethod) {
    if (conn != null) {
      try {
        // Rollback failures are logged and swallowed so they do not hide the exception that caused
        // the rollback.
        conn.rollback();
      } catch (final SQLException sqle) {
        traceSQLException(Level.FINE, sourceClass, sourceMethod, sqle);
        String exm = essMessages().exmDbRollbackError();
        essMessages().logp(Level.INFO, sourceClass, sourceMethod, sqle, exm);
      }
    }
  }

  /**
     * Helper method that executes a prepared update and throws any SQLException 
     * as an EssCoreException.
     *
     * @param conn
     *            The connection to execute against.
     * @param sqlInfo
     *            The SqlStmtInfo that defines the prepared update.
     * @param errMsg
     *            The error message to convey with the thrown EssCoreException.
     * @param sourceClass
     *            The calling Class name
     * @param sourceMethod
     *            The calling method name
     * @param traceStmt
     *            When true, log (trace) the SQL statement to be executed.
     * @return The number of rows updated.
     * @throws EssCoreException
     */
  protected int executeUpdateECE(final Connection conn, 
                                 final SqlStmtInfo sqlInfo,
                                 final String errMsg, 
                                 final String sourceClass,
                                 final String sourceMethod,
                                 final boolean traceStmt) throws EssCoreException {
    int updateCount = 0;
    try {
      updateCount = statementHelper().executeUpdate(conn, sqlInfo, tracer(),
                                                      sourceClass, sourceMethod,
                                                      traceStmt);
    } catch (SQLException e) {
      rtsUtil().throwEssCore(e, errMsg);
    }
    return updateCount;
  }

  /**
     * Calls the StatementHelper executeUpdate method.
     *
     * Helper method that executes a prepared update statement defined by the
     * given SqlStmtInfo against the given connection.
     *
     * @param conn
     *            The connection to execute against.
     * @param sqlInfo
     *            The SqlStmtInfo that defines the prepared update.
     * @param sourceClass
     *            The calling Class name
     * @param sourceMethod
     *            The calling method name
     * @param traceStmt
     *            When true, log (trace) the SQL statement to be executed.
     * @return The number of rows updated.
     * @throws SQLException
     */
  protected int executeUpdate(final Connection conn, 
                              final SqlStmtInfo sqlInfo,
                              final String sourceClass, 
                              final String sourceMethod,
                              final boolean traceStmt) throws SQLException {
    return statementHelper().executeUpdate(conn, sqlInfo, tracer(),
                                             sourceClass, sourceMethod,
                                             traceStmt);
  }

}
