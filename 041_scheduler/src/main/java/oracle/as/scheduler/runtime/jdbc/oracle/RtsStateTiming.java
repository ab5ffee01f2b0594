package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.RtsSqlStmtHelperRSE;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Oracle specific functionality related to retrieval of
 * state timing information from the job history table
 * for a set of job definitions.
 *
 */
class RtsStateTiming extends oracle.as.scheduler.runtime.jdbc.RtsStateTiming
{
  /*======================================
   * STATIC FIELDS
   *======================================
   */

  private static final String TRC_CLASS_NAME =
      RtsStateTiming.class.getName();

  // Construct all SQL statements based on this query
  private static final String OUTER_QUERY_P1 =
      "SELECT state, definition, statechangetime, requestid FROM ";

  /**
   * Only the row whose requestid equals the oldest_reqid computed for its partition survives, so
   * each partition yields exactly one row: the oldest request to enter that state.
   */
  private static final String OUTER_QUERY_P2_BY_STATE =
      " WHERE requestid = oldest_reqid ORDER BY state";
  /**
   * Ordering by definition first groups the per-definition rows from Select B ahead of state, so
   * callers can walk results definition by definition.
   */
  private static final String OUTER_QUERY_P2_BY_DEFN_STATE =
      " WHERE requestid = oldest_reqid ORDER BY definition, state";

  // Inner select will be A, B or a union of both.

  // Select A : partitions by state.
  private static final String SELECT_A_P1 =
      "(SELECT state, definition, statechangetime, requestid, "
      + "FIRST_VALUE(requestid) OVER "
      + "(PARTITION BY state ORDER BY statechangetime, submission, requestid) oldest_reqid "
      + "FROM request_history WHERE ";

  /**
   * Closes the parenthesis opened in SELECT_A_P1; the where conditions appended between the two
   * parts must not close it themselves.
   */
  private static final String SELECT_A_P2 = ")";

  // Select B : partitions by definition and state.
  private static final String SELECT_B_P1 =
      "(SELECT state, definition, statechangetime, requestid, "
      + "FIRST_VALUE(requestid) OVER "
      + "(PARTITION BY definition, state ORDER BY statechangetime, submission, requestid) oldest_reqid "
      + "FROM request_history WHERE ";

  /**
   * Closes the parenthesis opened in SELECT_B_P1, mirroring SELECT_A_P2.
   */
  private static final String SELECT_B_P2 = ")";

  /*======================================
   * CONSTRUCTORS
   *======================================
   */

  RtsStateTiming( RtsHelper rtsHelper )
  {
    // All query execution plumbing, helpers and messages come from the generic superclass; this
    // class supplies only the Oracle SQL text.
    super( rtsHelper );
  }


  /*======================================
   * INSTANCE METHODS
   *======================================
   */
  @Override
  protected List<StateTiming> getStateTiming_NoDefinitions(
                                      RuntimeServiceHandle rsh,
                                      Set<State>           states,
                                      List<String>         jobDefinitions,
                                      String               environment,
                                      boolean              includeJobSet)
                              throws RuntimeServiceException
  {
    // The method name is passed into the statement helper and result extraction, where it labels
    // diagnostics for this path.
    final String methodName = "getStateTiming_NoDefinitions";  //NOI18N

    // Construct the SQL statement, bindList and expected result info.
    SqlStmtInfo sqlInfo = sqlInfo_NoDefinitions( states, jobDefinitions,
                                                 environment, includeJobSet );

    // Execute the query and process the result
    boolean checkDefn = false;
    // The result list holds only non-null rows; rows the extractor rejects are dropped during
    // fetching.
    List<ResultData> rdList =
        executeQuery( rsh, sqlInfo, methodName);

    // Results are shaped against the requested states and definitions, so states with no matching
    // row can still be accounted for there.
    return prepareResults( rdList, states, jobDefinitions);
  }

  /**
   * Definition-aware variant: the SQL is a union of per-definition rows and overall per-state
   * rows, ordered by definition then state.
   */
  @Override
  protected List<StateTiming> getStateTiming_Definitions(
                                      RuntimeServiceHandle rsh,
                                      Set<State>           states,
                                      List<String>         jobDefinitions,
                                      String               environment,
                                      boolean              includeJobSet)
                              throws RuntimeServiceException
  {
    // Used to label diagnostics raised while executing and extracting this query.
    final String methodName = "getStateTiming_Definitions";  //NOI18N

    // Construct the SQL statement, bindList and expected result info.
    SqlStmtInfo sqlInfo =
        sqlInfo_Definitions( states, jobDefinitions, environment, includeJobSet );

    // Execute the query and process the result
    boolean checkDefn = false;
    // Same execution path as the no-definitions case; only the SQL text and bind list differ.
    List<ResultData> rdList =
        executeQuery( rsh, sqlInfo, methodName);

    // The rows arrive ordered by definition, then state, per OUTER_QUERY_P2_BY_DEFN_STATE.
    return prepareResults( rdList, states, jobDefinitions);
  }


