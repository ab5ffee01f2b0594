package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.batchdelete.BatchDeleteResult;
import oracle.as.scheduler.runtime.batchdelete.DeleteAnalysis;
import oracle.as.scheduler.runtime.batchdelete.DeleteCriteria;
import oracle.as.scheduler.runtime.batchdelete.DeleteCriteria.Criteria;
import oracle.as.scheduler.runtime.batchdelete.DeleteCriteria.Target;
import oracle.as.scheduler.runtime.batchdelete.FailedDelete;
import oracle.as.scheduler.runtime.jdbc.TableInfo.RequestHistoryField;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/**
 * JDBC specific implementation of runtime service batch delete support. This class
 * consolidates batch delete functionality.
 * <p>
 * The nested classes support the database specific statements for request 
 * analysis and deletion.
 *
 */
public abstract class RtsBatchDelete extends RtsImplBase
{
  @SuppressWarnings("hiding")
  private static final String TRC_CLASS_NAME = RtsBatchDelete.class.getName();
  private static final String TRC_LOGGER_NAME = RtsBatchDelete.class.getName();
  
  protected static final long MILLIS_IN_A_DAY = 86400000L;

  protected static final String SELECT       = "select ";
  protected static final String FROM         = " from ";
  protected static final String WHERE        = " where ";
  protected static final String ORDER_BY     = " order by ";
  protected static final String GROUP_BY     = " group by ";
  protected static final String FOR_UPDATE   = " for update";
  
  protected static final String TRUE_EXPR  = "(1=1)";
  protected static final String AND_COND   = " and ";
  protected static final String OR_COND    = " or ";
  protected static final String EQ_COMPARE     = " = ?";
  protected static final String NOTEQ_COMPARE  = " != ?";
  protected static final String LT_COMPARE     = " < ?";
  protected static final String LTE_COMPARE    = " <= ?";
  protected static final String GT_COMPARE     = " > ?";
  protected static final String GTE_COMPARE   = " >= ?";

  /***********************************************************************
   **  Constructor and Initialization  
   ***********************************************************************/

  protected RtsBatchDelete(DBInfo dbInfo, EssMessages essMsgs, ContainerInfo containerInfo)
  {
    // no helper yet; it is installed below once the tracer exists
    super((RtsHelper)null);
    
    // create tracer
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    
    // initialize our Rts helper
    RtsHelper rtsHelper = new RtsHelper(essMsgs, tracer, dbInfo, containerInfo);
    useRtsHelper(rtsHelper);
  }
  
  /**
   * Perform the delete analysis.
   * @param rsh rts connection handle 
   * @param deleteCriteria batch delete criteria
   * @return DeleteAnalysis object containing analysis results
   * @throws RuntimeServiceException throws with specific fault
   * @throws EssCoreException throws with uncategorized errors
   */
  public DeleteAnalysis performAnalysis(RuntimeServiceHandle rsh, DeleteCriteria deleteCriteria)
      throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "performAnalysis";
    boolean logEnterExit = isTraceable(Level.FINER);
 
