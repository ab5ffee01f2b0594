/*
 * Stores scheduler work units in the work_units table and moves them through their life using
 * hand-built JDBC statements. The insert methods give each unit a fresh id and bind a fixed column
 * list. getWork selects free candidate rows and checks one out through retrieveWork and
 * markWorkCheckedOut, and the check-in, defer, update, undefer and remove methods then change
 * ownership and scheduling state. Ownership is held in the current_instance column, where null
 * means the unit is free; per-unit check-in, update and remove statements match on both workid and
 * current_instance, so they only touch a unit held by the given instance. Every statement is an
 * SqlStmtInfo holding SQL text plus an SqlBindList whose binds must be added in the same order as
 * the ? markers, run through an anonymous RtsSqlStmtHelperECE that handles the row count or result
 * set. RtsWorkField ties each column to a TableField and mapper that convert between in-memory
 * values such as WorkStatus or WorkType and the stored form.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.CancelEvent;
import oracle.as.scheduler.core.CcwEvent;
import oracle.as.scheduler.core.DeleteProcessGroupEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.ExecutionEvent;
import oracle.as.scheduler.core.InternalConstants;
import oracle.as.scheduler.core.PostExecutionEvent;
import oracle.as.scheduler.core.RecoverKillEvent;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.core.UnblockEvent;
import oracle.as.scheduler.core.UpdateEvent;
import oracle.as.scheduler.core.WAMNotificationEvent;
import oracle.as.scheduler.core.WAWorkerEvent;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.WorkUnitManager;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/**
 * Manages work units in the work_units table.
 */
