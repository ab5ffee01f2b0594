/*
 * Holds one request's values in an EnumMap keyed by RequestItem, filled through add or the map
 * constructor. Each typed getter casts the value stored for one item. An item that was never
 * stored therefore reads as null, and one stored with another type fails with ClassCastException
 * at the getter. The derived helpers further down build on those getters: flag tests, the cancel
 * kind, the job-set checks, and lookups of named values in the REQUEST_PARAMETERS list.
 */
package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * What the runtime store knows of one request: a set of items, each with its value. A request
 * read from the store holds the items that were asked for.
 */
@SuppressWarnings("unchecked")
public class Request implements Serializable
{
    /**
     * The request is serialized with its map, so every stored value must itself be serializable
     * for that to succeed.
     */
    private static final long serialVersionUID = 1L;

    /** The items a request can hold. */
    public enum RequestItem
    {
        /**
         * An EnumMap iterates keys in declaration order, so getItemList returns items in the order
         * they are listed here, not the order they were added.
         */
        ABSOLUTE_PARENT_ID,
        ACTIVE_SUBREQ_CNT,
        ADHOC_SCHEDULE_DOC,
        APPLICATION,
        ASYNC_RESERVED_WORKASSIGNMENT,
        ASYNC_RESERVED_WORKSHIFT,
        /**
         * Stored as a String, not a MetadataObjectId. getBlockedIncompatId builds the id object on
         * each call.
         */
        BLOCKED_INCOMPAT_MID,
        /**
         * Read raw through getItemValue elsewhere and treated as a Number, so any numeric wrapper
         * type works there.
         */
        BLOCKED_INCOMPAT_REQUESTID,
        BLOCKED_INCOMPAT_VALUE,
        CAL_COMPLETED_TIME,
        CAL_EXPIRATION,
        CAL_PROCESS_END,
        CAL_PROCESS_START,
        CAL_READY_TIME,
        CAL_REQUESTED_END,
        CAL_REQUESTED_START,
        CAL_SCHEDULED,
        CAL_STATE_CHANGE_TIME,
        CAL_SUBMISSION,
        CAUSE,
        DEFINITION,
        DELETED,
        DEPLOYED_APPLICATION_NAME,
        DISPATCHER,
        DMS_ECID,
        DMS_RID,
        DMS_WRAPPED_CTX,
        ENTERPRISE_ID,
        ERROR_TYPE,
        ERROR_WARNING_DETAIL,
        ERROR_WARNING_MESSAGE,
        ERROR_WARNING_TIME,
        EXECUTABLE_STATUS,
        EXECUTE_PAST,
        EXECUTING_INSTANCE,
        EXECUTION_ATTEMPT,
        EXECUTION_END_MILLIS,
        EXECUTION_HOST,
        EXECUTION_MODE,
        EXECUTION_START_MILLIS,
        /**
         * A Boolean that isExecutionPaused reads; when absent it counts as not paused.
         */
        EXEC_PAUSED,
        EXEC_PAUSED_STATE,
        EXEC_REQUEST_HANDLE,
        EXEC_RESUMED,
        EXEC_STAGE_STATE,
        EXEC_TYPE,
        /**
         * Holds an EnumSet of RequestFlag that getFlags, hasFlag and hasFlags read.
         */
        FLAGS,
        FLOWID,
        INSTANCE_PARENT_EXEC_ATTEMPT,
        INSTANCE_PARENT_ID,
        ISOLATION_GROUP,
        JOB_TYPE,
        LAST_SCHEDULE_INSTANCE_ID,
        LAST_SUBREQUEST_SET,
        MORE_STEPS,
        NAME,
        PARENT_EXEC_ATTEMPT,
        PARENT_ID,
        PAUSED_COUNT,
        PAUSED_STATE,
        POSTPROCESS_MESSAGE,
        POSTPROCESS_STATUS,
        PREPROCESS_MESSAGE,
        PREPROCESS_STATUS,
        PREVIOUS_PROCESSPHASE,
        PREVIOUS_STATE,
        PRIORITY,
        PROCESSING_VERSION,
        PROCESSOR,
        PROCESS_GROUP,
        PROCESS_PHASE,
        PRODUCT,
        REQUESTED_PROCESSOR,
        REQUEST_CATEGORY,
        REQUEST_ID,
        REQUEST_MODE,
        REQUEST_PARAMETERS,
        /**
         * Holds an EnumSet of RequestTrait. It has no typed getter; has11gStoreVersion reads it
         * directly.
         */
        REQUEST_TRAITS,
        REQUEST_TYPE,
        RETRIED,
        RETRIES,
        RUNTIME_UPDATED_PARAMETERS,
        SCHEDULE_MID,
        SCHEDULE_STATE,
        SPAWN_EXEC_PROCESS_ID,
        SPAWN_PROCESS_GROUP_ID,
        /**
         * Holds a Map from String to Object; getSpecialization returns it with an unchecked cast.
         */
        SPECIALIZATION,
        SQL_DBJOBNAME,
        STATE,
        STEP_ID,
        STORE_VERSION,
        SUBMISSION_PARAMETERS,
        SUBMITTER,
        SUBMITTER_DMS_ECID,
        SUBMITTER_DMS_RID,
        SUBMITTER_FLOWID,
        SUBMITTER_GUID,
        SUBMITTER_IDD,
        SUBMITTING_APPLICATION,
        SUBREQUEST_SET,
        SYSTEM_PROPERTIES,
        USER_GUID,
        USER_NAME,
        WORK_ASSIGNMENT,
        WORK_SHIFT
    }

