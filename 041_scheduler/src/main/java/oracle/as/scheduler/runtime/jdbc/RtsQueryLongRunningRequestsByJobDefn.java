package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * RTS query for long running requests by job definition.
 *
 * This RTS query is used to retrieve a map of unique job definitions and elapsed time (in milliseconds)
 * of all the jobs with derived state 'Running'.
 */
public class RtsQueryLongRunningRequestsByJobDefn extends RtsMBeanQuery
{
  private static final String               TRC_CLASS_NAME  =
                                                RtsQueryLongRunningRequestsByJobDefn.class.getName();
  private static final String          TRC_LOGGER_NAME =
                                                RtsQueryLongRunningRequestsByJobDefn.class.getName();

  //  This strings is to specify the name of the job definitions which will be part of 
  //  'Others'. This string will be used in total elapsed time map internally.
  public static final String          OTHERS  = "Others";
  //  This string is used to identify job definition in search conf.
  public static final String          JOB_DEFN_PREFIX = "JobDefinition:/";   

  private String                      m_processor = null;
  private List<String>                 m_jobDefnsList = null;
  
  private Map<String,Long>            returnedMap = null;
  private Map<String,Long>            resultMap = null;

  /**
   * The static portion of the SELECT query for this RTS query is broken
   * into two blocks, so that the elapsed time expressions can be
   * appended between them.
   */
  private static final String         QUERY_STMT_PART1_BEGIN =
                                            "SELECT DISTINCT " +
                                            "DEFINITION, " +
                                            //  MAX() to take the longest elapsed run time.
                                            "MAX( "               +
                                              "(CASE WHEN PROCESSEND IS NOT NULL THEN ";
  private static final String         QUERY_STMT_PART1_END =
                                              " END) * 1000) ELAPSED_IN_MS " +
                                            " FROM request_history";

  private SqlStmtInfo                       m_queryStmtPart1     = null;
  
  private static final String         QUERY_STMT_PART2 =
                                            " GROUP BY DEFINITION ORDER BY ELAPSED_IN_MS DESC";
 
  /**
   * Built once and cached; later calls reuse the same statement text and bind list.
   */
  private SqlStmtInfo
  buildQueryStmtPart1
  ()
  throws RuntimeServiceException
  {
    if (null == m_queryStmtPart1)
    {
      StringBuilder sb = new StringBuilder(200);
      SqlStmtInfo sqlInfo = new SqlStmtInfo(sb);
      
      sb.append(QUERY_STMT_PART1_BEGIN);

      appendElapsedProcessTime(sb);

      sb.append(" ELSE ");

      // The ELSE branch measures seconds from process start to now for requests that have not
      // ended.
      appendSecondsBetweenClause(sqlInfo,
                             RtsUtil.TimestampField.CurrentTime,
                             RtsUtil.TimestampField.ProcessStart);

      sb.append(QUERY_STMT_PART1_END);
    
      m_queryStmtPart1 = sqlInfo;
    } // if (null == m_queryStmtPart1)

    return m_queryStmtPart1;
  } // buildQueryStmtPart1()


  public
  RtsQueryLongRunningRequestsByJobDefn
  (
    RtsHelper rtsHelper
  )
  {
    super(rtsHelper, TRC_CLASS_NAME);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    tracer.useIsLoggableCache(true);
    this.useTracer(tracer);
    returnedMap = new Hashtable<String,Long>();
    resultMap = new Hashtable<String,Long>();
  }

  /**
   * The maps are instance fields that are never cleared, so each instance should run this only
   * once or old rows carry over.
   */
  Map<String,Long> performQuery( RuntimeServiceHandle handle,
                                           String            processor,
                                           List<String> jobDefns )
    throws
      RuntimeServiceException
  {
    setParameters(processor, jobDefns);

    performQuery(handle);
    prepareResults();
    return getResultantMap();
  }

  private void prepareResults()
  {
    //  Check if the input list is not null and has at least one element
    //  in it. Else simply return.
    if ( m_jobDefnsList != null && m_jobDefnsList.size() > 0 )
    {
      // Caller names are normalised to the prefixed form so they match the DEFINITION values the
      // query returns.
      for ( String jobDefnStr : m_jobDefnsList )
      {
        //  If job definition does not start with the way its identified by the
        //  search conf, add the prefix.
        if (!jobDefnStr.startsWith( JOB_DEFN_PREFIX ))
          jobDefnStr = JOB_DEFN_PREFIX + jobDefnStr;

        //  The map will contain only unique job definition and its maximum elapsed time.
        //  If the same pair is getting entered in the map, it gets entered just once,
        //  but the elapsed time value may get overwritten.
        if ( returnedMap.containsKey( jobDefnStr ) )
        {
          // Matched entries are moved out of returnedMap, so what stays there belongs only to
          // Others.
          resultMap.put( jobDefnStr, returnedMap.get(jobDefnStr) );
          //  since this job definition is available in the input string as well as resulted
          //  from the query, we will have to use this information as a selected one.
          //  Remove this entry from the map which was returned with result set.
          returnedMap.remove(jobDefnStr);
        }
      }
    }
    //  Add the job definition name "Others" . For the value of it, search in the return
    //  map and take the max of its values that tells about the elapsed time.
    //  Also add for other cases too, if no selected map is available.
    if ( returnedMap.size() > 0 )
      resultMap.put( OTHERS, Collections.max( returnedMap.values() ) );
  }

