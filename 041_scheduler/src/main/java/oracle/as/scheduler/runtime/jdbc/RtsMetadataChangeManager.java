/*
 * Stores and reads metadata change notifications in the META_CHANGE_NOTIFS table, and gives access
 * to request metadata refresh data and request parameters. Each notification statement is built
 * from the MetaChangeField columns, bound through addBindParameter and run by the shared SQL
 * executor inside an anonymous statement helper; that helper turns update counts or result rows
 * into a result and maps selected SQLExceptions to false instead of an error. Inserts, reads and
 * deletes are all scoped to the current isolation group. Refresh queries go to a lazily obtained
 * RtsRequestMetadata, and parameter and constraint changes go to rtsRequest(). Subclasses supply
 * only the database-specific statement that locks the notification table.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.MetadataChangeManager;
import oracle.as.scheduler.runtime.ParameterDetail;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RtMetaChangeNotif;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;

/**
 * RtsMetadataChangeManager contains the JDBC code
 * for managing metadata change notifications and request metadata refresh.
 */
public abstract class RtsMetadataChangeManager extends RtsImplBase
{
  /**
   * Class name used as the source class in entering, exiting and logp trace calls.
   */
  private static final String TRC_CLASS_NAME =
    RtsMetadataChangeManager.class.getName();
  /**
   * Logger name passed to EssTracer.getTracer in the constructor; it has the same value as
   * TRC_CLASS_NAME.
   */
  private static final String TRC_LOGGER_NAME =
    RtsMetadataChangeManager.class.getName();

  /**
   * Protected so that subclasses can name the same table, for example in the lock statement they
   * build in sqlInfo_LockMCNTable.
   */
  protected static final String MCN_TABLE_NAME = "META_CHANGE_NOTIFS";
  
  /**
   * Column catalogue for the notification table. Each constant wraps a TableField with the column
   * name, its JDBC access type and the mapper that converts between the scheduler value and the
   * stored value. ChangedId and ChangeType use dedicated mappers; the other constants use the
   * simple mapper with no default value.
   */
  protected static enum MetaChangeField
  {

    Application("application", SqlAccessType.String),
    ChangedId("changedId", SqlAccessType.String,
                     EssDbMappers.MetadataObjectId_MAPPER, null),
    ChangeType("changeType", SqlAccessType.Int, 
                      EssDbMappers.MetaChangeType_MAPPER, null),
    ProcessGroup("processgroup", SqlAccessType.String),
    IsolationGroup("groupname", SqlAccessType.String),
    TimeAdded("timeadded", SqlAccessType.Timestamp);

    /**
     * Column metadata built once per constant and read by dbField, getTableField and getSqlColumn.
     */
    private transient TableField m_tableField;