    /** Facts about how a request's values were formed. */
    public enum RequestTrait
    {
        /**
         * The only trait tested in this class, by has11gStoreVersion.
         */
        Ess11gEcid,
        RequestEcidFromWrapped,
        SubmitterEcidFromRequestEcid
    }

    /**
     * An EnumMap accepts null values. So contains can tell an item that was read as null from one
     * that was not read at all, while getItemValue returns null for both.
     */
    private final EnumMap<RequestItem, Object> m_items;

    public Request()
    {
        m_items = new EnumMap<RequestItem, Object>(RequestItem.class);
    }

    /**
     * Copies the given entries once; later changes to the passed map are not seen. A null key in
     * that map makes EnumMap.putAll throw NullPointerException.
     */
    public Request(Map<RequestItem, Object> items)
    {
        // Runs the no-argument constructor first so that m_items exists before putAll.
        this();
        m_items.putAll(items);
    }

    public void add(RequestItem item, Object value)
    {
        // Replaces any earlier value for the same item. The value's type is not checked here, so a
        // mismatch only shows when its typed getter casts it.
        m_items.put(item, value);
    }

    public boolean contains(RequestItem item)
    {
        // True even when the stored value is null.
        return m_items.containsKey(item);
    }

    public List<RequestItem> getItemList()
    {
        // A new list in enum declaration order, for example [NAME, REQUEST_ID, STATE] whatever
        // order they were added in. Changing the list does not change the request.
        return new ArrayList<RequestItem>(m_items.keySet());
    }

    public Object getItemValue(RequestItem item)
    {
        return m_items.get(item);
    }

    public Long getRequestId()
    {
        // Null when REQUEST_ID was not read. A caller unboxing the result to long then fails with
        // NullPointerException.
        return (Long) m_items.get(RequestItem.REQUEST_ID);
    }

    public State getState()
    {
        return (State) m_items.get(RequestItem.STATE);
    }

    public RequestType getRequestType()
    {
        return (RequestType) m_items.get(RequestItem.REQUEST_TYPE);
    }

    public RequestMode getRequestMode()
    {
        return (RequestMode) m_items.get(RequestItem.REQUEST_MODE);
    }

    public Long getAbsoluteParentId()
    {
        // The root of the request tree. RuntimeImpl keys its per-tree metadata copies by this
        // value.
        return (Long) m_items.get(RequestItem.ABSOLUTE_PARENT_ID);
    }

    public ProcessPhase getProcessPhase()
    {
        return (ProcessPhase) m_items.get(RequestItem.PROCESS_PHASE);
    }

