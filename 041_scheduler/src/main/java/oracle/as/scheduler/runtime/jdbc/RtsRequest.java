/*
 * Reads and updates request rows in the request_history table over JDBC, and hands parameter,
 * constraint and stash work to three collaborator stores built in the constructor. Most methods
 * follow one pattern. They build SQL text and a bind list in a SqlStmtInfo, then wrap it in an
 * anonymous RtsSqlStmtHelperRSE whose callbacks turn the ResultSet or update count into a result
 * and map SQL errors to messages. The helper then runs on the shared SQL executor under the
 * caller's RuntimeServiceHandle. Lookups by request id share addStdWhereConditions, which appends
 * the id clause, the deleted filter and the isolation-group filter in that order so binds match
 * placeholders. Parameter writes go either to a request_history column (core system properties) or
 * to the request property store, and then the change is recorded in the parameter stash.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessException;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.ParameterDetail;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.Request.RequestItem;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.UpdateRequest.UpdateRequestAction;
import oracle.as.scheduler.runtime.UpdateRequest.UpdateRequestAuxItem;
import oracle.as.scheduler.runtime.jdbc.TableInfo.RequestHistoryField;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper.PropContainer;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper.PropType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil.SqlLockAction;
import oracle.as.scheduler.util.LRUCache;
import oracle.as.scheduler.util.Utils;

/**
 * Abstract base for the JDBC request store. The constructor needs a helper so that the tracer, the
 * SQL executor and the property, constraint and stash stores are set up before any query runs. No
 * method in this class calls commit or rollback on the handle; some failure paths only mark it
 * rollback-only, and the caller ends the transaction.
 */
public abstract class RtsRequest extends RtsImplBase
{
  // Namespaces
  public static final String SUBMISSION_STASH_NS = "EssSubmission";
  /**
   * Stash namespace for entries created when a parameter changes at runtime.
   * removeStashParameterUpdate deletes entries in this namespace, but entries in the submission
   * namespace are only switched back to the Inline value source.
   */
  public static final String RUNTIME_STASH_NS    = "EssRuntime";

  /**
   * Namespace lists handed to the stash store. The submission list holds one name, while the
   * runtime list and the all list each hold both names. The static block fills them once, and this
   * class only reads them afterwards.
   */
  private static final Collection<String> SUBMISSION_NAMESPACES;
  private static final Collection<String> RUNTIME_NAMESPACES;
  private static final Collection<String> ALL_NAMESPACES;

  /**
   * Runs once at class load. The three lists are plain ArrayLists shared by every instance, so
   * they must not be changed after this block.
   */
  static
  {
    SUBMISSION_NAMESPACES = new ArrayList<String>();
    SUBMISSION_NAMESPACES.add(SUBMISSION_STASH_NS);

    RUNTIME_NAMESPACES = new ArrayList<String>();
    RUNTIME_NAMESPACES.add(SUBMISSION_STASH_NS);
    RUNTIME_NAMESPACES.add(RUNTIME_STASH_NS);

    ALL_NAMESPACES = new ArrayList<String>();
    ALL_NAMESPACES.add(SUBMISSION_STASH_NS);
    ALL_NAMESPACES.add(RUNTIME_STASH_NS);
  }

  /**
   * Restricts runtime-updated parameter lookups to stash entries whose value source is
   * RequestParam, which is the source setStashParameterUpdated writes.
   */
  private static final EnumSet<StashValueSource> RUNTIME_VALUE_SOURCES
    = EnumSet.of( StashValueSource.RequestParam );

  /**
   * Default lookup set: target the row whose id was given, and skip rows marked deleted. The
   * three-argument checkRequestExists uses it.
   */
  public static final
      EnumSet<InfoAction> DEFAULTACTIONSET_GetRequestInfo
                            = EnumSet.of( InfoAction.ForRequest,
                                          InfoAction.ExcludeDeleted );

  /**
   * Has the same two members as the get set, kept as a separate public constant for update
   * callers.
   */
  public static final
      EnumSet<InfoAction> DEFAULTACTIONSET_SetRequestInfo
                            = EnumSet.of( InfoAction.ForRequest,
                                          InfoAction.ExcludeDeleted );

  /**
   * Class name passed to tracer entering, exiting and logp calls; the logger name below is built
   * from the same class.
   */
  private static final String TRC_CLASS_NAME = RtsRequest.class.getName();

  private static final String TRC_LOGGER_NAME = RtsRequest.class.getName();

  /**
   * Created here and passed to both the property store and the stash store, so all three work
   * through the same data helper instance.
   */
  private final        RequestDataHelper       m_requestDataHelper;
  private final        RtsRequestProperty      m_rtsRequestProperty;
  private final        RtsRequestConstraint    m_rtsRequestConstraint;
  private final        RtsParameterStash       m_rtsParameterStash;
  /**
   * Short-lived cache of request id to a Request holding only ids and state, filled by
   * getIdsForRequest. It is shared across threads through a synchronized wrapper.
   */
  private Map<Long,Request>                    m_requestIdsMap;
  /**************************************************************************
   * Constructs a RtsRequest implementation object.
   *
   * @param rtsHelper the parent helper implementation
   **************************************************************************
   */
   protected RtsRequest( RtsHelper rtsHelper )
   {
     // The superclass must be built first, because useTracer and useSqlExecutor act on its state,
     // and the executor is given the tracer set up just before it.
     super( rtsHelper );

     EssTracer tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
     useTracer( tracer );
     useSqlExecutor( new RtsSqlExecutor( rtsHelper, tracer, TRC_CLASS_NAME ));

     // The data helper is created before the factory calls because the property and stash stores
     // each receive it as a constructor argument.
     m_requestDataHelper = new RequestDataHelper( rtsHelper );
     m_rtsRequestProperty
       = JdbcStoreFactory.getInstance().getRtsRequestProperty
                                                 (rtsHelper,m_requestDataHelper);
     m_rtsRequestConstraint
       = JdbcStoreFactory.getInstance().getRtsRequestConstraint( rtsHelper );
     m_rtsParameterStash
       = JdbcStoreFactory.getInstance().getRtsParameterStash
                                                 (rtsHelper,m_requestDataHelper);
     // Collections.synchronizedMap makes each get and put atomic on its own. The check-then-put in
     // getIdsForRequest is not atomic as a pair, so two threads may both fetch the same id, and
     // the last put wins.
     m_requestIdsMap = Collections.synchronizedMap( new LRUCache<Long,Request>(100) );
  }


  /**
   * Accessors let subclasses and this class's anonymous statement helpers reach the collaborators
   * without touching the final fields.
   */
  protected RequestDataHelper requestDataHelper() { return m_requestDataHelper; }
  protected RtsRequestProperty rtsRequestProperty() { return m_rtsRequestProperty; }
  protected RtsRequestConstraint rtsRequestConstraint()
  { return m_rtsRequestConstraint;  }
  protected RtsParameterStash rtsParameterStash()
  { return m_rtsParameterStash; }

  /**
   * Literal string "=null"
   */
  private static final String EQ_NULL = "=null";

  /**
   * Literal string "SELECT "
   */
  private static final String SELECT = "SELECT ";

  /**
   * Literal string " FROM request_history WHERE "
   */
  static final String FROM_REQUEST_HISTORY_WHERE
    = " FROM request_history WHERE ";

  /**
   * Literal string " FROM request_history WHERE requestid = ?"
   */
  private static final String FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS
    = " FROM request_history WHERE requestid = ?";

  /**
   * Query string used to select the request state from the database.
   * We fetch the "STATE" column.
   */
  private static final String SELECT_REQHIST_STATE_WHERE
    = SELECT + TableInfo.RequestHistoryField.State.dbField()
             + FROM_REQUEST_HISTORY_WHERE;

  /**
   * Query string used to select the request requestid from the database.
   * We fetch the "REQUESTID" column.
   */
  private static final String SELECT_REQHIST_REQUESTID_WHERE
    = SELECT + TableInfo.RequestHistoryField.RequestId.dbField()
             + FROM_REQUEST_HISTORY_WHERE;

  /**
   * Query string used to select the request flags
   * for a given request.
   */
  private static final String SELECT_REQHIST_FLAGS
    = SELECT + TableInfo.RequestHistoryField.Flags.dbField()
             + FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS;

  /**
   * Query string used to select the request partition time
   * for a given request.
   */
  private static final String SELECT_REQHIST_PARTITION_TIME
    = SELECT + TableInfo.RequestHistoryField.PartitionTime.dbField()
             + FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS;

  /**
   * Selects a constant for one id, the same text lockRequests builds inline; a row lock only
   * follows if a caller appends a FOR UPDATE clause.
   */
  private static final String LOCK_REQHIST_FOR_REQID
    = "SELECT 1"
    + FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS;

  /**
   * Selects the request id, the three parent ids and the state for one request, which are the five
   * items listed in REQITEMS_FetchIdsForRequest below.
   */
  private static final String FETCH_IDS_FOR_REQUEST
    = "select " + SqlUtil.buildSelectList( TableInfo.RequestHistoryField.RequestId.dbField(),
                                           TableInfo.RequestHistoryField.AbsoluteParentId.dbField(),
                                           TableInfo.RequestHistoryField.InstanceParentId.dbField(),
                                           TableInfo.RequestHistoryField.ParentId.dbField(),
                                           TableInfo.RequestHistoryField.State.dbField() )
      + " from request_history where requestid = ?";

  /**
   * Items extracted from each row of FETCH_IDS_FOR_REQUEST. A Request built from this set holds
   * nothing else, so callers of getIdsForRequest must not read other items from it.
   */
  private static final EnumSet<Request.RequestItem> REQITEMS_FetchIdsForRequest
    = EnumSet.of( RequestItem.REQUEST_ID,
                  RequestItem.ABSOLUTE_PARENT_ID,
                  RequestItem.INSTANCE_PARENT_ID,
                  RequestItem.PARENT_ID,
                  RequestItem.STATE );

  /**
   * Action set used for every fetchHistoryRequest call that gives none; it contains only
   * SkipEcidPostFixup.
   */
  private static final EnumSet<InfoAction> INFOACTION_FetchHistoryRequest
    = EnumSet.of( InfoAction.SkipEcidPostFixup );

  /**
   * Sub-request filter: rows whose parent is the bound id and whose requesttype column is one of
   * the two listed numeric codes.
   */
  private static final String CONDITION_SUB_REQUESTS_OF
    = " parentrequestid = ? AND (requesttype = 8 OR requesttype = 10)";

  /**
   * UPDATE_REQHIST_COL_PRE plus a column name plus UPDATE_REQHIST_COL_POST gives "UPDATE
   * request_history SET col = ? WHERE requestid = ?". The value must be bound first and the
   * request id second.
   */
  private static final String UPDATE_REQHIST_COL_PRE
      = "UPDATE request_history SET ";
  private static final String UPDATE_REQHIST_COL_POST
    = " = ? WHERE requestid = ?";

  /**
   * The increment is done by the database against the row's current value, so no prior read is
   * needed and the count cannot be lost between a read and a write.
   */
  private static final String FS_INCREMENT_ACTIVESUBREQCNT
    = TableInfo.RequestHistoryField.ActiveSubrequestCnt.dbField()
    + " = " + TableInfo.RequestHistoryField.ActiveSubrequestCnt.dbField() + "+1";

  private static final String FS_INCREMENT_PAUSED_COUNT
    = TableInfo.RequestHistoryField.PausedCount.dbField()
    + " = " + TableInfo.RequestHistoryField.PausedCount.dbField() + "+1";

  private static final String FS_INCREMENT_INSTPARENT_EXEC_ATTEMPT
    = TableInfo.RequestHistoryField.InstanceParentExecAttempt.dbField()
    + " = " + TableInfo.RequestHistoryField.InstanceParentExecAttempt.dbField() + "+1";

