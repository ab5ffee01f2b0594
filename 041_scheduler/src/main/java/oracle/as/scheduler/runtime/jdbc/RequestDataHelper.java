/*
 * Reads request data from JDBC result sets and converts it into the request item maps,
 * specialization maps and parameter lists that the scheduler runtime uses, and wraps values as
 * bind parameters for history columns. At class load, static tables are built in textual order:
 * the specialization and system property column names, the item-to-history-field map, and then one
 * SQL select list per RequestInfo. The select lists are derived from the earlier tables, so the
 * declaration order of those static fields matters. Instance methods get their tracer and messages
 * from the RtsHelper given to the constructor. The history readers use the current row only, while
 * the property, stash and step readers advance the result set themselves with next().
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalConstants;
import oracle.as.scheduler.core.SpecializationHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/**
 * The RequestDataHelper provides utility methods for access
 * to and conversion of request related data.
 */
class RequestDataHelper 
{
  /**
   * Class name passed to every tracer entering, exiting and logp call in this class.
   */
  private static final String TRC_CLASS_NAME = RequestDataHelper.class.getName();
  
  /**
   * Static fields initialize top to bottom, so this array and the next one must be declared before
   * s_HistorySqlSelectList, whose initializer reads both through getFieldNamesForHistoryQuery.
   */
  private static final String[] s_Specialization_FieldNames  = initSpecialization_FieldNames();

  /**
   * Holds one DB column name per core system property, in the iteration order of
   * SystemProperty.getCorePropNames().
   */
  private static final String[] s_SystemProperty_FieldNames  = initSystemProperty_FieldNames();
  
  /**
   * Must also be initialized before s_HistorySqlSelectList, because getFieldNamesForHistoryQuery
   * looks up each item here while that list is being built.
   */
  private static final
            EnumMap<Request.RequestItem, TableInfo.RequestHistoryField> s_RequestItemHistoryField = 
                                                                                     initRequestItemHistoryField();
  /**
   * Select list text per RequestInfo, computed once at class load so getSelectListForHistoryQuery
   * only does a map lookup.
   */
  private static final
            EnumMap<RequestAux.RequestInfo, String> s_HistorySqlSelectList =  initHistorySqlSelectList();
  
  /**
   * Takes the values of the spec-field-to-history-field map, which are history column names, so
   * the array order follows that map's iteration order.
   */
  private static String[] initSpecialization_FieldNames()
  {
    Map<String, String> specFieldReqHistFieldMap = SpecializationHelper.getSpecFieldToReqHistoryField(); 
    Collection<String> vals = specFieldReqHistFieldMap.values();
    return vals.toArray(new String[0]);
  }

  private static String[] initSystemProperty_FieldNames()
  {
    // The mapper goes from SYS to DB, so getToName turns a system property name into the name of
    // its column.
    PropMapper propMapper = new PropMapper(PropMapper.PropType.SYS, PropMapper.PropType.DB);

    Collection<String> coreSysNames = SystemProperty.getCorePropNames();
    ArrayList<String> list = new ArrayList<String>();
    for (String name : coreSysNames)
    {
      list.add(propMapper.getToName(name));
    }
    
    // Array positions match the order of the core property names.
    return list.toArray(new String[list.size()]); 
  }
    