    public Long getParentId()
    {
        return (Long) m_items.get(RequestItem.PARENT_ID);
    }

    public String getExecType()
    {
        return (String) m_items.get(RequestItem.EXEC_TYPE);
    }

    public Long getEnterpriseId()
    {
        return (Long) m_items.get(RequestItem.ENTERPRISE_ID);
    }

    public String getProcessGroup()
    {
        return (String) m_items.get(RequestItem.PROCESS_GROUP);
    }

    public String getApplication()
    {
        return (String) m_items.get(RequestItem.APPLICATION);
    }

    public String getSubmitter()
    {
        return (String) m_items.get(RequestItem.SUBMITTER);
    }

    public String getDmsECID()
    {
        return (String) m_items.get(RequestItem.DMS_ECID);
    }

    public Long getInstanceParentId()
    {
        return (Long) m_items.get(RequestItem.INSTANCE_PARENT_ID);
    }

    public Integer getExecutionAttempt()
    {
        return (Integer) m_items.get(RequestItem.EXECUTION_ATTEMPT);
    }

    public String getIsolationGroup()
    {
        return (String) m_items.get(RequestItem.ISOLATION_GROUP);
    }

    public MetadataObjectId getDefinitionMetaId()
    {
        // The DEFINITION item is stored as a MetadataObjectId. Compare BLOCKED_INCOMPAT_MID, which
        // is kept as text.
        return (MetadataObjectId) m_items.get(RequestItem.DEFINITION);
    }

    public String getRunAsUser()
    {
        // Returns the USER_NAME item; the getter name and the item name differ.
        return (String) m_items.get(RequestItem.USER_NAME);
    }

    public String getSubmitterGuid()
    {
        return (String) m_items.get(RequestItem.SUBMITTER_GUID);
    }

    public Calendar getScheduledTime()
    {
        return (Calendar) m_items.get(RequestItem.CAL_SCHEDULED);
    }

    public String getFlowId()
    {
        return (String) m_items.get(RequestItem.FLOWID);
    }

    public Integer getRetried()
    {
        return (Integer) m_items.get(RequestItem.RETRIED);
    }

    public String getName()
    {
        return (String) m_items.get(RequestItem.NAME);
    }

    public Integer getPriority()
    {
        return (Integer) m_items.get(RequestItem.PRIORITY);
    }

    public Calendar getExpirationTime()
    {
        return (Calendar) m_items.get(RequestItem.CAL_EXPIRATION);
    }

    public String getStepID()
    {
        return (String) m_items.get(RequestItem.STEP_ID);
    }

    public Calendar getRequestedEnd()
    {
        return (Calendar) m_items.get(RequestItem.CAL_REQUESTED_END);
    }

    public Cause getCause()
    {
        return (Cause) m_items.get(RequestItem.CAUSE);
    }

    public String getSubmitterIdd()
    {
        return (String) m_items.get(RequestItem.SUBMITTER_IDD);
    }

    public String getExecutionRequestHandle()
    {
        return (String) m_items.get(RequestItem.EXEC_REQUEST_HANDLE);
    }

    public Calendar getSubmissionTime()
    {
        return (Calendar) m_items.get(RequestItem.CAL_SUBMISSION);
    }

    public Calendar getProcessStart()
    {
        return (Calendar) m_items.get(RequestItem.CAL_PROCESS_START);
    }

    public Calendar getProcessEnd()
    {
        return (Calendar) m_items.get(RequestItem.CAL_PROCESS_END);
    }

    public MetadataObjectId getJobTypeMetaId()
    {
        return (MetadataObjectId) m_items.get(RequestItem.JOB_TYPE);
    }

    public Integer getProcessingVersion()
    {
        return (Integer) m_items.get(RequestItem.PROCESSING_VERSION);
    }

    public ParameterList getSystemProperties()
    {
        return (ParameterList) m_items.get(RequestItem.SYSTEM_PROPERTIES);
    }

    public String getProcessor()
    {
        return (String) m_items.get(RequestItem.PROCESSOR);
    }

