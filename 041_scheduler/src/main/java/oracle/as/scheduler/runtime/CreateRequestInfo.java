/*
 * Holds the values needed to create a scheduler request: the request and parent-chain ids,
 * application and group names, type, mode, state and phase, parameters, submitter and user
 * identity, metadata ids, the schedule, timestamps, tracing context ids and version numbers.
 * Callers fill it through the setters in any order and read it back through the getters. No method
 * validates a value or keeps two fields consistent, so the caller must do that. Several fields
 * start from the public DEFAULT_ constants instead of null. toTraceString renders most fields one
 * per line for tracing, and toTraceStringWithParameters adds the parameter list.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.EnumSet;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;

/**
 * Captures all information required to create an ESS request.
 */
public class CreateRequestInfo
{
	// .............................. CONSTANTS/FIELDS ...............................

	static public final State			DEFAULT_EXEC_STAGE_STATE = State.WAIT;
	/**
	 * Starts empty. Every new instance's m_requestFlags refers to this one set object until
	 * setRequestFlags replaces it, so until then getRequestFlags hands out this shared static set.
	 */
	static public final EnumSet<RequestFlag>	DEFAULT_REQUEST_FLAGS    = EnumSet.noneOf(RequestFlag.class);
	/**
	 * Initial cause of every new instance; getCause returns NON_TERMINAL until setCause is called.
	 */
	static public final Cause			DEFAULT_CAUSE            = Cause.NON_TERMINAL;
	/**
	 * A null default, so getErrorType returns null until setErrorType is called.
	 */
	static public final ErrorType			DEFAULT_ERROR_TYPE       = null;

	/**
	 * A fixed line feed rather than the platform line separator, so trace text has the same line
	 * endings on every platform.
	 */
	private static final String	NEWLINE = "\n"; 	// For toTraceString().

	/**
	 * Only stored and printed by toTraceString; nothing in this class branches on it.
	 */
	private boolean	m_isExistingRequest = false;
	/**
	 * 0 until setRequestId is called; toTraceString formats it through Utils.reqIdStr rather than
	 * printing the raw long.
	 */
	private long	m_requestId         = 0;
	/**
	 * The three parent ids below default to 0 and are set independently; nothing here derives one
	 * from another.
	 */
	private long	m_parentReqId    = 0;
	private long	m_absoluteParentReqId    = 0;
	private long	m_instanceParentReqId    = 0;
	/**
	 * Printed as lastScheduleInstId, formatted like the other request ids.
	 */
	private long	m_lastScheduleInstanceId = 0;
	private String	m_requestLogicalApp    = null;
	private String	m_requestDeployedApp   = null;
	private String	m_isolationGroup       = null;
	private String	m_processGroup         = null;
	private String	m_name                 = null;
	/**
	 * Type, mode, execution mode, state and phase all start null; getters return null for any that
	 * were never set.
	 */
	private RequestType	m_requestType          = null;
	private RequestMode	m_requestMode          = null;
	private JobSet.ExecutionMode	m_executionMode        = null;
	private State		m_state                = null;
	/**
	 * Not printed by toTraceString, unlike m_state.
	 */
	private ProcessPhase	m_processPhase         = null;

	/**
	 * Starts at DEFAULT_CAUSE, and m_errorType below at DEFAULT_ERROR_TYPE. Neither is printed by
	 * toTraceString.
	 */
	private Cause      m_cause     = DEFAULT_CAUSE;
	private ErrorType  m_errorType = DEFAULT_ERROR_TYPE;

	/**
	 * Kept as a string, not an enum, and exposed through getExecType and setExecType.
	 */
	private String               m_execTypeStr        = null; // the exec type in its string format
	private String               m_stepID             = null;
	/**
	 * Starts at WAIT rather than null, so getExecStageState returns a value even when
	 * setExecStageState is never called.
	 */
	private State                m_execStageState     = DEFAULT_EXEC_STAGE_STATE;
	/**
	 * Initially the shared DEFAULT_REQUEST_FLAGS object itself; setRequestFlags swaps in the
	 * caller's set by reference.
	 */
	private EnumSet<RequestFlag> m_requestFlags       = DEFAULT_REQUEST_FLAGS;

