/*
 * Builds and runs a request_history query for requests in one state within the current isolation
 * group and process group, and turns each row into an open-MBean CompositeData row keyed by
 * RequestId. performQuery first stores the caller's filters in fields and prepares the filter,
 * return-parameter and open-type metadata, then hands off to the inherited performQuery(handle),
 * for which buildQueryStatement supplies the SQL and processRow converts each result row. There
 * are two SQL shapes: when elapsed time should come from the last-updated property and the state
 * is not READY, request_property is joined and its value is parsed; otherwise STATECHANGETIME is
 * used. The same condition is tested while building the SQL and while reading rows, so the two
 * must stay in agreement. Row limits and ordering are left to subclasses.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.util.Utils;

/**
 * Base class implementing job monitoring runtime DB queries for EM alerts.
 */
public abstract class RtsQueryJobMonitoringRequestsForEMAlert
  extends RtsMBeanDetailQuery
{
  /**
   * Passed to the base constructor and used as the class name in exit tracing.
   */
  private static final String TRC_CLASS_NAME = RtsQueryJobMonitoringRequestsForEMAlert.class.getName();

  /**
   * Select list used when elapsed time comes from STATECHANGETIME; any return-parameter columns
   * are appended after APPLICATION, before the FROM text.
   */
  private static final String QUERY1_SELECT         = "SELECT DISTINCT REQUESTID, ABSPARENTID, DEFINITION, PRODUCT, STATECHANGETIME, APPLICATION";

  private static final String QUERY1_FROM_WHERE     = " FROM request_history WHERE ";

  /**
   * Select list for the joined form; p.value is read back as the VALUE column in processRow, and
   * STATECHANGETIME is deliberately absent because that branch does not read it.
   */
  private static final String QUERY2_SELECT         = "SELECT DISTINCT h.REQUESTID, h.ABSPARENTID, h.DEFINITION, h.PRODUCT, h.APPLICATION, p.value";
  
  private static final String QUERY2_FROM_WHERE     = " FROM request_history h LEFT JOIN request_property p on h.REQUESTID = p.REQUESTID WHERE ";

  // job query params:
  String m_application = null;
  String m_processor = null;
  State m_state = null;
  /**
   * Property name bound to p.name in the joined form, so only that property's value row is matched
   * for each request.
   */
  String m_lastUpdatedTime = "FA_EMCC_lastUpdatedTime";
  int m_count = -1;
  boolean m_elapsedUsingLastUpdate = false;
  String m_jobDefinition = null;
  String m_jobDisplayName = null;
  /**
   * Kept so processRow can pass the handle to getJobDisplayName for every row.
   */
  RuntimeServiceHandle m_handle = null;

  // Constructor
  protected
  RtsQueryJobMonitoringRequestsForEMAlert
  (
    RtsHelper rtsHelper
  )
  {
    // Call the base constructor.
    super(rtsHelper, TRC_CLASS_NAME);
  } // RtsQueryJobMonitoringRequestsForEMAlert()


  /**
   * Performs the query.
   */
  TabularData
  performQuery
  (
    RuntimeServiceHandle handle,
    String application,
    String processor,
    int maxCount,
    String state,
    boolean calcElapsedUsingLastUpdate,
    Map<String, String> filterParamNameValues,
    List<String> returnParamNames
  )
  throws
    RuntimeServiceException
  {
    try
    {
      // Must run before the query, because buildQueryStatement and processRow read every field it
      // sets.
      setParameters(application,
                    processor,
                    maxCount,
                    state,
                    calcElapsedUsingLastUpdate,
                    filterParamNameValues,
                    returnParamNames,
                    handle);

      performQuery(handle);

      // Returns the table that processRow filled one composite at a time.
      return getResultTable();
    }
    catch (Exception e)
    {
      // Any failure, including a ValidationException from setParameters or a SQLException, reaches
      // the caller as a RuntimeServiceException.
      throw new RuntimeServiceException(e);
    }
  } // performQuery(...)


  private void 
  setParameters(String application,
                String processor,
                int maxCount,
                String state,
                boolean calcElapsedUsingLastUpdate,
                Map<String, String> filterParamNameValues,
                List<String> returnParamNames,
                final RuntimeServiceHandle handle) throws ValidationException, RuntimeServiceException
  {
    m_application = application;    
    m_processor = processor;
    setMaxCount(maxCount);
    // m_state is later bound as an int through value() and also selects the SQL shape.
    m_state = State.fromString(state);
    m_elapsedUsingLastUpdate = calcElapsedUsingLastUpdate;
    m_handle = handle;

    this.m_filterParameterValues = filterParamNameValues;
    this.m_returnParameterValues = returnParamNames;
    // The filter and return parameter infos are filled before populateOpenMBeanTypes, which runs
    // last.
    populateFilterParamaterInfos();
    populateReturnParamaterInfos();
    populateOpenMBeanTypes();    
  } // setParameters(...)


  @Override
  protected void
  populateOpenMBeanTypes()
    throws
      RuntimeServiceException
  {
    try
    {
      // The composite and tabular types share one name.
      QUERY_COMPOSITE_TYPE_NAME   = "JobMonitoringRequest";
      QUERY_TABULAR_TYPE_NAME     = "JobMonitoringRequest";
      
      prePopulateOpenMBeanTypes();

      // The item names and types here must match, in count and order, the value arrays built in
      // processRow: seven items with the parameters composite, six without.
      if (returnParamsAvailable)
      {
        // We have return parameter values to include.
        itemNames_queries =
                new String[] {"RequestId",
                    "RootRequestId",
                    "JobDefinition",
                    "JobDisplayName",
                    "StateChangeTimeMillis",
                    "Product",
                      "parameters"};
        itemTypes_queries =
                new OpenType[] {SimpleType.LONG,
                    SimpleType.LONG,              
                    SimpleType.STRING,
                    SimpleType.STRING,            
                    SimpleType.LONG,
                    SimpleType.STRING,
                    compType_returnParams};
      }
      else
      {
        // No return parameter values included.
        itemNames_queries =
                new String[] {"RequestId", 
                    "RootRequestId",
                    "JobDefinition",
                    "JobDisplayName",
                    "StateChangeTimeMillis",
                    "Product"};
        itemTypes_queries =
                new OpenType[] {SimpleType.LONG,
                    SimpleType.LONG,
                    SimpleType.STRING,          
                    SimpleType.STRING,          
                    SimpleType.LONG,
                    SimpleType.STRING};
      } // if (returnParamsAvailable) // else


      // Each row is indexed by RequestId, so the query is expected to yield one row per request.
      indexNames = new String[] {"RequestId"};

      postPopulateOpenMBeanTypes();
    }
    catch (OpenDataException dataException)
    {
      throw new RuntimeServiceException(dataException);
    }
  } // populateOpenMBeanTypes()


  @Override
  protected SqlStmtInfo
  buildQueryStatement()
    throws
      RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    sqlInfo.getSqlBindList();

    // Non-ready requests may use the last updated time property for the elapsed time.
    if (m_elapsedUsingLastUpdate && m_state != State.READY)
    {
      // Joined form: select list, extra return columns, FROM with the join, then the WHERE
      // conditions.
      sbStmt.append(QUERY2_SELECT);
      addExpressionClause0(sqlInfo);
      sbStmt.append(QUERY2_FROM_WHERE);
      addExpressionClause1(sqlInfo);

      addMaxRowsAndOrderBy(sqlInfo);
    }
    else
    {
      // Plain form over request_history only, built in the same order as the joined form.
      sbStmt.append(QUERY1_SELECT);
      addExpressionClause0(sqlInfo);
      sbStmt.append(QUERY1_FROM_WHERE);
      addExpressionClause1(sqlInfo);

      addMaxRowsAndOrderBy(sqlInfo);
    } 
    return sqlInfo;
  } // buildQueryStatement()


  private void
  addExpressionClause0
  (
    SqlStmtInfo sqlInfo
  )
  {
    //  Append extra clause <space> <parameter name> for each return parameter value.
    StringBuilder sb = sqlInfo.getSqlBuffer();
    
    // Each return parameter adds its database field name as another selected column; for example,
    // two parameters mapped to X and Y give "... APPLICATION , X , Y  FROM ...", and processRow
    // later reads them back by those same names.
    if (m_returnParamInfosForSysProps.size() > 0)
    {
      for (int i = 0; i < m_returnParamInfosForSysProps.size(); i++)
      {
        ParameterInfo paramInfo = m_returnParamInfosForSysProps.get(i);
        String dbFieldName = getDatabaseFieldName(paramInfo);

        sb.append(" , " + dbFieldName + " ");
      } // for ...
    } // if (m_returnParamInfosForSysProps.size() > 0)
    
  } // addExpressionClause0(...)
  
  private void
  addExpressionClause1
  (
    SqlStmtInfo sqlInfo
  )
    throws
      RuntimeServiceException
  {
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Build the where clause.  This is a non-static portion.
    sb.append("(groupname = ?)");
    // Bind values are added in the same order as their placeholders: group name, process group,
    // state, the optional property name, application, processor, then the filter values.
    sqlAddBindParam(bindList, getIsolationGroup(), SqlBindParameter.SetMethod.String);

    sb.append(" AND ");

    sb.append("(processgroup = ?)");
    sqlAddBindParam(bindList, getProcessGroup(), SqlBindParameter.SetMethod.String);
    
    sb.append(" AND ");

    sb.append("state=?");
    // The state is compared by its integer code, not by its name.
    sqlAddBindParam(bindList, m_state.value(), SqlBindParameter.SetMethod.Int);

    // If this query is for non-ready requests then include the last updated time if the caller wishes it.
    if (m_elapsedUsingLastUpdate && m_state != State.READY)
    {
      sb.append(" AND ");
      sb.append("p.name=?");
      // Only added in the joined form, matching the p.name column that only exists there.
      sqlAddBindParam(bindList, m_lastUpdatedTime, SqlBindParameter.SetMethod.String);
    }

    // A null application or processor simply leaves that condition out, so the query matches any
    // value.
    if (m_application != null)
    {
      sb.append(" AND ");
      sb.append("application = ?");
      sqlAddBindParam(bindList, m_application, SqlBindParameter.SetMethod.String);
    }
    
    if (m_processor != null)
    {
      sb.append(" AND ");
      sb.append(" processor = ?");
      sqlAddBindParam(bindList, m_processor, SqlBindParameter.SetMethod.String);
    }

    sb.append(" AND ");
    // A literal condition with no bind value, so the bind order is unaffected.
    sb.append("(deleted <> 'Y')");

    //  Append extra clause <space> <parameter name> = <value> for each filter
    //  parameter <name> and <value> pair.
    if (m_filterParamInfosForSysProps.size() > 0)
    {
      for (int i = 0; i < m_filterParamInfosForSysProps.size(); i++)
      {
        ParameterInfo paramInfo = m_filterParamInfosForSysProps.get(i);
        String paramName = getDatabaseFieldName(paramInfo);
        // A filter name with no entry in the map becomes the string "null", because String.valueOf
        // is applied to the missing value.
        String paramValue = String.valueOf(m_filterParameterValues.get(paramInfo.getName()));

        sb.append(" AND ").append(paramName).append(" = ? ");

        // Adds the bind for the placeholder appended just above; the bind type is decided from
        // paramInfo.
        bindFilterParamValues(paramInfo, paramValue, bindList);
      } // for ...
    } // if (m_filterParamInfosForSysProps.size() > 0)
  } // addExpressionClause1(...)


  /**
   * Called after the WHERE conditions have been appended, so a subclass appends its row limit and
   * ORDER BY at the end of the statement.
   */
  protected abstract void
  addMaxRowsAndOrderBy
  (
    SqlStmtInfo sqlInfo
  )
      throws RuntimeServiceException;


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

    //  Enable processRow(...) method entry/exit tracing.
    boolean logEnterExit = false;

    try
    {
      long   requestId;
      long   absParentId;
      String definition   = null;
      String product      = null;

      long   stateChangeTimeMillis = 0;
      long   currentTimeMillis;

      String jobDisplayName = null;

      requestId = resultSet.getLong("REQUESTID");

      // Absolute parent Id
      absParentId = resultSet.getLong("ABSPARENTID");

      definition = resultSet.getString("DEFINITION");

      product = resultSet.getString("PRODUCT");

      // Both elapsed-time branches subtract from this same current time; for example, a current
      // time of 1,000,000 ms and a change time of 940,000 ms give 60,000 ms.
      currentTimeMillis = getCurrentTimeMillisRSE();

      // If the query is for non-ready requests then use last updated time if the caller wishes it.
      if (m_elapsedUsingLastUpdate && m_state != State.READY)
      {
        // VALUE is p.value from the joined query; it holds the last-updated time as a string.
        String lastUpdatedTimeString = resultSet.getString("VALUE");

        Calendar lastUpdatedTime = Utils.convertStringToCalendar(lastUpdatedTimeString);

        // If the string cannot be turned into a Calendar, the elapsed time stays 0 for this row.
        if (null != lastUpdatedTime)
        {
          // Calculate how much time has elapsed since the last update.
          stateChangeTimeMillis = currentTimeMillis - lastUpdatedTime.getTimeInMillis();
        } // if (null != lastUpdatedTime)
      }
      else
      {
        // Get time state was set in milliseconds and calculate how much time
        // has elapsed since then.
         Timestamp ts = resultSet.getTimestamp(
             "STATECHANGETIME",
             sqlReferenceCalendar());

         // A null STATECHANGETIME also leaves the elapsed time at 0; the timestamp is read using
         // the reference calendar from sqlReferenceCalendar.
         if (null != ts)
           stateChangeTimeMillis = currentTimeMillis - ts.getTime();
      }

      // Get the basic job definition and DB-defined job display name
      MetadataObjectId defID = RtsUtil.getFieldAsMetadataId(resultSet, "DEFINITION");
      String logicalAppName = resultSet.getString("APPLICATION");
      // The display name is looked up for each row from the request, its definition, its root
      // request and its application.
      jobDisplayName = getJobDisplayName(m_handle, requestId, defID, absParentId, logicalAppName);

      List<Object> parameterValues = null;
      Object[]       itemValues_returnParams  = null;
      CompositeData  compData_returnParams    = null;

      Object[]       itemValues_queries       = null;
      CompositeData  compData_queries         = null;

      // Must follow the same returnParamsAvailable choice and item order as
      // populateOpenMBeanTypes, or constructing the composite will not match the declared type.
      if (returnParamsAvailable)
      {
        // We have return parameter values to include.
        parameterValues = new ArrayList<Object>(m_returnParamInfosForSysProps.size());

        ParameterInfo paramInfo = null;

        // Each value is read by the same database field name that addExpressionClause0 appended to
        // the select list, and is kept in the order of m_returnParamInfosForSysProps.
        for (int i = 0; i < m_returnParamInfosForSysProps.size(); i++)
        {
          paramInfo = m_returnParamInfosForSysProps.get(i);

          String dbParamName = getDatabaseFieldName(paramInfo);

          // Retrieve the parameter value from the database.
          Object paramValueObj = resultSet.getObject(dbParamName);

          // Converts the raw JDBC value for this parameter before it is added to the nested
          // composite.
          Object paramValue = convertReturnParamValue(paramInfo, paramValueObj);

          parameterValues.add(paramValue);
        } // for ...

        itemValues_returnParams = parameterValues.toArray(new Object[0]);
        compData_returnParams = constructReturnParamsCompData(itemValues_returnParams);

        // Null definition, display name and product strings are replaced with empty strings before
        // the composite is built.
        itemValues_queries =
                new Object[] {new Long(requestId),
                        new Long(absParentId),
                        definition == null ? "" : definition,
                        jobDisplayName == null ? "" : jobDisplayName,
                        new Long(stateChangeTimeMillis),
                        product == null ? "" : product,
                              compData_returnParams};
      }
      else
      {
        // No return parameter values included.
        // Populate the CompositeData for the current row.
        itemValues_queries =
                new Object[] {new Long(requestId),
                        new Long(absParentId),
                        definition == null ? "" : definition,
                        jobDisplayName == null ? "" : jobDisplayName,
                        new Long(stateChangeTimeMillis),
                        product == null ? "" : product};
      } // if (returnParamsAvailable) // else

      // Builds the row composite from the values using the item types prepared earlier.
      compData_queries = constructFullCompData(itemValues_queries);

      // Add the CompositeData for the current row into the TabularData.
      addCompositeToTable(compData_queries);

      // Debug Tracing, log details re returned request row to finer log level.
      if (logEnterExit)
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=").append(requestId);
        sbtr.append(" absParentId=").append(absParentId);
        sbtr.append(" definition=").append(definition);
        sbtr.append(" stateChangeTimeMillis=").append(stateChangeTimeMillis);

        // Debug Tracing: method exit message.
        this.tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      } // if (logEnterExit)

      return true;
    }
    catch (Exception e)
    {
      // Wraps any failure while reading or converting the row, so one bad row fails the whole
      // query.
      throw new RuntimeServiceException(e);
    }
  } // processRow(...)

} // class RtsQueryJobMonitoringRequestsForEMAlert