    public String getRunAsUserGuid()
    {
        // Returns the USER_GUID item.
        return (String) m_items.get(RequestItem.USER_GUID);
    }

    public String getDmsWrappedCtx()
    {
        return (String) m_items.get(RequestItem.DMS_WRAPPED_CTX);
    }

    public Integer getInstanceParentExecAttempt()
    {
        return (Integer) m_items.get(RequestItem.INSTANCE_PARENT_EXEC_ATTEMPT);
    }

    public MetadataObjectId getScheduleMetaId()
    {
        return (MetadataObjectId) m_items.get(RequestItem.SCHEDULE_MID);
    }

    public Calendar getRequestedStart()
    {
        return (Calendar) m_items.get(RequestItem.CAL_REQUESTED_START);
    }

    public ErrorType getErrorType()
    {
        return (ErrorType) m_items.get(RequestItem.ERROR_TYPE);
    }

    public String getRequestCategory()
    {
        return (String) m_items.get(RequestItem.REQUEST_CATEGORY);
    }

    public String getDeployedApplicationName()
    {
        return (String) m_items.get(RequestItem.DEPLOYED_APPLICATION_NAME);
    }

    public Long getLastScheduleInstanceId()
    {
        return (Long) m_items.get(RequestItem.LAST_SCHEDULE_INSTANCE_ID);
    }

    public Calendar getCompletedTime()
    {
        return (Calendar) m_items.get(RequestItem.CAL_COMPLETED_TIME);
    }

    public Integer getPausedCount()
    {
        return (Integer) m_items.get(RequestItem.PAUSED_COUNT);
    }

    public Integer getSubrequestSet()
    {
        return (Integer) m_items.get(RequestItem.SUBREQUEST_SET);
    }

    public JobSet.ExecutionMode getExecutionMode()
    {
        return (JobSet.ExecutionMode) m_items.get(RequestItem.EXECUTION_MODE);
    }

    public String getSubmitterDmsECID()
    {
        return (String) m_items.get(RequestItem.SUBMITTER_DMS_ECID);
    }

    public String getSubmitterFlowId()
    {
        return (String) m_items.get(RequestItem.SUBMITTER_FLOWID);
    }

    public MetadataObjectId getWorkAssignmentMetaId()
    {
        return (MetadataObjectId) m_items.get(RequestItem.WORK_ASSIGNMENT);
    }

    public MetadataObjectId getWorkshiftMetaId()
    {
        return (MetadataObjectId) m_items.get(RequestItem.WORK_SHIFT);
    }

    public String getProduct()
    {
        return (String) m_items.get(RequestItem.PRODUCT);
    }

    public Integer getParentExecAttempt()
    {
        return (Integer) m_items.get(RequestItem.PARENT_EXEC_ATTEMPT);
    }

    public Integer getLastSubrequestSet()
    {
        return (Integer) m_items.get(RequestItem.LAST_SUBREQUEST_SET);
    }

    public String getSubmitterDmsRID()
    {
        return (String) m_items.get(RequestItem.SUBMITTER_DMS_RID);
    }

    public String getDmsRID()
    {
        return (String) m_items.get(RequestItem.DMS_RID);
    }

    public String getDispatcher()
    {
        return (String) m_items.get(RequestItem.DISPATCHER);
    }

    public String getErrorWarningMessage()
    {
        return (String) m_items.get(RequestItem.ERROR_WARNING_MESSAGE);
    }

    public Calendar getErrorWarningTime()
    {
        return (Calendar) m_items.get(RequestItem.ERROR_WARNING_TIME);
    }

    public String getErrorWarningDetail()
    {
        return (String) m_items.get(RequestItem.ERROR_WARNING_DETAIL);
    }

    public String getPreProcessStatus()
    {
        return (String) m_items.get(RequestItem.PREPROCESS_STATUS);
    }

    public String getPreProcessMessage()
    {
        return (String) m_items.get(RequestItem.PREPROCESS_MESSAGE);
    }

    public String getPostProcessStatus()
    {
        return (String) m_items.get(RequestItem.POSTPROCESS_STATUS);
    }

