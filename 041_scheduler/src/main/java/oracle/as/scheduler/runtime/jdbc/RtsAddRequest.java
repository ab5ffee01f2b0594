/*
 * Persists a new scheduler request by turning a CreateRequestInfo into database rows inside the
 * caller's RuntimeServiceHandle. createRequest first runs initialize, which stores the request id,
 * the partition time and parameter detail maps in instance fields that every later step reads. If
 * the request already exists, its old data is purged first. Then a request_history row is
 * inserted, followed by request properties, submission parameters, read-only constraints and a
 * request_cp row, in that order. The history row combines fixed CreateRequestInfo fields with
 * columns mapped from unscoped core system properties. On any failure the handle is marked
 * rollback-only before the exception leaves createRequest.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.CreateRequestInfo;
import oracle.as.scheduler.runtime.ParameterDetail;
import oracle.as.scheduler.runtime.jdbc.RtsRequestPurge.SkipTablePurgeHint;
import oracle.as.scheduler.runtime.jdbc.TableInfo.RequestHistoryField;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper.PropContainer;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper.PropType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;

/**
 * Keeps the state of one request creation in mutable instance fields that each initialize call
 * overwrites, so calls on one instance must not overlap.
 */
class RtsAddRequest
    extends RtsImplBase
{
    //-------------------------------------------------------------------------
    // CLASS VARIABLES
    //-------------------------------------------------------------------------

    private final static String TRC_CLASS_NAME =
        RtsAddRequest.class.getName();
    /**
     * Names the tracer chosen in the constructor; TRC_CLASS_NAME is the class label passed to
     * every entering, exiting and logp call.
     */
    private final static String TRC_LOGGER_NAME =
        RtsAddRequest.class.getName();

    /**
     * Only the statement prefix; sqlInfo_InsertRequestHistory appends the column list and a
     * matching VALUES list of placeholders.
     */
    private static final String INSERT_REQUEST_HISTORY_PRE =
            "INSERT INTO request_history";

    /**
     * The two placeholders are bound in insertRequestCP, request id first and partition timestamp
     * second.
     */
    private static final String INSERT_REQUEST_CP =
            "INSERT INTO request_cp (requestid, partition_time) VALUES (?,?)";


    //-------------------------------------------------------------------------
    // INSTANCE VARIABLES
    //-------------------------------------------------------------------------

    private CreateRequestInfo        m_createInfo       = null;
    /**
     * Copied from createInfo in initialize and used as the key of every row this class inserts.
     */
    private long                     m_requestId        = 0L;
    /**
     * Passed to every property, stash and constraint insert and bound into request_cp;
     * sqlInsertReqHist_FixedFields throws when the request info carries no partition time.
     */
    private Calendar                 m_partitionTimeCal = null;
    /**
     * Built by analyzeParams and keyed by parameter name; it feeds the history system columns, the
     * request properties and the constraints.
     */
    private Map<String, ParameterDetail>   m_paramDetails        = null;
    /**
     * Built only when createInfo supplies a submission parameter list; while it is null,
     * insertSubmissionParameters writes nothing.
     */
    private Map<String, ParameterDetail>   m_submissionParamDetails = null;

    // Request history SQL variables
    private List<String>         m_sqlFieldNames;
    /**
     * Kept in step with m_sqlFieldNames, so the n-th bind holds the value for the n-th column
     * name; resetSql replaces both.
     */
    private SqlBindList          m_sqlFieldBindList;

    // Maximum stored length of a DMS RID
    private int maxSizeRID = 749;

    //-------------------------------------------------------------------------
    // CONSTRUCTION
    //-------------------------------------------------------------------------

    RtsAddRequest(RtsHelper      rtsHelper)
    {
        super(rtsHelper);

        // The tracer is picked by logger name, and the SQL executor below gets the same tracer so
        // its output appears under this class's logger.
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        useTracer(tracer);
        useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
    }

    //-------------------------------------------------------------------------
    // OPERATIONS
    //-------------------------------------------------------------------------

    void createRequest(
                RuntimeServiceHandle  rsh,
                CreateRequestInfo     createInfo)
                throws ValidationException, RuntimeServiceException
    {
        String methodName = "createRequest";
        // Computed once so the entering and exiting records are either both written or both
        // skipped.
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit)
        {
            // The full parameter dump is built only when FINER tracing is on, because the string
            // can be large.
            StringBuilder sbtr = new StringBuilder(1000);
            sbtr.append("\n");
            sbtr.append(createInfo.toTraceStringWithParameters());
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // Convert the input request information

        initialize(createInfo);
        // initialize runs before the try block, so an exception from parameter analysis there
        // propagates unchanged and does not call setRollbackOnly.
        long requestId = m_requestId;
        try
        {
            // If request already exists, delete existing request data

            if (createInfo.isExistingRequest())
            {
                // Purges the earlier data of a re-created request so the inserts below start from
                // nothing; the AddRequest hint tells the purge helper which case it is serving.
                removeRequestData(rsh, requestId);
            }

            // All inserts share the handle rsh, so they commit or roll back together; each one
            // reads the fields set by initialize.
            insertRequestHistory(rsh);
            insertRequestProperties(rsh);
            insertSubmissionParameters(rsh);
            insertRequestConstraints(rsh);
            insertRequestCP(rsh);
        }
        catch (ValidationException | RuntimeServiceException e)
        {
            // Known scheduler exceptions keep their type and message; the handle is marked
            // rollback-only first, so partial inserts are not committed.
            setRollbackOnly(rsh);
            throw e;
        }
        catch (Throwable e)
        {
            // Any other Throwable, Errors included, is wrapped in a RuntimeServiceException with
            // the persist-request message, after the rollback mark.
            setRollbackOnly(rsh);
            String exm = essMessages().exmRtsPersistRequest();
            throw new RuntimeServiceException(exm, e);
        }

        // Log success

        if (logEnterExit)
        {
            // Reached only on success, so a failed call leaves an entering trace with no matching
            // exiting trace.
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            sbtr.append(", reqType=").append(createInfo.getRequestType());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
    }

    private void initialize(CreateRequestInfo  createInfo)
    {
        m_createInfo       = createInfo;
        m_requestId        = createInfo.getRequestId();
        m_partitionTimeCal = createInfo.getRequestPartitionTime();

        // analyzeParams always builds a fresh map, while analyzeSubmissionParams builds one only
        // when a submission list is present.
        analyzeParams(createInfo);
        analyzeSubmissionParams(createInfo);
        // Only submission parameters are dumped here, and only at FINEST level.
        traceParamDetails("Submission Parameters", m_submissionParamDetails);
    }

    private void removeRequestData(
                RuntimeServiceHandle  rsh,
                long                  requestId)
                throws RuntimeServiceException
    {
        String methodName = "removeRequestData";
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(requestId)); }

        try
        {
            // The purge helper comes from the JdbcStoreFactory singleton and is built on the same
            // RtsHelper as this object.
            RtsRequestPurge helper =
                    JdbcStoreFactory.getInstance().getRtsRequestPurge(rtsHelper());

            helper.removeRequestData(rsh, requestId,
                                     SkipTablePurgeHint.AddRequest);
        }
        catch (EssCoreException e)
        {
            // Converts the core exception into a RuntimeServiceException; the exiting trace below
            // runs only when the purge succeeds.
            InternalUtils.throwRuntimeServiceException(e); 
        }

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(requestId)); }
    }

    private void insertRequestHistory(RuntimeServiceHandle  rsh)
                         throws RuntimeServiceException
    {
        String methodName = "insertRequestHistory";
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                               Utils.reqIdStr(m_requestId)); }

        // Builds the statement anew on every call, because resetSql clears the collected names and
        // binds first.
        SqlStmtInfo sqlInfo = sqlInfo_InsertRequestHistory();
        // The anonymous subclass changes only the message used when the insert raises an
        // SQLException, which becomes the persist-request message.
        RtsSqlStmtHelperRSE<Void> stmtHelper = 
                new RtsSqlStmtHelperRSE<Void>(sqlInfo, "insertRequestHistory")
        {
           @Override
            protected String getExceptionMessage(SQLException sqle)
            {
                return RtsAddRequest.this.essMessages().exmRtsPersistRequest();
            }
        };
        sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(m_requestId)); }
    }

    private void insertRequestProperties(RuntimeServiceHandle  rsh)
                 throws ValidationException, RuntimeServiceException
    {
        String methodName = "insertRequestProperties";
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                               Utils.reqIdStr(m_requestId)); }

        RtsRequest  rtsRequest = rtsRequest();

        Collection<ParameterDetail> allDetails = m_paramDetails.values();
        for (ParameterDetail detail : allDetails)
        {
            // All scoped properties must be stored in request_property.
            // Unscoped system properties are stored in the request_history
            // record.
            if (detail.isScoped() || ! detail.isCoreSystemProp())
            {
                rtsRequest.addRequestProperty(rsh, m_requestId, detail,
                                              m_partitionTimeCal,
                                              /*ignoreDuplicate*/ true);
            }
        }

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(m_requestId)); }
    }

    /**
     * Persist submission parameters. Only the root request stores them.
     */
    
    private void insertSubmissionParameters(RuntimeServiceHandle  rsh)
                  throws ValidationException, RuntimeServiceException
    {
        String methodName = "insertSubmissionParameters";
        boolean  logEnterExit = isTraceable(Level.FINER);

        // Only a root request, whose absolute parent id equals its own id, stores submission
        // parameters. For example, request 100 with absolute parent 100 stores them, while request
        // 101 with absolute parent 100 skips them. Skipped calls log one FINER line and no
        // entering or exiting trace.
        if (m_createInfo.getAbsoluteParentId() != m_requestId || 
            m_submissionParamDetails == null)
        {       
            if (isTraceable(Level.FINER))
                tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                        "Not inserting submission parameters for request {0}", 
                        Utils.reqIdStr(m_requestId)); 

            return;
        }
            
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                               Utils.reqIdStr(m_requestId)); }

        RtsRequest  rtsRequest = rtsRequest();

        Collection<ParameterDetail> allDetails = m_submissionParamDetails.values();
        for (ParameterDetail detail : allDetails)
        {
                // Each submission parameter is stored inline as a stash entry under the
                // "EssSubmission" name, with duplicates ignored.
                rtsRequest.addStashParameter(rsh, m_requestId,
                                             "EssSubmission",
                                             StashValueSource.Inline,
                                             detail,
                                             m_partitionTimeCal,
                                             /*ignoreDuplicate*/ true);
        }

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(m_requestId)); }
    }

    private void insertRequestConstraints(RuntimeServiceHandle  rsh)
                      throws RuntimeServiceException
    {
        String methodName = "insertRequestConstraints";
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                               Utils.reqIdStr(m_requestId)); }

        RtsRequest  rtsRequest = rtsRequest();

        Collection<ParameterDetail> allDetails = m_paramDetails.values();
        for (ParameterDetail detail : allDetails)
        {
            // Only read-only, unscoped parameters become constraints.
            if (detail.isReadOnly() && (! detail.isScoped()))
            {
                String propScope = detail.getPropScope();
                if (null == propScope) propScope = "-1";
                rtsRequest.addRequestConstraint(rsh, m_requestId, detail,
                                                 m_partitionTimeCal);
            }
        }

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(m_requestId)); }
    }

    private void insertRequestCP(RuntimeServiceHandle  rsh)
                 throws RuntimeServiceException
    {
        String methodName = "insertRequestCP";
        boolean  logEnterExit = isTraceable(Level.FINER);
        if (logEnterExit) { tracer().entering(TRC_CLASS_NAME, methodName,
                                               Utils.reqIdStr(m_requestId)); }

        // SQL parameters

        Timestamp partitionTS = RtsUtil.calendarToTimestamp(m_partitionTimeCal);

        // Create SQL statement

        SqlStmtInfo    sqlInfo = new SqlStmtInfo();
        // The default SqlStmtInfo exposes its own buffer and bind list, which are filled in place
        // here.
        StringBuilder  sbStmt = sqlInfo.getSqlBuffer();
        SqlBindList    bindList = sqlInfo.getSqlBindList();

        sbStmt.append(INSERT_REQUEST_CP);
        // Binds are added in the order of the placeholders in INSERT_REQUEST_CP: request id, then
        // partition timestamp.
        bindList.addLong(m_requestId);
        // The timestamp is bound against the SQL reference calendar rather than the JVM default
        // time zone.
        bindList.addTimestamp(partitionTS, sqlReferenceCalendar());

        // Execute SQL statement

        RtsSqlStmtHelperRSE<Void> stmtHelper = 
                new RtsSqlStmtHelperRSE<Void>(sqlInfo, "insertRequestCP")
        {
           @Override
            protected String getExceptionMessage(SQLException sqle)
            {
                return RtsAddRequest.this.essMessages().exmRtsPersistRequest();
            }
        };
        
        // Any SQLException surfaces with the persist-request message from the override above.
        sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

        if (logEnterExit) { tracer().exiting(TRC_CLASS_NAME, methodName,
                                              Utils.reqIdStr(m_requestId)); }
    }

    //-------------------------------------------------------------------------
    // HELPER METHODS
    //-------------------------------------------------------------------------

    private void analyzeParams(CreateRequestInfo  createInfo)
    {
        ParameterList  paramList = createInfo.getParameters();

        // Replaces any map from an earlier call; 20 is only the initial capacity.
        m_paramDetails = new HashMap<String, ParameterDetail>(20);

        Enumeration<String>  paramNames = paramList.getNames();
        while (paramNames.hasMoreElements())
        {
            String        paramName = paramNames.nextElement();
            ParameterInfo  paramInfo = paramList.get(paramName);

            ParameterDetail paramDetail = new ParameterDetail(paramInfo);
            // Keyed by parameter name, so a repeated name would keep only the last detail.
            m_paramDetails.put(paramName, paramDetail);
        }
    }

    private void analyzeSubmissionParams(CreateRequestInfo  createInfo)
    {
        ParameterList  paramList = createInfo.getSubmissionParameters();

        if (null != paramList)
        {
            // Created only inside this branch; no new map is built when createInfo has no
            // submission list.
            m_submissionParamDetails = new HashMap<String, ParameterDetail>(20);

            Enumeration<String>  paramNames = paramList.getNames();
            while (paramNames.hasMoreElements())
            {
                String         paramName = paramNames.nextElement();
                ParameterInfo  paramInfo = paramList.get(paramName);

                ParameterDetail paramDetail = new ParameterDetail(paramInfo);
                m_submissionParamDetails.put(paramName, paramDetail);
            }
        }
    }

    //-------------------------------------------------------------------------
    // SQL BUILDING
    //
    // Reset SQL information (parameter list) used for building statements.
    //-------------------------------------------------------------------------

    private void resetSql()
    {
        // Both collections are replaced, so columns from an earlier statement build never leak
        // into the next one.
        m_sqlFieldBindList = new SqlBindList();
        m_sqlFieldNames = new ArrayList<String>(75);
    }

    private SqlStmtInfo  sqlInfo_InsertRequestHistory()
                             throws RuntimeServiceException
    {
        // Fixed fields are added first, then system property columns. Each addition appends a name
        // and a bind together, so the placeholder count equals numFields.
        resetSql();
        sqlInsertReqHist_FixedFields();
        sqlInsertReqHist_SystemPropFields();

        StringBuilder      sbStmt   = new StringBuilder(1500);
        SqlBindList        bindList = new SqlBindList();

        //----------------------------------------------------------------------
        // Append INSERT INTO request_history SQL statement
        //----------------------------------------------------------------------

        sbStmt.append(INSERT_REQUEST_HISTORY_PRE);

        // Append field name list

        int  numFields = m_sqlFieldNames.size();
        sbStmt.append(" (");

        SqlUtil.appendAliasedSelectList(sbStmt, /*tableAlias*/ null,
                                        m_sqlFieldNames);
        sbStmt.append(")");

        // Append values placeholder list

        sbStmt.append(" VALUES ");
        // With numFields equal to 60, for example, this appends a parenthesised list of 60
        // question marks that matches the 60 column names above.
        SqlUtil.appendParamIndicators(sbStmt, numFields, /*enclosedInParens*/ true);

        // The collected binds are added to the statement's own bind list, in the order the column
        // names were listed.
        bindList.add(m_sqlFieldBindList);

        return new SqlStmtInfo(sbStmt, bindList);
    }

    private void sqlInsertReqHist_FixedFields()  throws RuntimeServiceException
    {
        CreateRequestInfo  info = m_createInfo;

        sqlAddFieldValue(RequestHistoryField.RequestId, info.getRequestId());
        sqlAddFieldValue(RequestHistoryField.Name, info.getName());
        sqlAddFieldValue(RequestHistoryField.DefinitionMetaId, info.getDefinitionMetaId());
        sqlAddFieldValue(RequestHistoryField.DeployedApplication, info.getRequestDeployedApp());
        sqlAddFieldValue(RequestHistoryField.ExecType, info.getExecType());
        sqlAddFieldValue(RequestHistoryField.ParentId, info.getParentId());
        sqlAddFieldValue(RequestHistoryField.AbsoluteParentId, info.getAbsoluteParentId());
        sqlAddFieldValue(RequestHistoryField.InstanceParentId, info.getInstanceParentId());
        sqlAddFieldValue(RequestHistoryField.LastScheduleInstanceId, info.getLastScheduleInstanceId());
        sqlAddFieldValue(RequestHistoryField.StepID, info.getStepID());
        sqlAddFieldValue(RequestHistoryField.ExecutionMode, info.getExecutionMode());
        sqlAddFieldValue(RequestHistoryField.RequestType, info.getRequestType());
        sqlAddFieldValue(RequestHistoryField.RequestMode, info.getRequestMode());
        sqlAddFieldValue(RequestHistoryField.State, info.getState());
        sqlAddFieldValue(RequestHistoryField.ProcessPhase, info.getProcessPhase());
        sqlAddFieldValue(RequestHistoryField.Cause, info.getCause());
        sqlAddFieldValue(RequestHistoryField.ErrorType, info.getErrorType());
        sqlAddFieldValue(RequestHistoryField.ProcessGroup, info.getProcessGroup());
        sqlAddFieldValue(RequestHistoryField.SubmissionTime, info.getSubmissionTime());
        sqlAddFieldValue(RequestHistoryField.RequestedStartTime, info.getRequestStartTime());
        // Counters and flags of a new row start from constants rather than the request info: zero
        // retries, no active subrequests, more steps pending and first execution attempt.
        sqlAddFieldValue(RequestHistoryField.Retried, 0);
        sqlAddFieldValue(RequestHistoryField.ActiveSubrequestCnt, 0);
        sqlAddFieldValue(RequestHistoryField.MoreSteps, Boolean.TRUE);
        sqlAddFieldValue(RequestHistoryField.ExecStageState, info.getExecStageState());
        sqlAddFieldValue(RequestHistoryField.Submitter, info.getSubmitter());
        sqlAddFieldValue(RequestHistoryField.SubmitterGuid, info.getSubmitterGuid());
        sqlAddFieldValue(RequestHistoryField.UserGuid, info.getUserGuid());
        sqlAddFieldValue(RequestHistoryField.ExecutionAttempt, 1);
        sqlAddFieldValue(RequestHistoryField.ParentExecAttempt, info.getParentExecAttempt());
        sqlAddFieldValue(RequestHistoryField.InstanceParentExecAttempt, info.getInstanceParentExecAttempt());
        sqlAddFieldValue(RequestHistoryField.Flags, info.getRequestFlags());
        sqlAddFieldValue(RequestHistoryField.JobTypeMetaId, info.getJobTypeMetaId());
        // Enterprise ID
        sqlAddFieldValue(RequestHistoryField.EnterpriseId, info.getEnterpriseId());
        sqlAddFieldValue(RequestHistoryField.PausedCount, 0);
        sqlAddFieldValue(RequestHistoryField.LastSubrequestSet, 0);
        sqlAddFieldValue(RequestHistoryField.SubrequestSet, info.getSubrequestSet());
        sqlAddFieldValue(RequestHistoryField.PreviousProcessPhase, info.getPreviousProcessPhase());
        sqlAddFieldValue(RequestHistoryField.PreviousState, info.getPreviousState());
        sqlAddFieldValue(RequestHistoryField.StoreVersion, info.getStoreVersion());
        sqlAddFieldValue(RequestHistoryField.ProcessingVersion, info.getProcessingVersion());

        // ScheduleMetaId
        MetadataObjectId metaId = info.getScheduleMetaId();
        // Optional values are added only when present; a null leaves the column out of the
        // statement entirely.
        if (metaId != null)
        {
            sqlAddFieldValue(RequestHistoryField.ScheduleMetaId, metaId);
        }

        // Expiration time
        Calendar  cal = info.getExpirationTime();
        if (cal != null)
        {
            sqlAddFieldValue(RequestHistoryField.ExpirationTime, cal);
        }

        // Scheduled execution time
        cal = info.getScheduledExecutionTime();
        if (cal != null)
        {
            sqlAddFieldValue(RequestHistoryField.ScheduledExecTime, cal);
        }

        // RequestedEndTime
        cal = info.getRequestEndTime();
        if (cal != null)
        {
            sqlAddFieldValue(RequestHistoryField.RequestedEndTime, cal);
        }

        // StateChangeTime
        cal = info.getStateChangeTime();
        if (cal != null)
        {
            sqlAddFieldValue(RequestHistoryField.StateChangeTime, cal);
        }

        // Request partition time
        // 1. Partition Time
        // 2. Schedule State
        // 3. DMS ECID
        // 4. DMS RID
        // 5. Flow ID
        // 6. Submitter DMS ECID
        // 7. Submitter DMS RID
        // 9. Submitter Flow ID
        // 10. Submitter IDD
        // 11. Adhoc Schedule Doc
        cal = info.getRequestPartitionTime();
        // A partition time is mandatory, and all the tracing and context columns below are added
        // only in this branch.
        if (cal != null)
        {
            sqlAddFieldValue(RequestHistoryField.PartitionTime, cal);

            //schedulestate
            if (info.getScheduleState() != null)
            {
                sqlAddFieldValue(RequestHistoryField.ScheduleState,
                        info.getScheduleState());
            }

            sqlAddFieldValue(RequestHistoryField.DmsECID, info.getDmsECID());
            
            // We need to trim the dms RID before adding to table
            // so that it does not exceed maxSizeRID characters
            String dmsRID = info.getDmsRID();
            // A RID longer than maxSizeRID is cut at its last colon within the first maxSizeRID
            // characters. For example, an 800-character RID whose last colon among the first 749
            // characters sits at index 700 becomes its first 700 characters, without that colon.
            if (dmsRID != null &&
                dmsRID.length() >  maxSizeRID)
            {
            int lastColonPos = dmsRID.substring(0,maxSizeRID).lastIndexOf(':');
            dmsRID = dmsRID.substring(0,lastColonPos);
            }
            
            sqlAddFieldValue(RequestHistoryField.DmsRID, dmsRID);

            sqlAddFieldValue(RequestHistoryField.FlowId, info.getFlowId());

            sqlAddFieldValue(RequestHistoryField.SubmitterDmsECID, info.getSubmitterDmsECID());
            
            String submitterDmsRID = info.getSubmitterDmsRID();
            // Same trimming rule as the DMS RID above.
            if (submitterDmsRID != null &&
                    submitterDmsRID.length() >  maxSizeRID)
            {
            int lastColonPos = submitterDmsRID.substring(0,maxSizeRID).lastIndexOf(':');
            submitterDmsRID = submitterDmsRID.substring(0,lastColonPos);
            }
            sqlAddFieldValue(RequestHistoryField.SubmitterDmsRID, submitterDmsRID);
            
            sqlAddFieldValue(RequestHistoryField.SubmitterFlowId, info.getSubmitterFlowId());
            sqlAddFieldValue(RequestHistoryField.SubmitterIdd, info.getSubmitterIdd());

            Document  doc = info.getAdhocScheduleDoc();
            // The ad hoc schedule document is optional and is added only when present.
            if (doc != null)
            {
                sqlAddFieldValue(RequestHistoryField.AdhocScheduleDoc, doc);
            }

            sqlAddFieldValue(RequestHistoryField.DmsWrappedCtx, info.getDmsWrappedCtx());
        }
        else
        {
            // A missing partition time is reported as an internal error, so the history row is
            // never inserted.
            String exm = "Request partition time is null";
            exm = essMessages().exmInternalError(exm);
            throw new RuntimeServiceException(exm);
        }
    }

    private void sqlInsertReqHist_SystemPropFields()
                     throws RuntimeServiceException
    {
        // Maps system property names and values to request_history column names, types and values.
        PropMapper  propMapper =
                new PropMapper(PropType.SYS, PropType.DB);

        Collection<ParameterDetail> allDetails = m_paramDetails.values();
        for (ParameterDetail detail : allDetails)
        {
            // Only unscoped core system properties become history columns; insertRequestProperties
            // stores all the others.
            if (detail.isCoreSystemProp() && (! detail.isScoped()))
            {
                sqlAddSysProperty(detail.getParameterInfo(), propMapper);
            }
        }
    }

    private void sqlAddSysProperty(
                     ParameterInfo                paramInfo,
                     PropMapper  propMapper)
        throws RuntimeServiceException
    {
        // Get request_history column name, type, and value from system property

        String       propName = paramInfo.getName();
        Object       propValue = paramInfo.getValue();
        PropContainer  dbPropInfo = null;

        try
        {
            // A null container adds no column for this property.
            dbPropInfo = propMapper.getPropContainer(propName, propValue);
        }
        catch (EssCoreException e)
        {
            // Converts the core exception into a RuntimeServiceException.
            InternalUtils.throwRuntimeServiceException(e);
        }

        if (null != dbPropInfo)
        {
            // Build bind parameter for column value

            String                colName   = dbPropInfo.getName();
            // The bind type follows the data type reported by the mapper, not the original
            // property value.
            SqlBindParameter      bindParam = getSysPropBindParam(dbPropInfo);

            // Add field/column name and value to set SQL

            sqlAddFieldValue(colName, bindParam);
        }
    }

    private SqlBindParameter  getSysPropBindParam(PropContainer  dbPropInfo)
                                  throws RuntimeServiceException
    {
        SqlBindParameter      bindParam = null;

        DataType  colType   = dbPropInfo.getDataType();
        Object                colValue = dbPropInfo.getValue();

        try {
            // Only STRING, INTEGER and LONG column types are converted to a bind parameter here.
            switch (colType)
            {
                case STRING :
                    bindParam = SqlBindParameter.bindAsString(colValue);
                    break;

                case INTEGER :
                    bindParam = SqlBindParameter.bindAsInteger(colValue);
                    break;

                case LONG :
                    bindParam = SqlBindParameter.bindAsLong(colValue);
                    break;
            }
        }
        catch (SchedulerException e)
        {
            // Conversion failures are wrapped so callers see only RuntimeServiceException.
            throw new RuntimeServiceException(e);
        }

        return bindParam;
    }

    private void sqlAddFieldValue(
                     RequestHistoryField  rhField,
                     Object                       essValue)
                     throws RuntimeServiceException
    {
        // Resolves the enum constant to its table field and delegates to the overload below.
        sqlAddFieldValue(rhField.getTableField(), essValue);
    }

    private void sqlAddFieldValue(
                     TableField   tableField,
                     Object               essValue)
                     throws RuntimeServiceException
    {
        // The name and value are appended together to keep the two lists aligned. RtsUtil converts
        // the value according to the table field, using the SQL reference calendar for date
        // values.
        m_sqlFieldNames.add(tableField.getFieldName());
        RtsUtil.addSqlBindParameter(m_sqlFieldBindList, tableField, essValue,
                                    RtsUtil.getSqlReferenceCalendar());
    }

    private void sqlAddFieldValue(
                     String                 fieldName,
                     SqlBindParameter  bindParam)
                     throws RuntimeServiceException
    {
        // The bind parameter is already typed, so it is appended without further conversion.
        m_sqlFieldNames.add(fieldName);
        RtsUtil.sqlAddBindParam(m_sqlFieldBindList, bindParam);
    }

    //-------------------------------------------------------------------------
    // TRACING
    //-------------------------------------------------------------------------

    private void traceParamDetails(
                    String                              title,
                    Map<String, ParameterDetail>  paramDetails)
    {
        Level  level = Level.FINEST;
        if (isTraceable(level))
        {
            StringBuilder  sb = new StringBuilder(2000);
            // A null map is reported as zero parameters instead of failing.
            int             numParam = (null == paramDetails) ? 0 : paramDetails.size();

            sb.append("\n").append(title).append("\n");
            sb.append("Total parameters: ").append(numParam).append("\n");

            if (numParam > 0)
            {
                Collection<ParameterDetail> allDetails = paramDetails.values();
                int i = 0;
                for (ParameterDetail detail : allDetails)
                {
                    // Entries are numbered from 0 in the map's iteration order, which a HashMap
                    // does not define.
                    sb.append(i++).append(": ").append(detail.trcString());
                    sb.append("\n");
                }
            }

            tracer().logp(level, TRC_CLASS_NAME, "traceParamDetails",
                          sb.toString());
        }
    }
}
