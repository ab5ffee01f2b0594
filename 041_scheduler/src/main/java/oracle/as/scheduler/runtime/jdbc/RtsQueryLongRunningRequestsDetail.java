package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Base class for the detail query on long-running (processing) requests.
 * Subclasses supply the database-specific row limiting and ordering
 * in addMaxRowsAndOrderBy().
 */
public abstract class RtsQueryLongRunningRequestsDetail
extends RtsMBeanDetailQuery
{
  private static final String TRC_CLASS_NAME = RtsQueryLongRunningRequestsDetail.class.getName();
  private static final String TRC_LOGGER_NAME = RtsQueryLongRunningRequestsDetail.class.getName();

  /**
   * The select is split around the CASE so buildQueryStatement can insert the database-specific
   * seconds expression after THEN and the processed-time expression after ELSE. Both branches are
   * in seconds, and the trailing "* 1000" turns them into the ELAPSED_IN_MS column that processRow
   * reads.
   */
  private static final String QUERY_SELECT_BEGIN = "SELECT distinct " +
    "REQUESTID, " +
    "APPLICATION, " +
    "NAME, " +
    "PRIORITY, " +
    "REQUESTTYPE, " +
    "(CASE WHEN PROCESSEND IS NULL THEN ";

  private static final String QUERY_SELECT_END = " END) * 1000 ELAPSED_IN_MS, " +
    "SCHEDULED, " +
    "PROCESSSTART, " +
    "PROCESSEND, " +
    "SUBMISSION, " +
    "STATE, " +
    "DEFINITION, " +
    "SUBMITTER, " +
    "TYPE ";

  /**
   * These hold state for a single query, are overwritten by each setParameters call, and are read
   * while the WHERE clause is built. A null application or processor leaves out the matching
   * condition.
   */
  String m_application = null;
  String m_processor = null;
  int m_count = -1;


  /**
   * Constructor
   */
  public RtsQueryLongRunningRequestsDetail( RtsHelper rtsHelper )
  {
    super( rtsHelper, TRC_CLASS_NAME );
    EssTracer tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
    tracer.useIsLoggableCache( true );
    this.useTracer( tracer );
  }


  /**
   * Query to get detailed information about long-running requests, for a given application and optional processor. 
   * @param dbHandle      Caller-provided runtime service handle
   * @param application   Application name to be queried, for example: 'appA'
   * @param processor     (Optional) Processor name to be queried, for example: 'proc1'
   * @param maxCount      Maximum no. of rows to return
   * @param filterParamNameValues   Filter parameter Name/Values
   * @param returnParamNames        Return parameter Names
   * @return   TabularData format containing the requested info
   */
  TabularData performQuery(
    RuntimeServiceHandle    dbHandle,
    String                  application,
    String                  processor,
    int                     maxCount,
    Map<String,String>      filterParamNameValues,
    List<String>            returnParamNames
  ) throws RuntimeServiceException
  {
    // Any failure, checked or not, reaches the caller wrapped in a RuntimeServiceException, so
    // callers only need to handle that one type.
    RuntimeServiceException ex = null;
    try
    {
      this.setParameters( application, processor, maxCount, filterParamNameValues, returnParamNames );

      // Runs the JDBC query, which goes through buildQueryStatement and processRow. It has to come
      // after setParameters, because the statement and the row types depend on the stored
      // parameters.
      this.performQuery( dbHandle );   // JDBC operation is here

      return this.getResultTable();
    }
    catch (Exception e) 
    {
      ex = new RuntimeServiceException(e);
    }

    throw ex;
  }


  /**
   * Stores caller-provided parameters and prepares the parameter infos and open types
   */
  void setParameters(
    String particularApplication, 
    String particularProcessor,
    int    maxCount,
    Map<String,String> filterParamNameValues,
    List<String> returnParamNames
  ) throws ValidationException, RuntimeServiceException
  {
    m_application = particularApplication;
    m_processor = particularProcessor;

    // The filter and return maps must be stored before the populate calls below, because those
    // calls resolve parameter infos from them. populateOpenMBeanTypes must come last, since the
    // row types depend on the resolved return parameters.
    this.setMaxCount( maxCount );
    m_filterParameterValues = filterParamNameValues;
    m_returnParameterValues = returnParamNames;

    /* Resolve the filter parameter infos */
    this.populateFilterParamaterInfos();
    /* Resolve the return parameter infos */
    this.populateReturnParamaterInfos();

    this.populateOpenMBeanTypes();
  }


  /**
   * Builds the extra select-list columns for the requested return parameters. Each column is
   * prefixed with " , ", so the result can be appended straight after the fixed columns. With no
   * return parameters it is the empty string.
   */
  private String buildExpressionClause0() throws RuntimeServiceException 
  {
    StringBuilder  sb = new StringBuilder(500);

    if (m_returnParamInfosForSysProps.size() > 0)
    {
      for( int i=0; i < m_returnParamInfosForSysProps.size(); i++ )
      {
        ParameterInfo paramInfo = m_returnParamInfosForSysProps.get( i );
        String dbFieldName = this.getDatabaseFieldName( paramInfo );

        sb.append( " , " ).append( dbFieldName ).append( " " );
      }
    } 
    return sb.toString();
  }


  /**
   * Builds the WHERE clause and its bind list together. Every "?" is appended in the same order as
   * its bind parameter, and reordering either one would bind values to the wrong columns.
   */
  protected SqlStmtInfo buildExpressionClause1() throws RuntimeServiceException 
  {
    SqlBindList  bindList = new SqlBindList();
    StringBuilder  sb = new StringBuilder(500);

    sb.append( "(groupname = ?)" );
    sqlAddBindParam( bindList, this.getIsolationGroup(), SqlBindParameter.SetMethod.String );

    sb.append( " AND " );
    sb.append( "(processgroup = ?)" );
    sqlAddBindParam( bindList, this.getProcessGroup(), SqlBindParameter.SetMethod.String );

    if (m_application != null)  // null => all applications/definitions
    {
      sb.append( " AND " );
      sb.append( "application = ?" );
      sqlAddBindParam( bindList, m_application, SqlBindParameter.SetMethod.String );
    }

    sb.append( " AND " );
    sb.append( "state = 3" );  // hard-coded state value

    /* The set of request types depends on whether a processor was given */
    if (m_processor != null)  // get rows for a given application+processor
    {
      sb.append( " AND " );
      sb.append( "( requesttype IN (1,3,11,8) OR (requesttype=5 and type != 'JOB_SET') )" );

      sb.append( " AND " );
      sb.append( " processor = ?" );
      sqlAddBindParam( bindList, m_processor, SqlBindParameter.SetMethod.String );
    }
    else
    {
      sb.append( " AND " );
      sb.append( "( requesttype IN (1,3,4,7,11,12) )" );
    }

    sb.append( " AND " );
    sb.append( "(deleted <> 'Y')" );  // hard-coded 'Deleted' value

    if (m_filterParamInfosForSysProps.size() > 0)
    {
      for( int i=0; i < m_filterParamInfosForSysProps.size(); i++ )
      {
        ParameterInfo paramInfo = m_filterParamInfosForSysProps.get( i );
        String paramName = this.getDatabaseFieldName( paramInfo );
        // String.valueOf turns a missing map entry into the text "null" rather than null, and that
        // text is what gets bound for the column.
        String paramValue = String.valueOf( m_filterParameterValues.get(paramInfo.getName()));

        sb.append( " AND " ).append( paramName ).append( " = ? " );

        this.bindFilterParamValues( paramInfo, paramValue, bindList );
      }
    } 
    return new SqlStmtInfo( sb.toString(), bindList );
  }


  /**
   * Database-specific (abstract method): adds the row limit and ordering to the query statement.
   */
  abstract protected void addMaxRowsAndOrderBy( SqlStmtInfo  sqlInfo )
    throws RuntimeServiceException;


  /**
   * Builds the query statement; the database-specific part is added by addMaxRowsAndOrderBy().
   */
  @Override
  protected SqlStmtInfo buildQueryStatement() throws RuntimeServiceException 
  {
    // Both clauses are built first. The WHERE binds are then copied into the statement's list
    // after any binds added by appendSecondsBetweenClause, which keeps them in the order of their
    // placeholders.
    String clause0 = this.buildExpressionClause0();
    SqlStmtInfo whereClause = this.buildExpressionClause1();

    StringBuilder        sb = new StringBuilder(100);
    SqlBindList     bindList = new SqlBindList();
    // sqlStmtInfo wraps the same builder and bind list, so appends made through sb or sqlStmtInfo
    // all land in one statement.
    SqlStmtInfo  sqlStmtInfo = new SqlStmtInfo( sb, bindList );

    sb.append( QUERY_SELECT_BEGIN );

    /* Append the appropriate number of seconds between currenttimestamp 
     * and processstart.
     */
    appendSecondsBetweenClause( sqlStmtInfo, RtsUtil.TimestampField.CurrentTime, RtsUtil.TimestampField.ProcessStart );

    sb.append( " ELSE " );

    this.appendElapsedProcessTime( sb );

    sb.append( QUERY_SELECT_END );

    sb.append( clause0 );
    sb.append( " FROM request_history" );

    sb.append( " WHERE " );
    sb.append( whereClause.getSqlString() );
    this.sqlAddBindParam( bindList, whereClause.getSqlBindList() );

    // Runs last so the subclass can append its row limit and ORDER BY after the complete WHERE
    // clause.
    this.addMaxRowsAndOrderBy( sqlStmtInfo );

    return sqlStmtInfo;
  }


  /**
   * Populates the TabularType and CompositeType objects representing JMX open type-system.
   * The CompositeData values will match the CompositeType specified by QUERY_COMPOSITE_TYPE_NAME.
   * The TabularData values will match the TabularType specified by QUERY_TABULAR_TYPE_NAME.
   */
  @Override
  protected void populateOpenMBeanTypes() throws RuntimeServiceException
  {
    try
    {
      QUERY_COMPOSITE_TYPE_NAME = "LongRunningRequest";
      QUERY_TABULAR_TYPE_NAME = "LongRunningRequests";

      this.prePopulateOpenMBeanTypes();

      // The "parameters" item exists only when return parameters were requested. processRow must
      // build its values array under the same condition and in the same order.
      if (returnParamsAvailable)  // if any return parameters were requested
      {
        itemNames_queries = new String[] {"RequestId", "Application", "Description", "ElapsedMillis",
          "SubmissionTime", "ScheduledTime", "StartTime", "EndDate", "JobDefinition", "Priority", "RequestType",
          "State", "Submitter", "ExecutionType", "parameters" };
  
        itemTypes_queries = new OpenType[] { SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG,
          SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.STRING, SimpleType.INTEGER, SimpleType.STRING,
          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, compType_returnParams };
      }
      else
      {
        itemNames_queries = new String[] {"RequestId", "Application", "Description", "ElapsedMillis",
          "SubmissionTime", "ScheduledTime", "StartTime", "EndDate", "JobDefinition", "Priority", "RequestType",
          "State", "Submitter", "ExecutionType" };
  
        itemTypes_queries = new OpenType[] { SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG,
          SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.STRING, SimpleType.INTEGER, SimpleType.STRING,
          SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
      }

      // This defines the "index" field(s) within a row
      indexNames = new String[] {"RequestId"};

      this.postPopulateOpenMBeanTypes();
    }
    catch( OpenDataException dataException )
    {
      throw new RuntimeServiceException( dataException );
    }
  }


  /**
   * Processes the caller-provided ResultSet of selected rows.
   */
  @Override
  protected boolean processRow( ResultSet resultSet )
    throws RuntimeServiceException, SQLException
  {
    // A single row will be a row in the TabularData object.
    // A composite type will be created to represent this single row.

    String methodName = "processRow";
    boolean logEnterExit = false;  /* NOTE: keep false - useful only for debugging */

    try
    {
      long   requestId = resultSet.getLong( "REQUESTID" );
      String application = resultSet.getString( "APPLICATION" );
      String description = resultSet.getString( "NAME" );
      int    priority = resultSet.getInt( "PRIORITY" );
      // Converted to the request-type name rather than the raw numeric column.
      String requestType = RtsUtil.getFieldAsRequestType( resultSet, "REQUESTTYPE" ).toString();
      long   elapsedMillis = resultSet.getLong( "ELAPSED_IN_MS" );

      /* Create Date objects from the various Timestamp fields */
      Timestamp  ts;
      Date       scheduledDate, startDate, endDate, submissionDate;

      ts = resultSet.getTimestamp( "SCHEDULED", this.sqlReferenceCalendar() );      
      scheduledDate = getDateFromTimestamp( ts );

      ts = resultSet.getTimestamp( "PROCESSSTART", this.sqlReferenceCalendar() );
      startDate = getDateFromTimestamp( ts );

      ts = resultSet.getTimestamp( "PROCESSEND", this.sqlReferenceCalendar() );
      endDate = getDateFromTimestamp( ts );

      ts = resultSet.getTimestamp( "SUBMISSION", this.sqlReferenceCalendar() );
      submissionDate = getDateFromTimestamp( ts );

      String state = RtsUtil.getFieldAsState( resultSet, "STATE" ).toString();
      String definition = resultSet.getString( "DEFINITION" );
      String submitter = resultSet.getString( "SUBMITTER" );
      String execType = resultSet.getString( "TYPE" );

      CompositeData compData_queries;
      CompositeData compData_returnParams;
      List<Object> parameterValues = null;
      Object[] itemValues_returnParams;
      Object[] itemValues_queries = null;

      /* Get values for any return parameters requested by caller */
      if (returnParamsAvailable)  // if any return parameters were requested
      {
        compData_returnParams = null;
        parameterValues = new ArrayList<Object>(m_returnParamInfosForSysProps.size());
        ParameterInfo paramInfo = null;

        for (int i=0; i < m_returnParamInfosForSysProps.size(); i++)
        {
          paramInfo = m_returnParamInfosForSysProps.get( i );
          String dbParamName = this.getDatabaseFieldName( paramInfo );

          Object paramValueObj = resultSet.getObject( dbParamName );
          
          // Convert the raw column value for the return parameter
          Object paramValue = convertReturnParamValue(paramInfo, paramValueObj );

          parameterValues.add( paramValue );
        }

        itemValues_returnParams = parameterValues.toArray( new Object[0] );
        compData_returnParams = this.constructReturnParamsCompData( itemValues_returnParams );

        /* NOTE:  Caution -- the order of fields in this list of itemValues must match 
         * the order in which the itemNames were inserted in the populateOpenMBeanTypes method above.
         */
        itemValues_queries = new Object[] { new Long( requestId ), ((application==null) ? ("") : (application)),
          ((description==null) ? ("") : (description)), new Long( elapsedMillis ), submissionDate, scheduledDate, startDate, endDate,
          ((definition==null) ? ("") : (definition)), priority, ((requestType==null) ? ("") : (requestType)),
          state, ((submitter==null) ? ("") : (submitter)),
          ((execType==null) ? ("") : (execType)), compData_returnParams };
      }
      else
      {
        itemValues_queries = new Object[] { new Long( requestId ), ((application==null) ? ("") : (application)),
          ((description==null) ? ("") : (description)), new Long( elapsedMillis ), submissionDate, scheduledDate, startDate, endDate,
          ((definition==null) ? ("") : (definition)), priority, ((requestType==null) ? ("") : (requestType)),
          state, ((submitter==null) ? ("") : (submitter)),
          ((execType==null) ? ("") : (execType)) };
      }
        
      compData_queries = this.constructFullCompData( itemValues_queries );

      this.addCompositeToTable( compData_queries );

      if (logEnterExit == true) 
      {
        StringBuilder  sbtr = new StringBuilder(200);
        sbtr.append( " requestId=" ).append( requestId );
        sbtr.append( " application=" ).append( application );
        sbtr.append( " state=" ).append( state );
        tracer().exiting( TRC_CLASS_NAME, methodName, sbtr.toString() );
      }

      return true;
    }
    catch (Exception e) 
    {
      throw new RuntimeServiceException(e);
    }
  }
}
