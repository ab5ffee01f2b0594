/*
 * Finds completed requests in the request_history table and returns each one as open MBean
 * composite data inside a TabularData result. The caller's entry point, performQuery with all
 * arguments, first calls setParameters, which stores the filters on the instance and prepares the
 * parameter info lists and open types. It then runs the query through the inherited
 * performQuery(handle) and reads back getResultTable. buildQueryStatement builds the SELECT and
 * its binds from those fields. processRow turns one result row into a composite whose item order
 * must match the names and types set in populateOpenMBeanTypes. Subclasses supply the
 * database-specific row limit and ordering through addMaxRowsAndOrderBy.
 */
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

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

//
// *** RtsQueryCompletedRequestsDetail ***
//
//         This class supports:
//         1. Displays the list of completed requests, optionally limited
//            to an application and/or a processor.
//         2. Also it will return the jobDisplayName and product corresponding to the job.
//         3. Supports returning DC parameters that the requester requires in addition
//            to the attributes listed above.

//----------------------------------------------------------------------
public abstract class RtsQueryCompletedRequestsDetail extends RtsMBeanDetailQuery
{
    //------------------------------------------------------------------------
    // Tracing
    //------------------------------------------------------------------------
    private static final String TRC_CLASS_NAME =
        RtsQueryCompletedRequestsDetail.class.getName();

    private static final String TRC_LOGGER_NAME =
        RtsQueryCompletedRequestsDetail.class.getName();

    //------------------------------------------------------------------------
    // FIELDS
    //------------------------------------------------------------------------
    String                                           m_application                  = null;
    /**
     * Query settings are instance state: each setParameters call overwrites them, so building and
     * row processing always use the most recent call's values.
     */
    String                                           m_processor                    = null;
    /**
     * Default upper bound of the completion window; buildExpressionClause1 binds it as the
     * exclusive upper limit of the appendSecondsBetweenClause value.
     */
    int                                              m_deltaStart                   = 1440;
    /**
     * Default lower bound of the window, bound as an exclusive lower limit, so with the defaults
     * only rows whose value lies strictly between 0 and 1440 match.
     */
    int                                              m_deltaEnd                     = 0;
    /**
     * Zero or any negative value turns off the elapsed-time condition in the WHERE clause.
     */
    long                                             m_elapsed                      = 0;
    int                                              m_count                        = -1;
    /**
     * Kept so processRow can pass it to getJobDisplayName for each row.
     */
    RuntimeServiceHandle                             m_handle                       = null;


    //------------------------------------------------------------------------
    // CONSTRUCT
    //------------------------------------------------------------------------
    public RtsQueryCompletedRequestsDetail(RtsHelper rtsHelper)
    {
       // The base class receives this class name, and a tracer is then installed for this logger
       // name.
       super(rtsHelper, TRC_CLASS_NAME);
       EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
       // The loggable cache is turned on before the tracer is handed to useTracer.
       tracer.useIsLoggableCache(true);
       useTracer(tracer);
    }

    //------------------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------------------
    TabularData performQuery(RuntimeServiceHandle handle,  String application,
                              String processor, int deltaStart, int deltaEnd,
                              long elapsed, int maxCount,
                              Map <String, String> filterParamNameValues,
                              List <String> returnParamNames)
        throws RuntimeServiceException
    {
       // Every failure, including a ValidationException from setParameters or an SQL error,
       // reaches the caller as a RuntimeServiceException.
       try
       {
          // Must run before the query so that the fields, parameter info lists and open types
          // exist when the statement is built and rows are turned into composites.
          setParameters(application, processor, deltaStart, deltaEnd, elapsed,
                        maxCount,  filterParamNameValues, returnParamNames, handle);
          // Runs the inherited single-argument overload; the rows it produces are then read back
          // with getResultTable.
          performQuery(handle);
          return getResultTable();
       }
       catch (Exception e)
       {
          // A RuntimeServiceException thrown inside the try is also wrapped again here, not
          // rethrown as it is.
          throw new RuntimeServiceException(e );
       }
    }