  /**
   * Clears all three blocked-incompatibility columns in one SET fragment; it is appended as a
   * single item, so it takes one separator.
   */
  private static final String FS_CLEAR_BLOCKED_INCOMPAT
    = TableInfo.RequestHistoryField.BlockedIncompatId.dbField() + "=null, "
    + TableInfo.RequestHistoryField.BlockedIncompatValue.dbField() + "=null, "
    + TableInfo.RequestHistoryField.BlockedIncompatRequestId.dbField() + "=null";

  /**
   * Prepares a request to run again: it raises executionAttempt by one, zeroes pausedcount and
   * last_subrequest_set, and nulls every per-run timestamp, handle, status and message column. The
   * retried column is left unchanged.
   */
  private static final String FS_UPDATE_REQUEST_FOR_RETRY_WITH_UNCHANGED_RETRIED
    = "executionAttempt = executionAttempt+1,"
    + " pausedcount=0,"
    + " last_subrequest_set=0,"
    + " errorType=null,"
    + " readytime=null,"
    + " processstart=null,"
    + " processend=null,"
    + " dispatcher=null,"
    + " processor = null,"
    + " workassignment=null,"
    + " workshift=null,"
    + " pausedstate=null,"
    + " pausedstate_tmp=null,"
    + " error_warning_message=null,"
    + " error_warning_time=null,"
    + " error_warning_detail=null,"
    + " exec_paused=null,"
    + " exec_resumed=null,"
    + " requesthandle=null,"
    + " executionstart=null,"
    + " executionend=null,"
    + " preprocess_status=null,"
    + " preprocess_message=null,"
    + " postprocess_status=null,"
    + " postprocess_message=null,"
    + " executable_status=null";

  /**
   * The same reset as above, with retried also raised by one.
   */
  private static final String FS_UPDATE_REQUEST_FOR_RETRY
    = "retried = retried+1, "
    + FS_UPDATE_REQUEST_FOR_RETRY_WITH_UNCHANGED_RETRIED;

  /**
   * Copies the current process phase into the previous-phase column. SQL evaluates right-hand
   * sides against the row as it was before the update, so if the same statement also sets a new
   * phase, the previous column gets the old value.
   */
  private static final String FS_SET_PREVIOUS_PROCESSPHASE
    = TableInfo.RequestHistoryField.PreviousProcessPhase.dbField()
    + "=" + TableInfo.RequestHistoryField.ProcessPhase.dbField();
  /**
   * Same idea for state. For example, a row in state A updated with "state = B, previousstate =
   * state" ends with previousstate A and state B.
   */
  private static final String FS_SET_PREVIOUS_STATE
    = TableInfo.RequestHistoryField.PreviousState.dbField()
    + "=" + TableInfo.RequestHistoryField.State.dbField();
  /**
   * Single-id lookups of the parent, absolute parent and instance parent. The latter two are
   * reused as subqueries below, and isRequestAbsoluteParent reads absParentId by column name.
   */
  private static final String SELECT_PARENT_ID
    = "SELECT parentrequestid FROM request_history WHERE requestid=?";

  private static final String SELECT_ABSOLUTE_PARENT_ID
    = "SELECT absParentId FROM request_history WHERE requestid=?";

  private static final String SELECT_INSTANCE_PARENT_ID
    = "SELECT instanceParentId FROM request_history WHERE requestid=?";

  private static final String REQUESTID_EQUAL
    = "(requestid = ?)";

  /**
   * Matches the row whose id is the parent of the bound id. The one placeholder sits inside the
   * subquery, so addRequestEqualsClause binds the caller's id there.
   */
  private static final String REQUESTID_EQUAL_PARENT_OF
    = "(requestid = "
    + "(" + SELECT_PARENT_ID + "))";

  private static final String REQUESTID_EQUAL_ABSPARENT_OF
    = "(requestid = "
    + "(" + SELECT_ABSOLUTE_PARENT_ID + "))";

  private static final String REQUESTID_EQUAL_INSTANCEPARENT_OF
    = "(requestid = "
    + "(" + SELECT_INSTANCE_PARENT_ID + "))";

  /**
   * Both fragments start with " AND", so they must follow an existing condition, never directly
   * after WHERE.
   */
  static final String AND_EXCLUDE_DELETED_REQHIST
    = " AND (deleted <> 'Y')";

  static final String AND_ISOLATION_GROUP_EQUALS
    = " AND (groupname = ?)";

  /**
   * Counts READY rows that are not deleted and belong to the isolation group bound at the single
   * placeholder.
   */
  private static final String QUERY_READY_REQUESTS_COUNT
             = "SELECT COUNT(REQUESTID) "
             + " FROM request_history"
             + " WHERE "
             + " STATE=" + State.READY.value()
             + AND_EXCLUDE_DELETED_REQHIST
             + AND_ISOLATION_GROUP_EQUALS;


  /**
   * Rank filter for WAIT requests: WAIT state, leaving out the two recurring-parent request types,
   * not deleted, and in the bound isolation group.
   */
  private static final String _GET_POSITION_FOR_WAIT_REQUEST =
      " (STATE =" +  State.WAIT.value()
       + " AND REQUESTTYPE NOT IN (" +
       RequestType.RECUR_PARENT.value() + "," + RequestType.JOBSET_RECUR_PARENT.value() + ")"
       + ") "
       + AND_EXCLUDE_DELETED_REQHIST
       + AND_ISOLATION_GROUP_EQUALS;


  /**
   * Rank filter for READY requests, with the same deleted and isolation-group conditions.
   */
  private static final String _GET_POSITION_FOR_READY_REQUEST =
      "  (STATE =" +  State.READY.value()
       + ") "
       + AND_EXCLUDE_DELETED_REQHIST
       + AND_ISOLATION_GROUP_EQUALS;


  /**
   * MessageFormat pattern. Its {0} receives one of the filters above, and DENSE_RANK orders rows
   * by priority, highest first, then by oldest state-change time. The pattern itself holds no
   * single quotes, so MessageFormat copies it unchanged; the quotes in the deleted filter come in
   * through the argument, where they are not parsed.
   */
  private static final String _GET_POSITIONS = "SELECT REQUESTID , "
      + "DENSE_RANK() OVER(ORDER BY PRIORITY DESC, STATECHANGETIME ASC) AS RANK "
      + " FROM request_history"
      + " WHERE "
      + " {0} ";


  /**
   * Ranks every matching row in the inner query, then keeps the rank of the one bound id. The
   * binds are therefore the isolation group first and the request id second.
   */
  private static final String GET_RANK_FOR_A_REQUEST = "SELECT RANK FROM ("
      + _GET_POSITIONS +
      ") WHERE REQUESTID = ?";


  /**
   * Reads all properties of a request whose scope differs from the bound scope, ordered by scope
   * so rows for the same scope come out together.
   */
  private static final String SELECT_STEP_REQUEST_PROPERTIES
    = "SELECT "
    + " name, value, scope, lobvalue, lobflag, datatype"
    + " FROM request_property"
    + " WHERE requestid=? AND scope<>? order by scope";