    public String getPostProcessMessage()
    {
        return (String) m_items.get(RequestItem.POSTPROCESS_MESSAGE);
    }

    public String getExecutableStatus()
    {
        return (String) m_items.get(RequestItem.EXECUTABLE_STATUS);
    }

    public State getPreviousState()
    {
        return (State) m_items.get(RequestItem.PREVIOUS_STATE);
    }

    public Calendar getStateChangeTime()
    {
        return (Calendar) m_items.get(RequestItem.CAL_STATE_CHANGE_TIME);
    }

    public String getRequestedProcessor()
    {
        return (String) m_items.get(RequestItem.REQUESTED_PROCESSOR);
    }

    public Map<String, Object> getSpecialization()
    {
        // An unchecked cast; the map's key and value types are only checked when its entries are
        // used.
        return (Map<String, Object>) m_items.get(RequestItem.SPECIALIZATION);
    }

    public Integer getRetries()
    {
        return (Integer) m_items.get(RequestItem.RETRIES);
    }

    public String getPausedState()
    {
        return (String) m_items.get(RequestItem.PAUSED_STATE);
    }

    public String getSqlDbJobName()
    {
        return (String) m_items.get(RequestItem.SQL_DBJOBNAME);
    }

    public String getSubmittingApplication()
    {
        return (String) m_items.get(RequestItem.SUBMITTING_APPLICATION);
    }

    public Document getAdhocScheduleDoc()
    {
        return (Document) m_items.get(RequestItem.ADHOC_SCHEDULE_DOC);
    }

    public Integer getStoreVersion()
    {
        return (Integer) m_items.get(RequestItem.STORE_VERSION);
    }

    public State getExecStageState()
    {
        return (State) m_items.get(RequestItem.EXEC_STAGE_STATE);
    }

    public String getSpawnExecProcessId()
    {
        return (String) m_items.get(RequestItem.SPAWN_EXEC_PROCESS_ID);
    }

    public String getSpawnProcessGroupId()
    {
        return (String) m_items.get(RequestItem.SPAWN_PROCESS_GROUP_ID);
    }

    public String getExecutionPausedState()
    {
        return (String) m_items.get(RequestItem.EXEC_PAUSED_STATE);
    }

    public MetadataObjectId getBlockedIncompatId()
    {
        // Stored as the id's string form (the incompatibility_id column).
        String id = (String) m_items.get(RequestItem.BLOCKED_INCOMPAT_MID);
        // Builds a new id from the stored text on each call. Null both when the item was not read
        // and when it was stored as null.
        return (null == id) ? null : new oracle.as.scheduler.metadata.MetadataObjectIdImpl(id);
    }

    public Integer getActiveSubReqCnt()
    {
        return (Integer) m_items.get(RequestItem.ACTIVE_SUBREQ_CNT);
    }

    public EnumSet<RequestFlag> getFlags()
    {
        // An unchecked cast. The stored set itself is returned, so changing it changes what this
        // request holds.
        return (EnumSet<RequestFlag>) m_items.get(RequestItem.FLAGS);
    }

    public ParameterList getRequestParameterList()
    {
        return (ParameterList) m_items.get(RequestItem.REQUEST_PARAMETERS);
    }

    public ParameterList getRuntimeUpdatedParameterList()
    {
        return (ParameterList) m_items.get(RequestItem.RUNTIME_UPDATED_PARAMETERS);
    }

    public Boolean isDeleted()
    {
        // A Boolean wrapper that is null when the item was not read, unlike isExecutionPaused,
        // which maps absence to false.
        return (Boolean) m_items.get(RequestItem.DELETED);
    }

    public Boolean isExecutionResumed()
    {
        return (Boolean) m_items.get(RequestItem.EXEC_RESUMED);
    }

    /**
     * Boolean.TRUE.equals gives false for null and for any non-Boolean value, so this never
     * throws.
     */
    public boolean isExecutionPaused()
    {
        // not paused unless the store says so (the item is not read for every request)
        return Boolean.TRUE.equals(m_items.get(RequestItem.EXEC_PAUSED));
    }

