package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.adapter.Command;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * Runtime service implementation for Command handling, operating on the
 * command_work table.
 * <p>
 * @see RtsHelper
 */
public class RtsCommandStore extends RtsImplBase
{
  /**
   * Class name to be used for tracing.
   */
  private static final String TRC_CLASS_NAME = RtsCommandStore.class.getName();
  private static final String TRC_LOGGER_NAME = RtsCommandStore.class.getName();

  /**
   * Maximum number of rows to fetch when querying available work.
   */
  private static final int MAX_ROWS_RETURNED = 10;

  /*
   * Defer count at which work may be placed in a Disabled state.
   */
  private static final int MAX_DEFER_COUNT = 100;

  /**
   * Defer-count thresholds for increasing defer time (in checkInWorkDefer).
   * 
   * @see #getDeferTime(int)
   */
  private static final int DEFER_COUNT_THRESHOLD_1 = 6;
  private static final int DEFER_COUNT_THRESHOLD_2 = 10;
  private static final int DEFER_COUNT_THRESHOLD_3 = 15;



  /**
   * List of command work element fields, each with its database column name
   * and SQL access type.
   */
  public enum CommandWorkField
  {
    WorkId("workid", SqlAccessType.String), 
    CommandType("commandType", SqlAccessType.String),
    RequestId("requestid", SqlAccessType.Long),
    Application("application", SqlAccessType.String), 
    IsolationGroup("groupname", SqlAccessType.String), 
    ProcessGroup("processgroup", SqlAccessType.String), 
    UserName("username", SqlAccessType.String),
    CommandBody("commandBody", SqlAccessType.String),
    EntryTime("entrytime", SqlAccessType.Timestamp),

    EssPriority("esspriority", SqlAccessType.Int),
    Status("status", SqlAccessType.Int),
    DeferCount("defer_count", SqlAccessType.Int),
    DeferTime("defer_time", SqlAccessType.Timestamp),

    CurrentInstance("current_instance", SqlAccessType.String),
    CheckOutTime("checkout_time", SqlAccessType.Timestamp), 
    CheckInTime("checkin_time", SqlAccessType.Timestamp), 
    CommandStage("workstage", SqlAccessType.String), 
    PreviousInstance("previous_instance", SqlAccessType.String),
    StoreVersion("store_version", SqlAccessType.Int),
    SubmitterIdd("submitter_idd", SqlAccessType.String)
    ;

    private SqlColumn m_sqlColumn;

    CommandWorkField(String fieldName, SqlAccessType accessType)
    {
      m_sqlColumn = new SqlColumn(fieldName, accessType);
    }

    public SqlColumn getSqlColumn()
    {
      return m_sqlColumn;
    }

    /**
     * Returns database column name.
     */
    public String dbField()
    {
      return m_sqlColumn.getColumnName();
    }
    
    /**
     * Returns database column with table alias prefix (e.g., alias.columnName).
     */
    public String aliasedDbField(String alias)
    {
      return SqlUtil.alias(alias, dbField());
    }

    /**
     * Returns the SqlAccessType of the column.
     */
    public SqlAccessType sqlAccessType()
    {
      return m_sqlColumn.getSqlAccessType();
    }

  } // END: enum CommandWorkField
    
  /*
   * Status of a work element; only Enabled work is picked up as available.
   */
  public enum WorkStatus
  {
    Enabled(0),
    Disabled(1);

    private int m_value;

    WorkStatus(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * Any stored status other than 0 or 1 throws IllegalArgumentException.
     */
    static WorkStatus valueOf(int value)
    {
      switch (value)
      {
      case 0:
        return Enabled;
      case 1:
        return Disabled;
      default:
        throw new IllegalArgumentException("Unknown value: " + value);
      }
    }
  }


  /*
   * Table alias to be used for the command_work table.
   */
  public static final String CW_ALIAS = "cw";

  /*
   * Database column name of each CommandWorkField, prefixed with the table
   * alias.
   */
  public static final String CW_WorkId = CommandWorkField.WorkId.aliasedDbField(CW_ALIAS);
  public static final String CW_CommandType = CommandWorkField.CommandType.aliasedDbField(CW_ALIAS);
  public static final String CW_RequestId = CommandWorkField.RequestId.aliasedDbField(CW_ALIAS);
  public static final String CW_Application = CommandWorkField.Application.aliasedDbField(CW_ALIAS);
  public static final String CW_IsolationGroup = CommandWorkField.IsolationGroup.aliasedDbField(CW_ALIAS);
  public static final String CW_ProcessGroup = CommandWorkField.ProcessGroup.aliasedDbField(CW_ALIAS);
  public static final String CW_UserName = CommandWorkField.UserName.aliasedDbField(CW_ALIAS);
  public static final String CW_CommandBody = CommandWorkField.CommandBody.aliasedDbField(CW_ALIAS);
  public static final String CW_EntryTime = CommandWorkField.EntryTime.aliasedDbField(CW_ALIAS);

  public static final String CW_EssPriority = CommandWorkField.EssPriority.aliasedDbField(CW_ALIAS);
  public static final String CW_Status = CommandWorkField.Status.aliasedDbField(CW_ALIAS);
  public static final String CW_DeferCount = CommandWorkField.DeferCount.aliasedDbField(CW_ALIAS);
  public static final String CW_DeferTime = CommandWorkField.DeferTime.aliasedDbField(CW_ALIAS);

  public static final String CW_CurrentInstance = CommandWorkField.CurrentInstance.aliasedDbField(CW_ALIAS);
  public static final String CW_CheckOutTime = CommandWorkField.CheckOutTime.aliasedDbField(CW_ALIAS);
  public static final String CW_CheckInTime = CommandWorkField.CheckInTime.aliasedDbField(CW_ALIAS);
  public static final String CW_CommandStage = CommandWorkField.CommandStage.aliasedDbField(CW_ALIAS);

  public static final String CW_PreviousInstance = CommandWorkField.PreviousInstance.aliasedDbField(CW_ALIAS);

