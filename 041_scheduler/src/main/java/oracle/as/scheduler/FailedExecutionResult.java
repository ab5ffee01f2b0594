package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 * Provides any available result data for failed execution attempts of a given request.
 */
@SuppressWarnings("serial")
public class FailedExecutionResult implements Serializable {
	private long m_requestId;
	private int  m_executionAttempt;
	private State m_state;
	private ErrorType m_errorType;	
	private Cause m_cause;	
	private String m_errorWarningMessage = null;
	private Calendar m_errorWarningTime = null;
	private String m_errorWarningDetail = null;

	private Calendar m_scheduledTime = null;
	private Calendar m_processStart = null;
	private Calendar m_processEnd = null;
	private String m_dispatcher = null;
	private String m_processor = null;
	private MetadataObjectId m_workAssignmentId = null;
	private MetadataObjectId m_workshiftId = null;
	private int m_pausedCount = 0;
	private int m_lastSubrequestSet = 0;
	private String m_preprocessStatus;
	private String m_preprocessMessage;
	private String m_postprocessStatus;
	private String m_postprocessMessage;
	private String m_executableStatus;

	private static final String NEWLINE = "\n";
	
	/**
	 * Only the error details are set here. All other fields keep their declared defaults: null for
	 * objects and 0 for the counts.
	 */
	protected FailedExecutionResult(long  requestId,
						int   executionAttempt, 
					  State state, 
					  ErrorType errorType,
					  Cause cause,
					  String errorWarningMessage,
					  Calendar errorWarningTime) 
	{
	    m_requestId = requestId;
	    m_executionAttempt = executionAttempt;
	    m_state = state;
	    m_errorType = errorType;
	    m_cause = cause;	    
	    m_errorWarningMessage = errorWarningMessage;
	    m_errorWarningTime = errorWarningTime;
	}
	
	/**
	 * Creates a <code>FailedExecutionResult</code> instance with the provided data.
	 * 
	 * This is an internal constructor to support the
	 * persistence layer and should not be
	 * used by general-purposes users.
	 * 
	 * This constructor will not throw exceptions.
	 */

	protected FailedExecutionResult(long   requestId,
			                        int    executionAttempt,
			                        State  state,
			                        ErrorType errorType,
			                        Cause cause,
                                    String errorWarningMessage,
                                    Calendar errorWarningTime,
                                    String errorWarningDetail,
                                    Calendar scheduledTime,
                                    Calendar processStart,
                                    Calendar processEnd,
                                    String dispatcher,
                                    String processor,
                                    MetadataObjectId workAssignmentId,         
                                    MetadataObjectId workshiftId,
                                    int pausedCount,
                                    int lastSubrequestSet,
			                        String preProcessStatus,
			                        String preProcessMessage,
			                        String postProcessStatus,
			                        String postProcessMessage,
			                        String executableStatus)
   {
		m_requestId = requestId;
		m_executionAttempt = executionAttempt;
		m_state = state;
		m_errorType = errorType;
		m_cause = cause;
		m_errorWarningMessage = errorWarningMessage;
		m_errorWarningTime = errorWarningTime;
		m_errorWarningDetail = errorWarningDetail;
		m_scheduledTime = scheduledTime;
		m_processStart = processStart;
		m_processEnd = processEnd;
		m_dispatcher = dispatcher;
		m_processor = processor;		
		m_workAssignmentId = workAssignmentId;
		m_workshiftId = workshiftId;
		m_pausedCount = pausedCount;			
		m_lastSubrequestSet = lastSubrequestSet;
		
		m_preprocessStatus = preProcessStatus;
		m_preprocessMessage = preProcessMessage;
		m_postprocessStatus = postProcessStatus;
		m_postprocessMessage = postProcessMessage;
		m_executableStatus = executableStatus;
	}


	/**
	 * @return request ID associated with this failed execution result
	 */
	public long getRequestId()
	{
		return m_requestId;
	}
	
	/**
	 * Returns the execution attempt number of this failed execution result.
	 */
	public int getExecutionAttempt()
	{
		return m_executionAttempt;
	}
	
	/**
	 *  
	 * @return Failed execution state
	 */
	public State getState()
	{
	    return m_state;
	}
	
	/**
	 * Returns the <code>ErrorType</code> concerning the reason that an execution
	 * has failed.
	 * 
	 * @return errorType
	 */
	public ErrorType getErrorType()
	{
	    return m_errorType;
	}
	
	/**
	 * Returns the <code>Cause</code> concerning the reason that an execution has
	 * failed.
	 * 
	 * @return cause
	 */
	public Cause getCause()
	{
	    return m_cause;
	}
	