  /**************************************************************************
   * Check whether the specified request exists.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   * @param actions the info actions used to build the query conditions
   * @param failOnNotFound if {@code true}, throw an exception when the
   *     request does not exist
   *
   * @return {@code true} if the request exists
   *
   * @throws RequestNotFoundException if the request does not exist and
   *     failOnNotFound is {@code true}
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public boolean checkRequestExists( RuntimeServiceHandle rsh,
                                     long requestId,
                                     EnumSet<InfoAction> actions,
                                     boolean failOnNotFound )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "checkRequestExists";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", actions=").append(actions);
      sbtr.append(", failOnNotFound=").append(failOnNotFound);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // No FOR UPDATE is appended here, so this existence check never locks. addStdWhereConditions
    // adds the id or parent-of clause plus the deleted and isolation-group filters taken from
    // actions.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    sbStmt.append(SELECT_REQHIST_REQUESTID_WHERE);
    addStdWhereConditions( rsh, sqlInfo, actions, requestId );

    RtsSqlStmtHelper<Boolean> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Boolean>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset ) throws SQLException
      {
        // Existence means only that a first row came back. With ForParentOf, for example, the
        // answer is whether the parent row passes the filters, not the child.
        setResult( rset.next() );
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    // The result is set on every normal completion of processQueryResult; a SQL failure surfaces
    // as an exception from the executor instead.
    final boolean exists = stmtHelper.getResult().booleanValue();

    // A missing row becomes an exception only when the caller asks for one; otherwise false is
    // returned and traced.
    if ( !exists && failOnNotFound )
    {
      final String exm = essMessages().exmRtsRequestNotFound( requestId );
      throw new RequestNotFoundException( exm, requestId );
    }

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("exists=").append(exists);
      sbtr.append(", request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return exists;
  }

  /**************************************************************************
   * Check whether the specified request exists, using the default
   * action set.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   * @param failOnNotFound if {@code true}, throw an exception when the
   *     request does not exist
   *
   * @return {@code true} if the request exists
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public boolean checkRequestExists( RuntimeServiceHandle rsh,
                                     long requestId,
                                     boolean failOnNotFound )
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Looks up the id itself and excludes deleted rows; rows from other isolation groups are
    // filtered out too, because DEFAULTACTIONSET_GetRequestInfo lacks AnyIsolationGroup.
    return checkRequestExists( rsh, requestId, DEFAULTACTIONSET_GetRequestInfo, failOnNotFound );
  }

  /**************************************************************************
   * Get the requested information for the specified request.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   * @param reqInfo the request information to fetch
   * @param actions the info actions
   * @param waitTimeout the lock wait timeout
   *
   * @return the Request, or {@code null} if not found for a parent action
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public Request getRequestInfo( RuntimeServiceHandle rsh,
                                 long requestId,
                                 RequestInfo reqInfo,
                                 EnumSet<InfoAction> actions,
                                 int waitTimeout )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestInfo";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 300 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqInfo=").append(reqInfo);
      sbtr.append(", actions=").append(actions);
      sbtr.append(", waitTimeout=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Both arguments are checked before any SQL, so fetchRequest and the enrichment steps below
    // can rely on them.
    if ( null == reqInfo )
    {
      throw new NullPointerException();
    }
    if ( null == actions )
    {
      throw new NullPointerException();
    }

    // Reads the core row first, then attaches extra items with separate queries; each extra item
    // asked for in reqInfo costs at least one more statement.
    Request request = fetchRequest( rsh, requestId, reqInfo, actions, waitTimeout );
    if ( null != request )
    {
      // The read-only marking below works on the request parameter list, so that list is attached
      // first; calling checkReadOnlyForParameters earlier would find no REQUEST_PARAMETERS item
      // from this call.
      if ( RequestAux.hasRequestItem(reqInfo, RequestItem.REQUEST_PARAMETERS) )
      {
        addRequestParameterList( rsh, request );
      }
      if ( actions.contains(InfoAction.ReadOnlyConstraint) )
      {
        checkReadOnlyForParameters( rsh, request );
      }
      // Submission and runtime-updated items come from the parameter stash store, not from
      // request_history.
      if ( RequestAux.hasRequestItem(reqInfo, RequestItem.SUBMISSION_PARAMETERS) )
      {
        addSubmissionParameterList( rsh, request );
      }
      if ( RequestAux.hasRequestItem(reqInfo, RequestItem.RUNTIME_UPDATED_PARAMETERS) )
      {
        addRuntimeUpdatedParameterNames( rsh, request );
      }
    }

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", actions=").append(actions);
      if ( null == request )
      {
        sbtr.append(", Request=null");
      }
      else
      {
        sbtr.append(", Req.requestId=").append(Utils.reqIdStr(request.getRequestId()));
        sbtr.append(", Req.parentId=").append(Utils.reqIdStr(request.getParentId()));
        sbtr.append(", Req.absParentId=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
        sbtr.append(", Req.instParentId=").append(Utils.reqIdStr(request.getInstanceParentId()));
        sbtr.append(", Req.RequestType=").append(request.getRequestType());
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return request;
  }

  /**************************************************************************
   * Fetch the specified request from the request history table.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   * @param requestInfo the request information to fetch
   * @param actions the info actions
   * @param waitTimeout the lock wait timeout
   *
   * @return the Request, or {@code null} if not found for a parent or
   *     instance parent action
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private Request fetchRequest( RuntimeServiceHandle rsh,
                                long requestId,
                                RequestInfo requestInfo,
                                EnumSet<InfoAction> actions,
                                int waitTimeout )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "fetchRequest";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", actions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Decides both the SQL error message and whether a failure marks the transaction
    // rollback-only.
    final boolean isLockAction = RtsUtil.isSqlLockAction( actions );

    StringBuilder sbStmt = new StringBuilder( 800 );
    SqlBindList bindList = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo( sbStmt, bindList );

    // The select list depends on which items requestInfo asks for, and the fill step below reads
    // the same items back.
    String selectList = RequestDataHelper.getSelectListForHistoryQuery(requestInfo);
    sbStmt.append(SELECT);
    sbStmt.append(selectList);
    sbStmt.append(FROM_REQUEST_HISTORY_WHERE);
    // Appends the id or parent-of clause, the deleted and isolation-group filters, and then, for
    // lock actions, the FOR UPDATE clause with its wait timeout.
    addStdWhereConditionsAndForUpdate( rsh, sqlInfo, actions, requestId, waitTimeout );

    RtsSqlStmtHelper<Request> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Request>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RequestNotFoundException, RuntimeServiceException
      {
        // An empty result is stored as null here; whether that becomes an exception is decided
        // after the executor returns.
        if ( !rset.next() )
        {
          setResult( null );
        }
        else
        {
          Map<Request.RequestItem,Object> riMap = new HashMap<Request.RequestItem,Object>();
          RtsRequest.this.requestDataHelper().fillRequestMapFromHistoryData( riMap, rset, requestInfo, actions );
          Request request = new Request( riMap );
          setResult( request );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        // A lock action gets the lock error message, and any other read gets the access error
        // message.
        return isLockAction
          ? RtsRequest.this.essMessages().exmRtsLockRequestErr( requestId )
          : RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }

      @Override
      protected void onSQLException( SQLException sqle )
        throws RuntimeStoreLockException, RuntimeStoreAccessException, RuntimeServiceException
      {
        // A deadlock always marks the handle rollback-only. A lock-action failure does too, unless
        // rtsUtil classes it as resource-busy without rollback, such as a wait timeout that leaves
        // the transaction usable.
        if ( rtsUtil().isDeadlock(sqle)
             || (isLockAction && !rtsUtil().isResourceBusyNoRollback(sqle)) )
        {
          RtsRequest.this.setRollbackOnly( rsh );
        }
        throwRuntimeService( sqle );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    Request request = stmtHelper.getResult();

    // Not-found throws only when the lookup targets the id itself or its absolute parent. For
    // example, ForParentOf on a top-level request whose parent subquery matches no row returns
    // null without error, while ForRequest on a missing id throws.
    if ( null == request )
    {
      InfoAction forAction = InfoAction.getForAction( actions, InfoAction.ForRequest );
      if ( InfoAction.ForParentOf != forAction
           && InfoAction.ForInstanceParentOf != forAction
           && ( InfoAction.ForRequest == forAction
                || InfoAction.ForAbsoluteParentOf == forAction ) )
      {
        final String exm = essMessages().exmRtsRequestNotFound( requestId );
        RequestNotFoundException ex = new RequestNotFoundException( exm, requestId );
        if ( isTraceable(Level.FINEST) )
        {
          tracer().throwing( TRC_CLASS_NAME, methodName, ex );
        }
        throw ex;
      }
    }

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", haveRequest=").append(null != request);
      sbtr.append(", actions=").append(actions);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return request;
  }

  /**************************************************************************
   * Get the state of the specified request.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   * @param actions the info actions
   * @param waitTimeout the lock wait timeout
   *
   * @return the request state
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public State getRequestState( RuntimeServiceHandle rsh,
                                long requestId,
                                EnumSet<InfoAction> actions,
                                int waitTimeout )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestState";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", actions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // actions is dereferenced while building the WHERE clause, so a null fails here first with a
    // plain NullPointerException.
    if ( null == actions )
    {
      throw new NullPointerException();
    }

    final boolean isLockAction = RtsUtil.isSqlLockAction( actions );

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    // Selects only the state column, with the same id, filter and lock rules as fetchRequest.
    sbStmt.append(SELECT_REQHIST_STATE_WHERE);
    addStdWhereConditionsAndForUpdate( rsh, sqlInfo, actions, requestId, waitTimeout );

    RtsSqlStmtHelper<State> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<State>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RuntimeServiceException, RequestNotFoundException
      {
        if ( rset.next() )
        {
          final int istate = rset.getInt(1);
          // The integer column value goes through State_MAPPER; the mapper's result is cast to
          // State with no check in this method.
          setResult( (State) EssDbMappers.State_MAPPER.rtsToEssValue( Integer.valueOf(istate) ) );
        }
        else
        {
          // Unlike fetchRequest, a missing row always throws here, whatever action the caller
          // gave.
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return isLockAction
          ? RtsRequest.this.essMessages().exmRtsLockRequestErr( requestId )
          : RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }

      @Override
      protected void onSQLException( SQLException sqle )
        throws RuntimeStoreLockException, RuntimeStoreAccessException, RuntimeServiceException
      {
        // Same rollback-only rule as in fetchRequest: a deadlock, or a lock failure that is not
        // resource-busy-without-rollback, marks the handle before the error is rethrown.
        if ( rtsUtil().isDeadlock(sqle)
             || (isLockAction && !rtsUtil().isResourceBusyNoRollback(sqle)) )
        {
          RtsRequest.this.setRollbackOnly( rsh );
        }
        throwRuntimeService( sqle );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    State state = stmtHelper.getResult();

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", state=").append(state);
      sbtr.append(", actions=").append(actions);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return state;
  }

  /**************************************************************************
   * Get the flags of the specified request.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   *
   * @return the request flags
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public EnumSet<RequestFlag> getRequestFlags( RuntimeServiceHandle rsh, long requestId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestFlags";

    // The raw integer mask is turned into flag enums by RequestFlag_MAPPER. The trace prints the
    // mask in hex, so a mask of 10 shows as 0xa.
    final Integer iflags = getRequestFlagsMask( rsh, requestId );
    EnumSet<RequestFlag> flags = (EnumSet) EssDbMappers.RequestFlag_MAPPER.rtsToEssValue( iflags );

    if ( isTraceable(Level.FINER) )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", iflags=0x").append(Integer.toHexString(iflags.intValue()));
      sbtr.append(", flags=").append(flags);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return flags;
  }

  /**************************************************************************
   * Get the raw flags mask of the specified request.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   *
   * @return the flags mask
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public int getRequestFlagsMask( RuntimeServiceHandle rsh, long requestId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestFlagsMask";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }

    // The query has no deleted or isolation-group filter, so flags of deleted rows and of other
    // groups are returned too.
    final String strSql = SELECT_REQHIST_FLAGS;
    SqlBindList bindList = new SqlBindList();
    bindList.addLong( requestId );

    RtsSqlStmtHelper<Integer> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Integer>( strSql, bindList, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RequestNotFoundException
      {
        if ( rset.next() )
        {
          final int iflags = rset.getInt(1);
          setResult( iflags );
        }
        else
        {
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    // getResult is non-null here, because processQueryResult either sets the mask or throws
    // RequestNotFoundException.
    final int iflags = stmtHelper.getResult().intValue();

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", iflags=0x").append(Integer.toHexString(iflags));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return iflags;
  }

  /**************************************************************************
   * Get the partition time of the specified request as a Calendar.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   *
   * @return the partition time
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public Calendar getRequestPartitionTime( RuntimeServiceHandle rsh, long requestId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    Timestamp ts = getRequestPartitionTimeAsTimestamp( rsh, requestId );
    // The conversion is done by RtsUtil.timestampToCalendar on the Timestamp read below.
    return RtsUtil.timestampToCalendar( ts );
  }

  /**************************************************************************
   * Get the partition time of the specified request as a Timestamp.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   *
   * @return the partition time
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public Timestamp getRequestPartitionTimeAsTimestamp( RuntimeServiceHandle rsh, long requestId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestPartitionTimeAsTimestamp";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The partition time is read with no deleted or isolation-group filter, only by id.
    SqlStmtInfo sqlInfo = new SqlStmtInfo( SELECT_REQHIST_PARTITION_TIME );
    sqlInfo.getSqlBindList().addLong( requestId );

    RtsSqlStmtHelper<Timestamp> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Timestamp>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RequestNotFoundException
      {
        if ( rset.next() )
        {
          // Following JDBC, the reference calendar supplies the time zone used to build the
          // Timestamp from the stored value.
          setResult( rset.getTimestamp( 1, RtsRequest.this.sqlReferenceCalendar() ) );
        }
        else
        {
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    Timestamp partitionTS = stmtHelper.getResult();

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return partitionTS;
  }

  /**************************************************************************
   * Check whether the specified request is its own absolute parent.
   *
   * @param rsh the runtime service handle
   * @param requestId the request ID
   *
   * @return {@code true} if the request is an absolute parent
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public boolean isRequestAbsoluteParent( RuntimeServiceHandle rsh, long requestId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "isRequestAbsoluteParent";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Reads only absParentId by id, with no deleted or isolation-group filter.
    SqlStmtInfo sqlInfo = new SqlStmtInfo( SELECT_ABSOLUTE_PARENT_ID );
    sqlInfo.getSqlBindList().addLong( requestId );

    RtsSqlStmtHelper<Long> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Long>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RequestNotFoundException
      {
        if ( rset.next() )
        {
          // Following JDBC, getLong returns 0 for SQL NULL, so a row with no absolute parent id
          // yields 0.
          setResult( rset.getLong("absParentId") );
        }
        else
        {
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    final long absParentId = stmtHelper.getResult().longValue();
    // A request is its own absolute parent when the stored id equals its own id. For example,
    // request 42 with absParentId 42 gives true, and child 43 with absParentId 42 gives false.
    final boolean isAbsParent = ( requestId == absParentId );

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("isAbsParent=").append(isAbsParent);
      sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", absParentId=").append(Utils.reqIdStr(absParentId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return isAbsParent;
  }


   /**
    * Get the essential IDs for the request, using an in-memory cache.
    */
  protected Request getIdsForRequest(RuntimeServiceHandle rsh,long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Cache hit returns at once with no SQL, even if the row has changed since, because nothing in
    // this class updates or removes cached entries. A miss fetches the row, and a missing row
    // throws RequestNotFoundException.
    Request req = m_requestIdsMap.get(requestId);
    if (req == null) {
     req = fetchIdsForRequestRNF(rsh,requestId);    
     // Requests still in PENDING_VALIDATION are returned but not cached, so their next lookup
     // reads the row again and sees any later state.
     if (State.PENDING_VALIDATION != req.getState())
     {
       m_requestIdsMap.put(requestId, req);
     }
    }
    return req;
  }