  private static
  EnumMap<Request.RequestItem, TableInfo.RequestHistoryField> initRequestItemHistoryField()
  {
    // Any item without an entry here makes get return null, which getFieldNamesForHistoryQuery and
    // fillRequestMapFromHistoryData treat as having no single history column.
    EnumMap<Request.RequestItem, TableInfo.RequestHistoryField> map =
      new  EnumMap<Request.RequestItem, TableInfo.RequestHistoryField>(Request.RequestItem.class);
      
    // Request items without a history field are not mapped here.
    
    map.put( Request.RequestItem.REQUEST_ID,                    TableInfo.RequestHistoryField.RequestId);
    map.put( Request.RequestItem.DELETED,                       TableInfo.RequestHistoryField.Deleted);
    map.put( Request.RequestItem.NAME,                          TableInfo.RequestHistoryField.Name);
    map.put( Request.RequestItem.DEFINITION,                    TableInfo.RequestHistoryField.DefinitionMetaId);
    map.put( Request.RequestItem.EXEC_TYPE,                     TableInfo.RequestHistoryField.ExecType);
    map.put( Request.RequestItem.ISOLATION_GROUP,               TableInfo.RequestHistoryField.IsolationGroup);
    map.put( Request.RequestItem.PROCESS_GROUP,                 TableInfo.RequestHistoryField.ProcessGroup);
    map.put( Request.RequestItem.APPLICATION,                   TableInfo.RequestHistoryField.Application);
    map.put( Request.RequestItem.DEPLOYED_APPLICATION_NAME,     TableInfo.RequestHistoryField.DeployedApplication);
    map.put( Request.RequestItem.SUBMITTING_APPLICATION,        TableInfo.RequestHistoryField.SubmittingApplication);
    map.put( Request.RequestItem.REQUEST_TYPE,                  TableInfo.RequestHistoryField.RequestType);
    map.put( Request.RequestItem.REQUEST_CATEGORY,              TableInfo.RequestHistoryField.RequestCategory);
    map.put( Request.RequestItem.SCHEDULE_MID,                  TableInfo.RequestHistoryField.ScheduleMetaId);
    map.put( Request.RequestItem.ADHOC_SCHEDULE_DOC,            TableInfo.RequestHistoryField.AdhocScheduleDoc);
        
    map.put( Request.RequestItem.PARENT_ID,                     TableInfo.RequestHistoryField.ParentId);
    map.put( Request.RequestItem.ABSOLUTE_PARENT_ID,            TableInfo.RequestHistoryField.AbsoluteParentId);
    map.put( Request.RequestItem.INSTANCE_PARENT_ID,            TableInfo.RequestHistoryField.InstanceParentId);
    map.put( Request.RequestItem.LAST_SCHEDULE_INSTANCE_ID,     TableInfo.RequestHistoryField.LastScheduleInstanceId);
        
    map.put( Request.RequestItem.STEP_ID,                       TableInfo.RequestHistoryField.StepID);
        
    map.put( Request.RequestItem.STATE ,                        TableInfo.RequestHistoryField.State );
    map.put( Request.RequestItem.ERROR_TYPE,                    TableInfo.RequestHistoryField.ErrorType); 
    map.put( Request.RequestItem.PROCESS_PHASE,                 TableInfo.RequestHistoryField.ProcessPhase);

    // Items for calendar and time values are mapped like any other item; the conversion between
    // column value and ESS value is done by each field's data mapper in getHistoryFieldValue.
    map.put( Request.RequestItem.CAL_EXPIRATION,                TableInfo.RequestHistoryField.ExpirationTime);
    map.put( Request.RequestItem.CAL_SUBMISSION,                TableInfo.RequestHistoryField.SubmissionTime);
        
    map.put( Request.RequestItem.CAL_REQUESTED_START,           TableInfo.RequestHistoryField.RequestedStartTime);
    map.put( Request.RequestItem.CAL_REQUESTED_END,             TableInfo.RequestHistoryField.RequestedEndTime);
        
    map.put( Request.RequestItem.CAL_SCHEDULED,                 TableInfo.RequestHistoryField.ScheduledExecTime);
    map.put( Request.RequestItem.CAL_PROCESS_START,             TableInfo.RequestHistoryField.ProcessStartTime);
    map.put( Request.RequestItem.CAL_PROCESS_END,               TableInfo.RequestHistoryField.ProcessEndTime);
    map.put( Request.RequestItem.CAL_COMPLETED_TIME,            TableInfo.RequestHistoryField.CompletedTime);
    map.put( Request.RequestItem.EXECUTION_START_MILLIS,        TableInfo.RequestHistoryField.ExecutionStartTime);
    map.put( Request.RequestItem.EXECUTION_END_MILLIS,          TableInfo.RequestHistoryField.ExecutionEndTime);

    map.put( Request.RequestItem.CAUSE,                         TableInfo.RequestHistoryField.Cause);
        
    map.put( Request.RequestItem.FLAGS,                         TableInfo.RequestHistoryField.Flags);    
    map.put( Request.RequestItem.USER_NAME,                     TableInfo.RequestHistoryField.UserName);
    map.put( Request.RequestItem.SUBMITTER,                     TableInfo.RequestHistoryField.Submitter);
    map.put( Request.RequestItem.USER_GUID,                     TableInfo.RequestHistoryField.UserGuid);
    map.put( Request.RequestItem.SUBMITTER_GUID,                TableInfo.RequestHistoryField.SubmitterGuid);

    map.put( Request.RequestItem.DISPATCHER,                    TableInfo.RequestHistoryField.DispatcherInstance);
    map.put( Request.RequestItem.PROCESSOR,                     TableInfo.RequestHistoryField.ProcessorInstance);

    map.put( Request.RequestItem.WORK_ASSIGNMENT,               TableInfo.RequestHistoryField.WorkAssignment);
    map.put( Request.RequestItem.WORK_SHIFT,                    TableInfo.RequestHistoryField.Workshift);

    map.put( Request.RequestItem.ASYNC_RESERVED_WORKSHIFT,      TableInfo.RequestHistoryField.ThrottleWorkshift);
    map.put( Request.RequestItem.ASYNC_RESERVED_WORKASSIGNMENT, TableInfo.RequestHistoryField.ThrottleWorkAssignment);
    
    map.put( Request.RequestItem.EXECUTION_ATTEMPT,             TableInfo.RequestHistoryField.ExecutionAttempt);
    map.put( Request.RequestItem.RETRIED,                       TableInfo.RequestHistoryField.Retried);
    map.put( Request.RequestItem.RETRIES,                       TableInfo.RequestHistoryField.Retries);
    map.put( Request.RequestItem.PRIORITY,                      TableInfo.RequestHistoryField.Priority);
    map.put( Request.RequestItem.ACTIVE_SUBREQ_CNT,             TableInfo.RequestHistoryField.ActiveSubrequestCnt);
    
    map.put( Request.RequestItem.PAUSED_STATE,                  TableInfo.RequestHistoryField.PausedState);
    
    // EXEC_PAUSED_STATE and PAUSED_STATE map to two different columns, PausedStateTemp and
    // PausedState, so they are read and written independently.
    map.put( Request.RequestItem.EXEC_PAUSED_STATE,             TableInfo.RequestHistoryField.PausedStateTemp); 
    map.put( Request.RequestItem.EXEC_PAUSED,                   TableInfo.RequestHistoryField.ExecPaused); 
    map.put( Request.RequestItem.EXEC_RESUMED,                  TableInfo.RequestHistoryField.ExecResumed); 
    map.put( Request.RequestItem.EXEC_REQUEST_HANDLE,           TableInfo.RequestHistoryField.RequestHandle); 
    
    map.put( Request.RequestItem.EXECUTE_PAST,                  TableInfo.RequestHistoryField.ExecutePast); 
        
    map.put( Request.RequestItem.MORE_STEPS,                    TableInfo.RequestHistoryField.MoreSteps); 
    map.put( Request.RequestItem.EXEC_STAGE_STATE,              TableInfo.RequestHistoryField.ExecStageState); 
    map.put( Request.RequestItem.SCHEDULE_STATE,                TableInfo.RequestHistoryField.ScheduleState); 

    map.put( Request.RequestItem.REQUESTED_PROCESSOR,           TableInfo.RequestHistoryField.RequestedProcessor); 
    map.put( Request.RequestItem.ERROR_WARNING_MESSAGE,         TableInfo.RequestHistoryField.ErrorWarningMessage); 
    map.put( Request.RequestItem.ERROR_WARNING_TIME,            TableInfo.RequestHistoryField.ErrorWarningTime); 
    map.put( Request.RequestItem.ERROR_WARNING_DETAIL,          TableInfo.RequestHistoryField.ErrorWarningDetail); 

    map.put( Request.RequestItem.EXECUTING_INSTANCE,            TableInfo.RequestHistoryField.ExecutingInstance); 
    map.put( Request.RequestItem.CAL_READY_TIME,                TableInfo.RequestHistoryField.ReadyTime); 

    map.put( Request.RequestItem.JOB_TYPE,                      TableInfo.RequestHistoryField.JobTypeMetaId);
    map.put( Request.RequestItem.ENTERPRISE_ID,                 TableInfo.RequestHistoryField.EnterpriseId);
    map.put( Request.RequestItem.SPAWN_EXEC_PROCESS_ID,         TableInfo.RequestHistoryField.SpawnExecProcessId);
    map.put( Request.RequestItem.SPAWN_PROCESS_GROUP_ID,        TableInfo.RequestHistoryField.SpawnProcessGroupId);

    map.put( Request.RequestItem.EXECUTION_HOST,                TableInfo.RequestHistoryField.ExecutionHost);
    map.put( Request.RequestItem.PARENT_EXEC_ATTEMPT,           TableInfo.RequestHistoryField.ParentExecAttempt);
    map.put( Request.RequestItem.INSTANCE_PARENT_EXEC_ATTEMPT , TableInfo.RequestHistoryField.InstanceParentExecAttempt);     
      
    map.put( Request.RequestItem.PAUSED_COUNT,                  TableInfo.RequestHistoryField.PausedCount); 

    // For job set request: the members of the set
    map.put( Request.RequestItem.LAST_SUBREQUEST_SET,           TableInfo.RequestHistoryField.LastSubrequestSet);
    map.put( Request.RequestItem.SUBREQUEST_SET,                TableInfo.RequestHistoryField.SubrequestSet); 

    // Preprocess related data
    map.put( Request.RequestItem.PREPROCESS_STATUS,             TableInfo.RequestHistoryField.PreProcessStatus); 
    map.put( Request.RequestItem.PREPROCESS_MESSAGE,            TableInfo.RequestHistoryField.PreProcessMessage); 

    // Postprocess related data
    map.put( Request.RequestItem.POSTPROCESS_STATUS,            TableInfo.RequestHistoryField.PostProcessStatus); 
    map.put( Request.RequestItem.POSTPROCESS_MESSAGE,           TableInfo.RequestHistoryField.PostProcessMessage); 

    map.put( Request.RequestItem.EXECUTABLE_STATUS,             TableInfo.RequestHistoryField.ExecutableStatus); 

    map.put( Request.RequestItem.BLOCKED_INCOMPAT_MID,        TableInfo.RequestHistoryField.BlockedIncompatId);
    map.put( Request.RequestItem.BLOCKED_INCOMPAT_VALUE,      TableInfo.RequestHistoryField.BlockedIncompatValue);
    map.put( Request.RequestItem.BLOCKED_INCOMPAT_REQUESTID,  TableInfo.RequestHistoryField.BlockedIncompatRequestId);

    map.put( Request.RequestItem.REQUEST_MODE,          TableInfo.RequestHistoryField.RequestMode);
    map.put( Request.RequestItem.EXECUTION_MODE,        TableInfo.RequestHistoryField.ExecutionMode);

    // History fields
    map.put( Request.RequestItem.PREVIOUS_PROCESSPHASE, TableInfo.RequestHistoryField.PreviousProcessPhase);
    map.put( Request.RequestItem.PREVIOUS_STATE,        TableInfo.RequestHistoryField.PreviousState);
    map.put( Request.RequestItem.CAL_STATE_CHANGE_TIME, TableInfo.RequestHistoryField.StateChangeTime);

    // SQLDB Fields
    map.put( Request.RequestItem.SQL_DBJOBNAME,         TableInfo.RequestHistoryField.SqlDbJobName);

    // Specialization Fields
    map.put( Request.RequestItem.PRODUCT,               TableInfo.RequestHistoryField.Product);

    // DMS Fields
    map.put( Request.RequestItem.DMS_ECID,             TableInfo.RequestHistoryField.DmsECID);
    map.put( Request.RequestItem.DMS_WRAPPED_CTX,      TableInfo.RequestHistoryField.DmsWrappedCtx);
    
    map.put( Request.RequestItem.DMS_RID,              TableInfo.RequestHistoryField.DmsRID);
    map.put( Request.RequestItem.FLOWID,               TableInfo.RequestHistoryField.FlowId);

    map.put( Request.RequestItem.SUBMITTER_DMS_ECID, TableInfo.RequestHistoryField.SubmitterDmsECID);
    map.put( Request.RequestItem.SUBMITTER_DMS_RID,  TableInfo.RequestHistoryField.SubmitterDmsRID);
    map.put( Request.RequestItem.SUBMITTER_FLOWID,   TableInfo.RequestHistoryField.SubmitterFlowId);

    // postFixupEcidItems reads STORE_VERSION from the filled map, so this entry lets that item be
    // loaded from history.
    map.put( Request.RequestItem.STORE_VERSION, TableInfo.RequestHistoryField.StoreVersion);

    map.put( Request.RequestItem.PROCESSING_VERSION, TableInfo.RequestHistoryField.ProcessingVersion);

    map.put( Request.RequestItem.SUBMITTER_IDD, TableInfo.RequestHistoryField.SubmitterIdd);
    
    return map;
  }