  public static final String CW_StoreVersion = CommandWorkField.StoreVersion.aliasedDbField(CW_ALIAS);
  public static final String CW_SubmitterIdd = CommandWorkField.SubmitterIdd.aliasedDbField(CW_ALIAS);


  private static final String CW_WORKID_EQUALS = CW_WorkId + " = ?";
  private static final String CW_CURRENT_INSTANCE_EQUALS = CW_CurrentInstance + " = ?";
  private static final String CW_CURRENT_INSTANCE_IS_NULL = CW_CurrentInstance + " IS NULL";

  private static final String FETCH_BASIC_COMMAND_FOR_WORKID =
          "SELECT " + SqlUtil.buildSelectList( CW_WorkId, CW_CommandType, CW_CommandStage, 
              CW_RequestId, CW_Application, CW_UserName,
              CW_SubmitterIdd ) +
          " FROM command_work " + CW_ALIAS +
          " WHERE " + CW_WORKID_EQUALS;

  private static final String FETCH_COMMAND_FOR_WORKID =
          "SELECT " + SqlUtil.buildSelectList( CW_WorkId, CW_CommandType, CW_CommandStage,
              CW_RequestId, CW_Application, CW_UserName, CW_CommandBody, CW_StoreVersion,
              CW_SubmitterIdd) +
          " FROM command_work " + CW_ALIAS +
          " WHERE " + CW_WORKID_EQUALS;


  private static final String FETCH_WORK_ELEMENT = 
          "SELECT " + SqlUtil.buildSelectList( CW_WorkId, CW_Status, CW_DeferCount, CW_RequestId, CW_CommandType) +
          " FROM command_work " + CW_ALIAS +
          " WHERE " + CW_WORKID_EQUALS;

  /*
   * Selects the work element only if it is checked out to the given instance.
   */
  private static final String LOCK_COMMAND_WORK =
          "SELECT 1 FROM command_work " + CW_ALIAS + 
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;

  private static final String DELETE_COMMAND_FOR_WORKID =
          "DELETE FROM command_work " + CW_ALIAS +
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;

  private static final String DELETE_COMMANDS_FOR_REQUEST =
          "DELETE FROM command_work " + CW_ALIAS +
          " WHERE " + CW_RequestId + " = ?";

  /**
   * This statement does not check current_instance, so callers must already hold the row lock.
   */
  private static final String CHECKOUT_COMMAND_WORK =
          "UPDATE command_work " + CW_ALIAS + " SET " +
          CW_CurrentInstance + " = ?, " +
          CW_CheckOutTime + " = ?, " +
          CW_CheckInTime + " = NULL" +
          " WHERE " + CW_WORKID_EQUALS;

  private static final String CHECKIN_COMMAND_WORK =
          "UPDATE command_work " + CW_ALIAS + " SET " +
          CW_PreviousInstance + " = " + CW_CurrentInstance + "," +
          CW_CurrentInstance + " = NULL, " +
          CW_CheckInTime + " = ?, " +
          CW_DeferCount + " = 0 " +
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;


  private static final String CHECKIN_COMMAND_WORK_DEFER =
          "UPDATE command_work " + CW_ALIAS + " SET " +
          CW_PreviousInstance + " = " + CW_CurrentInstance + "," +
          CW_CurrentInstance + " = NULL, " +
          CW_CheckInTime + " = ?, " +
          CW_DeferCount + " = ?, " + 
          CW_DeferTime + " = ?, " + 
          CW_Status + " = ?" +
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;

  /**
   * Releases every row held by the instance, whatever its state, and also resets the defer count;
   * zero matching rows is not an error.
   */
  private static final String CHECKIN_COMMANDS_FOR_INSTANCE =
          "UPDATE command_work " + CW_ALIAS + " SET " +
          CW_PreviousInstance + " = " + CW_CurrentInstance + "," +
          CW_CurrentInstance + " = NULL, " +
          CW_CheckInTime + " = ?, " +
          CW_DeferCount + " = 0" +
          " WHERE " + CW_CurrentInstance + " = ?";

  private static final String QUERY_CHECKED_OUT_TO_INSTANCE =
          "SELECT workId FROM command_work " + CW_ALIAS +
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;

  private static final String UPDATE_COMMAND_STAGE =
          "UPDATE command_work " + CW_ALIAS + " SET " +
          CW_CommandStage + " = ? " +
          " WHERE " + CW_WORKID_EQUALS + " AND " + CW_CURRENT_INSTANCE_EQUALS;

  static final String SELECT_ACTIVE_APPS =
      "SELECT ar.application FROM ess_app_registration ar WHERE " +
      "ar.active='Y' AND ar.deployed='Y'"; 

  /**
   * Active and deployed applications registered for the given instance id.
   */
  static final String SELECT_ACTIVE_APPS_FOR_INSTANCEID =
      "SELECT ar.application FROM ess_app_registration ar WHERE " 
        + "ar.active='Y' AND ar.deployed='Y' AND ar.instance_id = ?"; 

  /**
   * Parenthesized SQL list of the command types that need an application.
   */
  static final String SQL_CMDTYPE_NEEDING_APP = "(" + sqlList_CmdTypeNeedingApplication() +")";


  /*
   * Conditions for work that is available to this instance. Binds: instance
   * id, then processing version.
   */
  private static final String BASE_COND_AVAILABLE_WORK =
          /*
           * Work is not checked out to any instance.
           */
          "(" + CW_CurrentInstance +
          " IS NULL)" +

          " AND " +

          /*
           * Only enabled work.
           */
          "(" + CW_Status +
          " = " + WorkStatus.Enabled.value() + ")" +

          " AND " +

          "(" +
          "(" + CW_CommandType + " NOT IN " + 
          SQL_CMDTYPE_NEEDING_APP +
          ")" +

          " OR " +

          /*
           * Command types needing an application qualify only if the
           * application is active and deployed for this instance.
           */
          "(" + CW_CommandType + " IN " + 
          SQL_CMDTYPE_NEEDING_APP +
          " AND " +
          CW_Application +" IN " + "(" + 
          SELECT_ACTIVE_APPS_FOR_INSTANCEID +
          ")" +
          ")" +
          ")" +

