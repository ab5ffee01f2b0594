package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.ParameterDetail;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.util.Utils;

/**
 * Stores and queries READ-ONLY markers for request properties in the request_constraint table,
 * keyed by request id, property name and scope.
 */
class RtsRequestConstraint
        extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsRequestConstraint.class.getName();
  private static final String TRC_LOGGER_NAME =  RtsRequestConstraint.class.getName();

  private static final String INSERT_REQUEST_CONSTRAINT =
          "INSERT INTO request_constraint (requestid, name, scope, partition_time) VALUES (?,?,?,?)";

  private static final String DELETE_REQUEST_CONSTRAINT =
          "DELETE FROM request_constraint WHERE requestid = ? AND name = ? AND scope = ?";

  private static final String REQUEST_CONSTRAINT_EXIST =
          "SELECT requestid FROM request_constraint WHERE requestid = ? AND name = ? AND scope = ?";

  private static final String SELECT_REQUEST_CONSTRAINTS_FOR_SCOPE =
          "SELECT name FROM request_constraint WHERE requestid = ? AND scope = ?";


  public RtsRequestConstraint(RtsHelper rtsHelper)
  {
    super(rtsHelper);

    // Configure for trace.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);

    // Construct the SQL Executor, using the same tracer.
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }


  /**
   * Persist a property as READ-ONLY.
   */
  void
  addRequestConstraint(final RuntimeServiceHandle rsh,
                       long requestId, final String propName,
                       String propScope, Calendar partitionTime)
          throws RuntimeServiceException
  {
    final String methodName = "addRequestConstraint";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Trace method entry
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);    // Trace buffer
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId)).
              append(", name=").append(propName).
              append(", scope=").append(propScope);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Convert Calendar to Timestamp for initial as well as updated value.
    Timestamp partitionTimeTS   = RtsUtil.calendarToTimestamp(partitionTime);

    SqlStmtInfo sqlInfo =
            new SqlStmtInfo( INSERT_REQUEST_CONSTRAINT );

    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Bind order must follow the placeholder order in INSERT_REQUEST_CONSTRAINT.
    bindList.addLong(requestId);        // 1. requestid
    bindList.addString(propName);        // 2. name
    bindList.addString(propScope);       // 3. scope
    bindList.addTimestamp(partitionTimeTS, sqlReferenceCalendar());    // 4. partition_time

    // Maintain this SqlStmtHelper as an anonymous inner class, since it is
    // scoped to the method and constitutes a single-use.
    RtsSqlStmtHelper<Integer> stmtHelper = new RtsSqlStmtHelperRSE<Integer>( sqlInfo, methodName )
    {
      @Override // [from RtsSqlStmtHelperRSE]
      protected String
      getExceptionMessage(SQLException sqle)
      {
        return(essMessages().exmRtsPersistParamRdOnly(propName));
      }

      // A failed insert marks the whole transaction for rollback before rethrowing, so partial
      // work in the same transaction is not committed.
      @Override // [from RtsSqlStmtHelperRSE]
      protected void
      onSQLException(SQLException sqle) throws RuntimeServiceException
      {
        setRollbackOnly(rsh);
        throwRuntimeService(sqle);
      }
    };

    // Execute the constructed statement
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // Trace method exit
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);    // Trace buffer
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId)).
              append(", name=").append(propName).
              append(", scope=").append(propScope);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

  } // addRequestConstraint


  /**
   * Delete the corresponding READ-ONLY request constraint from the database.
   * No exception is thrown, even if the constraint doesn't exist.
   */
  void
  removeRequestConstraint(final RuntimeServiceHandle rsh,
                          long requestId,
                          ParameterDetail paramDetail)
          throws RuntimeServiceException
  {
    // The return value is unused.
    paramDetail.getParameterInfo();

    String propName    = paramDetail.getPropName();
    String propScope   = paramDetail.getPropScope();

    // "-1" is the scope value used when none is given; the read queries below always look up "-1",
    // so a constraint stored under another scope is not seen by them.
    if( null == propScope )
    {
      propScope = "-1";
    }

    removeRequestConstraint(rsh, requestId, propName, propScope);
  } // removeRequestConstraint


  // ----------------------------------------------------------------

  /**
   * Delete the corresponding READ-ONLY request constraint from the database.
   * No exception is thrown, even if the constraint doesn't exist.
   */
  private void
  removeRequestConstraint(final RuntimeServiceHandle rsh, long requestId, final String propName, final String propScope)
          throws RuntimeServiceException
  {
    final String methodName = "removeRequestConstraint";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Trace method entry
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);    // Trace buffer
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId)).
              append(", name=").append(propName).
              append(", scope=").append(propScope);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    SqlStmtInfo sqlInfo =
            new SqlStmtInfo( DELETE_REQUEST_CONSTRAINT );

    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addLong(requestId);        // 1. requestid
    bindList.addString(propName);        // 2. name
    // 3. scope
    bindList.addString(propScope);

    // Maintain this SqlStmtHelper as an anonymous inner class, since it is
    // scoped to the method and constitutes a single-use.
    RtsSqlStmtHelper<Integer> stmtHelper = new RtsSqlStmtHelperRSE<Integer>( sqlInfo, methodName )
    {
      // Save the update count as the statement's class-instance defined result
      // for access by the invoking method.
      @Override // [from RtsSqlStmtHelperRSE]
      protected void
      processUpdateResult(int updateCount)
      {
        setResult(updateCount);
      }

      @Override // [from RtsSqlStmtHelperRSE]
      protected String
      getExceptionMessage(SQLException sqle)
      {
        return(essMessages().exmMchRemoveRdOnlyErr(requestId, propName));
      }

      // Mark the transaction for rollback and rethrow.
      @Override // [from RtsSqlStmtHelperRSE]
      protected void
      onSQLException(SQLException sqle) throws RuntimeServiceException
      {
        setRollbackOnly(rsh);
        throwRuntimeService(sqle);
      }
    };

    // Execute the constructed statement
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    int numDeleted = stmtHelper.getResult();
    // Trace method exit
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);    // Trace buffer
      sbtr.append("deleted=").append(numDeleted > 0).
              append(", reqId=").append(Utils.reqIdStr(requestId)).
              append(", name=").append(propName).
              append(", scope=").append(propScope);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  } // removeRequestConstraint


  /**
   * Check whether the specified propName is marked READ-ONLY
   * for the request.
   */
  boolean
  isReadOnlyConstraint(RuntimeServiceHandle rsh, long requestId, String propName)
          throws RuntimeServiceException
  {
    // The trace method name differs from the Java method name; trace searches must use this
    // string.
    final String methodName = "checkReadOnlyConstraint";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Only the "-1" scope is checked.
    String scope = "-1";

    // Build the SQL statement
    SqlStmtInfo sqlInfo =
            new SqlStmtInfo( REQUEST_CONSTRAINT_EXIST );

    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addLong(requestId);     // requestid
    bindList.addString(propName);     // name
    bindList.addString(scope);         // scope

    // This SqlStmtHelper understands and acts on the result from
    // executeQuery, so it works a little differently from the one
    // above which was constructed for executeUpdate.
    RtsSqlStmtHelper<Boolean> stmtHelper = new RtsSqlStmtHelperRSE<Boolean>( sqlInfo, methodName )
    {
      // Determine whether any rows were returned.
      @Override // [from RtsSqlStmtHelperRSE]
      protected void
      processQueryResult(ResultSet rset)  throws SQLException
      {
        // True if at least one matching row exists; the row contents are not read.
        setResult(rset.next());
      }

      @Override // [from RtsSqlStmtHelperRSE]
      protected String
      getExceptionMessage(SQLException sqle)
      {
        return(essMessages().exmRtsAccessReqParamErr(requestId, propName));
      }

    };

    // Execute the constructed statement
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    boolean readOnly = stmtHelper.getResult();

    // Trace method exit
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);    // Trace buffer
      sbtr.append("readOnly=").append(readOnly).
              append(", request=").append(Utils.reqIdStr(requestId)).
              append(", name=").append(propName).
              append(", scope=").append(scope);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return( readOnly );
  } // isReadOnlyConstraint


  // ---------------------------------------------------------------

  /**
   * Return the set of all the READ-ONLY property names for the specified request id.
   */
  Set<String>
  getReadOnlyPropertyNames(RuntimeServiceHandle rsh, long requestId)
          throws RuntimeServiceException
  {
    final String methodName = "getReadOnlyPropertyNames";
    boolean logEnterExit = isTraceable(Level.FINER);

    String scope = "-1";

    // Construct statement
    SqlStmtInfo sqlInfo =
            new SqlStmtInfo( SELECT_REQUEST_CONSTRAINTS_FOR_SCOPE );

    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addLong(requestId);     // requestid
    bindList.addString(scope);         // scope

    // This SqlStmtHelper understands and acts on the result from executeQuery,
    // so it is constructed from RtsSqlStmtHelperRSE and also needs to override
    // processQueryResult in order to return the set.  The set is created lazily --
    // if nothing is collected, what we need to return is a null set pointer,
    // not an empty set.
    RtsSqlStmtHelper<Set<String>> stmtHelper =
            new RtsSqlStmtHelperRSE<Set<String>>( sqlInfo, methodName )
            {
              // Extract result values and create propName Set.
              @Override // [from RtsSqlStmtHelperRSE]
              protected void
              processQueryResult(ResultSet rset)
                      throws SQLException
              {
                // Stays null when no rows match, so callers get null rather than an empty set and
                // must check for it.
                Set<String> list = null;
                while( rset.next() )
                {
                  if( null == list )
                  {
                    list = new HashSet<String>();
                  }
                  // A HashSet drops duplicate names if the same name appears more than once.
                  list.add( rset.getString(1) );
                }
                setResult(list);    // save it for return from getResult
              }

              @Override // [from RtsSqlStmtHelperRSE]
              protected String
              getExceptionMessage(SQLException sqle)
              {
                return(essMessages().exmRtsAccessRequestErr(requestId));
              }
            };

    // Execute the SQL
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    Set<String> list = stmtHelper.getResult();

    // Trace method exit
    if( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);    // Trace buffer
      // Null counts as zero items in the trace.
      sbtr.append("numItems=").append(null == list ? 0 : list.size()).
              append(", request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return(list);
  } // getReadOnlyPropertyNames
} // class RtsRequestConstraint