	/**
	 * Only m_parameters is added by toTraceStringWithParameters; m_submissionParameters is kept
	 * but never printed here.
	 */
	private ParameterList	m_parameters           = null;
	private ParameterList	m_submissionParameters = null;
	private String  m_submitter     = null;
	private String  m_submitterGuid = null;
	private String  m_userName    = null;
	private String  m_userGuid    = null;
	/**
	 * A primitive long, so getEnterpriseId autoboxes it and returns 0 when unset. setEnterpriseId
	 * unboxes its Long argument, so passing null throws NullPointerException.
	 */
	private long    m_enterpriseId = 0;

	/**
	 * The previous phase and state are set directly; setState and setProcessPhase do not copy the
	 * old value into them.
	 */
	private ProcessPhase	m_prevProcessPhase = null;
	private State       m_prevState        = null;

	/**
	 * m_dmsECID, m_dmsRID and m_flowId are printed by toTraceString; m_dmsWrappedCtx is not.
	 */
	private String m_dmsECID    = null;		// The current ECID
	private String m_dmsWrappedCtx   = null;		// The DMS wrapped context
	private String m_dmsRID     = null;		// The current RID
	private String m_flowId     = null;		// The flow id

	/**
	 * Of these three, toTraceString prints the submitter ECID and flow id but not the submitter
	 * RID.
	 */
	private String m_submitterDmsECID    = null;		// The submitter's ECID
	private String m_submitterDmsRID     = null;		// The submitter's RID
	private String m_submitterFlowId     = null;		// The submitter's flow id

	/**
	 * Both ids are printed through their own toString, or as "null" when unset.
	 */
	private MetadataObjectId    m_definitionMetaId = null;
	private MetadataObjectId    m_jobTypeMetaId    = null;

	// The schedule can either be persisted, or submitted as an adhoc document.
        private MetadataObjectId    m_scheduleMetaId   = null;
	/**
	 * The setters do not clear one when the other is set, so both m_scheduleMetaId and this
	 * document can be held at once.
	 */
	private Document            m_adhocScheduleDoc = null;

	/**
	 * Printed inside double square brackets so its own text stands apart from the label.
	 */
	private ScheduleState		m_scheduleState	    = null;

	/**
	 * All timestamps start null. toTraceString prints each through Calendar.getTime().toString(),
	 * which renders in the JVM default time zone.
	 */
	private Calendar	m_submissionTime      = null;
	private Calendar	m_requestStartTime    = null;
	private Calendar	m_requestEndTime      = null;
	private Calendar	m_scheduledExecutionTime = null;
	private Calendar	m_expirationTime      = null;
	private Calendar	m_stateChangeTime = null;

	/**
	 * Exposed as getRequestPartitionTime, not under the field's name.
	 */
	private Calendar	m_partitionTime       = null;

	/**
	 * The attempt counts and subrequest set are primitives that default to 0, so "never set" and
	 * "set to 0" look the same.
	 */
	private int	m_parentExecAttempt        = 0;
	private int	m_instanceParentExecAttempt = 0;
	/**
	 * setSubrequestSet takes an Integer and unboxes it, so a null argument throws
	 * NullPointerException.
	 */
	private int	m_subrequestSet            = 0;

	/**
	 * Boxed Integers, so null marks "not set" and toTraceString prints "null". Their setters take
	 * int, so once set they cannot be put back to null through them.
	 */
	private Integer	m_storeVersion      = null;
	private Integer	m_processingVersion = null;

	/**
	 * Printed by toTraceString between the submitter name and the submitter guid.
	 */
	private String  m_submitterIdd   = null;

	// .............................. ACCESSORS ...............................

	public boolean isExistingRequest() { return m_isExistingRequest; }

	/** @see RequestState#getRequestId() */
	public long getRequestId() { return m_requestId; }

	/** @see RequestState#getParentId() */
	public long getParentId() { return m_parentReqId; }

	/** @see RequestState#getAbsoluteParentId() */
	public long getAbsoluteParentId() { return m_absoluteParentReqId; }

	/** @see RequestState#getInstanceParentId() */
	public long getInstanceParentId() { return m_instanceParentReqId; }