    if (logEnterExit)
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("minId=").append(deleteCriteria.getMinRequestId());
      sbtr.append(", maxId=").append(deleteCriteria.getMaxRequestId());
      sbtr.append(", limit=").append(deleteCriteria.getProcessLimit());
      tracer().entering(TRC_CLASS_NAME, "performAnalysis", sbtr.toString());
      if (isTraceable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "performAnalysis", deleteCriteria.toTraceString());
      }
    }
    
    // perform analysis through delegated helper class
    AnalysisHelper helper = createAnalysisHelper(rtsHelper());
    DeleteAnalysis analysis = helper.performAnalysis(rsh, deleteCriteria);

    if (logEnterExit)
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append(analysis.toTraceString());
      sbtr.append(", limit=").append(deleteCriteria.getProcessLimit());
      tracer().exiting(TRC_CLASS_NAME, "performAnalysis", sbtr.toString());
    }
    
    return analysis;
  }


  /**
   * Delete the specified list of request identifiers.
   * @param rsh rts connection handle 
   * @param requestIdList list of request identifiers to delete
   * @param isInstanceParent true if the target of the deletion represents instance parent ids
   * @param isRetry true if the caller is retrying an attempted delete request
   * @return results from the delete request
   * @throws EssStoreLockException throws when store locks cannot be acquired
   * @throws EssCoreException throws with uncategorized errors
   */
  public BatchDeleteResult deleteRequests(RuntimeServiceHandle rsh, List<Long> requestIdList,
      boolean isInstanceParent, boolean isRetry) 
      throws EssStoreLockException, EssCoreException
  {
    final String methodName = "deleteRequests";
    boolean logEnterExit = isTraceable(Level.FINER);

    // The list must be non-empty. get(0) throws IndexOutOfBoundsException for an empty list before
    // any database work begins.
    final int    numIds   = requestIdList.size();
    final Long   firstId  = requestIdList.get(0);
    final Long   lastId   = requestIdList.get(requestIdList.size()-1);
 
    if (logEnterExit)
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("numIds=").append(numIds);
      sbtr.append(", isInstanceParent=").append(isInstanceParent);
      sbtr.append(", isRetry=").append(isRetry);
      sbtr.append(", firstId=").append(firstId);
      sbtr.append(", lastId=").append(lastId);
      tracer().entering(TRC_CLASS_NAME, "deleteRequests", sbtr.toString());
    }
    
    // perform delete through delegated helper class
    DeleteHelper helper = createDeleteHelper(rtsHelper());
    final BatchDeleteResult result = helper.deleteRequests(rsh, requestIdList, isInstanceParent, isRetry);

    if (isTraceable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, "deleteRequests", result.toTraceString());
    }
    
    if (logEnterExit)
    {
      final StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("numIds=").append(numIds);
      sbtr.append(", isInstanceParent=").append(isInstanceParent);
      sbtr.append(", isRetry=").append(isRetry);
      sbtr.append(", firstId=").append(firstId);
      sbtr.append(", lastId=").append(lastId);
      tracer().exiting(TRC_CLASS_NAME, "deleteRequests", sbtr.toString());
    }
    
    return result;
  }
  
  protected abstract AnalysisHelper createAnalysisHelper(RtsHelper rtsHelper);
  protected abstract DeleteHelper createDeleteHelper(RtsHelper rtsHelper);

  
  private static final EnumSet<RequestType> REQTYPES_INSTANCE_PARENT = EnumSet.of(
    RequestType.SINGLETON,
    RequestType.RECUR_CHILD,
    RequestType.JOBSET_SINGLETON,
    RequestType.JOBSET_RECUR_CHILD,
    
    RequestType.TRIGGER_CHILD,
    RequestType.JOBSET_TRIGGER_CHILD    
  );
  private static final EnumSet<RequestType> REQTYPES_RECUR_PARENT = EnumSet.of(
    RequestType.RECUR_PARENT,
    RequestType.JOBSET_RECUR_PARENT
  );
  private static final EnumSet<RequestType> REQTYPES_UNVALIDATED = EnumSet.of(
    RequestType.UNVALIDATED_REQUEST
  );

  
  /**
   * Helper class to perform the analysis of requests for deletion.
   * <p>
   * This is an abstract class that defines the delete analysis functionality.
   * Database specific behavior is defined in the database specific extensions.
   */
  protected static abstract class AnalysisHelper extends RtsImplBase
  {
    @SuppressWarnings("hiding")
    private static final String TRC_CLASS_NAME = AnalysisHelper.class.getName();
  
    private static final EnumMap<DeleteCriteria.Criteria, TableField> s_CriteriaTableField;
    private static final EnumSet<DeleteCriteria.Criteria> s_BasicCriteria;
 
    static
    {
      EnumMap<DeleteCriteria.Criteria, TableField> map = new EnumMap<DeleteCriteria.Criteria, TableField>(DeleteCriteria.Criteria.class);
      map.put(DeleteCriteria.Criteria.Application,   TableInfo.RequestHistoryField.Application.getTableField());
      map.put(DeleteCriteria.Criteria.Product,       TableInfo.RequestHistoryField.Product.getTableField());
      TableField tf                                  = TableInfo.RequestHistoryField.DefinitionMetaId.getTableField();  
      // The job definition criterion gets a new TableField built from the name and access type of
      // the definition metadata field, not the shared instance.
      map.put(DeleteCriteria.Criteria.JobDefn,       new TableField(tf.getFieldName(), tf.getSqlAccessType()));
      map.put(DeleteCriteria.Criteria.JobExecType,   TableInfo.RequestHistoryField.ExecType.getTableField());
      map.put(DeleteCriteria.Criteria.SubmitUser,    TableInfo.RequestHistoryField.Submitter.getTableField());
      s_CriteriaTableField = map;
      
      s_BasicCriteria = EnumSet.of(
        Criteria.Application,
        Criteria.Product,
        Criteria.JobDefn,
        Criteria.JobExecType,
        Criteria.SubmitUser
      );
    }
    
    private static TableField getTableField(DeleteCriteria.Criteria criteria)
    {
      return s_CriteriaTableField.get(criteria);
    }
      
    private static final TableField TFIELD_RequestId        = RequestHistoryField.RequestId.getTableField();
    private static final TableField TFIELD_IsolationGroup   = RequestHistoryField.IsolationGroup.getTableField();
    private static final TableField TFIELD_RequestType      = RequestHistoryField.RequestType.getTableField();
    private static final TableField TFIELD_ProcessPhase     = RequestHistoryField.ProcessPhase.getTableField();
    private static final TableField TFIELD_State            = RequestHistoryField.State.getTableField();
    private static final TableField TFIELD_Deleted          = RequestHistoryField.Deleted.getTableField();
    /**
     * The completed time field is likewise a new TableField built from the name and access type of
     * the shared field.
     */
    private static final TableField TFIELD_CompletedTime    = new TableField(RequestHistoryField.CompletedTime.getTableField().getFieldName(), RequestHistoryField.CompletedTime.getTableField().getSqlAccessType());

    private final String B1_SELECT_FROM_WHERE  = "select requestid from request_history where ";
    private final String B1_ORDER_BY           = " order by requestid";

    private final String RECUR_OUTER_1 = "select recurA.requestid from ";
    /**
     * The outer query keeps recurring parents from the inner selection only when no non-deleted
     * row names them as parentrequestid. A parent with any live child is therefore never a delete
     * target.
     */
    private String       RECUR_OUTER_2 =
            " where not exists (select 1 from request_history rhB where rhB.parentrequestid = recurA.requestid" +
            " and rhB.deleted != " + RtsUtil.TRUE_SQLFRAG + ")" + 
            ORDER_BY + "recurA.requestid";
    
    protected DeleteCriteria m_deleteCriteria = null;

    
    protected AnalysisHelper(RtsHelper rtsHelper)
    {
      // intitialize super class
      super(rtsHelper);
    }

    
    protected void init(DeleteCriteria deleteCriteria)
    {
      m_deleteCriteria = deleteCriteria;
    }


    protected DeleteAnalysis performAnalysis(RuntimeServiceHandle rsh, DeleteCriteria deleteCriteria)
            throws RuntimeServiceException, EssCoreException
    {
      final String methodName = "performAnalysis";
      
      // initialize for analysis 
      init(deleteCriteria);
      
      final SqlStmtInfo sqlInfo = sqlInfo_Analysis();
      
      if (isTraceable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "performAnalysis", "Analysis Statement:" + sqlInfo.toTraceString());
      }
      
      ArrayList<Long>     idList = null;
      PreparedStatement pstmt = null;
      ResultSet           rset  = null;
      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
        rset  = pstmt.executeQuery();
        // idList stays null if the query throws. This relies on throwEssCore always throwing, so
        // the constructor below never receives a null list from this path.
        idList = new ArrayList<Long>(1000);
        RtsUtil.sqlAddValuesToList(rset, 1, idList);
      }
      catch (SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, "performAnalysis", sqle, sqlInfo);
        final String exm = essMessages().exmBatchDeleteQueryError();
        rtsUtil().throwEssCore(sqle, exm, rsh);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      // The analysis records whether the target was instance parents. deleteRequests needs that
      // flag to choose how trees are matched.
      return new DeleteAnalysis(idList, isInstanceParent());
    }
    
    
    protected abstract SqlStmtInfo sqlInfo_Analysis() throws RuntimeServiceException, EssCoreException;

    
    /**
     * Builds the SQL statement for ids.
     * @return prepared sql
     * @throws RuntimeServiceException throw for invalid parameters and upgrading restrictions
     */
    protected SqlStmtInfo sqlInfo_Base()
            throws RuntimeServiceException, EssCoreException
    {
      SqlStmtInfo sqlInfo = null;
      

      // A target other than the three handled here leaves sqlInfo null.
      final Target target = getCriteriaTarget();
      if (Target.UnvalidatedParents == target)
      {
        sqlInfo = sqlInfo_UnvalidatedParents(); 
      }
      else if (Target.RecurParents == target)
      {
        sqlInfo = sqlInfo_RecurParents();
      }
      else if (Target.InstanceParents == target)
      {
        sqlInfo = sqlInfo_InstanceParents();
      }
      
      return sqlInfo;
    }

    protected SqlStmtInfo sqlInfo_UnvalidatedParents()
                throws RuntimeServiceException, EssCoreException
    {
      final SqlStmtInfo sqlInfo = new SqlStmtInfo();

      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      sbStmt.append(B1_SELECT_FROM_WHERE);
   
      // add predicate clauses
      cond_IsolationGroup(sqlInfo, null);
      // Each predicate after the first passes AND_COND, because the base string ends in "where "
      // and the first predicate must have no leading operator.
      cond_ProcessPhaseComplete(sqlInfo, AND_COND);
      cond_NonDeleted(sqlInfo, AND_COND);
      cond_RequestTypes(sqlInfo, AND_COND, REQTYPES_UNVALIDATED);
      // The multi-request criteria supply their own leading " and ", so they must follow at least
      // one predicate.
      addMultiRequestCriteria(sqlInfo);

      // add request id range and orderby clause 
      if (hasNonNullCriteria(Criteria.MinRequestId))
      {
        cond_RequestId_Compare(sqlInfo, AND_COND, GTE_COMPARE, minRequestId());
      }
      if (hasNonNullCriteria(Criteria.MaxRequestId))
      {
        cond_RequestId_Compare(sqlInfo, AND_COND, LTE_COMPARE, maxRequestId());
      }
      // Rows are ordered by requestid, so the analysis returns ids in ascending order. This keeps
      // min/max range processing deterministic.
      sbStmt.append(B1_ORDER_BY);

     return sqlInfo;
    }  
    
    /**
     * Builds the SQL statement for instance parents.
     * @return prepared sql
     * @throws RuntimeServiceException throw for invalid parameters and upgrading restrictions
     */
    protected SqlStmtInfo sqlInfo_InstanceParents()
            throws RuntimeServiceException, EssCoreException
    {
      final SqlStmtInfo sqlInfo = new SqlStmtInfo();

      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      sbStmt.append(B1_SELECT_FROM_WHERE);

      // add predicate clauses
      cond_IsolationGroup(sqlInfo, null);
      cond_ProcessPhaseComplete(sqlInfo, AND_COND);
      cond_NonDeleted(sqlInfo, AND_COND);
      cond_RequestTypes(sqlInfo, AND_COND, REQTYPES_INSTANCE_PARENT);
      addMultiRequestCriteria(sqlInfo);

      // add request id range and orderby clause 
      if (hasNonNullCriteria(Criteria.MinRequestId))
      {
        cond_RequestId_Compare(sqlInfo, AND_COND, GTE_COMPARE, minRequestId());
      }
      if (hasNonNullCriteria(Criteria.MaxRequestId))
      {
        cond_RequestId_Compare(sqlInfo, AND_COND, LTE_COMPARE, maxRequestId());
      }
      sbStmt.append(B1_ORDER_BY);

     return sqlInfo;
    }  
   
    /**
     * Builds the SQL statement for recurring parents that have no
     * non-deleted children.
     * @throws EssCoreException throws with uncategorized errors
     */
    protected SqlStmtInfo sqlInfo_RecurParents()
                throws RuntimeServiceException, EssCoreException
    {
      final SqlStmtInfo sqlInfo = new SqlStmtInfo();
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      
      sbStmt.append(RECUR_OUTER_1);
      // The inner selection is aliased recurA, and RECUR_OUTER_2 refers to that alias, so the two
      // must be appended in this order.
      add_RecurA(sqlInfo);
      sbStmt.append(RECUR_OUTER_2);
      
      return sqlInfo;
    }
    
    protected void add_RecurA(SqlStmtInfo sqlInfo)
        throws RuntimeServiceException, EssCoreException
  {
    final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    sbStmt.append("(");
    sbStmt.append(B1_SELECT_FROM_WHERE);
 
    // add basic criteria clauses w/ 'and' logic
    cond_IsolationGroup(sqlInfo, null);
    cond_ProcessPhaseComplete(sqlInfo, AND_COND);
    cond_NonDeleted(sqlInfo, AND_COND);
    cond_RequestTypes(sqlInfo, AND_COND, REQTYPES_RECUR_PARENT);
    addMultiRequestCriteria(sqlInfo);
    if (hasNonNullCriteria(Criteria.MinRequestId))
    {
      cond_RequestId_Compare(sqlInfo, AND_COND, GTE_COMPARE, minRequestId());
    }
    if (hasNonNullCriteria(Criteria.MaxRequestId))
    {
      cond_RequestId_Compare(sqlInfo, AND_COND, LTE_COMPARE, maxRequestId());
    }
    sbStmt.append(") recurA");
  }
    
    
    protected boolean isInstanceParent()
    {
      return m_deleteCriteria.isTargetInstanceParents();
    }
    
    /**
     * Check if the criteria attribute is set on the delete criteria.
     * @param criteria the criteria
     * @return true if present.
     */
    protected boolean hasCriteria(Criteria criteria)
    {
      return m_deleteCriteria.contains(criteria);
    }
    
    /**
     * Check if the criteria attribute is set on the delete criteria and has a non-null value.
     * @param criteria the criteria
     * @return true if non null value.
     */
    protected boolean hasNonNullCriteria(Criteria criteria)
    {
      boolean result = false;
      
      if (hasCriteria(criteria))
      {
        // A criterion may be present with a null value. Predicates use hasNonNullCriteria so that
        // such entries add nothing.
        result = (null != getCriteriaValue(criteria));
      }
      
      return result;
    }
    
    /**
     * Retrieve the criteria value from the delete criteria.
     * @param criteria
     * @return criteria value (null if non-existent)
     */
    protected Object getCriteriaValue(Criteria criteria)
    {
      return m_deleteCriteria.getValue(criteria);
    }
    
    /**
     * Retrieve the min value from the delete criteria.
     * @return min value
     */
    protected Long minRequestId()
    {
      return m_deleteCriteria.getMinRequestId();
    }
    
    /**
     * Retrieve the max value from the delete criteria.
     * @return max value
     */
    protected Long maxRequestId()
    {
      return m_deleteCriteria.getMaxRequestId();
    }

    /**
     * Determine if the delete criteria has a process limit. 
     * @return true if it has a process limit
     */
    protected boolean hasProcessLimit()
    {
      boolean result = false;
      final Long limit = processLimit();
      
      // Only a positive limit counts. A null, zero or negative value means there is no limit.
      if (null != limit && limit.longValue() > 0)
      {
        result = true;
      }
      
      return result;
    }
    
    /**
     * Retrieve the process limit from the delete criteria.
     * @return process limit
     */
    protected Long processLimit()
    {
      return m_deleteCriteria.getProcessLimit();
    }
    

    /**
     * Retrieve the target specified by the marked deletion criteria.
     * @return criteria target
     */
    protected Target getCriteriaTarget()
    {
      return m_deleteCriteria.getTarget();
    }
    
    /**
     * Retrieve the retention base time specified in the delete criteria.
     * @return retention base time, or null if not specified
     */
    protected Long getRetentionBaseTime()
    {
      return m_deleteCriteria.getRetentionBaseTime();
    }
    
    
    /*-------------------------------------------------------------------
     * <p>Adds the 'isolationgroup = <?>' predicate clause to the SQL statement and 
     * binds the isolation group value.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param condition optional join operator
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void cond_IsolationGroup (SqlStmtInfo sqlInfo, String condition)
            throws RuntimeServiceException
    {
      appendNonNull(sqlInfo, condition);
      add_TableField_Compare(sqlInfo, TFIELD_IsolationGroup, EQ_COMPARE, getIsolationGroup(), true);
    }

    /*-------------------------------------------------------------------
     * <p>Adds the 'processphase = <?>' predicate clause to the SQL statement and 
     * binds the complete process phase value.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param condition optional join operator
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void cond_ProcessPhaseComplete (SqlStmtInfo sqlInfo, String condition)
            throws RuntimeServiceException
    {
      appendNonNull(sqlInfo, condition);
      add_TableField_Compare(sqlInfo, TFIELD_ProcessPhase, EQ_COMPARE, ProcessPhase.Complete, true);
    }

    /*-------------------------------------------------------------------
     * <p>Adds the 'deleted  != <?>' predicate clause to the SQL statement and 
     * binds the deleted flag value.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param condition optional join operator
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void cond_NonDeleted (SqlStmtInfo sqlInfo, String condition)
            throws RuntimeServiceException
    {
      appendNonNull(sqlInfo, condition);
      add_TableField_Compare(sqlInfo, TFIELD_Deleted, NOTEQ_COMPARE, Boolean.TRUE, true);
    }

    /*-------------------------------------------------------------------
     * <p>Adds the 'requestType in (...)' predicate clause to the SQL statement.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param types set of request types used to build value list
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void cond_RequestTypes(SqlStmtInfo sqlInfo, String condition, EnumSet<RequestType> types)
            throws RuntimeServiceException
    {
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      appendNonNull(sqlInfo, condition);
      
      sbStmt.append("(");
      sbStmt.append(TFIELD_RequestType.getFieldName());
        // The request-type list is built into the SQL text by RtsUtil and adds no bind value here.
        RtsUtil.sqlAppend_Condition_RequestType(sbStmt, true, types); 
      sbStmt.append(")");
    }


    protected void cond_RequestId_Compare (SqlStmtInfo sqlInfo, String condition, String comparison, Long value)
            throws RuntimeServiceException
    {
      cond_TableField_Compare(sqlInfo, condition, TFIELD_RequestId, comparison, value, true);
    }
    
    protected void cond_criteria_compare (SqlStmtInfo sqlInfo, String condition, Criteria criteria, String comparison)
            throws RuntimeServiceException
    {
      // The criterion must have an entry in s_CriteriaTableField. Only the five basic criteria
      // have one.
      final TableField tfield = getTableField(criteria);
      final Object value = m_deleteCriteria.getValue(criteria);
      cond_TableField_Compare(sqlInfo, condition, tfield, comparison, value, true);
    }
    
    /*-------------------------------------------------------------------
     * <p>Adds the 'tablefield OP <?>' predicate clause to the SQL statement.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param condition optional join operator
     * @param tableField name of the table field
     * @param comparison compare operator
     * @param value table field value
     * @param encloseParens encloses predicate clause in parenthesis if true
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void cond_TableField_Compare (SqlStmtInfo sqlInfo, String condition, TableField tableField, String comparison, Object value, boolean encloseParens)
            throws RuntimeServiceException
    {
      appendNonNull(sqlInfo, condition);
      add_TableField_Compare(sqlInfo, tableField, comparison, value, encloseParens);
    }

    
    /*-------------------------------------------------------------------
     * <p>Add the fieldname comparison value to the sql statement.
     * </p>
     * @param sqlInfo sql info instance used for binding and sql text
     * @param tableField descriptor for the table dbField
     * @param comparison comparison clause fragment
     * @param value field value
     * @param encloseParens encloses predicate clause in parenthesis if true
     * @throws RuntimeServiceException throws with rts service faults.
     */
    protected void add_TableField_Compare (SqlStmtInfo sqlInfo, TableField tableField, String comparison, Object value, boolean encloseParens)
            throws RuntimeServiceException
    {
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      
      if (encloseParens)
      {
        sbStmt.append("(");
      }
      sbStmt.append(tableField.getFieldName());
      sbStmt.append(comparison);
      // The value is bound as a parameter, never appended to the SQL text. The sequence of bind
      // values must match the order of "?" placeholders, so clauses must be appended and bound in
      // the same order.
      RtsUtil.addSqlBindParameter(sqlInfo.getSqlBindList(), tableField, value, getSqlReferenceCalendar());
      if (encloseParens)
      {
        sbStmt.append(")");
      }
    }
    
    /**
     * Appends an optional SQL construct to the statement information.
     * @param sqlInfo appended string if non-null
     * @param str optional keyword/part statement
     */
    protected void appendNonNull(SqlStmtInfo sqlInfo, String str)
    {
      if (null != str)
      {
        sqlInfo.getSqlBuffer().append(str);
      }
    }
    
    
    protected void addMultiRequestCriteria(SqlStmtInfo sqlInfo) throws RuntimeServiceException, EssCoreException
    {
      // basic criteria
      addBasicCriteria(sqlInfo);
      
      // evaluate age criteria
      addRetentionCriteria(sqlInfo);
    }
    
    
    /**
     * Only criteria present with a non-null value add an equality predicate, so absent criteria do
     * not narrow the selection.
     */
    protected void addBasicCriteria(SqlStmtInfo sqlInfo) throws RuntimeServiceException
    {
      for (Criteria criteria : s_BasicCriteria)
      {
        if (hasNonNullCriteria(criteria))
        {
          cond_criteria_compare(sqlInfo, AND_COND, criteria, EQ_COMPARE);
        }
      }
    }
 

    /**
     * Add the retention conditions to the sql statement based on the retention
     * attributes defined in the batch delete criteria.
     */
    protected void addRetentionCriteria(SqlStmtInfo sqlInfo)
            throws RuntimeServiceException, EssCoreException
    {
      long baseTimeMillis = 0;

      Timestamp tsDefault = null;
      Timestamp tsSuccess = null;
      Timestamp tsError   = null;
      Timestamp tsWarning = null;
      Timestamp tsCancel  = null;
      boolean needRetention = false;
      
      int defaultMinimumAge = 0;
      
      // Retrieve time base and default minimum age
      final Long retentionBaseTime = getRetentionBaseTime();
      // A given retention base time replaces the current time, so ages are measured from a fixed
      // instant rather than from when the query is built.
      if (null != retentionBaseTime)
      {
        baseTimeMillis = retentionBaseTime.longValue();
      }
      else
      {
        baseTimeMillis = getCurrentTimeMillis();
      }
      
      // A MinimumAge of null, zero or negative leaves the default at 0, which means no default age
      // filter.
      Integer retention = (Integer)getCriteriaValue(Criteria.MinimumAge);
      if (null != retention && retention > 0)
      {
        defaultMinimumAge = retention.intValue();
      }
      
      // Build the condition for retention of based on request termination state 
      // (success, warning, error and cancel).
      retention = (Integer)getCriteriaValue(Criteria.RetentionAgeSuccess);
      // A state-specific age equal to the default adds no separate clause, because that state is
      // then covered by the default clause. State-specific ages are not clamped, so zero or a
      // negative value is used as given.
      if (null != retention && retention.intValue() != defaultMinimumAge)
      {
        needRetention = true;
        tsSuccess = getRetentionTimestamp(retention.intValue(), baseTimeMillis);
      }
      
      retention = (Integer)getCriteriaValue(Criteria.RetentionAgeError);
      if (null != retention && retention.intValue() != defaultMinimumAge)
      {
        needRetention = true;
        tsError = getRetentionTimestamp(retention.intValue(), baseTimeMillis);
      }
      
      retention = (Integer)getCriteriaValue(Criteria.RetentionAgeWarning);
      if (null != retention && retention.intValue() != defaultMinimumAge)
      {
        needRetention = true;
        tsWarning = getRetentionTimestamp(retention.intValue(), baseTimeMillis);
      }
      
      retention = (Integer)getCriteriaValue(Criteria.RetentionAgeCancel);
      if (null != retention && retention.intValue() != defaultMinimumAge)
      {
        needRetention = true;
        tsCancel = getRetentionTimestamp(retention.intValue(), baseTimeMillis);
      }
      
      // No retention predicate is added when there is no positive minimum age and no
      // state-specific age that differs from it. For example, with a minimum age of 30, a success
      // age of 30 and an error age of 90, only an error clause plus a default clause for the other
      // terminal states is built.
      if (needRetention || defaultMinimumAge > 0)
      {
        tsDefault  = getRetentionTimestamp(defaultMinimumAge,  baseTimeMillis);
        addRetentionConditions(sqlInfo, tsDefault, tsSuccess, tsError, tsWarning, tsCancel);
      }
 
    }
    

    /**
     * Calculate the retention timestamp.
     * @param retentionDays
     * @param fromTimeMillis base time to calucate retention time
     * @return retention timestamp
     */
    protected Timestamp getRetentionTimestamp(int retentionDays, long fromTimeMillis)
    {
      // Days are multiplied as a long because MILLIS_IN_A_DAY is long, so large day counts do not
      // overflow int. For example, 30 days before a base time of 5,000,000,000 ms gives
      // 5,000,000,000 − 2,592,000,000 = 2,408,000,000 ms. Requests completed before that instant
      // are old enough.
      final long targetMillis = fromTimeMillis - (retentionDays * MILLIS_IN_A_DAY);
      return new Timestamp(targetMillis);
    }

    /**
     * Add the condition for the retentions to the SQL statement.
     * @param sqlInfo SQL statement information
     * @param tsDefaultRetention default retention timestamp
     * @param tsSuccessRetention success state retention timestamp
     * @param tsErrorRetention error state retention timestamp
     * @param tsWarningRetention warning state retention timestamp
     * @param tsCancelRetention cancelled state retention timestamp
     */
    protected void addRetentionConditions(SqlStmtInfo sqlInfo, Timestamp tsDefaultRetention,
        Timestamp tsSuccessRetention, Timestamp tsErrorRetention, Timestamp tsWarningRetention,
        Timestamp tsCancelRetention) 
        throws RuntimeServiceException
    {
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      final EnumSet<State> terminalStates = InternalUtils.getTerminalStates();
      int numClauses = 0;
      // All retention clauses sit inside one parenthesised group after AND, so the ORs between
      // them cannot leak into the rest of the WHERE clause.
      sbStmt.append(AND_COND);
      sbStmt.append("(");
      
      if (null != tsSuccessRetention)
      {
        numClauses++;
        if (numClauses > 1)
        {
          sbStmt.append(OR_COND);
        }
        final EnumSet<State> states = EnumSet.of(State.SUCCEEDED);
        addRetentionClause(sqlInfo, states, tsSuccessRetention);
        // Each state that has its own clause is removed from the terminal set. The default clause
        // then covers only the terminal states that have no clause of their own.
        terminalStates.removeAll(states);
      }
      
      if (null != tsErrorRetention)
      {
        numClauses++;
        if (numClauses > 1)
        {
          sbStmt.append(OR_COND);
        }
        final EnumSet<State> states = EnumSet.of(State.ERROR);
        addRetentionClause(sqlInfo, states, tsErrorRetention);
        terminalStates.removeAll(states);
      }
      
      if (null != tsWarningRetention)
      {
        numClauses++;
        if (numClauses > 1)
        {
          sbStmt.append(OR_COND);
        }
        
        final EnumSet<State> states = EnumSet.of(State.WARNING);
        addRetentionClause(sqlInfo, states, tsWarningRetention);
        terminalStates.removeAll(states);
      }
      
      if (null != tsCancelRetention)
      {
        numClauses++;
        if (numClauses > 1)
        {
          sbStmt.append(OR_COND);
        }
        final EnumSet<State> states = EnumSet.of(State.CANCELLED);
        addRetentionClause(sqlInfo, states, tsCancelRetention);
        terminalStates.removeAll(states);
      }
        
      if (null != tsDefaultRetention)
      {
        // When no state-specific clause was written, the default applies to all rows with no state
        // filter. When some were written, the default is ORed in and restricted to the remaining
        // terminal states.
        if (0 == numClauses)
        {
          addRetentionClause(sqlInfo, null, tsDefaultRetention);
        }
        else
        {
          sbStmt.append(OR_COND);
          addRetentionClause(sqlInfo, terminalStates, tsDefaultRetention);
        }
      }
      
      sbStmt.append(")");
    }

    /**
     * Add retention clause to the statement, which is composed of the completedtime
     * condition and state. Example: "(state in (1,2,3) and completedtime < ?)".
     * @param sqlInfo SQL information
     * @param states state expression
     * @param tsRetention default retention timestamp
     */
    protected void addRetentionClause(SqlStmtInfo sqlInfo, EnumSet<State> states, Timestamp tsRetention)
      throws RuntimeServiceException
    {
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      // A null or empty state set produces a bare completedtime comparison without surrounding
      // parentheses. The caller's parentheses enclose it.
      boolean haveStates = (null != states && states.size() > 0);
      
      if (haveStates)
      {
        sbStmt.append("(");
        sbStmt.append(TFIELD_State.getFieldName());
        RtsUtil.sqlAppend_Condition_State(sbStmt, true, states);
        sbStmt.append(AND_COND);
      }
      // The comparison is strictly less than, so a request completed exactly at the retention
      // instant is kept.
      add_TableField_Compare(sqlInfo, TFIELD_CompletedTime, LT_COMPARE, tsRetention, false);
      if (haveStates)
      {
        sbStmt.append(")");
      }
   }
  }
  
  
  /**
   * Helper class to support delete functionality. 
   * <p>
   * This is an abstract class that defines the delete functionality.
   * Database specific behavior is defined in the database specific extensions.
   */
  protected static abstract class DeleteHelper extends RtsImplBase
  {
    @SuppressWarnings("hiding")
    private static final String TRC_CLASS_NAME = DeleteHelper.class.getName();
    
    // Lock timeout passed when retrieving request information.
    private static final int STORE_LOCK_TIMEOUT = 90;
  
    /**
     * A request is treated as not deletable unless its process phase and state match the fixed
     * values in this fragment. Subclasses use it when selecting not-deletable trees.
     */
    protected static final String RH_COND_NOT_DELETABLE = 
      "(rh.processphase != 500 or rh.state not in (8,9,10,11,12,15,17))";
    
    private static final String TREE_COUNT_FOR_INSTANCE_PARENT         = "select count(*) from request_history where instanceparentid = ?";
    private static final String TREE_COUNT_FOR_ABSOLUTE_PARENT         = "select count(*) from request_history where absparentid = ?";
    private static final String TREE_IDS_FOR_INSTANCE_PARENT           = "select requestid from request_history where instanceparentid = ? order by requestid";
    private static final String TREE_IDS_FOR_ABSOLUTE_PARENT           = "select requestid from request_history where absparentid = ? order by requestid";
    /**
     * Every mark statement skips rows already deleted, so update counts include only newly marked
     * requests, and running the same delete again marks nothing twice.
     */
    protected static final String FS_MARK_DELETED_BASE                 = "update request_history set deleted = " + RtsUtil.TRUE_SQLFRAG + " where deleted != " + RtsUtil.TRUE_SQLFRAG;
    private static final String MARK_INSTANCE_PARENT_TREE_DELETED      = FS_MARK_DELETED_BASE + " and instanceparentid = ?";
    private static final String MARK_ABSOLUTE_PARENT_TREE_DELETED      = FS_MARK_DELETED_BASE + " and absparentid = ?";
    private static final String MARK_REQUEST_DELETED                   = FS_MARK_DELETED_BASE + " and requestid = ?";

 
    private RuntimeServiceHandle   m_rsh            = null;
    private List<Long>             m_idList          = null;
    private boolean                m_isInstanceParent = false;
    private boolean                m_isRetry          = false;
    
    // Number of ids for delete list 
    private int m_numParentsInserted   = 0;
    private int m_numParentsRemoved    = 0;
    
    // Number of parents removed that were already deleted
    private int m_numDeletedParentsRemoved = 0;

    private int m_totalRequestsDeleted = 0;
    
    // failed delete list
    private List<FailedDelete> m_failedList = null;

    
    protected DeleteHelper(RtsHelper rtsHelper)
    {
      // initialize super class
      super(rtsHelper);
    }
    
    /************************************************************************
     * Delete Methods 
     ************************************************************************/
    
    /**
     * Delete the specified list of request identifiers. The ids are added to a
     * temp table, the requests are locked, parents that are already deleted or
     * whose trees are not deletable are removed, and the remaining trees are
     * marked deleted.
     * @param rsh rts connection handle 
     * @param idList list of request identifiers to delete
     * @param isInstanceParent true if the target of the deletion represents instance parent ids
     * @param isRetry true if the caller is retrying an attempted delete request
     * @return results from the delete request
     * @throws EssCoreException throws with uncategorized errors
     */
    protected BatchDeleteResult deleteRequests(RuntimeServiceHandle rsh, List<Long> idList, boolean isInstanceParent, boolean isRetry)
      throws EssStoreLockException, EssCoreException
    {
      final String methodName = "deleteRequests";
      boolean logEnterExit = isTraceable(Level.FINER);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }

      BatchDeleteResult result = null;
      
      initialize(rsh, idList, isInstanceParent, isRetry);
      
      // set up for delete (optional no-op)
      beginDeleteRequests();
      // endDeleteRequests runs in the finally block, so subclass cleanup happens even when a step
      // throws. beginDeleteRequests runs before the try, so if it fails, endDeleteRequests is not
      // called.
      try
      {
        // add ids to temp table
        addTempIds();

        // Each step below depends on the one before. The lock comes first, so the deleted and
        // not-deletable checks see rows that cannot change underneath them. The second
        // haveIdsToDelete check skips the update when the removals have emptied the target list.
        if (haveIdsToDelete())
        {
          // lock the request information
          lockRequests();
          
          // remove parent ids from temp table if already marked deleted
          removeDeletedParents();

          // remove parent ids from temp table for trees that contain ineligible child requests (lock failure or delete failure)
          removeParentsForTreeNotDeletable();

          // if rows left in request_history, mark them deleted (i.e. 'update set deleted')
          if (haveIdsToDelete())
          {
            markDeleted();
          }
        }
  
        // build the result object from the collected result information 
        result = getResult();
      }
      finally 
      {
        // clean up after delete (optional no-op)
        endDeleteRequests();
      }
      
      if (logEnterExit)
      {
        tracer().exiting(TRC_CLASS_NAME, methodName);
      }

      return result;
    } 
    
 
    /**
     * This must run before any other step, because rsh(), idList() and isInstanceParent() read
     * these fields.
     */
    protected void initialize(RuntimeServiceHandle rsh, List<Long> idList, boolean isInstanceParent, boolean isRetry)
    {
      m_rsh            = rsh;
      m_idList          = idList;
      m_isInstanceParent = isInstanceParent;
      m_isRetry          = isRetry;
    }
    
    
    /**
     * Retrieve the connection handle.
     * @return connection handle
     */
    protected RuntimeServiceHandle rsh()
    {
      return m_rsh;
    }
  
    /**
     * Determine if this is for instance parent requests.
     * @return true if instance parents
     */
    protected boolean isInstanceParent()
    {
      return m_isInstanceParent;
    }

    /**
     * Returns true if this is for retry.
     * @return true for retry
     */
    protected boolean isRetry()
    {
      return m_isRetry;
    }
    
    /**
     * Returns the list of ids that were targeted for removal.
     * @return list of delete targets
     */
    protected List<Long> idList()
    {
      return m_idList;
    }
    
    
    /**
     * Called at the beginning of the deletion step for operations specific to the RTS subclass.
     * This method's impl is a no-op by default.
     * @throws EssCoreException
     */
    protected void beginDeleteRequests() 
        throws EssCoreException
    {
      // no op
    }
    
    protected void endDeleteRequests()
        throws EssCoreException
    {
      // no op
    }
    
    /***********************************************************************
     **  Helper Methods 
     ***********************************************************************/

    /**
     * Returns true if there are ids present that are actionable, i.e. they
     * are not yet failed. This can be used to early out of a deletion since
     * every id targeted already failed for some reason.
     * @return true if targets exist that are actionable
     */
    private boolean haveIdsToDelete()
    {
      // The count of actionable parents is the temp-table count after insert minus every parent
      // removed since. It goes to zero when all targets were already deleted or failed.
      return (m_numParentsInserted - m_numParentsRemoved) > 0;
    }
 
    
    /**
     * Add to the collected failed delete list.
     * @param failedList 
     */
    protected void addFailedDelete(List<FailedDelete> failedList)
    {
      // The failed list is created lazily. getResult treats null as no failures.
      if (null == m_failedList)
      {
        m_failedList = new ArrayList<FailedDelete>();
      }
      m_failedList.addAll(failedList);
    }
    
    
    /**
     * Build the appropriate result information after the 'add', 'lock' and delete
     * has been completed. The collected failed deletes and the succeeded ids are
     * returned in the result.
     * @return batch delete result
     */
    private BatchDeleteResult getResult() 
        throws EssCoreException
    {
      final String methodName = "getResult";
      List<Long> idList = null;
      
      if (isTraceable(Level.FINER))
      {
        final int totalParentsDeleted = m_numParentsInserted - m_numParentsRemoved; 
        final int numFailedDelete     = (null == m_failedList) ? 0 : m_failedList.size();
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Entry conditions: totalParentsDel={0}, totalRequestsDel={1}, numIds={2}, "
                                         + "numIdsInserted={3}, numIdsRemoved={4}, numFailedDelete={5}, numDeletedParentsRemoved={6}",
                                 Integer.toString(totalParentsDeleted),
                                 Integer.toString(m_totalRequestsDeleted),
                                 Integer.toString(m_idList.size()),
                                 Integer.toString(m_numParentsInserted),
                                 Integer.toString(m_numParentsRemoved),
                                 Integer.toString(numFailedDelete),
                                 Integer.toString(m_numDeletedParentsRemoved));
      }
      
      final BatchDeleteResult result = new BatchDeleteResult();

      if (null != m_failedList)
      {
        result.deleteFailed(m_failedList);
      }

      // retrieve delete target list from the temp table if we have removed anything
      // from the input id list.
      idList = m_idList;
      // The temp table is read back whenever it may differ from the caller's list: either parents
      // were removed, or the inserted count differs from the list size, for example when duplicate
      // ids collapse to one row. Otherwise the input list itself is reported as succeeded.
      if (m_numParentsRemoved > 0 || m_numParentsInserted != m_idList.size())
      {
        idList = fetchTempIds();
      }

      // We are done.
      result.deleteSucceeded(idList);
      result.incrementTotalDeleted(m_totalRequestsDeleted);
            
      return result;
    }

    
    /***********************************************************************
     **  Temporary Identifier Methods 
     ***********************************************************************/
        
    /** 
     * Adds the request identifiers of the id list to the temporary table and
     * records how many were actually added.
     * @throws EssCoreException throws with uncategorized errors
     */
    private void addTempIds()
        throws EssCoreException
    {
      final String methodName = "addTempIds";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }

      insertTempIds(m_idList);
      
      // The count is taken from the temp table rather than from the id list, because the table may
      // hold fewer rows than the list has entries. getResult compares the two values.
      m_numParentsInserted = getTempIdCount();
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numActualAdded=").append(m_numParentsInserted);
        sbtr.append(", numIds=").append(m_idList.size());
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }

    
    
    private void removeDeletedParents()
        throws EssCoreException
    {
      final String methodName = "removeDeletedParents";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }

      List<Long>        deletedParentIds  = fetchDeletedParents();
      final int numDeletedParents       = deletedParentIds.size();
      
      if (numDeletedParents > 0)
      {
        deleteTempIds(deletedParentIds);
        
        m_numParentsRemoved     += numDeletedParents;
        // This is an assignment, not an accumulation. The method runs once per deleteRequests
        // call, and the value is used only for tracing.
        m_numDeletedParentsRemoved = numDeletedParents;
        
      }  
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numIdsRemoved=").append(numDeletedParents);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    
    
    /**
     * Removes the parent identifiers from temp table for trees with children that do 
     * not meet the criteria for deletion. Typically, these are instances that are still 
     * in progress and can't be locked for deletion or instances which have failed delete.
     * @throws EssCoreException throws with uncategorized errors
     */
    private void removeParentsForTreeNotDeletable()
    throws EssCoreException
    {
      final String methodName = "removeParentsForTreeNotDeletable";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }

      int numIdsRemoved = 0;

      // Instances in trees that are not deletable
      List<FailedDelete> failedList = fetchParentsForTreeNotDeletable();

      int failedCount = (null == failedList) ? 0 : failedList.size();
      
      if (failedCount > 0)
      {
        // remove their parent ids from the deletion target list in the temp table
        numIdsRemoved = deleteParentIdsForFailedDelete(failedList);
        
        // The count of distinct parent ids is added here, not the number of failed instances.
        // Several failed children of one parent remove that parent only once.
        m_numParentsRemoved += numIdsRemoved;

        // The reasons are looked up after the parents have been removed from the temp table. A
        // lookup failure only leaves the reason unset and never aborts the delete.
        determineFailedDeleteReason(failedList);
        addFailedDelete(failedList);
        // The list is cleared only after addFailedDelete has copied its entries into m_failedList,
        // so clearing it does not empty the recorded failures.
        failedList.clear();
      }
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numIdsRemoved=").append(numIdsRemoved);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    
    
    /**
     * Mark the request_history records as deleted for the id list. This is
     * targeted at the set of parent identifiers the caller wants deleted.
     * @throws EssCoreException throws with uncategorized errors
     */
    private void markDeleted()
        throws EssCoreException
    {
      final String methodName = "markDeleted";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }

      // markTreesDeleted works from the temp table, which by now holds only parents that survived
      // the deleted and not-deletable checks.
      int updateCount = markTreesDeleted();

      // The total counts every request row marked in the trees, not just parents. It can therefore
      // exceed the number of succeeded parent ids.
      if (updateCount > 0)
      {
        m_totalRequestsDeleted += updateCount;
      }
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numRequestsMarked=").append(updateCount);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
    }
    
    
    /**
     * Perform a tree based delete (mark 'deleted') for requests tied to the parents.
     * @return number of requests updated
     * @throws EssCoreException throws with uncategorized errors
     */
    protected int markTreesDeleted()
      throws EssCoreException
    {
      final String methodName = "markTreesDeleted";
      final SqlStmtInfo sqlInfo = sqlInfo_MarkTreesDeleted();
      final boolean traceStmt = false;
      return executeUpdate(sqlInfo, methodName, traceStmt);
    }

    /**
     * Perform a tree based delete (mark 'deleted') for requests tied to the parent.
     * @param parentId parent request identifier
     * @param updateOneByOne update requests one by one if true, otherwise with a single update
     * @return number of requests updated
     * @throws EssCoreException throws with uncategorized errors
     */
    protected int markParentTreeDeleted(long parentId, boolean updateOneByOne)
        throws EssCoreException
    {
      final String methodName = "markParentTreeDeleted";
      boolean logEnterExit = tracer().isLoggable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName, parentId);
      }
      
      int updateCount = 0;
      
      // The one-by-one path issues one update per tree member, each with its own trace. The other
      // path marks the whole tree with a single statement keyed on the parent column.
      if (updateOneByOne)
      {
        boolean traceStmt = true;
        List<Long> idList = getParentTreeIds(parentId);
        for (Long id : idList)
        {
          SqlStmtInfo sqlInfo = sqlInfo_MarkRequestDeleted(id);
          updateCount += executeUpdate(sqlInfo, methodName, traceStmt);
        }
      }
      else
      {
        boolean traceStmt = true;
        final SqlStmtInfo sqlInfo = sqlInfo_MarkParentTreeDeleted(parentId);
        updateCount += executeUpdate(sqlInfo, methodName, traceStmt);
      }
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numUpdated=").append(updateCount);
        sbtr.append(", parentId=").append(Long.toString(parentId));
        sbtr.append(", updateOneByOne=").append(updateOneByOne);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      return updateCount;
    }
    
    
    /**
     * Retrieve the deletion target identifiers from the temp table.
     * @return list of target identifiers that satisfy the delete operation
     * @throws EssCoreException throws with uncategorized errors
     */
    protected List<Long> fetchTempIds() 
        throws EssCoreException 
    {
      final String methodName = "fetchTempIds";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }
      
      final SqlStmtInfo sqlInfo = sqlInfo_FetchTempIds();
      
      final ArrayList<Long> idList = new ArrayList<Long>(100);
      PreparedStatement pstmt = null;
      ResultSet       rset  = null;

      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
        rset  = pstmt.executeQuery();
        RtsUtil.sqlAddValuesToList(rset, 1, idList);
      }
      catch (SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
        final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
        rtsUtil().throwEssCore(sqle, exm);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numIds=").append(idList.size());
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      return idList;
    }    
    
    
    private int getTempIdCount()
        throws EssCoreException
    {
      final String methodName = "getTempIdCount";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }
      final SqlStmtInfo sqlInfo = sqlInfo_TempIdCount();
      
      int count = 0;
      PreparedStatement pstmt = null;
      ResultSet       rset  = null;

      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
        rset  = pstmt.executeQuery();
        if (rset.next())
        {
          count = rset.getInt(1);
        }
      }
      catch (SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
        final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
        rtsUtil().throwEssCore(sqle, exm);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("idCount=").append(count);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      return count;
    }
   
    
    /**
     * Fetch the parent ids in the delete target list that are already
     * marked deleted.
     * @return list of already deleted parent ids
     * @throws EssCoreException throws with uncategorized errors
     */
    private List<Long> fetchDeletedParents() 
        throws EssCoreException 
    {
      final String methodName = "fetchDeletedParents";
      boolean logEnterExit = isTraceable(Level.FINEST);
      if (logEnterExit)
      {
        tracer().entering(TRC_CLASS_NAME, methodName);
      }
      
      final ArrayList<Long> idList = new ArrayList<Long>(25);
      final SqlStmtInfo sqlInfo = sqlInfo_FetchDeletedParents();
      
      PreparedStatement pstmt = null;
      ResultSet       rset  = null;

      try
      {
        pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
        rset  = pstmt.executeQuery();
        RtsUtil.sqlAddValuesToList(rset, 1, idList);
      }
      catch (SQLException sqle)
      {
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
        final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
        rtsUtil().throwEssCore(sqle, exm);
      }
      finally
      {
        sqlCloseLogError(rset, pstmt);
      }

      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numIds=").append(idList.size());
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      return idList;
    }
    
    /** 
     * Deletes the target delete parent ids that are tied to the list
     * of failed delete instances. The failed delete ids (requestid)
     * are not used as we are only interested in the root cause, the
     * delete parent identifier.
     * @param failedList list of failed delete objects
     * @return number of ids removed from the delete target list
     * @throws EssCoreException throws with uncategorized errors
     */
    private int deleteParentIdsForFailedDelete(List<FailedDelete> failedList) 
        throws EssCoreException
    {
      final String methodName = "deleteParentIdsForFailedDelete";
      boolean logEnterExit = isTraceable(Level.FINEST);
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numFailed=").append(failedList.size());
        tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      // Build the target list for delete
      final List<Long> idList = new  ArrayList<Long>(failedList.size());
      // Several failed instances can share one delete parent. Duplicates are dropped so that each
      // parent is removed once and counted once. contains makes this quadratic in the size of the
      // failed list.
      for (FailedDelete fd : failedList)
      {
        final Long id = fd.getDeleteParentId();
        if (!idList.contains(id))
        {
          idList.add(id);
        }
      }
      
      // delete the build id list from temp table 
      final int numRemoved = idList.size();
      if (numRemoved > 0)
      {
        deleteTempIds(idList);
        idList.clear();
      }
      
      if (logEnterExit)
      {
        final StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("numRemoved=").append(numRemoved);
        tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
      
      return numRemoved;
    }
    
    
    /**
     * For each id in the list, fetch the state and process phase and generate
     * an appropriate exception string.
     * @param failedList list of requests that failed deletion
     */
    private void determineFailedDeleteReason(List<FailedDelete> failedList) 
    {
      final String methodName = "determineFailedDeleteReason";
      final EnumSet<InfoAction> actions = EnumSet.of(InfoAction.ForRequest);
      for (FailedDelete failed : failedList)
      {
        final long requestId = failed.getRequestId();
 
        String strReason = null;
        try
        {
          // The store lock timeout is passed here, so a request held by another session delays
          // this loop by up to that many seconds per request.
          Request req = rtsRequest().getRequestInfo(rsh(), requestId, RequestInfo.Minimal, actions, STORE_LOCK_TIMEOUT);
          final ProcessPhase phase = req.getProcessPhase();
          final State        state = req.getState();
          
          // A reason is set only when the request is not in the Complete phase or its state is not
          // terminal. Requests that fail for other reasons keep whatever reason they already
          // carry.
          if (phase != ProcessPhase.Complete || !state.isTerminal())
          {
           strReason = essMessages().exmRtsDeleteRequestIncorrectState(requestId, state, phase); 
          }
        }
        catch (Throwable e)
        {
          if (isTraceable(Level.FINE))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e, 
                "Failed to retrieve info for request {0} during batch delete. ", Utils.reqIdStr(requestId));
          }
        }
        
        if (null != strReason)
        {
          failed.setReason(strReason); 
        }
      }
    }
 
    
    protected int getParentTreeCount(long parentId)
        throws EssCoreException
    {
        final String methodName = "getParentTreeCount";
        final SqlStmtInfo sqlInfo = sqlInfo_ParentTreeCount(parentId);
        int treeCount = 0;
        
        PreparedStatement pstmt = null;
        ResultSet       rset  = null;
  
        try
        {
          pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
          rset  = pstmt.executeQuery();
          if (rset.next())
          {
            treeCount = rset.getInt(1);
          }
          
          if (isTraceable(Level.FINEST))
          {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("Total of ").append(treeCount);
            sbtr.append(" requests in tree for ");
            sbtr.append(isInstanceParent() ? "instance" : "absolute");
            sbtr.append(" parent id ");
            sbtr.append(Long.toString(parentId));
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
          }
        }
        catch (SQLException sqle)
        {
          traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
          final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
          rtsUtil().throwEssCore(sqle, exm);
        }
        finally
        {
          sqlCloseLogError(rset, pstmt);
        }
 
      return treeCount;
    }
    
    
    protected List<Long> getParentTreeIds(long parentId)
        throws EssCoreException
    {
        final String methodName = "getParentTreeIds";
        final SqlStmtInfo sqlInfo = sqlInfo_ParentTreeIds(parentId);
        
        ArrayList<Long> idList = new ArrayList<Long>();
        PreparedStatement pstmt = null;
        ResultSet       rset  = null;
  
        try
        {
          pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
          rset  = pstmt.executeQuery();
          RtsUtil.sqlAddValuesToList(rset, 1, idList);
        }
        catch (SQLException sqle)
        {
          traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
          final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
          rtsUtil().throwEssCore(sqle, exm);
        }
        finally
        {
          sqlCloseLogError(rset, pstmt);
        }
 
        // move the parent id to the first position of the id list
        Long idObj = Long.valueOf(parentId);
        if (idList.indexOf(idObj) != 0)
        {
          idList.remove(idObj);
          idList.add(0, idObj);
        }
      return idList;
    }

    private SqlStmtInfo sqlInfo_ParentTreeCount(long parentId)
    {
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      
      // Trees are matched on instanceparentid or absparentid depending on the delete target. The
      // same choice is made in the count, id and mark statements so that they agree on tree
      // membership.
      if (isInstanceParent())
      {
        sqlInfo.getSqlBuffer().append(TREE_COUNT_FOR_INSTANCE_PARENT);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      else
      {
        sqlInfo.getSqlBuffer().append(TREE_COUNT_FOR_ABSOLUTE_PARENT);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      
      return sqlInfo;
    }
    
    private SqlStmtInfo sqlInfo_ParentTreeIds(long parentId)
    {
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      
      if (isInstanceParent())
      {
        sqlInfo.getSqlBuffer().append(TREE_IDS_FOR_INSTANCE_PARENT);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      else
      {
        sqlInfo.getSqlBuffer().append(TREE_IDS_FOR_ABSOLUTE_PARENT);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      
      return sqlInfo;
    }
    
    
    private SqlStmtInfo sqlInfo_MarkParentTreeDeleted(long parentId)
    {
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      
      if (isInstanceParent())
      {
        sqlInfo.getSqlBuffer().append(MARK_INSTANCE_PARENT_TREE_DELETED);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      else
      {
        sqlInfo.getSqlBuffer().append(MARK_ABSOLUTE_PARENT_TREE_DELETED);
        sqlInfo.getSqlBindList().addLong(Long.valueOf(parentId));
      }
      
      return sqlInfo;
    }
    
    private SqlStmtInfo sqlInfo_MarkRequestDeleted(long requestId)
    {
      SqlStmtInfo sqlInfo = new SqlStmtInfo();
      
      sqlInfo.getSqlBuffer().append(MARK_REQUEST_DELETED);
      sqlInfo.getSqlBindList().addLong(Long.valueOf(requestId));
      
      return sqlInfo;
    }
    
    
    /**
     * Execute the update statement and translate any SQLException into an EssCoreException. 
     * @param sqlInfo update statement info
     * @param methodName (java) method name
     * @param traceStmt trace the update if true
     * @return the number of affected rows
     * @throws EssCoreException forwarded EssCoreException
     */
    protected int executeUpdate(final SqlStmtInfo sqlInfo, final String methodName, final boolean traceStmt)
      throws EssCoreException
    {
      int updateCount = 0;
      
      try
      {
        updateCount = statementHelper().executeUpdate(rsh(), sqlInfo, tracer(), TRC_CLASS_NAME, methodName, traceStmt);
      }
      catch (SQLException sqle)
      {
        final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
        rtsUtil().throwEssCore(sqle, exm);
      }
      
      return updateCount;
    }
    
    
    /**
     * Batch update the requestids from the idlist one by one in the statement.
     * @param strSql update statement
     * @param idList source of ids for batch update
     * @param batchSize number of statements to batch 
     * @param methodName java method name
     * @param traceStmt trace the update if true
     * @throws EssCoreException forwarded exceptions
     */
    protected void batchExecuteIdList(String strSql, List<Long> idList, int batchSize, String methodName, boolean traceStmt) 
       throws EssCoreException
    {
      if (traceStmt)
      {
        if (isTraceable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "SQL Statement: \n" + strSql);
        }
      }
      
      PreparedStatement pstmt = null;
      try
      {
        pstmt = statementHelper().prepareStatement(rsh(), strSql);
        
        final int listSize = idList.size();
        for (int listIdx=0; listIdx < listSize; listIdx++)
        {
          pstmt.setLong(1, idList.get(listIdx).longValue());
          pstmt.addBatch();
          // The batch is flushed after every batchSize ids. For example, with 250 ids and a
          // batchSize of 100, flushes happen after ids 100 and 200, and the trailing 50 are sent
          // by the check after the loop. A batchSize of zero or less is not guarded against; zero
          // makes the modulo throw ArithmeticException.
          if (((listIdx+1) % batchSize) == 0)
          {
            pstmt.executeBatch();
            pstmt.clearBatch();
          }
        }
        // This sends the partial final batch. When the list size is an exact multiple of
        // batchSize, the last batch was already sent inside the loop. An empty list executes
        // nothing.
        if (listSize % batchSize != 0)
        {
          pstmt.executeBatch();
        }
      }
      catch (final SQLException sqle)
      {
        if (isTraceable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Failed Statement: " + strSql);
        }
        traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);
        
        final String exm = essMessages().exmBatchDeleteRuntimeStoreError();
        rtsUtil().throwEssCore(sqle, exm);
      }
      finally
      {
        if (null != pstmt)
        {
          try
          {
            // Any batch still queued after an exception is cleared before the statement is closed.
            // A failure to clear is only traced, so it does not hide the original exception.
            pstmt.clearBatch();
          }
          catch (final SQLException sqle)
          {
            traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);
          }    
          sqlCloseLogError(pstmt);
        }
      }
    } // method: batchExecuteIdList
    
    
    
    
    /***********************************************************************
     ** DEBUG Methods
     ***********************************************************************/
    
    protected void debugTraceIdList(String methodName, String msg, List<Long> idList)
    {
      final String str = 
        SqlUtil.buildAliasedItems(EnumSet.of(SqlUtil.BuildSql.IncSep), null, idList);
      final String strSize = 
        (null == idList) ? "null" : Integer.toString(idList.size());
     
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "{0} : size={1}\n{2}",  msg, strSize, str);
    }
    
    /**
     * Any failure here is swallowed, so debug tracing can never change the outcome of a delete.
     */
    protected void debugFetchAndTraceTempIds(String methodName, String baseStr)
    {
      try
      {
        List<Long> idList = fetchTempIds();
        debugTraceIdList(methodName, baseStr, idList);
      }
      catch (Throwable e)
      {
        // ignore error
      }
    }
    
    protected void debugDelay(String msg, int sleepSec)
    {
      StringBuilder sb = new StringBuilder(200);
      
      sb.append("\n----------------------------------\n");
      sb.append("\n");
      sb.append(" *** RtsBatchDelete *** ").append("\n");
      sb.append(" ").append(msg).append("\n");
      sb.append(" Sleeping ").append(sleepSec).append(" seconds\n");
      sb.append("\n");
      sb.append("\n----------------------------------\n");
      
      System.out.println(sb.toString());
      try
      {
        Thread.sleep(15000);
      }
      catch (InterruptedException ie)
      { }
    }
    
    /************************************************************************
    **  Abstract Database Access Methods
    *************************************************************************/
    
    /**
     * Adds the identifiers contained in the id list to a temporary database 
     * collection table for use in other request deletion processing.
     * @throws EssCoreException throws with uncategorized errors
     */
    protected abstract void insertTempIds(List<Long> idList) 
        throws EssCoreException;

    protected abstract void deleteTempIds(List<Long> idList) 
        throws EssCoreException;    
    
    protected abstract void lockRequests() throws EssStoreLockException, EssCoreException;
    
    protected abstract List<FailedDelete> fetchParentsForTreeNotDeletable()
      throws EssCoreException;
    
    protected abstract SqlStmtInfo sqlInfo_FetchTempIds();
    protected abstract SqlStmtInfo sqlInfo_TempIdCount();
    protected abstract SqlStmtInfo sqlInfo_FetchDeletedParents();
    protected abstract SqlStmtInfo sqlInfo_MarkTreesDeleted();
 }
  
}