  /**
   * Runs the prepared statement and collects one ResultData per usable row; the returned list is
   * empty, not null, when no rows match, since processQueryResult always sets a fresh list.
   */
  private List<ResultData> executeQuery( RuntimeServiceHandle rsh,
                                         SqlStmtInfo sqlInfo,
                                         String      methodName )
                              throws RuntimeServiceException
  {
    // Execute the query and process the result set.
    RtsSqlStmtHelperRSE<List<ResultData>> stmtHelper =
        new RtsSqlStmtHelperRSE<List<ResultData>>( sqlInfo, methodName )
    {
      // Invoked by the executor with the open result set; the list is built fully before being
      // published via setResult.
      @Override
      protected void processQueryResult(ResultSet rset)
           throws SQLException,
                  RuntimeServiceException
      {
        ArrayList<ResultData>  list =  new ArrayList<ResultData>();
        while (rset.next())
        {
          // extractResultData may return null for a row, which is skipped rather than stored.
          ResultData rd = RtsStateTiming.this.extractResultData( rset, methodName);
          if (null != rd)
            list.add(rd);
        }
        setResult( list );
      }
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        // Any SQLException during execution is reported with the summary-data retrieval message.
        return RtsStateTiming.this.essMessages().exmRtsRetrieveSummaryData(sqle);
      }
    };

    // Execute the query
    sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper );

    // Return the result which is a List<ResultData>.
    return stmtHelper.getResult();
  }


  /**
   * Kind 0 where conditions are used here, and results are partitioned by state only, ignoring
   * definition.
   */
  private SqlStmtInfo sqlInfo_NoDefinitions( Set<State>   states,
                                             List<String> jobDefinitions,
                                             String       environment,
                                             boolean      includeJobSet )
                               throws RuntimeServiceException
  {
    // Need to build up the following query, dependent on the filters:
    //
    //  outer query on inner query
    //   (SELECT .....  FROM (SELECT  FIRST_VALUE(...)  FROM request_history
    //    WHERE <filters>) WHERE ..)
    //
    // Result data will not be partitioned by job definition.

    // Create SqlStmtInfo object.
    StringBuilder sbStmt = new StringBuilder(750);
    // Bind parameters must be added in the same order their placeholders appear in the SQL text.
    SqlBindList bindList   = new SqlBindList();
    SqlStmtInfo sqlInfo  = new SqlStmtInfo(sbStmt,bindList);

    // Build up outer query.
    sbStmt.append( OUTER_QUERY_P1 );

    // Build up inner query. Start by getting the metadata containing the desired where clause that contains
    // the bind parameters. This metadata will be used to complete the construction of the SELECT A statememt.
    SqlStmtInfo tmpSqlInfo = sqlInfo_BaseWhereConditions( null, 0, states, jobDefinitions,
                                                          environment, includeJobSet );

    // Build up Select A
    sbStmt.append( SELECT_A_P1 );
    // The where clause text and its binds are copied together so placeholder positions stay
    // aligned with the bind list.
    sbStmt.append( tmpSqlInfo.getSqlString() );
    bindList.add(  tmpSqlInfo.getSqlBindList() );
    sbStmt.append( SELECT_A_P2 );

    // Attach the final part of the outer query.
    sbStmt.append( OUTER_QUERY_P2_BY_STATE );

    // The statement reads: OUTER_QUERY_P1 + (Select A with kind 0 filters) +
    // OUTER_QUERY_P2_BY_STATE.
    return sqlInfo;
  }

  /**
   * Builds a union of Select B with kind 1 filters and Select A with kind 2 filters; binds are
   * added B first, then A, matching their text order.
   */
  private SqlStmtInfo sqlInfo_Definitions( Set<State>   states,
                                           List<String> jobDefinitions,
                                           String       environment,
                                           boolean      includeJobSet )
                               throws RuntimeServiceException
  {
    // Need to build up the following query, dependent on the filters:
    //
    //  outer query on a union of two inner queries
    //   (SELECT .....  FROM ((SELECT  FIRST_VALUE(...)  FROM request_history
    //    WHERE <filters>) UNION (SELECT ...)) WHERE ..)
    //
    // Result data is ordered by job definition and state.

    // Create SqlStmtInfo object
    SqlBindList  bindList  = new SqlBindList();
    StringBuilder sbStmt = new StringBuilder(750);
    SqlStmtInfo sqlInfo  = new SqlStmtInfo(sbStmt,bindList);

    // Build up outer query.
    sbStmt.append( OUTER_QUERY_P1 );

    // Opens the parenthesis wrapping the whole UNION so the outer query sees it as one inline
    // view; closed after the second branch.
    sbStmt.append( "(" );
    // First part of the union, using where conditions of kind 1.
    SqlStmtInfo tmpSqlInfo = sqlInfo_BaseWhereConditions( null, 1, states, jobDefinitions,
                                                          environment, includeJobSet );
    // Build Select B
    sbStmt.append( SELECT_B_P1 );
    // Kind 1 where text goes inside Select B, partitioned by definition and state.
    sbStmt.append( tmpSqlInfo.getSqlString() );
    bindList.add(  tmpSqlInfo.getSqlBindList() );
    sbStmt.append( SELECT_B_P2 );

    // Build up the union
    sbStmt.append( " UNION ");

    // Second part of the union, using where conditions of kind 2.
    tmpSqlInfo = sqlInfo_BaseWhereConditions( null, 2, states, jobDefinitions,
                                              environment, includeJobSet );
    // UNION A
    sbStmt.append( SELECT_A_P1 );
    // Kind 2 where text goes inside Select A, partitioned by state only; its binds follow the kind
    // 1 binds.
    sbStmt.append( tmpSqlInfo.getSqlString() );
    bindList.add(  tmpSqlInfo.getSqlBindList() );
    sbStmt.append( SELECT_A_P2 );
    // Closes the parenthesis opened before Select B, ending the UNION inline view.
    sbStmt.append( ")" );

    // Attach the final part of the outer query.
    sbStmt.append( OUTER_QUERY_P2_BY_DEFN_STATE );

    return sqlInfo;
  }

}