	/**
	 * @return error or warning message. If executable throws an exception with the message 
	 * it thinks is appropriate, it is available in this field.
	 */
	public String getErrorWarningMessage()
	{
	    return m_errorWarningMessage;
	}
	
	/**
	 * @return time of the error or warning message accompanying the exception from an Executable.
	 */
	public Calendar getErrorWarningTime()
	{
	    return m_errorWarningTime;
	}
	
	/**
	 * @return error or warning detail. If executable passes this string along with the exception.
	 * it is available in this field. For. e.g. An ExternalJob can pass diagnostic information.
	 */
    public String getErrorWarningDetail()
    {
        return m_errorWarningDetail;
    }
    
	/**
	 *@return time when request's execution attempt is scheduled
	 */
	public Calendar getScheduledTime()
	{
		return m_scheduledTime;
	}
	
	/**
	 * @return time when request started to be processed 
	 */
	public Calendar getProcessStart()
	{
		return m_processStart;
	}
	
	/**
	 * 
	 * @return time when request processing is completed
	 */
	public Calendar getProcessEnd()
	{
		return m_processEnd;
	}
		
	/**
	 * @return dispatcher handling the request execution
	 */
	public String getDispatcher()
	{
		return m_dispatcher;
	}
	
	/**
	 * 
	 * @return String/id of processor executing this request
	 */
	public String getProcessor()
	{
		return m_processor;
	}

	/**
	 * 
	 * @return Id of the work assignment associated with the execution attempt for this request
	 */
	public MetadataObjectId getWorkAssignmentId ()
	{
		return m_workAssignmentId;
	}
	/**
	 * 
	 * @return Id of the work shift associated with the last execution attempt for this request
	 */
	public MetadataObjectId getWorkshiftId ()
	{
		return m_workshiftId;
	}
	/**
	 * @return Number of times this RequestExecution was paused in the last execution attempt.
	 */
	public int getPausedCount()
	{
		return m_pausedCount;
	}

	/**
	 * @return the sub request set generated by the last failed execution attempt
	 */
	public int getLastSubrequestSet()
	{
		return m_lastSubrequestSet;
	}
    /**
     * @return execution result status set to repository in preProcess() method.
     */
	public String getPreProcessStatus() {
		return m_preprocessStatus;
	}

    /**
     * @return execution result message set to repository in preProcess() method.
     */

	public String getPreProcessMessage() {
		return m_preprocessMessage;
	}

    /**
     * @return execution result status set to repository in postProcess() method.
     */

	public String getPostProcessStatus() {
		return m_postprocessStatus;
	}

    /**
     * @return execution result message set to repository in postProcess() method.
     */
	public String getPostProcessMessage() {
		return m_postprocessMessage;
	}

    /**
     * 
     * @return Returns the execution status set by executable.
     */
	public String getExecutableStatus() {
		return m_executableStatus;
	}
	
	/**
	 * This is built once when the class loads. It stays null if building it fails, and
	 * toCompositeData then fails and logs instead of throwing.
	 */
	private static CompositeType s_compType;

	/**
	 * The order here must match the itemTypes array in the static block and the itemValues array
	 * in toCompositeData, position by position. The names must also match the keys read in from().
	 */
	private static final String[] s_itemNames = {"requestId", "executionAttempt", "state", 
			                    "errorType", "cause",
			                    "errorWarningMessage",
			                    "errorWarningTime",
			                    "errorWarningDetail",
			                    "scheduledTime", "processStart", "processEnd",
			                    "dispatcher", "processor", 
			                    "workAssignmentId","workshiftId",
			                    "pausedCount", "lastSubrequestSet",
			                    "preprocessStatus",  "preprocessMessage",
			                    "postprocessStatus", "postprocessMessage",
			                    "executableStatus"};
	
	static {
		try {
			// State, errorType, cause and all Calendar fields are carried as strings. The two ids
			// are nested composite types.
			final OpenType[] itemTypes = {SimpleType.LONG, SimpleType.INTEGER, SimpleType.STRING,
					                      SimpleType.STRING, SimpleType.STRING,
					                      SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
					                      SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
					                      SimpleType.STRING, SimpleType.STRING,
					                      MetadataObjectId.toCompositeType(),
					                      MetadataObjectId.toCompositeType(),
					                      SimpleType.INTEGER, SimpleType.INTEGER,
					                      SimpleType.STRING, SimpleType.STRING,
					                      SimpleType.STRING, SimpleType.STRING,
					                      SimpleType.STRING};
		
			s_compType = new CompositeType(FailedExecutionResult.class.getName(),
	    	    							    FailedExecutionResult.class.getName(),
											s_itemNames, s_itemNames, itemTypes);
			 
	    } catch (final OpenDataException e){
	    	//no log message
	    }
	}

