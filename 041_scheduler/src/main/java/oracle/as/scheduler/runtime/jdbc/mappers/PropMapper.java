/*
 * Translates a request property between three representations: core system properties, request
 * history database columns and runtime query fields. The CommonName enum is the shared key between
 * them. A static block builds two maps for each PropType: one from CommonName to local name, and
 * one from local name to PropInfo (name, common name, data type). A PropMapper instance fixes a
 * source and a target type, and its lookups run source name, CommonName, target name, target
 * PropInfo. getPropContainer also converts the value to the target's data type. A name with no
 * counterpart in the other type yields null.
 */
package oracle.as.scheduler.runtime.jdbc.mappers;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.TableInfo.RequestHistoryField;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBoolean;

/**
 * The purpose of this class is to provide mappings between property names and values.
 * 
 * There are 3 Property types managed by this class SYS props -- core properties DB props -- managed by
 * request history RT Query table props -- managed by runtime query engines
 * 
 * NOTE: Every property does not need to be represented in every property table. The map just needs to have at least
 * one representation to be processed.
 * 
 */
public class PropMapper
{
  /**
   * Logger name under which the constructor obtains the tracer.
   */
  private final static String TRC_LOGGER_NAME = PropMapper.class.getName();

  /**
   * Get a container for a property mapping based on the fromProp
   * 
   * @param fromPropName
   * @param fromValue
   * @return mapped property or null
   * @throws EssCoreException
   */
  public PropContainer getPropContainer(String fromPropName, Object fromValue) throws EssCoreException
  {
    // Stays null when the source name is unknown or when its common name has no entry in the
    // target type. For example, a SYS-to-RTQ mapper given "SYS_effectiveApplication" resolves to
    // EFFECTIVE_APPLICATION, which the query-field name map lacks, so no container is built.
    PropContainer fromCntr = null;

    //work through the common name to map between classes of props
    PropInfo fromInfo = m_fromMap.get(fromPropName);
    if (fromInfo != null)
    {
      CommonName commonName = fromInfo.getCommonName();   
      if (commonName != null)
      {
        String toPropName = m_toNameMap.get(commonName);
        // The populate routines always add a name and its PropInfo together for the same type, so
        // toInfo is non-null whenever toPropName is. When toPropName is null, HashMap.get(null)
        // simply returns null and the check below skips the body.
        PropInfo toInfo = m_toMap.get(toPropName);
        if (toPropName != null)
        {
          //for unmapped props, don't use the name...
          String name = toInfo.m_unmapped ? null : toPropName;
          ParameterInfo.DataType toDataTypeType = toInfo.getDataType();
          // The target PropInfo drives the conversion, with the source's declared type as input.
          // Any type pair other than identical types or STRING/BOOLEAN throws EssCoreException,
          // which propagates out of this method.
          Object toValue = toInfo.convertDataType(fromInfo.getDataType(), fromValue);

          fromCntr = new PropContainer(name, toDataTypeType, toValue);
        }
      }
    }

    // With a mapper whose two types are the same, each name maps to itself, so the container keeps
    // the original name and value; the unmapped RESULT_INDEX is the exception and gets a null
    // name.
    return fromCntr;
  }
  
  /**
   * Returns the name of the property that is mapped to the from Property
   * 
   * @param fromPropName
   * @return mapped property name or null
   */
  public String getToName(String fromPropName){

    // Follows the same chain as getPropContainer but stops at the name, so there is no conversion
    // and no exception. For example, a SYS-to-DB mapper given "SYS_priority" goes through PRIORITY
    // and returns RequestHistoryField.Priority.dbField().
    String toPropName = null;
   
    //first using from name get common name which encompassed the "from"
    //and "to". then use the common name to get "toName".
    CommonName commonName = null;
    PropInfo fromCtr = m_fromMap.get(fromPropName);
    if( fromCtr != null ){
      commonName = fromCtr.getCommonName();
      if (commonName != null){
        // Unlike getPropContainer, this returns the target name even for an unmapped entry, so
        // RESULT_INDEX comes back as "RESULT_INDEX" here.
        toPropName = m_toNameMap.get(commonName);
      }
    }
    return toPropName;
  }
  
  /**
   * Returns the prop info for the to property
   * @param toPropName
   * @return Prop to info
   */
  public PropInfo getToPropInfo(String toPropName)
  {
    // Direct lookup in the target type's table; returns null for a name that type does not define.
    return m_toMap.get(toPropName);
  }
  
  /**
   * Returns the prop info for the from property using "to" property
   * @param toPropName
   * @return Prop from info
   */
  public PropInfo getFromPropInfo(String toPropName)
  {
    // Walks the chain in reverse: target name, CommonName, source name, source PropInfo. If the
    // source type lacks that common name, fromPropName is null, m_fromMap.get(null) returns null
    // and so does the method. For example, a SYS-to-DB mapper given the DB column for
    // STORE_VERSION returns null, because no SYS entry exists for it.
    PropInfo fromCntr = null;
    PropInfo toPropCntr = m_toMap.get(toPropName);
    if (toPropCntr != null)
    {
      CommonName commonName = toPropCntr.getCommonName();
      String fromPropName = m_fromNameMap.get(commonName);
      fromCntr = m_fromMap.get(fromPropName);
    }
      
    return fromCntr;
  }

