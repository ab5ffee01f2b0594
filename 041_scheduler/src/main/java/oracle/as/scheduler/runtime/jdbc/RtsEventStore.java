/*
 * Stores and hands out event work as rows of the event_work table, building each SQL statement
 * from the EventWorkField column catalogue and running it through the inherited SQL executor with
 * a local statement-helper subclass. A row's life runs like this: insertEventWork writes it as
 * Enabled with no owning instance; getAvailableWork picks candidates, locks one and sets
 * current_instance to this instance; stage, update, lock and delete calls then need the pair of
 * workId and owning instance; check-in clears the owner, optionally with a deferral time or a
 * Disabled status. Nested mappers convert enum values to column values and back.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.EventWork.EventInfo;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.EventStoreManager;
import oracle.as.scheduler.runtime.EventStoreManager.EventUpdateAction;
import oracle.as.scheduler.runtime.EventStoreManager.EventUpdateInfo;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil.SqlLockAction;
import oracle.as.scheduler.util.Utils;

/**
 * Performs Access to Event Work
 *
 */
public class RtsEventStore extends RtsImplBase
{

  /*--------------------------------------------------------------------
   * ENUMERATIONS/INNER CLASSES
   *--------------------------------------------------------------------*/
  
  /** Status of an event work */
  public static enum WorkStatus
  {
    /** The work is enabled and will be processed if intended targets are available for the work */
    Enabled(0),
    /** The work is disabled and will not be processed */
    Disabled(1);

    /**
     * Number written to the status column; the availability conditions compare the column against
     * Enabled.intValue(), so these numbers must agree with the stored rows.
     */
    private int m_value;

    WorkStatus(int value)
    {
      m_value = value;
    }

    public int intValue()
    {
      return m_value;
    }

    /**
     * Reverse of intValue, used by WorkStatus_Mapper when reading the status column; it overloads
     * the enum's built-in valueOf(String) by taking an int, and any number other than 0 or 1
     * throws IllegalArgumentException, so a row holding another status value cannot be loaded.
     */
    static WorkStatus valueOf(int value)
    {
      switch(value)
      {
        case 0:
          return WorkStatus.Enabled;
        case 1:
          return WorkStatus.Disabled;
        default:
          throw new IllegalArgumentException("Unknown value: "+value);
      }
    }
  }
  
  /*--------------------------------------------------------------------
   * CONSTANTS
   *--------------------------------------------------------------------*/
  private static final String TRC_CLASS_NAME = RtsEventStore.class.getName();
  /**
   * Both trace names equal the class name; the logger name selects the tracer in the constructor,
   * while the class name labels the entering, exiting and logp records.
   */
  private static final String TRC_LOGGER_NAME= RtsEventStore.class.getName();

  /**
   * Upper bound on the candidate rows getAvailableWork reads in one call; if all of those rows are
   * locked by other sessions it returns null even when further eligible rows exist beyond them.
   */
  private static final int MAX_ROWS_RETURNED = 10;

  /*--------------------------------------------------------------------
   * END CONSTANTS
   *--------------------------------------------------------------------*/

  /*--------------------------------------------------------------------
   * SQL ALIAS
   *--------------------------------------------------------------------*/
  /** SQL alias to use when constructing SQL statements for event_work */
  public final static String  EW_ALIAS = "ew";
  
  /*--------------------------------------------------------------------
   * EVENT WORK FIELDS
   *--------------------------------------------------------------------*/
  public enum EventWorkField
  {
    /**
     * Each constant binds a column name and a JDBC access type; constants given only two arguments
     * use the simple mapper and no default value, while the others name a mapper that converts
     * between enum values and column values.
     */
    WorkId("workid", SqlAccessType.String),
    /**
     * The event type is written through EventType_Mapper and read back with the enum's
     * valueOf(String), so a stored name that matches no constant throws when the row is read.
     */
    EventType("eventtype", SqlAccessType.String, EventType_Mapper.MAPPER, null),
    IsolationGroup("groupname", SqlAccessType.String),
    ProcessGroup("processgroup", SqlAccessType.String),
    EssPriority("esspriority", SqlAccessType.Int),
    EventName("eventname", SqlAccessType.String),
    Application("application", SqlAccessType.String),
    RequestId("requestId", SqlAccessType.Long),
    Payload("payload", SqlAccessType.Bytes),
    TimeToLive("timetolive", SqlAccessType.Int),
    EnqueueTime("enqueue_time", SqlAccessType.Long),
    ResultCode("result_code", SqlAccessType.Int),
    ResultMessage("result_message", SqlAccessType.String),
    TargetServer("target_server", SqlAccessType.String),
    /**
     * The target listener is stored as an int; the worker conditions further down compare this
     * column against TargetListener.intValue() literals built into the SQL text.
     */
    TargetListener("target_listener", SqlAccessType.Int, TargetListener_Mapper.MAPPER, null),
    CurrentInstance("current_instance", SqlAccessType.String),
    EntryTime("entrytime", SqlAccessType.Timestamp),
    CheckOutTime("checkout_time",SqlAccessType.Timestamp),
    CheckInTime("checkin_time", SqlAccessType.Timestamp),
    /**
     * Status goes through WorkStatus_Mapper, so it is read back as a WorkStatus rather than a raw
     * number.
     */
    Status("status", SqlAccessType.Int, WorkStatus_Mapper.MAPPER, null),
    /**
     * The defer and delivery counts carry an Integer zero as default value and the two stage
     * fields carry their Initial stages; each default is handed to TableField together with the
     * mapper.
     */
    DeferCount("defer_count", SqlAccessType.Int, EssDbMappers.Simple_MAPPER, Integer.valueOf(0)),
    DeferTime("defer_time", SqlAccessType.Timestamp),
    WorkStage("workstage", SqlAccessType.String, EventWorkStage_Mapper.MAPPER, EventWork.EventWorkStage.Initial),
    HandlerStage("handlerstage", SqlAccessType.String, EventHandlerStage_Mapper.MAPPER, EventWork.EventHandlerStage.Initial),
    DeliveryCount("delivery_count", SqlAccessType.Int, EssDbMappers.Simple_MAPPER, Integer.valueOf(0)),
    PreviousInstance("previous_instance", SqlAccessType.String),
    StoreVersion("store_version", SqlAccessType.Int),
    MinVersion("min_version", SqlAccessType.Int);

    /**
     * Single holder of the column metadata; dbField, getSqlColumn and the bind-parameter code all
     * read from it.
     */
    private TableField m_tableField;

    /**
     * Columns that need no conversion use the simple mapper and have no default value.
     */
    private EventWorkField(String dbField, SqlAccessType sqlAccessType)
    {
      this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
    }

    private EventWorkField(String dbField, SqlAccessType sqlAccessType, EssRtsDataMapper mapper, Object defaultEssValue)
    {
      m_tableField = new TableField(dbField, sqlAccessType, mapper, defaultEssValue);
    }

    /**
     * Bare column name without alias, as used in the insert column list and in the fetch select
     * list.
     */
    public String dbField()
    {
      return m_tableField.getFieldName();
    }

    /**
     * Qualifies the column with the given alias through SqlUtil.alias; statements using such names
     * must declare event_work under the same alias, as every statement here does with EW_ALIAS.
     */
    public String aliasedDbField(String alias)
    {
      return SqlUtil.alias(alias, dbField());
    }
    
    public TableField getTableField()
    {
      return m_tableField;
    }
    
    public SqlColumn getSqlColumn()
    {
      return m_tableField.getSqlColumn();
    }
  }
  
  /**
   * Alias-qualified column names computed once from EventWorkField; every statement in this class
   * declares event_work with EW_ALIAS so these references resolve.
   */
  public static final String EW_Application            = EventWorkField.Application.aliasedDbField(EW_ALIAS);
  public static final String EW_CurrentInstance        = EventWorkField.CurrentInstance.aliasedDbField(EW_ALIAS);
  public static final String EW_EnqueueTime            = EventWorkField.EnqueueTime.aliasedDbField(EW_ALIAS);
  public static final String EW_EssPriority            = EventWorkField.EssPriority.aliasedDbField(EW_ALIAS);
  public static final String EW_EventType              = EventWorkField.EventType.aliasedDbField(EW_ALIAS);
  public static final String EW_EventName              = EventWorkField.EventName.aliasedDbField(EW_ALIAS);
  public static final String EW_RequestId              = EventWorkField.RequestId.aliasedDbField(EW_ALIAS);  
  public static final String EW_IsolationGroup         = EventWorkField.IsolationGroup.aliasedDbField(EW_ALIAS);
  public static final String EW_ProcessGroup           = EventWorkField.ProcessGroup.aliasedDbField(EW_ALIAS);
  public static final String EW_TargetListener         = EventWorkField.TargetListener.aliasedDbField(EW_ALIAS);
  public static final String EW_TargetServer           = EventWorkField.TargetServer.aliasedDbField(EW_ALIAS);
  public static final String EW_WorkId                 = EventWorkField.WorkId.aliasedDbField(EW_ALIAS);
  public static final String EW_Status                 = EventWorkField.Status.aliasedDbField(EW_ALIAS);
  public static final String EW_DeferCount             = EventWorkField.DeferCount.aliasedDbField(EW_ALIAS);
  public static final String EW_DeferTime              = EventWorkField.DeferTime.aliasedDbField(EW_ALIAS);
  public static final String EW_EntryTime              = EventWorkField.EntryTime.aliasedDbField(EW_ALIAS);
  private static final String EW_CheckOutTime           = EventWorkField.CheckOutTime.aliasedDbField(EW_ALIAS);
  private static final String EW_CheckInTime            = EventWorkField.CheckInTime.aliasedDbField(EW_ALIAS);  
  private static final String EW_WorkStage             = EventWorkField.WorkStage.aliasedDbField(EW_ALIAS);
  private static final String EW_HandlerStage          = EventWorkField.HandlerStage.aliasedDbField(EW_ALIAS);
  private static final String EW_DeliveryCount         = EventWorkField.DeliveryCount.aliasedDbField(EW_ALIAS);
  public static final String EW_PreviousInstance       = EventWorkField.PreviousInstance.aliasedDbField(EW_ALIAS);
  public static final String EW_StoreVersion           = EventWorkField.StoreVersion.aliasedDbField(EW_ALIAS);
  public static final String EW_MinVersion             = EventWorkField.MinVersion.aliasedDbField(EW_ALIAS);
  
  /**
   * Reusable predicates; those with a placeholder each take one bind value, which callers add in
   * the order the fragments occur in the finished SQL.
   */
  private static final String EW_WORKID_EQUALS = EW_WorkId + " = ?";
  private static final String EW_CURRENT_INSTANCE_EQUALS = EW_CurrentInstance+" = ?";
  /**
   * Used in place of the equality form when the expected owner is null, since a bound null never
   * satisfies "= ?" under SQL comparison rules.
   */
  private static final String EW_CURRENT_INSTANCE_IS_NULL = EW_CurrentInstance+" IS NULL";
  private static final String EW_REQUESTID_EQUALS = EW_RequestId+" = ?";  
  /**
   * Increments the column inside the database instead of binding a value, so no bind parameter
   * goes with this fragment.
   */
  private static final String EW_DELIVERY_COUNT_INCREMENT = EW_DeliveryCount+" = "+EW_DeliveryCount + "+1";
  