    /**
     * Stores all query inputs, then derives the parameter info lists and the open MBean types from
     * them.
     */
    void setParameters(String application, String processor,  int deltaStart,
                               int deltaEnd, long elapsed, int maxCount,
                               Map <String, String> filterParamNameValues,
                               List <String> returnParamNames,
                               RuntimeServiceHandle handle)
        throws ValidationException, RuntimeServiceException
    {
       m_application = application;
       m_processor = processor;
       m_deltaStart = deltaStart;
       m_deltaEnd = deltaEnd;
       m_elapsed = elapsed;
       // The row limit goes through setMaxCount rather than being assigned to a field here.
       setMaxCount( maxCount);
       m_handle = handle;
       // The filter map and return-name list are assigned before the populate steps below are
       // called.
       m_filterParameterValues = filterParamNameValues;
       m_returnParameterValues = returnParamNames;

       // Initialize filter parameter info array
       populateFilterParamaterInfos();

       // Initialize return parameter info array
       populateReturnParamaterInfos();

       // Initialize types used to populate open mbean composite & tabular data
       populateOpenMBeanTypes();
    }


    //--------------------------------------------------------------------
    //: buildExpressionClause0
    //- Build 'SELECT' clause with database field names for return parameters
    //--------------------------------------------------------------------
    private String buildExpressionClause0()
       throws  RuntimeServiceException
    {
       // Produces the extra SELECT columns; with no return parameters it yields an empty string,
       // so the column list ends at PRODUCT.
       StringBuilder sb = new StringBuilder(500);

       // append system properties
       if (m_returnParamInfosForSysProps.size() > 0 )
       {
          // Each return parameter adds " , field " in list order, e.g. fields A and B give " , A
          // , B ", and processRow reads them back by the same names.
          for (int i = 0; i < m_returnParamInfosForSysProps.size(); i++)
          {
             ParameterInfo  paramInfo = m_returnParamInfosForSysProps.get(i);
             String dbFieldName = getDatabaseFieldName(paramInfo);
             sb.append(" , ").append(dbFieldName).append(" ");
          }
       }

      return sb.toString();
    }



    //:-------------------------------------------------------------------------------
    //:  buildExpressionClause1
    //:
    //:  Description:
    //:  build the WHERE clause conditions and their bind parameters
    //:-------------------------------------------------------------------------------