  /**
   * Validate data type of the object with the property representation
   * 
   * @param propType
   * @param propName
   * @param value    
   * @return true - if data type is properly validated
   * @throws EssCoreException
   */
  public static boolean validateDataType(PropType propType, String propName, Object value) throws EssCoreException
  {
    // Static, so it needs no mapper instance and checks the table for the given PropType directly.
    // An unknown name throws EssCoreException instead of returning false. A false result means the
    // name exists but the value's data type differs. Null values always pass.
    boolean validated = false;
    Map<String, PropInfo> propMap = s_propTypeMap.get(propType);
    PropInfo propCtr = propMap.get(propName);
    
    if (propCtr == null)
    {
      throw new EssCoreException("Property " + propName + " of type " + propType + " does not exist");
    }
    
    // Delegates to PropInfo.validateType, which handles nulls and values whose type cannot be
    // determined.
    validated = propCtr.validateType(value);
    
    return validated;
  }
  
  
  //statics to be used in the populate functions
  private static void populateRtQueryPropAndNameMap()
  {
    // The name map must be filled first, because populateRtQueryFieldMap builds its PropInfo table
    // by iterating over it.
    populateRtQueryFieldNameMap();
    populateRtQueryFieldMap();
  }
  
  private static void populateRtQueryFieldNameMap()
  {
    // Each entry pairs a CommonName with the field name of a RuntimeService.QueryField constant. A
    // CommonName left out here has no query-field form, so mapping it to or from RTQ yields null.
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_ID, RuntimeService.QueryField.REQUESTID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.ABSOLUTE_PARENT_ID, RuntimeService.QueryField.ABSPARENTID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.INSTANCE_PARENT_ID, RuntimeService.QueryField.INSTANCEPARENTID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_NAME, RuntimeService.QueryField.NAME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.APPLICATION, RuntimeService.QueryField.APPLICATION.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PRODUCT, RuntimeService.QueryField.PRODUCT.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_CATEGORY, RuntimeService.QueryField.REQUEST_CATEGORY.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.USER_NAME, RuntimeService.QueryField.USERNAME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.EXEC_TYPE, RuntimeService.QueryField.TYPE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.JOB_DEFINITION_ID, RuntimeService.QueryField.DEFINITION.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.STATE, RuntimeService.QueryField.STATE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SCHEDULE_ID, RuntimeService.QueryField.SCHEDULE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.TRIGGER_ID, RuntimeService.QueryField.REQUESTTRIGGER.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PRIORITY, RuntimeService.QueryField.PRIORITY.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PROCESS_START, RuntimeService.QueryField.PROCESSSTART.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PROCESS_END, RuntimeService.QueryField.PROCESSEND.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUESTED_START, RuntimeService.QueryField.REQUESTEDSTART.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUESTED_END, RuntimeService.QueryField.REQUESTEDEND.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SUBMISSION_TIME, RuntimeService.QueryField.SUBMISSION.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SCHEDULED_TIME, RuntimeService.QueryField.SCHEDULED.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PARENT_REQUEST_ID, RuntimeService.QueryField.PARENTREQUESTID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.WORK_ASSIGNMENT, RuntimeService.QueryField.WORKASSIGNMENT.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.ELAPSED_TIME, RuntimeService.QueryField.ELAPSEDTIME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.WAIT_TIME, RuntimeService.QueryField.WAITTIME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.READYWAIT_TIME, RuntimeService.QueryField.READYWAIT_TIME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.PROCESSOR, RuntimeService.QueryField.PROCESSOR.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.CLASS_NAME, RuntimeService.QueryField.CLASSNAME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SUBMITTER, RuntimeService.QueryField.SUBMITTER.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SUBMITTER_GUID, RuntimeService.QueryField.SUBMITTERGUID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_TYPE, RuntimeService.QueryField.REQUESTTYPE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.RESULT_INDEX, RuntimeService.QueryField.RESULTINDEX.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.ERROR_TYPE, RuntimeService.QueryField.ERROR_TYPE.fieldName() );
    s_rtQueryFieldNameMap.put(CommonName.PROCESS_PHASE, RuntimeService.QueryField.PROCESS_PHASE.fieldName()) ;
    s_rtQueryFieldNameMap.put(CommonName.COMPLETED_TIME, RuntimeService.QueryField.COMPLETED_TIME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.RETRIED, RuntimeService.QueryField.RETRIED_COUNT.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.JOB_TYPE_ID, RuntimeService.QueryField.JOB_TYPE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.EXTERNAL_ID, RuntimeService.QueryField.EXTERNAL_ID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.TIMED_OUT, RuntimeService.QueryField.TIMED_OUT.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.ASYNCHRONOUS, RuntimeService.QueryField.ASYNCHRONOUS.fieldName());    
    s_rtQueryFieldNameMap.put(CommonName.ENTERPRISE_ID, RuntimeService.QueryField.ENTERPRISE_ID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.LOGICAL_CLUSTER_NAME, RuntimeService.QueryField.LOGICAL_CLUSTER_NAME.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.EXTERNAL_JOB_TYPE, RuntimeService.QueryField.EXTERNAL_JOB_TYPE.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SUBMITTER_DMS_ECID, RuntimeService.QueryField.SUBMITTER_DMS_ECID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.SUBMITTER_FLOWID, RuntimeService.QueryField.SUBMITTER_FLOWID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_DMS_ECID, RuntimeService.QueryField.REQUEST_DMS_ECID.fieldName());
    s_rtQueryFieldNameMap.put(CommonName.REQUEST_FLOWID, RuntimeService.QueryField.REQUEST_FLOWID.fieldName());


  }

  /**
   *  Populate the RtQuery field map with the appropriate information for the Prop Container
   */
  private static void populateRtQueryFieldMap()
  {
    //for each commonName get the field and its data type
    for (CommonName commonName : CommonName.values())
    {
      // CommonNames without a query-field name are skipped, so this table holds exactly the names
      // registered in the name map, keyed by field name.
      String name = s_rtQueryFieldNameMap.get(commonName);
      if (name != null)
      {
        // The name was taken from a QueryField constant, so the scan finds a match and returns
        // that field's type string. DataType.getType turns that string into a
        // ParameterInfo.DataType.
        String dataTypeStr = getQueryFieldDataType(name);
        ParameterInfo.DataType dataType = ParameterInfo.DataType.getType(dataTypeStr);

        s_rtQueryFields.put(name, new PropInfo(name, commonName, dataType));
      }
    }
  }
  
  /**
   * Utility mapping routine. Looks up the data type of a runtime query field by its field name.
   * 
   * @param fieldName
   * @return field type of the matching query field, or null if none matches
   */
  private static String getQueryFieldDataType(String fieldName)
  {
    // Linear scan over all QueryField constants, comparing fieldName() with equals. The first
    // match wins, and null is returned when nothing matches. It runs once per registered field
    // during class initialization.
    String dataType = null;
    for (RuntimeService.QueryField field : RuntimeService.QueryField.values())
    {
      if (field.fieldName().equals(fieldName))
      {
        dataType = field.fieldType();
        break;
      }
    }
    
    return dataType;
  }


  private static void populateCoreSysPropAndNameMap()
  {
    // The name map is filled first because populateCoreSysPropMap iterates it to build the
    // PropInfo table.
    populateCoreSysPropNameMap();
    populateCoreSysPropMap();
  }

  private static void populateCoreSysPropMap()
  {
    //for each commonName get the system property and its data type
    for (CommonName commonName : CommonName.values())
    {
      String name = s_coreSysPropNameMap.get(commonName);
      if (name != null)
      {
        // The data type is not declared here; it comes from the system property's own
        // ParameterInfo, so the SYS table's types follow SystemProperty's definitions. The result
        // is dereferenced at once, so every name in the name map must be one that getSysPropInfo
        // describes.
        ParameterInfo paramInfo = SystemProperty.getSysPropInfo(name);
        s_coreSysProps.put(name, new PropInfo(name, commonName, paramInfo.getDataType()));
      }
    }
  }
  
  private static void populateCoreSysPropNameMap()
  {
    // These literal names are the keys a SYS mapper accepts. A CommonName absent here, such as
    // REQUEST_ID or STATE, has no system-property form and maps to null from or to SYS.
    s_coreSysPropNameMap.put(CommonName.APPLICATION,                "SYS_application");
    s_coreSysPropNameMap.put(CommonName.EFFECTIVE_APPLICATION,      "SYS_effectiveApplication");
    s_coreSysPropNameMap.put(CommonName.SUBMITTING_APPLICATION,     "SYS_submittingApplication");
    s_coreSysPropNameMap.put(CommonName.PRODUCT,                    "SYS_product");
    s_coreSysPropNameMap.put(CommonName.USER_NAME,                  "SYS_userName");
    s_coreSysPropNameMap.put(CommonName.RUNAS_APPLICATIONID,        "SYS_runasApplicationID");
    s_coreSysPropNameMap.put(CommonName.REQUEST_CATEGORY,           "SYS_requestCategory");
    s_coreSysPropNameMap.put(CommonName.ISOLATION_GROUP,            "SYS_groupName");
    s_coreSysPropNameMap.put(CommonName.CLASS_NAME,                 "SYS_className");
    s_coreSysPropNameMap.put(CommonName.PROCEDURE_NAME,             "SYS_procedureName");
    s_coreSysPropNameMap.put(CommonName.SQL_JOB_CLASS,              "SYS_sqlJobClass");
    s_coreSysPropNameMap.put(CommonName.CMDLINE,                    "SYS_cmdLine");
    s_coreSysPropNameMap.put(CommonName.SUBSTITUTION_HANDLERS,      "SYS_substitutionHandlers");
    s_coreSysPropNameMap.put(CommonName.INPUT_LIST,                 "SYS_inputList");
    s_coreSysPropNameMap.put(CommonName.OUTPUT_LIST,                "SYS_outputList");
    s_coreSysPropNameMap.put(CommonName.LOCALE,                     "SYS_locale");
    s_coreSysPropNameMap.put(CommonName.PRIORITY,                   "SYS_priority");
    s_coreSysPropNameMap.put(CommonName.RETRIES,                    "SYS_retries");
    s_coreSysPropNameMap.put(CommonName.PRE_PROCESS,                "SYS_preProcess");
    s_coreSysPropNameMap.put(CommonName.POST_PROCESS,               "SYS_postProcess");
    s_coreSysPropNameMap.put(CommonName.REPROCESS_DELAY,            "SYS_reprocessDelay");
    s_coreSysPropNameMap.put(CommonName.LISTENER,                   "SYS_listener");
    s_coreSysPropNameMap.put(CommonName.EXTENSION_LISTENER,         "SYS_extensionListener");
    s_coreSysPropNameMap.put(CommonName.REQUEST_EXPIRATION,         "SYS_requestExpiration");
    s_coreSysPropNameMap.put(CommonName.ENVIRONMENT_VARIABLES,      "SYS_environmentVariables");
    s_coreSysPropNameMap.put(CommonName.WORK_DIR_ROOT,              "SYS_workDirectoryRoot");
    s_coreSysPropNameMap.put(CommonName.REDIRECTED_OUTPUT_FILE,     "SYS_redirectedOutputFile");
    s_coreSysPropNameMap.put(CommonName.REQUESTED_PROCESSOR,        "SYS_requestedProcessor");
    s_coreSysPropNameMap.put(CommonName.SUCCESS_EXIT_CODE,          "SYS_successExitCode");
    s_coreSysPropNameMap.put(CommonName.WARNING_EXIT_CODE,          "SYS_warningExitCode");                
    s_coreSysPropNameMap.put(CommonName.BIZ_ERROR_EXIT_CODE,        "SYS_bizErrorExitCode");                
    s_coreSysPropNameMap.put(CommonName.EXECUTE_PAST,               "SYS_executePast");
    s_coreSysPropNameMap.put(CommonName.USER_FILE_DIR,              "SYS_userFileDir");
    s_coreSysPropNameMap.put(CommonName.ALLOW_MULT_PENDING,         "SYS_allowMultPending");
    s_coreSysPropNameMap.put(CommonName.SELECT_STATE,               "SYS_selectState");
    s_coreSysPropNameMap.put(CommonName.INPUT_WORK_DIR,             "SYS_inputWorkDirectory");
    s_coreSysPropNameMap.put(CommonName.OUTPUT_WORK_DIR,            "SYS_outputWorkDirectory");
    s_coreSysPropNameMap.put(CommonName.LOG_WORK_DIR,               "SYS_logWorkDirectory");
    s_coreSysPropNameMap.put(CommonName.ASYNC_REQUEST_TIMEOUT,    "SYS_request_timeout");
    s_coreSysPropNameMap.put(CommonName.EXTERNAL_ID,              "SYS_external_id");
    s_coreSysPropNameMap.put(CommonName.LOGICAL_CLUSTER_NAME,    "SYS_logicalClusterName");
    s_coreSysPropNameMap.put(CommonName.EXTERNAL_JOB_TYPE,        "SYS_externalJobType");
  
  }
  
  ////////////////////////////////////////////////////////////////////////////////
  // For this map we will just use the db fields from request history
  private static void populateDBPropAndNameMap()
  {
    // Unlike the other two tables, data types here are declared explicitly per column. Most names
    // come from RequestHistoryField.dbField(). The elapsed, wait and ready-wait times, timed-out
    // and asynchronous use the constants declared further down, and RESULT_INDEX uses the enum
    // constant's own name.
    addDBPropAndName(CommonName.APPLICATION, RequestHistoryField.Application.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EFFECTIVE_APPLICATION, RequestHistoryField.EffectiveApplication.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTING_APPLICATION, RequestHistoryField.SubmittingApplication.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.PRODUCT, RequestHistoryField.Product.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.USER_NAME, RequestHistoryField.UserName.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTER, RequestHistoryField.Submitter.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTER_GUID, RequestHistoryField.SubmitterGuid.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_CATEGORY, RequestHistoryField.RequestCategory.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.ISOLATION_GROUP, RequestHistoryField.IsolationGroup.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.CLASS_NAME, RequestHistoryField.ClassName.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.PROCEDURE_NAME, RequestHistoryField.ProcedureName.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SQL_JOB_CLASS, RequestHistoryField.SqlJobClass.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.CMDLINE, RequestHistoryField.CommandLine.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBSTITUTION_HANDLERS, RequestHistoryField.SubstitutionHandlers.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.INPUT_LIST, RequestHistoryField.InputList.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.OUTPUT_LIST, RequestHistoryField.OutputList.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.LOCALE, RequestHistoryField.Locale.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.PRIORITY, RequestHistoryField.Priority.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.RETRIES, RequestHistoryField.Retries.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.PRE_PROCESS, RequestHistoryField.PreProcessHandler.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.POST_PROCESS, RequestHistoryField.PostProcessHandler.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REPROCESS_DELAY, RequestHistoryField.ReprocessDelay.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.LISTENER,  RequestHistoryField.RequestListener.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EXTENSION_LISTENER, RequestHistoryField.ExtensionListener.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_EXPIRATION, RequestHistoryField.RequestExpiration.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.ENVIRONMENT_VARIABLES, RequestHistoryField.EnvironmentVariables.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.WORK_DIR_ROOT, RequestHistoryField.WorkDirRoot.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REDIRECTED_OUTPUT_FILE, RequestHistoryField.RedirectedOutputFile.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUESTED_PROCESSOR, RequestHistoryField.RequestedProcessor.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUCCESS_EXIT_CODE, RequestHistoryField.SuccessExitCode.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.WARNING_EXIT_CODE, RequestHistoryField.WarningExitCode.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.BIZ_ERROR_EXIT_CODE, RequestHistoryField.BizErrorExitCode.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EXECUTE_PAST, RequestHistoryField.ExecutePast.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.USER_FILE_DIR, RequestHistoryField.UserFileDir.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.ALLOW_MULT_PENDING, RequestHistoryField.AllowMultPending.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SELECT_STATE, RequestHistoryField.SelectState.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.INPUT_WORK_DIR, RequestHistoryField.InputWorkDir.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.OUTPUT_WORK_DIR, RequestHistoryField.OutputWorkDir.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.LOG_WORK_DIR, RequestHistoryField.LogWorkDir.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_NAME, RequestHistoryField.Name.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_ID, RequestHistoryField.RequestId.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.PARENT_REQUEST_ID, RequestHistoryField.ParentId.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.INSTANCE_PARENT_ID, RequestHistoryField.InstanceParentId.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.ABSOLUTE_PARENT_ID, RequestHistoryField.AbsoluteParentId.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.JOB_DEFINITION_ID, RequestHistoryField.DefinitionMetaId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EXEC_TYPE, RequestHistoryField.ExecType.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.STATE, RequestHistoryField.State.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.SCHEDULE_ID, RequestHistoryField.ScheduleMetaId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.PROCESS_START, RequestHistoryField.ProcessStartTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.PROCESS_END, RequestHistoryField.ProcessEndTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.REQUESTED_START, RequestHistoryField.RequestedStartTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.REQUESTED_END, RequestHistoryField.RequestedEndTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.SUBMISSION_TIME, RequestHistoryField.SubmissionTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.WORK_ASSIGNMENT, RequestHistoryField.WorkAssignment.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SCHEDULED_TIME, RequestHistoryField.ScheduledExecTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.REQUEST_TYPE, RequestHistoryField.RequestType.dbField(), DataType.INTEGER);
    // Registered as unmapped under the name "RESULT_INDEX" (the enum constant's toString).
    // getPropContainer therefore returns it with a null name whenever DB is the target type.
    addDBPropAndName(CommonName.RESULT_INDEX, CommonName.RESULT_INDEX.toString(), DataType.INTEGER, true);
    addDBPropAndName(CommonName.ERROR_TYPE, RequestHistoryField.ErrorType.dbField(), DataType.INTEGER );
    // ELAPSEDTIME_DBNAME and its neighbours are compile-time constant strings. Their values are
    // therefore already in place here, even though they are declared later in the file than the
    // static block that triggers this call.
    addDBPropAndName(CommonName.ELAPSED_TIME, ELAPSEDTIME_DBNAME,       DataType.LONG);
    addDBPropAndName(CommonName.WAIT_TIME,    WAITTIME_DBNAME,          DataType.LONG);
    addDBPropAndName(CommonName.READYWAIT_TIME,   READYWAITTIME_DBNAME, DataType.LONG);
    addDBPropAndName(CommonName.PROCESSOR, RequestHistoryField.ProcessorInstance.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.RUNAS_APPLICATIONID, RequestHistoryField.RunAsUser.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.ASYNC_REQUEST_TIMEOUT, RequestHistoryField.AsyncRequestTimeout.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.PROCESS_PHASE, RequestHistoryField.ProcessPhase.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.COMPLETED_TIME, RequestHistoryField.CompletedTime.dbField(), DataType.DATETIME);
    addDBPropAndName(CommonName.RETRIED, RequestHistoryField.Retried.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.JOB_TYPE_ID, RequestHistoryField.JobTypeMetaId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EXTERNAL_ID, RequestHistoryField.ExternalId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.LOGICAL_CLUSTER_NAME, RequestHistoryField.LogicalClusterName.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.EXTERNAL_JOB_TYPE , RequestHistoryField.ExternalJobType.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.STORE_VERSION, RequestHistoryField.StoreVersion.dbField(), DataType.INTEGER);
    addDBPropAndName(CommonName.PROCESSING_VERSION, RequestHistoryField.ProcessingVersion.dbField(), DataType.INTEGER);
    // TIMED_OUT and ASYNCHRONOUS are declared as STRING columns. When the other side declares
    // BOOLEAN, convertDataType translates between Y/N strings and Boolean values through
    // SqlBoolean.
    addDBPropAndName(CommonName.TIMED_OUT, TIMEDOUT_DBNAME, DataType.STRING );
    addDBPropAndName(CommonName.ASYNCHRONOUS, ASYNCHRONOUS_DBNAME, DataType.STRING );
    addDBPropAndName(CommonName.ENTERPRISE_ID, RequestHistoryField.EnterpriseId.dbField(), DataType.LONG);
    addDBPropAndName(CommonName.SUBMITTER_DMS_ECID, RequestHistoryField.SubmitterDmsECID.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTER_DMS_RID, RequestHistoryField.SubmitterDmsRID.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTER_FLOWID, RequestHistoryField.SubmitterFlowId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_DMS_ECID, RequestHistoryField.DmsECID.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_DMS_RID, RequestHistoryField.DmsRID.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.REQUEST_FLOWID, RequestHistoryField.FlowId.dbField(), DataType.STRING);
    addDBPropAndName(CommonName.SUBMITTER_IDD, RequestHistoryField.SubmitterIdd.dbField(), DataType.STRING);

  }
  
  /**
   * Writes both the column's PropInfo and its CommonName-to-column entry, keeping the two DB maps
   * in step. A repeated CommonName or column name silently replaces the earlier entry.
   */
  private static void addDBPropAndName(CommonName commonName, String dbFieldName, DataType dbFieldType)
  {
    s_dbProps.put(dbFieldName, new PropInfo(dbFieldName, commonName, dbFieldType));
    s_rhPropNameMap.put(commonName, dbFieldName);  
  }
  
  /**
   * Same as addDBPropAndName above but supports unmapped constructor
   * @param commonName
   * @param dbFieldName
   * @param dbFieldType
   * @param unmapped
   */
  private static void addDBPropAndName(CommonName commonName, String dbFieldName, DataType dbFieldType, boolean unmapped)
  {
    // Same as the three-argument form, but stores the unmapped flag in the PropInfo so
    // getPropContainer hides the name.
    s_dbProps.put(dbFieldName, new PropInfo(dbFieldName, commonName, dbFieldType, unmapped));
    s_rhPropNameMap.put(commonName, dbFieldName);  
  }
  
  // create a bunch of static maps to help map between different representations
  
  //static maps
  static
  {
    // Runs once at class load and fills every table before any constructor or static method can
    // read them. The three types do not read each other's tables, so their order is free. Within
    // each type, though, the name map must be filled before the PropInfo table built from it.
    s_propTypeMap = new HashMap<PropType, Map<String, PropInfo >> ();
    s_propTypeNameMap = new HashMap<PropType, Map<CommonName, String>>();
    s_coreSysPropNameMap = new HashMap<CommonName, String>();
    s_rhPropNameMap   = new HashMap<CommonName, String>();
    s_rtQueryFieldNameMap   = new HashMap<CommonName, String>();
    
    s_coreSysProps = new HashMap<String, PropInfo>();
    s_dbProps      = new HashMap<String, PropInfo>();
    s_rtQueryFields  = new HashMap<String, PropInfo>();
            
    //map maps
    s_propTypeMap = new HashMap<PropType, Map<String, PropInfo >> ();
    s_propTypeNameMap = new HashMap<PropType, Map<CommonName, String>>();
   
   // a:start with SysProp
    populateCoreSysPropAndNameMap();
    // From here on, PropType.SYS resolves to the system-property tables for both the constructor
    // and validateDataType.
    PropMapper.s_propTypeMap.put(PropType.SYS, PropMapper.s_coreSysProps);
    PropMapper.s_propTypeNameMap.put(PropType.SYS, PropMapper.s_coreSysPropNameMap);
    //b: now reqhist
    populateDBPropAndNameMap();
    // Registers the DB tables under PropType.DB after populateDBPropAndNameMap has filled both of
    // them in one pass.
    PropMapper.s_propTypeMap.put(PropType.DB, PropMapper.s_dbProps);
    PropMapper.s_propTypeNameMap.put(PropType.DB, PropMapper.s_rhPropNameMap);
   //c:and finally RtQueryFields
    populateRtQueryPropAndNameMap();
    
    // Registers the query-field tables last; after this, every PropType constant has both a name
    // map and a PropInfo map.
    PropMapper.s_propTypeMap.put(PropType.RTQ, PropMapper.s_rtQueryFields);
    PropMapper.s_propTypeNameMap.put(PropType.RTQ, PropMapper.s_rtQueryFieldNameMap);    
  }
  
  /**
   * Creates a mapper from one property type to another.
   * 
   * @param fromType
   * @param toType
   */
  public PropMapper(PropType fromType, PropType toType)
  {
    // The two types may be the same, in which case every lookup maps a name onto itself.
    m_fromType = fromType;
    m_toType = toType;
    
    // These are the shared static tables themselves, not copies, so every mapper over the same
    // types reads the same entries.
    m_fromMap = s_propTypeMap.get(fromType);
    m_toMap   = s_propTypeMap.get(toType);
    
    m_fromNameMap =  s_propTypeNameMap.get(fromType);
    m_toNameMap   =  s_propTypeNameMap.get(toType);
    
    m_messages   = EssMessages.getInstance();
    // The tracer is fetched under this class's name and asked to cache its isLoggable checks.
    m_tracer     = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache( true );
  }

  ///////////////////////////////////////////////////////////////
  //special commonly used property name constants
  static public final String     ELAPSEDTIME_DBNAME = "elapsedtime";
  static public final String     WAITTIME_DBNAME = "waittime";  
  static public final String     READYWAITTIME_DBNAME = "readywaittime"; 
  static public final String     TIMEDOUT_DBNAME = "timedOut"; 
  static public final String     ASYNCHRONOUS_DBNAME = "asynchronous";
  
  // priv vars
   private     Map<CommonName, String> m_fromNameMap;
   private     Map<CommonName, String> m_toNameMap;
   
   private     Map<String,PropInfo> m_fromMap;
   private     Map<String, PropInfo> m_toMap;
   
   /**
    * The two representations chosen at construction.
    */
   private     PropType m_fromType;
   private     PropType m_toType;
   /**
    * CommonName-to-local-name tables, one per PropType: system property names, request history
    * column names and runtime query field names.
    */
   private static Map<CommonName, String> s_coreSysPropNameMap;
   private static Map<CommonName, String> s_rhPropNameMap;
   private static Map<CommonName, String> s_rtQueryFieldNameMap;
  
   /**
    * Local-name-to-PropInfo tables for the same three types, each built from its matching name map
    * or alongside it.
    */
   private static Map<String, PropInfo> s_coreSysProps;
   private static Map<String, PropInfo> s_dbProps;
   private static Map<String, PropInfo> s_rtQueryFields;
  
   /**
    * Index from PropType to the tables above; the constructor and validateDataType reach the
    * tables only through these two maps.
    */
   private static Map<PropType, Map<String, PropInfo>> s_propTypeMap ;
   private static Map<PropType, Map<CommonName, String>> s_propTypeNameMap;
  
  
  ////////////////////////////////////////////////////////////////////////////////////////////
  // internal class definitions
  
  //This is the representation of a property
  public static class PropInfo
  {
    /**
     * Describes one property in one representation: its local name, the CommonName it stands for
     * and its declared data type. Instances are fixed once built.
     */
    private String m_name;
    private CommonName m_commonName;
    private ParameterInfo.DataType m_dataType;
    
    //unmapped props are handed out without a name
    private boolean m_unmapped;
    
    /**
     * Convenience form for an ordinary property whose name is handed out when mapped.
     */
    public PropInfo(String localName, CommonName commonName, ParameterInfo.DataType dataType)
    {
      this(localName, commonName, dataType, false);
    }
        
    public PropInfo(String localName, CommonName commonName, ParameterInfo.DataType dataType, boolean unmapped)
    {
      m_name = localName;
      m_commonName = commonName;
      m_dataType = dataType;
      m_unmapped = unmapped;
    }
    
    public CommonName getCommonName()
    {
      return m_commonName;
    }
    
    public String getName()
    {
      return m_name;
    }

    public ParameterInfo.DataType getDataType()
    {
      return m_dataType;
    }
    
    /**
     * This validates that the input object has the same data type as the property definition
     * @param value
     * @return true if data type of property container equals data type of input
     */
    public boolean validateType(Object value)
    {
      // A null value is accepted for any property type.
      boolean validated = false;
      if (value == null)
      {
        validated = true;
      }
      else
      {
        ParameterInfo.DataType valType = null;
        try
        {
          // The value's DataType, derived by ParameterInfo.DataType.getDataType, must be the very
          // same enum constant as this property's declared type. If getDataType throws
          // IllegalArgumentException, the exception is logged as a warning and the result is false
          // rather than an error.
          valType = ParameterInfo.DataType.getDataType(value);
          validated =  ((valType == this.getDataType()));
        } catch (IllegalArgumentException e)
        {
          //catch the exception just log it and move along
          EssMessages.getInstance().log(Level.WARNING, e);
          validated = false;
        }
        
    
      }

      return validated;     
    }
    
    /**
     *  Converts a given value to the property data type if necessary.
     * 
     * @param fromType
     * @param value
     * @return Object
     * @throws EssCoreException
     */
    public Object convertDataType(ParameterInfo.DataType fromType, Object value)  throws EssCoreException
    {
      // Three cases. A STRING source into a BOOLEAN property, or a BOOLEAN source into a STRING
      // property, goes through the SqlBoolean Y/N helpers. Any other pair must have identical
      // declared types, and the value is returned as the same object. For example, an INTEGER
      // value offered to a LONG property throws EssCoreException instead of being widened. Only
      // declared types are compared, never the value's runtime class.
      Object convertedVal = value;
      //Lenient map between String (Y/N) and boolean values

      if ( fromType == ParameterInfo.DataType.STRING  && 
           getDataType() == ParameterInfo.DataType.BOOLEAN )
      {
        //make sure value is not null
        if (null != value){
          // The cast assumes a STRING-typed source really holds a String; any other object fails
          // with ClassCastException rather than EssCoreException.
          convertedVal = SqlBoolean.YNToBoolean((String)value);
        }
      }
      else if (fromType == ParameterInfo.DataType.BOOLEAN  && 
          getDataType() == ParameterInfo.DataType.STRING)
      {
        //if its null, just bust out
        if (null != value){
          // Likewise, a BOOLEAN-typed source must really hold a Boolean for this cast to succeed.
          convertedVal = SqlBoolean.booleanToYN((Boolean)value);
        }
      }
      else if ( fromType != getDataType() )
      {
        //throw an exception its not the right data type for use with this property
        throw new EssCoreException("No mapping from " + getDataType() + " to " + fromType + " found");
      }

      // A null value is returned unchanged in every case that does not throw.
      return convertedVal;

    }
  }
  
  //container holding a mapped property's name, data type and value
  public static class PropContainer
  {
    
    /**
     * Result of getPropContainer: the target name (null for unmapped entries), the target data
     * type and the value already converted to that type. All three are set once in the
     * constructor.
     */
    private String m_name;
    private ParameterInfo.DataType m_dataType;
    private Object m_value;
        
    public PropContainer(String name, ParameterInfo.DataType dataType, Object value)
    {
      m_name = name;
      m_dataType = dataType;
      m_value = value;
    }
    
    public String getName()
    {
      return m_name;
    }

    public ParameterInfo.DataType getDataType()
    {
      return m_dataType;
    }

    public Object getValue()
    {
      return m_value;
    }
  }
  
  
  ////////////////////////////////////////////////////////////////////////////////////////////
  //member private vars - general reference
  private EssMessages m_messages   = null;
  /**
   * Their "= null" initializers run before the constructor body, whatever their position in the
   * file, so the values assigned in the constructor are the ones that remain.
   */
  private EssTracer   m_tracer     = null;


  ///////////////////////////////////////////////////////////////////////////////
  // enums
  public static enum PropType
  {
    /**
     * Selects one of the three table pairs: SYS for system properties, RTQ for runtime query
     * fields and DB for request history columns.
     */
    SYS,
    RTQ,
    DB
  }
  
  /**
   * These are the "common" properties that will be used across 
   * the various RH property representations, i.e. ...
   * 
   * DB Props -> system properties -> Runtime Query props
   * 
   */
  public static enum CommonName
  {
    /**
     * The pivot shared by all three tables. A constant only gains a representation in a type when
     * it is added to that type's populate routine. A constant present in just one type, such as
     * TRIGGER_ID (only RTQ) or STORE_VERSION (only DB), can be looked up but cannot be mapped to a
     * different type.
     */
    APPLICATION,
    EFFECTIVE_APPLICATION,
    SUBMITTING_APPLICATION,
    PRODUCT,
    USER_NAME,
    REQUEST_CATEGORY,
    ISOLATION_GROUP,
    CLASS_NAME,
    PROCEDURE_NAME,
    SQL_JOB_CLASS,
    CMDLINE,
    SUBSTITUTION_HANDLERS,
    INPUT_LIST,
    OUTPUT_LIST,
    LOCALE,
    PRIORITY,
    RETRIES,
    PRE_PROCESS,
    POST_PROCESS,
    REPROCESS_DELAY,
    LISTENER,
    EXTENSION_LISTENER,
    REQUEST_EXPIRATION,
    ENVIRONMENT_VARIABLES,
    WORK_DIR_ROOT,
    REDIRECTED_OUTPUT_FILE,
    REQUESTED_PROCESSOR,
    SUCCESS_EXIT_CODE,
    WARNING_EXIT_CODE,
    EXECUTE_PAST,
    USER_FILE_DIR,
    ALLOW_MULT_PENDING,
    SELECT_STATE,
    INPUT_WORK_DIR,
    OUTPUT_WORK_DIR,
    LOG_WORK_DIR,
    REQUEST_NAME,
    REQUEST_ID,
    PARENT_REQUEST_ID,
    ABSOLUTE_PARENT_ID,
    INSTANCE_PARENT_ID,
    EXEC_TYPE,
    JOB_DEFINITION_ID,
    STATE,
    SCHEDULE_ID,
    TRIGGER_ID,
    PROCESS_START,
    PROCESS_END,
    REQUESTED_START,
    REQUESTED_END,
    SUBMISSION_TIME,
    WORK_ASSIGNMENT,
    SCHEDULED_TIME,
    ELAPSED_TIME,
    WAIT_TIME,
    PROCESSOR,    
    RUNAS_APPLICATIONID,
    SUBMITTER,
    SUBMITTER_GUID,
    REQUEST_TYPE,
    RESULT_INDEX,
    ERROR_TYPE,
    BIZ_ERROR_EXIT_CODE,
    ASYNC_REQUEST_TIMEOUT,
    PROCESS_PHASE,
    COMPLETED_TIME,
    RETRIED,
    READYWAIT_TIME,
    JOB_TYPE_ID,
    EXTERNAL_ID,
    TIMED_OUT,
    ASYNCHRONOUS,
    ENTERPRISE_ID,
    LOGICAL_CLUSTER_NAME,
    EXTERNAL_JOB_TYPE,  
    SUBMITTER_DMS_ECID,
    SUBMITTER_DMS_RID,
    SUBMITTER_FLOWID,
    REQUEST_DMS_ECID,
    REQUEST_DMS_RID,    
    REQUEST_FLOWID,
    STORE_VERSION,
    PROCESSING_VERSION, 
    SUBMITTER_IDD
  }



} //end of class