	/**
	 * Returns the CompositeType associated with this class
	 */
	public static CompositeType toCompositeType() {
		return s_compType;
	}

	/**
	 * Converts this object to a CompositeData instance.
	 * @param ct The possibly null CompositeType for this data
	 */
	public CompositeData toCompositeData(final CompositeType ct) {
		CompositeData cData = null;
		try {
			// Nulls are checked before toString so that absent enum values become null items
			// instead of throwing. The Calendar fields are converted through xmlizeDateTime.
			final Object[] itemValues = 
				{m_requestId, m_executionAttempt,
			    m_state == null ? null : m_state.toString(),
			    m_errorType == null ? null : m_errorType.toString(),
			    m_cause == null ? null : m_cause.toString(), 
				m_errorWarningMessage,
				XMLUtil.xmlizeDateTime(m_errorWarningTime),
				m_errorWarningDetail,
				XMLUtil.xmlizeDateTime(m_scheduledTime),
				XMLUtil.xmlizeDateTime(m_processStart),
				XMLUtil.xmlizeDateTime(m_processEnd),
				m_dispatcher, m_processor,
				m_workAssignmentId == null ? null : m_workAssignmentId.toCompositeData(null),
				m_workshiftId == null ? null : m_workshiftId.toCompositeData(null),
				m_pausedCount, m_lastSubrequestSet,
				m_preprocessStatus, m_preprocessMessage, m_postprocessStatus, m_postprocessMessage, m_executableStatus
				};
			// The ct parameter is ignored, and the static type is always used.
			cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
		} catch (final Exception e) {
			  getMessageMgr().severeConvMapToCompositeDataErr(getClass().getName(), e);
		}
		return cData;
	}

	/**
	 * Creates an instance of this class from 
	 * CompositeData.  If the supplied data is null, then
	 * null is returned.
	 * Throws IllegalArgumentException if the given data
	 * cannot be converted.
	 */
	public static FailedExecutionResult from( final CompositeData cd) throws java.lang.IllegalArgumentException {
		  FailedExecutionResult failedResult = null;
		  if (cd != null) {
			  try {
				  // The string fields are read before the constructor call so each one can be
				  // checked for null before it is parsed.
				  final String stateStr = (String) Utils.getVal(cd, "state");
				  final String errorTypeStr = (String) Utils.getVal(cd, "errorType");
				  final String causeStr = (String) Utils.getVal(cd, "cause");
				  final String errorWarningTimeStr = (String) Utils.getVal(cd, "errorWarningTime");
				  final String scheduledTimeStr = (String) Utils.getVal(cd, "scheduledTime");
				  final String processStartStr = (String) Utils.getVal(cd, "processStart");
				  final String processEndStr = (String) Utils.getVal(cd, "processEnd");
				  final CompositeData waIdData = (CompositeData) Utils.getVal(cd, "workAssignmentId");
				  final CompositeData wsIdData = (CompositeData) Utils.getVal(cd, "workshiftId");
				  
				  // getVal returns null for attributes that are not found
				  int pausedCount = 0;
				  Object obj = Utils.getVal(cd, "pausedCount");
				  if(null != obj)
				  {
					  // A missing pausedCount or lastSubrequestSet defaults to 0, so data from a
					  // type without these items can still be read.
					  pausedCount = (Integer)obj;
				  }
				  
				  int lastSubrequestSet = 0;				
				  obj = Utils.getVal(cd, "lastSubrequestSet");
				  if(null != obj)
				  {
					  lastSubrequestSet = (Integer)obj;
				  }
				  
				  failedResult = new FailedExecutionResult( 
					                                  (Long) 	  Utils.getVal(cd, "requestId"),
					                                  (Integer)   Utils.getVal(cd, "executionAttempt"),
					                                  stateStr == null ? null : State.fromString(stateStr), 
					                                  errorTypeStr == null ? null : ErrorType.fromString(errorTypeStr),
					                                  causeStr == null ? null : Cause.fromString(causeStr),
					                                  (String)  Utils.getVal(cd, "errorWarningMessage"),
					                                  XMLUtil.deXmlizeDateTime(errorWarningTimeStr),
					                                  (String)  Utils.getVal(cd, "errorWarningDetail"),
					                                  XMLUtil.deXmlizeDateTime(scheduledTimeStr),
					                                  XMLUtil.deXmlizeDateTime(processStartStr),
					                                  XMLUtil.deXmlizeDateTime(processEndStr),
					                                  (String)  Utils.getVal(cd, "dispatcher"),
					                                  (String)  Utils.getVal(cd, "processor"),
					                                  MetadataObjectId.from(waIdData),
					                                  MetadataObjectId.from(wsIdData),
					                                  pausedCount,
					                                  lastSubrequestSet,
					                                  (String)  Utils.getVal(cd, "preprocessStatus"), 
					                                  (String)  Utils.getVal(cd, "preprocessMessage"), 
					                                  (String)  Utils.getVal(cd, "postprocessStatus"), 
					                                  (String)  Utils.getVal(cd, "postprocessMessage"), 
					                                  (String)  Utils.getVal(cd, "executableStatus") 			                                   
					                                  );
			  } catch (Exception e) {
				  EssMessages.getInstance().severeConvMapFromCompositeDataErr(
					      FailedExecutionResult.class.getName(), e);

		           // Only the message is kept here, and the original exception is reported only
		           // through the log call above.
		           throw new java.lang.IllegalArgumentException(e.getMessage());
		  }
		  }
		  return failedResult;
  }
	