          /*
           * Work items without a store version, or with a store version not
           * above the current processing version.
           */
          " AND " + "(" + CW_StoreVersion + " IS NULL OR " + CW_StoreVersion + " <= ?)";

  private static final String AVAILABLE_WORK_QUERY =
          "SELECT " + SqlUtil.buildSelectList(CW_WorkId, CW_CurrentInstance) +
          " FROM command_work " + CW_ALIAS +
          " WHERE " + BASE_COND_AVAILABLE_WORK;

  /*
   * Higher priority first, then oldest entry first.
   */
  private static final String AVAILABLE_WORK_ORDERBY =
          " ORDER BY " + CW_EssPriority + " desc, " + CW_EntryTime + " asc";

  private static final String COND_DEFER_TIME =
          "(" + CW_DeferTime + " is null or " + CW_DeferTime + " <= ?)";


  /**
   * Constructor.
   * <p>
   * @param dbInfo Database information.
   * @param messages The EssMessages.
   * @param containerInfo Container information.
   * @param currentProcessingVersion Current processing version.
   */
  protected RtsCommandStore(DBInfo dbInfo, EssMessages messages,
                            ContainerInfo containerInfo, int currentProcessingVersion)
  {
    super(null);

    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);

    RtsHelper rtsHelper = new RtsHelper(  messages,
                                          tracer,
                                          dbInfo,
                                          containerInfo );
    rtsHelper.setProcessingVersion( currentProcessingVersion );
    // The processing version is fixed at construction and bound into every available-work query.
    useRtsHelper( rtsHelper );

    useSqlExecutor( new RtsSqlExecutor( rtsHelper, tracer, TRC_CLASS_NAME ) );
  }


  /**
   * Gets available work (work that is not currently checked out to
   * another instance), and checks out the work if any available work exists.
   * Returns null if no work is available.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param customFilter Optional filter.
   * @return Checked out work if available work exists, or null if no work is
   *         available.
   * @throws EssCoreException Unexpected error.
   */
  public Command getAvailableWork(RuntimeServiceHandle rsh,
                                  SqlFragment customFilter)
          throws EssCoreException
  {
    final String methodName = "getAvailableWork";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName);

    boolean includeDeferTime = true;
    int maxRows = MAX_ROWS_RETURNED;
    SqlStmtInfo sqlInfo = 
        sqlInfo_GetAvailableWork(customFilter, includeDeferTime, maxRows);

    RtsSqlStmtHelper<CmdElement> stmtHelper = 
        new RtsSqlStmtHelper<CmdElement>(sqlInfo, "getAvailableWork")
    {
      /**
       * Goes through the resultSet until a work row can be fetched (i.e., not
       * locked by another instance), at which point it is checked out.
       */
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        while (rset.next())
        {
          String workId = rset.getString(1);
          // instanceId should match currentProcessor
          String instanceId = rset.getString(2);

          // The query only returns rows whose current_instance IS NULL, so instanceId is normally
          // null here, and fetchCommand then re-checks that the row is still unassigned. With
          // NoWait, a row locked by another instance yields null, and the loop moves on to the
          // next candidate.
          CmdElement element =
                  checkOutAndFetchCommand(rsh, workId, instanceId,
                                          SqlUtil.SqlLockAction.NoWait);
          if (null != element)
          {
            /*
             * Found the work (i.e., target workId).
             */
            setResult(element);
            // Only one row is checked out per call; the remaining candidates stay available to
            // other instances.
            break;
          }
        }
      }

      /**
       * Reports the failure as a general store access error with the
       * message for this method.
       */
      protected void onSQLException(SQLException sqle)
              throws EssStoreAccessException
      {
        String exm = essMessages().exmCpGetAvailableWork();
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    CmdElement element = stmtHelper.getResult();

    Command command = null;
    if (null != element)
    {
      command = element.m_command;
      // extractCommand reports a null stage as Initial, so the row is updated to store the stage
      // that is being returned.
      if (element.m_wasCmdStageNull)
      {
        /*
         * Command stage in table row was null. Since we don't want to return
         * null, set the row's stage to Initial.
         */
        try
        {
          setCommandStage(rsh, command.getWorkId(), getInstanceId(),
                          command.getCommandStage());
        }
        catch (EssNotCheckedOutException ex)
        {
          /*
           * This exception does not really apply (we just checked out the
           * work).  Wrap it in an Ess core exception.
           */
          throw new EssCoreException(ex);
        }
      }
    }

    if (logEnterExit)
    {
      String workId = (null == command) ? null : command.getWorkId();
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("workId=").append(workId);
      sbtr.append(", command=").append(command);
      if (command != null)
      {
        sbtr.append(", cmdType=").append(command.getCommandType());
        sbtr.append(", cmdStage=").append(command.getCommandStage());
        sbtr.append(", reqId=").append(Utils.reqIdStr(command.getRequestId()));
      }
      tracer().exiting(TRC_CLASS_NAME, "getAvailableWork", sbtr.toString());
    }
    return command;
  }