  private static
  EnumMap<RequestAux.RequestInfo, String> initHistorySqlSelectList()
  {
    EnumMap<RequestAux.RequestInfo, String> myMap = 
      new EnumMap<RequestAux.RequestInfo, String>(RequestAux.RequestInfo.class);
    
    // EnumSet.allOf covers every RequestInfo constant, so after this loop the map has an entry for
    // each non-null key.
    for (RequestAux.RequestInfo reqInfo : EnumSet.allOf(RequestAux.RequestInfo.class))
    {
      // Collects the distinct column names needed to load the items that make up reqInfo.
      String[] dbFields = getFieldNamesForHistoryQuery(reqInfo);
      // Converts the column array into the select list string stored for reqInfo.
      String str = SqlUtil.buildSelectList(dbFields);
      myMap.put(reqInfo, str);
    }
    
    return myMap;
  }
  
  private static String[] getFieldNamesForHistoryQuery(RequestAux.RequestInfo reqInfo)
  {
    ArrayList<String> list = new ArrayList<String>();
    // RequestAux supplies the items that make up this kind of request info.
    Request.RequestItem[] myItems = RequestAux.getRequestItemArray(reqInfo);
    for (Request.RequestItem item : myItems)
    {
      // A direct single-column mapping is checked first; the branches below run only for items
      // that have no entry in s_RequestItemHistoryField.
      TableInfo.RequestHistoryField field = s_RequestItemHistoryField.get(item);
      if (null != field)
      {
        Utils.addNoDups(list, field.dbField());
      }
      else if (item == Request.RequestItem.SPECIALIZATION)
      {
        // SPECIALIZATION has no single column, so all specialization columns are added in one
        // call.
        Utils.addNoDups(list, s_Specialization_FieldNames);
      }
      else if ((item == Request.RequestItem.SYSTEM_PROPERTIES) ||
               (item == Request.RequestItem.REQUEST_PARAMETERS))
      {
        Utils.addNoDups(list, s_SystemProperty_FieldNames);
      }
    }
    return list.toArray(new String[list.size()]);
  }

  
  
