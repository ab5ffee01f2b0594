package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * JobCompletedRequests query, for the Oracle database.
 */
class RtsQueryJobCompletedRequests
      extends oracle.as.scheduler.runtime.jdbc.RtsQueryJobCompletedRequests
{
  private static final String TRC_CLASS_NAME = RtsQueryJobCompletedRequests.class.getName();
  
  // Oracle version of the select clause.
  private static final String QUERY_SELECT =
    "SELECT B.definition, B.defn_count, A.state, A.state_count, " +
    "B.total_elapsed * 1000, B.avg_elapsed * 1000, " +
    "B.min_elapsed * 1000, B.max_elapsed * 1000, " +
    "c.requestid, c.last_runtime, c.application, c.j2ee_application ";
  
  /**
   * These are 1-based JDBC positions of the c.* columns in QUERY_SELECT, and they must follow that
   * column order.
   */
  private static int RSIDX_LASTRUN_REQUESTID = 9;
  private static int RSIDX_LASTRUN_TIME = 10;
  private static int RSIDX_LASTRUN_APPLICATION = 11;
  private static int RSIDX_LASTRUN_DEPLOYED_APPLICATION = 12;
  
  /**
   * For each definition, last_runtime is the latest processend. C3 keeps the rows ending at that
   * time, and first_value picks one requestid among ties. C1 then supplies that request's
   * application fields.
   */
  private static final String SELECT_C_BEGIN =
     "(SELECT C1.requestid, C1.definition, C1.application, C1.j2ee_application, "+
     "C2.last_runtime " +
     "FROM request_history C1, " +
     "(SELECT distinct  first_value(requestid) over (partition by definition) as last_reqid, " +
     "definition, last_runtime " +
     "FROM (SELECT requestid, definition, processend, " +
     "max(processend) over (partition by definition) last_runtime " +
     "FROM request_history " +
     "WHERE ";
     
  private static final String SELECT_C_END = 
     " ORDER BY definition, requestid) C3 " + 
     "WHERE processend=last_runtime) C2 " +
     "WHERE C1.requestid = C2.last_reqid ORDER BY definition) C";
  
  // Builds the "C" view: the most recently run request of each definition,
  // restricted by the given where conditions.
  private SqlStmtInfo buildSelect_C(SqlStmtInfo whereClause)
  {
    StringBuilder sb = new StringBuilder(200);
    SqlBindList bindList = new SqlBindList();

    sb.append(SELECT_C_BEGIN);
    sb.append(whereClause.getSqlString());
    sb.append(SELECT_C_END);

    // The where binds are added here once for this view. A and B add the same binds again, so bind
    // order must follow the order in which the views are appended.
    sqlAddBindParam(bindList, whereClause.getSqlBindList());
    return new SqlStmtInfo(sb, bindList);
  }
  
  RtsQueryJobCompletedRequests(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
  
  /**
   * Builds a SQL statement which selects the necessary information from
   * a RuntimeServiceHandle query.  This includes:
   * 1) definition name
   * 2) request count for the definition
   * 3) request state
   * 4) request count for the state
   * 5) total runtime
   * 6) average runtime
   * 7) minimum runtime
   * 8) maximum runtime
   * 9) requestID for the most recently run request
   * 10) last runtime value for the most recently run request
   * 11) application and deployed application of the most recently run request
   * 
   * Runtimes are reported in milliseconds.
   */
  @Override
  protected SqlStmtInfo buildQueryStatement()
    throws RuntimeServiceException
  {  
    StringBuilder sb = new StringBuilder(1000);
    SqlBindList bindList = new SqlBindList();
    
    // Build the select for the common where conditions.
    SqlStmtInfo innerWhere = sqlInfo_BaseWhereConditions();
    
    // Build the select statements for the "A", "B" and "C" views.
    SqlStmtInfo selectA = buildSelect_A(innerWhere);
    SqlStmtInfo selectB = buildSelect_B(innerWhere);
    SqlStmtInfo selectC = buildSelect_C(innerWhere);
    
    sb.append(QUERY_SELECT);
    sb.append(" FROM ");

    sb.append(selectA.getSqlString());
    sqlAddBindParam(bindList, selectA.getSqlBindList());
    
    sb.append(" INNER JOIN ");
    
    sb.append(selectB.getSqlString());
    sqlAddBindParam(bindList, selectB.getSqlBindList());
    
    sb.append(" ON A.definition = B.definition");
    
    // This is an outer join, so definitions without a last-run row still appear, with null C
    // columns. Reading the request ID there gives 0.
    sb.append(" LEFT OUTER JOIN ");
    
    sb.append(selectC.getSqlString());
    sqlAddBindParam(bindList, selectC.getSqlBindList());
    
    sb.append(" ON B.definition = C.definition");
    
    // The order-by clause is:
    // definition runcount (descending) then definition name (ascending)
    sb.append(" ORDER BY B.defn_count desc, B.definition");
    
    return new SqlStmtInfo(sb, bindList);    
  }
  
  @Override
  protected LastRunData extractLastRunData(ResultSet resultSet, String definition)
    throws RuntimeServiceException, SQLException
  {
    long requestId = resultSet.getLong(RSIDX_LASTRUN_REQUESTID);
    String application = resultSet.getString(RSIDX_LASTRUN_APPLICATION);
    String deployedApp = resultSet.getString(RSIDX_LASTRUN_DEPLOYED_APPLICATION);
    
    // The timestamp is read using the reference calendar, so the conversion from the database time
    // matches the way times are stored.
    Timestamp ts =
        resultSet.getTimestamp(RSIDX_LASTRUN_TIME, sqlReferenceCalendar());
    Calendar lastRunTime = RtsUtil.timestampToCalendar(ts);

    return new LastRunData(requestId, definition, application, deployedApp, lastRunTime);
  }

}