    /** The definition id as text. */
    public String getDefinition()
    {
        // Reuses the typed getter, so a DEFINITION item stored as anything other than
        // MetadataObjectId fails with ClassCastException here.
        MetadataObjectId id = getDefinitionMetaId();
        // Null when the definition was not read, instead of the text "null".
        return id == null ? null : id.toString();
    }

    /** The request parameters, as the runtime API hands them out. */
    public RequestParameters getRequestParameters()
    {
        // Hands the stored list to Utils as is, including null when REQUEST_PARAMETERS was not
        // read.
        return Utils.getRequestParameters(getRequestParameterList());
    }

    /** The parameters given at submission. */
    public RequestParameters getSubmissionParameters()
    {
        // SUBMISSION_PARAMETERS has no typed getter, so the list is read straight from the map.
        return Utils.getRequestParameters((ParameterList) m_items.get(RequestItem.SUBMISSION_PARAMETERS));
    }

    /** The value of a request parameter, or null if it is not set. */
    public Object getRequestParamValue(String name)
    {
        // Two separate cases give null: no parameter list was read, or the list has no entry for
        // the name. A parameter whose value is null also gives null, so the three cannot be told
        // apart here.
        ParameterList params = getRequestParameterList();
        if (params == null)
        {
            return null;
        }
        ParameterInfo info = params.get(name);
        return info == null ? null : info.getValue();
    }

    public String getLogicalApplicationName()
    {
        // The value is cast to String. A parameter stored with another type fails with
        // ClassCastException.
        return (String) getRequestParamValue(SystemProperty.EFFECTIVE_APPLICATION);
    }

    public String getLogicalClusterName()
    {
        return (String) getRequestParamValue(SystemProperty.LOGICAL_CLUSTER_NAME);
    }

    public String getUserFileDir()
    {
        return (String) getRequestParamValue(SystemProperty.USER_FILE_DIR);
    }

    public boolean hasFlag(RequestFlag flag)
    {
        EnumSet<RequestFlag> flags = getFlags();
        // Without a FLAGS item the answer is false, whatever flag is asked for.
        return flags != null && flags.contains(flag);
    }

    public boolean hasFlags(EnumSet<RequestFlag> wanted)
    {
        EnumSet<RequestFlag> flags = getFlags();
        // Every wanted flag must be present. For an empty wanted set the result is true when FLAGS
        // was read and false when it was not. For example, with flags {CancelInitiated} and wanted
        // {CancelInitiated, GracefulCancelInitiated}, the result is false.
        return flags != null && flags.containsAll(wanted);
    }

    public boolean cancelInitiated()
    {
        return hasFlag(RequestFlag.CancelInitiated);
    }

    public boolean gracefulCancelInitiated()
    {
        return hasFlag(RequestFlag.GracefulCancelInitiated);
    }

    /** A forced cancel, not a graceful one, has been started. */
    public boolean hardCancelInitiated()
    {
        // The possible cases: CancelInitiated alone gives true; both flags give false; neither
        // flag gives false, since no cancel has started.
        return cancelInitiated() && !gracefulCancelInitiated();
    }

    /** The request runs a job set. */
    public boolean isJobsetExecType()
    {
        // Calling equals on the literal keeps a missing exec type (null) from throwing; it yields
        // false.
        return "JOB_SET".equals(getExecType());
    }

    /** The request is a step of a job set. */
    public boolean isJobsetStep()
    {
        // Enum constants are singletons, so == is a correct comparison and a null request type
        // gives false.
        return RequestType.JOBSET_STEP == getRequestType();
    }

    /** The request's context ids were written in the 11g layout. */
    public boolean has11gStoreVersion()
    {
        // An unchecked cast. When REQUEST_TRAITS was not read the result is false, the same as a
        // request without the trait.
        EnumSet<RequestTrait> traits = (EnumSet<RequestTrait>) m_items.get(RequestItem.REQUEST_TRAITS);
        return traits != null && traits.contains(RequestTrait.Ess11gEcid);
    }
}