  /**
   * Builds a new SYS-to-DB mapper on each call. It uses the same direction as
   * initSystemProperty_FieldNames, so for a core property name the result equals the matching
   * entry of s_SystemProperty_FieldNames.
   */
  static
  String getSystemPropertyFieldName(String sysPropName)
  {
    PropMapper propMapper = new PropMapper(PropMapper.PropType.SYS, PropMapper.PropType.DB);
    return propMapper.getToName(sysPropName);
  }
  
  /**
   * Returns the shared static array itself, so a write by a caller is seen by every later caller.
   * The select lists have already been built and do not change.
   */
  static
  String[] getSystemPropertyFieldNames()
  {
    return s_SystemProperty_FieldNames;
  }

  /**
   * Returns the shared static array itself, so the same sharing applies as for the system property
   * names.
   */
  static
  String[] getSpecializationFieldNames()
  {
    return s_Specialization_FieldNames;
  }
  
  /**
   * Only a map lookup is done here; a null reqInfo gives null because EnumMap.get treats null as
   * an absent key.
   */
  static
  String getSelectListForHistoryQuery(RequestAux.RequestInfo reqInfo)
  {
    return s_HistorySqlSelectList.get(reqInfo);
  }
  
  /**
   * Returns null for items with no single column, such as SPECIALIZATION, SYSTEM_PROPERTIES,
   * REQUEST_PARAMETERS and REQUEST_TRAITS.
   */
  static
  TableInfo.RequestHistoryField getHistoryFieldForItem(Request.RequestItem item)
  {
    return s_RequestItemHistoryField.get(item);
  }

  static
  SqlBindParameter createBindParameterForField( TableInfo.RequestHistoryField field, Object essValue,
                                                SqlReferenceCalendar sqlRefCalendar)
                    throws RuntimeServiceException
  {
    // The field's TableField describes the column, and RtsUtil builds the bind parameter from it,
    // the ESS-side value and the reference calendar.
    TableField tableField = field.getTableField();
    return RtsUtil.createSqlBindParameter(tableField, essValue, sqlRefCalendar);
  }

  static
  void addBindParameterForField( SqlBindList bindList, TableInfo.RequestHistoryField field, Object essValue,
                                 SqlReferenceCalendar sqlRefCalendar)
                    throws RuntimeServiceException
  {
    // Bind parameters are added to bindList in the order of the calls.
    SqlBindParameter bp = createBindParameterForField(field, essValue, sqlRefCalendar);
    bindList.add(bp);
  }

  /**
   * Traits are kept in riMap under REQUEST_TRAITS as a mutable EnumSet. The first trait creates
   * the set with EnumSet.of; later traits are added in place, and adding a trait that is already
   * there has no effect. A value of another type under that key makes the cast fail with
   * ClassCastException.
   */
  @SuppressWarnings("unchecked")
  static void addRequestTrait(Map<Request.RequestItem, Object> riMap, Request.RequestTrait trait)
  {
    EnumSet<Request.RequestTrait> currTraits = (EnumSet<Request.RequestTrait>)  riMap.get(Request.RequestItem.REQUEST_TRAITS);
    if (null == currTraits)
    {
      riMap.put(Request.RequestItem.REQUEST_TRAITS, EnumSet.of(trait));
    }
    else
    {
      currTraits.add(trait);
    }
  }

  
  /* ======================================================================= *
   * OBJECT INSTANCE SETUP                                             *
   * ======================================================================= */

  /**
   * Constructor.
   */
  protected RequestDataHelper(RtsHelper rtsHelper)
  {
    // The helper is used for every tracer() and essMessages() call, so instance methods that trace
    // or build error messages need a non-null helper.
    m_rtsHelper = rtsHelper;
  }

  /**
   * Returns the RTS Helper instance associated with this instance.
   * @return RTS Helper.
   */
  protected RtsHelper rtsHelper()
  {
    return m_rtsHelper;
  }
  
  /**
   * Returns the I18N message handler.
   * @return   An EssMessages instance.
   */
  protected EssMessages essMessages()
  {
    return m_rtsHelper.essMessages();     
  }
  
  /**
   * Returns the tracer for this helper instance.
   * @return      An EssTracer instance.
   */
  protected EssTracer tracer()
  {
    return m_rtsHelper.tracer();
  }

  
  /**
   * The reference calendar comes from RtsUtil, not from the RtsHelper. It is protected, so a
   * subclass can override it, and both getHistoryFieldValue and sqlReferenceCalendar pick up the
   * override.
   */
  protected SqlReferenceCalendar getSqlReferenceCalendar()
  {
    return RtsUtil.getSqlReferenceCalendar();
  }

  /**
   * The Calendar passed to ResultSet.getTimestamp for DATETIME columns in getValueForDataType.
   */
  protected Calendar sqlReferenceCalendar()
  {
    return getSqlReferenceCalendar().getCalendar();
  }
  
  /* - - END - - -OBJECT INSTANCE SETUP- - - - - - - - - - - - - - - - - - - */  

  /* ======================================================================= *
   * REQUEST DATA - FIELD ACCESS                                             *
   * ======================================================================= */

  /* ----------------------------------------------------------------------- *
   * -- Specialization                                                        *
   * ----------------------------------------------------------------------- */

  /**
   * Returns Specialization Map.
   *
   * @param resultSet The result set of SQL query.
   * @return The Specialization data as a Map.
   */
  protected Map<String, Object> getSpecializationMap( ResultSet resultSet )
               throws SQLException, RuntimeServiceException
  {
    final String methodName = "getSpecializationMap";
    // Entry and exit are traced only when FINEST is enabled, and the exit record logs the number
    // of specialization keys found.
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering( TRC_CLASS_NAME, methodName );
    }

    // A new map on each call, so the caller owns the result and can change it freely.
    Map<String, Object> specMap = new HashMap<String, Object>();
    // Reads only the current row; the caller must already have positioned resultSet with next().
    fillSpecializationMap( specMap, resultSet );
    
    if (logEnterExit)
    {
      tracer().exiting( TRC_CLASS_NAME, methodName, specMap.size() );
    }