    private SqlStmtInfo buildExpressionClause1()
            throws  RuntimeServiceException
    {

        // Placeholders are appended in the same order that their values are added to bindList, and
        // that order must be kept when conditions are added or moved.
        SqlBindList bindList = new SqlBindList();
        StringBuilder sb = new StringBuilder(500);
        SqlStmtInfo sqlInfo = new SqlStmtInfo(sb, bindList);
        // append condition for isolation group
        sb.append("(groupname = ?)" );
        // Isolation group and process group conditions are always present, so the clause never
        // starts with " AND ".
        sqlAddBindParam(bindList, getIsolationGroup(), SqlBindParameter.SetMethod.String);

        // append condition for process group
        sb.append(" AND ");
        sb.append("(processgroup = ?)" );
        sqlAddBindParam(bindList, getProcessGroup(), SqlBindParameter.SetMethod.String);

        // append condition for application
        if (m_application != null)
        {
            sb.append(" AND ");
            sb.append("application = ?");
            sqlAddBindParam(bindList, m_application, SqlBindParameter.SetMethod.String);
        }

        //request is in a completed state
        sb.append(" AND ");
        // Only rows in this fixed set of state codes, treated here as completed, are returned.
        sb.append("state IN (9, 10, 11, 12)");

        // what kind of requests are included?
        if (m_processor != null)
        {
            // request types that run on the processor requested...
            sb.append(" AND ");
            // With a processor given, the request types are narrowed to this set and a processor
            // equality condition is added after it.
            sb.append("( requesttype IN (1,3,11,8) OR (requesttype=5 and type != 'JOB_SET') )");

            // append condition for processor
            sb.append(" AND ");
            sb.append("processor = ?");
            sqlAddBindParam(bindList, m_processor, SqlBindParameter.SetMethod.String);
        }
        else
        {
            // request types included when no processor is given
            sb.append(" AND ");
            // Without a processor, a different fixed set of request types is used and no processor
            // bind is added.
            sb.append("( requesttype IN (1,3,4,7,11,12) )");
        }

        // determine if process completed in desired window
        sb.append(" AND ");
        // The same time expression is written twice, giving an open range: it must be below
        // m_deltaStart and above m_deltaEnd.
        appendSecondsBetweenClause(sqlInfo, RtsUtil.TimestampField.CurrentTime, RtsUtil.TimestampField.ProcessEnd);
        sb.append(" < ? ");
        sqlAddBindParam(bindList, m_deltaStart, SqlBindParameter.SetMethod.Int);

        sb.append(" AND ");
        appendSecondsBetweenClause(sqlInfo, RtsUtil.TimestampField.CurrentTime, RtsUtil.TimestampField.ProcessEnd);
        sb.append(" > ? ");
        sqlAddBindParam(bindList, m_deltaEnd, SqlBindParameter.SetMethod.Int);

        // Adds the elapsed-time condition and its Long bind only for a positive m_elapsed.
        if (m_elapsed > 0)
        {
            sb.append(" AND ");
            appendElapsedProcessTime(sb);
            sb.append(" > ?");
            sqlAddBindParam(bindList, m_elapsed, SqlBindParameter.SetMethod.Long);
        }

         // EXCLUDE REQUESTS MARKED AS DELETED
         sb.append(" AND ");
         // Under SQL rules, a NULL in the deleted column makes this comparison unknown, so such
         // rows are also left out.
         sb.append("(deleted <> 'Y')");

        // Append filter conditions for system property parameters
        if (m_filterParamInfosForSysProps.size() > 0 )
        {
            // Each system-property filter adds an equality condition; the value is looked up in
            // the filter map by the parameter's name and bound by bindFilterParamValues.
            for (int i = 0; i < m_filterParamInfosForSysProps.size(); i++)
            {
                ParameterInfo  paramInfo = m_filterParamInfosForSysProps.get(i);
                String paramName = getDatabaseFieldName(paramInfo);
                Object paramValue =  m_filterParameterValues.get(paramInfo.getName());
                sb.append(" AND ").append(paramName).append(" = ? ");
                bindFilterParamValues(paramInfo, paramValue, bindList);
            }
        }

        // The returned info wraps the same StringBuilder and bind list that were filled above.
        return sqlInfo;
      }

    //--------------------------------------------------
    //  BUILD SQL STATEMENT
    //--------------------------------------------------
    @Override
    protected SqlStmtInfo buildQueryStatement() throws RuntimeServiceException
    {
        // The return-parameter columns are built first so they can be spliced into the SELECT list
        // before FROM.
        String clause0 = buildExpressionClause0();
        SqlStmtInfo clause1 = buildExpressionClause1();
        StringBuilder sb = new StringBuilder();
        // The new statement shares clause1's bind list; the SELECT part adds no placeholders, so
        // the WHERE binds stay in order.
        SqlStmtInfo sqlInfo = new SqlStmtInfo(sb, clause1.getSqlBindList());

        sb.append("SELECT distinct ");
        sb.append("REQUESTID, ABSPARENTID, APPLICATION, NAME, PRIORITY, REQUESTTYPE,");
        sb.append(" ( ");
        appendElapsedProcessTime(sb);
        // The elapsed-time expression is multiplied by 1000 and aliased ELAPSED_IN_MS, which
        // processRow reads as milliseconds.
        sb.append(" * 1000) ELAPSED_IN_MS,");
        sb.append(" SCHEDULED, PROCESSSTART, PROCESSEND, SUBMISSION,");
        sb.append(" STATE, DEFINITION, SUBMITTER, TYPE, ");
        sb.append("STATECHANGETIME, PRODUCT");

        // add in any params for return
        sb.append(clause0);

        sb.append(" FROM request_history");
        sb.append(" WHERE ");
        sb.append(clause1.getSqlString());

        // Row limiting and ordering differ by database, so the subclass appends them last.
        addMaxRowsAndOrderBy(sqlInfo);

        return sqlInfo;
    }