    /**
     * Shortcut for columns stored as-is: uses the simple mapper and a null default value.
     */
    MetaChangeField(String fieldName, SqlAccessType sqlAccessType)
    {
      this(fieldName, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
    }

    MetaChangeField(String fieldName, SqlAccessType sqlAccessType,
                    EssRtsDataMapper mapper,
                    Object defaultEssValue)
    {
      m_tableField = new TableField(fieldName, sqlAccessType, mapper, 
                                    defaultEssValue);
    }

    public String dbField()
    {
      return m_tableField.getFieldName();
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
   * Column order of the INSERT. addChangeNotification binds its values positionally in exactly
   * this order, so reordering either list would store values in the wrong columns.
   */
  private static final String[] INSERT_FIELDS = {
    MetaChangeField.ChangedId.dbField(),
    MetaChangeField.ChangeType.dbField(),
    MetaChangeField.Application.dbField(),
    MetaChangeField.IsolationGroup.dbField(),
    MetaChangeField.ProcessGroup.dbField(),
    MetaChangeField.TimeAdded.dbField()
    };  
  
  /**
   * Builds an INSERT that names the six columns and has one parameter indicator per column, in
   * INSERT_FIELDS order.
   */
  private static final String INSERT_NOTIFICATION =
      new StringBuilder("INSERT INTO ")
      .append(MCN_TABLE_NAME).append(" (")
      .append(SqlUtil.buildSelectList(INSERT_FIELDS)).append(")")
      .append(" VALUES (")
      .append(SqlUtil.buildParamIndicators(INSERT_FIELDS.length, false))
      .append(")")
      .toString();

  /**
   * Reads four columns for one isolation group, passed as the only bind parameter. ORDER BY
   * timeadded with no direction sorts ascending, so callers get the oldest notification first. The
   * group column itself is not selected, because every row returned has the value that was bound.
   */
  private static final String SELECT_ALL_MCN =
    new StringBuilder("SELECT ")
      .append(SqlUtil.buildSelectList(MetaChangeField.ChangedId.dbField(), 
                                      MetaChangeField.ChangeType.dbField(), 
                                      MetaChangeField.Application.dbField(), 
                                      MetaChangeField.ProcessGroup.dbField()))
      .append(" FROM ")
      .append(MCN_TABLE_NAME)
      .append(" WHERE ")
      .append(MetaChangeField.IsolationGroup.dbField())
      .append(" = ?")
      .append(" ORDER BY ")
      .append(MetaChangeField.TimeAdded.dbField())
      .toString();

  /**
   * Removes every notification of the current isolation group, whatever its process group or
   * application.
   */
  private static final String DELETE_ALL_MCN =
    "DELETE FROM " + MCN_TABLE_NAME +
    " WHERE " + MetaChangeField.IsolationGroup.dbField() + " = ?";

  /**
   * Base query for getRefreshableApplications. It has one bind parameter (the isolation group) and
   * keeps only rows whose execution attempt is 1 and whose request id equals its absolute parent
   * id. The caller appends further AND conditions to it.
   */
  private static final String SELECT_RH_GROUP_APPLICATIONS =
    new StringBuilder("SELECT DISTINCT ")
      .append(TableInfo.RequestHistoryField.Application.dbField())
      .append(" FROM request_history")
      .append(" WHERE ")
      .append(TableInfo.RequestHistoryField.IsolationGroup.dbField())
      .append(" = ?")
      .append(" AND ")
      .append(TableInfo.RequestHistoryField.ExecutionAttempt.dbField())
      .append(" = 1")
      .append(" AND ")
      .append(TableInfo.RequestHistoryField.RequestId.dbField())
      .append(" = ")
      .append(TableInfo.RequestHistoryField.AbsoluteParentId.dbField())
      .toString();

  /**
   * Created on first use by rtsRequestMetadata(); null until then.
   */
  private RtsRequestMetadata m_rtsRequestMetadata = null;
  
  /**
   * Passes null to the superclass and then installs the collaborators in dependency order: the
   * tracer first, then the helper built with that tracer, then the SQL executor built from both.
   */
  protected RtsMetadataChangeManager(DBInfo dbInfo, EssMessages messages,
                                     ContainerInfo containerInfo)
  {
    super(null);
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    RtsHelper rtsHelper =
      new RtsHelper(messages, tracer, dbInfo, containerInfo);
    useRtsHelper(rtsHelper);
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  /**
   * Inserts one notification tagged with this instance's isolation group and process group.
   * Returns true when a row was inserted, and false when the insert hits a unique constraint (an
   * identical notification already exists). Any other SQL failure propagates as EssCoreException.
   */
  public boolean addChangeNotification(RuntimeServiceHandle rsh,
                                       MetadataObjectId changedId,
                                       ChangeHelper.MetaChangeType changeType,
                                       final String application) 
    throws EssCoreException
  {
    final String methodName = "addChangeNotification";
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("changedId=").append(changedId);
      sbtr.append(", changeType=").append(changeType);
      sbtr.append(", application=").append(application);
      sbtr.append(", processGroup=").append(getProcessGroup());
      tracer().entering(TRC_CLASS_NAME, 
                             "addChangeNotification", sbtr.toString());
    }
    
    // Time of the call; stored in the timeadded column, which orders the rows that
    // getAllNotifications returns.
    Timestamp currTime = getCurrentTimeAsTimestamp();

    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_NOTIFICATION);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // These six calls must stay in INSERT_FIELDS order, because parameters are bound by position.
    addBindParameter(bindList, MetaChangeField.ChangedId, changedId);
    addBindParameter(bindList, MetaChangeField.ChangeType, changeType);
    addBindParameter(bindList, MetaChangeField.Application, application);
    addBindParameter(bindList, MetaChangeField.IsolationGroup, 
                                  getIsolationGroup());
    addBindParameter(bindList, MetaChangeField.ProcessGroup, getProcessGroup());
    addBindParameter(bindList, MetaChangeField.TimeAdded, currTime);

    RtsSqlStmtHelper<Boolean> stmtHelper =
      new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount) 
      {
        // An update count of 1 gives true; an update count of 0 gives false.
        setResult(updateCount > 0);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle) 
      {
        // Error text names the application, change type and object that failed, so a failed insert
        // can be traced to its notification.
        return RtsMetadataChangeManager.this.essMessages()
          .exmRtjiMchInsertChangeNotifErr(application, changeType, changedId);
      }      

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        // Logged at FINE before the error is classified, so duplicates are traced as well as real
        // failures.
        if (RtsMetadataChangeManager.this.isTraceable(Level.FINE))
          RtsMetadataChangeManager.this.tracer()
            .logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle, 
                  "Adding notification app={0}, changedId={1}, {2}",
                  application, changedId.toString(), changeType);
        // a duplicate notification is reported as not added
        if (rtsUtil().isUniqueConstraintViolation(sqle))
        {
          setResult(Boolean.FALSE);
        }
        else
          throwEssCore(sqle);
      }
    };
  
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  
    boolean result = stmtHelper.getResult();
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, result);

    return result;
  }

  /**
   * Returns all notifications of the current isolation group, oldest first, as RtMetaChangeNotif
   * objects. An empty table gives an empty list.
   */
  public List<RtMetaChangeNotif> getAllNotifications(RuntimeServiceHandle rsh)
    throws EssCoreException
  {
    final String methodName = "getAllNotifications";
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_ALL_MCN);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    addBindParameter(bindList, MetaChangeField.IsolationGroup, getIsolationGroup());

    RtsSqlStmtHelper<List<RtMetaChangeNotif>> stmtHelper =
      new RtsSqlStmtHelperECE<List<RtMetaChangeNotif>>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(RtsResultSet rsetH)
        throws SQLException, RuntimeServiceException
      {
        // Columns are read through getEssValue, so ChangedId and ChangeType come back as mapped
        // objects and not as raw column values.
        List<RtMetaChangeNotif> notifications = new ArrayList<RtMetaChangeNotif>();
        while (rsetH.next())
        {
          String application = (String)RtsMetadataChangeManager.this.getEssValue(rsetH, MetaChangeField.Application);
          String processGroup = (String)RtsMetadataChangeManager.this.getEssValue(rsetH, MetaChangeField.ProcessGroup);
          MetadataObjectId changeId = 
            (MetadataObjectId)RtsMetadataChangeManager.this.getEssValue(rsetH, MetaChangeField.ChangedId);
          ChangeHelper.MetaChangeType changeType = 
            (ChangeHelper.MetaChangeType)RtsMetadataChangeManager.this.getEssValue(rsetH, MetaChangeField.ChangeType);
          
          RtMetaChangeNotif notif =
            new RtMetaChangeNotif(application, processGroup, changeId, changeType);
          notifications.add(notif);
        }

        setResult(notifications);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle) 
      {
        return RtsMetadataChangeManager.this.essMessages().exmMchAccessMetaChangeNotifsErr();
      }
    };
  
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  
    List<RtMetaChangeNotif> notifications = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      // Null-guarded so that tracing cannot fail if the helper never set a result.
      String str = "numNotifs=" + (null == notifications ? 0 : notifications.size());
      tracer().exiting(TRC_CLASS_NAME, methodName, str);
    }

    return notifications;
  }

  /**
   * Deletes every notification of the current isolation group. The count of deleted rows is used
   * only for the exit trace, and nothing is returned.
   */
  public void deleteNotifications(RuntimeServiceHandle rsh)
    throws EssCoreException
  {
    final String methodName = "deleteNotifications";
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_ALL_MCN);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    addBindParameter(bindList, MetaChangeField.IsolationGroup, getIsolationGroup());

    RtsSqlStmtHelper<Integer> stmtHelper =
      new RtsSqlStmtHelperECE<Integer>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
      {
        setResult(updateCount);   // need number deleted for trace
      }
      
      @Override
      protected String getExceptionMessage(SQLException sqle) 
      {
        return RtsMetadataChangeManager.this.essMessages().exmMchAccessMetaChangeNotifsErr();
      }
    };
  
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);
  
    Integer numDeleted = stmtHelper.getResult();
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, numDeleted);
    }
    
  }

  /**
   * Tries to lock the notification table with the subclass's statement, giving waitSecs to the
   * subclass. Returns true when the statement succeeds, and false when the database reports the
   * resource busy without a rollback. Other SQL errors propagate as EssCoreException.
   */
  public boolean lockNotifTable(RuntimeServiceHandle rsh,
                                int waitSecs)
    throws EssCoreException
  {
    final String methodName = "lockNotifTable";
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, waitSecs);
    }

    SqlStmtInfo sqlInfo = sqlInfo_LockMCNTable(waitSecs);

    RtsSqlStmtHelper<Boolean> stmtHelper =
      new RtsSqlStmtHelperECE<Boolean>(sqlInfo, methodName)
    {
      @Override
      protected void processUpdateResult(int updateCount)
      {
        // The update count carries no meaning for a lock statement; reaching this point means the
        // lock was obtained.
        setResult(true);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle) 
      {
        return RtsMetadataChangeManager.this.essMessages().exmMchAccessMetaChangeNotifsErr();
      }

      @Override
      protected void onSQLException(SQLException sqle) throws EssCoreException
      {
        // table already locked elsewhere: report as not locked
        if (rtsUtil().isResourceBusyNoRollback(sqle))
        {
          setResult(Boolean.FALSE);
        }
        else
          throwEssCore(sqle);
      }
    };
  
    sqlExecutor().executePreparedStatementECE(rsh, stmtHelper);

    boolean locked = stmtHelper.getResult();
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, locked);
    return locked;
  }
  /**
   * Must return a complete statement with its binds for this database that locks
   * META_CHANGE_NOTIFS, using waitSecs as the wait time. Lock contention must surface as a
   * SQLException that rtsUtil() classifies as resource busy, so that lockNotifTable returns false.
   */
  protected abstract SqlStmtInfo sqlInfo_LockMCNTable(int waitSecs);

  /**
   * Delegates unchanged to the request metadata store. The arguments filter the requests by
   * application, metadata ids, states, flags and process group.
   */
  public List<Long> getRefreshableRequests(RuntimeServiceHandle rsh,
                                             String application, Collection<MetadataObjectId> moids,
                                             EnumSet<State> states, EnumSet<RequestFlag> requestFlags,
                                             String processGroup)
                                    throws RuntimeServiceException
  {
    return rtsRequestMetadata().getRefreshableRequests(rsh, application,
                                                       moids, states, requestFlags, processGroup);
  }
  
  /**
   * Delegates to getRuntimeMetadataIds; the refresh flag selects which metadata ids of the request
   * are returned.
   */
  public List<MetadataObjectId> getRefreshableMetadataIds(RuntimeServiceHandle rsh, 
                                                             long requestId, MetadataChangeManager.MetaRefreshFlag refreshFlag)
      throws RuntimeServiceException
  {
    return  rtsRequestMetadata().getRuntimeMetadataIds(rsh, requestId, refreshFlag);
  }                                     

  /**
   * Sets or clears one refresh flag on one metadata object of a request. The arguments are passed
   * on in a different order: metaId comes before refreshFlag.
   */
  public void updateRefreshFlags(RuntimeServiceHandle rsh, long requestId, 
                                    MetadataChangeManager.MetaRefreshFlag refreshFlag, MetadataObjectId metaId, 
                                    boolean setFlag)
        throws NotFoundException, RuntimeServiceException
  {
    rtsRequestMetadata().updateRefreshFlag(rsh, requestId, metaId, refreshFlag, setFlag);                                
  }                                     

  /**
   * Returns the refresh flags currently recorded for one metadata object of a request.
   */
  public EnumSet<MetadataChangeManager.MetaRefreshFlag> getMetaRefreshFlags(RuntimeServiceHandle rsh, long requestId, 
                                    MetadataObjectId metaId)
        throws NotFoundException, RuntimeServiceException
  {
    return rtsRequestMetadata().getMetaRefreshFlags(rsh, requestId, metaId);                                
  }                                     

  /**
   * Replaces the stored runtime copy of a metadata object for a request with the given document.
   */
  public void updateRuntimeMetadataObject(RuntimeServiceHandle rsh, long requestId, 
          MetadataObjectId metaId, Document metaDoc)
        throws NotFoundException, RuntimeServiceException
  {
    rtsRequestMetadata().updateRuntimeMetadataObject(rsh, requestId, metaId, metaDoc);                                
  }                                     

  /**
   * Adds each parameter as a request constraint. Every entry must be read-only and not scoped.
   * Example: for infos [A read-only and unscoped, B scoped], A is added and then B throws
   * RuntimeServiceException, and A stays added. An empty collection does nothing; a null
   * collection throws NullPointerException in the for-each loop.
   */
  public void addRequestConstraints(RuntimeServiceHandle rsh, long requestId,
          Collection<ParameterInfo> infos, Calendar partitionTime)
      throws RuntimeServiceException
  {
    for (ParameterInfo pi : infos)
    {
      // Wraps the ParameterInfo so that its read-only flag, scope and name can be checked and
      // passed on.
      ParameterDetail detail = new ParameterDetail(pi);
      if (detail.isReadOnly() && !detail.isScoped())
      {
        // partitionTime is passed through with each constraint.
        rtsRequest().addRequestConstraint(rsh, requestId, detail, partitionTime);
      }
      else
      {
        String exMsg = "Cannot add read-only constraint: reqId=" 
                       + Utils.reqIdStr(requestId) + ", name="
                       + detail.getPropName() + ", scope=" 
                       + detail.getPropScope();
        throw new RuntimeServiceException(exMsg);
      }
    }
  }

  /**
   * Delegates to rtsRequest() and returns its boolean result unchanged.
   */
  public boolean removeStashParameterUpdate(RuntimeServiceHandle rsh, long requestId, String propName)
      throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    return rtsRequest().removeStashParameterUpdate(rsh, requestId, propName);
  }

  public void removeRequestConstraints(RuntimeServiceHandle rsh, long requestId,
                                       Collection<ParameterInfo> infos)
      throws RuntimeServiceException
  {
    // Only read-only, unscoped parameters may be removed. As in addRequestConstraints, a failure
    // midway leaves the earlier removals applied.
    for (ParameterInfo pi : infos)
    {
      ParameterDetail detail = new ParameterDetail(pi);
      if (detail.isReadOnly() && !detail.isScoped())
      {
        // Uses the same read-only and unscoped test as addRequestConstraints before each removal.
        rtsRequest().removeRequestConstraint(rsh, requestId, detail);
      }
      else
      {
        String exMsg = "Cannot remove read-only constraint: reqId="
                       + Utils.reqIdStr(requestId) + ", name="
                       + detail.getPropName() + ", scope=" 
                       + detail.getPropScope();
        throw new RuntimeServiceException(exMsg);
      }
    }
  }

  /**
   * Delegates to rtsRequest(); the three flags are passed through unchanged.
   */
  public void setRequestParameter(RuntimeServiceHandle handle,
                                  long requestId,
                                  String name,                                  
                                  Object value,
                                  boolean checkReadOnly, 
                                  boolean allowAdd,
                                  boolean updateStash)
       throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    rtsRequest().setRequestParameter(handle, requestId, name, value, 
                                     checkReadOnly, allowAdd, updateStash);
  }

  /**
   * Removes each parameter as a request property. Unlike removeRequestConstraints, it does not
   * check read-only or scope. An exception from one entry stops the loop and leaves the earlier
   * entries removed.
   */
  public void removeRequestParameters(RuntimeServiceHandle rsh,
                                      long requestId,
                                      Collection<ParameterInfo> infos)
      throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    for (ParameterInfo pi : infos)
    {
      ParameterDetail detail = new ParameterDetail(pi);
      rtsRequest().removeRequestProperty(rsh, requestId, detail);
    }
  }

  /** Get names of the applications associated with refreshable requests in this isolation group 
   * 
   * @param rsh handle to an open Runtime Service session
   * @param processGroup if null, get list of all apps, else gets list for a specific
   * process group
   * @return list of name Strings
   */
  public List<String> getRefreshableApplications(RuntimeServiceHandle rsh, String processGroup)
    throws RuntimeServiceException
  {
    // Trace label used for entering and exiting.
    final String methodName = "getApplications";
    boolean logEnterExit = isTraceable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    // The statement is built into the buffer instead of being fixed, because the process group
    // filter is optional. Bind order is the isolation group first, then the process group when one
    // is given.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    
    sbStmt.append(SELECT_RH_GROUP_APPLICATIONS);          
    bindList.addString(getIsolationGroup());

    if (processGroup != null)
    {
      sbStmt.append(" AND ");
      sbStmt.append(TableInfo.RequestHistoryField.ProcessGroup.dbField());
      sbStmt.append(" = ?");
      // Bound as the second parameter, matching the second "?" now in the buffer.
      bindList.addString(processGroup);
    }
    
    sbStmt.append(" AND ");
    sbStmt.append(TableInfo.RequestHistoryField.State.dbField());
    // The state condition is given no bind list, so it must add no placeholders. It limits rows to
    // the states from InternalUtils.getRefreshMetadataStates().
    RtsUtil.sqlAppend_Condition_State(sbStmt, true, InternalUtils.getRefreshMetadataStates());
    
    RtsSqlStmtHelperRSE<List<String>> stmtHelper = 
      new RtsSqlStmtHelperRSE<List<String>>(sqlInfo, methodName)
    {
      @Override
      protected void processQueryResult(ResultSet rset) 
        throws SQLException
      {
        // Initial capacity only; the list grows if there are more than 25 applications.
        ArrayList<String> namesList = new ArrayList<String>(25);
        String appName = null;
        while (rset.next())
        {
          // Column 1 is the single application column of the SELECT DISTINCT, so each name appears
          // once per call.
          appName = rset.getString(1);
          namesList.add(appName);
        }
        setResult(namesList);
      }

      @Override
      protected String getExceptionMessage(SQLException sqle) 
      {
        return RtsMetadataChangeManager.this.essMessages().exmRtsAccessRequestInfoErr();
      }
    };
  
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<String> appList = stmtHelper.getResult();
    // A missing result is replaced with an empty list, so callers and the exit trace never see
    // null.
    if (null == appList)
      appList = new ArrayList<String>();
    if (logEnterExit)
    {
      String appStr = Arrays.toString(appList.toArray());
      tracer().exiting(TRC_CLASS_NAME, methodName, appStr);
    }
    
    return appList;
  }
  
  /**
   * Gets the metadata store from JdbcStoreFactory on first use with this instance's helper, and
   * returns the cached instance on later calls.
   */
  private RtsRequestMetadata rtsRequestMetadata()
  {
    if (null == m_rtsRequestMetadata)
      m_rtsRequestMetadata = JdbcStoreFactory.getInstance().getRtsRequestMetadata(rtsHelper());
    return m_rtsRequestMetadata;
  }

  protected Object getEssValue(RtsResultSet rsetH, MetaChangeField field)
    throws SQLException, RuntimeServiceException
  {
    // Reads the column described by the field's TableField and converts it with that field's
    // mapper, so callers receive scheduler values such as MetadataObjectId.
    return rsetH.getEssValue(field.getTableField());
  }  

  /**
   * Appends to the end of the list, so the order of calls sets the parameter positions in the
   * statement.
   */
  protected void addBindParameter(SqlBindList bindList, MetaChangeField field,
                                Object essValue) 
    throws EssCoreException
  {
    SqlBindParameter bp = createBindParameter(field, essValue);
    bindList.add(bp);
  }

  /**
   * Builds a bind parameter from the field's TableField, the value and the reference calendar from
   * getSqlReferenceCalendar. A RuntimeServiceException from the conversion is passed to
   * InternalUtils.throwEssCoreException, so callers of addBindParameter see EssCoreException.
   */
  protected SqlBindParameter createBindParameter(MetaChangeField field, 
                                                 Object essValue)
    throws EssCoreException
  {
    TableField tableField = field.getTableField();
    SqlBindParameter bp = null;
    try
    {
      bp = RtsUtil.createSqlBindParameter(tableField, essValue, getSqlReferenceCalendar());
    }
    catch (RuntimeServiceException ex)
    {
      InternalUtils.throwEssCoreException(ex);
    }
    return bp;
  }

}