    return specMap;
  }

  /**
   * Fill Specialization Map.
   *
   * The specialization fields are taken from the history result set:
   * application, product, user name, request category, job definition,
   * enterprise id and logical cluster. Fields with a null value are not added.
   */
  protected void fillSpecializationMap( Map<String, Object> specMap, ResultSet resultSet )
               throws SQLException, RuntimeServiceException
  {
    // Reads the seven history columns from the current row without advancing it. Every one of them
    // must be in the query's select list, because a JDBC driver throws SQLException for an unknown
    // column label.
    final String methodName = "fillSpecializationMap";
    boolean logEnterExit = false;
    if (logEnterExit)
    {
      tracer().entering( TRC_CLASS_NAME, methodName );
    }

    Object obj;
    
    // 1. Application
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.Application);
    // Null values are skipped, so a missing value shows up as an absent key and not as a key
    // mapped to null.
    if( obj != null )
    {
      specMap.put( InternalConstants.SPECKEY_APPLICATION, obj );
    }
    // 2. Product
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.Product);
    if( obj != null )
    {
      specMap.put( InternalConstants.SPECKEY_PRODUCT, obj );
    }
    // 3. User Name
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.UserName);
    if( obj != null )
    {
      specMap.put( InternalConstants.SPECKEY_USER_NAME, obj);
    }
    // 4. Request Category
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.RequestCategory);
    if( obj != null )
    {
      specMap.put( InternalConstants.SPECKEY_REQUEST_CATEGORY, obj);
    }

    // 5. Job Definition (if non-adhoc)
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.DefinitionMetaId);
    if( obj != null )
    {
      // The mapped DefinitionMetaId value is a MetadataObjectId, and it is stored in its string
      // form from RtsUtil and not as the object.
      String str = RtsUtil.metadataIdToString((MetadataObjectId) obj);
      specMap.put( InternalConstants.SPECKEY_DEFINITION, str);
    }
    // 6. Enterprise Id
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.EnterpriseId);
    if( obj != null )
    {
      // The mapped EnterpriseId value is a Long and is stored as a decimal string; for example 42L
      // becomes "42". Any other type makes the cast throw ClassCastException.
      String str = Long.toString((Long) obj);
      specMap.put( InternalConstants.SPECKEY_ENTERPRISE_ID, str);
    }
    // 7. Logical Cluster
    obj = getHistoryFieldValue(resultSet, TableInfo.RequestHistoryField.LogicalClusterName);
    if( obj != null )
    {
      specMap.put( InternalConstants.SPECKEY_LOGICAL_CLUSTER, obj);
    }
    if (logEnterExit)
    {
      int         numItems = specMap.size();
      tracer().exiting( TRC_CLASS_NAME, methodName, numItems );
    }
  }
  
  
  /* ----------------------------------------------------------------------- *
   * -- System Properties                                                     *
   * ----------------------------------------------------------------------- */
  
  /**
   * Returns system properties contained in the parameter list.
   *
   * @param resultSet The result set of SQL query.
   * @return The system properties as a parameter list.
   */
  protected ParameterList getSystemProperties( ResultSet resultSet )
                 throws SQLException, RuntimeServiceException
  {
    final String methodName = "getSystemProperties";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    // A new list on each call, filled with the core system properties read from the current row.
    ParameterList paramList = new ParameterList();
    // Every system property read from history is added as writable.
    final boolean readOnly = false;
    
    // Goes from DB to SYS, so getSystemProp can look up the column name and type for each SYS
    // property name and turn the column value back into a system property.
    PropMapper propMapper = new PropMapper(PropMapper.PropType.DB, PropMapper.PropType.SYS);
    int numAdded = 0;
    
    Collection<String> propNames = SystemProperty.getCorePropNames();
    for (String propName : propNames)
    {
      // Each property is read from its own column of the current row, using the column's data
      // type.
      PropMapper.PropContainer sysCntr = getSystemProp(resultSet, propName, propMapper);
      // Properties without a value are skipped, except the user file directory.
      if (sysCntr.getValue() == null && "SYS_userFileDir" != propName)
      {
        continue;
      }
      
      // The name and data type come from the SYS side of the container, not from the column.
      paramList.add(sysCntr.getName(), sysCntr.getDataType(), sysCntr.getValue(), readOnly);
      // The count is used only in the exit trace.
      ++numAdded;
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, numAdded);
    }


    return paramList;
  }
  
  
  /**
   * Does the same lookup and read as one iteration of getSystemProperties with a new DB-to-SYS
   * mapper, but returns only the value, which can be null.
   */
  protected Object getSystemPropValue(ResultSet resultSet, String sysName)
                   throws SQLException, RuntimeServiceException
  {
    PropMapper propMapper = new PropMapper(PropMapper.PropType.DB, PropMapper.PropType.SYS);
    PropMapper.PropContainer sysProp = getSystemProp(resultSet, sysName, propMapper);
    return sysProp.getValue();
  }
  

  protected PropMapper.PropContainer getSystemProp(ResultSet resultSet, String sysName, PropMapper propMapper)
                          throws SQLException, RuntimeServiceException
  {
    final String  methodName = "getSystemProp";
    boolean       logEnterExit = false;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, sysName);
    }

    // With a DB-to-SYS mapper, the from side is DB, so this gives the column name and data type
    // for the SYS name. A name with no mapping fails with an internal-error
    // RuntimeServiceException.
    PropMapper.PropInfo dbInfo = propMapper.getFromPropInfo(sysName);
    if (dbInfo == null)
    {
      String exm = "No property of type (" + PropMapper.PropType.DB + 
                          ") corresponding to property " + sysName +
                          " of type (" + PropMapper.PropType.SYS + ") exists in mapping.";
      exm = essMessages().exmInternalError(exm);
      throw new RuntimeServiceException(exm);
    }

    String dbName = dbInfo.getName();
    ParameterInfo.DataType dbType = dbInfo.getDataType();
    // Reads the column with the typed getter chosen by its DB data type.
    Object dbValue = getValueForDataType(resultSet, dbName, dbType);
    
    PropMapper.PropContainer sysCntr = null;
    
    try
    {
      // The mapper turns the DB name and value into a container carrying the SYS name, data type
      // and converted value. A conversion failure is reported as RuntimeServiceException with an
      // internal-error message.
      sysCntr = propMapper.getPropContainer(dbName, dbValue); 
    }
    catch (EssCoreException e)
    {
      String exm = "Error converting " + sysName + " to " + dbName;
      exm = essMessages().exmInternalError(exm);
      throw new RuntimeServiceException(exm);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, dbName);
    }


    return sysCntr;
  }

  
  /**
   * Picks the ResultSet getter from dbType. Because JDBC getInt and getLong return 0 for SQL NULL,
   * INTEGER and LONG columns never produce null here; a NULL integer column becomes Integer 0.
   * STRING and DATETIME can produce null, and any other type returns null without reading the
   * column.
   */
  protected Object getValueForDataType(ResultSet resultSet, String dbName, ParameterInfo.DataType dbType)
                   throws SQLException, RuntimeServiceException
  {
    final String  methodName = "getValueForDataType";
    boolean       logEnterExit = false;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, dbName, dbType);
    }

    Object dbValue = null;
    // A null dbType makes the switch throw NullPointerException.
    switch (dbType)
    {
    case INTEGER:
      dbValue = resultSet.getInt(dbName);
      break;
      
    case STRING:
      dbValue = resultSet.getString(dbName);
      break;
      
    case LONG:
      dbValue = resultSet.getLong(dbName);
      break;
      
    case DATETIME:
      // The timestamp is read using the reference calendar and then converted to a Calendar by
      // RtsUtil.
      Timestamp ts = resultSet.getTimestamp(dbName, sqlReferenceCalendar());
      dbValue = RtsUtil.timestampToCalendar(ts);
      break;
      
    default:
      break;
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, dbName);
    }
    return dbValue;
  }
  
  
  /**
   * Reads every remaining row of resultSet, one property per row, so the result set is used up
   * afterwards. The list is created on the first row only, so a result set with no rows gives null
   * and not an empty list.
   */
  protected ParameterList getRequestProperties(ResultSet resultSet)
          throws SQLException, RuntimeServiceException
  {
    final String methodName = "getRequestProperties";
    boolean logEnterExit = false;
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    ParameterList paramList = null;
    while (resultSet.next())
    {
      if (null == paramList)
      {
        paramList = new ParameterList();
      }
      // Each row is decoded by getRequestPropertyParamInfo.
      ParameterInfo paramInfo = getRequestPropertyParamInfo(resultSet);
      paramList.add(paramInfo);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    
    return paramList;
  }

  /**
   * Builds one writable parameter from the current property row. The name and datatype string are
   * taken directly, and RtsUtil converts the string value into a typed value for that datatype.
   */
  protected ParameterInfo getRequestPropertyParamInfo(ResultSet resultSet)
          throws SQLException, RuntimeServiceException
  {
    String name = resultSet.getString( TableInfo.RequestPropertyField.Name.dbField() );
    String dataType = resultSet.getString( TableInfo.RequestPropertyField.Datatype.dbField() );
    String lobFlag = resultSet.getString(TableInfo.RequestPropertyField.LobFlag.dbField());
    String value = null; 
    
    // Only a flag equal to REQPARAM_NOT_CLOB reads the plain Value column. Any other flag,
    // including null, reads LobValue instead, because the constant is on the left of equals.
    if (RtsUtil.REQPARAM_NOT_CLOB.equals(lobFlag))
    {
      value = resultSet.getString( TableInfo.RequestPropertyField.Value.dbField() );
    }
    else
    {
      value = resultSet.getString( TableInfo.RequestPropertyField.LobValue.dbField() );
    }
    final boolean readOnly = false;
    Object typedValue = RtsUtil.convertStringToTypedProperty(name, value, dataType, essMessages());
    ParameterInfo paramInfo = new ParameterInfo(name, ParameterInfo.DataType.getType(dataType),
          typedValue, readOnly);
    
    return paramInfo;
  }

  /**
   * Reads only the datatype column of the current row and maps it with
   * ParameterInfo.DataType.getType.
   */
  protected ParameterInfo.DataType getRequestPropertyDataType(ResultSet resultSet)
          throws SQLException
  {
    String dataType = resultSet.getString( TableInfo.RequestPropertyField.Datatype.dbField() );

    return ParameterInfo.DataType.getType(dataType);
  }
  
  /* - - END - - -SYSTEM PROPERTIES - - - - - - - - - - - - - - - - - - - -*/

  /* ----------------------------------------------------------------------- *
   * -- Stashed Parameters                                                      *
   * ----------------------------------------------------------------------- */
  
  protected ParameterList getStashParameters( ResultSet resultSet )
          throws SQLException, RuntimeServiceException
  {
    // Like getRequestProperties, it reads all remaining rows and returns null when there are none;
    // each row is decoded by getParameterStashParamInfo.
    final String methodName = "getStashParameters";
    boolean logEnterExit = false;
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    ParameterList paramList = null;
    while (resultSet.next())
    {
      if (null == paramList)
      {
        paramList = new ParameterList();
      }
      ParameterInfo paramInfo = getParameterStashParamInfo(resultSet);
      paramList.add(paramInfo);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    
    return paramList; 
  }

  /**
   * Decodes one stash row into a StashParameterInfo that also carries a namespace and a value
   * source.
   */
  protected StashParameterInfo getParameterStashParamInfo(ResultSet resultSet)
          throws SQLException, RuntimeServiceException
  {
    StashParameterInfo stashParamInfo = null;
    String name = resultSet.getString( TableInfo.ParameterStashField.Name.dbField() );
    String scope = resultSet.getString(TableInfo.ParameterStashField.Scope.dbField());
    String dataType = resultSet.getString( TableInfo.ParameterStashField.Datatype.dbField() );
    String lobFlag = resultSet.getString(TableInfo.ParameterStashField.LobFlag.dbField());
    String value = null; 
    
    // The LOB flag chooses the value column just as it does in getRequestPropertyParamInfo.
    if (RtsUtil.REQPARAM_NOT_CLOB.equals(lobFlag))
    {
      value = resultSet.getString( TableInfo.ParameterStashField.Value.dbField() );
    }
    else
    {
      value = resultSet.getString( TableInfo.ParameterStashField.LobValue.dbField() );
    }
    String namespace = resultSet.getString(TableInfo.ParameterStashField.Namespace.dbField());
    // getInt returns 0 for SQL NULL, so a NULL value source is passed to StashValueSource.valueOf
    // as 0.
    int intval = resultSet.getInt(TableInfo.ParameterStashField.ValueSource.dbField());
    StashValueSource valueSource = StashValueSource.valueOf(intval);
    
    String scopedName = name;
    // A scope of "-1" leaves the name unscoped. Any other scope gives "scope:name"; for example
    // scope "s1" and name "x" give "s1:x". A null scope also takes this branch and gives "null:x",
    // because string concatenation prints null that way.
    if (!"-1".equals(scope))
    {
      scopedName = scope + ":" + name;
    }
    final boolean readOnly = false;
    // The scoped name is the one passed to the converter and stored in the result.
    Object typedValue = RtsUtil.convertStringToTypedProperty(scopedName, value, dataType, essMessages());
    stashParamInfo = new StashParameterInfo(scopedName, ParameterInfo.DataType.getType(dataType),
          typedValue, readOnly, namespace,valueSource);
    
    return stashParamInfo;	  
  }

  /* - - END - Stashed Parameters- - - - - - - - - - - - - - - - - - - -*/

  /* ----------------------------------------------------------------------- *
   * -- Generic Request Info (Basic or Historical)                            *
   * ----------------------------------------------------------------------- */
  
  /**
   * Fill Request Map (for basic request or historical request).
   *
   * @param riMap The Request Item map to be filled
   * @param resultSet The result set of SQL query.
   * @param reqInfo Kind of request info option.
   * @param actions Actions which modify the default behavior. Can be null.
   *
   * @throws SQLException on database access errors.
   * @throws RuntimeServiceException
   */
  protected void fillRequestMapFromHistoryData(Map<Request.RequestItem, Object> riMap,
      ResultSet resultSet, RequestAux.RequestInfo reqInfo, EnumSet<RequestAux.InfoAction> actions)
          throws SQLException, RuntimeServiceException
  {
    // Turns reqInfo into its set of request items and hands it to the overload below, which reads
    // them and then runs the post fixups.
    EnumSet<Request.RequestItem> items = RequestAux.getRequestItemSet(reqInfo);
    fillRequestMapFromHistoryData(riMap, resultSet, items, actions);
  }

  /**
   * Fill Request Map (for basic request or historical request).
   *
   * @param riMap The Request Item map to be filled
   * @param resultSet The result set of SQL query.
   * @param reqItems Set of requested RequestItems. Nothing is filled if null.
   * @param actions Actions which modify the default behavior. Can be null.
   *
   * @throws SQLException on database access errors.
   * @throws RuntimeServiceException
   */
  protected void fillRequestMapFromHistoryData(Map<Request.RequestItem, Object> riMap,
      ResultSet resultSet, EnumSet<Request.RequestItem> reqItems, EnumSet<RequestAux.InfoAction> actions)
          throws SQLException, RuntimeServiceException
  {
    final String methodName = "fillRequestMapFromHistoryData";
    boolean logEnterExit = false;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, reqItems);
    }

    if (null == reqItems)
    {
      return;
    }

    // The EnumSet is visited in enum declaration order, and each item is read from the current
    // row.
    for (Request.RequestItem item : reqItems)
    {
      if (item == Request.RequestItem.SPECIALIZATION)
      {
        // Specialization and system properties are collected from several columns into one map
        // value each.
        Map<String, Object> map = getSpecializationMap(resultSet);
        riMap.put(Request.RequestItem.SPECIALIZATION, map);
        continue;
      }

      if (item == Request.RequestItem.SYSTEM_PROPERTIES)
      {
        ParameterList paramList = getSystemProperties(resultSet);
        riMap.put(Request.RequestItem.SYSTEM_PROPERTIES, paramList);
        continue;
      }

      // Request parameters are not taken from the history result set.
      if (item == Request.RequestItem.REQUEST_PARAMETERS)
      {
        continue;
      }

      // Mapped items are stored even when their value is null, so the key is present with a null
      // value; getSpecializationMap leaves null values out instead.
      TableInfo.RequestHistoryField histField = getHistoryFieldForItem(item);
      if (null != histField)
      {
        Object value = getHistoryFieldValue(resultSet, histField);
        riMap.put(item, value);
        continue;
      }

      // Any item that is not handled above and has no history field is only logged at FINE and
      // left out of riMap.
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                      "Unexpected/unsupported RequestItem: " + item);
      }
    }

    // Runs after the loop because the ECID fixup reads STORE_VERSION, REQUEST_TYPE and the ECID
    // values that the loop just put into riMap. A null reqItems returns earlier and skips it.
    postFillRequestMapFromHistoryData(riMap, reqItems, actions);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  // Fixups for request item data already in riMap, called after the map
  // has been filled. Does not read additional data.
  protected void postFillRequestMapFromHistoryData(Map<Request.RequestItem, Object> riMap,
                                                   EnumSet<Request.RequestItem> reqItems,
                                                   EnumSet<RequestAux.InfoAction> actions)
          throws RuntimeServiceException
  {
    // A null actions set means the default behaviour, so the fixup runs.
    if ((null == actions) ||
        !actions.contains(RequestAux.InfoAction.SkipEcidPostFixup))
    {
      postFixupEcidItems(riMap, reqItems);
    }
  }

  /**
   * Runs only if a DMS ECID item was requested, and then STORE_VERSION must have been requested
   * too. For a null version or one below 1000000, with a null wrapped context and a non-null ECID,
   * it adds Ess11gEcid. For SINGLETON, version 999999, ECID "E1": wrapped becomes "E1", ECID
   * becomes null, and RequestEcidFromWrapped and SubmitterEcidFromRequestEcid are added too. A
   * second run finds wrapped non-null and changes nothing.
   */
  @SuppressWarnings("unchecked")
  private void postFixupEcidItems(Map<Request.RequestItem, Object> riMap,
                                  EnumSet<Request.RequestItem> reqItems)
  {
    // Rearranges the ECID items of requests stored with a store version below 1000000.

    if ((!reqItems.contains(Request.RequestItem.DMS_WRAPPED_CTX))       &&
         !reqItems.contains(Request.RequestItem.DMS_ECID)               &&
         !reqItems.contains(Request.RequestItem.SUBMITTER_DMS_ECID))
    {
      return;
    }

    // The checks use reqItems, the requested set, and not the keys actually present in riMap.
    if (!reqItems.contains(Request.RequestItem.STORE_VERSION))
    {
      throw new IllegalStateException("STORE_VERSION not present.");
    }

    // The STORE_VERSION value must be an Integer, or the cast throws ClassCastException.
    Integer storeVersion = (Integer) riMap.get(Request.RequestItem.STORE_VERSION);
    if ((null == storeVersion) ||
        (storeVersion.intValue() < 1000000))
    {
      if (!reqItems.contains(Request.RequestItem.DMS_WRAPPED_CTX))
      {
        throw new IllegalStateException("DMS_WRAPPED_CTX not present.");
      }

      if (!reqItems.contains(Request.RequestItem.DMS_ECID))
      {
        throw new IllegalStateException("DMS_ECID not present.");
      }

      String wrapped = (String) riMap.get(Request.RequestItem.DMS_WRAPPED_CTX);
      String  ecid   = (String) riMap.get(Request.RequestItem.DMS_ECID);

      // Any other combination, such as wrapped already set or a null ECID, leaves the map
      // unchanged.
      if ((null == wrapped) && (null != ecid))
      {
        RequestType reqType = (RequestType) riMap.get(Request.RequestItem.REQUEST_TYPE);
        // REQUEST_TYPE is read from riMap, so if it was not requested it is absent, and this
        // throws before any trait is added.
        if (null == reqType)
        {
          throw new IllegalStateException("REQUEST_TYPE is null.");
        }

        addRequestTrait(riMap, Request.RequestTrait.Ess11gEcid);

        // For the two unvalidated types the wrapped context stays null, and the ECID is only
        // copied to SUBMITTER_DMS_ECID when that item was requested.
        if ((RequestType.UNVALIDATED_REQUEST == reqType)      ||
            (RequestType.UNVALIDATED_SUB_REQUEST == reqType))
        {
          if (reqItems.contains(Request.RequestItem.SUBMITTER_DMS_ECID))
          {
            // The ECID is also used as the submitter ECID.
            riMap.put(Request.RequestItem.SUBMITTER_DMS_ECID, ecid);
          }
        }
        else
        {
          // The ECID becomes the wrapped context.
          riMap.put(Request.RequestItem.DMS_WRAPPED_CTX,  ecid);
          riMap.put(Request.RequestItem.DMS_ECID,         null);

          addRequestTrait(riMap, Request.RequestTrait.RequestEcidFromWrapped);

          // Only these five request types also get the SubmitterEcidFromRequestEcid trait; other
          // validated types get just the first two traits.
          if ((reqType == RequestType.SINGLETON) ||
              (reqType == RequestType.RECUR_PARENT) ||
              (reqType == RequestType.JOBSET_SINGLETON) ||
              (reqType == RequestType.JOBSET_RECUR_PARENT) ||
              (reqType == RequestType.SUB_REQUEST))
          {
            addRequestTrait(riMap, Request.RequestTrait.SubmitterEcidFromRequestEcid);
          }
        }
      }
    }
  }


  /**
   * Get RequestItem data from historical result set using the TableField.
   *
   * @return Mapped (historical) ess value (could be null).
   */
  protected Object getHistoryFieldValue( ResultSet resultSet, TableInfo.RequestHistoryField field )
               throws SQLException, RuntimeServiceException
  {
    // Reads the column named by the field's TableField from the current row, using its SQL access
    // type and the reference calendar. The field's data mapper then turns the column value into
    // the ESS value, and the mapper is also given the field's default ESS value.
    final String methodName = "getHistoryFieldValue";
    boolean logEnterExit = false;

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, field);
    }

    TableField tableField = field.getTableField();

    Object dbValue = SqlUtil.getResultSetValue(resultSet, tableField.getFieldName(),
                                               tableField.getSqlAccessType(), getSqlReferenceCalendar());

    return tableField.getDataMapper().rtsToEssValue(dbValue, tableField.getDefaultEssValue());
  }

  /* - - END - -Generic Request Info (basic or historical) - - - - - - - - - - - -*/

  /* ----------------------------------------------------------------------- 
   * 
   * -- Step params
   */
  
  protected Map<String, RequestParameters> getStepProperties( ResultSet resultSet )
      throws SQLException, RuntimeServiceException
  {
    // Groups the remaining property rows by their scope column and returns one RequestParameters
    // per scope. For rows (s1,a), (s2,b), (s1,c) the result is s1 with [a,c] and s2 with [b]. With
    // no rows it returns an empty map, unlike getRequestProperties, which returns null.
    final String methodName = "getStepProperties";
    boolean logEnterExit = false;
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    
    String      scope = null;
    Map<String, RequestParameters> stepMap = new HashMap<String, RequestParameters>();
    // The LinkedHashMap keeps scopes in first-seen order while the rows are grouped, but the
    // returned HashMap does not keep that order.
    LinkedHashMap<String, ParameterList> stepLinkedMap = new LinkedHashMap<String, ParameterList>();
    ParameterList newParamList = null;
    ParameterList existingParamList = null;
  
    while( resultSet.next() )
    {
      // A null scope is allowed and becomes a null key, which both LinkedHashMap and HashMap
      // accept.
      scope = resultSet.getString( TableInfo.RequestPropertyField.Scope.dbField() );
      ParameterInfo paramInfo = getRequestPropertyParamInfo(resultSet);
      if( !stepLinkedMap.containsKey( scope ) )
      {
        newParamList = new ParameterList();
        newParamList.add( paramInfo );
        stepLinkedMap.put( scope, newParamList );
      }
      else
      {
        existingParamList = stepLinkedMap.get( scope );
        existingParamList.add( paramInfo );
        stepLinkedMap.put( scope, existingParamList );
      }
    }
  
    //convert the ParameterList to RequestParameters object
    Set<String> keySet = stepLinkedMap.keySet();
    RequestParameters reqParams;
    for( String scopeKey : keySet )
    {
      ParameterList paramList = stepLinkedMap.get( scopeKey );
      // Each scope's collected list is converted by Utils into a RequestParameters object.
      reqParams = Utils.getRequestParameters( paramList );
      stepMap.put( scopeKey, reqParams );
    }
  
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  
    return stepMap;
  }
  
  /* - - END - - - - Step params  - - - - - - - - - - - - -*/

  /* - - END - - -REQUEST DATA - FIELD ACCESS- - - - - - - - - - - - - - - - - - */
  
  /* ======================================================================= *
   * DATA MEMBERS                                                            *
   * ======================================================================= */

  /** The RTS Helper instance to be used for this instance of RequestDataHelper. */
  private RtsHelper    m_rtsHelper;

  /* - - END - - -DATA MEMBERS- - - - - - - - - - - - - - - - - - - - - - - */
}