	/** @see RequestState#getLastScheduledInstanceId() */
	public long getLastScheduleInstanceId() { return m_lastScheduleInstanceId; }

	/** @see RequestState#getRequestLogicalApp() */
	public String getRequestLogicalApp() { return m_requestLogicalApp; }

	/** @see RequestState#getRequestDeployedApp() */
	public String getRequestDeployedApp() { return m_requestDeployedApp; }

	/** @see RequestState#getIsolationGroup() */
	public String getIsolationGroup() { return m_isolationGroup; }

	/** @see RequestState#getProcessGroup() */
	public String getProcessGroup() { return m_processGroup; }

	/** @see RequestState#getRequestType() */
	public RequestType getRequestType() { return m_requestType; }

	/** @see RequestState#getState() */
	public State getState() { return m_state; }

	/** @see RequestState#getProcessPhase() */
	public ProcessPhase getProcessPhase() { return m_processPhase; }

	/** @see RequestState#getCause() */
	public Cause getCause() { return m_cause; }

	/** @see RequestState#getErrorType() */
	public ErrorType getErrorType() { return m_errorType; }

	/** @see RequestState#getExecType() */
	public String getExecType() { return m_execTypeStr; }

	/** @see RequestState#getStepID() */
	public String getStepID() { return m_stepID; }

	/** @see RequestState#getFlags() */
	public EnumSet<RequestFlag> getRequestFlags() { return m_requestFlags; }

	/** @see RequestState#getParameters() */
	public ParameterList getParameters() { return m_parameters; }

	/** @see RequestState#getSubmissionParameters() */
	public ParameterList getSubmissionParameters() { return m_submissionParameters; }

	/** @see RequestState#getSubmitter() */
	public String getSubmitter() { return m_submitter; }

	/** @see RequestState#getSubmitterGuid() */
	public String getSubmitterGuid() { return m_submitterGuid; }

	/** @see RequestState#getSubmitterIdd() */
	public String getSubmitterIdd() { return m_submitterIdd; }

	/** @see RequestState#getUserName() */
	public String getUserName() { return m_userName; }

	/** @see RequestState#getUserGuid() */
	public String getUserGuid() { return m_userGuid; }

	/** @see RequestState#getName() */
	public String getName() { return m_name; }

	/** @see RequestState#getDefinitionMetaId() */
	public MetadataObjectId getDefinitionMetaId() { return m_definitionMetaId; }

	/** @see RequestState#getJobTypeMetaId() */
	public MetadataObjectId getJobTypeMetaId() { return m_jobTypeMetaId; }

	// Either the schedule is persisted and identified by an id or
	// submitted as an adhoc document

	/** @see RequestState#getScheduleMetaId() */
	public MetadataObjectId getScheduleMetaId() { return m_scheduleMetaId; }

	/**
	 * Returns the same DOM object that setAdhocScheduleDoc stored; changing it through either
	 * reference changes what this instance holds.
	 */
	public Document getAdhocScheduleDoc() { return m_adhocScheduleDoc; }

	/** @see RequestState#getScheduleState() */
	public ScheduleState getScheduleState() { return m_scheduleState; }

	/** @see RequestState#getSubmissionTime() */
	public Calendar getSubmissionTime() { return m_submissionTime; }

	/** @see RequestState#getRequestStartTime() */
	public Calendar getRequestStartTime() { return m_requestStartTime; }

	/** @see RequestState#getRequestEndTime() */
	public Calendar getRequestEndTime() { return m_requestEndTime; }

	/** @see RequestState#getScheduledExecutionTime() */
	public Calendar getScheduledExecutionTime() { return m_scheduledExecutionTime; }

	/** @see RequestState#getExpirationTime() */
	public Calendar getExpirationTime() { return m_expirationTime; }

	/** @see RequestState#getRequestPartitionTime() */
	public Calendar getRequestPartitionTime() { return m_partitionTime; }

	/** @see RequestState#getExecStageState() */
	public State getExecStageState() { return m_execStageState; }

	/** @see RequestState#getEnterpriseId() */
	public Long getEnterpriseId() { return m_enterpriseId; }

	/** @see RequestState#getParentExecAttempt() */
	public int getParentExecAttempt() { return m_parentExecAttempt; }