  /**************************************************************************
   * Fetch an essential few request IDs for the specified request. The IDs
   * for the request itself, its parent, absolute parent, and instance parent
   * are returned, along with its State.
   *
   * @param rsh the runtime service handle
   * @param requestId the target request ID
   *
   * @return the Request if successful, or {@code null} if the request
   *     could not be found
   *
   * @throws RuntimeServiceException
   *
   * @see #fetchIdsForRequestRNF
   **************************************************************************
   */
  protected Request fetchIdsForRequest( RuntimeServiceHandle rsh, long requestId )
    throws RuntimeServiceException
  {
    final String methodName = "fetchIdsForRequest";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    final SqlBindList bindList = new SqlBindList();
    bindList.addLong( requestId );

    // The statement is complete, with one bind for the id; no deleted or isolation-group filter
    // applies.
    final SqlStmtInfo sqlInfo = new SqlStmtInfo(FETCH_IDS_FOR_REQUEST, bindList);
    // fetchHistoryRequest returns the first row's items or null, and this method passes that null
    // on to the caller.
    Request req = fetchHistoryRequest( rsh, sqlInfo, REQITEMS_FetchIdsForRequest);

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder(100);
      if ( null == req )
      {
        sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
        sbtr.append(", Request=null");
      }
      else
      {
        sbtr.append("reqId=").append(req.getRequestId());
        sbtr.append(", absParentId=").append(req.getAbsoluteParentId());
        sbtr.append(", instParentId=").append(req.getInstanceParentId());
        sbtr.append(", parentId=").append(req.getParentId());
        sbtr.append(", state=").append(req.getState());
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return req;
  }
  

  /**************************************************************************
   * Fetch an essential few request IDs for the specified request. The IDs
   * for the request itself, its parent, absolute parent, and instance parent
   * are returned, along with its State.
   *
   * @param rsh the runtime service handle
   * @param requestId the target request ID
   *
   * @return the Request
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException

   * @see #fetchIdsForRequest
   **************************************************************************
   */
  protected Request fetchIdsForRequestRNF( RuntimeServiceHandle rsh, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Request req = fetchIdsForRequest( rsh, requestId );
    // Variant for callers that need the request to exist: it turns the null result into
    // RequestNotFoundException.
    if ( null == req )
    {
      final String exm = essMessages().exmRtsRequestNotFound( requestId );
      throw new RequestNotFoundException( exm, requestId );
    }
    return req;
  }


  /**************************************************************************
   * Fetch the specified request from the request history table.
   * The requested items are extracted from the first fetched row and
   * packed into a Request.
   *
   * @param rsh the runtime service handle
   * @param sqlInfo the query details.
   * @param extractReqItems set of request items to extract from the HISTORY
   *                        table
   * @return the Request, or {@code null} if no row was fetched
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public Request fetchHistoryRequest( RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo,
                                      EnumSet<RequestItem> extractReqItems )
    throws RuntimeServiceException
  {
    // Uses the default action set; only the first row is kept, and any further rows the query
    // returns are ignored.
    List<Request> list = fetchHistoryRequests( rsh,sqlInfo, extractReqItems, INFOACTION_FetchHistoryRequest );

    // A null list and an empty list both map to null.
    return (null != list && list.size() != 0) ? list.get(0) : null;
  }

  /**************************************************************************
   * Fetch requests from the request history table and return them as a list.
   * The requested items are extracted from each fetched row and packed into
   * a Request.
   *
   * @param rsh the runtime service handle
   * @param sqlInfo the complete query details.
   * @param extractReqItems set of request items to extract from each fetched
   *     row
   *
   * @return the list of requests, or {@code null} if no requests fetched
   *
   * @throws RuntimeServiceException
   *
   * @see #extractHistoryRequest
   * @see #fetchHistoryRequest
   **************************************************************************
   */
  public List<Request> fetchHistoryRequests(
    RuntimeServiceHandle rsh,
    SqlStmtInfo          sqlInfo,
    EnumSet<RequestItem> extractReqItems )
      throws RuntimeServiceException
  {
    // Delegates with the default SkipEcidPostFixup action set.
    return fetchHistoryRequests(
              rsh, sqlInfo, extractReqItems, INFOACTION_FetchHistoryRequest );
  }

  /**
   * Runs the caller's statement unchanged; no conditions are added here, so the SqlStmtInfo must
   * carry its own filters and binds.
   */
  public List<Request> fetchHistoryRequests(
    RuntimeServiceHandle rsh,
    SqlStmtInfo          sqlInfo,
    EnumSet<RequestItem> extractReqItems,
    EnumSet<InfoAction>  actions )
      throws RuntimeServiceException
  {
    final String methodName = "fetchHistoryRequest";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("extractReqItems=").append(extractReqItems);
      sbtr.append(", actions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    RtsSqlStmtHelper<List<Request>> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<List<Request>>( sqlInfo, "fetchHistoryRequest" ) {
      @Override
      protected void processQueryResult( ResultSet rset ) throws SQLException, RuntimeServiceException
      {
        // The list is created at the first row only, so a query with no rows yields null rather
        // than an empty list.
        List<Request> list = null;
        while ( rset.next() )
        {
          if ( null == list )
          {
            list = new ArrayList<Request>();
          }
          // Each row goes through extractHistoryRequest, so the same items are read from every
          // row.
          list.add( RtsRequest.this.extractHistoryRequest( rset, extractReqItems, actions ) );
        }
        setResult( list );
      }
      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestInfoErr();
      }
    };
    sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper );
    List<Request> list = stmtHelper.getResult();
    if ( logEnterExit )
    {
      final String trm = "numItems=" + (null == list ? 0 : list.size());
      tracer().exiting( TRC_CLASS_NAME, methodName, trm );
    }
    return list;
  }

  /**************************************************************************
   * Extract items from a HISTORY result set row into a Request object.
   *
   * @param rset the open ResultSet whose current row will be used
   * @param reqItems the set of requested items
   * @param actions the action set for the query (can be {@code null})
   *
   * @return the new Request
   *
   * @throws SQLException
   **************************************************************************
   */
  public Request extractHistoryRequest(
    ResultSet            rset,
    EnumSet<RequestItem> reqItems,
    EnumSet<InfoAction>  actions )
      throws SQLException, RuntimeServiceException
  {
    // A fresh map per row, so Requests built from one ResultSet share no state.
    Map<Request.RequestItem,Object> riMap = new HashMap<Request.RequestItem,Object>();
    requestDataHelper().fillRequestMapFromHistoryData( riMap, rset, reqItems, actions);
    return new Request( riMap );
  }

  //--------------------------------------------------------------------------
  //                        Request Operation Methods
  //--------------------------------------------------------------------------

  /**************************************************************************
   * Lock the specified requests. <strong>It's up to the caller to issue
   * a commit or rollback for the supplied runtime service handle, when the
   * locks are no longer needed.</strong>
   *
   * @param rsh the runtime service handle (commit/rollback not done)
   * @param idList the list of request IDs to be locked
   * @param lockAction the lock action
   * @param waitTimeout the lock wait timeout
   * @param excludeDeleted if {@code true}, deleted requests are not locked
   *
   * @throws RuntimeStoreLockException if the lock cannot be obtained
   * @throws RuntimeServiceException other error
   **************************************************************************
   */
  public void lockRequests(
    RuntimeServiceHandle rsh,
    List<Long>           idList,
    SqlLockAction        lockAction,
    int                  waitTimeout,
    boolean              excludeDeleted )
      throws RuntimeStoreLockException, RuntimeServiceException
  {
    final String methodName = "lockRequests";
    final boolean logEnterExit = isTraceable( Level.FINER );
    // A null or empty list locks nothing and issues no SQL.
    final int numIds = (null == idList ? 0 : idList.size());
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("numIds=").append(numIds);
      sbtr.append(", lockAction=").append(lockAction);
      sbtr.append(", waitTimeout=").append(waitTimeout);
      tracer().entering( TRC_CLASS_NAME, methodName, sbtr );
    }

    if ( numIds > 0 )
    {
      // Create a statement template for repeated re-use
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      // One statement text and bind list are built once and reused for every id, with only the
      // single id bind swapped between runs.
      StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append("SELECT 1" + FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS);

      // The first id is bound while the template is built, so the first loop pass can run it as
      // is.
      long reqId = idList.get(0);
      bindList.addLong( reqId );

      // The deleted filter must come before the FOR UPDATE clause, which appendForUpdateClause
      // places at the end of the text.
      if ( excludeDeleted )
      {
        sbStmt.append( AND_EXCLUDE_DELETED_REQHIST );
      }

      // The lock mode and wait timeout come from lockAction and waitTimeout; a timeout or busy
      // error surfaces from the executor.
      rtsUtil().appendForUpdateClause( sbStmt, lockAction, waitTimeout );

      // Locks are taken one id at a time, in idList order, each with its own statement run; if one
      // fails, the locks already taken stay held until the caller ends the transaction.
      for ( int i=0; i < idList.size(); ++i )
      {
        if ( i > 0 )
        {
          reqId = idList.get(i);
          // Replaces the single request-id bind in place, so the bind list never grows across
          // passes.
          bindList.set( 1, SqlBindParameter.bindAsLong(reqId) );
        }
        // Copy fixed per pass for the anonymous helper, so each error message names the id whose
        // lock failed.
        final long f_reqId = reqId;
        RtsSqlStmtHelper<Void> stmtHelper;
        stmtHelper = new RtsSqlStmtHelperRSE<Void>(sqlInfo, "lockRequests") {
          @Override
          protected void processQueryResult( ResultSet rset ) throws SQLException
          {
            // The row is only advanced, to take the lock; an id that matches no row gives no error
            // here.
            rset.next();
          }
          @Override
          protected String getExceptionMessage ( SQLException sqle )
          {
            return RtsRequest.this.essMessages().exmRtsLockRequestErr( f_reqId );
          }
        };
        sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper );
      }
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }


  public void setRequestInfo(RuntimeServiceHandle rsh,
                             long requestId,
                             UpdateRequest updateRequest,
                             EnumSet<InfoAction> actions)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "setRequestInfo";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", updateActions=").append(updateRequest.getActions());
      sbtr.append(", infoActions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // When nothing needs changing, no statement is built or run, so a missing request is not
    // reported in this case.
    if ( !updateRequest.needsUpdate() )
    {
      if ( isTraceable(Level.FINE) )
      {
        final StringBuilder sbtr = new StringBuilder( 50 );
        sbtr.append("Skipping update for request ");
        sbtr.append(requestId);
        sbtr.append(". No changes specified");
        tracer().logp( Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString() );
      }
      return;
    }
    // The statement built there matches on requestid alone.
    SqlStmtInfo sqlInfo = sqlInfo_SetRequestInfo(rsh,requestId,updateRequest,actions);

    RtsSqlStmtHelper<Void> stmtHelper;

    stmtHelper = new RtsSqlStmtHelperRSE<Void>(sqlInfo, "setRequestInfo") {
      @Override
      protected void processUpdateResult( int updateCount )
        throws SQLException, RequestNotFoundException, RuntimeServiceException
      {
        // Any count other than exactly one row is reported as not found; a missing id gives 0.
        if ( updateCount != 1 )
        {
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsUpdateRequestErr( requestId );
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }


  /**************************************************************************
   * Create and return a SqlStmtInfo for use by setRequestInfo()
   *
   * @param rsh
   * @param requestId
   * @param updateInfo
   *
   * @return the new SqlStmtInfo
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private SqlStmtInfo sqlInfo_SetRequestInfo(RuntimeServiceHandle rsh,
                                             long requestId,
                                             UpdateRequest updateInfo,
                                             EnumSet<InfoAction> actions )
    throws RequestNotFoundException, RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Counts SET items appended so far; SqlUtil uses it to put a separator before every item after
    // the first.
    int count = 0;

    sbStmt.append(UPDATE_REQHIST_COL_PRE);

    List<RequestItem> reqItems = updateInfo.getItemList();
    Map<RequestItem,RequestHistoryField> lobItems = null;

    // Plain columns are written in list order. LOB columns are held back and appended after every
    // other item, so their binds come last.
    for( RequestItem reqItem : reqItems )
    {
      RequestHistoryField rhField = RequestDataHelper.getHistoryFieldForItem( reqItem );
      if (rhField.isLob())
      {
        if (lobItems == null)
          lobItems = new HashMap<RequestItem,RequestHistoryField>();
        lobItems.put(reqItem,rhField);
      }
      else
      {
        Object essValue = updateInfo.getValue( reqItem );
        // Each addUpdateItem call adds a bind and its placeholder together, keeping bind order
        // equal to placeholder order.
        addUpdateItem(bindList,sbStmt,count++,null,rhField,essValue);
      }
    }

    EnumSet<UpdateRequestAction> updateActions = updateInfo.getActions();
    if ( null != updateActions )
    {
      // The current time is read at most once, on first need, so every timestamp set by one call
      // gets the same instant.
      Calendar calNow = null;
      if ( updateActions.contains(UpdateRequestAction.MarkRequestComplete) )
      {
        // Each column gets its own clone, so a later change to one Calendar cannot change another
        // bound value.
        if ( null == calNow ) { calNow = getCurrentTimeAsCalendarRSE(); }
        addUpdateItem(bindList,
                      sbStmt,
                      count++,
                      null,
                      RequestHistoryField.CompletedTime,
                      calNow.clone());
      }
      // Deletion touches no column here, so this action alone adds no SET item.
      if ( updateActions.contains(UpdateRequestAction.MarkRequestDeleted) )
      {
        // No column is updated for this action.
      }
      if ( updateActions.contains(UpdateRequestAction.SetReadyTime) )
      {
        if ( null == calNow ) { calNow = getCurrentTimeAsCalendarRSE(); }
        addUpdateItem(bindList,
                      sbStmt,
                      count++,
                      null,
                      RequestHistoryField.ReadyTime,
                      calNow.clone());
      }
      // Adds SQL text only, with no bind; the previous phase gets the value the row had before
      // this update.
      if ( updateActions.contains(UpdateRequestAction.UpdateProcessPhaseChange) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_SET_PREVIOUS_PROCESSPHASE );
      }
      // Records the old state and stamps the state-change time in the same statement, so both
      // agree with any new state set above.
      if ( updateActions.contains(UpdateRequestAction.UpdateStateChange) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_SET_PREVIOUS_STATE );
        if ( null == calNow ) { calNow = getCurrentTimeAsCalendarRSE(); }
        addUpdateItem(bindList,
                      sbStmt,
                      count++,
                      null,
                      RequestHistoryField.StateChangeTime,
                      calNow.clone());
      }
      if ( updateActions.contains(UpdateRequestAction.SetErrorWarningTime) )
      {
        if ( null == calNow ) { calNow = getCurrentTimeAsCalendarRSE(); }
        addUpdateItem(bindList,
                      sbStmt,
                      count++,
                      null,
                      RequestHistoryField.ErrorWarningTime,
                      calNow.clone());
      }
      if ( updateActions.contains(UpdateRequestAction.IncrementActiveSubReqCnt) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_INCREMENT_ACTIVESUBREQCNT );
      }
      if ( updateActions.contains(UpdateRequestAction.IncrementPausedCount) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_INCREMENT_PAUSED_COUNT );
      }
      // Flags are read from the row with a separate query, changed in memory and written back as
      // one integer. The set step runs before the clear step, so a flag named in both ends up
      // cleared.
      if ( updateActions.contains(UpdateRequestAction.UpdateRequestFlags) )
      {
        int iflags = getRequestFlagsMask( rsh, requestId );
        EnumSet<RequestFlag> tmpFlags;
        // An absent or empty set leaves the mask unchanged for that step.
        tmpFlags = (EnumSet) updateInfo.getValue( UpdateRequestAuxItem.SetFlags );
        if ( null != tmpFlags && tmpFlags.size() > 0 )
        {
          iflags = RtsUtil.alterRequestFlagsMask( iflags, tmpFlags, true );
        }
        tmpFlags = (EnumSet) updateInfo.getValue( UpdateRequestAuxItem.ClearFlags );
        if ( null != tmpFlags && tmpFlags.size() > 0 )
        {
          iflags = RtsUtil.alterRequestFlagsMask( iflags, tmpFlags, false );
        }
        addUpdateItem( bindList,
                       sbStmt,
                       count++,
                       null,
                       RequestHistoryField.Flags,
                       (Integer) iflags );
      }
      // The two retry actions each append their own SET fragment; both reset the same per-run
      // columns and differ only in the retried increment.
      if ( updateActions.contains(UpdateRequestAction.UpdateRequestForRetry) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_UPDATE_REQUEST_FOR_RETRY );
      }
      if ( updateActions.contains(UpdateRequestAction.UpdateRequestForRetryWithUnchangedRetried ) )
      {
        SqlUtil.appendItem( sbStmt,
                            SqlUtil.BuildSql_SepItem,
                            count++,
                            FS_UPDATE_REQUEST_FOR_RETRY_WITH_UNCHANGED_RETRIED );
      }
      if ( updateActions.contains(UpdateRequestAction.IncrementInstanceParentExecAttempt))
      {
        SqlUtil.appendItem ( sbStmt,
                             SqlUtil.BuildSql_SepItem,
                             count++,
                             FS_INCREMENT_INSTPARENT_EXEC_ATTEMPT);
      }
      if ( updateActions.contains(UpdateRequestAction.ClearBlockedIncompat) )
      {
        SqlUtil.appendItem ( sbStmt,
                             SqlUtil.BuildSql_SepItem,
                             count++,
                             FS_CLEAR_BLOCKED_INCOMPAT );
      }
    }
    // LOB values follow all other items, including the action fragments, before the WHERE clause.
    if (lobItems != null)
    {
      for( RequestItem reqItem : lobItems.keySet() )
      {
        RequestHistoryField rhField = lobItems.get(reqItem);
        Object essValue = updateInfo.getValue( reqItem );
        addUpdateItem(bindList,sbStmt,count++,null,rhField,essValue);
      }
    }

    // The request id is the final bind, matching the final placeholder.
    sbStmt.append(" WHERE requestid = ?");
    bindList.addLong ( requestId );

    return sqlInfo;
  }

  private void addUpdateItem( SqlBindList bindList,
                              StringBuilder sbStmt,
                              int itemCount,
                              String alias,
                              RequestHistoryField field,
                              Object essValue )
    throws  RuntimeServiceException
  {
    // The value is converted and bound using the field's type and the SQL reference calendar, then
    // the matching "column = ?" text is appended.
    RequestDataHelper.addBindParameterForField( bindList, field, essValue, getSqlReferenceCalendar());
    SqlUtil.appendAliasedItem( sbStmt,
                               SqlUtil.BuildSql_UpdateItem,
                               itemCount,
                               alias,
                               field.dbField());
  }


  /**
   * Get the value of the specified request parameter. The named parameter
   * can be a system property, an inline parameter, or an extended parameter.
   *
   * Request Parameters can span multiple tables, so this method first extracts
   * the parameter details and then calls the appropriate method to fetch the
   * parameter information from the appropriate store.
   *
   * @param rsh the runtime service handle to use.
   * @param requestId the request ID
   * @param name request parameter name
   * @param withReadOnly return read-only information
   *
   * @return the parameter Info
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  ParameterInfo getRequestParameterInfo(RuntimeServiceHandle rsh,
                                        long requestId,
                                        String name,
                                        boolean withReadOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestParameterInfo";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", parameter=").append(name);
      sbtr.append(", withReadOnly=").append(withReadOnly);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    ParameterInfo paramInfo = null;

    // Merge Param info for scoped, system and such.
    ParameterDetail detail = new ParameterDetail(name);

    // A scoped name returns null without reading anything; a core system property is read from its
    // request_history column; any other name comes from the request property store.
    if (detail.isScoped())
    {
      paramInfo = null; // no parameter info for scoped parameters
    }
    else if (detail.isCoreSystemProp())
    {
      paramInfo=getSystemPropertyParamInfo(rsh, requestId, name, withReadOnly);
    }
    else
    {
      paramInfo=getRequestPropertyParamInfo(rsh, requestId, name, withReadOnly);
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return paramInfo;
  }



  /**************************************************************************
   * Get the ParamInfo for a system property.
   *
   * @param rsh the runtime service handle to use.
   * @param requestId request ID
   * @param name property name
   * @param withReadOnly whether to fill in the read-only value
   *
   * @return the parameter info
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private ParameterInfo getSystemPropertyParamInfo
    (RuntimeServiceHandle rsh, long requestId, String name, boolean withReadOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getSystemPropertyParamInfo";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(name);
      sbtr.append(", withRO=").append(withReadOnly);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The info comes from SystemProperty's static definitions; a name with no definition is
    // treated as an internal error.
    ParameterInfo paramInfo = SystemProperty.getSysPropInfo( name );
    if ( null == paramInfo )
    {
      String exm = "ParameterInfo not found for system property " + name;
      exm = essMessages().exmInternalError( exm );
      throw new RuntimeServiceException( exm );
    }
    // The value is read from the request row and stored on the info object returned by
    // getSysPropInfo.
    Object propValue = fetchSystemPropertyValue( rsh, requestId, name );
    paramInfo.setValue( propValue );
    // Read-only status costs an extra constraint lookup, so it is filled in only on request.
    if ( withReadOnly )
    {
      boolean readOnly = rtsRequestConstraint().isReadOnlyConstraint(rsh, requestId, name);
      paramInfo.setReadOnly( readOnly );
    }
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return paramInfo;
  }

  /**************************************************************************
   * Fetch the current value of the specified system property.
   *
   * @param rsh the runtime service handle to use.
   * @param requestId
   * @param name
   *
   * @return the value
   *
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private Object fetchSystemPropertyValue( RuntimeServiceHandle rsh,
                                           long requestId,
                                           String name )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "fetchSystemPropertyValue";
    // Maps the property name to its request_history column; the name becomes SQL text directly.
    final String dbName = RequestDataHelper.getSystemPropertyFieldName(name);

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(SELECT);
    sbStmt.append(dbName);
    sbStmt.append(FROM_REQUEST_HISTORY_WHERE_REQID_EQUALS);
    bindList.addLong(requestId);

    RtsSqlStmtHelper<Object> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Object>( sqlInfo, methodName ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RuntimeServiceException, RequestNotFoundException
      {
        if ( rset.next() )
        {
          // The data helper turns the column value into the property's value.
          setResult( RtsRequest.this.requestDataHelper().getSystemPropValue(rset,name) );
        }
        else
        {
          final String exm = RtsRequest.this.essMessages().exmRtsRequestNotFound( requestId );
          throw new RequestNotFoundException( exm, requestId );
        }
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestErr( requestId );
      }
    };

    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    return stmtHelper.getResult();
  }

  /**************************************************************************
   * Fetch parameter info from the request property table.
   *
   * @param requestId
   * @param name
   *
   * @return ParameterInfo object if the named property exists, otherwise
   *         {@code null}
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private ParameterInfo getRequestPropertyParamInfo(
    RuntimeServiceHandle rsh, long requestId, String name, boolean withReadOnly )
      throws RuntimeServiceException
  {
    final String methodName = "getRequestPropertyParamInfo";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(
          TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), name, withReadOnly);
    }

    ParameterInfo paramInfo;

    // Returns null when the property does not exist; the read-only lookup below is then skipped.
    paramInfo = rtsRequestProperty().getRequestPropertyParamInfo
                                                    (rsh, requestId, name);

    if ( null != paramInfo && withReadOnly )
    {
      boolean readOnly = rtsRequestConstraint().isReadOnlyConstraint( rsh, requestId, name );
      paramInfo.setReadOnly( readOnly );
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return paramInfo;
  }
  
  




  public Integer getReadyRequestsCount(RuntimeServiceHandle rsh)
  throws RuntimeServiceException
  {
    int count = -1 ;
    final String methodName = "getReadyRequestsCount";
    final boolean logEnterExit = tracer().isLoggable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName );
    }
    
   String strStmt = QUERY_READY_REQUESTS_COUNT;
   SqlBindList bindList = new SqlBindList();
   // The isolation group fills the only placeholder in QUERY_READY_REQUESTS_COUNT.
   bindList.addString(rtsHelper().getIsolationGroup());
   SqlStmtInfo sqlInfo = new SqlStmtInfo(strStmt, bindList);
   RtsSqlStmtHelper<Integer> stmtHelper;
   stmtHelper = new RtsSqlStmtHelperRSE<Integer>(sqlInfo, "getReadyRequestsCount") {
        @Override
      protected void processQueryResult( ResultSet rset ) throws Exception
        { 
          // COUNT returns exactly one row even when nothing matches, so the no-row branch returns
          // 0 and the normal result for no ready requests is a count of 0.
          if (!rset.next()){
        	  setResult(0); // Reset to 0 when no rows are present
          }else{ 
        	  final int istate = rset.getInt(1); 
        	  setResult( istate );
          }
        }
      @Override
      protected void onSQLException( SQLException sqle ) throws Exception
      {
        // Any SQL error is rethrown as a RuntimeStoreAccessException wrapping it.
        throw new RuntimeStoreAccessException( sqle );
      }
   };

   sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper );
   count = stmtHelper.getResult();
   
   if(isTraceable(Level.FINEST))
   {
     tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                   "Querying for count of requests in ready state");
   }
   if ( logEnterExit )
   {
     final StringBuilder sbtr = new StringBuilder( 100 );
     sbtr.append("requestsInReadyCount=").append(count);
     tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
   }
   
   return count;
  }


  public Integer getRequestRank(RuntimeServiceHandle rsh, Long requestId, State requestsState)
    throws RequestNotFoundException, RuntimeServiceException
  {
    int rank = -1 ;
    final String methodName = "getRequestRank";
    final boolean logEnterExit = tracer().isLoggable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName );
    }
    
   String strStmt = GET_RANK_FOR_A_REQUEST;
   
  
   // WAIT picks the wait filter; every other state, not just READY, is ranked among READY
   // requests.
   if(requestsState == State.WAIT){
     strStmt = MessageFormat.format(strStmt, _GET_POSITION_FOR_WAIT_REQUEST);
   }
   else{
     strStmt = MessageFormat.format(strStmt, _GET_POSITION_FOR_READY_REQUEST);
   }
  
   
   // Bind order follows the text: the isolation group inside the ranked subquery, then the outer
   // request id.
   SqlBindList bindList = new SqlBindList();
   bindList.addString(rtsHelper().getIsolationGroup());
   bindList.addLong(requestId); 
   SqlStmtInfo sqlInfo = new SqlStmtInfo(strStmt, bindList);
   RtsSqlStmtHelper<Integer> stmtHelper;
   stmtHelper = new RtsSqlStmtHelperRSE<Integer>(sqlInfo, "getRequestRank") {
      @Override
       protected void processQueryResult( ResultSet rset ) throws Exception
      { 
        // A request outside the filtered set has no row and gets rank 0. For example, with
        // priorities 5, 5 and 3 and distinct change times, ranks are 1, 2 and 3; two rows with
        // equal priority and equal time share a rank.
        if (!rset.next()){
          setResult(0);
        }else{
          final int istate = rset.getInt(1);
          setResult( istate );
        }
      }
      
      @Override
      protected void onSQLException( SQLException sqle ) throws Exception
      {
        throw new RuntimeStoreAccessException( sqle );
      }
      
   };
   
   sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
   rank = stmtHelper.getResult();
   
   if(isTraceable(Level.FINEST))
   {
     tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                   "Got the rank of the request " + requestId + " as " + rank);
   }
   if ( logEnterExit )
   {
     final StringBuilder sbtr = new StringBuilder( 100 );
     sbtr.append("rank of the request =").append(requestId);
     sbtr.append(" is =" + rank);
     
     tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
   }
   
   return rank;
  }



  public Map<String, RequestParameters> getJobStepParameters(RuntimeServiceHandle rsh, Long requestId) throws RuntimeServiceException
    {
    final String methodName = "getJobStepParameters";
    final boolean logEnterExit = tracer().isLoggable( Level.FINEST );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo( SELECT_STEP_REQUEST_PROPERTIES );
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    // "-1" is the scope used in this class for request-level properties, so this reads every other
    // scope, which are the step properties grouped by getStepProperties.
    bindList.addString("-1");
    Map<String, RequestParameters> stepMap=null;

    RtsSqlStmtHelper<Map<String, RequestParameters>> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<Map<String, RequestParameters>>(sqlInfo, methodName) {
        @Override
        protected void processQueryResult( ResultSet rset ) throws SQLException, RuntimeServiceException
        {
          setResult(RtsRequest.this.requestDataHelper().getStepProperties(rset));
        }
        @Override
        protected String getExceptionMessage( SQLException sqle )
        {
          return RtsRequest.this.essMessages().exmRtsRetrieveReqParamErr( requestId );
        }
        
      };
      
      sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
      stepMap=stmtHelper.getResult();

      if ( logEnterExit )
      {
        final StringBuilder sbtr = new StringBuilder(200);
        sbtr.append("numProps=");
        sbtr.append(null == stepMap ? 0 : stepMap.size());  
        sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      return stepMap;
  }
  

  /**************************************************************************
   * Get the properties for a specific scope.
   *
   * @param rsh the runtime service handle
   * @param requestId request ID
   * @param scope scope of properties to fetch
   * @return  the ParameterList for the specified scope, or {@code null} if
   *          no matching properties were found.
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public ParameterList getScopedProperties( RuntimeServiceHandle rsh,
                                      long requestId, String scope )
    throws RuntimeServiceException
  {
    final String methodName = "getScopedProperties";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                (Utils.reqIdStr(requestId)),
                scope);
    }
    // Only properties with exactly this scope are returned; null means none matched.
    ParameterList paramList =
      rtsRequestProperty().getRequestProperties(rsh,requestId,scope);
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return paramList;
  }

  /**************************************************************************
   * Get the properties matching the name filter
   *
   * @param rsh the runtime service handle
   * @param requestId request ID
   * @param name parameter name
   * @return  the ParameterList for the specified scope, or {@code null} if
   *          no matching properties were found.
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public ParameterList getRequestPropertiesFilterWithName
              (RuntimeServiceHandle rsh, long requestId, String name)
    throws RuntimeServiceException
  {
    final String methodName = "getRequestPropertiesFilterWithName";
    final boolean logEnterExit = tracer().isLoggable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                (Utils.reqIdStr(requestId)));
    }
    ParameterList paramList = null;
    // A null name means no filter, and every default-scope property is returned.
    if (name != null) {
      paramList =
        rtsRequestProperty().fetchFilteredRequestPropertiesWithName(
                                  rsh, requestId, "-1", name);
    } 
    else {
      paramList = rtsRequestProperty().getRequestProperties(rsh,requestId,"-1");
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return paramList;
  }

  /**************************************************************************
   * Get all sub-requests of the specified parent.
   *
   * Unlike some other methods which get request information, the caller
   * CANNOT supply any flags: actions, request item list, etc. Basic
   * request information is returned.

   * @param rsh the runtime service handle
   * @param parentId ID of the parent request
   *
   * @return the list of sub-requests, or {@code null} if no sub-requests
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public List<Request> getSubRequests ( RuntimeServiceHandle rsh, long parentId )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getSubRequests";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 200 );
      sbtr.append("parentId=").append(Utils.reqIdStr(parentId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Basic request info is fixed here, so callers cannot widen or narrow the items read for each
    // sub-request.
    final RequestInfo reqInfo = RequestInfo.Basic;
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    String selectList = RequestDataHelper.getSelectListForHistoryQuery(reqInfo);
    sbStmt.append(SELECT);
    sbStmt.append(selectList);
    sbStmt.append(FROM_REQUEST_HISTORY_WHERE);
    // Only the parent id is bound. The two request types are literals in the condition, and no
    // deleted or isolation-group filter is added.
    sbStmt.append( CONDITION_SUB_REQUESTS_OF );
    bindList.addLong( parentId );

    RtsSqlStmtHelper<List<Request>> stmtHelper;
    stmtHelper = new RtsSqlStmtHelperRSE<List<Request>>( sqlInfo, "getSubRequests" ) {
      @Override
      protected void processQueryResult( ResultSet rset )
        throws SQLException, RequestNotFoundException, RuntimeServiceException
      {
        List<Request> reqList = null;

        while ( rset.next() )
        {
          if ( null == reqList )
          {
            reqList = new ArrayList<Request>();
          }
          Map<Request.RequestItem,Object> riMap = new HashMap<Request.RequestItem,Object>();
          // The action set passed is null, so the fill step runs without any info actions.
          RtsRequest.this.requestDataHelper().fillRequestMapFromHistoryData( riMap, rset, reqInfo, null);
          reqList.add( new Request(riMap) );
        }
        setResult( reqList );
      }

      @Override
      protected String getExceptionMessage( SQLException sqle )
      {
        return RtsRequest.this.essMessages().exmRtsAccessRequestInfoErr();
      }
    };
    sqlExecutor().executePreparedStatementRSE2( rsh, stmtHelper );
    List<Request> subReqs = stmtHelper.getResult();

    if ( logEnterExit )
    {
      final int numItems = (null == subReqs ? 0 : subReqs.size());
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append( Utils.reqIdStr(parentId) );
      sbtr.append(", numSubReqs=").append( Integer.toString(numItems) );
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString() );
    }

    return subReqs;
  }


  /**************************************************************************
   * Add a Parameter List for the specified request. The Parameter List
   * includes system properties, request/step properties, and user-defined
   * properties.
   *
   * @param rsh runtime service handle
   * @param request request object to which to add the parameter list
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void addRequestParameterList( RuntimeServiceHandle rsh,
                                        Request request )
    throws RuntimeServiceException
  {
    final String methodName = "addRequestParameterList";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(request.getRequestId()) );
    }

    long requestId = request.getRequestId();

    ParameterList sysProps = request.getSystemProperties();
    ParameterList allParams;
    // Reads default-scope properties and uses an empty list when there are none, so the merge
    // below always has a target.
    allParams = rtsRequestProperty().getRequestProperties(rsh,requestId,"-1");
    if ( null == allParams )
    {
      allParams = new ParameterList();
    }
    // System properties already on the fetched Request are merged into the property list, and the
    // combined list is attached as REQUEST_PARAMETERS.
    RtUtil.mergeParameterList( allParams, sysProps, false);
    request.add(RequestItem.REQUEST_PARAMETERS, allParams);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }


  /**************************************************************************
   * Add the submission parameters to the supplied request.
   *
   * @param rsh runtime service handle
   * @param request request object
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void addSubmissionParameterList( RuntimeServiceHandle rsh,
                                           Request request )
      throws RuntimeServiceException
  {
    final String methodName = "addSubmissionParameterList";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(request.getRequestId()) );
    }

    long requestId = request.getRequestId();

    ParameterList params;
    // Reads only the submission namespace, with no value-source filter; the stash store's null
    // result becomes an empty list.
    params = rtsParameterStash().getStashParameters( rsh,
                                                     requestId,
                                                     SUBMISSION_NAMESPACES,
                                                     null);
    if ( null == params )
    {
      params = new ParameterList();
    }
    request.add(RequestItem.SUBMISSION_PARAMETERS, params);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**************************************************************************
   * Add the RUNTIME_UPDATED_PARAMETERS item to the supplied request.
   *
   * @param rsh runtime service handle
   * @param request request object
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void addRuntimeUpdatedParameterNames( RuntimeServiceHandle rsh,
                                                Request request )
      throws RuntimeServiceException
  {
    final String methodName = "addRuntimeUpdatedParameterNames";
    final boolean logEnterExit = isTraceable( Level.FINER );

    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(request.getRequestId()) );
    }

    long requestId = request.getRequestId();

    ParameterList params;
    // Reads both namespaces, keeping only entries whose value source is RequestParam, which are
    // the parameters changed at runtime.
    params = rtsParameterStash()
               .getStashParameters( rsh,
                                    requestId,
                                    RUNTIME_NAMESPACES,
                                    RUNTIME_VALUE_SOURCES );

    // The names are collected only to report their count in the exit trace.
    List<String> paramNames = new ArrayList<String>();

    if ( params != null )
    {
      Enumeration<String> namesEnum = params.getNames();
      while ( namesEnum.hasMoreElements() )
      {
        String paramName = namesEnum.nextElement();
        paramNames.add(paramName);
      }
    }

    // Unlike the submission list, a null result is attached as null, not replaced by an empty
    // list.
    request.add( RequestItem.RUNTIME_UPDATED_PARAMETERS, params );

    if ( logEnterExit )
    {
      tracer().exiting( TRC_CLASS_NAME, methodName, paramNames.size() );
    }
  }

  /**************************************************************************
   * Check for read-only parameters. The request must contain system
   * parameter list and the request parameter list.
   *
   * @param rsh the runtime service handle
   * @param request
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void checkReadOnlyForParameters( RuntimeServiceHandle rsh,
                                           Request request )
      throws RuntimeServiceException
  {
    final String methodName = "checkReadOnlyForParameter";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(request.getRequestId()) );
    }

    Set<String> readOnlyProps;
    // Read-only names come from the constraint store in one call, and are then marked in both
    // lists already on the Request.
    readOnlyProps = rtsRequestConstraint().getReadOnlyPropertyNames( rsh, request.getRequestId() );

    ParameterList sysProps  = request.getSystemProperties();
    ParameterList reqProps  = request.getRequestParameterList();

    RtUtil.markReadOnlyInParameterLists( readOnlyProps, sysProps, reqProps );

    if ( logEnterExit )
    {
      tracer().exiting( TRC_CLASS_NAME, methodName );
    }
  }


  //--------------------------------------------------------------------------
  //                       Parameter-Related Methods
  //--------------------------------------------------------------------------

  public void addRequestProperty( RuntimeServiceHandle rsh,
                                  long requestId,
                                  ParameterDetail paramDetail,
                                  Calendar partitionTime,
                                  boolean isNewRequest)
      throws ValidationException, RuntimeServiceException
  {
    final String methodName = "addRequestProperty";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(paramDetail.getPropName());
      sbtr.append(", scope=").append(paramDetail.getPropScope());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    ParameterInfo paramInfo = paramDetail.getParameterInfo();

    String   propName  = paramDetail.getPropName();
    DataType propType  = paramInfo.getDataType();
    Object   propValue = paramInfo.getValue();
    String   propScope = paramDetail.getPropScope();
    // A missing scope is stored as "-1", the default scope used throughout this class.
    if ( null == propScope )
    {
      propScope = "-1";
    }

    // The property store does the insert; the type and value come from the detail's ParameterInfo.
    rtsRequestProperty().addRequestProperty( rsh,
                                             requestId,
                                             propName,
                                             propScope,
                                             propValue,
                                             propType,
                                             partitionTime,
                                             isNewRequest);
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  public void removeRequestProperty(RuntimeServiceHandle rsh,
                                    long requestId,
                                    ParameterDetail paramDetail)
      throws RequestNotFoundException, RuntimeServiceException,
             ValidationException
  {
    final String methodName = "removeRequestProperty";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(paramDetail.getPropName());
      sbtr.append(", scope=").append(paramDetail.getPropScope());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    String propName = paramDetail.getPropName();
    String propScope = paramDetail.getPropScope();
    if ( null == propScope )
    {
      propScope = "-1";
    }

    // Scoped parameters cannot be removed and fail validation before anything is changed.
    if ( paramDetail.isScoped() )
    {
      final String exm = essMessages().exmRtsNotSupportedScopedParam(propName);
      throw new ValidationException(exm);
    }

    // A core system property cannot be deleted because it is a column, so it is set to null
    // instead; other properties are removed from the property store by name and scope.
    if ( paramDetail.isCoreSystemProp() )
    {
      Object value = null;
      modifySystemProperty( rsh, requestId, propName, value );
    }
    else
    {
      rtsRequestProperty().removeRequestProperty(rsh, requestId, propName, propScope);
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  public void addRequestConstraint( RuntimeServiceHandle rsh,
                                    long requestId,
                                    ParameterDetail paramDetail,
                                    Calendar partitionTime)
      throws RuntimeServiceException
  {
    final String methodName = "addRequestConstraint";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(paramDetail.getPropName());
      sbtr.append(", scope=").append(paramDetail.getPropScope());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    String propName = paramDetail.getPropName();
    String propScope = paramDetail.getPropScope();
    // A missing scope becomes "-1", the same default used for properties.
    if ( null == propScope )
    {
      propScope = "-1";
    }

    rtsRequestConstraint().addRequestConstraint( rsh, requestId, propName,
                                                 propScope, partitionTime);
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  public void removeRequestConstraint(RuntimeServiceHandle rsh,
                                   long requestId,
                                   ParameterDetail paramDetail)
    throws RuntimeServiceException
  {
    final String methodName = "removeRequestConstraint";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(paramDetail.getPropName());
      sbtr.append(", scope=").append(paramDetail.getPropScope());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The whole detail is passed on; scope defaulting, if any, is left to the constraint store.
    rtsRequestConstraint().removeRequestConstraint(rsh, requestId, paramDetail );

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }


  public void addStashParameter( RuntimeServiceHandle rsh,
                                 long requestId,
                                 String namespace,
                                 StashValueSource valueSource,
                                 ParameterDetail paramDetail,
                                 Calendar partitionTime,
                                 boolean isNewRequest)
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "addStashParameter";
    final boolean logEnterExit = false;
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 100 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", valueSource=").append(valueSource);
      sbtr.append(", name=").append(paramDetail.getPropName());
      sbtr.append(", scope=").append(paramDetail.getPropScope());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    ParameterInfo paramInfo = paramDetail.getParameterInfo();

    String   propName  = paramDetail.getPropName();
    DataType propType  = paramInfo.getDataType();
    Object   propValue = paramInfo.getValue();
    String   propScope = paramDetail.getPropScope();
    if ( null == propScope )
    {
      propScope = "-1";
    }

    // Takes name, type, value and scope from the detail, as in addRequestProperty, but writes to
    // the stash store under the given namespace and value source.
    rtsParameterStash().addStashParameter( rsh,
                                           requestId,
                                           namespace,
                                           valueSource,
                                           propName,
                                           propScope,
                                           propValue,
                                           propType,
                                           partitionTime,
                                           isNewRequest);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**************************************************************************
   * Set the value of the named request parameter. The parameter may be a
   * system property or a user-defined property. The parameter stash is
   * updated as well.
   *
   * @param rsh the runtime service handle
   * @param requestId
   * @param name parameter name
   * @param value parameter value
   * @param checkReadOnly if {@code true}, the property must not be read-only
   * @param allowAdd if {@code true}, a new parameter can be added if it
   *     doesn't exist (user-defined and default type STRING)
   *
   * @throws RequestNotFoundException if the request does not exist
   * @throws ValidationException if a parameter validation error occurs
   * @throws RuntimeServiceException
   **************************************************************************
   */
  public void setRequestParameter(RuntimeServiceHandle rsh,
                                  long requestId,
                                  String name,
                                  Object value,
                                  boolean checkReadOnly,
                                  boolean allowAdd)
      throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    // Always records the change in the parameter stash; use the seven-argument overload to skip
    // that.
    boolean updateStash = true;
    setRequestParameter(rsh, requestId, name, value, checkReadOnly, allowAdd, updateStash);
  }

  /**************************************************************************
   * Set the value of the named request parameter. The parameter may be a
   * system property or a user-defined property.
   *
   * Because a parameter may be a "virtual" parameter, composed of properties
   * from different system tables, this method extracts the actual name and
   * the scope from the supplied name and calls the appropriate method to
   * perform the actual update.
   *
   * @param rsh the runtime service handle to use.
   *
   * @param requestId
   * @param name parameter name
   * @param value parameter value
   * @param checkReadOnly if {@code true}, the property must not be read-only
   * @param allowAdd if {@code true}, a new parameter can be added if it
   *     doesn't exist (user-defined and default type STRING)
   * @param updateStash if {@code true}, record the update in the parameter
   *     stash
   *
   * @throws RequestNotFoundException if the request does not exist
   * @throws ValidationException if a parameter validation error occurs
   * @throws RuntimeServiceException other error
   **************************************************************************
   */
  public void setRequestParameter(RuntimeServiceHandle rsh,
                                  long requestId,
                                  String name,
                                  Object value,
                                  boolean checkReadOnly,
                                  boolean allowAdd,
                                  boolean updateStash)
      throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    final String methodName = "setRequestParameter";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      final StringBuilder sbtr = new StringBuilder( 150 );
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", parameter=").append(name);
      sbtr.append(", checkReadOnly=").append(checkReadOnly);
      sbtr.append(", allowAdd=").append(allowAdd);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    final ParameterDetail detail = new ParameterDetail(name);

    Calendar            partitionTime = null;
    String              propName      = detail.getPropName();
    String              propScope     = detail.getPropScope();
    DataType            dataType      = null;

    // A missing scope becomes "-1"; the scope only matters when a new user-defined property is
    // added below.
    if ( null == propScope )
    {
      propScope = "-1";
    }

    // Scoped names are rejected before any type check or SQL.
    if ( detail.isScoped() )
    {
      final String exm = essMessages().exmRtsNotSupportedScopedParam(name);
      throw new ValidationException(exm);
    }

    if ( detail.isCoreSystemProp() )
    {
      ParameterInfo pInfo = SystemProperty.getSysPropInfo( propName );
      // The value must match the system property's declared type before the read-only check and
      // the column update.
      dataType = pInfo.getDataType();
      Utils.validateParameterDataType(propName, value, dataType);

      if ( checkReadOnly )
      {
        failOnReadOnlyParameter( rsh, requestId, propName );
      }
      modifySystemProperty(rsh, requestId, propName, value);
    }
    else
    {
      // A null type means the property does not exist for this request yet.
      dataType = rtsRequestProperty().getRequestPropertyDataType(rsh, requestId, propName);
      if (null == dataType)
      {
        // Without allowAdd a missing property is a validation error. With it, the type comes from
        // the value (STRING for null), and an unknown value class is rejected.
        if ( !allowAdd )
        {
          final String exm = essMessages().exmRtsParamDoesNotExistErr( requestId, propName );
          throw new ValidationException( exm );
        }
        // Add a new user-defined parameter
        if ( null == value )
        {
          dataType = DataType.STRING;
        }
        else
        {
          dataType = DataType.getDataType(value);
          if ( null == dataType )
          {
            final String exm = essMessages().exmRtsParamInvalidDatatypeErr(propName,
                                                                           value.getClass().getName());
            throw new ValidationException( exm );
          }
        }
        // Adding needs the request's partition time, which is kept so setStashParameterUpdated
        // need not read it again. The add path runs no read-only check.
        partitionTime = getRequestPartitionTime( rsh, requestId );
        rtsRequestProperty().addRequestProperty(rsh,requestId,propName,propScope,
                                                value,dataType,partitionTime,false);
      }
      else
      {
        // Modifying existing user-defined or extended parameter.
        Utils.validateParameterDataType(propName, value, dataType);

        // Existing properties are type-checked and then checked for read-only before the modify
        // call.
        if ( checkReadOnly )
        {
          failOnReadOnlyParameter( rsh, requestId, propName );
        }
        rtsRequestProperty().modifyRequestProperty(rsh, requestId, propName,value);
      }
    }

    // The system-property and modify paths leave partitionTime null, so the stash step reads it
    // itself if it has to add an entry.
    if (updateStash)
    {
      setStashParameterUpdated(rsh, requestId, propName, dataType, partitionTime);
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**************************************************************************
   * Check for existence of a read-only parameter, and throw an exception if
   * readonly.
   *
   * @param rsh runtime service handle
   * @param requestId
   * @param name parameter name
   *
   * @throws ValidationException if the parameter is read-only
   * @throws RuntimeServiceException
   **************************************************************************
   */
  void failOnReadOnlyParameter( RuntimeServiceHandle rsh,
                                long requestId,
                                String name )
      throws ValidationException, RuntimeServiceException {

    // Throws only when the constraint store reports the name as read-only; a missing constraint
    // passes.
    if ( rtsRequestConstraint().isReadOnlyConstraint( rsh, requestId, name ) )
    {
      final String exm = essMessages().exmRtsReadOnlyParameter( requestId, name);
      throw new ValidationException(exm);
    }
  }

  /**************************************************************************
   * Modify the requested system property.
   *
   * @param rsh the runtime service handle to use.
   * @param requestId
   * @param name
   * @param value
   *
   * @throws RequestNotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void modifySystemProperty(RuntimeServiceHandle rsh,
                                    long requestId,
                                    String name,
                                    Object value)
      throws RequestNotFoundException, ValidationException, RuntimeServiceException {
    final String methodName = "modifySystemProperty";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(requestId), name);
    }

    // Maps the system property name and value to a database column name, type and value; a mapping
    // failure or a null container becomes RuntimeServiceException.
    PropMapper propMapper = new PropMapper(PropType.SYS, PropType.DB);
    PropContainer dbPropCntr;
    try {
      dbPropCntr = propMapper.getPropContainer(name, value);
    }
    catch (EssCoreException e) {
      if (isTraceable(Level.FINE))
      {
        tracer().logp(Level.FINE,
                      TRC_CLASS_NAME,
                      methodName,
                      "Failed to get PropContainer for system property: " + name);
      }
      final String exm = essMessages().exmRtsUpdateReqParamErr( requestId, name );
      throw new RuntimeServiceException(exm, e );
    }
    if ( null == dbPropCntr )
    {
      final String exm = essMessages().exmRtsUpdateReqParamErr( requestId, name );
      throw new RuntimeServiceException(exm);
    }

    boolean updated = false;
    // A failed column update marks the handle rollback-only before rethrowing, so a partial change
    // cannot be committed.
    try {
      updated = updateSystemProperty( rsh,
                                      requestId,
                                      dbPropCntr.getName(),
                                      dbPropCntr.getDataType(),
                                      dbPropCntr.getValue() );
    }
    catch (RuntimeServiceException e) {
      setRollbackOnly( rsh );
      throw e;
    }
    // A false result means the row lock found no request, or the update did not touch exactly one
    // row, and both are reported as RequestNotFoundException.
    if ( !updated )
    {
      final String exm = essMessages().exmRtsRequestNotFound( requestId );
      RequestNotFoundException ex = new RequestNotFoundException( exm, requestId );
      if ( isTraceable(Level.FINEST) )
      {
        tracer().throwing( TRC_CLASS_NAME, methodName, ex );
      }
      throw ex;
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
  }


  /**************************************************************************
   * Record in the parameter stash that the specified parameter was updated.
   * Does nothing unless the request is an absolute parent.
   *
   * @param rsh the runtime service handle to use.
   * @param requestId
   * @param propName - property name
   *
   * @throws RequestNotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private void setStashParameterUpdated( RuntimeServiceHandle rsh,
                                         long requestId,
                                         String propName,
                                         DataType propType,
                                         Calendar reqPartitionTime)
      throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    final String methodName = "setStashParameterUpdated";
    final boolean logEnterExit = isTraceable( Level.FINER );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(requestId), propName);
    }

    // Only absolute parents keep stash records; for any other request this returns before touching
    // the stash.
    final boolean isAbsParent = isRequestAbsoluteParent( rsh, requestId );
    if ( !isAbsParent )
    {
      if ( logEnterExit )
      {
        tracer().exiting(TRC_CLASS_NAME, methodName, "NOOP: Request is NOT absolute parent.");
      }
      return;
    }
    
    // Searches both namespaces for an existing entry with this name.
    StashParameterInfo paramInfo = rtsParameterStash().getStashParameterInfo( rsh, requestId, ALL_NAMESPACES,propName );

    // An existing entry is switched to RequestParam unless it already is, so repeated updates
    // write at most once. With no entry, a new one goes into the runtime namespace with scope "-1"
    // and a null value.
    if (paramInfo != null) {
      // Update the parameter if it is not already updated
      if (paramInfo.getValueSource() != StashValueSource.RequestParam)
      {
        rtsParameterStash().updateStashParameter
                      (rsh,requestId,paramInfo.getNamespace(),
                       propName,StashValueSource.RequestParam);
      }
      
      // if this is a new parameter
    } else {
        // Uses the partition time passed in when present; otherwise it costs one more query.
        Calendar partitionTime = reqPartitionTime;
      
      if (partitionTime == null) // Get partitionTime for the request. Requires DB call
        partitionTime = getRequestPartitionTime( rsh, requestId );
      
      String propScope = "-1";
      Object propValue = null;
      boolean isNewRequest = false;
      
      rtsParameterStash().addStashParameter( rsh,
          requestId,
          RUNTIME_STASH_NS,
          StashValueSource.RequestParam,
          propName,
          propScope,
          propValue,
          propType,
          partitionTime,
          isNewRequest);
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }


  public boolean removeStashParameterUpdate( RuntimeServiceHandle rsh,
                                             long requestId,
                                             String propName )
      throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    final String methodName = "removeStashParameterUpdate";
    final boolean logEnterExit = isTraceable( Level.FINEST );
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(requestId), propName);
    }

    boolean updRemoved = false;

    // Non-absolute-parents return false without any stash access.
    final boolean isAbsParent = isRequestAbsoluteParent( rsh, requestId );

    if ( !isAbsParent )
    {
      if ( logEnterExit )
      {
        tracer().exiting(TRC_CLASS_NAME, methodName, "NOOP: Request is NOT absolute parent.");
      }
      return updRemoved;
    }


    StashParameterInfo paramInfo;
    paramInfo = rtsParameterStash().getStashParameterInfo( rsh, requestId, ALL_NAMESPACES,propName );

    if ( paramInfo != null)
    {
      // A submission entry is kept and reverted to the Inline source. A runtime entry is deleted,
      // since it existed only to record the update. Any other namespace leaves the result false.
      if (RtsRequest.SUBMISSION_STASH_NS.equals(paramInfo.getNamespace()))
      {
        updRemoved = rtsParameterStash()
                        .updateStashParameter( rsh,
                                               requestId,
                                               paramInfo.getNamespace(),
                                               propName,
                                               StashValueSource.Inline);
      }
      else if (RtsRequest.RUNTIME_STASH_NS.equals(paramInfo.getNamespace()))
      {
        updRemoved = rtsParameterStash().deleteRuntimeStashParameter( rsh,
                                             requestId, paramInfo.getNamespace(),propName);
      }
    }
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, updRemoved);
    }
    return updRemoved;
  }


  /**************************************************************************
   * Update a single system property column of the request.
   *
   * @param rsh the runtime service handle
   * @param requestId request ID
   * @param colName name of the column to set
   * @param type the type of colValue
   * @param colValue new value
   *
   * @return {@code true} if the request exists and exactly one row was
   *   updated
   *
   * @throws RuntimeServiceException
   **************************************************************************
   */
  private boolean updateSystemProperty( RuntimeServiceHandle rsh,
                                        long requestId,
                                        String colName,
                                        DataType type,
                                        Object colValue)
      throws RuntimeServiceException
  {
    final String methodName = "updateSystemProperty";

    try
    {
      // Locks the row before updating; a missing request comes back as false rather than an
      // exception.
      traceLockRequestHistory( rsh, requestId, TRC_CLASS_NAME, "updateSystemProperty" );
    }
    catch ( RequestNotFoundException nfe )
    {
      return false;
    }

    SqlStmtInfo sqlInfo = sqlInfo_UpdateSystemProperty(requestId,colName,type,colValue);

    RtsSqlStmtHelper<Integer> stmtHelper = null;
    stmtHelper = new RtsSqlStmtHelperRSE<Integer>(sqlInfo, methodName) {
        @Override
        protected void processUpdateResult( int updateCount )
        {
          setResult( updateCount );
        }
        @Override
        protected String getExceptionMessage( SQLException sqle )
        {
          return RtsRequest.this.essMessages().exmRtsUpdateReqParamErr( requestId, colName );
        }
    };

    sqlExecutor().executePreparedStatementRSE( rsh, stmtHelper );
    final int numUpdated = stmtHelper.getResult().intValue();
    // True only when exactly one row changed.
    return ( 1 == numUpdated );
  }

  private SqlStmtInfo sqlInfo_UpdateSystemProperty( long requestId,
                                                    String colName,
                                                    DataType type,
                                                    Object colValue )
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // The column name is joined into the SQL text, and only the value and id are bound.
    sbStmt.append(UPDATE_REQHIST_COL_PRE);
    sbStmt.append(colName);
    sbStmt.append(UPDATE_REQHIST_COL_POST);
    // The value's bind setter depends on the mapped DataType.
    switch ( type ) {
      case STRING:  bindList.addString((String) colValue);   break;
      case INTEGER: bindList.addInteger( (Integer) colValue); break;
      case LONG: bindList.add( SqlBindParameter.bindAsLong_BIGINT( (Long) colValue ) );     break;
      default: break;
    }
    // The id always binds last, matching the WHERE placeholder.
    bindList.addLong ( requestId );

    return sqlInfo;
  }


  void addStdWhereConditionsAndForUpdate( RuntimeServiceHandle rsh,
                                          SqlStmtInfo sqlInfo,
                                          EnumSet<InfoAction> actions,
                                          long requestId,
                                          int waitTimeout )
      throws RequestNotFoundException, RuntimeServiceException
  {
    // Where conditions must be complete before the FOR UPDATE clause, which has to end the
    // statement.
    addStdWhereConditions( rsh, sqlInfo, actions, requestId );
    rtsUtil().appendForUpdateClause(sqlInfo.getSqlBuffer(),actions,waitTimeout);
  }

  void addStdWhereConditions( RuntimeServiceHandle rsh,
      SqlStmtInfo sqlInfo,
      EnumSet<InfoAction> actions,
      long requestId )
  throws RequestNotFoundException, RuntimeServiceException
  {
    // Appends the id clause, then the deleted filter, then the isolation-group filter; the bind
    // order matches this order.
    addRequestEqualsClause( rsh, sqlInfo, actions, requestId );
    addDeletedCondition( sqlInfo, actions );
    addIsolationGroupCondition( sqlInfo, actions, getIsolationGroup());
  }

  protected boolean addRequestEqualsClause(
      RuntimeServiceHandle rsh,
      SqlStmtInfo sqlInfo,
      EnumSet<InfoAction> actions,
      long requestId )
  throws RequestNotFoundException, RuntimeServiceException
  {
    boolean addedClause = false;

    // ForRequest is the fallback passed to getForAction. A parent-of action swaps the plain id
    // match for a subquery on the parent, absolute-parent or instance-parent column; the id binds
    // in both forms.
    InfoAction action = InfoAction.getForAction( actions, InfoAction.ForRequest );
    if (null != action)
    {
      String str = null;
      switch (action)
      {
      case ForParentOf:            str = REQUESTID_EQUAL_PARENT_OF;       break;
      case ForAbsoluteParentOf:    str = REQUESTID_EQUAL_ABSPARENT_OF;    break;
      case ForInstanceParentOf:    str = REQUESTID_EQUAL_INSTANCEPARENT_OF;      break;
      default:                     str = REQUESTID_EQUAL;                 break;
      }
      if (null != str)
      {
        sqlInfo.getSqlBuffer().append(str);
        sqlInfo.getSqlBindList().addLong(requestId);
        addedClause = true;
      }
    }

    return addedClause;
  }


  boolean addDeletedCondition( SqlStmtInfo sqlInfo, EnumSet<InfoAction> actions )
  {
    boolean addedClause = false;

    // Appends the deleted filter only when the resolved deleted action is ExcludeDeleted, with
    // ExcludeDeleted as the fallback passed to getDeletedAction.
    InfoAction action = InfoAction.getDeletedAction( actions, InfoAction.ExcludeDeleted );
    if ( InfoAction.ExcludeDeleted == action )
    {
      sqlInfo.getSqlBuffer().append( AND_EXCLUDE_DELETED_REQHIST );
      addedClause = true;
    }
    return addedClause;
  }

  boolean addIsolationGroupCondition( SqlStmtInfo sqlInfo,
                                      EnumSet<InfoAction> actions,
                                      String isolationGroup )
  {
    boolean addedClause = false;

    // The group filter is added unless actions holds AnyIsolationGroup; a null actions set throws
    // here.
    if ( !actions.contains(InfoAction.AnyIsolationGroup) )
    {
      sqlInfo.getSqlBuffer().append(AND_ISOLATION_GROUP_EQUALS);
      sqlInfo.getSqlBindList().addString( isolationGroup );
      addedClause = true;
    }

    return addedClause;
  }
}
