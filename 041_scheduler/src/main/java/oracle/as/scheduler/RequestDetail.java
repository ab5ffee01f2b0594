/*
 * Holds one request's details as a map from RequestDetailField to value, filled once by a
 * constructor and then read through typed getters. Each getter looks up its field with get and
 * casts the result to that field's type, so an absent field reads as null, and a value of another
 * class raises ClassCastException. The sparse flag is set by the constructor, and getters behave
 * the same whether or not it is set. toDiagnosticString and toString render the stored values for
 * logs.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

import oracle.as.scheduler.runtime.RequestDetailField;

/**
 * What the runtime service tells about one request: its ids, state, times, metadata and
 * parameters. A sparse detail holds only the fields of a list view.
 */
public class RequestDetail implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * EnumMap keeps keys in the declaration order of RequestDetailField, rejects null keys and
     * allows null values; every stored value must itself be Serializable for a detail to
     * serialize.
     */
    private final EnumMap<RequestDetailField, Object> m_fields =
        new EnumMap<RequestDetailField, Object>(RequestDetailField.class);
    /**
     * Set only by the constructor; nothing in this class checks which fields a sparse instance
     * holds.
     */
    private final boolean m_sparse;

    /**
     * Protected, so details are built by subclasses or same-package code; this form marks the
     * detail as not sparse.
     */
    protected RequestDetail(Map<RequestDetailField, Object> fields)
    {
        this(fields, false);
    }

    protected RequestDetail(Map<RequestDetailField, Object> fields, boolean sparse)
    {
        // putAll copies the entries, so later changes to the caller's map do not reach this
        // detail, though the value objects are shared; a null map or a null key throws
        // NullPointerException.
        m_fields.putAll(fields);
        m_sparse = sparse;
    }

    /** Whether only the fields of a list view are held. */
    public boolean isSparse()
    {
        return m_sparse;
    }

    /**
     * Returns null both for a field that was never put and for one put with a null value; getters
     * cannot tell these two cases apart.
     */
    protected Object get(RequestDetailField field)
    {
        return m_fields.get(field);
    }

    /**
     * Getters return boxed types, so unboxing an absent field, as in long id = getAbsParentId(),
     * throws NullPointerException.
     */
    public Long getAbsParentId()
    {
        return (Long) get(RequestDetailField.AbsParentId);
    }

    public String getApplication()
    {
        return (String) get(RequestDetailField.Application);
    }

    public String getAsyncExecutionStatus()
    {
        return (String) get(RequestDetailField.AsyncExecutionStatus);
    }

    public Cause getCause()
    {
        return (Cause) get(RequestDetailField.Cause);
    }

    public Calendar getCompletedTime()
    {
        return (Calendar) get(RequestDetailField.CompletedTime);
    }

    public String getDeployedApplication()
    {
        return (String) get(RequestDetailField.DeployedApplication);
    }

    public String getDescription()
    {
        return (String) get(RequestDetailField.Description);
    }

    public String getDmsRID()
    {
        return (String) get(RequestDetailField.DmsRID);
    }

    public String getECID()
    {
        return (String) get(RequestDetailField.ECID);
    }

    public Long getElapsedTime()
    {
        return (Long) get(RequestDetailField.ElapsedTime);
    }

    public Long getEnterpriseId()
    {
        return (Long) get(RequestDetailField.EnterpriseId);
    }

    public ErrorType getErrorType()
    {
        return (ErrorType) get(RequestDetailField.ErrorType);
    }

    public String getErrorWarningDetail()
    {
        return (String) get(RequestDetailField.ErrorWarningDetail);
    }

    public String getErrorWarningMessage()
    {
        return (String) get(RequestDetailField.ErrorWarningMessage);
    }

    public Calendar getErrorWarningTime()
    {
        return (Calendar) get(RequestDetailField.ErrorWarningTime);
    }

    public State getExecutableState()
    {
        return (State) get(RequestDetailField.ExecutableState);
    }

    public Integer getExecutionAttempt()
    {
        return (Integer) get(RequestDetailField.ExecutionAttempt);
    }

    public JobSet.ExecutionMode getExecutionMode()
    {
        return (JobSet.ExecutionMode) get(RequestDetailField.ExecutionMode);
    }

    /**
     * Reads the ExecutionType field, although the method is named getType.
     */
    public String getType()
    {
        return (String) get(RequestDetailField.ExecutionType);
    }

    public Calendar getExpiration()
    {
        return (Calendar) get(RequestDetailField.Expiration);
    }

    public String getFlowId()
    {
        return (String) get(RequestDetailField.FlowId);
    }

    public Integer getInstanceParentExecAttempt()
    {
        return (Integer) get(RequestDetailField.InstanceParentExecAttempt);
    }

    public Long getInstanceParentId()
    {
        return (Long) get(RequestDetailField.InstanceParentId);
    }

    /**
     * The is-getters return Boolean rather than boolean, so null means the field is absent, and a
     * plain if on the result throws when it is.
     */
    public Boolean isAsyncRecoverable()
    {
        return (Boolean) get(RequestDetailField.IsAsyncRecoverable);
    }

    public Boolean isAsynchronous()
    {
        return (Boolean) get(RequestDetailField.IsAsynchronous);
    }

    public Boolean isCancellable()
    {
        return (Boolean) get(RequestDetailField.IsCancellable);
    }

    public Boolean isGracefulCancellable()
    {
        return (Boolean) get(RequestDetailField.IsGracefulCancellable);
    }

    public Boolean isHoldable()
    {
        return (Boolean) get(RequestDetailField.IsHoldable);
    }

    public Boolean isRecoverable()
    {
        return (Boolean) get(RequestDetailField.IsRecoverable);
    }

    public Boolean isTimedOut()
    {
        return (Boolean) get(RequestDetailField.IsTimedOut);
    }

    /**
     * Reads the JobDefId field.
     */
    public MetadataObjectId getJobDefn()
    {
        return (MetadataObjectId) get(RequestDetailField.JobDefId);
    }

    public String getJobDescription()
    {
        return (String) get(RequestDetailField.JobDescription);
    }

    public String getJobDisplayName()
    {
        return (String) get(RequestDetailField.JobDisplayName);
    }

    public MetadataObjectId getJobTypeId()
    {
        return (MetadataObjectId) get(RequestDetailField.JobTypeId);
    }

    public Long getLastScheduleInstanceId()
    {
        return (Long) get(RequestDetailField.LastScheduleInstanceId);
    }

    public Integer getLastSubRequestSet()
    {
        return (Integer) get(RequestDetailField.LastSubRequestSet);
    }

    public String getLogicalClusterName()
    {
        return (String) get(RequestDetailField.LogicalClusterName);
    }

    public Integer getParentExecAttempt()
    {
        return (Integer) get(RequestDetailField.ParentExecAttempt);
    }

    public Long getParentId()
    {
        return (Long) get(RequestDetailField.ParentId);
    }

    public Integer getPausedCount()
    {
        return (Integer) get(RequestDetailField.PausedCount);
    }

    public String getPostProcessMessage()
    {
        return (String) get(RequestDetailField.PostProcessMessage);
    }

    public HandlerStatus getPostProcessStatus()
    {
        return (HandlerStatus) get(RequestDetailField.PostProcessStatus);
    }

    public String getPreProcessMessage()
    {
        return (String) get(RequestDetailField.PreProcessMessage);
    }

    public HandlerStatus getPreProcessStatus()
    {
        return (HandlerStatus) get(RequestDetailField.PreProcessStatus);
    }

    public State getPreviousState()
    {
        return (State) get(RequestDetailField.PreviousState);
    }

    public Integer getPriority()
    {
        return (Integer) get(RequestDetailField.Priority);
    }

    public Calendar getProcessEndTime()
    {
        return (Calendar) get(RequestDetailField.ProcessEndTime);
    }

    public String getProcessGroup()
    {
        return (String) get(RequestDetailField.ProcessGroup);
    }

    public ProcessPhase getProcessPhase()
    {
        return (ProcessPhase) get(RequestDetailField.ProcessPhase);
    }

    public Calendar getProcessStartTime()
    {
        return (Calendar) get(RequestDetailField.ProcessStartTime);
    }

    public String getProcessingDispatcher()
    {
        return (String) get(RequestDetailField.ProcessingDispatcher);
    }

    public String getProcessingProcessor()
    {
        return (String) get(RequestDetailField.ProcessingProcessor);
    }

    public MetadataObjectId getProcessingWorkAssignmentId()
    {
        return (MetadataObjectId) get(RequestDetailField.ProcessingWorkAssignmentId);
    }

    public MetadataObjectId getProcessingWorkShiftId()
    {
        return (MetadataObjectId) get(RequestDetailField.ProcessingWorkShiftId);
    }

    public String getProduct()
    {
        return (String) get(RequestDetailField.Product);
    }

    /**
     * Reads the ReqParameters field.
     */
    public RequestParameters getParameters()
    {
        return (RequestParameters) get(RequestDetailField.ReqParameters);
    }

    public String getRequestCategory()
    {
        return (String) get(RequestDetailField.RequestCategory);
    }

    public Long getRequestId()
    {
        return (Long) get(RequestDetailField.RequestId);
    }

    public RequestMode getRequestMode()
    {
        return (RequestMode) get(RequestDetailField.RequestMode);
    }

    public RequestType getRequestType()
    {
        return (RequestType) get(RequestDetailField.RequestType);
    }

    public Calendar getRequestedEndTime()
    {
        return (Calendar) get(RequestDetailField.RequestedEndTime);
    }

    public Calendar getRequestedStartTime()
    {
        return (Calendar) get(RequestDetailField.RequestedStartTime);
    }

    public Integer getRetried()
    {
        return (Integer) get(RequestDetailField.Retried);
    }

    public String getRunAsUser()
    {
        return (String) get(RequestDetailField.RunAsUser);
    }

    /**
     * Returns the stored Schedule object; getScheduleDefnId reads a separate id field.
     */
    public Schedule getSchedule()
    {
        return (Schedule) get(RequestDetailField.Schedule);
    }

    public MetadataObjectId getScheduleDefnId()
    {
        return (MetadataObjectId) get(RequestDetailField.ScheduleDefnId);
    }

    public Calendar getScheduledTime()
    {
        return (Calendar) get(RequestDetailField.ScheduledTime);
    }

    public State getState()
    {
        return (State) get(RequestDetailField.State);
    }

    public Calendar getStateChangeTime()
    {
        return (Calendar) get(RequestDetailField.StateChangeTime);
    }

    public String getStepId()
    {
        return (String) get(RequestDetailField.StepId);
    }

    public Integer getSubRequestSet()
    {
        return (Integer) get(RequestDetailField.SubRequestSet);
    }

    public Calendar getSubmissionTime()
    {
        return (Calendar) get(RequestDetailField.SubmissionTime);
    }

    public String getSubmitter()
    {
        return (String) get(RequestDetailField.Submitter);
    }

    public String getSubmitterDmsECID()
    {
        return (String) get(RequestDetailField.SubmitterDmsECID);
    }

    public String getSubmitterDmsRID()
    {
        return (String) get(RequestDetailField.SubmitterDmsRID);
    }

    public String getSubmitterFlowId()
    {
        return (String) get(RequestDetailField.SubmitterFlowId);
    }

    public String getSubmitterGuid()
    {
        return (String) get(RequestDetailField.SubmitterGuid);
    }

    /** All fields as "name=value" lines, for diagnostics. */
    public String toDiagnosticString()
    {
        // Builds a header, then one indented line per field in enum order; e.g. a sparse detail
        // holding only RequestId 42 yields RequestDetail (sparse), a newline, two spaces and
        // RequestId=42, then a newline, with the key printed by its toString.
        StringBuilder sb = new StringBuilder("RequestDetail");
        sb.append(m_sparse ? " (sparse)" : "").append('\n');
        // Lists only stored entries, so fields never put are skipped, while fields put as null
        // print as =null.
        for (Map.Entry<RequestDetailField, Object> e : m_fields.entrySet())
        {
            sb.append("  ").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public String toString()
    {
        // Uses only the request id and the state, so a detail without a State entry prints as
        // RequestDetail[42, null].
        return "RequestDetail[" + getRequestId() + ", " + getState() + "]";
    }
}