  /*--------------------------------------------------------------------
   * UPDATE
   *--------------------------------------------------------------------*/
  private static final String UPDATE_EVENT_WORK_SET =
    "UPDATE event_work "+EW_ALIAS+ " SET ";
  /**
   * Appended to the dynamically built UPDATE statements; its two placeholders come after every SET
   * value, so workId and then instanceId must be bound last.
   */
  private static final String WHERE_WORKID_EQUALS_AND_CURRENT_INSTANCE_EQUALS =
      " WHERE " + EW_WORKID_EQUALS + " AND " + EW_CURRENT_INSTANCE_EQUALS;

  /*--------------------------------------------------------------------
   * INSERT
   *--------------------------------------------------------------------*/
  private static final String[] EVENT_WORK_FIELDS =
  {
      EventWorkField.WorkId.dbField(),
      EventWorkField.EventType.dbField(),
      EventWorkField.IsolationGroup.dbField(),
      EventWorkField.ProcessGroup.dbField(),
      EventWorkField.EssPriority.dbField(),
      EventWorkField.EventName.dbField(),
      EventWorkField.Application.dbField(),
      EventWorkField.RequestId.dbField(),
      EventWorkField.Payload.dbField(),
      EventWorkField.TimeToLive.dbField(),
      EventWorkField.EnqueueTime.dbField(),
      EventWorkField.ResultCode.dbField(),
      EventWorkField.ResultMessage.dbField(),
      EventWorkField.TargetServer.dbField(),
      EventWorkField.TargetListener.dbField(),
      EventWorkField.WorkStage.dbField(),
      EventWorkField.HandlerStage.dbField(),
      EventWorkField.DeliveryCount.dbField(),
      EventWorkField.DeferCount.dbField(),
      EventWorkField.StoreVersion.dbField(),
      EventWorkField.MinVersion.dbField()
    };

  /**
   * Column list of the insert; insertEventWork adds one bind parameter per entry in exactly this
   * order, so adding, removing or reordering a field here needs the same change there. Unlike the
   * fetch list it includes EntryTime and Status and omits the delivery and defer counts, and
   * current_instance is not listed, so the insert does not assign it.
   */
  private static final String[] INSERT_FIELDS =
  {
      EventWorkField.WorkId.dbField(),
      EventWorkField.EventType.dbField(),
      EventWorkField.IsolationGroup.dbField(),
      EventWorkField.ProcessGroup.dbField(),
      EventWorkField.EssPriority.dbField(),
      EventWorkField.EventName.dbField(),
      EventWorkField.Application.dbField(),
      EventWorkField.RequestId.dbField(),
      EventWorkField.Payload.dbField(),
      EventWorkField.TimeToLive.dbField(),
      EventWorkField.EnqueueTime.dbField(),
      EventWorkField.ResultCode.dbField(),
      EventWorkField.ResultMessage.dbField(),
      EventWorkField.TargetServer.dbField(),
      EventWorkField.TargetListener.dbField(),
      EventWorkField.EntryTime.dbField(),
      EventWorkField.Status.dbField(),
      EventWorkField.WorkStage.dbField(),
      EventWorkField.HandlerStage.dbField(),
      EventWorkField.StoreVersion.dbField(),
      EventWorkField.MinVersion.dbField()
    };

  /**
   * The placeholder list is generated from the array length, so the 21 columns get 21 placeholders
   * and the two cannot drift apart.
   */
  private static final String INSERT_EVENT_WORK =
    "INSERT INTO event_work "+
    " ("+SqlUtil.buildSelectList(INSERT_FIELDS)+")"+
    " VALUES "+
    SqlUtil.buildParamIndicators(INSERT_FIELDS.length, true);

  /*--------------------------------------------------------------------
   * LOCK
   *--------------------------------------------------------------------*/
  private static final String LOCK_EVENT_WORK =
    "SELECT 1 FROM event_work "+ EW_ALIAS +" WHERE " +
    EW_WORKID_EQUALS + " AND " + EW_CURRENT_INSTANCE_EQUALS;

  /*--------------------------------------------------------------------
   * DELETE 
   *--------------------------------------------------------------------*/
  private final static String DELETE_EVENT_FOR_WORKID =
    "DELETE FROM event_work "+ EW_ALIAS +" WHERE " +
    EW_WORKID_EQUALS + " AND " + EW_CURRENT_INSTANCE_EQUALS;

  /**
   * Deletes every event of a request whichever instance, if any, has it checked out.
   */
  private final static String DELETE_EVENTS_FOR_REQUESTID =
    "DELETE FROM event_work "+ EW_ALIAS +" WHERE " +
    EW_REQUESTID_EQUALS;
  
  /*--------------------------------------------------------------------
   * SELECT
   *--------------------------------------------------------------------*/
  private static final String FETCH_EVENT_FOR_WORKID =
    "SELECT "+
    SqlUtil.buildAliasedSelectList(EW_ALIAS, EVENT_WORK_FIELDS)+
    " FROM event_work "+EW_ALIAS+
    " WHERE " + EW_WORKID_EQUALS;

  /**
   * Compact form of FETCH_EVENT_FOR_WORKID
   */
  private static final String FETCH_WORK_ELEMENT =
      "SELECT "+
      SqlUtil.buildSelectList
      (
          EW_WorkId,
          EW_EventName,
          EW_RequestId,
          EW_Status,
          EW_DeferCount,
          EW_WorkStage,
          EW_HandlerStage,
          EW_DeliveryCount
       )+
      " FROM event_work "+EW_ALIAS+
      " WHERE " + EW_WORKID_EQUALS;
  /*--------------------------------------------------------------------
   * CHECKOUT/CHECKIN
   *--------------------------------------------------------------------*/
  private static final String CHECKOUT_EVENT_WORK =
      "UPDATE event_work "+EW_ALIAS+
      " SET " +
      EW_CurrentInstance + " = ?, "+EW_CheckOutTime+" = ?, "+EW_CheckInTime + " = NULL"+
      " WHERE " + EW_WORKID_EQUALS;

  /**
   * Copies current_instance into previous_instance within the same statement, clears the owner and
   * resets defer_count to 0, so a normal check-in ends any deferral back-off; the WHERE clause
   * matches only while the caller still owns the row.
   */
  private static final String CHECKIN_EVENT_WORK =
      "UPDATE event_work "+EW_ALIAS+
      " SET " +
      EW_PreviousInstance + " = "+EW_CurrentInstance+","+
      EW_CurrentInstance + " = NULL, "+
      EW_CheckInTime + " = ?, "+
      EW_DeferCount + " = 0 "+
      " WHERE " + EW_WORKID_EQUALS + " AND "+
      EW_CURRENT_INSTANCE_EQUALS;

  /**
   * Placeholders in order are check-in time, defer count, defer time, status, workId and
   * instanceId; checkInWorkDelay binds them in that order.
   */
  private static final String CHECKIN_EVENT_WORK_DEFER =
      "UPDATE event_work "+EW_ALIAS+
      " SET " +
      EW_PreviousInstance + " = "+EW_CurrentInstance+","+
      EW_CurrentInstance + " = NULL, "+
      EW_CheckInTime + " = ?, "+
      EW_DeferCount + " = ?, "+
      EW_DeferTime + " = ?, "+
      EW_Status + " = ?" +
      " WHERE " + EW_WORKID_EQUALS + " AND "+
      EW_CURRENT_INSTANCE_EQUALS;

  /**
   * Releases every row owned by one instance with the same previous-instance copy and defer-count
   * reset as a single check-in.
   */
  private final static String CHECKIN_EVENTS_FOR_INSTANCE =
      "UPDATE event_work "+EW_ALIAS+
      " SET " +
      EW_PreviousInstance + " = "+EW_CurrentInstance+","+
      EW_CurrentInstance + " = NULL, "+
      EW_CheckInTime + " = ?, "+
      EW_DeferCount + " = 0" +
      " WHERE " + EW_CurrentInstance + " = ?";

  /**
   * Returns the work id only while the row is checked out to the given instance; only the presence
   * of a row is used.
   */
  private static final String QUERY_CHECKED_OUT_TO_INSTANCE =
      "SELECT workId FROM event_work "+EW_ALIAS+
      " WHERE " + EW_WORKID_EQUALS + " AND "+
      EW_CURRENT_INSTANCE_EQUALS;
  
  /*--------------------------------------------------------------------
   * AVAILABLE WORK/WORK DISTRIBUTION
   *--------------------------------------------------------------------*/
  
  /** Selects the active and deployed applications */
  static final String SELECT_ACTIVE_APPS =
    "SELECT application" +
    " FROM ess_app_registration" +
    " WHERE active='Y' AND deployed='Y'";
  
  /**
   * Same as SELECT_ACTIVE_APPS but limited to one instance id; its placeholder is the first bind
   * value of both availability queries.
   */
  static final String SELECT_ACTIVE_APPS_FOR_INSTANCEID =
      "SELECT application" +
      " FROM ess_app_registration" +
      " WHERE active='Y' AND deployed='Y'"+
      " AND instance_id = ?";
  
  /**
   * A row is available when its application is active and deployed for this instance, no instance
   * has it checked out and its status is Enabled; rows that checkInWorkDefer sets to Disabled drop
   * out of these queries.
   */
  private static final String BASE_COND_AVAILABLE_EVENT =
      "("+EW_Application + " IN ("+SELECT_ACTIVE_APPS_FOR_INSTANCEID + "))"+
      " AND "+
      "("+EW_CurrentInstance + " IS NULL)"+
      " AND "+
      "("+EW_Status+" = "+WorkStatus.Enabled.intValue()+")";

  /**
   * Version gate: with processing version 3 bound, rows whose min_version is null or at most 3
   * qualify, while a row with min_version 4 is skipped.
   */
  private static final String COND_VERSION =
      "("+EW_MinVersion+" IS NULL OR "+ EW_MinVersion+ " <= ?)";

  /**
   * Selects only work id, current instance and priority; the full row is read later per candidate
   * by fetchEvent, and callers read columns 1 and 2 by position, so this column order matters.
   */
  private final static String AVAILABLE_EVENT_QUERY =
      "SELECT "+
      SqlUtil.buildSelectList(EW_WorkId, EW_CurrentInstance, EW_EssPriority) +
      " FROM event_work "+EW_ALIAS+
      " WHERE "+
      BASE_COND_AVAILABLE_EVENT +
      " AND " +
      COND_VERSION;

  /**
   * Counting variant with the same base and version conditions, so its bind values are added in
   * the same order as for AVAILABLE_EVENT_QUERY.
   */
  private final static String IS_WORK_AVAILABLE_QUERY =
      "SELECT count(*) FROM event_work "+EW_ALIAS+
      " WHERE "+
      BASE_COND_AVAILABLE_EVENT +
      " AND " +
      COND_VERSION;