  /**
   * Locks the work row within the transaction (SELECT FOR UPDATE NO WAIT),
   * provided it is checked out to the given instance.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param instanceId Instance the work must be checked out to.
   * @throws EssStoreLockException The row is busy or a deadlock occurred.
   * @throws EssNotCheckedOutException The work row was not found or is not
   * checked out to the given instance.
   * @throws EssCoreException Unexpected error.
   */
  public void lockWork( RuntimeServiceHandle rsh, final String workId,
                        String instanceId )
          throws EssStoreLockException, EssNotCheckedOutException,
                  EssCoreException
  {
    final String methodName = "lockWork";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(LOCK_COMMAND_WORK);
    bindList.addString(workId);
    bindList.addString(instanceId);

    rtsUtil().appendForUpdateClause( sbStmt, SqlUtil.SqlLockAction.NoWait);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>(sqlInfo, "lockWork")
    {
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssNotCheckedOutException,
                      EssCoreException
      {
        // No row means either no such workId or the work is checked out elsewhere; both are
        // reported as not checked out.
        if (!rset.next())
        {
          String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      /**
       * Overrides default getExceptionMessage method, returning correct message
       * for this method.
       */
      protected String getExceptionMessage(SQLException sqle)
      {
        return essMessages().exmCpAccessWork(workId);
      }

      /**
       * Overrides default implementation, treating a busy resource or
       * deadlock as a lock exception.
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        // Every SQL failure while locking marks the transaction rollback-only. Only busy-row or
        // deadlock errors become EssStoreLockException; all others are rethrown as core errors.
        setRollbackOnly(rsh);

        if (rtsUtil().isResourceBusyOrDeadlockNoRollback(sqle))
        {
          String exm = essMessages().exmCpLockWorkErr(workId, instanceId);
          throw new EssStoreLockException(exm, sqle);
        }
        else
        {
          throwEssCore(sqle);
        }
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "lockWork", workId);
  }


  /**
   * Gets basic command data identified by given workId.
   * This information is stored in columns of Command_Work.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId WorkId to identify target command.
   * @return Basic command data for target workId, or null if not found.
   * @throws EssCoreException Unexpected error.
   */
  public Command getBasicCommand(RuntimeServiceHandle rsh, String workId)
          throws EssCoreException
  {
    final String methodName = "getBasicCommand";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId);

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(FETCH_BASIC_COMMAND_FOR_WORKID);
    bindList.addString(workId);

    RtsSqlStmtHelper<Command> stmtHelper = 
        new RtsSqlStmtHelper<Command>(sqlInfo, "getBasicCommand")
    {
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        if (rset.next())
        {
          CmdElement element = extractCommand(rset, true);
          setResult(element.m_command);
        }
      }

      /**
       * Overrides default implementation to use message for method.
       * <p>
       * This is treated as a general store access error (lock action is not an
       * issue here).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        String exm = essMessages().exmCpAccessWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    Command command = stmtHelper.getResult();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("workId=").append(workId);
      sbtr.append(", command=").append(command);
      if (null != command)
      {
        sbtr.append(", cmdType=").append(command.getCommandType());
        sbtr.append(", cmdStage=").append(command.getCommandStage());
        sbtr.append(", reqId=").append(Utils.reqIdStr(command.getRequestId()));
      }
      tracer().exiting(TRC_CLASS_NAME, "getBasicCommand", sbtr.toString());
    }
    return command;
  }


  /**
   * Sets command stage for workId in command_work table.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId WorkId to identify target command.
   * @param instanceId Instance id of the caller.
   * @param cmdStage New command stage.
   * @throws EssNotCheckedOutException The work item is not currently checked
   * out to the given instance.
   * @throws EssCoreException Unexpected error.
   */
  public void setCommandStage( RuntimeServiceHandle rsh, final String workId,
                               final String instanceId,
                               Command.CommandStage cmdStage)
          throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "setCommandStage";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, cmdStage, workId);

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(UPDATE_COMMAND_STAGE);
    bindList.addString(essToRtsCommandStage(cmdStage));
    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>( sqlInfo, "setCommandStage" )
    {
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssNotCheckedOutException
      {
        // Zero rows updated means the work is missing or checked out to another instance; both are
        // reported as not checked out.
        if (updateCount != 1)
        {
          /* Implied that it was not checked out to us! */
          String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpAccessWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, workId);
  }


  /**
   * Removes target work element, given workId.
   * <p> 
   * @param rsh RuntimeServiceHandle.
   * @param workId
   * @param instanceId
   * @throws EssNotCheckedOutException The work item is not currently checked
   * out to the given instance.
   * @throws EssCoreException Unexpected error.
   */
  public void removeWork( RuntimeServiceHandle rsh, final String workId,
                          final String instanceId )
          throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "removeWork";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(DELETE_COMMAND_FOR_WORKID);
    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>(sqlInfo, "removeWork")
    {
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssNotCheckedOutException
      {
        // Zero rows deleted means the work is missing or checked out to another instance; both are
        // reported as not checked out.
        if (updateCount != 1)
        {
          /* Implied that it was not checked out to us! */
          String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpDeleteWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "removeWork");
  }


  /**
   * Removes all work items applicable to identified requestId.
   * <p> 
   * @param rsh RuntimeServiceHandle.
   * @param requestId
   * @throws EssCoreException Unexpected error.
   */
  public void removeWorkForRequest( RuntimeServiceHandle rsh, final long requestId )
          throws EssCoreException
  {
    final String methodName = "removeWorkForRequest";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(DELETE_COMMANDS_FOR_REQUEST);
    bindList.addLong(requestId);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>(sqlInfo, "removeWorkForRequest")
    {
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssNotCheckedOutException
      {
        // Deleting zero rows is not an error; the count is only traced.
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Removed in {0} command work for request {1}",
                        Integer.toString(updateCount), Utils.reqIdStr(requestId));
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpDeleteWorkForRequest(requestId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }


  /**
   * Checks given target work in (removes CurrentInstance assignment).  The work
   * must be checked out to the given instanceId.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param instanceId Instance id of the caller.  The target work must be
   * assigned (i.e., checked out) to this instance.
   * @throws EssNotCheckedOutException The work item is not currently checked
   * out to the given instance.
   * @throws EssCoreException Unexpected error.
   */
  public void checkInWork(RuntimeServiceHandle rsh, final String workId,
                          final String instanceId)
          throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "checkInWork";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId, instanceId);

    Timestamp checkInTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_COMMAND_WORK);
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>(sqlInfo, "checkInWork")
    {
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssNotCheckedOutException
      {
        if (updateCount != 1)
        {
          /* Implied that it was not checked out to us! */
          String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpCheckInWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }


  /**
   * Checks given target work in, deferring it to be available again later.
   * <p>
   * Deferral places the command_work DeferTime into the future, at which
   * point it can be picked up again.  DeferCount is incremented.
   * <p>
   * The defer time depends on how many times the work was deferred, unless
   * delaySecs is given.  Optionally, work is Disabled once it reaches the
   * maximum defer count.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param instanceId Instance id of the caller.  The target work must be
   * assigned (i.e., checked out) to this instance.
   * @param delaySecs The number of seconds to delay, which is put into the
   * work item's defer time.  If null, the defer time is based on defer count.
   * @param canDisableWork Whether the work is disabled when it reaches the
   * maximum defer count.
   * @throws EssNotCheckedOutException The work item is not currently checked
   * out to the given instance.
   * @throws EssCoreException Unexpected error.
   */
  public void checkInWorkDefer(RuntimeServiceHandle rsh, String workId,
                              final String instanceId, Integer delaySecs,
                              boolean canDisableWork )
          throws EssNotCheckedOutException, EssCoreException
  {
    final String methodName = "checkInWorkDefer";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId);

    /*
     * Need to get DeferCount from command_work for
     * this workId before updating the defer time.
     */
    WorkElement element = fetchWorkElement(rsh, workId);
    if (null == element)
    {
      /*
       * Treat this as NotCheckedOut error, since
       * we can't find the workId.
       */
      String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
      throw new EssNotCheckedOutException(exm);
    }

    WorkStatus status = null;
    Timestamp deferTime = null;
    int deferCount = element.m_deferCount;
    
    // Once the count reaches MAX_DEFER_COUNT and disabling is allowed, the row is set Disabled
    // with a null defer time. The Enabled condition in BASE_COND_AVAILABLE_WORK then keeps it out
    // of available work, even though a null defer time alone would pass COND_DEFER_TIME.
    if (canDisableWork && deferCount >= MAX_DEFER_COUNT)
    {
      status = WorkStatus.Disabled;
      deferTime = null;
      deferCount += 1;
    }
    else
    {
      // A row that is not being disabled keeps its stored status, so a row already Disabled stays
      // Disabled.
      status = element.m_status;
      if (delaySecs == null)
      {
        deferTime = getDeferTime(deferCount);
      }
      else
      {
        deferTime = getDeferTimeFromSecs(delaySecs);
      }
      // The stored count is one more than the count used for the delay. For example, a row fetched
      // with count 5 is deferred 90 s and stored with count 6.
      deferCount += 1;  
    }


    if (tracer().isLoggable(Level.FINE))
    {
      String deferTimeStr = (null == deferTime) ? null : deferTime.toString();
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "checkInWorkDefer",
                    "Deferring workId {0}: deferCount={1}, deferTime=[{2}], "
                    + "status={3}, reqId={4}, cmdType={5}",
                    workId, deferCount, deferTimeStr, status,
                    Utils.reqIdStr(element.m_requestId), element.m_cmdTypeStr );
    }


    Timestamp checkInTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_COMMAND_WORK_DEFER);
    // Binds must follow the placeholder order in CHECKIN_COMMAND_WORK_DEFER: check-in time, defer
    // count, defer time, status, then workId and instanceId.
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addInteger(deferCount);
    bindList.addTimestamp(deferTime, sqlReferenceCalendar());
    bindList.addInteger( status.value() );

    bindList.addString(workId);
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = 
      new RtsSqlStmtHelper<Void>(sqlInfo, "checkInWorkDefer")
    {
      protected void processUpdateResult(int updateCount)
              throws SQLException, EssNotCheckedOutException
      {
        if (updateCount != 1) {
          /* Implied that it was not checked out to us! */
          String exm = essMessages().exmCpNotCheckedOutErr(workId, instanceId);
          throw new EssNotCheckedOutException(exm);
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpCheckInWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }


  /**
   * Checks in any rows that have the given CurrentInstance.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param instanceId Target instanceId.
   * @throws EssCoreException Unexpected error.
   */
  public void checkInWorkForInstance( RuntimeServiceHandle rsh,
                                      final String instanceId )
          throws EssCoreException
  {
    final String methodName = "checkInWorkForInstance";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId);

    Timestamp checkInTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKIN_COMMANDS_FOR_INSTANCE);
    bindList.addTimestamp(checkInTime, sqlReferenceCalendar());
    bindList.addString(instanceId);

    RtsSqlStmtHelper<Void> stmtHelper = 
        new RtsSqlStmtHelper<Void>(sqlInfo, "checkInWorkForInstance")
    {
      protected void processUpdateResult(int updateCount)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, "checkInWorkForInstance",
                        "Checked in {0} commands for instance {1}",
                        updateCount, instanceId );
        }
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpCheckInWorkForInstance(instanceId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }


  /**
   * Returns true if given work is checked out to given instance.
   * 
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param instanceId Target instanceId.
   * @return True if given work is checked out to given instance, false
   * otherwise.
   * @throws EssCoreException Unexpected error.
   */
  public boolean isWorkCheckedOutToInstance( RuntimeServiceHandle rsh,
                                             final String workId,
                                             final String instanceId )
          throws EssCoreException
  {
    final String methodName = "isWorkCheckedOutToInstance";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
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

    RtsSqlStmtHelper<Boolean> stmtHelper = 
        new RtsSqlStmtHelper<Boolean>(sqlInfo, "isWorkCheckedOutToInstance")
    {
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        // At most one row can match, since workId and current_instance are both bound.
        boolean haveRow = rset.next();
        setResult(haveRow);
      }

      /**
       * Overrides default implementation to use message for method.
       */
      protected void onSQLException(SQLException sqle) 
        throws EssStoreAccessException
      {
        String exm = essMessages().exmCpAccessWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    // The query result is always set to true or false, so unboxing here cannot meet a null unless
    // the statement failed first.
    boolean isWorkCheckedOut = stmtHelper.getResult();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("isWorkCheckedOut=").append(isWorkCheckedOut);
      sbtr.append(", workId=").append(workId);
      sbtr.append(", instanceId=").append(instanceId);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    return isWorkCheckedOut;
  }


  /*
   * ------------------------------------
   * Private methods
   * ------------------------------------
   */

  /**
   * Fetches the Command data for the given work and, if found, marks the
   * work as checked out to this instance (CurrentInstance is set to this
   * instance, and CheckOutTime is set to the current time).
   * <p>
   * The caller should be in a transaction.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param targInstance Instance the work must currently be checked out to,
   * or null if it must not be checked out.
   * @param lockAction Processing when the row is locked.
   * @return Command data for given work, or null if not fetched.
   * @throws EssCoreException Unexpected error.
   */
  private CmdElement checkOutAndFetchCommand(RuntimeServiceHandle rsh,
                                            String workId,
                                            String targInstance,
                                            SqlUtil.SqlLockAction lockAction)
          throws EssCoreException
  {
    CmdElement cmdElement = fetchCommand(rsh, workId, targInstance, lockAction);
    if (null != cmdElement)
    {
      // The update sets current_instance without checking its current value. It relies on
      // fetchCommand having matched the expected instance and taken the row lock in the same
      // transaction.
      markWorkCheckedOut(rsh, workId);
    }

    return cmdElement;
  }


  /**
   * Updates command_work to indicate the given workId is checkedout to the
   * current instance.
   * <p>
   * Note that this method is "unconditionally" updating the current_instance for
   * the work table.
   * <p>
   * @param rsh RuntimeServiceHandle.
   * @param workId Target work id.
   * @throws EssCoreException Unexpected error.
   */
  private void markWorkCheckedOut(RuntimeServiceHandle rsh, String workId)
          throws EssCoreException
  {
    final String methodName = "markWorkCheckedOut";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, workId);

    Timestamp checkOutTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(CHECKOUT_COMMAND_WORK);
    bindList.addString(getInstanceId());
    bindList.addTimestamp(checkOutTime, sqlReferenceCalendar());
    bindList.addString(workId);

    RtsSqlStmtHelper<Void> stmtHelper =
        new RtsSqlStmtHelper<Void>(sqlInfo, "markWorkCheckedOut")
    {
      /**
       * Overrides base implementation, adding trace message for unexpected
       * update count.
       */
      protected void processUpdateResult( int updateCount )
      {
        // Zero rows is only traced, not thrown, because the row was fetched under lock just before
        // in the same transaction.
        if ((updateCount != 1) && tracer().isLoggable(Level.FINE))
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Nothing updated for workId {0}", workId);
      }

      /**
       * Overrides default implementation to use message for method (and to
       * setRollbackOnly).
       */
      protected void onSQLException(SQLException sqle)
              throws EssCoreException
      {
        setRollbackOnly( rsh );
        String exm = essMessages().exmCpUpdateWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }


  /**
   * Generates and returns the SQL statement to retrieve available work.
   * <p>
   * Applies an optional custom filter, and optionally the deferTime filter.
   * <p>
   * Note that caller needs to perform any for-update query lock action.
   * <p>
   * @param customFilter Optional filter to use.
   * @param includeDeferTime Whether to include deferTime.
   * @param maxRows Max rows to fetch.
   * @return Statement info.
   * @throws EssCoreException Unexpected error.
   */
  private SqlStmtInfo sqlInfo_GetAvailableWork( SqlFragment customFilter,
                                                boolean includeDeferTime,
                                                int maxRows )
          throws EssCoreException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(AVAILABLE_WORK_QUERY);
    // Bind order must match the placeholders in BASE_COND_AVAILABLE_WORK: first the instance id
    // for SELECT_ACTIVE_APPS_FOR_INSTANCEID, then the processing version for the store_version
    // test.
    bindList.addString(getInstanceId());
    bindList.addInteger(rtsHelper().getProcessingVersion());

    // The defer-time placeholder is appended after the base condition, so its bind must come after
    // the two base binds.
    if (includeDeferTime)
    {
      Timestamp currentTime = getCurrentTimeAsTimestamp();
      sbStmt.append(" AND ").append(COND_DEFER_TIME);
      bindList.addTimestamp(currentTime, sqlReferenceCalendar());
    }

    if ((customFilter != null) && customFilter.isString())
    {
      sbStmt.append(" AND ");
      sbStmt.append("(").append(customFilter.getString()).append(")");
      // The custom filter's binds are added last to match where its text is appended.
      bindList.add(customFilter.getBindList());
    }

    // ORDER BY must follow every condition, and the row limit is applied to the finished, ordered
    // statement.
    sbStmt.append(AVAILABLE_WORK_ORDERBY);

    if (maxRows > 0)
      rtsUtil().modifySqlStmtForMaxRows(sqlInfo, maxRows);

    return sqlInfo;
  }


  /**
   * Fetches status, defer count, request id and command type of the given
   * work, or null if not found.
   */
  private WorkElement fetchWorkElement(RuntimeServiceHandle rsh,
                                      final String workId)
          throws EssCoreException
  {
    final String methodName = "fetchWorkElement";
    boolean logEnterExit = false;
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("workId=").append(workId);
      tracer().entering(TRC_CLASS_NAME, "fetchWorkElement", sbtr.toString());
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(FETCH_WORK_ELEMENT);
    bindList.addString(workId);

    RtsSqlStmtHelper<WorkElement> stmtHelper = 
      new RtsSqlStmtHelper<WorkElement>( sqlInfo, "fetchWorkElement" )
    {
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        if (rset.next())
        {
          WorkElement element = new WorkElement();
          element.m_workId = rset.getString(1);
          // An out-of-range status value throws IllegalArgumentException from WorkStatus.valueOf.
          element.m_status = WorkStatus.valueOf(rset.getInt(2));
          element.m_deferCount = rset.getInt(3);
          element.m_requestId = rset.getLong(4);
          element.m_cmdTypeStr = rset.getString(5);
          setResult(element);
        }
      }

      /**
       * Overrides default implementation to use message for method.
       * <p>
       * This is treated as a general store access error (lock action is not an
       * issue here).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        String exm = essMessages().exmCpAccessWork(workId);
        throw new EssStoreAccessException(exm, sqle);
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    WorkElement element = stmtHelper.getResult();

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "fetchWorkElement");

    return element;
  }


  /**
   * Gets command data for given work.
   * <p>
   * If currentInstance is null, the work is only fetched if it is not checked
   * out (current_instance is null).  Otherwise the work is only fetched if it
   * is checked out to currentInstance.
   * <p>
   * If the work is not found, null is returned.  If a lock action is given and
   * the row is busy, null is also returned.
   * 
   * @param rsh RuntimeServiceHandle.
   * @param workId Target workId.
   * @param currentInstance Target instance Id identifying the current processor
   * (i.e., the instance the command is checked out to.)
   * @param lockAction Lock action for the "FOR UPDATE" clause.
   * @return Command data for given work element.
   * @throws EssCoreException Unexpected error.
   */
  private CmdElement fetchCommand(RuntimeServiceHandle rsh, String workId,
                                 String currentInstance,
                                 SqlUtil.SqlLockAction lockAction)
          throws EssCoreException
  {
    final String methodName = "fetchCommand";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("workId=").append(workId);
      sbtr.append(", lockAction=").append(lockAction);
      sbtr.append(", currentInstance=").append(currentInstance);
      tracer().entering(TRC_CLASS_NAME, "fetchCommand", sbtr.toString() );
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(FETCH_COMMAND_FOR_WORKID);
    bindList.addString(workId);
    sbStmt.append(" AND ");
    // A null currentInstance selects only unassigned rows and adds no bind. Otherwise the row must
    // be checked out to that instance, and one more bind is added.
    if (null == currentInstance)
    {
      sbStmt.append(CW_CURRENT_INSTANCE_IS_NULL);
    }
    else
    {
      sbStmt.append(CW_CURRENT_INSTANCE_EQUALS);
      bindList.addString(currentInstance);
    }

    rtsUtil().appendForUpdateClause( sbStmt, lockAction );

    // NoLock means no FOR UPDATE lock, so a busy-row error cannot come from locking.
    final boolean isLockAction = (SqlUtil.SqlLockAction.NoLock != lockAction);

    RtsSqlStmtHelper<CmdElement> stmtHelper = 
        new RtsSqlStmtHelper<CmdElement>(sqlInfo, "fetchCommand")
    {
      protected void processQueryResult(ResultSet rset)
              throws SQLException, EssCoreException
      {
        if (rset.next())
        {
          CmdElement element = extractCommand(rset, false);
          setResult(element);
        }
      }

      /**
       * Overrides default implementation to take into account if lock action was
       * requested.
       */
      protected String getExceptionMessage(SQLException sqle)
      {
        return isLockAction
               ? essMessages().exmCpLockWorkErr(workId, currentInstance)
               : essMessages().exmCpAccessWork(workId);
      }

      /**
       * Overrides default implementation.  When a lock action was requested,
       * a Resource Busy error is ignored (no rollbackOnly, no exception).
       */
      protected void onSQLException(SQLException sqle) 
        throws EssCoreException
      {
        boolean ignoreError = false;
        // With a lock action, a busy row is skipped: no result is set, so the caller gets null,
        // and the transaction is not marked rollback-only. Any other error, or a lock-free fetch,
        // is rethrown.
        if (isLockAction && rtsUtil().isResourceBusyNoRollback(sqle))
        {
          /*
           * Row is locked elsewhere; skip it.
           */
          ignoreError = true;
        }

        if (!ignoreError)
        {
          if (isLockAction)
            setRollbackOnly( rsh );
          throwEssCore(sqle);
        }
      }
    };

    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    CmdElement element = stmtHelper.getResult();

    if (logEnterExit)
    {
      String myWorkId = (null == element) ? null : element.m_command.getWorkId();
      tracer().exiting(TRC_CLASS_NAME, "fetchCommand", myWorkId);
    }

    return element;
  }


  /**
   * Extracts command from current resultSet (on row being processed) into
   * a command element.
   * <p>
   * @param rset Current result set.
   * @param isBasicCmd Whether basic command elements only.
   * @return Command element from ResultSet.
   * @throws SQLException Unexpected error.
   * @throws EssCoreException Unexpected error.
   */
  private CmdElement extractCommand( ResultSet rset, boolean isBasicCmd )
          throws SQLException, EssCoreException
  {
    String methodName = "extractCommand";

    Command command = null;
    boolean wasCmdStageNull = false;
    boolean isCmdDocInvalid = false;

    // Columns are read by name, so each select list used with this method must contain the columns
    // read here. FETCH_BASIC_COMMAND_FOR_WORKID has no commandBody column, so it must be used with
    // isBasicCmd true.
    String workId = rset.getString(CommandWorkField.WorkId.dbField());

    Command.CommandType cmdType = null;
    String cmdTypeStr = rset.getString(CommandWorkField.CommandType.dbField());
    if (null != cmdTypeStr)
    {
      // An unrecognised stored type becomes Unknown and is logged, but the command is still
      // returned.
      cmdType = rtsToEssCommandType(cmdTypeStr);
      if (Command.CommandType.Unknown == cmdType)
      {
        /*
         * This should not occur, but log an error (and attempt to continue
         * processing this work).
         */
        essMessages().severeCpUnknownCmdType(workId, cmdTypeStr);
      }
    }

    Command.CommandStage cmdStage = null;
    String str = rset.getString(CommandWorkField.CommandStage.dbField());
    if (null != str)
    {
      cmdStage = rtsToEssCommandStage(str);
    }
    else
    {
      // A null stored stage is reported as Initial and flagged, so getAvailableWork can write
      // Initial back to the row.
      cmdStage = Command.CommandStage.Initial;
      wasCmdStageNull = true;
    }

    // JDBC getLong returns 0 for an SQL NULL request id.
    long requestId = rset.getLong(CommandWorkField.RequestId.dbField());
    String application = rset.getString(CommandWorkField.Application.dbField());

    String userName = rset.getString(CommandWorkField.UserName.dbField());

    String submitterIdd = rset.getString(CommandWorkField.SubmitterIdd.dbField());

    if (isBasicCmd)
    {
      command = new Command( workId, cmdType, cmdStage, requestId,
                             application, userName, submitterIdd );
    }
    else
    {
      String cmdDocStr = rset.getString(CommandWorkField.CommandBody.dbField());

      Document cmdDoc = null;
      try
      {
        cmdDoc = XMLUtil.convertStringToDocument(cmdDocStr);
      }
      catch (Throwable e)
      {
        isCmdDocInvalid = true;
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Document conversion failed for workId {0}; command text: \n{1}",
                        workId, cmdDocStr );
        }
        essMessages().severeCpCmdConversionErr( e, workId, cmdTypeStr, requestId);

        /*
         * Log fine trace including full text of command document (for
         * debugging purposes).
         */
        essMessages().log( Level.FINE,
            "Failed to convert Command string to DOM document. "
            + "workId: {0}, command type: {1}, requestId: {2}. "
            + "Document text: \n{3}",
            workId, cmdType, Utils.reqIdStr(requestId), cmdDocStr );
      }

      command = new Command(workId, cmdType, cmdStage, requestId, application,
                            userName, cmdDoc, isCmdDocInvalid, submitterIdd);
    }

    return new CmdElement(command, wasCmdStageNull, isCmdDocInvalid);
  }


  /**
   * Calculates defer time based on given defer count.
   * 
   * @param deferCount Defer count
   * @return Defer time for given defer count.
   * @throws EssCoreException Unexpected error.
   */
  private Timestamp getDeferTime(int deferCount)
          throws EssCoreException
  {
    // Defer delay grows with the defer count read before this check-in. Counts 0-5 give 15-second
    // steps (0 gives 15 s, 5 gives 90 s). Counts 6-9 give that many minutes (6 gives 6 min, 9
    // gives 9 min). Counts 10-14 give 30 minutes (3600 * 500 = 1,800,000 ms). Count 15 and above
    // gives one hour.
    long deferMillis = getCurrentTimeMillis();
    if (deferCount < DEFER_COUNT_THRESHOLD_1)
    {
      deferMillis += (1000 * 15) * (deferCount + 1); /* 15 sec steps, up to 90 sec */
    }
    else if (deferCount < DEFER_COUNT_THRESHOLD_2)
    {
      deferMillis += (60000 * deferCount); /* deferCount minutes */
    }
    else if (deferCount < DEFER_COUNT_THRESHOLD_3)
    {
      deferMillis += (3600 * 500); /* 30 min */
    }
    else
    {
      deferMillis += (3600 * 1000); /* 1 hour */
    }

    return new Timestamp(deferMillis);
  }


  /**
   * Applies given seconds to current time to determine given defer-time.
   * 
   * @param secs Seconds to apply to current time to calculate defer-time.
   * @return Defer time based on current time and given seconds.
   * @throws EssCoreException Unexpected error.
   */
  private Timestamp getDeferTimeFromSecs(int secs)
          throws EssCoreException
  {
    long deferMillis = getCurrentTimeMillis();
    // The 1000L literal makes the product a long; with an int, secs above about 2.1 million would
    // overflow and give a defer time in the past.
    deferMillis += (secs * 1000L);
    return new Timestamp(deferMillis);
  }


  /**
   * Returns SQL text for the list of command types that need an application,
   * each enum name enclosed in single quotes and separated by commas
   * (e.g., "'A','B'").
   * <p>
   * @return List of command types that require an application.
   */
  private static String sqlList_CmdTypeNeedingApplication()
  {
    StringBuffer sb = new StringBuffer(100);
    EnumSet<Command.CommandType> cmdSet = cmdTypeNeedingApplication();

    boolean first = true;
    for (Command.CommandType cmdType : cmdSet)
    {
      if (!first)
        sb.append(",");
      // Uses each enum name as written to the command type column, so the IN list matches stored
      // values.
      sb.append("'").append(cmdType.toString()).append("'");
      first = false;
    }

    return sb.toString();
  }


  /**
   * Returns set of command types that need an application.
   * <p>
   * @return Set of command types that need an application.
   */
  private static EnumSet<Command.CommandType> cmdTypeNeedingApplication()
  {
    EnumSet<Command.CommandType> cmdSet =
        EnumSet.noneOf(Command.CommandType.class);
    for (Command.CommandType cmdType : Command.CommandType.values())
    {
      // The set is built from needsApplication on every CommandType constant.
      if (cmdType.needsApplication())
        cmdSet.add(cmdType);
    }
    return cmdSet;
  }

  /*
   * Conversion between Command enums and their stored string values.
   */
  static String essToRtsCommandType(Command.CommandType value)
  {
    String rtsValue = null;
    if (null != value)
    {
      rtsValue = value.toString();
    }
    return rtsValue;
  }


  /**
   * Null maps to null, and any stored text that is not a constant name maps to Unknown instead of
   * throwing.
   */
  static Command.CommandType rtsToEssCommandType(String value)
  {
    Command.CommandType essValue = null;
    if (null != value)
    {
      try
      {
        essValue = Command.CommandType.valueOf(value);
      }
      catch (IllegalArgumentException e)
      {
        essValue = Command.CommandType.Unknown;
      }
    }
    return essValue;
  }


  static String essToRtsCommandStage(Command.CommandStage value)
  {
    String rtsValue = null;
    if (null != value)
    {
      rtsValue = value.toString();
    }
    return rtsValue;
  }


  /**
   * Null maps to null, and any stored text that is not a constant name maps to Unknown instead of
   * throwing.
   */
  static Command.CommandStage rtsToEssCommandStage(String value)
  {
    Command.CommandStage essValue = null;
    if (null != value)
    {
      try
      {
        essValue = Command.CommandStage.valueOf(value);
      }
      catch (IllegalArgumentException e)
      {
        essValue = Command.CommandStage.Unknown;
      }
    }
    return essValue;
  }


  /**
   * Fields of a command_work row fetched by fetchWorkElement.
   */
  private class WorkElement
  {
    String m_workId;
    long m_requestId;
    WorkStatus m_status;
    int m_deferCount;
    String m_cmdTypeStr;
  }


  /**
   * Command element used in some of the callbacks.
   */
  private class CmdElement
  {
    Command m_command = null;
    /** Whether command stage in work table was null. */
    boolean m_wasCmdStageNull = false;
    /** Whether command document was invalid. */
    boolean m_isCmdDocInvalid = false;
    CmdElement(Command command, boolean wasCmdStageNull,
               boolean isCmdDocInvalid)
    {
      m_command = command;
      m_wasCmdStageNull = wasCmdStageNull;
      m_isCmdDocInvalid = isCmdDocInvalid;
    }
  }

}