	/** @see RequestState#getInstanceParentExecAttempt() */
	public int getInstanceParentExecAttempt() { return m_instanceParentExecAttempt; }

	/** @see RequestState#getSubrequestSet() */
	public int getSubrequestSet() { return m_subrequestSet; }

	/** @see RequestState#getRequestMode() */
	public RequestMode getRequestMode() { return m_requestMode;	}

	/** @see RequestState#getExecutionMode() */
	public JobSet.ExecutionMode getExecutionMode() { return m_executionMode; }

	/** @see RequestState#getPreviousProcessPhase() */
	public ProcessPhase getPreviousProcessPhase() { return m_prevProcessPhase; }

	/** @see RequestState#getPreviousState() */
	public State getPreviousState() { return m_prevState; }

	/** @see RequestState#getStateChangeTime() */
	public Calendar getStateChangeTime() { return m_stateChangeTime; }

	/** @see RequestState#getDmsECID() */
	public String getDmsECID() { return m_dmsECID; }

	/** @see RequestState#getDmsWrappedCtx() */
	public String getDmsWrappedCtx() { return m_dmsWrappedCtx; }

	/** @see RequestState#getDmsRID() */
	public String getDmsRID() { return m_dmsRID; }

	/** @see RequestState#getFlowId() */
	public String getFlowId() { return m_flowId; }

	/** @see RequestState#getSubmitterDmsECID() */
	public String getSubmitterDmsECID() { return m_submitterDmsECID; }

	/** @see RequestState#getSubmitterDmsRID() */
	public String getSubmitterDmsRID() { return m_submitterDmsRID; }

	/** @see RequestState#getSubmitterFlowId() */
	public String getSubmitterFlowId() { return m_submitterFlowId; }

	/** @see RequestState#getStoreVersion() */
	public Integer getStoreVersion() { return m_storeVersion; }

	/** @see RequestState#getProcessingVersion() */
	public Integer getProcessingVersion() { return m_processingVersion; }

	// .............................. MUTATORS ...............................

	public void setIsExistingRequest( boolean isExistingRequest ) { m_isExistingRequest = isExistingRequest; }

	/** @see RequestState#getRequestId() */
	public void setRequestId( long val ) { m_requestId = val; }

	/** @see RequestState#getParentId() */
	public void setParentId( long val ) { m_parentReqId = val; }

	/** @see RequestState#getAbsoluteParentId() */
	public void setAbsoluteParentId( long val ) { m_absoluteParentReqId = val; }

	/** @see RequestState#getInstanceParentId() */
	public void setInstanceParentId( long val ) { m_instanceParentReqId = val; }

	/** @see RequestState#getLastScheduledInstanceId() */
	public void setLastScheduleInstanceId( long val ) { m_lastScheduleInstanceId = val; }

	/** @see RequestState#getRequestLogicalApp() */
	public void setRequestLogicalApp( String val) { m_requestLogicalApp = val; }

	/** @see RequestState#getRequestDeployedApp() */
	public void setRequestDeployedApp( String val) { m_requestDeployedApp = val; }

	/** @see RequestState#getIsolationGroup() */
	public void setIsolationGroup( String val ) { m_isolationGroup = val; }

	/** @see RequestState#getProcessGroup() */
	public void setProcessGroup( String val ) { m_processGroup = val; }

	/** @see RequestState#getRequestType() */
	public void setRequestType( RequestType val ) { m_requestType = val; }

	/** @see RequestState#getState() */
	public void setState( State val ) { m_state = val; }

	/** @see RequestState#getProcessPhase() */
	public void setProcessPhase( ProcessPhase val ) { m_processPhase = val; }

	/** @see RequestState#getCause() */
	public void setCause( Cause val ) { m_cause = val; }

	/** @see RequestState#getErrorType() */
	public void setErrorType( ErrorType val ) { m_errorType = val; }

	/** @see RequestState#getExecType() */
	public void setExecType( String val ) { m_execTypeStr = val; }

	/** @see RequestState#getStepID() */
	public void setStepID( String val ) { m_stepID = val; }

	/** @see RequestState#getRequestFlags() */
	public void setRequestFlags( EnumSet<RequestFlag> val ) { m_requestFlags = val; }