   @Override
   protected void populateOpenMBeanTypes() throws RuntimeServiceException {
      try
      {
         // The composite and tabular types share one type name.
         QUERY_COMPOSITE_TYPE_NAME = "CompletedRequest";
         QUERY_TABULAR_TYPE_NAME   = "CompletedRequest";

         // Type construction is split into pre and post steps around the query-specific item names
         // and types set here.
         prePopulateOpenMBeanTypes();

         // Complete construction of open-mbean types for this query
         if (returnParamsAvailable)
         {
            // Names and types are parallel arrays: position i of each must describe position i of
            // the values built in processRow.
            itemNames_queries = new String[]{
               "RequestId", "Application", "Description", "ElapsedMillis",
               "SubmissionTime", "ScheduledTime", "StartTime", "EndDate",
               "JobDefinition", "Priority", "RequestType", "State", "Submitter",
               "ExecutionType", "JobDisplayName", "Product", "StateChangeTimeMillis", "parameters"
            };

            // The extra last entry is the composite type for return parameters, paired with the
            // "parameters" item name.
            itemTypes_queries = new OpenType[]{
               SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG,
               SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.DATE,
               SimpleType.STRING, SimpleType.INTEGER, SimpleType.STRING, SimpleType.STRING,
               SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG, compType_returnParams
            };
         }
         else
         {
            itemNames_queries = new String[]{
               "RequestId", "Application", "Description", "ElapsedMillis",
               "SubmissionTime", "ScheduledTime", "StartTime", "EndDate",
               "JobDefinition", "Priority", "RequestType", "State", "Submitter",
               "ExecutionType", "JobDisplayName", "Product", "StateChangeTimeMillis"
            };

            itemTypes_queries = new OpenType[]{
               SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG,
               SimpleType.DATE, SimpleType.DATE, SimpleType.DATE, SimpleType.DATE,
               SimpleType.STRING, SimpleType.INTEGER, SimpleType.STRING, SimpleType.STRING,
               SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG
            };
         }

         // Rows in the result table are indexed by RequestId.
         indexNames = new String[] {"RequestId"};
         postPopulateOpenMBeanTypes();
      }
      catch (OpenDataException dataException)
      {
          // OpenDataException is wrapped so callers see only RuntimeServiceException.
          throw new RuntimeServiceException( dataException);
      }
   }

