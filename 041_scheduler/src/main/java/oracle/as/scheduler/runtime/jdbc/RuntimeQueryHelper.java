package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.QueryRequestsResult;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.DataSecurityContext;
import oracle.as.scheduler.security.internal.DataSecurityExecutor;
import oracle.as.scheduler.security.internal.DataSecurityPrivilege;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.SecurityFilterEvaluator;
import oracle.as.scheduler.util.SerializableEnumeration;

/**
 * Handles RTS Query routines.
 * 
 * This class is intended to be internal to the RTS implementation;
 * it is not a public API.
 */
class RuntimeQueryHelper
  extends RtsImplBase
{
  // ------------------------------------------------------------------
  // Constants
  // ------------------------------------------------------------------

  private static final String TRC_CLASS_NAME   = RuntimeQueryHelper.class.getName();
  private static final String TRC_LOGGER_NAME  = RuntimeQueryHelper.class.getName();


  // ------------------------------------------------------------------
  // Construtors
  // ------------------------------------------------------------------
  
  RuntimeQueryHelper(
    RtsHelper rtsHelper
  )
  {
    super(rtsHelper); 
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    tracer.useIsLoggableCache(true);
    super.useTracer(tracer); 
  }

  
  // ------------------------------------------------------------------
  // Public Methods
  // ------------------------------------------------------------------

  QueryRequestsResult queryRequestsInternal(
    RuntimeServiceHandle handle , 
    Filter filter ,
    RuntimeService.QueryField orderBy ,
    boolean ascending ,
    boolean includeDeleted ,
    boolean includeProcessGroup 
  ) throws RuntimeServiceException, oracle.as.scheduler.IllegalArgumentException
  {
    final String methodName = "queryRequestsInternal";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"queryRequestsInternal");
    }
   
    SecurityFilterEvaluator secEvaluator = new SecurityFilterEvaluator();
    // Splits the caller's filter into security terms (privileges) and an ordinary search filter;
    // only the non-security part is turned into SQL by _processFilter.
    secEvaluator.evaluate(filter);
    Filter nonSecFilter = secEvaluator.getNonSecFilter();

    Connection essConnection = RtsUtil.getConnection(handle );
    SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
    DataSecurityContext context = new RequestHistoryDataSecurityContext(handle);
    // No privileges in the filter means ESS_REQUEST_READ; several privileges are combined with
    // "and".
    DataSecurityPrivilege privilege=  _getDataSecurityPrivilege(secEvaluator);
    
    String logicalAppName = RtUtil.getLogicalAppName(handle);
    // The data security executor decides which table is queried and supplies the security
    // predicate, so the same executor must be used for filter evaluation, SQL building and
    // pre/post processing.
    DataSecurityExecutor dataSecurityExecutor = 
      securityExecutor.getDataSecurityExecutor(essConnection, logicalAppName);
    // Step 2. Query
    QueryRequestsResult result = null;
    // The finally block below runs postProcess even when the query fails, so every preProcess is
    // paired with a postProcess; an exception from postProcess is only logged and never replaces
    // the query result or the original exception.
    try
    {
        // a. Process non-sec filter.
        FilterEvaluator evaluator = _processFilter(nonSecFilter, dataSecurityExecutor);
        // preProcess context processing . 
        // b. remember; the filter might has a privilege override. 
        // could be overriden later by dataSecurityExecutor during process.
        dataSecurityExecutor.preProcess(privilege, context);
  
        // c. Construct query string
        SqlStmtInfo sqlInfo =
          _constructQueryStatement(dataSecurityExecutor, evaluator, orderBy, 
            ascending , includeDeleted, includeProcessGroup, privilege, context);
        // d. Start, and end index  
        int startIndex = evaluator.getStartIndex();
        int endIndex = evaluator.getEndIndex();
  
        // query  
        result = _performQuery( context, sqlInfo, startIndex, endIndex);
    }
    catch (SQLException e)
    {
        // If throwRuntimeService returns instead of throwing, result stays null and null is
        // returned.
        throwRuntimeService(e, /*msg*/ e.getMessage() , /*args*/ handle );
    } 
    catch (SchedulerException e)
    {
        throw new RuntimeServiceException(e);
    } 
    finally
    {
      try
      {    
        // postProcess; the filter context need to be processed. 
        dataSecurityExecutor.postProcess(privilege, context);
      }
      catch( Exception e )
      {
        tracer().log( Level.WARNING , "Failed to postProcess queryResult" , e );
      }      
    }    
   
    if ( isTraceable(Level.FINEST) )
    {
      // This trace call logs "entering" again rather than "exiting", so the FINEST trace shows two
      // entries for one call.
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"queryRequestsInternal");
    }
    return result;
  }
  // ------------------------------------------------------------------
  // Private Methods
  // ------------------------------------------------------------------

  


  // Retrieves the DataSecurity privileges from the filter and converts it
  // to DataSecurityPrivilege. If not specified, then assigns REQUEST_READ.
  private DataSecurityPrivilege _getDataSecurityPrivilege( SecurityFilterEvaluator sEval)
  {
    DataSecurityPrivilege dsp = null;
    
    String[] privs = sEval.getPrivileges();
    if ((privs == null) || (privs.length == 0))
      {
        // no privileges assume request_read
        dsp = new RequestHistoryDataSecurityPrivilege(RuntimeDataPermission.Action.ESS_REQUEST_READ);
      }
      else
      {
        // Always true once the empty case is excluded above; the first privilege seeds dsp so the
        // loop below can chain from it.
        if (privs.length > 0)
        {
          // we have at least .. or more. set the first one
          // as "first" argument.
          RuntimeDataPermission.Action act = RuntimeDataPermission.Action.valueOf(privs[0]);
          dsp = new RequestHistoryDataSecurityPrivilege(act);
        }  
        for( int i=1; i<privs.length; i++)
        {
          RuntimeDataPermission.Action act = RuntimeDataPermission.Action.valueOf(privs[i]);
          dsp = dsp.and(new RequestHistoryDataSecurityPrivilege(act));
        }
      }
    
    return dsp;
  }


  private FilterEvaluator _processFilter(
   Filter          filter ,
   DataSecurityExecutor dataSecurityExecutor
  )
    throws RuntimeServiceException
  {
    final String methodName = "_processFilter";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_processFilter");
    }
    // A null filter becomes "REQUESTID != null", which stands for "no restriction", so the
    // evaluator always receives a filter.
    if( filter == null )
    {
      // just use request id.
      filter = new Filter(RuntimeService.QueryField.REQUESTID.fieldName(),
                          Filter.Comparator.NOT_EQUALS,
                          null);
    }
    String queryTable = dataSecurityExecutor.getQueryTable();
    // The evaluator is obtained per query table because the column names it emits must match the
    // table chosen by the security executor.
    FilterEvaluator evaluator = JdbcStoreFactory.getInstance().getFilterEvaluator(queryTable);
    try
    {
      evaluator.evaluate( filter );
    }
    catch(ValidationException  e )
    {
      throw new RuntimeServiceException( e );
    }  
    
    if ( isTraceable(Level.FINEST) )
    {
      // This logs "entering" again, not "exiting".
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_processFilter");
    }
    return evaluator;
  }
  
  private SqlStmtInfo _constructQueryStatement(
     DataSecurityExecutor dataSecurityExecutor , 
     FilterEvaluator evaluator ,
     RuntimeService.QueryField orderBy ,
     boolean ascending ,
     boolean includeDeleted , 
     boolean includeProcessGroup ,
     DataSecurityPrivilege dsp ,
     DataSecurityContext   dataSecurityContext
    )
    throws RuntimeServiceException, SchedulerException
  {
    final String methodName = "_constructQueryStatement";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement");
    }

    // a. Get data security filter 
    SqlStmtInfo secFilter = _buildDataSecurityFilter(dataSecurityExecutor, dsp, dataSecurityContext);
    if ( isTraceable(Level.FINE) )
    { 
      tracer().logp(Level.FINE, TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement",
                                "DataSecurity filter String: \n"+secFilter.getSqlString());
    }

    // b. Get user isv filter
    SqlStmtInfo essFilter  =  _buildEssSearchFilter(evaluator, includeDeleted);
    if ( isTraceable(Level.FINE) )
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement",
                                "Ess Search filter String: \n"+essFilter.getSqlString());
    }
    // c. Get order by clause
    String orderByStr =  _buildOrderBy( orderBy, ascending );
    if ( isTraceable(Level.FINE) )
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement",
                                "Order by string: \n"+orderByStr);
    }
    // d. and everything together
    SqlStmtInfo sqlInfo = _buildFullSql( dataSecurityExecutor, essFilter, secFilter,
                                         orderByStr, includeProcessGroup);
    if ( isTraceable(Level.FINE) )
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement",
                                "Full Query Statement: "+sqlInfo.getSqlString());
    }
    if ( isTraceable(Level.FINEST) )
    {
      tracer().exiting(TRC_CLASS_NAME, /*METHOD*/"_constructQueryStatement");
    }
    return sqlInfo;
  }
  
  /**
   *  Builds the Data Security filter using the Data security executor 
   */
  private
  SqlStmtInfo
  _buildDataSecurityFilter(
    DataSecurityExecutor dataSecurityExecutor,
    DataSecurityPrivilege dsp,
    DataSecurityContext dataSecurityContext
  )
    throws RuntimeServiceException
  { 
    final String methodName = "_buildDataSecurityFilter";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_buildDataSecurityFilter");
    }
    String secFilter = null;
    try 
    {
      secFilter = dataSecurityExecutor.getDataSecurityFilter(dsp,dataSecurityContext);
    } 
    catch (SQLException e)
    {
      rtsUtil().throwRuntimeService(e, /*msg*/ e.getMessage() );
    } 
    catch (SchedulerException e)
    {
      throw new RuntimeServiceException( e );
    } 
    
    if ( isTraceable(Level.FINEST) )
    {
      tracer().exiting(TRC_CLASS_NAME, /*METHOD*/"_buildDataSecurityFilter");
    }        
    return new SqlStmtInfo(/*sqlStr*/secFilter);
  }

  
  /**
   *  Builds the Ess sql filter. 
   */
  private
  SqlStmtInfo
  _buildEssSearchFilter(
    FilterEvaluator evaluator,
    boolean includeDeleted
    )
  {
    final String methodName = "_buildEssSearchFilter";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_buildEssSearchFilter");
    }
    SqlBindList bindList = evaluator.getBindList();
    StringBuilder sbSql = new StringBuilder(2000);

    sbSql.append(evaluator.getSQLString());
    
    if (!includeDeleted)
    {
      // Rows with deleted = 'Y' are excluded, but so are rows where deleted is NULL, because a
      // NULL comparison is never true in SQL.
      sbSql.append(" AND (deleted <> 'Y')");
    }
    
    if ( isTraceable(Level.FINEST) )
    {
      tracer().exiting(TRC_CLASS_NAME, /*METHOD*/"_buildEssSearchFilter");
    }        
    return new SqlStmtInfo(sbSql.toString(), bindList);
  }
  
  /**
   *  Builds the order by. If orderBy is not specified, then "" is returned.
   */
  private String _buildOrderBy(RuntimeService.QueryField orderBy, boolean ascending)
  {
    final String methodName = "_buildOrderBy";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_buildOrderBy");
    }

    StringBuilder sbSql =  new StringBuilder( 200 );
    if (orderBy != null)
    {
      PropMapper propMapper = new PropMapper( PropMapper.PropType.RTQ , PropMapper.PropType.DB);
      // The query field name is mapped to its DB column name; only that mapped name, never caller
      // text, goes into the ORDER BY clause.
      String orderByField = propMapper.getToName(orderBy.fieldName());
      // The leading space matters because this string is appended directly after the last WHERE
      // term.
      sbSql.append(" ORDER BY ")
           .append(orderByField);
        if (ascending)
        {
           sbSql.append(" ASC") ;
        }
        else
        {
          sbSql.append(" DESC");
        }
    }
    if ( isTraceable(Level.FINEST) )
    {
      tracer().exiting(TRC_CLASS_NAME, /*METHOD*/"_buildOrderBy");
    }        
    return sbSql.toString();
  }
  
  /**
   *  Combines the sqlInfos into one.
   *  It uses the context information - the isolation group and process group.
   */
  private 
  SqlStmtInfo
  _buildFullSql(
    DataSecurityExecutor dataSecurityExecutor,
    SqlStmtInfo essFilter,
    SqlStmtInfo secFilter,
    String orderByStr,
    boolean includeProcessGroup
  )
  throws SchedulerException
  {
    final String methodName = "_buildFullSql";
    if ( isTraceable(Level.FINEST) )
    {
      tracer().entering(TRC_CLASS_NAME, /*METHOD*/"_buildFullSql");
    }
    // a. get the iso group and process group.
    String essIsolationGroup = getIsolationGroup();
    String essProcessGroup = getProcessGroup();
    String queryTable = dataSecurityExecutor.getQueryTable();  
    
    SqlBindList bindList =  new SqlBindList();
    StringBuilder sbSql = new StringBuilder(3000);

    // bind list is a list of Strings
    // the isolation group name 
    // properties for the request table

    sbSql.append("SELECT ")
         .append("requestid")
         .append(" FROM ")
         .append( queryTable )
         .append(" WHERE ")
         .append("(groupname = ?)");
    bindList.addString(essIsolationGroup);
    
    if ( includeProcessGroup)
    {
      sbSql.append(" AND (processgroup = ?)");
      bindList.addString(essProcessGroup);
    }
    
    // Security filter terms come before the search filter terms, so its bind values come first;
    // swapping these two calls would shift every bind position.
    _AND_SqlInfo(secFilter, sbSql, bindList);
    _AND_SqlInfo(essFilter, sbSql, bindList);
    
    sbSql.append(orderByStr);

    if ( isTraceable(Level.FINEST) )
    {
      tracer().exiting(TRC_CLASS_NAME, /*METHOD*/"_buildFullSql");
    }        
    return new SqlStmtInfo(sbSql.toString(), bindList);
  }
  
  /**
   * Utility to process the and of the string in sqlInfo into the string buffer.
   * The bind list in sqlInfo is added to the bind list.
   * If there is nothing in the str, then do nothing.
   * Adds an AND to the sbBuffer before the str
   * @param sqlInfo sql statement
   * @param sbBuffer buffer to add the stuff to.
   * @throws SchedulerException any error
   */
  private
  void
  _AND_SqlInfo(
    SqlStmtInfo sqlInfo,
    StringBuilder sbBuffer,
    SqlBindList   bindList
  )
  throws SchedulerException
  {
    // a. no sqlInfo? return 
    if( null == sqlInfo)
      return;
    // b. no string? return
    String myStr = sqlInfo.getSqlString();
    // An empty or null fragment adds neither " AND " nor binds, so an absent security filter
    // leaves valid SQL.
    if( null != myStr &&  myStr.length() > 0 )
    {    // c. there is a string? AND it
      sbBuffer.append(" AND ");
      // Parentheses keep OR terms inside a fragment from escaping the AND chain.
      sbBuffer.append("(").append(myStr).append(")");
      SqlBindList myBindList = sqlInfo.getSqlBindList();
      if( null != myBindList )
      {  // d. add bind list
        bindList.add(myBindList);
      }
    }
  }
  
  
  /**
   * Run the query and retrieve the requestids.
   * @param sqlInfo the query selecting the request ids
   * @return The list of requests.
   */
  private QueryRequestsResult _performQuery(
    DataSecurityContext dataSecurityContext,
    SqlStmtInfo sqlInfo,
    int startIndex,
    int endIndex
  ) 
  throws RuntimeServiceException
  {
    final String methodName = "_performQuery";
    boolean logEnterExit = isTraceable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(/*CLASS*/TRC_CLASS_NAME, /*METHOD*/methodName);
    }  
    if( isTraceable(Level.FINER) )
    {
      tracer().logp(Level.FINER, /*CLASS*/TRC_CLASS_NAME, /*METHOD*/methodName,
                    "Query Statement:" + sqlInfo.toTraceString() );
    }
    
    QueryRequestsResult requests = null;
    PreparedStatement   pstmt   = null;
    ResultSet           resultSet = null;
    try
    {
      // a. Prep and run the query
      Connection conn = dataSecurityContext.getDBConnetion();
      pstmt = statementHelper().prepareAndSetupStatement(conn, sqlInfo);
      resultSet = pstmt.executeQuery();
      
      // b. Infinite scrolling requires scrolling to a given index in results
      int i=0;
      boolean hasNext = true;
      // Skips startIndex rows by calling next(); with startIndex 10, rows 1–10 are consumed and
      // reading resumes at row 11. It stops early if the result set runs out.
      for(;i<startIndex;i++)
      {
        if( !hasNext )
          break;
        hasNext = resultSet.next();
      }
      
      // c. Construct the result list, up to a given size
      List<Long> idList;
      // Integer.MAX_VALUE marks "no upper bound": every remaining row is read.
      if(Integer.MAX_VALUE == endIndex)
      {
        idList  = new ArrayList<Long>( 200 );
        RtsUtil.sqlAddValuesToList( resultSet, 1, idList );
      }
      else
      {
        // Page size is end minus start; for start 10 and end 30 that is 20 ids. A reversed range
        // gives 0, not a negative size.
        int size = Math.max(0, endIndex-startIndex);
        idList  = new ArrayList<Long>( 200 );
        RtsUtil.sqlAddValuesToList( resultSet, 1, idList, size );
      }
     
      // d. get the queries back enumerator
      Enumeration<Long> serialEnum = new SerializableEnumeration<Long>( idList );
      // The count is the size of the returned page, not the total number of matching rows.
      long numRequests = idList.size();

      if( isTraceable(Level.FINE) )
      {
        tracer().logp( Level.FINE, /*CLASS*/TRC_CLASS_NAME, /*METHOD*/methodName,
          "Query complete; got " + numRequests + " requestids." );}

      // e. and the result / enum/requests query info object
      requests = new QueryRequestsResult( serialEnum, numRequests );
    }
    catch (SQLException sqle)
    {
      traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
      String exm = "Failed to retrieve request ids.";
      rtsUtil().throwRuntimeService(sqle, /*msg*/exm);
    }
    finally
    {
      // The result set and statement are closed on every path; the connection belongs to the
      // security context and is left open here.
      sqlCloseLogError(resultSet, pstmt );
    }
    
    if (logEnterExit)
    {
      // requests is null only when the query failed without throwing, so the exit trace reports 0.
      long count = ( null == requests)? 0L: requests.getRequestCount();
      tracer().exiting(/*CLASS*/TRC_CLASS_NAME, /*METHOD*/methodName, Long.valueOf(count));
    }  
    return requests;
  
  }
}