	/** @see RequestState#getParameters() */
	public void setParameters( ParameterList val ) { m_parameters = val; }

	/** @see RequestState#getSubmissionParameters() */
	public void setSubmissionParameters( ParameterList val ) { m_submissionParameters = val; }

	/** @see RequestState#getSubmitter() */
	public void setSubmitter( String val ) { m_submitter = val; }

	/** @see RequestState#getSubmitterGuid() */
	public void setSubmitterGuid( String val ) { m_submitterGuid = val; }

	/** @see RequestState#getSubmitterIdd() */
	public void setSubmitterIdd( String val ) { m_submitterIdd = val; }

	/** @see RequestState#getUserName() */
	public void setUserName( String val ) { m_userName = val; }

	/** @see RequestState#getUserGuid() */
	public void setUserGuid( String val ) { m_userGuid = val; }

	/** @see RequestState#getName() */
	public void setName( String val ) { m_name = val; }

	/** @see RequestState#getDefinitionMetaId() */
	public void setDefinitionMetaId( MetadataObjectId val ) { m_definitionMetaId = val; }

	/** @see RequestState#getJobTypeMetaId() */
	public void setJobTypeMetaId( MetadataObjectId val ) { m_jobTypeMetaId = val; }

	/** @see RequestState#getScheduleMetaId() */
	public void setScheduleMetaId( MetadataObjectId val ) { m_scheduleMetaId = val; }

	/**
	 * Stores the reference as given, and null is accepted. toTraceString then reports
	 * hasAdhocSchedule as false.
	 */
	public void setAdhocScheduleDoc( Document val ) { m_adhocScheduleDoc = val; }

	/** @see RequestState#getScheduleState() */
	public void setScheduleState( ScheduleState val ) { m_scheduleState = val; }

	/** @see RequestState#getSubmissionTime() */
	public void setSubmissionTime( Calendar val ) { m_submissionTime = val;	}

	/** @see RequestState#getRequestStartTime() */
	public void setRequestStartTime( Calendar val ) { m_requestStartTime = val; }

	/** @see RequestState#getRequestEndTime() */
	public void setRequestEndTime( Calendar val ) { m_requestEndTime = val; }

	/** @see RequestState#getScheduledExecutionTime() */
	public void setScheduledExecutionTime( Calendar val ) { m_scheduledExecutionTime = val; }

	/** @see RequestState#getExpirationTime() */
	public void setExpirationTime( Calendar val ) { m_expirationTime = val; }

	/** @see RequestState#getRequestPartitionTime() */
	public void setRequestPartitionTime( Calendar val ) { m_partitionTime = val; }

	/** @see RequestState#getExecStageState() */
	public void setExecStageState( State currExecStageState ) { m_execStageState = currExecStageState; }

	/** @see RequestState#getEnterpriseId() */
	public void setEnterpriseId( Long enterpriseId ) { m_enterpriseId = enterpriseId;  }

	/** @see RequestState#getParentExecAttempt() */
	public void setParentExecAttempt(int val) { m_parentExecAttempt = val; }

	/** @see RequestState#getInstanceParentExecAttempt() */
	public void setInstanceParentExecAttempt(int val) { m_instanceParentExecAttempt = val; }

	/** @see RequestState#getSubrequestSet() */
	public void setSubrequestSet(Integer val) { m_subrequestSet = val; }

	/** @see RequestState#getRequestMode() */
	public void setRequestMode( RequestMode val ) { m_requestMode = val; }

	/** @see RequestState#getExecutionMode() */
	public void setExecutionMode( JobSet.ExecutionMode val ) { m_executionMode = val; }

	/** @see RequestState#getPreviousProcessPhase() */
	public void setPreviousProcessPhase( ProcessPhase val ) { m_prevProcessPhase = val; }

	/** @see RequestState#getPreviousState() */
	public void setPreviousState( State val ) { m_prevState = val; }

	/** @see RequestState#getStateChangeTime() */
	public void setStateChangeTime( Calendar val ) { m_stateChangeTime = val; } 

	/** @see RequestState#getDmsECID() */
	public void setDmsECID( String ecid ) { m_dmsECID = ecid; }