	/**
	 * 
	 * @return the message manager
	 */
	private EssMessages getMessageMgr()
	{
		// Created lazily on first use. There is no synchronization, but repeated calls just fetch
		// the same shared instance again.
		if(m_messages == null)
		{
			m_messages = EssMessages.getInstance();
		}
		return m_messages;
	}
	/**
	 * Not transient, so the cached message manager is part of the serialized state of the object.
	 */
	private EssMessages m_messages = null;	

	/**
	 * 
	 * @return a debug String in which the state is displayed in multiple lines
	 */
	public String toDebugString() {
		final StringBuilder sb = new StringBuilder(500);
		String str = null;
		sb.append("FailedExecutionResult");
		sb.append(NEWLINE);
		sb.append("requestId=").append(m_requestId);
		sb.append(NEWLINE);
		sb.append("executionAttempt=").append(m_executionAttempt);
		sb.append(NEWLINE);
		sb.append("state=").append(m_state);
		sb.append(NEWLINE);
		sb.append("errorType=").append(m_errorType);
		sb.append(NEWLINE);
		sb.append("cause=").append(m_cause); 
		// The Calendar fields are printed through Calendar.getTime(). This shows the JVM default
		// time zone, not the calendar's own zone.
		str = (m_scheduledTime == null) ? "null" : trc_getTimeStr(m_scheduledTime);		
		sb.append(NEWLINE);
		sb.append("scheduledTime=").append(str);
		str = (m_processStart == null) ? "null" : trc_getTimeStr(m_processStart);
		sb.append(NEWLINE);
		sb.append("processStart=").append(str);
		str = (m_processEnd == null) ? "null" : trc_getTimeStr(m_processEnd);
		sb.append(NEWLINE);
		sb.append("processEnd=").append(str);
		sb.append(NEWLINE);
		sb.append("dispatcher=").append(m_dispatcher);
		sb.append(NEWLINE);
		sb.append("processor=").append(m_processor);
		str = (m_workAssignmentId == null) ? "null" : m_workAssignmentId.toString();
		sb.append(NEWLINE);
		sb.append("workAssignmentId=").append(str);
		str = (m_workshiftId == null) ? "null" : m_workshiftId.toString();
		sb.append(NEWLINE);
		sb.append("workshiftId=").append(str);
		sb.append(NEWLINE);
		sb.append("errorWarningMessage=").append(m_errorWarningMessage);
		sb.append(NEWLINE);
		// No separate null check is needed here, because trc_getTimeStr already returns "null" for
		// a null calendar.
		sb.append("errorWarningTime=").append(trc_getTimeStr(m_errorWarningTime));
		sb.append(NEWLINE);
		sb.append("errorWarningDetail=").append(m_errorWarningDetail);
		sb.append(NEWLINE);
		sb.append("pausedCount=").append(m_pausedCount);
		sb.append(NEWLINE);
		sb.append("lastSubrequestSet=").append(m_lastSubrequestSet);
		sb.append(NEWLINE);
		sb.append("preprocessStatus=").append(m_preprocessStatus);
		sb.append(NEWLINE);
		sb.append("preprocessMessage=").append(m_preprocessMessage);
		sb.append(NEWLINE);
		sb.append("postprocessStatus=").append(m_postprocessStatus);
		sb.append(NEWLINE);
		sb.append("postprocessMessage=").append(m_postprocessMessage);
		sb.append(NEWLINE);
		sb.append("executableStatus=").append(m_executableStatus);
		sb.append(NEWLINE);
		return sb.toString();
	}
	
	@Override
	public String toString() {
		// toString returns the multi-line debug form, so log lines that include this object will
		// span several lines.
		return this.toDebugString();
	}
	
	private String trc_getTimeStr(Calendar cal)
	{
		String str = "null";
		if(cal != null)
		{
			str = cal.getTime().toString(); 
		}
		return str;
	}
}