  /**
   * Rows never deferred, or whose deferral time is at or before the bound current time, qualify.
   */
  private static final String COND_DEFER_TIME =
      "("+EW_DeferTime + " is null or " + EW_DeferTime+" <= ?)";

  /**
   * Internal-listener work other than MetadataChange events belongs to the System worker.
   */
  private static final String COND_SYSTEM_WORKER =
      "(" +
      EW_TargetListener + " = "+EventWork.TargetListener.Internal.intValue() +
      " AND " +
      EW_EventType + " <> "+"'MetadataChange'" +
      ")";

  /**
   * Internal-listener MetadataChange work is reserved for the MetadataChange worker, which is why
   * the System condition excludes it.
   */
  private static final String COND_METADATA_CHANGE_WORKER =
      "(" +
      EW_TargetListener + " = "+EventWork.TargetListener.Internal.intValue() +
      " AND " +
      EW_EventType + " = "+"'MetadataChange'" +
      ")";

  /**
   * The Request worker takes all rows aimed at the Request listener, whatever their event type.
   */
  private static final String COND_REQUEST_WORKER =
      "(" + EW_TargetListener + " = "+EventWork.TargetListener.Request.intValue() + ")";

  /**
   * Highest priority first and, among equal priority, the oldest entry time first;
   * getAvailableWork tries candidates in this order.
   */
  private static final String AVAILABLE_EVENT_ORDERBY =
    " ORDER BY " + EW_EssPriority + " desc, "+ EW_EntryTime + " asc";

  /**
   * Built once during class initialization; maps EventInfo keys to columns for UpdateEventInfo
   * updates and for reading fetched rows into an EventWork.
   */
  private static final EnumMap<EventWork.EventInfo, EventWorkField> s_EventInfoWorkField = initEventInfoWorkField();
  
  /**
   * Covers nineteen EventInfo keys; a key left out maps to null through EnumMap.get, so it must be
   * added here before it is used with UpdateEventInfo or addToInfoMap.
   */
  private static EnumMap<EventWork.EventInfo, EventWorkField> initEventInfoWorkField()
  {
    EnumMap<EventWork.EventInfo, EventWorkField>map = new EnumMap<EventWork.EventInfo, EventWorkField>(EventWork.EventInfo.class);

    map.put(EventWork.EventInfo.APPLICATION, EventWorkField.Application);
    map.put(EventWork.EventInfo.ISOLATION_GROUP, EventWorkField.IsolationGroup);
    map.put(EventWork.EventInfo.PROCESS_GROUP, EventWorkField.ProcessGroup);
    map.put(EventWork.EventInfo.RP_RESULT_CODE, EventWorkField.ResultCode);
    map.put(EventWork.EventInfo.RP_RESULT_MESSAGE, EventWorkField.ResultMessage);
    map.put(EventWork.EventInfo.EVENT_NAME, EventWorkField.EventName);
    map.put(EventWork.EventInfo.REQUEST_ID, EventWorkField.RequestId);
    map.put(EventWork.EventInfo.TIME_TO_LIVE, EventWorkField.TimeToLive);
    map.put(EventWork.EventInfo.TARGET_LISTENER, EventWorkField.TargetListener);
    // TARGET_INSTANCE is kept in the target_server column.
    map.put(EventWork.EventInfo.TARGET_INSTANCE, EventWorkField.TargetServer);
    map.put(EventWork.EventInfo.ENQUEUE_TIME, EventWorkField.EnqueueTime);
    map.put(EventWork.EventInfo.WORK_ID, EventWorkField.WorkId);
    map.put(EventWork.EventInfo.ESS_PRIORITY, EventWorkField.EssPriority);
    map.put(EventWork.EventInfo.EVENT_WORK_STAGE, EventWorkField.WorkStage);
    map.put(EventWork.EventInfo.EVENT_HANDLER_STAGE, EventWorkField.HandlerStage);
    map.put(EventWork.EventInfo.DELIVERY_COUNT, EventWorkField.DeliveryCount);
    map.put(EventWork.EventInfo.DEFER_COUNT, EventWorkField.DeferCount);
    map.put(EventWork.EventInfo.STORE_VERSION, EventWorkField.StoreVersion);
    map.put(EventWork.EventInfo.MIN_VERSION, EventWorkField.MinVersion);

    return(map);
  }
  
  /**
   * Returns null for an EventInfo key without a column mapping.
   */
  static EventWorkField getWorkFieldForEventInfo(EventWork.EventInfo item)
  {
    return(s_EventInfoWorkField.get(item));
  }
  /**
   * Deferral constants
   */
  private final static int MAX_DEFER_COUNT = 100;
  /**
   * Thresholds on the stored defer count that select the back-off band in getDeferTime;
   * MAX_DEFER_COUNT is the count from which checkInWorkDefer may disable the work instead of
   * deferring it again.
   */
  private final static int DEFER_COUNT_THRESHOLD_1 = 6;
  private final static int DEFER_COUNT_THRESHOLD_2 = 10;
  private final static int DEFER_COUNT_THRESHOLD_3 = 15;
  