	/** @see RequestState#getDmsWrappedCtx() */
	public void setDmsWrappedCtx( String wrappedCtx ) { m_dmsWrappedCtx = wrappedCtx; }

	/** @see RequestState#getDmsRID() */
	public void setDmsRID( String rid ) { m_dmsRID = rid; }

	/** @see RequestState#getFlowId() */
	public void setFlowId( String flowId ) { m_flowId = flowId; }

	/** @see RequestState#getSubmitterDmsECID() */
	public void setSubmitterDmsECID( String ecid ) { m_submitterDmsECID = ecid; }

	/** @see RequestState#getSubmitterDmsRID() */
	public void setSubmitterDmsRID( String rid ) { m_submitterDmsRID = rid; }

	/** @see RequestState#getSubmitterFlowId() */
	public void setSubmitterFlowId( String flowId ) { m_submitterFlowId = flowId; }

	/** @see RequestState#getStoreVersion() */
	public void setStoreVersion( int val ) { m_storeVersion = val; }

	/** @see RequestState#getProcessingVersion() */
	public void setProcessingVersion( int val ) { m_processingVersion = val; }

	// .............................. INSTANCE METHODS ...............................

	/** @return a formatted, detailed and informative string. */
	public String toTraceString()
	{
		// 500 is only an initial capacity; the builder grows as the roughly fifty lines are
		// appended.
		StringBuilder  sb = new StringBuilder( 500 );

		// Each entry below is a label, its value and NEWLINE, so every field lands on its own line
		// under this header.
		sb.append("[CreateRequestInfo] "); sb.append( NEWLINE );
		sb.append(" existingReq: ").append( m_isExistingRequest ); sb.append( NEWLINE );
		// The five id lines go through Utils.reqIdStr, so they share one formatting for request
		// ids.
		sb.append(" requestId: ").append( Utils.reqIdStr(m_requestId) ); sb.append(NEWLINE);
		sb.append(" parentId: ").append( Utils.reqIdStr(m_parentReqId) ); sb.append(NEWLINE);
		sb.append(" absParentId: ").append( Utils.reqIdStr(m_absoluteParentReqId) ); sb.append(NEWLINE);
		sb.append(" instParentId: ").append( Utils.reqIdStr(m_instanceParentReqId) ); sb.append(NEWLINE);
		sb.append(" lastScheduleInstId: ").append( Utils.reqIdStr(m_lastScheduleInstanceId) ); sb.append(NEWLINE);
		// Strings and enums below are appended as objects, so a null field prints as "null"
		// instead of throwing.
		sb.append(" reqLogicalApp: ").append(m_requestLogicalApp); sb.append(NEWLINE);
		sb.append(" reqDeployedApp: ").append(m_requestDeployedApp); sb.append(NEWLINE);
		sb.append(" isolationGroup: ").append(m_isolationGroup); sb.append(NEWLINE);
		sb.append(" processGroup: ").append(m_processGroup); sb.append(NEWLINE);
		sb.append(" requestType: ").append(m_requestType); sb.append(NEWLINE);
		sb.append(" execTypeStr: ").append(m_execTypeStr); sb.append(NEWLINE);
		sb.append(" state: ").append(m_state); sb.append(NEWLINE);
		sb.append(" stepID: ").append(m_stepID); sb.append(NEWLINE);
		sb.append(" execStageState: ").append(m_execStageState); sb.append(NEWLINE);
		sb.append(" requestMode: ").append(m_requestMode); sb.append(NEWLINE);
		sb.append(" executionMode: ").append(m_executionMode); sb.append(NEWLINE);
		sb.append(" definitionMID: ").append(m_definitionMetaId); sb.append(NEWLINE);
		sb.append(" jobTypeMID: ").append(m_jobTypeMetaId); sb.append(NEWLINE);
		sb.append(" scheduleMID: ").append(m_scheduleMetaId); sb.append(NEWLINE);
		// Prints only whether a document is held, not its content, so a large DOM never bloats the
		// trace.
		sb.append(" hasAdhocSchedule: ").append(null != m_adhocScheduleDoc); sb.append(NEWLINE);
		// Appends the ScheduleState through its own toString, wrapped in double brackets.
		sb.append(" scheduleState: [[").append(m_scheduleState).append("]]"); sb.append(NEWLINE);
		// One local reused for all seven timestamps. The null test is needed because cal.getTime()
		// on a null Calendar would throw before append could print "null".
		Calendar cal = m_submissionTime;
		// For a set value, the Date text from getTime().toString() is printed; for an unset one,
		// the literal "null".
		sb.append(" submissionTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_requestStartTime;
		sb.append(" reqStartTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_requestEndTime;
		sb.append(" reqEndTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_scheduledExecutionTime;
		sb.append(" executionTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_expirationTime;
		sb.append(" expirationTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_stateChangeTime;
		sb.append(" stateChangeTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		cal = m_partitionTime;
		sb.append(" partitionTime: "); sb.append( (null == cal) ? "null" : cal.getTime().toString() ); sb.append(NEWLINE);
		// Identity fields are printed raw; m_name is not included anywhere in this trace.
		sb.append(" submitter: ").append(m_submitter); sb.append(NEWLINE);
		sb.append(" submitterIdd: ").append(m_submitterIdd); sb.append(NEWLINE);
		sb.append(" submitterGuid: ").append(m_submitterGuid); sb.append(NEWLINE);
		sb.append(" userName: ").append(m_userName); sb.append(NEWLINE);
		sb.append(" userGuid: ").append(m_userGuid); sb.append(NEWLINE);
		// Prints 0 when never set, since the field is a primitive long.
		sb.append(" enterpriseId: ").append(m_enterpriseId); sb.append(NEWLINE);
		// The attempt counts and subrequest set print as plain ints, so an unset value shows as 0.
		sb.append(" parentExecAttempt: ").append(m_parentExecAttempt); sb.append(NEWLINE);
		sb.append(" instParentExecAttempt: ").append(m_instanceParentExecAttempt); sb.append(NEWLINE);
		sb.append(" subrequestSet: ").append(m_subrequestSet); sb.append(NEWLINE);
		sb.append(" prevProcessPhase: ").append(m_prevProcessPhase); sb.append(NEWLINE);
		sb.append(" prevState: ").append(m_prevState); sb.append(NEWLINE);
		// EnumSet.toString prints the flags in enum declaration order inside square brackets, and
		// "[]" for the shared empty default.
		sb.append(" requestFlags: ").append(m_requestFlags); sb.append(NEWLINE);
		// The DMS ids print as stored, or "null" when unset.
		sb.append(" ECID: ").append(m_dmsECID); sb.append(NEWLINE);
		sb.append(" RID: ").append(m_dmsRID); sb.append(NEWLINE);
		sb.append(" FlowId: ").append(m_flowId); sb.append(NEWLINE);
		// The submitter RID is not printed; only the submitter ECID and flow id are.
		sb.append(" submitterECID: ").append(m_submitterDmsECID); sb.append(NEWLINE);
		sb.append(" submitterFlowId: ").append(m_submitterFlowId); sb.append(NEWLINE);
		// Both versions print "null" until their setters are called, because they are boxed
		// Integers.
		sb.append(" storeVersion: ").append(m_storeVersion); sb.append(NEWLINE);
		sb.append(" processingVersion: ").append(m_processingVersion); sb.append(NEWLINE);

		// The result ends with a trailing NEWLINE, so toTraceStringWithParameters can append its
		// section directly.
		return sb.toString();
	}

	/** @return Formatted request details including parameter list. */
	public String toTraceStringWithParameters()
	{
		// A larger capacity than in toTraceString, leaving room for the parameter dump after the
		// base trace.
		StringBuilder  sb = new StringBuilder( 2000 );
		// Reuses toTraceString, so both traces start with the same field lines.
		sb.append( toTraceString() );
		// A divider marks where the field lines end and the parameter dump begins.
		sb.append("--- ParameterList ---\n");
		// Only m_parameters is rendered, through Utils.traceStrParameterList;
		// m_submissionParameters is left out. The result depends on how that utility handles a
		// null list.
		sb.append( Utils.traceStrParameterList( m_parameters ) );
		// Returns a fresh string on each call; nothing is cached between calls.
		return sb.toString();
	}

} // class