public class RtsWorkUnitManager
    extends RtsImplBase
{
  /**
   * Each constant names one work_units column, its SQL access type and its value mapper. The
   * aliased column constants, the insert field lists, every bind parameter and WorkResultSet all
   * resolve through these entries. Adding a column therefore means adding a constant here and
   * keeping the insert lists and the binding order in setCommonFields or setSpecFields in step
   * with it.
   */
  public enum RtsWorkField {

    /**
     * Filled by generateWorkId at insert time; per-unit statements locate rows by it.
     */
    WorkId("workid", SqlAccessType.String),
    /**
     * Stored as a string through WorkType_Mapper, which reads any stored text it cannot match to a
     * WorkType as WorkType.UNKNOWN instead of failing.
     */
    WorkType("worktype", SqlAccessType.String,
                WorkType_Mapper.MAPPER, null),
    /**
     * Written with the stage's toString and read back with WorkUnit.WorkStage.toStage, both inside
     * WorkStage_Mapper.
     */
    WorkStage("workstage", SqlAccessType.String, 
                WorkStage_Mapper.MAPPER, null),
    /**
     * setCommonFields stores a missing request id as 0, and readers pass the value through
     * toLongRequestId, so 0 or a negative value comes back as null.
     */
    RequestId("requestid", SqlAccessType.Long),
    /**
     * Holder of the unit. Null means free, and every candidate query built by sqlInfo_GetWork
     * requires it to be null.
     */
    CurrentInstance("current_instance", SqlAccessType.String),
    ProcessGroup("processgroup", SqlAccessType.String),
    IsolationGroup("groupname", SqlAccessType.String),
    Priority("priority", SqlAccessType.Int),
    EssPriority("esspriority", SqlAccessType.Int),
    /**
     * Epoch milliseconds in a numeric column, unlike EntryTime, which is a Timestamp. Both are
     * written from the same clock reading, and the starvation filter in sqlInfo_GetWork compares
     * against this numeric one.
     */
    EnqueueTime("enqueue_time", SqlAccessType.Long),
    Application("application", SqlAccessType.String),
    Product("product", SqlAccessType.String),
    UserName("username", SqlAccessType.String),
    RequestCategory("requestcategory", SqlAccessType.String),
    JobDefinition("definition", SqlAccessType.String),
    RequestedProcessor("requestedprocessor", SqlAccessType.String),
    /**
     * Converted through AsyncStatus_Mapper, which stores the status as its string form.
     */
    ResultValue("resultValue", SqlAccessType.String, 
                AsyncStatus_Mapper.MAPPER, null),
    /**
     * For DELETE_PROCESS_GROUP rows this column carries the process group to delete (see
     * PROC_GROUP_TO_DELETE); retrieveWork and UNDEFER_DEL_PROC_GRP_WORK both read it that way.
     */
    ResultMessage("resultMessage", SqlAccessType.String, 
                EssDbMappers.ResultMessage_MAPPER, null),
    /**
     * A byte column whose content is converted to and from a String by String_Bytes_MAPPER.
     */
    UpdatePayload("updatepayload", SqlAccessType.Bytes, 
                EssDbMappers.String_Bytes_MAPPER, null),
    TargetServer("target_server", SqlAccessType.String),
    /**
     * Holds WorkUnit.ThrottleType.value() written by checkInWorkThrottle; the ClearThrottleInfo
     * action nulls it.
     */
    ThrottleType("throttle_type", SqlAccessType.Int),
    DeferCount("defer_count", SqlAccessType.Int),
    /**
     * Earliest time the unit may be picked again. A null or past value leaves the row eligible, as
     * tested by CONDITION_DEFER_TIME.
     */
    DeferTime("defer_time", SqlAccessType.Timestamp),
    EntryTime("entrytime", SqlAccessType.Timestamp),
    CheckoutTime("checkout_time", SqlAccessType.Timestamp),
    CheckinTime("checkin_time", SqlAccessType.Timestamp),
    /**
     * Stored as the WorkStatus integer (0, 1 or 2) through WorkStatus_Mapper.
     */
    Status("status", SqlAccessType.Int, WorkStatus_Mapper.MAPPER, null),
    /**
     * Every check-in statement copies the releasing holder into this column.
     */
    PreviousInstance("previous_instance", SqlAccessType.String),
    ExecutionAttempt("executionAttempt", SqlAccessType.Int),
    EnterpriseId("enterprise_id", SqlAccessType.Long),
    LogicalCluster("logicalCluster", SqlAccessType.String),
    /**
     * Uses the same updatepayload column and mapper as UpdatePayload, so execution rows keep their
     * result details in the column where update rows keep their payload.
     */
    ResultDetails("updatepayload", SqlAccessType.Bytes, EssDbMappers.String_Bytes_MAPPER, null),
    /**
     * Together with MinVersion below this is copied from the unit at insert; MinVersion decides
     * pickup, because getWork only selects rows whose min_version is null or not above this
     * instance's processing version.
     */
    StoreVersion("store_version", SqlAccessType.Int),
    MinVersion("min_version", SqlAccessType.Int)
    ;
    
    private static final long    serialVersionUID    = 1L;

    /**
     * Shorthand for plain columns whose values are bound and read without conversion
     * (Simple_MAPPER) and with no default value.
     */
    RtsWorkField(String fieldName, SqlAccessType sqlAccessType)
    {
      this(fieldName, sqlAccessType, 
           EssDbMappers.Simple_MAPPER, null);
    }
    
    /**
     * Builds the single TableField that dbField, getSqlColumn, createBindParameter and
     * WorkResultSet all share for this column.
     */
    RtsWorkField(String fieldName, SqlAccessType sqlAccessType, EssRtsDataMapper mapper,
                 Object defaultEssValue)
    {
      m_tableField = new TableField(fieldName, sqlAccessType, 
                                    mapper, defaultEssValue);
    }
    
    public TableField getTableField()  { return m_tableField; }
    
    /**
     * Bare column name, used in INSERT column lists where the table has no alias.
     */
    public String dbField()            { return m_tableField.getFieldName(); } 
    
    /**
     * Joins the given alias and the column name through SqlUtil.alias.
     */
    public String aliasedDbField(String alias)    { return SqlUtil.alias(alias, dbField()); }
    
    /**
     * Uses the "wu" alias, the one every statement in this class gives work_units; names built
     * this way only work in SQL that declares that alias.
     */
    public String aliasedDbField()                { return aliasedDbField(WU); }
    
    /**
     * Get the SqlColumn implementation for this RTS field.
     * 
     * @return the SqlColumn object
     */
    public SqlColumn getSqlColumn()                    { return m_tableField.getSqlColumn(); }
    
    /**
     * Assigned once in the constructor and never changed afterwards.
     */
    private transient TableField   m_tableField;
  }
  
  /**
   * Valid work statuses.
   */
  public static enum WorkStatus
  {
    /**
     * UNKNOWN has no stored form that valueOf(int) accepts, so it is never produced by reading a
     * row.
     */
    UNKNOWN      (-1),
    /**
     * Default status for new rows unless the unit carries its own STATUS; both pickup filters
     * accept it.
     */
    ENABLED      ( 0),
    /**
     * Never selected by getWork. checkInWorkDefer sets it once a unit reaches MAX_DEFER_COUNT
     * deferrals and the caller allows disabling; undeferWork sets such rows back to ENABLED.
     */
    DISABLED     ( 1),
    /**
     * Written by checkInWorkPreQuiesce. The normal pickup filter accepts it together with ENABLED,
     * while a query built with the PreQuiesce hint accepts only ENABLED, so such work is passed
     * over by pre-quiesce queries yet still picked by normal ones.
     */
    PreQuiesceSkip(2)
  ;
  
    private static final long    serialVersionUID    = 1L;

    WorkStatus(int intVal)
    {
      m_intVal = intVal;
    }
    
    /**
     * The number stored in the status column; several SQL constants inline it as a literal instead
     * of binding it, e.g. UNDEFER_WORK sets status to ENABLED's 0.
     */
    public int val()
    {
      return m_intVal;
    }
    
    /* Get the enum from the integer constant */
    static WorkStatus valueOf(int value)
    {
      // Accepts only 0, 1 and 2; any other number, UNKNOWN's -1 included, throws
      // IllegalArgumentException, which fetchWorkElement and WorkStatus_Mapper do not catch.
      switch (value)
      {
        case 0: return ENABLED;
        case 1: return DISABLED;
        case 2: return PreQuiesceSkip;
      }
      
      throw new IllegalArgumentException("Unknown value: " + value);
    }
    
    /**
     * The number given at construction, returned by val().
     */
    int m_intVal;
  }

  /**
   * Work update actions. A set of these may be passed to updateWork, to 
   * indicate that specific changes need to be performed as part of the
   * update.
   */
  public static enum WorkUpdateAction
  {
    /**
     * Resets defer_count to 0 and defer_time to null, and also sets DEFER_COUNT to 0 on the
     * in-memory unit.
     */
    ClearDeferInfo,
    /**
     * Writes the current time to enqueue_time (millis) and entrytime, and sets ENQUEUE_TIME on the
     * unit; a later entrytime places the row behind older work of equal priority in
     * WORK_QUERY_ORDER.
     */
    UpdateEntryTimes,
    /**
     * Sets checkout_time to now and clears checkin_time, the same pair of changes
     * CHECKOUT_WORK_UNIT makes.
     */
    SetCheckOutTime,
    /**
     * Nulls the updatepayload column, which is also where ResultDetails is kept for execution
     * rows.
     */
    ClearUpdatePayload,
    /**
     * Nulls throttle_type.
     */
    ClearThrottleInfo
    ;
  
    private static final long    serialVersionUID    = 1L;
  }
  
  private static final String TRC_CLASS_NAME = 
        RtsWorkUnitManager.class.getName();

  private static final String TRC_LOGGER_NAME =
                                  RtsWorkUnitManager.class.getName();

  /**
   * Once the stored defer count reaches this, checkInWorkDefer disables the unit instead of
   * deferring it, but only when canDisableWork is true; e.g. a stored count of 100 gives status
   * DISABLED, no defer time and a new count of 101.
   */
  private static final int MAX_DEFER_COUNT = 100;
  
  /**
   * Exclusive upper bounds of the first three delay bands in getDeferTime: counts 0–5, 6–9 and
   * 10–14; counts of 15 and more get the longest delay.
   */
  private static final int DEFER_COUNT_THRESHOLD_1 = 6;
  private static final int DEFER_COUNT_THRESHOLD_2 = 10;
  private static final int DEFER_COUNT_THRESHOLD_3 = 15;
  
  /**
   * getWork reads at most this many candidate rows per call and checks out the first one it can;
   * if all ten are locked or taken by other workers the call returns null.
   */
  private static final int MAX_ROWS_RETURNED = 10;

  // All statements make use of the alias for the table.
  private static final String WU    = "wu";
  private static final String ALIAS = WU;

  // These are the fields defined for the work_units table. Field names must match
  // the column names and types exactly but they may be in any order.
  public static final String WORK_ID     =  
              RtsWorkField.WorkId.aliasedDbField();
  
  /**
   * Each public column constant is the column name joined to the wu alias by SqlUtil.alias, so
   * they can only be used in statements that alias work_units as wu, as all statements in this
   * class do.
   */
  public static final String WORK_TYPE = 
              RtsWorkField.WorkType.aliasedDbField();
  
  public static final String WORK_STAGE =
              RtsWorkField.WorkStage.aliasedDbField();
  
  public static final String REQUEST_ID  =
              RtsWorkField.RequestId.aliasedDbField();
  
  public static final String CURRENT_INSTANCE =
              RtsWorkField.CurrentInstance.aliasedDbField();
  
  public static final String CHECKOUT_TIME =
              RtsWorkField.CheckoutTime.aliasedDbField();
  
  public static final String CHECKIN_TIME =
              RtsWorkField.CheckinTime.aliasedDbField();

  public static final String PROCESS_GROUP =
              RtsWorkField.ProcessGroup.aliasedDbField();

  public static final String ISOLATION_GROUP =
              RtsWorkField.IsolationGroup.aliasedDbField();

  public static final String PRIORITY    =
              RtsWorkField.Priority.aliasedDbField();
  
  public static final String ESS_PRIORITY    =
              RtsWorkField.EssPriority.aliasedDbField();

  public static final String ENQUEUE_TIME =
              RtsWorkField.EnqueueTime.aliasedDbField();

  public static final String ENTRY_TIME =
              RtsWorkField.EntryTime.aliasedDbField();

  public static final String APPLICATION     =
              RtsWorkField.Application.aliasedDbField();

  public static final String PRODUCT     =
              RtsWorkField.Product.aliasedDbField();

  public static final String USERNAME =
              RtsWorkField.UserName.aliasedDbField();

  public static final String REQUEST_CATEGORY =
              RtsWorkField.RequestCategory.aliasedDbField();

  public static final String JOB_DEFINITION =
              RtsWorkField.JobDefinition.aliasedDbField();

  public static final String ENTERPRISE_ID = 
              RtsWorkField.EnterpriseId.aliasedDbField();

  public static final String REQUESTED_PROCESSOR =
              RtsWorkField.RequestedProcessor.aliasedDbField();

  public static final String RESULT_VALUE =
              RtsWorkField.ResultValue.aliasedDbField();

  public static final String RESULT_MESSAGE =
              RtsWorkField.ResultMessage.aliasedDbField();
  
  public static final String UPDATE_PAYLOAD =
              RtsWorkField.UpdatePayload.aliasedDbField();

  public static final String TARGET_SERVER =
              RtsWorkField.TargetServer.aliasedDbField();

  public static final String STATUS =
              RtsWorkField.Status.aliasedDbField();
  
  public static final String DEFER_COUNT =
              RtsWorkField.DeferCount.aliasedDbField();
  
  public static final String DEFER_TIME =
            RtsWorkField.DeferTime.aliasedDbField();

  public static final String THROTTLE_TYPE =
              RtsWorkField.ThrottleType.aliasedDbField();

  public static final String PREVIOUS_INSTANCE =
              RtsWorkField.PreviousInstance.aliasedDbField();

  public static final String EXECUTION_ATTEMPT =
              RtsWorkField.ExecutionAttempt.aliasedDbField();
  
  public static final String LOGICAL_CLUSTER =
              RtsWorkField.LogicalCluster.aliasedDbField();

  public static final String RESULT_DETAILS   =
              RtsWorkField.ResultDetails.aliasedDbField();
  
  public static final String STORE_VERSION   =
              RtsWorkField.StoreVersion.aliasedDbField();
  
  public static final String MIN_VERSION   =
              RtsWorkField.MinVersion.aliasedDbField();
  
  // Aliased for DeleteProcessGroupWork.getProcessGroup()
  public static final String PROC_GROUP_TO_DELETE = RESULT_MESSAGE;

  private static final String COMMA = ",";
  /**
   * Separator between the column lists; the placeholder lists are joined with COMMA alone, which
   * SQL treats the same way.
   */
  private static final String COMMASP = COMMA + " ";
  
  // Fields that should be inserted in all rows in the work_units table.
  private static final String[] INSERT_FIELDS_BASE = {
      RtsWorkField.WorkId.dbField(),
      RtsWorkField.RequestId.dbField(),
      RtsWorkField.CurrentInstance.dbField(),
      RtsWorkField.ProcessGroup.dbField(),
      RtsWorkField.IsolationGroup.dbField(),              
      RtsWorkField.WorkType.dbField(),
      RtsWorkField.WorkStage.dbField(),
      RtsWorkField.Priority.dbField(),  
      RtsWorkField.EssPriority.dbField(),
      RtsWorkField.EnqueueTime.dbField(),
      RtsWorkField.EntryTime.dbField(),
      RtsWorkField.TargetServer.dbField(),
      RtsWorkField.Status.dbField(),
      RtsWorkField.Application.dbField(),
      RtsWorkField.RequestedProcessor.dbField(),
      RtsWorkField.ResultValue.dbField(),
      RtsWorkField.ResultMessage.dbField(),
      RtsWorkField.ExecutionAttempt.dbField(),
      RtsWorkField.StoreVersion.dbField(),
      RtsWorkField.MinVersion.dbField()
      };
  
  // Specialization fields for execution and update rows in table.
  private static final String[] INSERT_FIELDS_SPEC = {
      RtsWorkField.Product.dbField(),
      RtsWorkField.UserName.dbField(),
      RtsWorkField.RequestCategory.dbField(),
      RtsWorkField.JobDefinition.dbField(),
      RtsWorkField.EnterpriseId.dbField(),
      RtsWorkField.LogicalCluster.dbField()};
  
  // Fields specific to WORK_TYPE_EXECUTE and 
  //                    WORK_TYPE_FINALIZE rows in table.
  private static final String[] INSERT_FIELDS_EXECUTION = {
      RtsWorkField.ResultDetails.dbField()};
  
  // Fields specific to WORK_TYPE_UPDATE rows in table.
  private static final String[] INSERT_FIELDS_UPDATE_EVENT = {
    RtsWorkField.UpdatePayload.dbField()
    };

  /**
   * Column list is the 20 base columns, the 6 specialization columns and ResultDetails, 27 in all,
   * with 27 markers in VALUES. insertExecutionEvent must bind in exactly this order:
   * setCommonFields, then setSpecFields, then the ResultDetails value.
   */
  private static final String INSERT_EXECUTION =
      "INSERT INTO work_units (" +
             SqlUtil.buildSelectList(INSERT_FIELDS_BASE) + COMMASP + 
             SqlUtil.buildSelectList(INSERT_FIELDS_SPEC) + COMMASP +
             SqlUtil.buildSelectList(INSERT_FIELDS_EXECUTION) + ")" +
      " VALUES (" +
             SqlUtil.buildParamIndicators(INSERT_FIELDS_BASE.length,false) + COMMA +
             SqlUtil.buildParamIndicators(INSERT_FIELDS_SPEC.length,false) + COMMA +
             SqlUtil.buildParamIndicators(INSERT_FIELDS_EXECUTION.length,false) + ")";
  
  /**
   * Same layout with the update payload as the last of 27 columns; insertUpdateEvent binds base,
   * specialization, then payload.
   */
  private static final String INSERT_UPDATE_EVENT =
                        "INSERT INTO work_units (" + 
              SqlUtil.buildSelectList(INSERT_FIELDS_BASE) + COMMASP + 
              SqlUtil.buildSelectList(INSERT_FIELDS_SPEC) + COMMASP +
              SqlUtil.buildSelectList(INSERT_FIELDS_UPDATE_EVENT) + ")" +
                        " VALUES (" + 
              SqlUtil.buildParamIndicators(INSERT_FIELDS_BASE.length,false) + COMMA +
              SqlUtil.buildParamIndicators(INSERT_FIELDS_SPEC.length,false) + COMMA +
              SqlUtil.buildParamIndicators(INSERT_FIELDS_UPDATE_EVENT.length,false) + ")";

  /**
   * Only the 20 base columns, so everything these rows hold is bound by setCommonFields.
   */
  private static final String INSERT_BASE =
          "INSERT INTO work_units (" +
           SqlUtil.buildSelectList(INSERT_FIELDS_BASE) + ")" +
           " VALUES (" +
           SqlUtil.buildParamIndicators(INSERT_FIELDS_BASE.length,false) + ")"; 

  /**
   * One name per work type keeps each insert method readable on its own; all of them run the
   * identical base-only insert.
   */
  private static final String INSERT_POST_EXEC_EVENT = INSERT_BASE;
  private static final String INSERT_CANCEL_EVENT = INSERT_BASE;
  private static final String INSERT_RECOVER_KILL_EVENT = INSERT_BASE;
  private static final String INSERT_DEL_PROC_GRP_WORK = INSERT_BASE;
  private static final String INSERT_WSM_POLICY_UPDATE_EVENT = INSERT_BASE;
  private static final String INSERT_UNBLOCK_EVENT = INSERT_BASE;
  private static final String INSERT_WAM_NOTIF_EVENT = INSERT_BASE;
  private static final String INSERT_CCW_EVENT = INSERT_BASE;


  /**
   * Reusable filter fragments. Each carries one ? marker except the IS NULL form, which needs no
   * bind.
   */
  private static final String FS_REQUEST_ID_EQ =
      REQUEST_ID+" = ?";
  private static final String FS_WORK_ID_EQ =
      WORK_ID+" = ?";
  private static final String FS_CURRENT_INSTANCE_EQ=
          CURRENT_INSTANCE+" = ?";
  private static final String FS_CURRENT_INSTANCE_IS_NULL =
          CURRENT_INSTANCE+" IS NULL";
  /**
   * Ownership guard: binds workId and then instanceId, and matches nothing when the unit is free
   * or held by another instance.
   */
  private static final String FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ =
          FS_WORK_ID_EQ + " AND " + FS_CURRENT_INSTANCE_EQ;

  // Delete queries
  private static final String DELETE_WORK_UNIT_FOR_INSTANCE =
          "DELETE FROM work_units " + WU + 
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;
  /**
   * Deletes every unit of a request; removeWorkUnits may append a worktype IN list after the
   * request filter.
   */
  private static final String DELETE_WORK_UNITS =
          "DELETE FROM work_units " + WU + 
          " WHERE " + FS_REQUEST_ID_EQ;
  
  // Retrieve work queries
  
  private static final String GROUP_DEPLOYED_APPS =
          "SELECT application FROM ess_app_registration " +
          "WHERE groupname=? AND processgroup=? AND deployed='Y'";
  
  /**
   * NULL applications are tested explicitly because a NULL never satisfies NOT IN. The subquery
   * binds the group name and then the process group.
   */
  private static final String APP_NOT_DEPLOYED =
          "(" + APPLICATION + " IS NULL OR " + APPLICATION + " NOT IN (" +
                  GROUP_DEPLOYED_APPS + "))";
  
  // Retrieve query with subquery
  private static final String INSTANCE_DEPLOYED_APPS =
          "SELECT application FROM ess_app_registration " + 
                  "WHERE instance_id=? AND deployed='Y'";
  /**
   * Only applications that are both deployed and active on this instance qualify; a row with a
   * null application can never match an IN test built from this subquery.
   */
  private static final String INSTANCE_DEPLOYED_ACTIVE_APPS =
          "SELECT application FROM ess_app_registration " + 
                  "WHERE instance_id=? AND deployed='Y' AND active='Y'";
  
  // Retrieve work queries
  private static final String INSTANCE_APPS_WHERE =
          "(" + APPLICATION + " IN (" + INSTANCE_DEPLOYED_ACTIVE_APPS + "))";
          
  private static final String CURRENT_INSTANCE_WHERE =
          CURRENT_INSTANCE + " IS NULL";
          
  /**
   * Start of every getWork candidate filter: free rows whose min_version is null or at most the
   * bound processing version. E.g. with processing version 3, a row with min_version 4 is skipped,
   * while 3 or null is kept.
   */
  private static final String WORK_QUERY_BASE_WHERE =
          " WHERE " + CURRENT_INSTANCE_WHERE + " " +
          "AND " + "(" + MIN_VERSION + " IS NULL OR " + 
                         MIN_VERSION + " <= ?)";
          
  /**
   * The candidate query returns workid, current_instance and priority in that order, and getWork
   * reads columns 1 and 2 by position, so this order must not change.
   */
  private static final String WORK_QUERY_SELECTS = 
          WORK_ID + COMMA + CURRENT_INSTANCE + COMMA + PRIORITY;


  private static final String WORK_QUERY_BASE_PRE =
          "SELECT " + WORK_QUERY_SELECTS + 
          " FROM work_units " + WU;
          
  /**
   * Highest esspriority first, then highest priority, then the oldest entrytime, so work of equal
   * priority is served in arrival order.
   */
  private static final String WORK_QUERY_ORDER = 
          " ORDER BY " + ESS_PRIORITY + " DESC" + COMMA +
                         PRIORITY + " DESC" + COMMA +
                         ENTRY_TIME + " ASC";

  /**
   * Loads one unit by id for retrieveWork, which appends the ownership condition and a FOR UPDATE
   * NOWAIT clause after this WHERE.
   */
  private static final String SELECT_WORK =
          "SELECT " + SqlUtil.buildSelectList(REQUEST_ID, WORK_TYPE, WORK_STAGE, 
                                              ISOLATION_GROUP, PROCESS_GROUP, 
                                              PRIORITY, ESS_PRIORITY, APPLICATION,
                                              PRODUCT, USERNAME, REQUEST_CATEGORY, 
                                              JOB_DEFINITION, ENTERPRISE_ID,
                                              REQUESTED_PROCESSOR, TARGET_SERVER,
                                              RESULT_VALUE, RESULT_MESSAGE,
                                              UPDATE_PAYLOAD, DEFER_COUNT, 
                                              PREVIOUS_INSTANCE, EXECUTION_ATTEMPT, 
                                              LOGICAL_CLUSTER, 
                                              STORE_VERSION, MIN_VERSION) + 
          " FROM work_units " + WU +
          " WHERE " + FS_WORK_ID_EQ;

  // Update queries
  
  private static final String CHECKOUT_WORK_UNIT =
          "UPDATE work_units " + WU + " SET " + CURRENT_INSTANCE + " = ?" + COMMASP +
          CHECKOUT_TIME + " = ?" + COMMA + CHECKIN_TIME + " = NULL" + 
          " WHERE " + FS_WORK_ID_EQ;

  // Checkin queries.
  private static final String CHECKIN_WORK_UNIT =
          "UPDATE work_units " + WU + 
          " SET " + PREVIOUS_INSTANCE + " = " + CURRENT_INSTANCE + COMMASP + 
          CURRENT_INSTANCE + " = NULL" + COMMASP + 
          CHECKIN_TIME + " = ?" + COMMASP +
          DEFER_COUNT + " = 0" +
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;
  
  /**
   * Releases every unit held by one instance. In SQL the right-hand side of each SET item sees the
   * row's old values, so previous_instance receives the holder even though current_instance is
   * nulled in the same statement; defer_count is reset too.
   */
  private static final String CHECKIN_WORK_FOR_INSTANCE =
          "UPDATE work_units " + WU + 
          " SET " + PREVIOUS_INSTANCE + " = " + CURRENT_INSTANCE + COMMASP + 
          CURRENT_INSTANCE + " = NULL" + COMMASP + 
          CHECKIN_TIME + " = ?" + COMMASP +
          DEFER_COUNT + " = 0" +
          " WHERE " + FS_CURRENT_INSTANCE_EQ;
                   
  /**
   * Deferring check-in, used by checkInWorkDelay. Binds in marker order: check-in time, defer
   * count, defer time, status, workId, instanceId.
   */
  private static final String CHECKIN_WORK_UNIT_DEFER =
          "UPDATE work_units " + WU + 
          " SET " + PREVIOUS_INSTANCE + " = " + CURRENT_INSTANCE + COMMASP + 
          CURRENT_INSTANCE + " = NULL" + COMMASP +
          CHECKIN_TIME + " = ?" + COMMASP +
          DEFER_COUNT + " = ?" + COMMASP + 
          DEFER_TIME + " = ?" + COMMASP +
          STATUS + " = ?" +
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;
      

  /**
   * Plain check-in that also records the throttle type; binds check-in time, throttle type, workId
   * and instanceId.
   */
  private static final String CHECKIN_WORK_UNIT_THROTTLE =
          "UPDATE work_units " + WU + " SET " + PREVIOUS_INSTANCE + " = " + CURRENT_INSTANCE + COMMASP +
          CURRENT_INSTANCE + " = NULL" + COMMASP +
          CHECKIN_TIME + " = ?" + COMMASP +
          DEFER_COUNT + " = 0" + COMMASP + 
          THROTTLE_TYPE + " = ?" +
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;

  /**
   * The status is inlined as PreQuiesceSkip's number rather than bound, and unlike the other
   * check-ins this one leaves defer_count unchanged.
   */
  private static final String CHECKIN_WORK_UNIT_PREQUIESCE =
      "UPDATE work_units " + WU + " SET " + PREVIOUS_INSTANCE + " = " + CURRENT_INSTANCE + COMMASP +
      CURRENT_INSTANCE + " = NULL" + COMMASP + 
      CHECKIN_TIME + " = ?" + COMMASP +
      STATUS + " = " + WorkStatus.PreQuiesceSkip.val() +
      " WHERE " + WORK_ID + " = ? AND " + CURRENT_INSTANCE + " = ?";

  // Lock queries
  private static final String QUERY_CHECK_OUT = 
          "SELECT workId FROM work_units " + WU + 
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;

  // Undefer queries
  
  private static final String UNDEFER_WORK =
          "UPDATE work_units " + WU  + " SET " +
          STATUS + " = " + WorkStatus.ENABLED.val() + COMMASP +
          DEFER_COUNT + " = 0" + COMMASP +
          DEFER_TIME + " = NULL" +
          " WHERE " + FS_REQUEST_ID_EQ;
  
  /**
   * Matches DELETE_PROCESS_GROUP rows by the target process group stored in the result message
   * column together with the isolation group; binds process group, then isolation group.
   */
  private static final String UNDEFER_DEL_PROC_GRP_WORK = 
          "UPDATE work_units " + WU + " SET " +
          STATUS + " = " + WorkStatus.ENABLED.val() + COMMASP +
          DEFER_COUNT + " = 0" + COMMASP +
          DEFER_TIME + " = NULL" +
          " WHERE " + WORK_TYPE + " = '" + 
                  WorkUnit.WorkType.DELETE_PROCESS_GROUP.toString() + "'" +
          " AND " + PROC_GROUP_TO_DELETE + " = ?" +
          " AND " + ISOLATION_GROUP + " = ?";

  /**
   * Columns read by position in fetchWorkElement: 1 workid, 2 requestid, 3 status, 4 defer_count.
   */
  private static final String FETCH_WORK_ELEMENT =
          "SELECT " + SqlUtil.buildSelectList(WORK_ID, REQUEST_ID, STATUS, DEFER_COUNT) +
          " FROM work_units " + WU +
          " WHERE " + FS_WORK_ID_EQ;

  /**
   * Deferred rows stay hidden until defer_time has passed. sqlInfo_GetWork binds the current time
   * for this ? last, because the condition is the last marker in the text.
   */
  private static final String CONDITION_DEFER_TIME =
          "(" + DEFER_TIME + " IS NULL " +
          "OR " + DEFER_TIME + " <= ?)";

  /**
   * getCheckedOutRequestIds reads requestid from column 2 of this query.
   */
  private static final String QUERY_WU_CHECK_OUT_FOR_INSTANCE =
          "SELECT " + SqlUtil.buildSelectList(WORK_ID, REQUEST_ID) +
          " FROM work_units " + WU +
          " WHERE " + FS_CURRENT_INSTANCE_EQ;

  /**
   * getWorkIdsForWorkTypes may append a worktype IN list and then orders the rows by worktype.
   */
  private static final String SELECT_WORKTYPE_FOR_REQID =
          "SELECT " + SqlUtil.buildSelectList(WORK_ID, WORK_TYPE) + 
          " FROM work_units " + WU +
          " WHERE " + FS_REQUEST_ID_EQ;

  /**
   * This and the two request-wide updates below change every unit of the request regardless of
   * holder; each binds the new value first and the request id second.
   */
  private static final String UPDATE_PRIORITY =
        "UPDATE work_units " + WU + " SET " + PRIORITY + " = ?" +
        " WHERE " + FS_REQUEST_ID_EQ;

  private static final String UPDATE_WORK_STAGE =
          "UPDATE work_units " + WU + " SET " + WORK_STAGE + " = ?" +
          " WHERE " + WORK_ID + " = ?";

  private static final String UPDATE_REQUEST_CATEGORY =
          "UPDATE work_units " + WU + " SET " + REQUEST_CATEGORY + " = ?" +
          " WHERE " + FS_REQUEST_ID_EQ;

  private static final String UPDATE_LOGICAL_CLUSTER =
    "UPDATE work_units " + WU + " SET " + LOGICAL_CLUSTER + " = ?" +
    " WHERE " + FS_REQUEST_ID_EQ;

  /**
   * Dynamic updates append SET items after this prefix and end with either UPDATE_WORK_WHERE,
   * which checks the holder, or WHERE_REQUEST_ID, which targets all units of a request.
   */
  private static final String UPDATE_WORK_PRE =
          "UPDATE work_units " + WU + " SET ";
  
  private static final String UPDATE_WORK_WHERE =
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;
  
  private static final String WHERE_REQUEST_ID =
          " WHERE " + FS_REQUEST_ID_EQ;

  // Lock queries
  private static final String LOCK_WORK =
          "SELECT 1" + 
          " FROM work_units " + WU +
          " WHERE " + FS_WORK_ID_EQ_AND_CURRENT_INSTANCE_EQ;

  /**
   * Free, ENABLED UPDATE units of one request; hasUnassignedUpdateWorkUnits only tests whether any
   * row comes back.
   */
  private static final String SELECT_UNASSIGNED_UPDATE_WORK_UNITS =
      "SELECT " + WORK_ID +
      " FROM work_units " + WU +
      " WHERE " + FS_REQUEST_ID_EQ + "AND " +
      WORK_TYPE + " = " + "'" + WorkUnit.WorkType.UPDATE.toString() + "'" +
      " AND " + FS_CURRENT_INSTANCE_IS_NULL + 
      " AND " + STATUS + " = " + WorkStatus.ENABLED.val();

 /**
  * Same as the query above but for DISABLED units, read by hasDisabledUpdateWorkUnits.
  */
 private static final String SELECT_DISABLED_UPDATE_WORK_UNITS =
     "SELECT " + WORK_ID +
     " FROM work_units " + WU +
     " WHERE " + FS_REQUEST_ID_EQ + "AND " +
     WORK_TYPE + " = " + "'" + WorkUnit.WorkType.UPDATE.toString() + "'" +
     " AND " + FS_CURRENT_INSTANCE_IS_NULL + 
     " AND " + STATUS + " = " + WorkStatus.DISABLED.val();

 /**
  * Bound with this container's isolation group and then its process group in
  * getWorkUnitsDiagnostic, which may append a current_instance IS NULL test.
  */
 private static final String SELECT_WORK_DIAGNOSTIC =
     "SELECT " + SqlUtil.buildSelectList(APPLICATION, REQUESTED_PROCESSOR, TARGET_SERVER,
                                             CURRENT_INSTANCE, PREVIOUS_INSTANCE, 
                                             REQUEST_ID, ENTERPRISE_ID, WORK_ID, WORK_TYPE, 
                                             WORK_STAGE, STATUS, RESULT_VALUE, RESULT_MESSAGE, 
                                             ENQUEUE_TIME, ENTRY_TIME, CHECKOUT_TIME, 
                                             CHECKIN_TIME, DEFER_TIME, DEFER_COUNT, 
                                             EXECUTION_ATTEMPT,
     PRIORITY, PRODUCT, USERNAME, REQUEST_CATEGORY, JOB_DEFINITION,
     THROTTLE_TYPE, LOGICAL_CLUSTER) + " FROM work_units " + WU +
     " WHERE " + ISOLATION_GROUP + " = ?" + " AND " + PROCESS_GROUP + " = ?";
  
  // Other member variables.
  private final MetadataObjectId m_healthcheckJobId;

  /**
   * Builds the tracer, RtsHelper and SQL executor that the base-class accessors return, plus the
   * healthcheck id used in pickup filters.
   */
  protected RtsWorkUnitManager(DBInfo dbInfo, EssMessages messages, 
                               ContainerInfo containerInfo, 
                               int currentProcessingVersion)
  {
    // One tracer is shared by this manager, its RtsHelper and its SQL executor.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    
    RtsHelper rtsHelper = new RtsHelper(messages, tracer, dbInfo, containerInfo);
    // sqlInfo_GetWork binds this processing version against min_version, so it decides which rows
    // this instance may pick up.
    rtsHelper.setProcessingVersion(currentProcessingVersion);
    useRtsHelper(rtsHelper);

    // Id of the healthcheck job definition. addWorkTypesToFilter lets rows with this definition
    // through whenever a type list is given, regardless of application deployment.
    m_healthcheckJobId =
            MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_DEFINITION,
                                                    "/oracle/as/ess/essapp/healthcheck",
                                                    "EssHealthcheckJobDefn");
    
    // Created last because it takes the finished RtsHelper.
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }
  
  // Insert New Work Units
  public String insertUpdateEvent (RuntimeServiceHandle rsh, UpdateEvent workUnit, UpdateEvent.UpdateStage updateStage) throws EssCoreException
  {
    // Inserts an UPDATE row with the base, specialization and payload columns and returns its new
    // work id; setCommonFields also writes the id and enqueue time back into workUnit.
    final String methodName = "insertUpdateEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    // Unboxing throws NullPointerException when the unit carries no REQUEST_ID, before anything is
    // written.
    long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertUpdateEvent", Utils.reqIdStr(requestId));
    }

    // The id is generated before the insert on the same handle, so the error message can name it
    // and the caller gets it back.
    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_UPDATE_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    // Binds must follow INSERT_UPDATE_EVENT's column order: 20 base columns, 6 specialization
    // columns, then the payload.
    setCommonFields(bindList, workUnit, updateStage, workId);
    
    setSpecFields(bindList, workUnit);

    addBindParameter(bindList, RtsWorkField.UpdatePayload,
                     workUnit.getPayload());

    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr(workId, requestId);
      }
    };
    // Runs the insert; a SQLException is reported with the message above, which names the work id
    // and request id.
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertUpdateEvent");
    }

    return workId;
  }

  /**
   * Method to insert execution work units. The non-common columns are set
   * as special cases in the method.
   * 
   * @param rsh Database Handle
   * @param workUnit Work unit to be inserted.
   * @param workStage Stage of the execution work unit.
   * @return workId
   * @throws EssCoreException
   */
  public String insertExecutionEvent(RuntimeServiceHandle rsh, ExecutionEvent workUnit,
                                            ExecutionEvent.ExecutionStage workStage) throws EssCoreException 
  {
    // Inserts an execution row of 27 columns and returns the new work id. The stored work type is
    // whatever WORK_TYPE the unit holds; the workType below only names EXECUTE in the error
    // message.
    final String methodName = "insertExecutionEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertExecutionEvent", Utils.reqIdStr(requestId));
    }

    final String workId = generateWorkId(rsh);
    final WorkUnit.WorkType workType = WorkUnit.WorkType.EXECUTE;
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_EXECUTION);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    setCommonFields(bindList, workUnit, workStage, workId);
    
    // The specialization binds must sit between the base binds and the ResultDetails bind to line
    // up with INSERT_EXECUTION's columns.
    if (workUnit instanceof WAWorkerEvent)
    {
      setSpecFields(bindList, workUnit);
    }
    // Stored in the updatepayload column, since the ResultDetails field maps there.
    addBindParameter(bindList, RtsWorkField.ResultDetails,
                     workUnit.get(WorkUnit.WorkInfo.RESULT_DETAILS));

    if (isTraceable(Level.FINEST))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("Adding work unit: ");
      sbtr.append("requestId = ").append(requestId);
      sbtr.append(", workStage = ").append(workStage);
      sbtr.append(", workId = ").append(workId);
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    RtsSqlStmtHelper<Void> stmtHelper = 
        new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
      {
        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr(
                              workType.toString(), requestId);
        }
      };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertExecutionEvent");
    }
    
    return workId;
  }

  public String insertPostExecutionEvent(RuntimeServiceHandle rsh, PostExecutionEvent workUnit,
                                         PostExecutionEvent.PostExecutionStage stage)
          throws EssCoreException 
  {
    // Inserts a base-only POST_EXECUTE row with the given stage and returns its id.
    final String methodName = "insertPostExecutionEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertPostExecutionEvent", Utils.reqIdStr(requestId));
    }

    final String workId = generateWorkId(rsh);    
    final WorkUnit.WorkType workType = WorkUnit.WorkType.POST_EXECUTE;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_POST_EXEC_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
   
    setCommonFields(bindList, workUnit, stage, workId);
    
    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr(
                            workType.toString(), requestId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertPostExecutionEvent");
    }

    return workId;
  }

  public String insertCancelEvent(RuntimeServiceHandle rsh, CancelEvent workUnit) throws EssCoreException 
  {
    // Inserts a base-only CANCEL row without a stage and returns its id; the base-only inserts
    // below follow the same steps with their own statement alias and message.
    final String methodName = "insertCancelEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    final WorkUnit.WorkType workType = WorkUnit.WorkType.CANCEL;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertCancelEvent", Utils.reqIdStr(requestId));
    }

    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_CANCEL_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    // Cancel work carries no stage, so null is passed for it.
    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr(
                            workType.toString(), requestId);
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);    
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertCancelEvent");
    }
    return workId;
  }

  public String insertRecoverKillEvent(RuntimeServiceHandle rsh, RecoverKillEvent workUnit) throws EssCoreException
  {
    // Same steps as insertCancelEvent, for RECOVER_KILL work.
    final String methodName = "insertRecoverKillEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    final WorkUnit.WorkType workType = WorkUnit.WorkType.RECOVER_KILL;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertRecoverKillEvent", Utils.reqIdStr(requestId));
    }

    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_RECOVER_KILL_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr(
                            workType.toString(), requestId);
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertRecoverKillEvent");
    }
    return workId;
  }

  public String insertDeleteProcessGroupWork(RuntimeServiceHandle rsh,
                                             DeleteProcessGroupEvent workUnit)
                                             throws EssCoreException
  {
    // Inserts DELETE_PROCESS_GROUP work. It is traced by process and isolation group instead of a
    // request id, and its error message carries no request id.
    final String methodName = "insertDeleteProcessGroupWork";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final WorkUnit.WorkType workType = WorkUnit.WorkType.DELETE_PROCESS_GROUP;

    // Only used for tracing here. The stored target group is whatever RESULT_MESSAGE the unit
    // holds when setCommonFields binds it, since retrieveWork reads the group back from that
    // column.
    String processGroup = workUnit.getProcessGroup();
    String isolationGroup = 
             (String) workUnit.get(WorkUnit.WorkInfo.ISOLATION_GROUP);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, processGroup, isolationGroup);
    }

    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_DEL_PROC_GRP_WORK);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr1(workType.toString());
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return workId;
  }

  public String insertWsmPolicyUpdateEvent(RuntimeServiceHandle rsh, WsmPolicyUpdateEvent workUnit)
          throws EssCoreException
  {
    // Inserts WSM_POLICY_UPDATE work with base columns only and returns its id.
    final String methodName = "insertWsmPolicyUpdateEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final WorkUnit.WorkType workType = WorkUnit.WorkType.WSM_POLICY_UPDATE;

    // Dereferenced only for the trace, so a null target id throws NullPointerException only when
    // FINEST tracing is on.
    MetadataObjectId moid = workUnit.getTargetMetadataObjectId();

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, moid.toString());
    }

    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_WSM_POLICY_UPDATE_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr1(workType.toString());
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return workId;
  }

  public String insertUnblockEvent(RuntimeServiceHandle rsh, UnblockEvent workUnit)
          throws EssCoreException
  {
    // Inserts UNBLOCK work for a request with base columns only and returns its id.
    final String methodName = "insertUnblockEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
    final WorkUnit.WorkType workType = WorkUnit.WorkType.UNBLOCK;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "insertUnblockEvent", Utils.reqIdStr(requestId));
    }

    final String workId = generateWorkId(rsh);
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_UNBLOCK_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr(
                workType.toString(), requestId);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "insertUnblockEvent");
    }
    return workId;
  }

  public String insertWAMNotificationWork(RuntimeServiceHandle rsh,
                                          WAMNotificationEvent workUnit)
          throws EssCoreException
  {
    // Inserts WAM_NOTIFICATION work. Process and isolation group are read here only for tracing;
    // the stored values come from setCommonFields.
    final String methodName = "insertWAMNotificationWork";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final WorkUnit.WorkType workType = WorkUnit.WorkType.WAM_NOTIFICATION;

    // Both groups are read from the unit's WorkInfo here, unlike insertDeleteProcessGroupWork,
    // which asks the event for its process group.
    String processGroup = (String)workUnit.get(WorkUnit.WorkInfo.PROCESS_GROUP);
    String isolationGroup = (String)workUnit.get(WorkUnit.WorkInfo.ISOLATION_GROUP);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, processGroup, isolationGroup);
    }

    final String workId = generateWorkId(rsh);

    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_WAM_NOTIF_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr1(workType.toString());
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return workId;
  }

  public String insertCcwEvent(RuntimeServiceHandle rsh, CcwEvent workUnit)
          throws EssCoreException
  {
    // Inserts CCW work in the same way as insertWAMNotificationWork and returns its id.
    final String methodName = "insertCcwEvent";

    boolean logEnterExit = isTraceable(Level.FINEST);

    final WorkUnit.WorkType workType = WorkUnit.WorkType.CCW;

    String processGroup = (String)workUnit.get(WorkUnit.WorkInfo.PROCESS_GROUP);
    String isolationGroup = (String)workUnit.get(WorkUnit.WorkInfo.ISOLATION_GROUP);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, processGroup, isolationGroup);
    }

    final String workId = generateWorkId(rsh);

    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_CCW_EVENT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    setCommonFields(bindList, workUnit, null, workId);

    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr1(workType.toString());
      }

    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return workId;
  }

  /**
   * Update a work unit with advanced attributes.
   * 
   * This method can be used to set attributes as returned by 
   * WorkUnitUpdate.getAdvancedAttributes. The caller must be the
   * checked out instance.
   * 
   * @param rsh Connection to RTS.
   * @param workId Identifier for work unit being updated.
   * @param changes Set of changed attributes.
   * @param instanceId Instance that this work unit is checked out to.
   * 
   * @throws EssNotCheckedOutException if not checked out to specified
   * instance.
   * @throws EssCoreException
   */
  public void updateWorkUnit(RuntimeServiceHandle rsh, final String workId,
                              Map<WorkUnit.WorkInfo, Object> changes,
                              final String instanceId) 
              throws EssNotCheckedOutException, EssCoreException
  {
    // Builds one UPDATE from an arbitrary map of changes and applies it only if the unit is held
    // by instanceId. changes must hold at least one entry, since the SET list is built from it
    // alone.
    final String methodName = "updateWork(basic)";
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName,
                          workId, changes, instanceId);        
    }
        
    SqlStmtInfo    sqlInfo = new SqlStmtInfo();
    StringBuilder  sbStmt  = sqlInfo.getSqlBuffer();
    SqlBindList    bindList = sqlInfo.getSqlBindList();
    int            count = 0;
        
    try
    {
      sbStmt.append(UPDATE_WORK_PRE);
      
      // Each key maps to a column through its field, and the value is converted by that column's
      // mapper. SET items and their binds are added together in the map's iteration order, so they
      // stay aligned whatever that order is.
      for (WorkUnit.WorkInfo infoKey : changes.keySet())
      {
        Object                value      = changes.get(infoKey);
        RtsWorkField          field      = infoKey.getField().getField();
        
        addUpdateItem(sbStmt, bindList, count++, WU, field, value);
      }
      
      // The holder guard comes last, so workId and instanceId are the final two binds.
      sbStmt.append(UPDATE_WORK_WHERE);
      
      bindList.addString(workId);
      bindList.addString(instanceId);
    }
    catch (SchedulerException e)
    {
      // Field lookup or statement building failures surface as EssCoreException before any SQL
      // runs.
      throw new EssCoreException(e);
    }
    
    RtsSqlStmtHelper<Void> stmtHelper = 
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        /* Check that correct number of entries were updated. */
        if (updateCount != 1)
        {
          // Any row count other than one is reported as the unit not being held by instanceId.
          String exm =
              RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
        else if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
        {
          StringBuilder sb = new StringBuilder(100);
          sb.append("Updated work unit ").append(workId);
          RtsWorkUnitManager.this.tracer().log(Level.FINER, sb.toString());
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        // No request id is known here, so 0 is passed to the message.
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr(workId, 0L);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Update basic and advanced attributes of all work units associated
   * with a specific request.
   * 
   * This method can be used to set attributes as returned by 
   * WorkUnitUpdate.getAdvancedAttributes and WorkUnitUpdate.getBasicAttributes.
   * However, RTS will not check for appropriate lock ownership.
   * 
   * @param rsh
   * @param requestId
   * @param changes
   * @throws EssCoreException
   */
  public void updateWorkUnit(RuntimeServiceHandle rsh, final long requestId,
                              Map<WorkUnit.WorkInfo, Object> changes) 
              throws EssCoreException
  {
    // Same SET building as the workId variant, but the statement updates every unit of the request
    // and checks no holder.
    final String methodName = "updateWork(non-co)";
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName,
                          requestId, changes);        
    }
        
    SqlStmtInfo    sqlInfo = new SqlStmtInfo();
    StringBuilder  sbStmt  = sqlInfo.getSqlBuffer();
    SqlBindList    bindList = sqlInfo.getSqlBindList();
    int            count = 0;
        
    try
    {
      sbStmt.append(UPDATE_WORK_PRE);
      
      for (WorkUnit.WorkInfo infoKey : changes.keySet())
      {
        Object                value      = changes.get(infoKey);
        RtsWorkField          field      = infoKey.getField().getField();
        
        addUpdateItem(sbStmt, bindList, count++, WU, field, value);
      }
      
      // The request id is the only WHERE bind, added after all SET binds.
      sbStmt.append(WHERE_REQUEST_ID);
      bindList.addLong(requestId);
    }
    catch (SchedulerException e)
    {
      throw new EssCoreException(e);
    }
    
    RtsSqlStmtHelper<Void> stmtHelper = 
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        /* Check that correct number of entries were updated. */
        if (updateCount != 1)
        {
          // A count other than one is only traced, so no matching units, or several, is not an
          // error here.
          if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
          {
            StringBuilder sb = new StringBuilder(100);
            sb.append("Did NOT update work units for request ");
            sb.append(Utils.reqIdStr(requestId));            
            RtsWorkUnitManager.this.tracer().log(Level.FINER, sb.toString());
          }
        }
        else if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
        {
          StringBuilder sb = new StringBuilder(100);
          sb.append("Updated work units for request ");
          sb.append(Utils.reqIdStr(requestId));
          RtsWorkUnitManager.this.tracer().log(Level.FINER, sb.toString());
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        // The message names ALL_WORK instead of a single work id, since several units may be
        // involved.
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr("ALL_WORK", requestId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Update the specified attributes of a checked out work unit.
   * 
   * @param rsh   Database handle.
   * @param workId  Unique work identifier.
   * @param workUnit  Work unit whose attributes will be updated.
   * @param fields  Set of fields to be updated (from BASIC and ADVANCED 
   * categories).
   * @param actions Set of actions to be performed during the update.
   * @param instanceId Instance id of scheduler executing this method.
   * 
   * @throws EssNotCheckedOutException if the work unit is not checked out to the
   * specified instance.
   * @throws EssCoreException
   */
  public void updateWork(RuntimeServiceHandle rsh, final String workId,
                         WorkUnit workUnit, 
                         EnumSet<WorkUnit.WorkInfo> fields,
                         EnumSet<WorkUpdateAction> actions,
                         final String instanceId) 
              throws EssNotCheckedOutException, EssCoreException
  {
    // Writes selected fields of an in-memory unit plus optional side actions, guarded by
    // ownership. The unit itself is changed as well: its WORK_ID here, and its DEFER_COUNT or
    // ENQUEUE_TIME when those actions are requested.
    final String methodName = "updateWork";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName, workId, fields, instanceId);        
    }
        
    // Fill in the work ID, since the callee may not have supplied it.
    workUnit.set(WorkUnit.WorkInfo.WORK_ID, workId);
        
    final WorkUnit.WorkType workType = workUnit.getWorkType();         // for messages
        
    // All SQL text and binds are produced before execution; a build failure throws before any
    // statement runs.
    SqlStmtInfo sqlInfo = 
            sqlInfo_UpdateWork(workUnit, fields, actions, workId, instanceId);
        
    if (isTraceable(Level.FINEST))
    {
      StringBuilder sb = new StringBuilder(100);
      sb.append("Updating work unit ").append(workId);
      sb.append(", workType = " + workType);
      tracer().log(Level.FINEST, sb.toString());
    }
        
    RtsSqlStmtHelper<Void> stmtHelper = 
            new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        /* Check that correct number of entries were updated. */
        if (updateCount != 1)
        {
          // Any count other than one is reported as the unit not being held by instanceId.
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, 
                                                             instanceId);
          throw new EssNotCheckedOutException(exm);
        }
        else if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
        {
          StringBuilder sb = new StringBuilder(100);
          sb.append("Updated work unit ").append(workId);
          sb.append(", workType = " + workType);
          RtsWorkUnitManager.this.tracer().log(Level.FINER, sb.toString());
        }

        if (RtsWorkUnitManager.this.isTraceable(Level.FINEST))
        {
          StringBuilder sb = new StringBuilder(200);
          sb.append(workUnit.toTraceString());
          RtsWorkUnitManager.this.tracer().log(Level.FINEST, sb.toString());
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuInsertWorkUnitErr1(workType.toString());
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Generate the SQL information to update work units. The caller
   * must be the checked out instance.
   * 
   * @param workUnit Work unit to be updated (some values will be set
   * for certain updates, etc.)
   * @param fields Set of fields to be updated.
   * @param actions Set of actions to be performed.
   * @param workId Identifier for work unit being updated.
   * @param instanceId Instance that this work unit is checked out to.
   * @return  SQL statement info.
   * @throws EssCoreException 
   */
  private SqlStmtInfo sqlInfo_UpdateWork(WorkUnit workUnit,
                                         EnumSet<WorkUnit.WorkInfo> fields,
                                         EnumSet<WorkUpdateAction> actions,
                                         String workId,
                                         String instanceId)
          throws EssCoreException
  {
    // Field values are taken from the unit, action items follow, and the holder guard binds workId
    // and instanceId last.
    SqlStmtInfo    sqlInfo = new SqlStmtInfo();
    StringBuilder  sbStmt  = sqlInfo.getSqlBuffer();
    SqlBindList    bindList = sqlInfo.getSqlBindList();
    int            count = 0;
        
    try
    {
      sbStmt.append(UPDATE_WORK_PRE);
        
      // Fields come from the BASIC and ADVANCED WorkInfo keys; each is mapped to its column
      // through infoKey.getField().getField().
      for (WorkUnit.WorkInfo infoKey : fields)
      {
        Object                value      = workUnit.get(infoKey);
        RtsWorkField          field      = infoKey.getField().getField();
        
        addUpdateItem(sbStmt, bindList, count++, WU, field, value);
      }
        
      // The clock is read lazily and at most once, so UpdateEntryTimes and SetCheckOutTime
      // together write the same instant to enqueue, entry and checkout columns.
      Timestamp currentTimestamp = null;
      Long curTimeMillisObj = null;

      if (actions.contains(WorkUpdateAction.ClearDeferInfo))
      {
        // Kept in step with the row, so the caller's unit shows the reset count.
        workUnit.set(WorkUnit.WorkInfo.DEFER_COUNT, 0);
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.DeferCount, 0);
        // Binding null clears the column.
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.DeferTime, null);
      }
      if (actions.contains(WorkUpdateAction.UpdateEntryTimes))
      {
        if (currentTimestamp == null)
        {
          currentTimestamp = getCurrentTimeAsTimestamp();
          long curTimeMillis = currentTimestamp.getTime();
          curTimeMillisObj = curTimeMillis;
        }
        // Enqueue time is the epoch-millis form and entry time the Timestamp form of one clock
        // reading.
        workUnit.set(WorkUnit.WorkInfo.ENQUEUE_TIME, curTimeMillisObj);
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.EnqueueTime, curTimeMillisObj);
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.EntryTime, currentTimestamp);
      }
      if (actions.contains(WorkUpdateAction.SetCheckOutTime))
      {
        if (currentTimestamp == null)
        {
          currentTimestamp = getCurrentTimeAsTimestamp();
          long curTimeMillis = currentTimestamp.getTime();
          curTimeMillisObj = curTimeMillis;
        }
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.CheckoutTime, currentTimestamp);
        // Null clears checkin_time, as CHECKOUT_WORK_UNIT does for a fresh checkout.
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.CheckinTime, null);
      }
      if (actions.contains(WorkUpdateAction.ClearUpdatePayload))
      {
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.UpdatePayload, null);
      }
      if (actions.contains(WorkUpdateAction.ClearThrottleInfo))
      {
        addUpdateItem(sbStmt, bindList, count++, WU, RtsWorkField.ThrottleType, null);
      }
      // If neither fields nor actions add an item the SET list is empty, so callers must request
      // at least one change.
      sbStmt.append(UPDATE_WORK_WHERE);

      bindList.addString(workId);
      bindList.addString(instanceId);
    }
    catch (SchedulerException e)
    {
      throw new EssCoreException(e);
    }
    return sqlInfo;
  }
  
  /**
   * Generic method to set the fields that are common to all work units.
   * @param bindList
   * @param workUnit
   * @param workStage
   * @param workId
   * @throws EssCoreException
   */
  private void setCommonFields(SqlBindList bindList, WorkUnit workUnit, 
                               WorkUnit.WorkStage workStage,
                               String workId)
          throws EssCoreException
  {
    // Binds the 20 INSERT_FIELDS_BASE columns in their declared order, which every insert method
    // relies on; a new base column must be added both to that list and to this sequence at the
    // same position.
    Long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID);
   
    // Units without an ESS_PRIORITY are stored with 8.
    Integer essPriority = (Integer)workUnit.get(WorkUnit.WorkInfo.ESS_PRIORITY);
    if (null == essPriority)
    {
      essPriority = 8;
    }

    // Writes the id and, below, the enqueue time back so the caller's unit matches the inserted
    // row.
    workUnit.set(WorkUnit.WorkInfo.WORK_ID, workId);
    
    Timestamp currentTimestamp = getCurrentTimeAsTimestamp();
    long curTimeMillis = currentTimestamp.getTime();
    Long curTimeMillisObj = curTimeMillis;
    workUnit.set(WorkUnit.WorkInfo.ENQUEUE_TIME, curTimeMillisObj);

    addBindParameter(bindList, RtsWorkField.WorkId, workId);
    // A missing request id is stored as 0, which toLongRequestId turns back into null when the row
    // is read.
    addBindParameter(bindList, RtsWorkField.RequestId, fromLongRequestId(requestId));
    // New rows always start free, which is what makes them visible to getWork.
    addBindParameter(bindList, RtsWorkField.CurrentInstance, null);
    addBindParameter(bindList, RtsWorkField.ProcessGroup, 
            workUnit.get(WorkUnit.WorkInfo.PROCESS_GROUP));
    addBindParameter(bindList, RtsWorkField.IsolationGroup, 
            workUnit.get(WorkUnit.WorkInfo.ISOLATION_GROUP));
    addBindParameter(bindList, RtsWorkField.WorkType, 
            workUnit.get(WorkUnit.WorkInfo.WORK_TYPE));
    // Comes from the parameter, not from the unit's WORK_STAGE.
    addBindParameter(bindList, RtsWorkField.WorkStage, workStage);
    addBindParameter(bindList, RtsWorkField.Priority, 
            workUnit.get(WorkUnit.WorkInfo.PRIORITY));
    addBindParameter(bindList, RtsWorkField.EssPriority, essPriority);
    addBindParameter(bindList, RtsWorkField.EnqueueTime, curTimeMillisObj);
    // Enqueue time (millis) and entry time (Timestamp) share one clock reading.
    addBindParameter(bindList, RtsWorkField.EntryTime, currentTimestamp);
    // The target_server column is filled from the unit's TARGET_INSTANCE, and retrieveWork maps it
    // back to TARGET_INSTANCE.
    addBindParameter(bindList, RtsWorkField.TargetServer,
            workUnit.get(WorkUnit.WorkInfo.TARGET_INSTANCE));

    // A STATUS on the unit overrides the default ENABLED; e.g. a unit inserted with DISABLED is
    // stored but never picked up until something, such as undeferWork, enables it.
    Object status = WorkStatus.ENABLED;
    if (workUnit.get(WorkUnit.WorkInfo.STATUS) != null)
    {
      status = workUnit.get(WorkUnit.WorkInfo.STATUS);
    }
    addBindParameter(bindList, RtsWorkField.Status, status);

    addBindParameter(bindList, RtsWorkField.Application,
            workUnit.get(WorkUnit.WorkInfo.APPLICATION));

    addBindParameter(bindList, RtsWorkField.RequestedProcessor,
            workUnit.get(WorkUnit.WorkInfo.REQUESTED_PROCESSOR));

    addBindParameter(bindList, RtsWorkField.ResultValue,
                     workUnit.get(WorkUnit.WorkInfo.RESULT_VALUE));
    addBindParameter(bindList, RtsWorkField.ResultMessage,
            workUnit.get(WorkUnit.WorkInfo.RESULT_MESSAGE));

    addBindParameter(bindList, RtsWorkField.ExecutionAttempt,
            workUnit.get(WorkUnit.WorkInfo.EXECUTION_ATTEMPT));      

    addBindParameter(bindList, RtsWorkField.StoreVersion,
            workUnit.get(WorkUnit.WorkInfo.STORE_VERSION));

    addBindParameter(bindList, RtsWorkField.MinVersion,
            workUnit.get(WorkUnit.WorkInfo.MIN_VERSION));
  }

  /**
   * Sets values in INSERT_FIELDS_SPEC fields of the insert indicated.
   * @param bindList
   * @param workUnit
   * @throws EssCoreException
   */
  private void setSpecFields(SqlBindList bindList, WAWorkerEvent workUnit)
      throws EssCoreException
  {
      // Reads the six specialization values by key and binds them in INSERT_FIELDS_SPEC order; an
      // absent key binds null.
      @SuppressWarnings("unchecked")
      Map <String, Object> spec = workUnit.getSpecialization();
      String specProduct = (String) spec.get(InternalConstants.SPECKEY_PRODUCT);
      String specReqCategory = (String) spec.get(InternalConstants.SPECKEY_REQUEST_CATEGORY);
      String specUser = (String) spec.get(InternalConstants.SPECKEY_USER_NAME);
      String specDefinition = (String) spec.get(InternalConstants.SPECKEY_DEFINITION);
      String specEnterpriseIdStr = (String) spec.get(InternalConstants.SPECKEY_ENTERPRISE_ID);
      // The enterprise id arrives as a String; a value that is not a valid long is stored as null
      // instead of failing the insert.
      Long specEnterpriseId = toLongEnterpriseId(specEnterpriseIdStr);
      String specLogicalCluster = (String) spec.get(InternalConstants.SPECKEY_LOGICAL_CLUSTER);

      addBindParameter(bindList, RtsWorkField.Product, specProduct);
      addBindParameter(bindList, RtsWorkField.UserName, specUser);
      addBindParameter(bindList, RtsWorkField.RequestCategory, specReqCategory);
      addBindParameter(bindList, RtsWorkField.JobDefinition, specDefinition);
      addBindParameter(bindList, RtsWorkField.EnterpriseId, specEnterpriseId);
      addBindParameter(bindList, RtsWorkField.LogicalCluster, specLogicalCluster);
  }

  /**
   * Update work unit stages.
   * 
   * @param rsh
   * @param workId
   * @param workStage
   * @throws EssCoreException 
   */
  public void updateWorkStage(RuntimeServiceHandle rsh, final String workId, 
                      WorkUnit.WorkStage workStage) 
              throws EssCoreException
  {
    // Sets the stage of one unit by id, with neither a holder check nor a row-count check; a null
    // stage clears the column.
    final String methodName = "updateWorkStage";    
    
    // Binds the stage's toString directly rather than going through WorkStage_Mapper.
    String workStageStr = (workStage == null) ? null : workStage.toString();

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_WORK_STAGE);
    SqlBindList bindList = sqlInfo.getSqlBindList();
        
    bindList.addString(workStageStr);
    bindList.addString(workId);
    
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuWorkStageUpdateErr(workId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  }

  /**
   * Remove a work unit from the RTS. The remove operation will fail
   * (with EssNotCheckedOutException) if the work is not checked out to
   * the given instance.
   * 
   * @param rsh
   * @param workUnit
   * @param instanceId
   * @throws EssCoreException 
   */
  public void removeWorkUnit(RuntimeServiceHandle rsh, WorkUnit workUnit,
                             String instanceId)
          throws EssCoreException
  {
    // Delegates to the id-based variant, which enforces ownership.
    final String workId = workUnit.getWorkId();
    final long requestId = workUnit.getRequestId();

    // Trace messages done in removeWorkUnit.
    removeWorkUnit(rsh, workId, requestId, instanceId);
  }

  /**
   * Remove all work units for a given request with specified
   * workType.
   *
   * @param rsh
   * @param requestId
   * @param workTypes Set of WorkTypes to be removed. If set is
   * null, then all work units for the request are removed.
   * @throws EssCoreException 
   */
  public void removeWorkUnits(RuntimeServiceHandle rsh, final long requestId,
                              final EnumSet<WorkUnit.WorkType> workTypes) 
          throws EssCoreException
  {
    // Deletes units of a request without any holder check. The number deleted is not checked, so
    // finding no matching row is not an error.
    final String methodName = "removeWorkUnits";

    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), workTypes);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbSql = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    // The request id bind comes first because its marker precedes the optional IN list, whose
    // values are inlined rather than bound.
    sbSql.append(DELETE_WORK_UNITS);
    bindList.addLong(requestId);

    // null removes every work type; otherwise an IN list of the set's types is appended.
    if (workTypes != null)
    {
      sbSql.append(" AND ");
      sbSql.append(WORK_TYPE);
      append_IN_WorkTypes(sbSql, workTypes);
    }
    
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuWorkDeleteErr(requestId);
      }
    };

    // Remove the matching work units for this request.
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Remove a work unit from the RTS. The remove operation will fail
   * (with EssNotCheckedOutException) if the work is not checked out to
   * the given instance.
   *
   * @param rsh
   * @param workId Work unit identifier.
   * @param requestId
   * @param instanceId
   * @throws EssNotCheckedOutException if specified instance does not
   * own the work unit.
   * @throws EssCoreException
   */
  public void removeWorkUnit(RuntimeServiceHandle rsh, final String workId,
                             final Long requestId, final String instanceId) 
          throws EssNotCheckedOutException, EssCoreException
  {
    // Deletes one unit only if current_instance equals instanceId; requestId only affects tracing
    // and messages and may be null.
    final String methodName = "removeWorkUnit";
   
    boolean logEnterExit = isTraceable(Level.FINER);
    
    if (logEnterExit)
    {
      if (requestId == null)
        tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);
      else
        tracer().entering(TRC_CLASS_NAME, methodName,
                          workId, Utils.reqIdStr(requestId), instanceId);
    }

    // Rejects a null id before any SQL runs.
    if (workId == null)
    {
      throw new NullPointerException("workId");
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_WORK_UNIT_FOR_INSTANCE);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        /* Enforce instanceId check */
        if (updateCount != 1)
        {
          // A row count other than one, such as zero when the unit is held elsewhere, raises
          // EssNotCheckedOutException.
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId,
                                                             instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        String exm = null;
        if (requestId == null)
        {
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkDeleteErr2(workId);
        }
        else
        {
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkDeleteErr1(workId, requestId);
        }
        return exm;
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Check in a work unit. 
   * 
   * @param rsh
   * @param workUnit
   * @param instanceId
   * @throws EssNotCheckedOutException
   * @throws EssCoreException 
   */
  public void checkInWork(RuntimeServiceHandle rsh, WorkUnit workUnit,
                          String instanceId)
          throws EssNotCheckedOutException, EssCoreException 
  {
    // Reads id and request id from the unit; the request id may be null and only changes the trace
    // and message.
    String workId = (String)workUnit.get(WorkUnit.WorkInfo.WORK_ID);
    Long requestId = (Long)workUnit.get(WorkUnit.WorkInfo.REQUEST_ID); 
    // Trace messages done in checkInWork.
    checkInWork(rsh, workId, requestId, instanceId);
  }

  /**
   * Check in a work unit. This clears the instance the work
   * is checked out to, and sets the check in time. It also
   * sets the previous instance id.
   * 
   * @param rsh
   * @param workId
   * @param requestId
   * @param instanceId
   * @throws EssNotCheckedOutException if the indicated work is not checked
   * out to given instance identifier.
   * @throws EssCoreException 
   */
  public void checkInWork(RuntimeServiceHandle rsh,
                          final String workId, final Long requestId,
                          final String instanceId)
          throws EssNotCheckedOutException, EssCoreException
  {
    // Releases one held unit: previous_instance gets the holder, current_instance is nulled,
    // defer_count is reset and checkin_time is set. A row count other than one raises
    // EssNotCheckedOutException.
    final String methodName = "checkInWork";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
      if (requestId == null)
        tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);
      else
        tracer().entering(TRC_CLASS_NAME, methodName, requestId, workId, instanceId);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(CHECKIN_WORK_UNIT);
    SqlBindList bindList = sqlInfo.getSqlBindList();
        
    // Bind order follows the statement: check-in time, workId, instanceId.
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    bindList.addString(workId);
    bindList.addString(instanceId);
        
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        if (updateCount != 1)
        {
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        String exm = null;
        // A null request id selects the message variant that names only the work id.
        if (requestId == null)
        {
          RtsWorkUnitManager.this.traceSQLException(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME,
                                                    methodName, sqle);
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr2(sqle, workId);
        }
        else
        {
          RtsWorkUnitManager.this.traceSQLException(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME,
                                                    methodName, sqle, requestId.longValue());
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr(sqle, workId, requestId);
        }
        return exm;
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }

  /**
   * Check in a work unit and record the throttle type that applies to it.
   * 
   * @param rsh
   * @param workId
   * @param requestId
   * @param throttleType
   * @param instanceId
   * @throws EssNotCheckedOutException if the indicated work is not checked
   * out to given instance identifier.
   * @throws EssCoreException 
   */
  public void checkInWorkThrottle(RuntimeServiceHandle rsh, final String workId,
                                  final long requestId, final WorkUnit.ThrottleType throttleType,
                                  final String instanceId)
          throws EssNotCheckedOutException, EssCoreException
  {
    // Like checkInWork, but also stores throttleType.value(); the unit must be held by instanceId.
    final String methodName = "checkInWorkThrottle";
    boolean logEnterExit = isTraceable(Level.FINEST);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Long.valueOf(requestId),
                        workId, throttleType, instanceId);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(CHECKIN_WORK_UNIT_THROTTLE);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    // throttleType must not be null, since its value() is read here.
    bindList.addInteger(throttleType.value());
    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        if (updateCount != 1)
        {
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr(sqle, workId, requestId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }
  
  /**
   * Check-in work to prequiesce skip status. Clears the current_instance field and 
   * updates the status field.
   * 
   * @param rsh the connection to the runtime service.
   * @param workId the work identifier. 
   * @param requestId the request identifier, only used for logging.
   * @param instanceId the instance identifier.
   * @throws EssNotCheckedOutException
   * @throws EssCoreException
   */
  public void checkInWorkPreQuiesce(RuntimeServiceHandle rsh, final String workId,
                                    final long requestId, 
                                    final String instanceId)
          throws EssNotCheckedOutException, EssCoreException
  {
    // Checks in a held unit with PreQuiesceSkip status, which pickup queries built with the
    // PreQuiesce hint exclude.
    final String    methodName = "checkInWorkPreQuiesce";
    boolean         logEnterExit = tracer().isLoggable(Level.FINEST);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Long.valueOf(requestId), workId, instanceId);
    }
    
    // Bind data.
    final String stmtStr = CHECKIN_WORK_UNIT_PREQUIESCE;
    // Builds the statement from the constant text and a standalone bind list instead of a
    // SqlStmtInfo; binds are check-in time, workId, instanceId.
    SqlBindList bindList = new SqlBindList();
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    RtsSqlStmtHelper<Void> stmtHelper =
            new RtsSqlStmtHelperECE<Void>(stmtStr, bindList, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount) throws EssCoreException
      {
        if (updateCount != 1)
        {
          // Work not checked out to instance.
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr(sqle, workId, requestId);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Check in and defer scheduling of a work unit. Its next available time
   * for processing must be set to a future time. This is done by making the
   * deferTime some time in the future based on how many times we defer this
   * work. If the work may be disabled, then the method will not schedule
   * the work beyond a maximum number of times.
   * 
   * 
   * @param rsh
   * @param workId
   * @param requestId
   * @param instanceId
   * @throws EssNotCheckedOutException if the indicated work is not checked
   * out to given instance identifier.
   * @throws EssCoreException 
   */
  public void checkInWorkDefer(RuntimeServiceHandle rsh, final String workId,
                               final Long requestId, final String instanceId,
                               Integer delaySecs,
                               boolean canDisableWork)
          throws EssNotCheckedOutException, EssCoreException
  {
    // Reads the unit's status and defer count, works out the next defer time and count, then
    // checks the unit in with them through checkInWorkDelay.
    final String methodName = "checkInWorkDefer";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId);
    }

    // Reads status and defer count by id alone; ownership is only tested later by the check-in
    // UPDATE.
    WorkElement element = fetchWorkElement(rsh, workId);
    // A unit that no longer exists is only traced, and nothing is checked in.
    if (null == element)
    {
      if (isTraceable(Level.FINE))
      {
        if (requestId == null)
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Nothing updated for work unit {0} ", workId);
        }
        else
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Nothing updated for work unit {0} for request {1}",
                        workId, Utils.reqIdStr(requestId));
        }
      }
    }
    else
    {
      WorkStatus workStatus = null;
      Timestamp deferTime = null;
      int deferCount = element.m_deferCount;

      // Disabling needs both the caller's permission and a stored count of at least
      // MAX_DEFER_COUNT. E.g. count 100 with canDisableWork gives DISABLED, no defer time and
      // count 101; the same count without permission is deferred by an hour, as every count of 15
      // or more is.
      if (canDisableWork && deferCount >= MAX_DEFER_COUNT)
      {
        // If the defer count is threshold or over then we don't wait any longer. Disable work to
        // avoid keep checking it out again.
        workStatus = WorkStatus.DISABLED;
        deferTime = null;
        deferCount++;
      }
      else
      {
        // The stored status is kept, so a PreQuiesceSkip unit stays PreQuiesceSkip after deferral.
        workStatus = element.m_status;
        // An explicit delay replaces the escalating schedule; e.g. delaySecs 30 defers by 30
        // seconds whatever the count. The first deferral without one (stored count 0) waits 15
        // seconds and stores count 1.
        if (delaySecs == null)
        {
          deferTime = getDeferTime(deferCount);
        }
        else
        {
          deferTime = getDeferTimeFromSecs(delaySecs);
        }
        // The count grows by one in both branches, and the new value is what gets stored.
        deferCount++;
      }

      if (isTraceable(Level.FINE))
      {
        String deferTimeStr = (null == deferTime) ? null : deferTime.toString();
        if (requestId == null)
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Delaying work unit. Work {0}. Setting deferCount: {1}, " +
                        "deferTime: [{2}], workStatus: {3}",
                        workId, deferCount, deferTimeStr, workStatus);
        }
        else
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Delaying work unit. Request {0}, work {1}. Setting deferCount: {2}, " +
                        "deferTime: [{3}], workStatus: {4}",
                        Utils.reqIdStr(requestId), workId, deferCount, deferTimeStr, workStatus);
        }
      }

      checkInWorkDelay(rsh, workId, requestId, instanceId,
                       deferTime, deferCount, workStatus);
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }

  /**
   * Update the defer information for a work unit.
   * @param workId
   * @param requestId
   * @param instanceId
   * @param deferTime
   * @param deferCount
   * @param workStatus
   * @throws EssNotCheckedOutException
   * @throws EssCoreException 
   */
  private void checkInWorkDelay(RuntimeServiceHandle rsh, final String workId,
                                final Long requestId, final String instanceId,
                                Timestamp deferTime, int deferCount,
                                WorkStatus workStatus)
          throws EssNotCheckedOutException, EssCoreException
  {
    // Runs CHECKIN_WORK_UNIT_DEFER. Unlike the other check-ins, a row count other than one is only
    // traced at FINE and raises no exception.
    final String methodName = "checkInWorkDelay";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(CHECKIN_WORK_UNIT_DEFER);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    bindList.addInteger(deferCount);
    // In the disable case deferTime is null and is bound as null, leaving the row with no defer
    // limit; the DISABLED status is what keeps it from being picked.
    bindList.addTimestamp(deferTime, sqlReferenceCalendar());
    bindList.addInteger(workStatus.val());
    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws EssCoreException
      {
        if (updateCount != 1)
        {
          if (RtsWorkUnitManager.this.isTraceable(Level.FINE))
          {
            if (requestId == null)
            {
              RtsWorkUnitManager.this.tracer().logp(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME, methodName,
                            "Nothing updated for work unit {0}", workId);
            }
            else
            {
              RtsWorkUnitManager.this.tracer().logp(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME, methodName,
                            "Nothing updated for work unit {0} for request {1}",
                            workId, Utils.reqIdStr(requestId));
            }
          }
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        String exm = null;
        if (requestId == null)
        {
          RtsWorkUnitManager.this.traceSQLException(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME,
                                                    methodName, sqle);
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr2(sqle, workId);
        }
        else
        {
          RtsWorkUnitManager.this.traceSQLException(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME,
                                                    methodName, sqle, requestId.longValue());
          exm = RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinErr(sqle, workId, requestId);
        }
        return exm;
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  }
  
  /**
   * Undefer all work units for a particular request.
   * 
   * @param rsh
   * @param requestId
   * @return whether any work units were found and undeferred for the request
   * @throws EssCoreException 
   */
  public boolean undeferWork(RuntimeServiceHandle rsh,
                             final long requestId) 
          throws EssCoreException
  {
    // Clears deferral on every unit of a request and sets them ENABLED, which also re-enables
    // units that checkInWorkDefer disabled; returns true when at least one row changed.
    final String methodName = "undeferWork";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Long.valueOf(requestId));        
    }
    
    boolean workUnitsExist = false;    
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UNDEFER_WORK);
    sqlInfo.getSqlBindList().addLong(requestId);

    RtsSqlStmtHelper<Boolean> stmtHelper = new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
      {
        // Any positive count means success, since a request may have several units.
        boolean workUnitsExist = (updateCount >= 1);
        setResult(workUnitsExist);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUndeferErr(requestId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    workUnitsExist = stmtHelper.getResult();
        
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return workUnitsExist;
  }

  /**
   * Undefer all work units for a Delete Process Group Work.
   *
   * @param rsh
   * @param processGroup
   * @param isolationGroup
   * @return whether any work units were found and undeferred for the process group
   * @throws EssCoreException
   */
  public boolean undeferDeleteProcessGroupWork(RuntimeServiceHandle rsh, final String processGroup,
                                               final String isolationGroup)
          throws EssCoreException
  {
    // Same reset for DELETE_PROCESS_GROUP rows whose stored target group and isolation group
    // match; returns true when at least one row changed.
    final String methodName = "undeferDeleteProcessGroupWork";

    boolean logEnterExit = isTraceable(Level.FINEST);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, processGroup, isolationGroup);
    }

    boolean workUnitsExist = false;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UNDEFER_DEL_PROC_GRP_WORK);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Bind order follows the statement: process group, then isolation group.
    bindList.addString(processGroup);
    bindList.addString(isolationGroup);

    RtsSqlStmtHelper<Boolean> stmtHelper = new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
      {
        boolean workUnitsExist = (updateCount >= 1);
        setResult(workUnitsExist);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUndefDelProcGrpErr(processGroup);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    workUnitsExist = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return workUnitsExist;
  }
 
  
  /**
   * Check in all work units currently checked out to the specified
   * instanceId. This will leave the work in a recoverable state. This
   * should only be done after cancel work for the instance has been
   * enqueued (which may result in some work units being deleted).
   * 
   * @param rsh
   * @param instanceId
   * @throws EssCoreException 
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh, final String instanceId) 
          throws EssCoreException
  {
    // Bulk release of everything held by instanceId with no ownership error; a count of zero is
    // only traced.
    final String methodName = "checkInWorkForInstance";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(CHECKIN_WORK_FOR_INSTANCE);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
      {
        // Zero units is normal when the instance held nothing, so it is only traced.
        if (updateCount == 0 && RtsWorkUnitManager.this.isTraceable(Level.FINE))
        {
          RtsWorkUnitManager.this.tracer().logp(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME, methodName,
                        "No work updated for instance {0}", instanceId);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuWorkCheckinInstErr(instanceId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
                
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
     
  /**
   * Returns the fixed WHERE start, with its one version marker, plus a status filter: during
   * pre-quiesce the status must be ENABLED (0), otherwise ENABLED or PreQuiesceSkip (0 or 2).
   * DISABLED rows never qualify.
   */
  private String buildWorkQueryBaseWhere(Map<WorkUnitManager.FilterHint, Object> filterHints)
  {
    StringBuilder sb = new StringBuilder(50);
    boolean preQuiesce = false;
    if (filterHints != null && 
        filterHints.containsKey(WorkUnitManager.FilterHint.PreQuiesce))
    {
      preQuiesce = true;
    }
    sb.append(WORK_QUERY_BASE_WHERE);
    
    sb.append(" AND ");
    sb.append(STATUS);

    // During pre-quiesce, work checked in with PreQuiesceSkip status is skipped.
    if (preQuiesce)
    {
      sb.append("=").append(WorkStatus.ENABLED.val());
    }
    else
    {
      sb.append(" IN (");
      sb.append(WorkStatus.ENABLED.val());
      sb.append(COMMA);
      sb.append(WorkStatus.PreQuiesceSkip.val());
      sb.append(")");
    }
    
    return sb.toString();
  }    
    
  /**
   * Assembles the candidate query in text order and adds binds in the same order: processing
   * version, the work-type and application binds, the caller fragment's binds, and finally the
   * current time for the defer condition.
   */
  private SqlStmtInfo sqlInfo_GetWork(SqlFragment base, WorkUnit.WorkType[] workTypes,
                                      HashMap<WorkUnitManager.FilterHint, Object> filterHints,
                                      ContainerInfo containerInfo, int maxRows) 
          throws EssCoreException
  {
    SqlStmtInfo      sqlInfo = new SqlStmtInfo();
    StringBuilder    sbStmt  = sqlInfo.getSqlBuffer();
    SqlBindList      bindList = sqlInfo.getSqlBindList();
    boolean          isStarvationWorker = false;
    int              starvationThreshold = 0;
    boolean          preQuiesce = false;
    
    if (filterHints != null)
    {
      if (filterHints.containsKey(WorkUnitManager.FilterHint.StarvationWorker))
      {  
        isStarvationWorker = true;
        // The StarvationWorker hint's value must be an Integer number of minutes; any other type
        // throws ClassCastException here.
        starvationThreshold = ((Integer)filterHints.get(WorkUnitManager.FilterHint.StarvationWorker)).intValue();
      }
      if (filterHints.containsKey(WorkUnitManager.FilterHint.PreQuiesce))
      {  
        preQuiesce = true;
      }
    }
            
    sbStmt.append(WORK_QUERY_BASE_PRE);
    sbStmt.append(buildWorkQueryBaseWhere(filterHints));
    // Matches the min_version ? in WORK_QUERY_BASE_WHERE, the first marker in the text.
    bindList.addInteger(rtsHelper().getProcessingVersion());
        
    // Filter by work type and app
    addWorkTypesToFilter(sbStmt, bindList, workTypes, filterHints, containerInfo);
        
    // A fragment is only used when it holds a string; its own binds are appended right after the
    // earlier ones to keep marker positions aligned.
    if (base != null)
    {
      // Refine query based on client's criteria
      if (base.isString())
      {
        sbStmt.append(" AND ");
        sbStmt.append("(");
        sbStmt.append(base.getString());
        sbStmt.append(")");
        bindList.add(base.getBindList());
      }
    }
        
    // Limit starvation query to only pick up work enqueued more than 'threshold' minutes ago
    if (isStarvationWorker && starvationThreshold > 0)
    {
      // The cutoff is now minus threshold minutes; e.g. threshold 30 at 12:00 keeps only rows
      // enqueued before 11:30. The millis value is inlined into the text, so it adds no bind.
      Calendar starveTime = getCurrentTimeAsCalendar();
      starveTime.add(Calendar.MINUTE, -1 * starvationThreshold);
      long starveTimeMillis = starveTime.getTimeInMillis();
            
      sbStmt.append(" AND (");
      sbStmt.append(ENQUEUE_TIME);
      sbStmt.append(" < ");
      sbStmt.append(starveTimeMillis);
      sbStmt.append(")");
    }
        
    // Appended last before ORDER BY, which is why its timestamp is the last bind.
    sbStmt.append(" AND ").append(CONDITION_DEFER_TIME);
    sbStmt.append(WORK_QUERY_ORDER);
        
    Timestamp currentTime = getCurrentTimeAsTimestamp();
    bindList.addTimestamp(currentTime, sqlReferenceCalendar());
        
    // With maxRows of 0 or less the query is left unlimited; getWork passes MAX_ROWS_RETURNED.
    if (maxRows > 0)
    {
      rtsUtil().modifySqlStmtForMaxRows(sqlInfo, maxRows);
    }
        
    return sqlInfo;
  }
    
  /**
   * Get and checkout a work unit from the RTS, for any work type.
   *
   * @param rsh
   * @param base
   * @param filterHints
   * @return
   * @throws EssCoreException 
   */
  public WorkUnit getWork(final RuntimeServiceHandle rsh, SqlFragment base, 
                          HashMap<WorkUnitManager.FilterHint, Object> filterHints)
          throws EssCoreException
  {
    // Passing null work types drops the work-type restriction; only the deployed-and-active
    // application filter applies.
    return getWork(rsh, base, null, filterHints);
  }
  
  /**
   * Get and checkout a work unit from the RTS. If a base where clause is
   * supplied, it further restricts the work units considered.
   * 
   * @param workTypes Set of work types that this worker is capable
   * of performing. If null is passed all work types are returned.
   * @param base Where clause provided by the caller to restrict work.
   * @param filterHints Hints to affect the behavior of query.
   * @return
   * @throws EssCoreException 
   */
  public WorkUnit getWork(final RuntimeServiceHandle rsh,
                          SqlFragment base, 
                          final WorkUnit.WorkType[] workTypes, 
                          final HashMap<WorkUnitManager.FilterHint, Object> filterHints) 
          throws EssCoreException
  {
    // Runs the candidate query and, while iterating its rows, tries to check out each one in turn,
    // returning the first unit retrieveWork could lock and build, or null when none could be
    // taken.
    final String methodName = "getWork";
    
    WorkUnit work = null;
    
    boolean logEnterExit = isTraceable(Level.FINEST);
        
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }
 
    // Filters are taken from this manager's container: instance id, isolation group and process
    // group.
    SqlStmtInfo sqlInfo = sqlInfo_GetWork(base, workTypes, filterHints, 
                                          getContainerInfo(),
                                          MAX_ROWS_RETURNED);

    RtsSqlStmtHelper<WorkUnit> stmtHelper = new RtsSqlStmtHelperECE<WorkUnit>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        WorkUnit work = null;
        // checkOutWork runs its own statements on the same handle while this result set is still
        // open.
        while (rset.next())
        {
          String workId = rset.getString(1);
          // Always null here, because the candidate query requires current_instance IS NULL, so
          // retrieveWork takes its branch for free units.
          String currentProcessor = rset.getString(2);
            
          // Mark work as checked out and checkout WORK_UNIT at the same time!
          work = RtsWorkUnitManager.this.checkOutWork(rsh, workId, currentProcessor);
          // A null result means the row was locked by another worker, taken meanwhile, or of a
          // type retrieveWork does not build, so the loop moves on to the next candidate.
          if (work != null)
          {
            break; // Successfully retrieved work unit!
          }
        }

        // Null when no candidate could be checked out, including when the query returned no rows.
        setResult(work);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuGetAvailableWork();
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    work = stmtHelper.getResult();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("work = ").append(work);
            
      if (work != null)
      {
        sbtr.append(", workId = ").append(work.getWorkId());
        sbtr.append(", requestId = ").append(Utils.reqIdStr(work.getRequestId()));
        sbtr.append(", workStage = ").append(work.getWorkStage());
      }
            
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
        
    return work;
  }
    
  /**
   * Checkout the specified work unit. After a successful checkout, no other
   * scheduler instance may get this work unit.
   * 
   * @param workId Unique work identifier for a work unit.
   * @param currentProcessor Current processor for the work unit.
   * @return Work unit if checked out, null if work unit is not available for
   * checkout.
   * @throws EssCoreException 
   */
  public WorkUnit checkOutWork(RuntimeServiceHandle rsh, String workId, String currentProcessor) 
          throws EssCoreException
  {
    // Locks and loads the unit, then marks it as held by this instance; both steps run on the same
    // handle, and null means the unit was not available.
    final String methodName = "checkOutWork";
    boolean logEnterExit = isTraceable(Level.FINER);
    
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }

    WorkUnit work = retrieveWork(rsh, workId, currentProcessor);
    if (work != null)
    {
        Long requestId = (Long) work.get(WorkUnit.WorkInfo.REQUEST_ID);
        // Only reached when retrieveWork returned a unit, so its FOR UPDATE lock has already been
        // taken.
        markWorkCheckedOut(rsh, workId, requestId);
    }
    
    if (logEnterExit)
    {
        tracer().exiting(TRC_CLASS_NAME, methodName, workId);        
    }

    return work;
  }
    
  /**
   * Mark the specified work as checked out to the current processor.
   * 
   * @param workId Work unit identifier.
   * @param requestId Request identifier associated with work unit.
   * @throws EssCoreException 
   */
  private void markWorkCheckedOut(RuntimeServiceHandle rsh,
                                  final String workId, 
                                  final Long requestId) 
          throws EssCoreException
  {
    // Claims the unit for getInstanceId() and stamps the checkout time. The statement matches on
    // workid alone and runs after retrieveWork has locked the row.
    final String methodName = "markWorkCheckedOut";
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(CHECKOUT_WORK_UNIT);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Bind order follows CHECKOUT_WORK_UNIT: holder, checkout time, workId.
    bindList.addString(getInstanceId());
    bindList.addTimestamp(getCurrentTimeAsTimestamp(), sqlReferenceCalendar());
    bindList.addString(workId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssCoreException
      {
        // A count other than one is only traced; checkOutWork still returns the unit already
        // built.
        if (updateCount != 1)
        {
          // Work is already checked out.
          if (RtsWorkUnitManager.this.isTraceable(Level.FINE))
          {
            RtsWorkUnitManager.this.tracer().logp(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME, methodName,
                          "Nothing updated for work unit {0} of request {1}",
                          workId, Utils.reqIdStr(requestId));
          }
        }
        else if (RtsWorkUnitManager.this.isTraceable(Level.FINE))
        {
          RtsWorkUnitManager.this.tracer().logp(Level.FINE, RtsWorkUnitManager.TRC_CLASS_NAME, methodName,
                        "Work unit {0} of request {1} checked out to {2}",
                        workId, Utils.reqIdStr(requestId), RtsWorkUnitManager.this.getInstanceId());
        }
      }
      /**
       * Mark the transaction for rollback before handling the exception.
       */
      @Override
      protected void onSQLException(SQLException sqle) throws Exception
      {
        RtsWorkUnitManager.this.setRollbackOnly(rsh);
        
        super.onSQLException(sqle);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr(workId, requestId);
      }

    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    if (logEnterExit)
    {
        tracer().exiting(TRC_CLASS_NAME, methodName);        
    }
  }
    
  /**
   * Fetch a work unit from the RTS. The returned work unit is either checked out
   * to the current instance, or the work unit is in a state where it may be checked
   * out to the current instance.
   * 
   * @param rsh Connection to the RTS.
   * @param workId Unique work identifier.
   * @param currentProcessor Scheduler instance that is currently assigned to 
   * the work unit being retrieved (null indicates that work is not checked
   * out).
   * @return WorkUnit (or subtype) identified by workId.
   * @throws EssCoreException 
   */
  private WorkUnit retrieveWork(RuntimeServiceHandle rsh, 
                                final String workId, 
                                String currentProcessor) 
          throws EssCoreException
  {
    // Locks the row with FOR UPDATE NOWAIT, requiring it to be free (currentProcessor null) or
    // held by currentProcessor, and builds the matching WorkUnit subtype from its columns. Null
    // means no row matched, the row was busy, or the type is not one built here.
    final String methodName = "retrieveWork";
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }
    
    WorkUnit work = null;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbSql = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    if (currentProcessor == null)
    {
      sbSql.append(SELECT_WORK);
      bindList.addString(workId);
      sbSql.append(" AND ");
      sbSql.append(FS_CURRENT_INSTANCE_IS_NULL);
      // NOWAIT makes a row locked by another worker fail at once instead of blocking;
      // onSQLException below turns that failure into a null result.
      rtsUtil().appendForUpdateClause(sbSql, SqlUtil.SqlLockAction.NoWait);
    }
    else
    {
      sbSql.append(SELECT_WORK);
      bindList.addString(workId);
      sbSql.append(" AND ");
      sbSql.append(FS_CURRENT_INSTANCE_EQ);
      bindList.addString(currentProcessor);
      rtsUtil().appendForUpdateClause(sbSql, SqlUtil.SqlLockAction.NoWait);
    }
    if (isTraceable(Level.FINEST))
    {
      tracer().log(Level.FINEST, "Attempting to retrieve work {0}, currentProcessor = {1}", workId, currentProcessor);
    }
    RtsSqlStmtHelper<WorkUnit> stmtHelper = 
            new RtsSqlStmtHelperECE<WorkUnit>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        WorkUnit work = null;
        if (rset.next())
        {
          WorkResultSet rsetHelper = 
                  new WorkResultSet(rset, RtsWorkUnitManager.this.getSqlReferenceCalendar());

          Long reqid = (Long) rsetHelper.getEssValue(RtsWorkField.RequestId);
          // A stored request id of 0 or less becomes null.
          final Long requestId = RtsWorkUnitManager.this.toLongRequestId(reqid);
          final WorkUnit.WorkType workType = 
                  (WorkUnit.WorkType) rsetHelper.getEssValue(RtsWorkField.WorkType);
          final WorkUnit.WorkStage workStage = 
                  (WorkUnit.WorkStage) rsetHelper.getEssValue(RtsWorkField.WorkStage);

          String  isolationGroup =
                  (String) rsetHelper.getEssValue(RtsWorkField.IsolationGroup);
          String  processGroup =
                  (String) rsetHelper.getEssValue(RtsWorkField.ProcessGroup);
          Integer storeVersion =
                  (Integer) rsetHelper.getEssValue(RtsWorkField.StoreVersion);
          Integer minVersion =
                  (Integer) rsetHelper.getEssValue(RtsWorkField.MinVersion);
          Integer priority = 
                  (Integer) rsetHelper.getEssValue(RtsWorkField.Priority);     
          Integer essPriority = (Integer) rsetHelper.getEssValue(RtsWorkField.EssPriority);
          AsyncStatus resultValue = 
                  (AsyncStatus) rsetHelper.getEssValue(RtsWorkField.ResultValue);
          String resultMessage = 
                  (String) rsetHelper.getEssValue(RtsWorkField.ResultMessage);
          Integer deferCount = 
                  (Integer) rsetHelper.getEssValue(RtsWorkField.DeferCount);
          String previousInstance = 
                  (String) rsetHelper.getEssValue(RtsWorkField.PreviousInstance);
          Integer executionAttempt = (Integer) rsetHelper.getEssValue(RtsWorkField.ExecutionAttempt);        

          if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
          {
            RtsWorkUnitManager.this.tracer().log(Level.FINER, "Retrieved work {0}, creating WorkUnit for request {1}, workType {2}", workId, Utils.reqIdStr(requestId), workType);
          }
            
          String application = (String)  rsetHelper.getEssValue(RtsWorkField.Application);          
          String product = (String)  rsetHelper.getEssValue(RtsWorkField.Product);
          String username = (String)  rsetHelper.getEssValue(RtsWorkField.UserName);
          String requestCategory = (String)  rsetHelper.getEssValue(RtsWorkField.RequestCategory);
          String definition = (String)  rsetHelper.getEssValue(RtsWorkField.JobDefinition);
          Long enterpriseId = (Long)  rsetHelper.getEssValue(RtsWorkField.EnterpriseId);
          String requestedProcessor = (String)  rsetHelper.getEssValue(RtsWorkField.RequestedProcessor);
          String targetInstance = (String)  rsetHelper.getEssValue(RtsWorkField.TargetServer);
          String logicalCluster = (String)  rsetHelper.getEssValue(RtsWorkField.LogicalCluster);               
            
          Map <WorkUnit.WorkInfo, Object> workInfo = new HashMap<WorkUnit.WorkInfo, Object> ();

          workInfo.put(WorkUnit.WorkInfo.WORK_ID, workId);
          workInfo.put(WorkUnit.WorkInfo.REQUEST_ID, requestId);
          workInfo.put(WorkUnit.WorkInfo.PRIORITY, priority);
          workInfo.put(WorkUnit.WorkInfo.ESS_PRIORITY, essPriority);
          workInfo.put(WorkUnit.WorkInfo.ISOLATION_GROUP, isolationGroup);
          workInfo.put(WorkUnit.WorkInfo.PROCESS_GROUP, processGroup);
          workInfo.put(WorkUnit.WorkInfo.APPLICATION, application);
          workInfo.put(WorkUnit.WorkInfo.TARGET_INSTANCE, targetInstance);
          workInfo.put(WorkUnit.WorkInfo.REQUESTED_PROCESSOR, requestedProcessor);
          workInfo.put(WorkUnit.WorkInfo.WORK_TYPE, workType);
          workInfo.put(WorkUnit.WorkInfo.WORK_STAGE, workStage);
          workInfo.put(WorkUnit.WorkInfo.PREVIOUS_INSTANCE, previousInstance);
          workInfo.put(WorkUnit.WorkInfo.EXECUTION_ATTEMPT, executionAttempt);
          workInfo.put(WorkUnit.WorkInfo.STORE_VERSION, storeVersion);
          workInfo.put(WorkUnit.WorkInfo.MIN_VERSION, minVersion);
            
          // A null defer count is reported as 0.
          int deferCountInt = 0; // default value
          if (deferCount != null)
            deferCountInt = deferCount;
          workInfo.put(WorkUnit.WorkInfo.DEFER_COUNT, deferCountInt);
            
          // RESULT_VALUE is left out of the map when the column is null.
          if (resultValue != null)
          {            
            workInfo.put(WorkUnit.WorkInfo.RESULT_VALUE, resultValue);
          }
          workInfo.put(WorkUnit.WorkInfo.RESULT_MESSAGE, resultMessage);
                   
          Map <String, Object> specialization = null;
          // Only these three types get a specialization map; the other types are built from
          // workInfo alone.
          if (workType == WorkUnit.WorkType.EXECUTE ||
              workType == WorkUnit.WorkType.FINALIZE ||
              workType == WorkUnit.WorkType.UPDATE)
          {
            // Managing executing work units!
            specialization = new HashMap<String, Object> (9); 
            specialization.put(InternalConstants.SPECKEY_APPLICATION, 
                               application);
            specialization.put(InternalConstants.SPECKEY_PRODUCT, 
                               product);
            specialization.put(InternalConstants.SPECKEY_USER_NAME, 
                               username);
            specialization.put(InternalConstants.SPECKEY_REQUEST_CATEGORY, 
                               requestCategory);
            specialization.put(InternalConstants.SPECKEY_DEFINITION, 
                               definition);
            // Converted back to the String form that setSpecFields parsed on insert.
            specialization.put(InternalConstants.SPECKEY_ENTERPRISE_ID, 
                               RtsWorkUnitManager.this.toStringEnterpriseId(enterpriseId));
            specialization.put(InternalConstants.SPECKEY_LOGICAL_CLUSTER,
                               logicalCluster);
          }
           
          if (workType == WorkUnit.WorkType.EXECUTE
              || workType == WorkUnit.WorkType.FINALIZE)
          {
            // Result details are read only for EXECUTE and FINALIZE rows and added to the map when
            // present.
            String resultDetails = 
                  (String) rsetHelper.getEssValue(RtsWorkField.ResultDetails);
            
            if (resultDetails != null)
            {
              workInfo.put(WorkUnit.WorkInfo.RESULT_DETAILS, resultDetails);
            }
            else if (resultDetails != null && RtsWorkUnitManager.this.isTraceable(Level.FINEST))
            {
              RtsWorkUnitManager.this.tracer().log(Level.FINEST, "ResultDetails not of type Throwable but of type {0}", resultDetails.getClass().getName());
            }
            
            // The specialization is passed as populated above...
            work = new ExecutionEvent(specialization, workInfo);
            // FINALIZE rows are also built as ExecutionEvent, so the stored type is set explicitly
            // to keep FINALIZE.
            work.set(WorkUnit.WorkInfo.WORK_TYPE, workType);
          }
          else if (workType == WorkUnit.WorkType.UPDATE)
          {
            String updatePayloadStr = 
                    (String) rsetHelper.getEssValue(RtsWorkField.UpdatePayload);
            // UPDATE rows pass result value, message and payload to UpdateEvent directly,
            // alongside the map.
            work = new UpdateEvent(specialization,
                                        workInfo, resultValue, resultMessage, 
                                        updatePayloadStr);
          }
          else if (workType == WorkUnit.WorkType.POST_EXECUTE)
          {
            work = new PostExecutionEvent( workInfo);
          }
          else if (workType == WorkUnit.WorkType.CANCEL)
          {
            work = new CancelEvent( workInfo);
          } 
          else if (workType == WorkUnit.WorkType.RECOVER_KILL)
          {
            work = new RecoverKillEvent( workInfo);
          } 
          else if (workType == WorkUnit.WorkType.DELETE_PROCESS_GROUP)
          {
            String procGroupToDelete = resultMessage; // see PROC_GROUP_TO_DELETE
            work = new DeleteProcessGroupEvent(workInfo, procGroupToDelete);
          }
          else if (workType == WorkUnit.WorkType.UNBLOCK)
          {
            work = new UnblockEvent(workInfo);
          }
          else if (workType == WorkUnit.WorkType.WAM_NOTIFICATION)
          {
            work = new WAMNotificationEvent(workInfo);
          }
          else if (workType == WorkUnit.WorkType.CCW)
          {
            work = new CcwEvent(workInfo);
          }
          else if (workType == WorkUnit.WorkType.WSM_POLICY_UPDATE)
          {
            work = new WsmPolicyUpdateEvent(workInfo);
          }
          else if (workType == WorkUnit.WorkType.UNKNOWN)
          {
            // The work_units table work type does not match any in the enum.
            work = null;
          }
        }
        setResult(work);
      }

      /**
       * Ignore errors related to concurrent worker instances trying to checkout
       * work at the same time.
       */
      @Override
      protected void onSQLException(SQLException sqle) throws Exception
      {
        // Only a resource-busy error, as rtsUtil classifies it, is swallowed; the result then
        // stays null and getWork tries the next candidate.
        boolean ignoreError = false;

        // Ignore error cases...
        if (rtsUtil().isResourceBusyNoRollback(sqle))
        {
          // ORA-00054: resource busy and acquire with NOWAIT specified
          ignoreError = true;
        }
        // Re-throw errors not being ignored.
        if (!ignoreError)
        {
          // Any other SQL error marks the transaction rollback-only and is rethrown through
          // throwEssCore.
          RtsWorkUnitManager.this.setRollbackOnly(rsh);
          throwEssCore(sqle);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuRetrieveWorkErr(workId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    work = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, work);        
    }

    return work;
  }
  
  /**
   * Get the list of work units for diagnostics. This is the current
   * list of work i.e. not finished or under processing.
   * @param rsh
   * @param unassignedOnly whether to only return work units that are
   * unassigned i.e. waiting to be checked out by this instance.
   * @return list of DiagnosticWorkUnitInfo objects
   * @throws EssCoreException
   */
  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(RuntimeServiceHandle rsh, 
                                                              final boolean unassignedOnly)
  throws EssCoreException
  {
    // Lists this container's units, or only the free ones, as DiagnosticWorkUnitInfo, leaving out
    // any row that could not be converted.
    final String methodName = "getWorkUnitsDiagnostic";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // Add the base query
    sbStmt.append(SELECT_WORK_DIAGNOSTIC);
    // Bind order follows SELECT_WORK_DIAGNOSTIC: isolation group, then process group.
    bindList.addString(getIsolationGroup());
    bindList.addString(getProcessGroup());
    
    if (unassignedOnly == true)
    {
      sbStmt.append(" AND "); 
      sbStmt.append(FS_CURRENT_INSTANCE_IS_NULL);
    }

    RtsSqlStmtHelper<List<DiagnosticWorkUnitInfo>> stmtHelper = 
            new RtsSqlStmtHelperECE<List<DiagnosticWorkUnitInfo>>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        List<DiagnosticWorkUnitInfo> workList = new ArrayList <DiagnosticWorkUnitInfo> ();
        while (rset.next())
        {
          DiagnosticWorkUnitInfo work = RtsWorkUnitManager.this.extractDiagnosticWorkUnitInfo(rset);
          // extractDiagnosticWorkUnitInfo returns null for rows whose info object could not be
          // built.
          if (null != work)
          {
            workList.add(work);
          }
        }
        setResult(workList);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuRetrieveWorkErr("");
      }
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    List<DiagnosticWorkUnitInfo> workList = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);        
    }
          
    return workList;
  }
  
  /**
   * Build a DiagnosticWorkUnitInfo from a work_unit row. If the info object
   * cannot be created, null is returned.
   * @param rset result set containing the work_unit row data
   * @return the built work unit info
   * @throws SQLException
   * @throws EssCoreException
   */
  private DiagnosticWorkUnitInfo extractDiagnosticWorkUnitInfo(ResultSet rset)
          throws SQLException, EssCoreException
  {
          // Request id, enterprise id, defer count and execution attempt become 0 when null; a
          // request id of 0 or less also ends up as 0 through toLongRequestId.
          WorkResultSet rsetHelper = new WorkResultSet(rset, getSqlReferenceCalendar());
          
          final String application = (String)rsetHelper.getEssValue(RtsWorkField.Application);
          final String requestedProcessor = (String)rsetHelper.getEssValue(RtsWorkField.RequestedProcessor);
          final String targetServer = (String)rsetHelper.getEssValue(RtsWorkField.TargetServer);
          String currentInstance = (String)rsetHelper.getEssValue(RtsWorkField.CurrentInstance);
          String previousInstance = (String)rsetHelper.getEssValue(RtsWorkField.PreviousInstance);
          Long reqid = (Long)rsetHelper.getEssValue(RtsWorkField.RequestId);
          Long requestId = toLongRequestId(reqid);
          if (null == requestId)
          {
            requestId = 0L;
          }
          Long enterpriseId = (Long)rsetHelper.getEssValue(RtsWorkField.EnterpriseId);
          if (null == enterpriseId)
          {
            enterpriseId = 0L;
          }
          String workId = (String)rsetHelper.getEssValue(RtsWorkField.WorkId);
          WorkUnit.WorkType workType = (WorkUnit.WorkType)rsetHelper.getEssValue(RtsWorkField.WorkType);
          WorkUnit.WorkStage workStage = (WorkUnit.WorkStage)rsetHelper.getEssValue(RtsWorkField.WorkStage);
          WorkStatus workStatus = (WorkStatus)rsetHelper.getEssValue(RtsWorkField.Status);
          AsyncStatus resultValue = 
                      (AsyncStatus) rsetHelper.getEssValue(RtsWorkField.ResultValue);
          String resultValueStr = (resultValue != null) ? resultValue.toString() : null;
          String resultMessage = (String)rsetHelper.getEssValue(RtsWorkField.ResultMessage);
          Timestamp ts = (Timestamp)rsetHelper.getEssValue(RtsWorkField.EntryTime);
          // Each of the four times is turned into a Calendar by RtsUtil.timestampToCalendar.
          Calendar entryTime = RtsUtil.timestampToCalendar(ts);
          ts = (Timestamp)rsetHelper.getEssValue(RtsWorkField.CheckoutTime);
          Calendar checkoutTime = RtsUtil.timestampToCalendar(ts);
          ts = (Timestamp)rsetHelper.getEssValue(RtsWorkField.CheckinTime);
          Calendar checkinTime = RtsUtil.timestampToCalendar(ts);
          ts = (Timestamp)rsetHelper.getEssValue(RtsWorkField.DeferTime);
          Calendar deferTime = RtsUtil.timestampToCalendar(ts);
          Integer deferCountInt = (Integer)rsetHelper.getEssValue(RtsWorkField.DeferCount);
          int deferCount = 0; // default value
          if (deferCountInt != null)
            deferCount = deferCountInt;
          Integer executionAttempt = (Integer)rsetHelper.getEssValue(RtsWorkField.ExecutionAttempt);
          if (null == executionAttempt)
          {
            executionAttempt = 0;
          }
          Integer priority  = (Integer)rsetHelper.getEssValue(RtsWorkField.Priority);
          String product  = (String)rsetHelper.getEssValue(RtsWorkField.Product);
          String username  = (String)rsetHelper.getEssValue(RtsWorkField.UserName);
          String requestCategory  = (String)rsetHelper.getEssValue(RtsWorkField.RequestCategory);
          String definition  = (String)rsetHelper.getEssValue(RtsWorkField.JobDefinition);
          Integer throttleTypeInt = (Integer)rsetHelper.getEssValue(RtsWorkField.ThrottleType);
          // A null throttle type column is reported as no throttle type.
          WorkUnit.ThrottleType throttleType = (throttleTypeInt != null)
                  ? WorkUnit.ThrottleType.valueOf(throttleTypeInt.intValue()) : null;

          if (isTraceable(Level.FINEST))
          {
            tracer().log(Level.FINEST, "Retrieved work {0}. Creating DiagnosticWorkUnitInfo for request {1}, workType {2}",
                                   workId, Utils.reqIdStr(requestId), workType);
          }

          DiagnosticWorkUnitInfo diagWork = null;

          try
          {
            // Isolation and process group come from this manager rather than the row, since the
            // query is already filtered on them.
            diagWork =
                  new DiagnosticWorkUnitInfo( application,
                                              getIsolationGroup(), getProcessGroup(),
                                              requestedProcessor, targetServer, currentInstance,
                                              previousInstance, requestId, enterpriseId, workId, 
                                              (workType != null) ? workType.toString() : null,
                                              ((workStage != null) ? workStage.toString() : null),
                                              ((workStatus != null) ? workStatus.toString() : null),
                                              resultValueStr, resultMessage,
                                              entryTime, checkoutTime, checkinTime,
                                              deferTime, deferCount, executionAttempt,
                                              priority, product, username,
                                              requestCategory, definition, 
                                              ((throttleType != null) ? throttleType.toString() : null));
          }
          catch (Exception ex)
          {
            // Construction errors are traced and the row dropped instead of failing the whole
            // listing.
            tracer().log(Level.FINE, "Failed to create DiagnosticWorkUnitInfo: " + ex);
          }
          return diagWork;
  }
  
  /**
   * Change the priority level associated with all work units associated with
   * the given work request.
   * @param rsh
   * @param requestId
   * @param priority
   * @throws EssCoreException
   */
  public void updateWorkPriority(RuntimeServiceHandle rsh,
                                        final long requestId, 
                                        int priority) 
              throws EssCoreException
  {
    // Sets priority on every unit of the request without a holder or row-count check; pickup order
    // compares priority after esspriority.
    final String methodName = "updateWorkPriority";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_PRIORITY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
        
    bindList.addInteger(priority);
    bindList.addLong(requestId);
    
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr("ALL_WORK", requestId);
      }
    };
    
    if (isTraceable(Level.FINEST))
    {
      tracer().log(Level.FINEST, "updating priority for request " + requestId);
    }
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  }

  /**
   * Change the request category associated with all work units
   * associated with the given work request.
   * @param rsh
   * @param requestId
   * @param requestCategory
   * @throws EssCoreException
   */
  public void updateWorkRequestCategory(RuntimeServiceHandle rsh,
                                        final long requestId,
                                        String requestCategory) 
              throws EssCoreException
  {
    // Same pattern as updateWorkPriority, for the request category column.
    final String methodName = "updateWorkRequestCategory";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_REQUEST_CATEGORY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
        
    bindList.addString(requestCategory);
    bindList.addLong(requestId);
        
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr("ALL_WORK", requestId);
      }
    };
    if (isTraceable(Level.FINEST))
    {
      tracer().log(Level.FINEST, "updating request category for request " + requestId);
    }
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  }
  
  /**
   * Same pattern as updateWorkPriority, for the logical cluster column.
   */
  public void updateWorkLogicalCluster(RuntimeServiceHandle rsh, 
                                       final long requestId, 
                                       String logicalCluster) 
          throws EssCoreException
  {
    final String methodName = "updateWorkLogicalCluster";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_LOGICAL_CLUSTER);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addString(logicalCluster);
    bindList.addLong(requestId);

    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuUpdateErr("ALL_WORK", requestId);
      }
    };
    if (isTraceable(Level.FINEST))
    {
      tracer().log(Level.FINEST, "updating logical cluster for request " + requestId);
    }
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  }
  
  /**
   * Look up work units currently checked out
   * by the specified instance, and return a set of the requestIds.
   * <p>
   * This can be used to check requestids for cancellation after the
   * ConnectionListener has indicated that a particular instance
   * has died. Using this set, it is possible to find out exactly which
   * requests were in execution on between the beginning of processing for
   * the INSTANCE_DOWN event and now.
   * 
   * @param rsh
   * @param instanceId
   * @return Set of requestIds for checked out work units.
   * @throws EssCoreException 
   */
  public Set<Long> getCheckedOutRequestIds(RuntimeServiceHandle rsh, 
                                              final String instanceId) 
          throws EssCoreException
  {
    // Collects request ids of units held by instanceId; a plain read with no lock.
    final String methodName = "getCheckedOutRequestIds";
    // Filled from inside the query callback. As a set, a request with several held units appears
    // once.
    final Set<Long> checkedOutRequests = new HashSet<Long>();
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(QUERY_WU_CHECK_OUT_FOR_INSTANCE);
    sqlInfo.getSqlBindList().addString(instanceId);
    
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset) 
              throws SQLException, EssCoreException
      {
        while (rset.next())
        {
          // getLong returns 0 for a SQL NULL, and toLongRequestId maps 0 or less to null, so such
          // rows are left out.
          Long requestId = RtsWorkUnitManager.this.toLongRequestId(rset.getLong(2)); 
          if (requestId != null)
          {
            checkedOutRequests.add(requestId);     
          }
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuCheckOutQueryErr(instanceId);
      }
    };

    if (isTraceable(Level.FINEST))
    {
      tracer().log(Level.FINEST, "Getting number of work units checked out for instance " + instanceId);
    }
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    return checkedOutRequests;
  }
  
  /**
   * Method to check if the scheduler that is about to check in/checkout
   * the work unit is still the owner of the workunit.
   * If not, it probably changed to another scheduler instance
   * 
   * @param rsh
   * @param workId
   * @param instanceId
   * @return boolean 
   * @throws EssCoreException 
   */
  public boolean isWorkCheckedOutToInstance(RuntimeServiceHandle rsh,
                                            final String workId, 
                                            final String instanceId)
          throws EssCoreException
  {
    // True when a row with this id is held by instanceId; a plain read with no lock.
    final String methodName = "isWorkCheckedOutToInstance";    
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    boolean isWorkCheckedOut = false;
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName);        
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(QUERY_CHECK_OUT);    
    SqlBindList bindList = sqlInfo.getSqlBindList();

    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Boolean> stmtHelper = new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        // Any returned row means held, since the query matches both workid and current_instance.
        setResult(rset.next());
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuIsCheckedOutErr(workId, instanceId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    isWorkCheckedOut = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(isWorkCheckedOut));
    }
    return isWorkCheckedOut;
  }
  
  /**
   * Locks the row in RTS table corresponding to the supplied workId.
   * Throws an EssStoreLockException if it fails to acquire the lock.
   *
   * @param rsh
   * @param workId
   * @throws EssStoreLockException
   * @throws EssCoreException
   */
  public void lockWork(RuntimeServiceHandle rsh, final String workId)
          throws EssNotCheckedOutException, EssStoreLockException, EssCoreException
  {
    // Locks the unit's row with FOR UPDATE NOWAIT. No matching row means the unit is not held by
    // this instance and raises EssNotCheckedOutException.
    final String methodName = "lockWork";
    
    boolean logEnterExit = isTraceable(Level.FINEST);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName, workId);        
    }
    
    // Ownership is always checked against this instance, not a caller-supplied id.
    final String instanceId = getInstanceId();
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbSql = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sbSql.append(LOCK_WORK);
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    // A row held by another transaction fails at once, and that SQL error goes through the normal
    // error path with the exmRtwuLockWorkErr text.
    rtsUtil().appendForUpdateClause(sbSql, SqlUtil.SqlLockAction.NoWait);
    
    RtsSqlStmtHelper<Void> stmtHelper = new RtsSqlStmtHelperECE<Void>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        if (!rset.next())
        {
          String exm = RtsWorkUnitManager.this.essMessages().exmRtwuNotCheckedOutErr(workId, 
                                                             instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuLockWorkErr(workId, instanceId);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
            
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Method to figure out if any unassigned update work units exist for the request.
   *
   * @param rsh
   * @param requestId
   * @return boolean - true if there are Unassigned WorkUnits
   * @throws EssCoreException 
   */
  public boolean hasUnassignedUpdateWorkUnits(RuntimeServiceHandle rsh, 
                                              final long requestId) 
              throws EssCoreException
  {
    // True when the request has at least one free, ENABLED UPDATE unit; only the first row is
    // examined.
    final String methodName = "hasUnassignedUpdateWorkUnits";
    
    boolean logEnterExit = isTraceable(Level.FINER);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));        
    }
    
    boolean hasWorkUnits = false;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_UNASSIGNED_UPDATE_WORK_UNITS);
    sqlInfo.getSqlBindList().addLong(requestId);
            
    RtsSqlStmtHelper<Boolean> stmtHelper = 
            new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        Boolean hasWorkUnits = Boolean.FALSE;
        
        if (rset.next())
        {      
          hasWorkUnits = Boolean.TRUE;
        }
      
        setResult(hasWorkUnits);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuAccessWork(null);
      }
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    hasWorkUnits = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(hasWorkUnits));
    }
    
    return hasWorkUnits;
  }
  
  /**
   * Method to figure out if any disabled update work units exist for the request.
   *
   * @param rsh
   * @param requestId
   * @return boolean - true if there are disabled WorkUnits
   * @throws EssCoreException
   */
  public boolean hasDisabledUpdateWorkUnits(RuntimeServiceHandle rsh,
                                            final long requestId)
          throws EssCoreException
  {
    // Same check as hasUnassignedUpdateWorkUnits, for free DISABLED UPDATE units.
    final String methodName = "hasDisabledUpdateWorkUnits";

    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }

    boolean hasWorkUnits = false;

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_DISABLED_UPDATE_WORK_UNITS);
    sqlInfo.getSqlBindList().addLong(requestId);

    RtsSqlStmtHelper<Boolean> stmtHelper =
            new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        Boolean hasWorkUnits = Boolean.FALSE;

        if (rset.next())
        {
          hasWorkUnits = Boolean.TRUE;
        }

        setResult(hasWorkUnits);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuAccessWork(null);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    hasWorkUnits = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(hasWorkUnits));
    }

    return hasWorkUnits;
  }

  /**
   * Get workIds by workType for specified request.
   * @param rsh
   * @param requestId
   * @param workTypes set of work types to match, or null to check all types
   * @return map of WorkType to list of workIds
   * @throws EssCoreException
   */
  public Map<WorkUnit.WorkType, List<String>> getWorkIdsForWorkTypes(RuntimeServiceHandle rsh, 
                                                              final long requestId,
                                                              final EnumSet<WorkUnit.WorkType> workTypes) 
          throws EssCoreException
  {
    // Groups the request's work ids by type. Returns null when no row matches, since the map is
    // created on the first row.
    final String methodName = "getWorkIdsForWorkTypes";
    
    boolean logEnterExit = isTraceable(Level.FINER);
    
    if (logEnterExit)
    {
        tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), workTypes);        
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList  = sqlInfo.getSqlBindList();
    
    sbStmt.append(SELECT_WORKTYPE_FOR_REQID);
    bindList.addLong(requestId);
    
    // null checks every type; otherwise an IN list of inlined values is appended.
    if (workTypes != null)
    {
        sbStmt.append(" AND ");
        sbStmt.append(WORK_TYPE);
        append_IN_WorkTypes(sbStmt, workTypes);
    }
    
    // Ordering by the stored type keeps rows of one type together, so the cached list below is
    // looked up once per run of equal types.
    sbStmt.append(" ORDER BY ");
    sbStmt.append(WORK_TYPE);
    
    RtsSqlStmtHelper<Map<WorkUnit.WorkType, List<String>>> stmtHelper = new RtsSqlStmtHelperECE<Map<WorkUnit.WorkType, List<String>>>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        int knownCount = 0;
        int unknownCount = 0;

        Map<WorkUnit.WorkType, List<String>> map = null;
        WorkResultSet rsetHelper = null;
        WorkUnit.WorkType currWorkType = null;
        List<String> currList = null;
        List<String> unknownList = null;

        while (rset.next())
        {
          // Created on the first row, so with no rows the result stays null.
          if (null == rsetHelper)
          {
            map = new HashMap<WorkUnit.WorkType, List<String>>();
            rsetHelper = new WorkResultSet(rset, RtsWorkUnitManager.this.getSqlReferenceCalendar());
          }

          String workId = (String) rsetHelper.getEssValue(RtsWorkField.WorkId);
          WorkUnit.WorkType workType = (WorkUnit.WorkType) rsetHelper.getEssValue(RtsWorkField.WorkType);

          // Unset value in the store
          if (WorkUnit.WorkType.UNKNOWN == workType)
          {
            // This would include null for workType in the store
            if (null == unknownList)
            {
              // Rows whose stored type maps to UNKNOWN share one list under the UNKNOWN key and
              // leave the cached current type untouched.
              unknownList = new ArrayList<String>();
              map.put(workType, unknownList);
            }
            unknownList.add(workId);
            unknownCount++;
            continue;
          }
          else if (workType != currWorkType)
          {
            // On a type change any existing list is fetched from the map first, so a type seen
            // earlier is appended to, not replaced.
            currWorkType = workType;
            currList = map.get(workType);
            if (null == currList)
            {
              currList = new ArrayList<String>();
              map.put(workType, currList);
            }
          }
          currList.add(workId);
          knownCount++;
        }

        if (RtsWorkUnitManager.this.isTraceable(Level.FINER))
        {
          StringBuilder sbtr = new StringBuilder(100);
          sbtr.append("reqid=").append(Utils.reqIdStr(requestId));
          sbtr.append(", knownCount=").append(knownCount);
          sbtr.append(", unknownCount=").append(unknownCount);
          RtsWorkUnitManager.this.tracer().logp(Level.FINER, RtsWorkUnitManager.TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        setResult(map);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuAccessWork(null);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    Map<WorkUnit.WorkType, List<String>> map = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);        
    }
    
    return map;
  }
  
  /**
   * Internal class to hold information retrieved for a work element.
   */
  private class WorkElement
  {
    /**
     * Copies of columns 1–4 of FETCH_WORK_ELEMENT; checkInWorkDefer uses only the status and defer
     * count.
     */
    String m_workId;
    Long   m_requestId;
    WorkStatus m_status;
    int    m_deferCount;
  }
  
  /**
   * Reads one row by id without locking; returns null when the id is not present.
   */
  private WorkElement fetchWorkElement(RuntimeServiceHandle rsh, final String workId) throws EssCoreException
  {
    final String methodName = "fetchWorkElement";
    
    WorkElement element = null;
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo(FETCH_WORK_ELEMENT);
    sqlInfo.getSqlBindList().addString(workId);

    RtsSqlStmtHelper<WorkElement> stmtHelper = new RtsSqlStmtHelperECE<WorkElement>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset) throws SQLException
      {
        WorkElement element = null;
        if (rset.next())
        {
          element = new WorkElement();
          element.m_workId = rset.getString(1);
          element.m_requestId = RtsWorkUnitManager.this.toLongRequestId(rset.getLong(2));
          // getInt yields 0 for a NULL status, which maps to ENABLED; a stored value outside 0–2
          // throws IllegalArgumentException.
          element.m_status = WorkStatus.valueOf(rset.getInt(3));
          // A NULL defer count likewise reads as 0.
          element.m_deferCount = rset.getInt(4);
        }
        setResult(element);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return RtsWorkUnitManager.this.essMessages().exmRtwuAccessWork(workId);
      }
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    element = stmtHelper.getResult();

    return element;
  }
  
  // The delay grows with the number of times the work has been deferred.
  private Timestamp getDeferTime(int deferCount) throws EssCoreException
  {
    // Based on the current time, plus a delay chosen by the number of earlier deferrals.
    long deferMillis = getCurrentTimeMillis();
    // Bands by prior deferrals: counts 0–5 wait 15 s × (count + 1), i.e. 15 s to 90 s; 6–9 wait 1
    // min × count, i.e. 6 to 9 min; 10–14 wait 30 min; 15 and above wait 60 min. E.g. count 7
    // gives now + 420000 ms.
    if (deferCount < DEFER_COUNT_THRESHOLD_1)
      deferMillis += 15000L * (deferCount + 1);
    else if (deferCount < DEFER_COUNT_THRESHOLD_2)
      deferMillis += 60000L * deferCount;
    else if (deferCount < DEFER_COUNT_THRESHOLD_3)
      deferMillis += 1800000L;
    else
      deferMillis += 3600000L;

    return new Timestamp(deferMillis);
  }

  // Helper method to generate a guid and add the work unit prefix.
  private String generateWorkId(RuntimeServiceHandle rsh) throws EssCoreException
  {
    // The guid comes from RtsGuidGenerator on the same handle; the id is the WKU prefix, a colon,
    // then the guid.
    final String guid = RtsGuidGenerator.generateGuid(rsh);
    return "WKU"+":"+guid;
  }
    
  /**
   * Appends the work-type and application part of the candidate WHERE clause and its binds,
   * instance id first and then isolation and process group, matching the marker order it writes.
   */
  private void addWorkTypesToFilter(StringBuilder baseFilter, SqlBindList filterBindList,
                                    WorkUnit.WorkType[] workTypes,
                                    HashMap<WorkUnitManager.FilterHint, Object> filterHints,
                                    ContainerInfo containerInfo)
  {
    // With no work types only the deployed-and-active application test is added; otherwise a
    // parenthesized OR of up to three parts is built.
    if (workTypes != null && workTypes.length > 0)
    {
      // Only the presence of the UndeployedApps hint counts, not its value.
      boolean acceptFromUndeployedApps = false;
      
      if (filterHints != null &&
              filterHints.containsKey(WorkUnitManager.FilterHint.UndeployedApps))
      {
        acceptFromUndeployedApps = true;
      }
      
      StringBuilder sbApp = null;
      StringBuilder sbNoApp = null;
      boolean   firstAppDependent = true;
      boolean   firstNonApp = true;
      
      baseFilter.append(" AND (");
        
      // Restrict to the work types being requested.
      for (int i = 0; i < workTypes.length; ++i)
      {          
        // Every requested type, whether or not it depends on an application, goes into this first
        // list, so sbApp is non-null whenever the loop runs.
        if (firstAppDependent)
        {
          sbApp = new StringBuilder(100);
          sbApp.append("(");
          sbApp.append(WORK_TYPE);
          sbApp.append(" IN (");
          
          firstAppDependent = false;
        }
        else
        {
          sbApp.append(",");
        }
        
        SqlUtil.appendQuoted(sbApp, essToRtsWorkType(workTypes[i]));
        
        // Allow processing from undeployed application
        if (acceptFromUndeployedApps && !workTypes[i].isAppDependent())
        {
          // With the UndeployedApps hint, types that do not depend on an application also go into
          // a second list, which accepts them when their application is not deployed in this
          // group.
          if (firstNonApp)
          {
            sbNoApp = new StringBuilder(100);
            sbNoApp.append("(");
            sbNoApp.append(WORK_TYPE);
            sbNoApp.append(" IN (");
            
            firstNonApp = false;
          }
          else
          {
            sbNoApp.append(",");
          }
          
          SqlUtil.appendQuoted(sbNoApp, essToRtsWorkType(workTypes[i]));
        }
      }
      
      // First part: the listed types whose application is deployed and active on this instance;
      // binds the instance id.
      if (sbApp != null)
      {
        sbApp.append(")");
        sbApp.append(" AND ");
        sbApp.append(INSTANCE_APPS_WHERE);
        sbApp.append(")");
        
        baseFilter.append(sbApp.toString());
        filterBindList.addString(containerInfo.getInstanceId());
      }
      
      // Second part: application-independent types whose application is null or not deployed in
      // this isolation and process group; binds group name then process group, as APP_NOT_DEPLOYED
      // orders them.
      if (sbNoApp != null)
      {
        sbNoApp.append(")");
        sbNoApp.append(" AND ");
        sbNoApp.append(APP_NOT_DEPLOYED);
        sbNoApp.append(")");
        if (sbApp != null)
        {
          baseFilter.append(" OR ");
        }
        baseFilter.append(sbNoApp.toString());
        filterBindList.addString(containerInfo.getIsolationGroup());
        filterBindList.addString(containerInfo.getProcessGroup());
      }

      // Supplement the two cases above to include the healthcheck
      // job regardless of any condition.
      if (sbApp != null || sbNoApp != null)
      {
        // Third part: the healthcheck definition, inlined as a quoted literal, is accepted
        // whatever its type or deployment. E.g. types A (application-dependent) and B (not) with
        // the hint give (type in A, B and application active here) OR (type in B and application
        // not deployed) OR (definition is healthcheck).
        StringBuilder sbHc = new StringBuilder(100);
        sbHc.append(JOB_DEFINITION);
        sbHc.append(" = ");
        SqlUtil.appendQuoted(sbHc, m_healthcheckJobId.toString());
        baseFilter.append(" OR (");
        baseFilter.append(sbHc.toString());
        baseFilter.append(")");
      }
      
      baseFilter.append(")");
    }
    else
    {
      // Without a type list there is neither a type restriction nor the healthcheck exception.
      baseFilter.append(" AND ");
      baseFilter.append(INSTANCE_APPS_WHERE);
      filterBindList.addString(containerInfo.getInstanceId());
    }
  }

  //
  // Conversion methods for requestID and enterpriseID.
  //
  private long fromLongRequestId(Long reqid)
  {
    // A null request id becomes 0 for storage.
    long requestId = 0L;
    if (reqid != null)
      requestId = reqid;
    return requestId;
  }

  /**
   * Treats 0 and negative ids as absent, the reverse of storing null as 0.
   */
  private Long toLongRequestId(Long reqid)
  {
    Long requestId = null;
    if (reqid != null && reqid > 0L)
    {
      requestId = reqid;
    }
    return requestId;
  }

  /**
   * Returns null for null or unparsable input, since the parse error is swallowed; e.g. "42" gives
   * 42 and "x42" gives null.
   */
  private Long toLongEnterpriseId(String entId)
  {
    Long enterpriseId = null;
    if (entId != null)
    {
      try
      {
        enterpriseId = new Long(entId);
      }
      catch (Exception e)
      {
      }
    }
    return enterpriseId;
  }

  /**
   * Reverse of toLongEnterpriseId for reading rows; null stays null.
   */
  private String toStringEnterpriseId(Long entId)
  {
    String enterpriseId = null;
    if (entId != null)
    {
      enterpriseId = entId.toString();
    }
    return enterpriseId;
  }

  // Convenience/utility methods to add work units, updates, etc
  private void addUpdateItem(StringBuilder sbStmt, SqlBindList bindList, int itemCount, 
      String alias, RtsWorkField field, Object essValue)
      throws EssCoreException
    {
      // Appends one SET item for the column and adds its bind in the same step, so SET markers and
      // binds cannot fall out of step; itemCount gives the item's position in the SET list.
      SqlUtil.appendAliasedItem(sbStmt, SqlUtil.BuildSql_UpdateItem, itemCount, alias, field.dbField());
    addBindParameter(bindList, field, essValue);
  }
  
  /**
   * Converts through the column's mapper and appends, so callers must add binds in marker order.
   */
  private void addBindParameter(SqlBindList bindList, RtsWorkField field, Object essValue) throws EssCoreException
  {
    SqlBindParameter  bp = createBindParameter(field, essValue);
    bindList.add(bp);
  }

  private SqlBindParameter createBindParameter(RtsWorkField field, Object essValue) throws EssCoreException
  {
    TableField tableField = field.getTableField();
    SqlBindParameter bp = null;
    try
    {
      // Conversion uses the field's TableField and this manager's reference calendar; mapper
      // failures become EssCoreException.
      bp = RtsUtil.createSqlBindParameter(tableField, essValue, getSqlReferenceCalendar());
    }
    catch (RuntimeServiceException e)
    {
      throw new EssCoreException(e);
    }
    return bp;
  }

  /**
   * Writes an IN list of quoted type values; an EnumSet iterates in the enum's declaration order.
   */
  private void append_IN_WorkTypes(StringBuilder buffer, EnumSet<WorkUnit.WorkType> workTypes)
  {
    buffer.append(" IN (");
    appendWorkTypeList(buffer, workTypes, COMMA);
    buffer.append(")");
  }
  
  /**
   * A null set adds nothing; values are quoted literals, not binds.
   */
  private void appendWorkTypeList(StringBuilder buffer, EnumSet<WorkUnit.WorkType> workTypes, String separator)
  {
    if (workTypes != null)
    {
      boolean first = true;
      for (WorkUnit.WorkType workType : workTypes) 
      {
        if (!first)
        {
          buffer.append(separator);
        }
        
        SqlUtil.appendQuoted(buffer, essToRtsWorkType(workType));
        first = false;
      }
    }
  }
  
  /**
   * Gets the defer time from the secs given from now
   * 
   * @param secs
   * @return timestamp
   */
  private Timestamp getDeferTimeFromSecs(int secs) throws EssCoreException
  {
    long deferMillis = getCurrentTimeMillis();
    
    // E.g. secs 45 gives now + 45000 ms; the product is computed in long, so large values do not
    // overflow int.
    deferMillis += (secs*1000L);
    
    return new Timestamp(deferMillis);
  }
  
  /**
   * Used to convert the work type enum value to its database value
   * @param essValue
   * @return
   */
  static String essToRtsWorkType(WorkUnit.WorkType essValue)
  {
    String rtsValue = null;
    
    try
    {
      // Conversion errors are swallowed and give null.
      rtsValue = 
              (String)WorkType_Mapper.MAPPER.essToRtsValue(essValue);
    }
    catch (RuntimeServiceException e) {}
    
    return rtsValue;
  }
  
  /**
   * Used to convert the work type in the database to an enum value
   * 
   * @param rtsValue
   * @return
   */
  static WorkUnit.WorkType rtsToEssWorkType(String rtsValue)
  {
    // Defaults to UNKNOWN when the mapper throws.
    WorkUnit.WorkType essValue = WorkUnit.WorkType.UNKNOWN;
    
    try
    {
      essValue = 
            (WorkUnit.WorkType)WorkType_Mapper.MAPPER.rtsToEssValue(rtsValue);
    }
    catch (RuntimeServiceException e) {}
    
    return essValue;
  }
  
  /**
   * Writing uses the stage's toString and reading uses WorkUnit.WorkStage.toStage, so the two must
   * agree on the text.
   */
  static class WorkStage_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    public static final WorkStage_Mapper MAPPER = 
                            new WorkStage_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      WorkUnit.WorkStage essValue = (WorkUnit.WorkStage)value;
      
      String retValue = essValue.toString();
      
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;
      
      WorkUnit.WorkStage retValue =
                              WorkUnit.WorkStage.toStage(dbValue);
      
      return retValue;
    }
  }
  
  /**
   * Writes the type's toString and reads with WorkType.valueOf, so stored text must equal a
   * constant name to read back as that type.
   */
  static class WorkType_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    public static final WorkType_Mapper MAPPER = 
                            new WorkType_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      WorkUnit.WorkType essValue = (WorkUnit.WorkType)value;
      
      String retValue = essValue.toString();
      
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;
      
      WorkUnit.WorkType retValue = null;
      try 
      {
        // valueOf throws IllegalArgumentException for an unknown name; that is caught and the
        // value read as UNKNOWN.
        retValue = WorkUnit.WorkType.valueOf(dbValue);
      }
      catch (IllegalArgumentException e)
      {
        retValue = WorkUnit.WorkType.UNKNOWN;
      }
      
      return retValue;
    }
  }
  
  /**
   * Writes the status's toString and reads it back with AsyncStatus.valueOf.
   */
  static class AsyncStatus_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    public static final AsyncStatus_Mapper MAPPER = 
                            new AsyncStatus_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      AsyncStatus essValue = (AsyncStatus)value;
      
      String retValue = essValue.toString();
      
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;
      
      AsyncStatus retValue =
                              AsyncStatus.valueOf(dbValue);
      
      return retValue;
    }
  }
  
  /**
   * Stores WorkStatus.val() and reads back through WorkStatus.valueOf(int), so only 0, 1 and 2 can
   * be read.
   */
  static class WorkStatus_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    public static final WorkStatus_Mapper MAPPER = 
                            new WorkStatus_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      WorkStatus essValue = (WorkStatus)value;
      
      Integer retValue = essValue.val();
      
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      Integer dbValue = (Integer) value;
      
      WorkStatus retValue =
                              WorkStatus.valueOf(dbValue.intValue());
      
      return retValue;
    }
  }
  
  /**
   * Adapts a JDBC ResultSet so values are read per RtsWorkField and converted by that field's
   * mapper and the reference calendar.
   */
  private static class WorkResultSet extends AbstractTableFieldResultSet<RtsWorkField>
  {
    public WorkResultSet(ResultSet resultSet, SqlReferenceCalendar sqlRefCalendar)
    {
      super(resultSet, sqlRefCalendar);
    }
    
    @Override
    public TableField getTableField(RtsWorkField field)
    {
      // Every field resolves to the TableField built in its enum constant.
      return field.getTableField();
    }
    
    /**
     * Unchecked cast: the caller's target type picks T, so a mismatch only shows up as
     * ClassCastException at the caller's assignment.
     */
    public <T> T getEssValue(RtsWorkField field) throws SQLException, EssCoreException
    {
      return (T) getEssObjectECE(field);
    }
  }
}