  /*--------------------------------------------------------------------
   * METHODS
   *--------------------------------------------------------------------*/
  protected RtsEventStore
  (
      DBInfo          dbInfo,
      EssMessages     essMessages,
      ContainerInfo   containerInfo,
      int             currentProcessingVersion
  )
  {
    // The parent gets no argument; tracer, helper and executor are installed afterwards in this
    // order because the helper takes the tracer and the executor takes both.
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    RtsHelper  rtsHelper = 
      new RtsHelper(essMessages, tracer, dbInfo, containerInfo);
    // The processing version stored here is the value bound against min_version in every
    // availability query.
    rtsHelper.setProcessingVersion(currentProcessingVersion);
    useRtsHelper(rtsHelper);
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, RtsEventStore.TRC_CLASS_NAME));
  }
 
  /**
   * Enqueues an event by inserting a row into the event store.
   * This method might change the state of RuntimeServiceHandle
   * @param rsh - RuntimeServiceHandle
   * @param eventWork - EventWork
   * @throws EssCoreException
   */
  public void insertEventWork(RuntimeServiceHandle rsh, final EventWork eventWork) throws EssCoreException
  {
    final String methodName = "insertEvent";
    // Entry and exit tracing happens only at FINER and the detailed dump only at FINEST, so the
    // trace strings are not built otherwise.
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("eventType=").append(eventWork.getEventType());
      sbtr.append(", eventName=").append(eventWork.getEventName());
      sbtr.append(", reqId=").append(Utils.reqIdStr(eventWork.getRequestId()));
      sbtr.append(", targetLsnr=").append(eventWork.getTargetListener());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // The new id and the enqueue time are written into the caller's EventWork, so after the call
    // the object carries the id of the inserted row.
    String workId = generateWorkId(rsh);
    eventWork.set(EventInfo.WORK_ID, workId);

    // One clock reading feeds both enqueue_time, stored as epoch milliseconds, and entrytime,
    // stored as a Timestamp, so both columns name the same instant; entrytime later orders
    // equal-priority candidates.
    long currTimeMillis = getCurrentTimeMillis();
    Long enqueueTime = currTimeMillis;
    Timestamp entryTime = new Timestamp(enqueueTime);
    eventWork.set(EventInfo.ENQUEUE_TIME, enqueueTime);

    
    // The serialized bytes fill the payload column; extractEventWork reads them back as raw bytes
    // and passes them to the EventWork constructor.
    byte[] payloadBytes = eventWork.getEventAsSerialized();
    
    if ( tracer().isLoggable(Level.FINEST) )
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Event work details: \n" + eventWork.toTraceString());
    }

    // SqlStmtInfo pairs the SQL text buffer with its bind list; both are filled before the
    // statement runs.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();   
    SqlBindList bindList = sqlInfo.getSqlBindList();   
    
    sbStmt.append(INSERT_EVENT_WORK);
    
    // Binds follow INSERT_FIELDS order exactly; each value passes through its field's mapper, so
    // enum values such as the event type, listener and stages become column values here.
    addBindParameter(bindList, EventWorkField.WorkId, eventWork.get(EventInfo.WORK_ID));
    addBindParameter(bindList, EventWorkField.EventType, eventWork.getEventType());
    addBindParameter(bindList, EventWorkField.IsolationGroup, eventWork.get(EventInfo.ISOLATION_GROUP));
    addBindParameter(bindList, EventWorkField.ProcessGroup, eventWork.get(EventInfo.PROCESS_GROUP));
    addBindParameter(bindList, EventWorkField.EssPriority, eventWork.get(EventInfo.ESS_PRIORITY));
    addBindParameter(bindList, EventWorkField.EventName, eventWork.get(EventInfo.EVENT_NAME));
    addBindParameter(bindList, EventWorkField.Application, eventWork.get(EventInfo.APPLICATION));
    addBindParameter(bindList, EventWorkField.RequestId, eventWork.get(EventInfo.REQUEST_ID));    
    addBindParameter(bindList, EventWorkField.Payload, payloadBytes);
    addBindParameter(bindList, EventWorkField.TimeToLive, eventWork.get(EventInfo.TIME_TO_LIVE));
    addBindParameter(bindList, EventWorkField.EnqueueTime, eventWork.get(EventInfo.ENQUEUE_TIME));    
    addBindParameter(bindList, EventWorkField.ResultCode, eventWork.get(EventInfo.RP_RESULT_CODE));    
    addBindParameter(bindList, EventWorkField.ResultMessage, eventWork.get(EventInfo.RP_RESULT_MESSAGE));    
    addBindParameter(bindList, EventWorkField.TargetServer, eventWork.get(EventInfo.TARGET_INSTANCE));
    addBindParameter(bindList, EventWorkField.TargetListener, eventWork.get(EventInfo.TARGET_LISTENER));
    addBindParameter(bindList, EventWorkField.EntryTime, entryTime);
    // New work starts Enabled, which is one of the availability conditions.
    addBindParameter(bindList, EventWorkField.Status, WorkStatus.Enabled);
    addBindParameter(bindList, EventWorkField.WorkStage, eventWork.getWorkStage());
    addBindParameter(bindList, EventWorkField.HandlerStage, eventWork.getHandlerStage());

    addBindParameter(bindList, EventWorkField.StoreVersion, eventWork.getStoreVersion());    
    addBindParameter(bindList, EventWorkField.MinVersion, eventWork.getMinVersion());

    // Copied into final locals so the local helper class can use them in its error message.
    final String f_eventName = eventWork.getEventName();
    final Long f_requestId = eventWork.getRequestId();
    abstract class InsertStmtHelper extends RtsSqlStmtHelperECE<Void>
    {
      protected InsertStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }
      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtInsertWork(f_eventName, f_requestId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        // A failed insert marks the transaction rollback-only before the SQL error is rethrown as
        // an EssCoreException carrying the insert message.
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    // The local helper class is declared abstract, so it is instantiated through an empty
    // anonymous subclass; every method below uses the same pattern.
    InsertStmtHelper stmtHelper = new InsertStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }

  /**
   * Returns the next available work
   * @param rsh RuntimeServiceHandle
   * @param eventWorker The class for which event information is needed
   * @param customFilter Optional, may be null
   * @throws EssCoreException
   */
  public EventWork getAvailableWork
  (
      RuntimeServiceHandle            rsh,
      EventStoreManager.EventWorker   eventWorker,
      final SqlFragment               customFilter
  ) throws EssCoreException
  {
    final String methodName = "getAvailableWork";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("eventWorker=").append(eventWorker);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Only due work is offered: the defer-time condition is added and at most MAX_ROWS_RETURNED
    // candidates are read.
    boolean includeDeferTime = true;
    int maxRows = MAX_ROWS_RETURNED;
    SqlStmtInfo sqlInfo = sqlInfo_AvailableEvent(eventWorker, customFilter, includeDeferTime, maxRows);    
    
    abstract class AvailEventStmtHelper extends RtsSqlStmtHelperECE<EventElement>
    {
      protected AvailEventStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      /**
       * Tries candidates in priority order; column 2 is the owner, which the base condition
       * restricts to null, so fetchEvent re-checks that the row is still unowned while locking it
       * with NoWait. A candidate locked by another session yields null and the loop moves on; the
       * first candidate obtained is checked out and ends the loop.
       */
      @Override
      protected void processQueryResult(ResultSet rset) throws SQLException,
          EssCoreException
      {
        while (rset.next())
        {
          String workId = rset.getString(1);
          String currentProcessor = rset.getString(2);
          EventElement element = checkOutAndFetchEvent(rsh, workId, currentProcessor, SqlLockAction.NoWait);
          if ( null != element )
          {
            setResult(element);
            break;
          }
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtGetAvailableWork();
      }
    };
    
    AvailEventStmtHelper stmtHelper = new AvailEventStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    // Null when no candidate could be locked and checked out.
    EventElement element = stmtHelper.getResult();
    EventWork eventWork = null;
    if ( null != element )
    {
      eventWork = element.m_eventWork;
      // update the work stage if it is not set
      if ( element.m_hadNullWorkStage)
      {
        // For a row whose workstage column was null, the stages held by the fetched EventWork are
        // written back; a not-checked-out result is swallowed so the fetched work is still
        // returned.
        try
        {
          updateStageAndInfo(rsh, eventWork.getWorkId(), getInstanceId(),
              eventWork.getWorkStage(), eventWork.getHandlerStage(), null);
        }
        catch ( EssNotCheckedOutException e )
        {
          // ignored
        }
      }
    }
    if ( logEnterExit )
    {
      String workId = null;
      if (null != eventWork)
      {
        workId = eventWork.getWorkId();
        if ( tracer().isLoggable(Level.FINEST) )
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, eventWork.toTraceString());
        }
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
    return(eventWork);
  }

  /**
   * Returns all events matching the supplied criteria.
   * @param rsh
   * @param eventWorker
   * @return
   * @throws EssCoreException
   */
  public List<EventWork> getAllEvents(RuntimeServiceHandle rsh,
      EventStoreManager.EventWorker eventWorker) throws EssCoreException
  {
    final String methodName = "getAllEvents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("eventWorker=").append(eventWorker);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Lists matching rows without checking them out: deferred rows are included and rows are read
    // with NoLock. Integer.MAX_VALUE is positive, so the max-rows change is still applied, with a
    // limit no result can reach.
    boolean includeDeferTime = false;
    int maxRows = Integer.MAX_VALUE;
    SqlStmtInfo sqlInfo = sqlInfo_AvailableEvent(eventWorker, null, includeDeferTime, maxRows);

    abstract class GetAllEventsStmtHelper extends RtsSqlStmtHelperECE<List<EventElement>>
    {
      protected GetAllEventsStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset) throws SQLException,
          EssCoreException
      {
        List<EventElement> elements = new ArrayList<EventElement>();
        while (rset.next())
        {
          String workId = rset.getString(1);
          String currentProcessor = rset.getString(2);
          // Each row is re-read with the unowned condition; a row checked out between the two
          // reads is left out of the list instead of failing the call.
          EventElement element = fetchEvent(rsh, workId, currentProcessor, SqlLockAction.NoLock);
          if ( null != element )
          {
            elements.add(element);
          }
        }
        setResult(elements);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtGetAvailableWork();
      }
    };
    GetAllEventsStmtHelper stmtHelper = new GetAllEventsStmtHelper(sqlInfo, methodName)
    {
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    List<EventElement> elements =  stmtHelper.getResult();
    List<EventWork> events = new ArrayList<EventWork>();
    for (EventElement element : elements)
    {
      if (element.m_eventWork != null)
      {
        events.add(element.m_eventWork);
      }
    }
    // The list keeps the query's priority and entry-time order and is empty when nothing matches.
    return events;
  }

  /**
   * Locks a specific work item that is checked out to the given instance.
   * Uses "SELECT FOR UPDATE NOWAIT".
   * @param rsh RuntimeServiceHandle
   * @param workId work id to lock
   * @param instanceId instance id
   */
  public void lockWork(RuntimeServiceHandle rsh, String workId, String instanceId)
    throws EssStoreLockException, EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "lockWork";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);
    }
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
 
    // Both the id and the owner must match, so the lock is only taken on work this instance holds;
    // the lock clause is appended for NoWait, and a busy row arrives as an SQLException handled
    // below.
    sbStmt.append(LOCK_EVENT_WORK);
    bindList.addString(workId);
    bindList.addString(instanceId);
    rtsUtil().appendForUpdateClause(sbStmt, SqlLockAction.NoWait);
    
    abstract class LockWorkStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected LockWorkStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset)
          throws SQLException, EssNotCheckedOutException, EssCoreException
      {
        // No row means the work is missing or owned by another instance; both cases are reported
        // as not checked out.
        if ( !rset.next() )
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtAccessWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        // Every SQL failure marks the transaction rollback-only; busy or deadlock errors become
        // EssStoreLockException so callers can tell lock contention apart from other store
        // failures.
        setRollbackOnly(rsh);
        if ( rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle) )
        {
          String exm = essMessages().exmEvtLockWorkErr(workId, instanceId);
          throw new EssStoreLockException(exm, sqle);
        }
        throwEssCore(sqle);
      }
    };
    
    LockWorkStmtHelper stmtHelper = new LockWorkStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Deletes one event only while it is checked out to instanceId; any count other than one,
   * including zero when the owner differs, raises EssNotCheckedOutException, and SQL errors mark
   * rollback-only and surface as EssStoreAccessException.
   */
  public void removeWork(RuntimeServiceHandle rsh, final String workId, 
      final String instanceId) throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "removeWork";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);
    }
 
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(DELETE_EVENT_FOR_WORKID);
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    abstract class RemoveWorkStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected RemoveWorkStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }
      @Override
      protected void processUpdateResult(int updateCount)
          throws EssNotCheckedOutException, EssCoreException
      {
        if ( updateCount != 1 )
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        String exm = essMessages().exmEvtDeleteWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };
    
    RemoveWorkStmtHelper updateHelper = new RemoveWorkStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

  }

  /**
   * Removes all the events with the specified request id
   * @param rsh
   * @param requestId
   * @throws EssCoreException
   */
  public void removeWorkForRequest(RuntimeServiceHandle rsh, final long requestId) throws EssCoreException
  {
    final String methodName = "removeWorkForRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(DELETE_EVENTS_FOR_REQUESTID);
    bindList.addLong(requestId);

    // Zero deleted rows is not an error here; the count is only traced.
    abstract class RemoveWorkForRequestStmtHelper extends RtsSqlStmtHelperECE<Void>
    {
      protected RemoveWorkForRequestStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer()
              .logp(
                  Level.FINE,
                  TRC_CLASS_NAME,
                  methodName,
                  "Removed in {0} events for request {1}",
                  Integer.toString(updateCount),
                  Utils.reqIdStr(requestId));
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtDeleteWorkForRequest(requestId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    RemoveWorkForRequestStmtHelper updateHelper = new RemoveWorkForRequestStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Checks in an event.
   * @param rsh 
   * @param workId
   * @param instanceId
   * @throws EssCoreException 
   */
  public void checkInWork(RuntimeServiceHandle rsh, final String workId, final String instanceId)
    throws EssNotCheckedOutException, EssCoreException
  {
    // Requires ownership: the update matches only while current_instance equals instanceId, and
    // any count other than one raises EssNotCheckedOutException.
    final String methodName = "checkInWork";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);
    }

    // The check-in time fills the first placeholder of CHECKIN_EVENT_WORK, so it is bound before
    // workId and instanceId.
    Timestamp checkInTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_EVENT_WORK);
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    abstract class CheckinWorkStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected CheckinWorkStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }
      @Override
      protected void processUpdateResult(int updateCount) throws EssNotCheckedOutException, EssCoreException
      {
        if ( updateCount != 1 )
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtCheckInWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    CheckinWorkStmtHelper updateHelper = new CheckinWorkStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }

  /**
   * Defers checked-out work: reads the stored defer count, derives the next defer time, count and
   * status, then checks the work in with them. A non-null delaySecs replaces the back-off
   * schedule, and canDisableWork lets a count of MAX_DEFER_COUNT or more disable the work instead.
   */
  public void checkInWorkDefer(RuntimeServiceHandle rsh, final String workId,
      final String instanceId, Integer delaySecs, boolean canDisableWork) throws EssNotCheckedOutException,
      EssCoreException
  {
    final String methodName = "checkInWorkDefer";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId);
    }
    
    // Fetch the element first to obtain defer information
    WorkElement element = fetchWorkElement(rsh, workId);
    // fetchWorkElement has no owner condition, so only a missing row is caught here; an ownership
    // mismatch is caught by the update in checkInWorkDelay.
    if ( null == element )
    {
      String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
      throw new EssNotCheckedOutException(exm);
    }
    
    WorkStatus status = null;
    Timestamp deferTime = null;
    int deferCount = element.m_deferCount;
    // Example: a stored count of 100 with canDisableWork set gives status Disabled, a null defer
    // time and count 101, which takes the work out of the availability queries; without
    // canDisableWork the count keeps rising and the one-hour band applies.
    if ( canDisableWork && deferCount >= MAX_DEFER_COUNT )
    {
      status = WorkStatus.Disabled;
      deferTime = null;
      ++deferCount;
    }
    else
    {
      // Otherwise the stored status is kept. With a stored count of 3 and no delaySecs,
      // getDeferTime gives now plus 60 seconds and the count becomes 4; with delaySecs 20 the time
      // is now plus 20 seconds whatever the count.
      status = element.m_status;
      if ( delaySecs == null )
      {
        deferTime = getDeferTime(deferCount);
      }
      else
      {
        deferTime = getDeferTimeFromSecs(delaySecs); 
      }
      ++deferCount;
    }

    if ( tracer().isLoggable(Level.FINE) )
    {
      String deferTimeStr = null == deferTime ? null : deferTime.toString();
      tracer()
          .logp(
              Level.FINE,
              TRC_CLASS_NAME,
              methodName,
              "Deferring event work. WorkId {0}: deferCount={1}, deferTime=[{2}], status={3}, reqId={4}, eventName={5}",
            workId,
            Integer.valueOf(deferCount),
            deferTimeStr,
            status,
            Utils.reqIdStr(element.m_requestId),
            element.m_eventName
         );
    }
           
    checkInWorkDelay(rsh, workId, instanceId, deferTime, deferCount, status);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }
  
  /**
   * Binds values in the placeholder order of CHECKIN_EVENT_WORK_DEFER; status must be non-null
   * because its intValue is taken, while the Disabled case passes a null deferTime.
   */
  private void checkInWorkDelay(RuntimeServiceHandle rsh, final String workId,
      final String instanceId, Timestamp deferTime, int deferCount, WorkStatus status)
        throws EssNotCheckedOutException,EssCoreException
  {
    final String methodName = "checkInWorkDelay";

    // The check-in time is read here, separately from the defer time the caller computed.
    Timestamp checkInTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_EVENT_WORK_DEFER);
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addInteger(Integer.valueOf(deferCount));
    bindList.addTimestamp(deferTime, sqlReferenceCalendar());
    // Status is bound as its int value directly rather than through WorkStatus_Mapper, which
    // yields the same number.
    bindList.addInteger(Integer.valueOf(status.intValue()));
    bindList.addString(workId);
    bindList.addString(instanceId);

    abstract class CheckinWorkDelayStmtHelper extends RtsSqlStmtHelper<Void>
    {

      protected CheckinWorkDelayStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
          throws EssNotCheckedOutException, EssCoreException
      {
        // Zero rows means the work is gone or held by another instance.
        if ( updateCount != 1 )
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtCheckInWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    CheckinWorkDelayStmtHelper updateHelper = new CheckinWorkDelayStmtHelper(sqlInfo, methodName)
    {
    };

    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);

  }

  /**
   * Checks in of events with 'instanceId' set to the specified instanceId.
   * @param rsh 
   * @param instanceId - can be null
   * @throws EssCoreException 
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh, final String instanceId) throws EssCoreException
  {
    // Releases all work owned by one instance in one update; zero matched rows is not an error,
    // the count is only traced.
    final String methodName = "checkInWorkForInstance";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId);
    }

    Timestamp checkInTime = getCurrentTimeAsTimestamp(); 
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_EVENTS_FOR_INSTANCE);
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addString(instanceId);
    
    abstract class CheckinWorkForInstanceStmtHelper extends RtsSqlStmtHelper<Void>
    {

      protected CheckinWorkForInstanceStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer()
              .logp(
                  Level.FINE,
                  TRC_CLASS_NAME,
                  methodName,
                  "Checked in {0} events for instance {1}",
                  Integer.toString(updateCount),
                  instanceId);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtCheckInWorkForInstance(instanceId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    CheckinWorkForInstanceStmtHelper updateHelper = new CheckinWorkForInstanceStmtHelper(sqlInfo, methodName)
    {
    };

    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  /**
   * Check if the specified instance has checked out the specified work item
   * @param rsh
   * @param workId
   * @param instanceId
   */
  public boolean isWorkCheckedOutToInstance(RuntimeServiceHandle rsh,
      final String workId, final String instanceId) throws EssCoreException
  {
    // Entry and exit of this check are traced only at FINEST, while most public methods here use
    // FINER.
    final String methodName = "isWorkCheckedOutToInstance";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("workId=").append(workId);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(QUERY_CHECKED_OUT_TO_INSTANCE);
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    // The work is checked out to the instance if the query returns a row
    abstract class CheckedOutStmtHelper extends RtsSqlStmtHelperECE<Boolean>
    {
      protected CheckedOutStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset)
          throws SQLException, EssCoreException
      {
        // Only the presence of a row matters; the selected work id is not read.
        boolean haveRow = rset.next();
        setResult(haveRow);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtAccessWork(workId);
      }
    };
    
    CheckedOutStmtHelper stmtHelper = new CheckedOutStmtHelper(sqlInfo, methodName)
    {
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    boolean isWorkCheckedOut = stmtHelper.getResult().booleanValue();
    
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("isWorkCheckedOut=").append(isWorkCheckedOut);
      sbtr.append(", workId=").append(workId);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    
    return(isWorkCheckedOut);
  }
  
  /**
   * Returns information about the current stage of an enqueued event.
   * @param rsh
   * @param workId - the identifier of the event
   * @throws EssCoreException - if a store access error occurred.
   * @throws NotFoundException - if the event work is not found
   * @return info - the event stage information
   */
  public EventStoreManager.EventStageInfo getEventStageInfo
  (
      RuntimeServiceHandle rsh,
      String               workId
  ) throws NotFoundException, EssCoreException
  {
    final String methodName = "getEventStageInfo";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId);
    }

    EventStoreManager.EventStageInfo stageInfo = null;
    // Looks the row up without an owner condition, so stage information is available whether or
    // not the work is checked out; a missing row raises NotFoundException.
    WorkElement element = fetchWorkElement(rsh, workId);
    if ( null == element )
    {
      String exm = essMessages().exmEvtWorkNotFound(workId);
      throw new NotFoundException(exm);
    }

    stageInfo = new EventStoreManager.EventStageInfo
    (
        workId,
        element.m_workStage,
        element.m_handlerStage,
        element.m_deliveryCount,
        element.m_deferCount
     );

    if ( logEnterExit )
    {
      String strInfo = null == stageInfo ? null : stageInfo.toTraceString();
      tracer().exiting(TRC_CLASS_NAME, methodName, strInfo);
    }

    return(stageInfo);
  }

  /**
   * Updates the event stage to the new event processing stage
   * @param rsh RuntimeServiceHandle
   * @param workId
   * @param instanceId
   * @param workStage the new processing stage
   * @param updateInfo indicates what actions should be performed on the event info for the new stage
   * @throws EssNotCheckedOutException
   * @throws EssCoreException
   */
  public void setWorkStage
  (
      RuntimeServiceHandle rsh,
      String               workId,
      String               instanceId,
      EventWork.EventWorkStage    workStage,
      EventStoreManager.EventUpdateInfo  updateInfo
  ) throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "setWorkStage";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    // The action set is taken only for the trace; the full update info is passed on unchanged.
    final EnumSet<EventUpdateAction> updateActions = null == updateInfo ? null : updateInfo.getActions();
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("stage=").append(workStage);
      sbtr.append(", updateActions=").append(updateActions);
      sbtr.append(", instanceId=").append(instanceId);
      sbtr.append(", workId=").append(workId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Passes null for the handler stage so only the work stage column, plus any requested actions,
    // goes into the SET list.
    updateStageAndInfo(rsh, workId, instanceId, workStage, null, updateInfo);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }
 
  /**
   * Updates the handler stage to the new processing stage
   * @param rsh RuntimeServiceHandle
   * @param workId
   * @param instanceId
   * @param handlerStage the new processing stage
   * @param actions indicates what actions should be performed on the event info for the new stage
   * @throws EssNotCheckedOutException
   * @throws EssCoreException
   */
  public void setHandlerStage
  (
      RuntimeServiceHandle rsh,
      String workId,
      String instanceId,
      EventWork.EventHandlerStage  handlerStage,
      EventStoreManager.EventUpdateInfo  actions
  ) throws  EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "setHandlerStage";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    final EnumSet<EventUpdateAction> updateActions = null == actions ? null : actions.getActions();
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("stage=").append(handlerStage);
      sbtr.append(", updateActions=").append(updateActions);
      sbtr.append(", instanceId=").append(instanceId);
      sbtr.append(", workId=").append(workId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Passes null for the work stage so only the handler stage column, plus any requested actions,
    // goes into the SET list.
    updateStageAndInfo(rsh, workId, instanceId, null, handlerStage, actions);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }
 
  /**
   * Updates event work in the event store
   * @param rsh RuntimeServiceHandle
   * @param workId
   * @param instanceId current instance id that the event is assigned to
   * @param eventWork the event work with the updated info
   * @param actions indicates what actions should be performed on the event info
   * @throws EssNotCheckedOutException
   * @throws EssCoreException
   */
  public void updateEventWork
  (
      RuntimeServiceHandle              rsh,
      String                            workId,
      String                            instanceId,
      EventWork                         eventWork,
      EventStoreManager.EventUpdateInfo actions
  ) throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "updateEventWork";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      // actions must be non-null: it is dereferenced here when tracing and always in
      // sqlInfo_UpdateEventWork.
      sbtr.append("updateActions=").append(actions.getActions());
      sbtr.append(", instanceId=").append(instanceId);
      sbtr.append(", workId=").append(workId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // The workId argument is stored in the EventWork first, so a WORK_ID requested through
    // UpdateEventInfo writes the same id that the WHERE clause matches.
    eventWork.set(EventInfo.WORK_ID, workId);

    SqlStmtInfo sqlInfo = sqlInfo_UpdateEventWork(workId, instanceId, eventWork, actions);

    abstract class UpdateEventWorkStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected UpdateEventWorkStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
          throws EssNotCheckedOutException,
          EssCoreException
      {
        // Any count other than one means the row is not owned by instanceId.
        if ( updateCount != 1 )
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtUpdateWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };
    
    UpdateEventWorkStmtHelper updateHelper = new UpdateEventWorkStmtHelper(sqlInfo, methodName)
    {
    };
    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
  }
  
  /**
   * Returns true if work is available for the specified worker.
   * @param rsh
   * @param eventWorker
   * @param customFilter
   * @return
   * @throws EssCoreException
   */
  public boolean isWorkAvailable(RuntimeServiceHandle rsh,
      EventStoreManager.EventWorker eventWorker,
      final SqlFragment customFilter) throws EssCoreException
  {
    final String methodName = "isWorkAvailable";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("eventWorker=").append(eventWorker);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Counts due work with the same conditions getAvailableWork uses, but without ordering or a
    // row limit.
    boolean includeDeferTime = true;

    SqlStmtInfo sqlInfo = sqlInfo_IsWorkAvailable(eventWorker, customFilter, includeDeferTime);
    
    
    abstract class IsWorkAvailStmtHelper extends RtsSqlStmtHelperECE<Integer>
    {
      protected IsWorkAvailStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset)
          throws SQLException, EssCoreException
      {
        // count(*) yields one row; if no row arrives the result stays null and the method reports
        // false.
        if (rset.next())
        {
          int count = rset.getInt(1);
          setResult(Integer.valueOf(count));
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtGetAvailableWork();
      }
    };
    
    IsWorkAvailStmtHelper stmtHelper = new IsWorkAvailStmtHelper(sqlInfo, methodName)
    {
    };
    
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    Integer foundCount = stmtHelper.getResult();
    
    boolean foundEvent = (foundCount != null && foundCount.intValue() > 0);
    
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("foundEvent=").append(foundEvent);
      sbtr.append(", foundCount=").append(foundCount);
      sbtr.append(", eventWorker=").append(eventWorker);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return(foundEvent);
  }
  /*--------------------------------------------------------------------
   * PRIVATE METHODS
   *--------------------------------------------------------------------*/

  private String generateWorkId(RuntimeServiceHandle rsh) throws EssCoreException
  {
    // Work ids are the generated GUID prefixed with EVT:.
    String guid = RtsGuidGenerator.generateGuid(rsh);
    return("EVT:"+guid);
  }

  /**
   * Checks out the event to the current instance and fetches the event data
   * @param rsh
   * @param workId
   * @param currentInstance
   * @param lockAction
   * @return
   * @throws EssCoreException
   */
  private EventElement checkOutAndFetchEvent
  (
      RuntimeServiceHandle  rsh,
      String                workId,
      String                currentInstance,
      SqlLockAction         lockAction
  ) throws  EssCoreException
  {
    // Reads and locks the row before writing current_instance, so another session reading the same
    // unowned row with NoWait while the lock is held gets a busy error, which fetchEvent turns
    // into null.
    EventElement eventElement = null;

    // lock work first
    eventElement = fetchEvent(rsh, workId, currentInstance, lockAction);

    // The check-out is written only when the locked read returned the row.
    if ( null != eventElement )
    {
      // mark work as checked out
      markWorkCheckedOut(rsh, workId);
    }

    return(eventElement);
  }

  /**
   * Sets current_instance to this instance, stamps the check-out time and clears the check-in
   * time; it matches on workId alone, after the lock taken by fetchEvent.
   */
  private void markWorkCheckedOut(RuntimeServiceHandle rsh, final String workId)
          throws EssCoreException
  {
    final String methodName = "markWorkCheckedOut";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if ( logEnterExit )
    {
      tracer().entering(TRC_CLASS_NAME, methodName, workId);
    }

    Timestamp checkOutTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKOUT_EVENT_WORK);
    // Bind order follows CHECKOUT_EVENT_WORK: instance id, check-out time, then workId.
    bindList.addString(getInstanceId());
    bindList.addTimestamp(checkOutTime, sqlReferenceCalendar());
    bindList.addString(workId);
    
    
    abstract class MarkWorkCheckedOutStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected MarkWorkCheckedOutStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
      {
        // A miss is traced, not raised, so getAvailableWork still returns the event it fetched.
        if (updateCount != 1)
        {
          if (tracer().isLoggable(Level.FINE))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                "Nothing updated for workId {0}", workId);
          }
        }
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        String exm = essMessages().exmEvtUpdateWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };
    
    MarkWorkCheckedOutStmtHelper updateHelper = new MarkWorkCheckedOutStmtHelper(sqlInfo, methodName)
    {
    };

    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Shared by setWorkStage, setHandlerStage and getAvailableWork; builds the UPDATE from whichever
   * stages and actions are given and demands exactly one updated row owned by instanceId.
   */
  private void updateStageAndInfo(RuntimeServiceHandle rsh, String workId, String instanceId,
          EventWork.EventWorkStage newWorkStage, EventWork.EventHandlerStage newHandlerStage,
          EventStoreManager.EventUpdateInfo updateInfo) throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "updateStageAndInfo";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    final EnumSet<EventUpdateAction> updateActions = null == updateInfo ? null : updateInfo.getActions();
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("workId=").append(workId);
      sbtr.append(", instanceId=").append(instanceId);
      sbtr.append(", newWorkStage=").append(newWorkStage);
      sbtr.append(", newHdlrStage=").append(newHandlerStage);
      sbtr.append(", updateActions=").append(updateActions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    SqlStmtInfo sqlInfo = sqlInfo_UpdateStageAndInfo(workId, instanceId, newWorkStage, newHandlerStage,updateInfo); 
    
    abstract class UpdateStageAndInfoStmtHelper extends RtsSqlStmtHelper<Void>
    {
      protected UpdateStageAndInfoStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processUpdateResult(int updateCount)
          throws EssNotCheckedOutException, EssCoreException
      {
        if (updateCount != 1)
        {
          String exm = essMessages().exmEvtNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtUpdateWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        setRollbackOnly(rsh);
        throwEssCore(sqle);
      }
    };

    UpdateStageAndInfoStmtHelper updateHelper = new UpdateStageAndInfoStmtHelper(sqlInfo, methodName)
    {
    };

    sqlExecutor().executePreparedStatementECE(rsh, updateHelper);
    
    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
    }
}

  /*--------------------------------------------------------------------
   * SQL INFO - GENERATORS
   *--------------------------------------------------------------------*/
  private SqlStmtInfo sqlInfo_UpdateStageAndInfo(String workId, String instanceId,
      EventWork.EventWorkStage newWorkStage, EventWork.EventHandlerStage newHandlerStage,
      EventStoreManager.EventUpdateInfo actions) throws EssCoreException
  {
    // With null actions only the explicit stages go into the SET list.
    final EnumSet<EventUpdateAction> updateActions = null == actions ? null : actions.getActions();
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // count is the position passed for each SET item and advances for every item, including the
    // bind-free delivery-count increment.
    int count = 0;
    sb.append(UPDATE_EVENT_WORK_SET);
    if ( null != newWorkStage )
    {
      addUpdateItem(bindList,sb, count++, EW_ALIAS, EventWorkField.WorkStage, newWorkStage);
    }
    if ( null != newHandlerStage )
    {
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.HandlerStage, newHandlerStage);
    }
    if ( null != updateActions )
    {
      // Each addUpdateItem call also adds its bind value right away, keeping bind order equal to
      // placeholder order within the SET list.
      if ( updateActions.contains(EventUpdateAction.ResetHandlerStage ) )
      {
        addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.HandlerStage, 
            EventWork.EventHandlerStage.Initial);
      }
      // Zeroing the defer count restarts the getDeferTime back-off at its 15-second band.
      if ( updateActions.contains(EventUpdateAction.ResetDeferCount) )
      {
        addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeferCount, Integer.valueOf(0));
      }
      if ( updateActions.contains(EventUpdateAction.ResetDeliveryCount) )
      {
        // Delivery-count actions are checked in the order reset, set to one, increment, each
        // adding its own SET item when present.
        addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeliveryCount, Integer.valueOf(0));
      }
      if ( updateActions.contains(EventUpdateAction.SetDeliveryCountToOne) )
      {
        addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeliveryCount, Integer.valueOf(1));
      }
      if ( updateActions.contains(EventUpdateAction.IncrementDeliveryCount) )
      {
        // The increment is computed by the database, e.g. a stored delivery_count of 2 becomes 3;
        // no bind value is added for it.
        SqlUtil.appendItem(sb, SqlUtil.BuildSql_SepItem, count++, EW_DELIVERY_COUNT_INCREMENT);
      }
      if ( updateActions.contains(EventUpdateAction.SetDeferTime) )
      {
        // The delay is the action's value in seconds and a null value skips the update;
        // multiplying by 1000L does the math in long, e.g. 45 seconds puts defer_time 45000 ms
        // after now.
        Integer deferSec = (Integer)actions.getValue(EventUpdateAction.SetDeferTime);
        if ( null != deferSec )
        {
          long deferMillis = getCurrentTimeMillis();
          deferMillis += deferSec.intValue() * 1000L;
          Timestamp deferTime = new Timestamp(deferMillis);
          addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeferTime, deferTime);
        }
      }
    }
    sb.append(WHERE_WORKID_EQUALS_AND_CURRENT_INSTANCE_EQUALS);
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    return sqlInfo;
  }

  /**
   * Builds the update for updateEventWork from the requested actions; besides writing columns it
   * sets the defer count, enqueue time and delivery count on the EventWork so the caller's object
   * matches the row.
   */
  private SqlStmtInfo sqlInfo_UpdateEventWork(String workId, String instanceId,
      EventWork eventWork, EventUpdateInfo updateInfo) throws EssCoreException
  {
    StringBuilder sb = new StringBuilder(1000); 
    SqlBindList bindList = new SqlBindList();
    SqlStmtInfo sqlInfo = new SqlStmtInfo(sb, bindList);
    // updateInfo must not be null, since its action set is read directly.
    final EnumSet<EventUpdateAction> updateActions = updateInfo.getActions();
    int count = 0;
    sb.append(UPDATE_EVENT_WORK_SET);
    if ( updateActions.contains(EventUpdateAction.UpdateEventInfo) )
    {
      // The UpdateEventInfo value is expected to be an EnumSet of EventInfo keys; the cast is
      // unchecked.
      @SuppressWarnings("unchecked")
      EnumSet<EventWork.EventInfo> infoSet = (EnumSet<EventWork.EventInfo>)updateInfo.getValue(EventUpdateAction.UpdateEventInfo);
      // Each requested key is written with the value currently held by eventWork, through the
      // column found in s_EventInfoWorkField.
      for ( EventWork.EventInfo infoKey : infoSet )
      {
        EventWorkField workField = getWorkFieldForEventInfo(infoKey);
        Object essValue = eventWork.get(infoKey);
        addUpdateItem(bindList, sb, count++, EW_ALIAS, workField, essValue);
      }
    }

    // These stay null and zero unless a time-based action is requested.
    Timestamp currentTimestamp = null;
    long curTimeMillis = 0L;
    Long curTimeMillisObj = null;
    
    // One clock reading serves both time actions, so enqueue_time, entrytime and checkout_time get
    // the same instant when both are requested.
    if ( updateActions.contains(EventUpdateAction.SetCheckOutTime)
            || updateActions.contains(EventUpdateAction.UpdateEntryTimes))
    {
      currentTimestamp = getCurrentTimeAsTimestamp();
      curTimeMillis = currentTimestamp.getTime();
      curTimeMillisObj = Long.valueOf(curTimeMillis);
    }

    if ( updateActions.contains(EventUpdateAction.ClearDeferInfo) )
    {
      //
      // Setting to 0 resets the defer state
      //
      eventWork.set(EventInfo.DEFER_COUNT, Integer.valueOf(0));
      // The defer count is reset on the object and in the column alike.
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeferCount, Integer.valueOf(0));
      //
      // Clear the defer time
      //
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeferTime, null);
    }
    if ( updateActions.contains(EventUpdateAction.UpdateEntryTimes) )
    {
      // update the eventWork instance as well
      eventWork.set(EventInfo.ENQUEUE_TIME, curTimeMillisObj);

      // Enqueue time is stored as epoch milliseconds and entry time as a Timestamp of the same
      // reading; since entry time orders equal-priority candidates, this moves the work behind
      // older work of the same priority.
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.EnqueueTime, curTimeMillisObj);
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.EntryTime, currentTimestamp);      
    }
    if ( updateActions.contains(EventUpdateAction.SetCheckOutTime) )
    {
      // This path also nulls checkin_time, as markWorkCheckedOut does.
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.CheckOutTime, currentTimestamp);
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.CheckInTime, null);                        
    }
    if ( updateActions.contains(EventUpdateAction.ResetDeliveryCount) )
    {
      int deliveryCount = 0;
      // Reset on the object and in the column alike.
      eventWork.set(EventInfo.DELIVERY_COUNT, Integer.valueOf(deliveryCount));
      addUpdateItem(bindList, sb, count++, EW_ALIAS, EventWorkField.DeliveryCount, Integer.valueOf(deliveryCount));
    }
    
    sb.append(WHERE_WORKID_EQUALS_AND_CURRENT_INSTANCE_EQUALS);
    bindList.addString(workId);
    bindList.addString(instanceId);
    
    return sqlInfo;
  }

  /**
   * Bind order follows placeholder order: instance id for the active-application subquery,
   * processing version, then the defer-time stamp when included, then any custom filter values.
   */
  private SqlStmtInfo sqlInfo_AvailableEvent(EventStoreManager.EventWorker eventWorker,
      SqlFragment customFilter, boolean includeDeferTime, int maxRows) throws EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sb.append(AVAILABLE_EVENT_QUERY);
    bindList.addString(getInstanceId());
    bindList.addInteger(rtsHelper().getProcessingVersion());
    if ( includeDeferTime )
    {
      // A row deferred until later than this time is skipped; it becomes eligible once the current
      // time passes its defer_time.
      Timestamp currentTime = getCurrentTimeAsTimestamp();
      sb.append(" AND "); sb.append(COND_DEFER_TIME);
      bindList.addTimestamp(currentTime,sqlReferenceCalendar());
    }
    appendWorkerAndCustomCond(sb, bindList, eventWorker, customFilter);
    sb.append(AVAILABLE_EVENT_ORDERBY);
    
    // A non-positive maxRows leaves the statement without a row limit; the limiting itself is done
    // by rtsUtil.
    if ( maxRows > 0 )
    {
      rtsUtil().modifySqlStmtForMaxRows(sqlInfo, maxRows);
    }

    return(sqlInfo);
  }

  /**
   * Same WHERE construction as sqlInfo_AvailableEvent, without ORDER BY or row limit because only
   * a count is read.
   */
  private SqlStmtInfo sqlInfo_IsWorkAvailable(EventStoreManager.EventWorker eventWorker,
      SqlFragment customFilter, boolean includeDeferTime) throws EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sb = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sb.append(IS_WORK_AVAILABLE_QUERY);
    bindList.addString(getInstanceId());
    bindList.addInteger(rtsHelper().getProcessingVersion());
    if ( includeDeferTime )
    {
      Timestamp currentTime = getCurrentTimeAsTimestamp();
      sb.append(" AND "); sb.append(COND_DEFER_TIME);
      bindList.addTimestamp(currentTime,sqlReferenceCalendar());
    }
    appendWorkerAndCustomCond(sb, bindList, eventWorker, customFilter);
    
    return(sqlInfo);
}

  private void appendWorkerAndCustomCond(StringBuilder sb, SqlBindList bindList,
      EventStoreManager.EventWorker eventWorker, SqlFragment customFilter)
  {
    // A worker other than System, Request or MetadataChange adds no listener condition and sees
    // work for every listener.
    if ( eventWorker == EventStoreManager.EventWorker.System )
    {
      sb.append(" AND "); sb.append(COND_SYSTEM_WORKER);
    }
    else if ( eventWorker == EventStoreManager.EventWorker.Request )
    {
      sb.append(" AND "); sb.append(COND_REQUEST_WORKER);
    }
    else if ( eventWorker == EventStoreManager.EventWorker.MetadataChange )
    {
      sb.append(" AND "); sb.append(COND_METADATA_CHANGE_WORKER);
    }
    // The custom filter is wrapped in parentheses so an OR inside it stays within the AND chain,
    // and its bind values go last because its placeholders come last; a filter whose isString() is
    // false is ignored.
    if ( null != customFilter && customFilter.isString() )
    {
      sb.append(" AND "); sb.append("("); sb.append(customFilter.getString()); sb.append(")");
      bindList.add(customFilter.getBindList());
    }   
  }
  
  /*--------------------------------------------------------------------
   * INNER CLASSES
   *--------------------------------------------------------------------*/
  
  /**
   * Used to return result from fetchWorkElement
   */
  private class WorkElement
  {
    /**
     * Filled by extractWorkElement from the FETCH_WORK_ELEMENT columns; the two counts are
     * primitives unboxed from the mapped Integer values.
     */
    String m_workId;
    String m_eventName;
    Long m_requestId;
    WorkStatus m_status;
    int m_deferCount;
    EventWork.EventWorkStage m_workStage;
    EventWork.EventHandlerStage m_handlerStage;
    int m_deliveryCount;
  }
  
  /**
   * Used to return result from fetchEvent
   */
  private class EventElement
  {
    /**
     * The null-work-stage flag tells getAvailableWork to write the stages back after check-out.
     */
    EventWork m_eventWork = null;
    boolean   m_hadNullWorkStage = false;
    boolean   m_hadNullPayload = false;

    EventElement(EventWork eventWork, boolean hadNullWorkStage, boolean hadNullPayload)
    {
      m_eventWork = eventWork;
      m_hadNullWorkStage = hadNullWorkStage;
      m_hadNullPayload = hadNullPayload;
    }
  }

  /*--------------------------------------------------------------------
   * MAPPERS
   *--------------------------------------------------------------------*/
  static class WorkStatus_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    /**
     * Singleton instance of mapper
     */
    public static final WorkStatus_Mapper  MAPPER = new WorkStatus_Mapper();
    
    /**
     * Writes the enum's int value; reading back goes through WorkStatus.valueOf(int), which
     * rejects numbers other than 0 and 1.
     */
    @Override
    protected Object mapEssToRts(Object value)
    {
      WorkStatus essValue = (WorkStatus)value;
      Integer retValue = Integer.valueOf(essValue.intValue());
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      Integer dbValue = (Integer)value;
      WorkStatus retValue = WorkStatus.valueOf(dbValue.intValue()); 
      return retValue;
    }
  }

  /**
   * Stores the work stage as its string form; reading back maps names that match no constant to
   * Unknown instead of failing, unlike EventType_Mapper.
   */
  static class EventWorkStage_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    /**
     * Singleton instance of mapper
     */
    public static final EventWorkStage_Mapper  MAPPER = new EventWorkStage_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      EventWork.EventWorkStage essValue = (EventWork.EventWorkStage)value;
      String retValue = essValue.toString();
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;     
      EventWork.EventWorkStage retValue = null;
      try
      {
        retValue = EventWork.EventWorkStage.valueOf(dbValue);
      }
      catch ( IllegalArgumentException e )
      {
        // stage names that are not known map to Unknown
        retValue = EventWork.EventWorkStage.Unknown;
      }
      return retValue;
    }
  }

  /**
   * Stores the handler stage as its string form and converts it back through
   * EventHandlerStage.toStage.
   */
  static class EventHandlerStage_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    /**
     * Singleton instance of mapper
     */
    public static final EventHandlerStage_Mapper  MAPPER = new EventHandlerStage_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      EventWork.EventHandlerStage essValue = (EventWork.EventHandlerStage)value;
      String retValue = essValue.toString();
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;
      EventWork.EventHandlerStage retValue = EventWork.EventHandlerStage.toStage(dbValue);
      return retValue;
    }
  }

  /**
   * The event type is written as its string form and read with the enum's valueOf(String), so a
   * stored name matching no constant throws IllegalArgumentException.
   */
  static class EventType_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    /**
     * Singleton instance of mapper
     */
    public static final EventType_Mapper  MAPPER = new EventType_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      EventWork.EventType essValue = (EventWork.EventType)value;
      String retValue = essValue.toString();
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      String dbValue = (String)value;     
      EventWork.EventType retValue = EventWork.EventType.valueOf(dbValue);
      return retValue;
    }
  }
  
  /**
   * The listener is stored as its int value and read back with TargetListener.valueOf(int).
   */
  static class TargetListener_Mapper extends EssDbMappers.Simple_Mapper implements EssRtsDataMapper
  {
    /**
     * Singleton instance of mapper
     */
    public static final TargetListener_Mapper  MAPPER = new TargetListener_Mapper();
    
    @Override
    protected Object mapEssToRts(Object value)
    {
      EventWork.TargetListener essValue = (EventWork.TargetListener)value;
      Integer retValue = Integer.valueOf(essValue.intValue());
      return retValue;
    }

    @Override
    protected Object mapRtsToEss(Object value)
    {
      Integer dbValue = (Integer)value;
      EventWork.TargetListener retValue = EventWork.TargetListener.valueOf(dbValue.intValue());
      return retValue;
    }
  }
  
  /**
   * Enables result values of a result set to be obtained and mapped using the ESS
   * mapper registered for the data item.
   */
  private static class EventWorkResultSet extends AbstractTableFieldResultSet<EventWorkField>
  {
    public EventWorkResultSet(ResultSet resultSet, SqlReferenceCalendar sqlRefCalendar)
    {
      super(resultSet, sqlRefCalendar);
    }
    /**
     * Supplies the column metadata, mapper included, that the base class uses to read and convert
     * a field.
     */
    @Override
    public TableField getTableField(EventWorkField field)
    {
      return field.getTableField();
    }
    /**
     * Casts to whatever type the caller names without a check, so a wrong type argument fails with
     * ClassCastException where the value is used, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T> T getEssValue(EventWorkField field) throws SQLException, EssCoreException
    {
      return (T)getEssObjectECE(field);
    }
  }
  
  
  /*--------------------------------------------------------------------
   * PRIVATE - Update PreparedStatement objects
   *--------------------------------------------------------------------*/
  private void addUpdateItem(SqlBindList bindList, StringBuilder sbStmt, int itemCount,
      String alias, EventWorkField field, Object essValue) throws EssCoreException
  {
    // Appends the aliased column as SET item number itemCount and adds its bind value right after,
    // so each placeholder and its value stay in step.
    SqlUtil.appendAliasedItem(sbStmt, SqlUtil.BuildSql_UpdateItem, itemCount,
        alias, field.dbField());
    addBindParameter(bindList, field, essValue);
  }
  
  private void addBindParameter(SqlBindList bindList, EventWorkField field, Object essValue)
          throws EssCoreException
  {
    SqlBindParameter bp = createBindParameter(field, essValue);
    bindList.add(bp);
  }

  private SqlBindParameter createBindParameter(EventWork.EventInfo item, Object essValue)
          throws EssCoreException
  {
    // Resolves the column from the EventInfo key first; a key absent from s_EventInfoWorkField
    // gives a null field.
    EventWorkField field = getWorkFieldForEventInfo(item);
          
    return createBindParameter(field, essValue);
  }

  private SqlBindParameter createBindParameter(EventWorkField field, Object essValue)
    throws EssCoreException
  {
    // The field's TableField carries the mapper that turns the value into its column form; a
    // RuntimeServiceException from that conversion is rewrapped as EssCoreException.
    TableField tableField = field.getTableField();
    SqlBindParameter bp = null;
    try
    {
      bp = RtsUtil.createSqlBindParameter(tableField, essValue, getSqlReferenceCalendar());
    }
    catch (RuntimeServiceException e)
    {
      throw new EssCoreException(e);
    }
    return bp;
  }
  
  /*--------------------------------------------------------------------
   * PRIVATE - INFO FETCHERS
   *--------------------------------------------------------------------*/
  /**
   * Fetches condensed work info which is needed a few places
   * @param rsh
   * @param workId
   * @return
   * @throws EssCoreException
   */
  private WorkElement fetchWorkElement(RuntimeServiceHandle rsh, String workId) throws EssCoreException
  {
    // Reads the compact column set for one work id with no owner condition and no lock; returns
    // null when no row exists.
    final String methodName = "fetchWorkElement";
    final boolean logEnterExit = false;
    if ( logEnterExit ) { 
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("workId=").append(workId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(FETCH_WORK_ELEMENT);
    bindList.addString(workId);
    
    abstract class FetchWorkElementStmtHelper extends RtsSqlStmtHelperECE<WorkElement>
    {
      protected FetchWorkElementStmtHelper(SqlStmtInfo sqlStmtInfo,
          String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset) throws SQLException, EssCoreException
      {
        // Only the first row is read; no row leaves the result null.
        if ( rset.next() )
        {
          WorkElement element = extractWorkElement(rset);
          setResult(element);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtAccessWork(workId);
      }

    };
    
    FetchWorkElementStmtHelper stmtHelper = new FetchWorkElementStmtHelper(sqlInfo, methodName)
    {
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    WorkElement element = stmtHelper.getResult();

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    
    return(element);
  }

  /**
   * Extracts the relevant fields from the resultSet for WorkElement
   * @param resultSet
   * @return
   * @throws SQLException
   * @throws EssCoreException
   */
  private WorkElement extractWorkElement(ResultSet resultSet) throws  SQLException, EssCoreException
  {
    // Each value is read by field through its mapper, so status and stages arrive as enums while
    // the counts arrive as Integer values that are unboxed.
    EventWorkResultSet rsetHelper = new EventWorkResultSet(resultSet, getSqlReferenceCalendar());
    
    WorkElement element = new WorkElement();
    
    element.m_workId        = rsetHelper.<String>getEssValue(EventWorkField.WorkId);
    element.m_eventName     = rsetHelper.<String>getEssValue(EventWorkField.EventName);
    element.m_requestId     = rsetHelper.<Long>getEssValue(EventWorkField.RequestId);  
    element.m_status        = rsetHelper.<WorkStatus>getEssValue(EventWorkField.Status);
    element.m_deferCount    = rsetHelper.<Integer>getEssValue(EventWorkField.DeferCount).intValue();
    element.m_workStage     = rsetHelper.<EventWork.EventWorkStage>getEssValue(EventWorkField.WorkStage);
    element.m_handlerStage  = rsetHelper.<EventWork.EventHandlerStage>getEssValue(EventWorkField.HandlerStage);
    element.m_deliveryCount = rsetHelper.<Integer>getEssValue(EventWorkField.DeliveryCount).intValue();
    

    return(element);
  }
 
  /**
   * Fetches information for the event with workId.
   * @param rsh - RuntimeServiceHandle
   * @param workId - the event work id
   * @param currentInstance - only returns event data if the event is
   * checked out to this instance
   * @param lockAction - If lockAction != NoLock, a "FOR UPDATE" clause is added
   * to the query and the specified SqlLockAction is used.
   *
   * @throws EssCoreException - an error occurred accessing the store.
   */
  private EventElement fetchEvent
  (
      RuntimeServiceHandle  rsh,
      final String          workId,
      String                currentInstance,
      SqlLockAction         lockAction
  )
    throws  EssCoreException
  {
    final String methodName = "fetchEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if ( logEnterExit )
    {
      StringBuilder sbtr = new StringBuilder(200);    
      sbtr.append("workId=").append(workId);
      sbtr.append(", lockAction=").append(lockAction);      
      sbtr.append(", currentInstance=").append(currentInstance);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
        
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    // The owner condition depends on currentInstance: null adds the IS NULL form with no bind
    // value, otherwise one equality bind follows the workId bind; the lock clause chosen by
    // lockAction is appended last.
    sbStmt.append(FETCH_EVENT_FOR_WORKID);
    bindList.addString(workId);
    sbStmt.append(" AND ");
    if ( null == currentInstance )
    {
      sbStmt.append(EW_CURRENT_INSTANCE_IS_NULL);
    }
    else
    {
      sbStmt.append(EW_CURRENT_INSTANCE_EQUALS);
      bindList.addString(currentInstance);
    }     
    rtsUtil().appendForUpdateClause(sbStmt, lockAction);

    // Rollback-only marking and lock-error translation apply only when a lock was requested.
    final boolean isLockAction = SqlLockAction.NoLock != lockAction;
    
    abstract class FetchEventStmtHelper extends RtsSqlStmtHelper<EventElement>
    {
      protected FetchEventStmtHelper(SqlStmtInfo sqlStmtInfo, String methodName)
      {
        super(sqlStmtInfo, methodName);
      }

      @Override
      protected void processQueryResult(ResultSet rset) throws SQLException, EssCoreException
      {
        if ( rset.next() )
        {
          EventElement element = extractEventWork(rset);
          setResult(element);
        }
      }

      @Override
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmEvtAccessWork(workId);
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        // With NoWait a busy row is swallowed: no result is set, so fetchEvent returns null and
        // getAvailableWork moves to its next candidate.
        boolean ignoreError = false;
        //
        // Ignore a busy row when locking with NOWAIT, another thread
        // holds the lock
        //
        if ( rtsUtil().isResourceBusyNoRollback(sqle) )
        {
          if ( SqlUtil.SqlLockAction.NoWait == lockAction )
            ignoreError = true;
        }
        if ( !ignoreError )
        {
          if ( isLockAction )
          {
            setRollbackOnly(rsh);
          }
          // Busy or deadlock errors while locking become EssStoreLockException; everything else is
          // rethrown through throwEssCore.
          if ( isLockAction && rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle) )
          {
            String exm = essMessages().exmEvtLockWorkErr(workId, currentInstance);
            throw new EssStoreLockException(exm, sqle);
          }
          throwEssCore(sqle);
        }
      }
    };
    
    FetchEventStmtHelper stmtHelper = new FetchEventStmtHelper(sqlInfo, methodName)
    {      
    };
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
    
    EventElement eventElement = stmtHelper.getResult();

    if ( logEnterExit )
    {
      String myWorkId = null == eventElement ? null : eventElement.m_eventWork.getWorkId();
      tracer().exiting(TRC_CLASS_NAME, methodName, myWorkId);
    }

    return(eventElement);
  }

  /**
   * Extracts the relevant fields from the resultSet for EventElement
   * @param resultSet
   * @return
   * @throws SQLException
   * @throws EssCoreException
   */
  private EventElement extractEventWork(ResultSet resultSet) throws  SQLException, EssCoreException
  {
    // Builds an EventWork from the event type, the raw payload bytes and a map of EventInfo values
    // read through their column mappers.
    final String methodName = "extractEventWork";
    
    EventWorkResultSet rsetHelper = new EventWorkResultSet(resultSet, getSqlReferenceCalendar());
    
    Map<EventInfo, Object> infoMap = new HashMap<EventInfo, Object>();
    EventWork.EventType eventType = rsetHelper.<EventWork.EventType>getEssValue(EventWorkField.EventType);
    // The payload is read as raw bytes without a mapper; a null column is recorded in
    // hadNullPayload.
    byte[] payload = rsetHelper.getBytes(EventWorkField.Payload);
    boolean hadNullPayload = null == payload;

    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.WORK_ID);    
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.EVENT_WORK_STAGE);
    // Taken right after the work-stage read so it reports on that column; putting another read
    // between them would make it describe a different column.
    boolean hadNullWorkStage = rsetHelper.wasNull();
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.EVENT_HANDLER_STAGE);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.EVENT_NAME);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.APPLICATION);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.ISOLATION_GROUP);    
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.PROCESS_GROUP);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.ESS_PRIORITY);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.REQUEST_ID);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.TARGET_LISTENER);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.TARGET_INSTANCE);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.ENQUEUE_TIME);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.TIME_TO_LIVE);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.DELIVERY_COUNT);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.DEFER_COUNT);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.STORE_VERSION);
    addToInfoMap(infoMap, rsetHelper, EventWork.EventInfo.MIN_VERSION);
    
    EventWork eventWork = new EventWork(eventType,infoMap,payload);
    EventElement eventElement = new EventElement(eventWork, hadNullWorkStage, hadNullPayload);

    if ( tracer().isLoggable(Level.FINEST) )
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("Extracted event: ");
      sbtr.append("hadNullWorkstage=").append(hadNullWorkStage); 
      sbtr.append(", hadNullPayload=").append(hadNullPayload);
      sbtr.append("\n");
      sbtr.append(eventWork.toTraceString());
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
      
    return(eventElement);
  }

  /**
   * Looks up the column for the key and stores the mapped value, null included, under that key.
   */
  private void addToInfoMap(Map<EventInfo, Object> infoMap,
      EventWorkResultSet rsetHelper, EventInfo eventInfo)
          throws SQLException, EssCoreException
  {
    EventWorkField field = getWorkFieldForEventInfo(eventInfo);
    Object value = rsetHelper.getEssObjectECE(field);
    infoMap.put(eventInfo, value);
  }

  /**
   * Back-off from the stored defer count, e.g. count 0 gives now plus 15 seconds, count 5 gives 90
   * seconds, count 6 jumps to 6 minutes, count 12 gives 30 minutes and count 15 or more gives one
   * hour; the first two bands use int arithmetic, whose largest result here is 9 minutes.
   */
  private Timestamp getDeferTime(int deferCount) throws EssCoreException
  {
    long deferMillis = getCurrentTimeMillis();
    if ( deferCount < DEFER_COUNT_THRESHOLD_1 )
    {
      // deferralCount: 0..5 - +15sec..90sec
      deferMillis += 15000*(deferCount+1);
    }
    else if ( deferCount < DEFER_COUNT_THRESHOLD_2 )
    {
      // deferral count 6..9 - 6..9 minutes
      deferMillis += 60000*deferCount;
    }
    else if ( deferCount < DEFER_COUNT_THRESHOLD_3 )
    {
      // 30 minutes
      deferMillis += (30*60000L);
    }
    else
    {
      // thereafter - 1 hour
      deferMillis += (60*60000L);
    }
    
    return( new Timestamp(deferMillis));
  }

  /**
   * Multiplies as long, e.g. 120 seconds gives now plus 120000 ms; a negative value yields a past
   * time, which COND_DEFER_TIME treats as already due.
   */
  private Timestamp getDeferTimeFromSecs(int secs) throws EssCoreException
  {
    long deferMillis = getCurrentTimeMillis();
    deferMillis += (secs * 1000L);    
    return( new Timestamp(deferMillis));
  }
}