  private Map<String,Long> getResultantMap()
  {
    return resultMap;
  }
  
  /**
   * Setup the parameters for the query.
   *
   * Note there is no State parameter; state is RUNNING
   */
  void setParameters( String        processor, List<String> jobDefns )
  {
    m_processor = processor;
    m_jobDefnsList = jobDefns;
  } // setParameters(...)

  /**
   * Constructs the WHERE clause for this RTS query.
   */
  private SqlStmtInfo
  buildWhereClause ()
  throws  RuntimeServiceException
  {
    SqlBindList bindList = new SqlBindList();
    StringBuilder sb = new StringBuilder(500);
    //
    // Build the WHERE clause
    //
    sb.append("(groupname = ?)");
    sqlAddBindParam(bindList,
                    getIsolationGroup(),
                    SqlBindParameter.SetMethod.String);
    
    sb.append(" AND ");
    
    sb.append("(processgroup = ?)");
    sqlAddBindParam(bindList,
                    getProcessGroup(),
                    SqlBindParameter.SetMethod.String);
    
    sb.append(" AND ");
    
    // running state
    sb.append("STATE = 3");
    
    // The set of request types depends on whether a processor filter is given.
    if (null != m_processor)
    {
      sb.append(" AND ");
      // request type values which would have a process etc.
      sb.append("( requesttype IN (1,3,11,8) OR (requesttype=5 and type != 'JOB_SET') )");
      sb.append(" AND ");
      sb.append("processor = ?");
      sqlAddBindParam(bindList,
                      m_processor,
                      SqlBindParameter.SetMethod.String);
    }
    else
    {
      sb.append(" AND ");
      // adding request type values like job set and job chain to support searches
      // where there is no processor specified
      sb.append("( requesttype IN (1,3,4,7,11,12) )");
    }
    
    sb.append(" AND ");
    sb.append("(deleted <> 'Y')");
    
    return new SqlStmtInfo(sb.toString(), bindList);
  } // buildWhereClause()

  /**
   * Builds the complete query statement for the RTS query.
   */
  @Override
  protected SqlStmtInfo
  buildQueryStatement
  ()
    throws  RuntimeServiceException
  {
    SqlStmtInfo whereClause = buildWhereClause();
    SqlStmtInfo queryPart1 = buildQueryStmtPart1();

    // Build the basic query string
    StringBuilder sb = new StringBuilder(1000);
    sb.append(queryPart1.getSqlString());
    sb.append(" WHERE ");
    sb.append(whereClause.getSqlString());
    sb.append(QUERY_STMT_PART2);

    SqlBindList bindList = new SqlBindList();
    // Part 1 binds are added before the WHERE binds, matching the order of their markers in the
    // SQL.
    bindList.add(queryPart1.getSqlBindList());
    bindList.add(whereClause.getSqlBindList());

    return new SqlStmtInfo(sb, bindList);
  }

  /**
   * Process a row from the returned ResultSet.
   */
  @Override
  protected boolean
  processRow
  (
    ResultSet resultSet
  )
    throws
      RuntimeServiceException,
      SQLException
  {
    final String methodName = "processRow";
    //
    // Enable processRow(...) method entry/exit tracing.
    boolean logEnterExit = false;

    String definition;
    long   elapsedTime;

    // Columns are read by position: 1 is DEFINITION and 2 is ELAPSED_IN_MS.
    definition = resultSet.getString(1);

    elapsedTime = resultSet.getLong(2);
    
    returnedMap.put(definition, elapsedTime );

    //
    // Debug Tracing: log details re returned request row to finer log level.
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(" definition=").append(definition);
      sbtr.append(" elapsedTime=").append(elapsedTime);

      // Debug Tracing: method exit message.
      this.tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    } // if (logEnterExit)
    return true;
  } // processRow()
} // public class RtsQueryLongRunningRequestsByJobDefn
