package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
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
 * Detail query on ready requests, counted per application and job definition.
 */
public class RtsQueryReadyRequestsDetail
extends RtsMBeanDetailQuery
{
  /**
   * The class name doubles as the tracer logger name.
   */
  private static final String TRC_CLASS_NAME = RtsQueryReadyRequestsDetail.class.getName();
  private static final String TRC_LOGGER_NAME = RtsQueryReadyRequestsDetail.class.getName();

  /* requests with state 2, grouped by application and definition */
  private static final String QUERY_STMT = " SELECT distinct " +
    "APPLICATION, " +
    "DEFINITION, " +
    "count(*) READY_JOBS_COUNT " +
    "{0} " +
    " FROM request_history" +
    " WHERE {1}" +
    " GROUP BY APPLICATION, DEFINITION {2} " +
    " ORDER BY APPLICATION, DEFINITION, READY_JOBS_COUNT ";

  /**
   * Null means no application condition, so every application's ready requests are counted.
   */
  String m_application = null;


  /**
   * Constructor
   */
  public RtsQueryReadyRequestsDetail( RtsHelper rtsHelper)
  {
    super( rtsHelper, TRC_CLASS_NAME );

    EssTracer tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
    tracer.useIsLoggableCache( true );
    this.useTracer( tracer );
  }

  /**
   * Query to get detailed information about ready requests, for a given application. 
   * @param dbHandle      Caller-provided runtime service handle
   * @param application   Application name to be queried, for example: 'appA'
   * @param filterParamNameValues   Filter parameter Name/Values
   * @param returnParamNames        Return parameter Names
   * @return   TabularData format containing the requested info
   */
  TabularData performQuery(
    RuntimeServiceHandle    dbHandle,
    String                  application,
    Map<String,String>      filterParamNameValues,
    List<String>            returnParamNames
  ) throws RuntimeServiceException
  {
    RuntimeServiceException ex = null;
    try
    {
      // Stores the parameters and builds the row types before the query runs. Any exception is
      // rethrown wrapped in a RuntimeServiceException.
      this.setParameters( application, filterParamNameValues, returnParamNames );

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
    Map<String,String> filterParamNameValues,
    List<String> returnParamNames
  ) throws ValidationException, RuntimeServiceException
  {
    m_application = particularApplication;

    m_filterParameterValues = filterParamNameValues;
    m_returnParameterValues = returnParamNames;

    /* Resolve the filter parameter infos */
    this.populateFilterParamaterInfos();
    /* Resolve the return parameter infos */
    this.populateReturnParamaterInfos();

    this.populateOpenMBeanTypes();
  }


  private String buildExpressionClause0() throws RuntimeServiceException 
  {
    StringBuilder  sb = new StringBuilder(500);

    if (m_returnParamInfosForSysProps.size() > 0)
    {
      for( int i=0; i < m_returnParamInfosForSysProps.size(); i++ )
      {
        ParameterInfo paramInfo = m_returnParamInfosForSysProps.get( i );
        String dbFieldName = this.getDatabaseFieldName( paramInfo );

        sb.append( " , MAX(" ).append( dbFieldName ).append( ") " ).append( dbFieldName ).append( " " );
      }
    } 
    return sb.toString();
  }


  /**
   * Placeholders and bind parameters are appended in step, so their order must stay aligned.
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
    sb.append( "state = 2" );

    sb.append( " AND " );
    sb.append( "(deleted <> 'Y')" );

    if (m_filterParamInfosForSysProps.size() > 0)
    {
      for( int i=0; i < m_filterParamInfosForSysProps.size(); i++ )
      {
        ParameterInfo paramInfo = m_filterParamInfosForSysProps.get( i );
        String paramName = this.getDatabaseFieldName( paramInfo );
        // A missing map entry becomes the text "null", which is then bound.
        String paramValue = String.valueOf( m_filterParameterValues.get(paramInfo.getName()));

        sb.append( " AND " ).append( paramName ).append( " = ? " );

        this.bindFilterParamValues( paramInfo, paramValue, bindList );
      }
    } 
    return new SqlStmtInfo( sb.toString(), bindList );
  }


  @Override
  protected SqlStmtInfo buildQueryStatement() throws RuntimeServiceException 
  {
    // clause0 fills {0} only. Extra selected columns are aggregated, so the GROUP BY stays on
    // APPLICATION and DEFINITION and each pair yields a single row.
    String clause0 = this.buildExpressionClause0();
    SqlStmtInfo clause1 = this.buildExpressionClause1();

    String strStmt = MessageFormat.format( QUERY_STMT, clause0, clause1.getSqlString(), "" );

    // Only the WHERE clause has bind parameters, so its bind list serves as the whole statement's
    // list.
    return new SqlStmtInfo( strStmt, clause1.getSqlBindList() );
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
      QUERY_COMPOSITE_TYPE_NAME = "CountOfReadyRequest";
      QUERY_TABULAR_TYPE_NAME = "CountOfReadyRequests";

      this.prePopulateOpenMBeanTypes();

      if (returnParamsAvailable)  // if any return parameters were requested
      {
        itemNames_queries = new String[] {"Application", "JobDefinition", "ReadyJobsCount", "parameters" };
        // The counts are exposed as INTEGER, so processRow supplies an int from getInt.
        itemTypes_queries = new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.INTEGER, compType_returnParams };
      }
      else
      {
        itemNames_queries = new String[] {"Application", "JobDefinition", "ReadyJobsCount" };
        itemTypes_queries = new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.INTEGER };
      }

      /* This defines the 'index' field(s) within a row */
      indexNames = new String[] {"Application", "JobDefinition" };

      this.postPopulateOpenMBeanTypes();
    }
    catch( OpenDataException dataException )
    {
      throw new RuntimeServiceException( dataException );
    }
  }


  /**
   * Processes the caller-provided ResultSet of selected rows.
   * 
   * Note: to perform ResultSet.getString() on a null value results in return of null (not exception).
   * If the column is SQL-nullable, you must call ResultSet.wasNull() after gathering the value,
   * because ResultSet.getInt() on a null value results in return of 0 (not exception).
   *  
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
      String application = resultSet.getString( "APPLICATION" );
      String definition = resultSet.getString( "DEFINITION" );
      // COUNT(*) is never null, so there is no need for wasNull here.
      int    readyJobsCount = resultSet.getInt( "READY_JOBS_COUNT" );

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
        itemValues_queries = new Object[] { ((application==null) ? ("") : (application)),
          ((definition==null) ? ("") : (definition)), readyJobsCount, compData_returnParams };
      }
      else
      {
        itemValues_queries = new Object[] { ((application==null) ? ("") : (application)),
          ((definition==null) ? ("") : (definition)), readyJobsCount };
      }

      compData_queries = this.constructFullCompData( itemValues_queries );

      this.addCompositeToTable( compData_queries );

      if (logEnterExit == true)
      {
        StringBuilder  sbtr = new StringBuilder(200);
        sbtr.append( " application=" ).append( application );
        sbtr.append( " definition=" ).append( definition );
        sbtr.append( " readyJobsCount=" ).append( readyJobsCount );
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