    //--------------------------------------------------
    //  PROCESS ROW - populate a row in the TabularData result table
    //--------------------------------------------------
    @Override
    protected boolean processRow(ResultSet resultSet )
             throws RuntimeServiceException, SQLException
    {
        final String methodName = "processRow";
        // Set to false, so the exit trace near the end of this method never runs.
        final boolean logEnterExit = false;

        try 
        {
            String jobDisplayName = null;

            long   requestId = resultSet.getLong("REQUESTID");

      String application = resultSet.getString("APPLICATION");
      String description = resultSet.getString("NAME");
      int priority = resultSet.getInt("PRIORITY");
      // Request type and state are converted to display strings through RtsUtil helpers rather
      // than returned as raw codes.
      String requestType = RtsUtil.getFieldAsRequestType(resultSet, "REQUESTTYPE" ).toString();
      long elapsedMillis = resultSet.getLong("ELAPSED_IN_MS");

      // Each timestamp is read with the reference calendar and then converted to a Date.
      Timestamp ts = resultSet.getTimestamp("SCHEDULED", sqlReferenceCalendar());
      Date scheduledDate = getDateFromTimestamp(ts);
      ts = resultSet.getTimestamp("PROCESSSTART", sqlReferenceCalendar());
      Date startDate = getDateFromTimestamp(ts);
      ts = resultSet.getTimestamp("PROCESSEND", sqlReferenceCalendar());
      Date endDate = getDateFromTimestamp(ts);
      ts = resultSet.getTimestamp("SUBMISSION", sqlReferenceCalendar());
      Date submissionDate = getDateFromTimestamp(ts);

      String state = RtsUtil.getFieldAsState(resultSet, "STATE" ).toString();
      String definition = resultSet.getString("DEFINITION");
      String submitter = resultSet.getString("SUBMITTER");
      String execType = resultSet.getString("TYPE");
      String product = resultSet.getString("PRODUCT");
      ts = resultSet.getTimestamp("STATECHANGETIME", sqlReferenceCalendar());
      long stateChangeTimeMillis;
      // The value is an age, not a time: with a current time of 10,000 ms and a state change at
      // 4,000 ms it is 6,000, and a null state change time gives 0.
      if ( ts != null )
      {
        stateChangeTimeMillis = getCurrentTimeMillisRSE() - ts.getTime();
      }
      else
        stateChangeTimeMillis = 0;

      // get the metadata definition object id
      MetadataObjectId defID = RtsUtil.getFieldAsMetadataId( resultSet, "DEFINITION" );
      // APPLICATION is read a second time, here as the logical application name passed to the
      // display-name lookup.
      String logicalAppName = resultSet.getString("APPLICATION");
      long absParentId = resultSet.getLong("ABSPARENTID");
      // Uses the handle saved by setParameters, together with the definition id and the absolute
      // parent id of the row.
      jobDisplayName = getJobDisplayName(m_handle, requestId, defID, absParentId, logicalAppName);

        List<Object> parameterValues = null;
            Object [] itemValues_queries = null;
            if (returnParamsAvailable)
            {
                // Add return parameter
                // set the return parameter
                CompositeData compData_returnParams = null;  // composite data for return parameters.
                // Values are read by the same field names that buildExpressionClause0 added to the
                // SELECT, in the same list order.
                parameterValues = new ArrayList<Object>(m_returnParamInfosForSysProps.size());

                ParameterInfo paramInfo = null;
                // loop for system props-return parameters
                for (int i = 0; i < m_returnParamInfosForSysProps.size(); i++)
                {
                   paramInfo = m_returnParamInfosForSysProps.get(i);

                   String dbParamName = getDatabaseFieldName(paramInfo);
                   Object paramValueObj = resultSet.getObject(dbParamName);
                   Object paramValue = convertReturnParamValue(paramInfo, paramValueObj);
                   parameterValues.add(paramValue);
                }

                // to_array conversion
               Object[] itemValues_returnParams = parameterValues.toArray(new Object[0]);
               // These values become the nested composite stored under the "parameters" item.
               compData_returnParams = constructReturnParamsCompData(itemValues_returnParams);

               // Null strings become "" while dates are passed unchanged, and the element order
               // must follow itemNames_queries.
               itemValues_queries = new Object[] {
                  new Long(requestId), application == null ? "" : application,
                  description == null ? "" : description, new Long(elapsedMillis),
                  submissionDate, scheduledDate, startDate, endDate,
                  definition == null ? "" : definition, priority, requestType == null ? "" : requestType, state,
                  submitter == null ? "" : submitter, execType == null ? "" : execType,
                  jobDisplayName == null ? "" : jobDisplayName, product == null ? "" : product, new Long(stateChangeTimeMillis),
                  compData_returnParams
               };
            }
            else  // no return parameters
            {
               // Same values without the nested parameters composite, matching the shorter name
               // and type arrays.
               itemValues_queries = new Object[] {
                  new Long(requestId), application == null ? "" : application,
                  description == null ? "" : description, new Long(elapsedMillis),
                  submissionDate, scheduledDate, startDate, endDate,
                  definition == null ? "" : definition, priority, requestType == null ? "" : requestType, state,
                  submitter == null ? "" : submitter, execType == null ? "" : execType,
                  jobDisplayName == null ? "" : jobDisplayName, product == null ? "" : product, new Long(stateChangeTimeMillis)
               };
            }

            // Construct composite data for all values in the row ...
            CompositeData compData_queries = constructFullCompData(itemValues_queries);

            // Add the composite data and the key class into the tabular data
            addCompositeToTable(compData_queries);

            if (logEnterExit)
            {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append(" requestId=").append(requestId);
                sbtr.append(" application=").append(application);
                sbtr.append(" state=").append(state);
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
            }
            
            // Every row that converts without an error reports success.
            return true;  // result set row processed successfully
        }
        catch (Exception e)
        {
            // SQLException is wrapped here as well, even though the method also declares it.
            throw new RuntimeServiceException(e);
        }
    }


    //--------------------------------------------------------------------------
    // Add the MaxRows SQL construct and/or ORDER BY clause.
    // The MaxRows clause bounds the number of rows returned
    // and varies based on the database type so it is defined by the 
    // JDBC provider-specific implementations.
    //--------------------------------------------------------------------------
    protected abstract void addMaxRowsAndOrderBy(SqlStmtInfo sqlInfo )
       throws  RuntimeServiceException;


}  // end of RtsQueryCompletedRequestsDetail
