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
 * Represents the details of a running/scheduled job.
 */
public class SQLJobDetail implements Serializable
{
	/**
	 * Primitive long, so a request id is always present, while every other field may be null when
	 * that detail is absent.
	 */
	private long   	m_requestId;
	private String 	m_uenvInstanceName				= null;
	private String 	m_uenvServerHost				= null;
	private String 	m_schedJobName					= null;
	private String 	m_schedJobOwner					= null;
	private String 	m_schedJobState					= null;
	private String 	m_schedJobEnabled				= null;
	private String 	m_schedJobClass					= null;
	private String 	m_schedJobCreator				= null;
	private Long 	m_runningSessionID				= null;	
	private Long 	m_runningSlaveProcessID			= null;	
	private String 	m_runningSlaveOSProcessID		= null;
	private Long 	m_runningDBInstance				= null;	
	private String 	m_runningElapsedTime			= null;		
	private String	m_runningCpuUsed                = null;
	private String 	m_runningResourceConsumerGroup	= null;
	private String  m_runDetailStatus				= null;	
	private Integer	m_runDetailError				= null;		
	private Calendar m_runDetailReqStartDate		= null;	
	private Calendar m_runDetailActualStartDate		= null;		
	private String	 m_runDetailRunDuration			= null;	
	private Long	 m_runDetailInstanceID			= null;		
	private String  m_runDetailSessionID			= null;
	private String 	m_runDetailSlavePID				= null;	
	private String  m_runDetailCpuUsed				= null;
	private String  m_runDetailAdditionalInfo		= null;
	private Long    m_jobRunInstanceID				= null;
	private String  m_jobRunInstanceName			= null;
	private Long    m_jobRunSessionID				= null;			

	// Values used by the CompositeData
	private final static String REQUEST_ID = "requestId";
	private final static String UENV_INSTANCE_NAME = "uenvInstanceName";
	/**
	 * The item key is spelled "uevnServerHost"; from() reads it through this same constant, so
	 * round trips agree, but any other reader must use this exact spelling.
	 */
	private final static String UENV_SERVER_HOST = "uevnServerHost";
	private final static String SCHED_JOB_NAME = "schedJobName";
	private final static String SCHED_JOB_OWNER = "schedJobOwner";
	private final static String SCHED_JOB_STATE = "schedJobState";
	private final static String SCHED_JOB_ENABLED = "schedJobEnabled";
	private final static String SCHED_JOB_CLASS = "schedJobClass";
	private final static String SCHED_JOB_CREATOR = "schedJobCreator";
	private final static String RUNNING_SESSION_ID = "runningSessionID";
	private final static String RUNNING_SLAVE_PROCESS_ID = "runningSlaveProcessID";
	private final static String RUNNING_SLAVE_OS_PROCESS_ID = "runningSlaveOSProcessID";
	private final static String RUNNING_DB_INSTANCE = "runningDBInstance";
	private final static String RUNNING_ELAPSED_TIME = "runningElapsedTime";
	private final static String RUNNING_CPU_USED = "runningCpuUsed";
	private final static String RUNNING_RESOURCE_CONSUMER_GROUP = "runningResourceConsumerGroup";
	private final static String RUN_DETAIL_STATUS = "runDetailStatus";
	private final static String RUN_DETAIL_ERROR = "runDetailError";
	private final static String RUN_DETAIL_REQ_START_DATE = "runDetailReqStartDate";
	private final static String RUN_DETAIL_ACTUAL_START_DATE = "runDetailActualStartDate";
	private final static String RUN_DETAIL_RUN_DURATION = "runDetailRunDuration";
	private final static String RUN_DETAIL_INSTANCE_ID = "runDetailInstanceID";
	private final static String RUN_DETAIL_SESSION_ID = "runDetailSessionID";
	private final static String RUN_DETAIL_SLAVE_PID = "runDetailSlavePID";
	private final static String RUN_DETAIL_CPU_USED = "runDetailCpuUsed";
	private final static String RUN_DETAIL_ADDITIONAL_INFO = "runDetailAdditionalInfo";
	private final static String JOB_RUN_INSTANCE_ID = "jobRunInstanceID";
	private final static String JOB_RUN_INSTANCE_NAME = "jobRunInstanceName";
	private final static String JOB_RUN_SESSION_ID = "jobRunSessionID";

	// Used by the CompositeData to represent the map
	private static CompositeType s_compType;
	/**
	 * Order matters: s_itemNames, the itemTypes array in the static block and the itemValues array
	 * in toCompositeData are matched by index. Adding, removing or moving a field means editing
	 * all three and the constructor argument order in from().
	 */
	private static final String[] s_itemNames = {
		REQUEST_ID, UENV_INSTANCE_NAME, UENV_SERVER_HOST, SCHED_JOB_NAME,
		SCHED_JOB_OWNER, SCHED_JOB_STATE, SCHED_JOB_ENABLED, SCHED_JOB_CLASS, SCHED_JOB_CREATOR,
		RUNNING_SESSION_ID,RUNNING_SLAVE_PROCESS_ID,RUNNING_SLAVE_OS_PROCESS_ID,RUNNING_DB_INSTANCE,RUNNING_ELAPSED_TIME,
		RUNNING_CPU_USED,RUNNING_RESOURCE_CONSUMER_GROUP,RUN_DETAIL_STATUS,RUN_DETAIL_ERROR,RUN_DETAIL_REQ_START_DATE,RUN_DETAIL_ACTUAL_START_DATE,
		RUN_DETAIL_RUN_DURATION, RUN_DETAIL_INSTANCE_ID, RUN_DETAIL_SESSION_ID, RUN_DETAIL_SLAVE_PID, RUN_DETAIL_CPU_USED,
		RUN_DETAIL_ADDITIONAL_INFO, JOB_RUN_INSTANCE_ID, JOB_RUN_INSTANCE_NAME, JOB_RUN_SESSION_ID
	};
	
	static 
		{
			try 
			{
				// One type per item name, in the same order. Both dates are STRING because they
				// travel as XML date-time text, not as Calendar. The request id is LONG, and the
				// run detail error is INTEGER.
				OpenType[] itemTypes = {
            				    SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, 
            				    SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
            				    SimpleType.LONG, SimpleType.LONG, SimpleType.STRING, SimpleType.LONG, SimpleType.STRING,
            				    SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.INTEGER, SimpleType.STRING, SimpleType.STRING, 
            				    SimpleType.STRING, SimpleType.LONG, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
            				    SimpleType.STRING, SimpleType.LONG, SimpleType.STRING, SimpleType.LONG 
				};
				// Name and description are both the class name, and each item's description is its
				// own name.
				s_compType = new CompositeType(SQLJobDetail.class.getName(), 
			            		   SQLJobDetail.class.getName(), 
			            		   s_itemNames, s_itemNames, itemTypes);
			}
			catch (OpenDataException ode) 
			{
				// A failure here is swallowed, leaving s_compType null. toCompositeType() would
				// then return null, and toCompositeData() would fail and return null.
				;
			}
		}
	
	/**
	 * Constructor.
	 * @param requestId         request ID value
	 * @param uenvInstanceName	UENV instance name
	 * @param uenvServerHost	UENV instance server host
	 * @param schedJobName	Scheduler job name
	 * @param schedJobOwner	Scheduler job owner
	 * @param schedJobState	Scheduler job state
	 * @param schedJobEnabled	the job enabled flag
	 * @param schedJobClass job class name
	 * @param schedJobCreator job creator
	 * @param runningSessionID	session id of the running job
	 * @param runningSlaveProcessID slave process id of the running job
	 * @param runningSlaveOSProcessID slave OS process id of the running job
	 * @param runningDBInstance DB instance of the running job
	 * @param runningElapsedTime elapsed time of the running job
	 * @param runningCpuUsed CPU used by the running job
	 * @param runningResourceConsumerGroup	resource consumer group of the running job
	 * @param runDetailStatus run detail status
	 * @param runDetailError run detail error code
	 * @param runDetailReqStartDate requested start date of the run
	 * @param runDetailActualStartDate actual start date of the run
	 * @param runDetailRunDuration run duration
	 * @param runDetailInstanceID run detail instance id
	 * @param runDetailSessionID run detail session id
	 * @param runDetailSlavePID run detail slave process id
	 * @param runDetailCpuUsed CPU used by the run
	 * @param runDetailAdditionalInfo additional information on the run
	 * @param jobRunInstanceID the id of the job run instance
	 * @param jobRunInstanceName the name of the job run instance
	 * @param jobRunSessionID the session id of the job run
	 */
	protected SQLJobDetail(long requestId, 
			String uenvInstanceName, String uenvServerHost, String schedJobName,
			String schedJobOwner, String schedJobState,	String schedJobEnabled,	
			String schedJobClass, String schedJobCreator,			
			Long runningSessionID, Long runningSlaveProcessID, String runningSlaveOSProcessID,
			Long runningDBInstance, String runningElapsedTime, String runningCpuUsed,
			String runningResourceConsumerGroup, String runDetailStatus, 
			Integer runDetailError,				
			Calendar runDetailReqStartDate,
			Calendar runDetailActualStartDate,	
			String runDetailRunDuration, Long runDetailInstanceID,
			String  runDetailSessionID,	String runDetailSlavePID, String runDetailCpuUsed,
			String runDetailAdditionalInfo,
			Long jobRunInstanceID, String jobRunInstanceName, Long jobRunSessionID 
		       )
	{
		// Plain field copies. The Calendar arguments are kept by reference, so a caller that later
		// changes them changes this object too.
		m_requestId                   = requestId;
		m_uenvInstanceName            = uenvInstanceName;
		m_uenvServerHost              = uenvServerHost;
		m_schedJobName                = schedJobName;
		m_schedJobOwner               = schedJobOwner;
		m_schedJobState               = schedJobState;
		m_schedJobEnabled             = schedJobEnabled;
		m_schedJobClass               = schedJobClass;
		m_schedJobCreator             = schedJobCreator;	
		m_runningSessionID            = runningSessionID;
		m_runningSlaveProcessID       = runningSlaveProcessID;
		m_runningSlaveOSProcessID     = runningSlaveOSProcessID;
		m_runningDBInstance           = runningDBInstance;	
		m_runningElapsedTime          = runningElapsedTime;		
		m_runningCpuUsed              = runningCpuUsed;
		m_runningResourceConsumerGroup= runningResourceConsumerGroup;
		m_runDetailStatus             = runDetailStatus;	
		m_runDetailError              = runDetailError;		
		m_runDetailReqStartDate       = runDetailReqStartDate;	
		m_runDetailActualStartDate    = runDetailActualStartDate;		
		m_runDetailRunDuration        = runDetailRunDuration;	
		m_runDetailInstanceID         = runDetailInstanceID; 		
		m_runDetailSessionID          = runDetailSessionID;
		m_runDetailSlavePID           = runDetailSlavePID;
		m_runDetailCpuUsed            = runDetailCpuUsed;		
		m_runDetailAdditionalInfo     = runDetailAdditionalInfo;
		m_jobRunInstanceID            = jobRunInstanceID;
		m_jobRunInstanceName          = jobRunInstanceName;
		m_jobRunSessionID             = jobRunSessionID;	
	}
	
	/**
	 * Return the requestId value.
	 * @return the requestId
	 */
	public long getRequestId()
	{
		return m_requestId;
	}

	/**
	 * Return UENV instance name.
	 * @return UENV instance name
	 */
	public String getUEnvInstanceName()
	{
		return m_uenvInstanceName;
	}
	
	/**
	 * Return UENV server host.
	 * @return UENV server host
	 */
	public String getUEnvServerHost()
	{
		return m_uenvServerHost;
	}	
	
	/**
	 * <p>Return the name of the Scheduler Job.
	 * @return schedJobName - the Scheduler Job name
	 */
	public String getSchedJobName()
	{
		return m_schedJobName;
	}	
	
	/**
	 * <p>Return the owner of the Scheduler Job.
	 * @return schedJobOwner - the Scheduler Job owner
	 */
	public String getSchedJobOwner()
	{
		return m_schedJobOwner;
	}
	
	/**
	 * <p>Return the current state of the Scheduler Job.
	 * @return schedJobState - the state of the Scheduler Job
	 */
	public String getSchedJobState()
	{
		return m_schedJobState;
	}
	
	/**
	 * Return the enabled flag value for the Scheduler job.
	 * @return m_schedJobEnabled
	 */
	public String getSchedJobEnabled() 
	{
		return m_schedJobEnabled;
	}
	
	/**
	 * <p>Return the class name of the Scheduler Job.
	 * @return schedJobClass - the Scheduler Job class name
	 */
	public String getSchedJobClass()
	{
		return m_schedJobClass;
	}	

	/**
	 * <p>return the Scheduler job creator.
	 * @return m_schedJobCreator - the Scheduler Job creator.
	 */	
	public String getSchedJobCreator()
	{
		return m_schedJobCreator;
	}
	
	public Long getRunningJobSessionID()
	{
		return m_runningSessionID;
	}

	public Long getRunningJobSlaveProcessID()
	{
		return m_runningSlaveProcessID;
	}

	public String getRunningJobSlaveOSProcessID()
	{
		return m_runningSlaveOSProcessID;
	}
	
	public Long getRunningJobDBInstance()
	{
		return m_runningDBInstance;
	}
	
	public String getRunningJobElapsedTime()
	{
		return m_runningElapsedTime;
	}

	public String getRunningJobCpuUsed()
	{
		return m_runningCpuUsed;
	}		

	public String getRunningJobResourceConsumerGroup()
	{
		return m_runningResourceConsumerGroup;
	}
	
	public String getRunDetailStatus()
	{
		return m_runDetailStatus;
	}
	
	public Integer getRunDetailError()
	{
		return m_runDetailError;
	}
	
	public Calendar getRunDetailReqStartDate()
	{
		return m_runDetailReqStartDate;
	}

	public Calendar getRunDetailActualStartDate()
	{
		return m_runDetailActualStartDate;
	}

	public String getRunDetailRunDuration()
	{
		return m_runDetailRunDuration;
	}
	
	public Long getRunDetailInstanceID()
	{
		return m_runDetailInstanceID;
	}
	
	public String getRunDetailSessionID()
	{
		return m_runDetailSessionID;
	}
	
	public String getRunDetailSlavePID()
	{
		return m_runDetailSlavePID;
	}

	public String getRunDetailCpuUsed()
	{
		return m_runDetailCpuUsed;
	}	

	public String getRunDetailAdditionalInfo()
	{
		return m_runDetailAdditionalInfo;
	}
	
	public Long getJobRunInstanceID()
	{
		return m_jobRunInstanceID;
	}
	
	public String getJobRunInstanceName()
	{
		return m_jobRunInstanceName;
	}	
	
	public Long getJobRunSessionID()
	{
		return m_jobRunSessionID;
	}	

	/**
	 * Return the SQLJobDetail type in CompositeType.
	 * @return CompositeType
	 */
	public static CompositeType toCompositeType()
	{
		// Shared type for every instance, built once in the static initializer; null if that build
		// failed.
		return s_compType;
	}
	/**
	 * Return the SQLJob Detail item values in CompositeData type.
	 * @param ct the CompositeType
	 * @return CompositeData
	 * @see javax.management.openmbean.CompositeData
	 */
	public CompositeData toCompositeData(CompositeType ct)
	{
		// The ct argument is ignored: the data is always built against the static s_compType.
		CompositeData cData = null;
		try 
		{
			// Values must follow s_itemNames order. m_requestId is autoboxed to Long to match
			// SimpleType.LONG. Both Calendars are turned into XML date-time strings to match their
			// STRING item types.
			Object[] itemValues = {
					m_requestId, m_uenvInstanceName, m_uenvServerHost, m_schedJobName,
					m_schedJobOwner, m_schedJobState, m_schedJobEnabled,  m_schedJobClass, m_schedJobCreator,
					m_runningSessionID, m_runningSlaveProcessID, m_runningSlaveOSProcessID, m_runningDBInstance, m_runningElapsedTime,m_runningCpuUsed,
					m_runningResourceConsumerGroup, m_runDetailStatus,	m_runDetailError,
					XMLUtil.xmlizeDateTime(m_runDetailReqStartDate), XMLUtil.xmlizeDateTime(m_runDetailActualStartDate), m_runDetailRunDuration, m_runDetailInstanceID,
					m_runDetailSessionID, m_runDetailSlavePID, m_runDetailCpuUsed, m_runDetailAdditionalInfo, 
					m_jobRunInstanceID, m_jobRunInstanceName, m_jobRunSessionID
				};
			// Throws if any value does not fit its declared open type or the counts differ. That
			// is logged below, and null is returned instead of an exception.
			cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
		} 
		catch (Exception e) 
		{

			EssMessages messages = EssMessages.getInstance();
			messages.severeConvMapToCompositeDataErr(getClass().getName(), e);			
		}
		return cData;
	}

	/**
	 * Convert the given CompositeData object to an instance of SQLJobDetail
	 * @param cd CompositeData object to be converted
	 * @return an instance of SQLJob Detail resulting from the conversion
	 * @throws IllegalArgumentException if the given CompositeData object
	 *         does not match the expected JMX CompositeData representation
	 *         of SQLJobDetail.
	 */
	public static SQLJobDetail from(CompositeData cd) throws IllegalArgumentException
	{
		// Stays null when cd is null, so a null input gives a null result with no error.
		SQLJobDetail                        jobDetail      = null;

		if  (cd != null)
		{
			try
			{
				// Dates are carried as XML date-time strings
				String reqStartDateStr = (String)Utils.getVal(cd, RUN_DETAIL_REQ_START_DATE);
				// Both dates are read as strings first and turned back into Calendars by
				// XMLUtil.deXmlizeDateTime, the reverse of toCompositeData.
				String actualStartDateStr = (String)Utils.getVal(cd, RUN_DETAIL_ACTUAL_START_DATE);
				
				// Arguments follow the constructor order, not the item-name order; the two match
				// today. The request id is unboxed, so a missing or null requestId item fails here
				// with an exception.
				jobDetail = 
						new SQLJobDetail(
								((Long)Utils.getVal(cd, REQUEST_ID)).longValue(),
								(String)Utils.getVal(cd, UENV_INSTANCE_NAME), 
								(String)Utils.getVal(cd, UENV_SERVER_HOST),
								(String)Utils.getVal(cd, SCHED_JOB_NAME), 
								(String)Utils.getVal(cd, SCHED_JOB_OWNER), 
								(String)Utils.getVal(cd, SCHED_JOB_STATE),
								(String)Utils.getVal(cd, SCHED_JOB_ENABLED), 
								(String)Utils.getVal(cd, SCHED_JOB_CLASS), 
								(String)Utils.getVal(cd, SCHED_JOB_CREATOR),
								(Long)Utils.getVal(cd, RUNNING_SESSION_ID), 
								(Long)Utils.getVal(cd, RUNNING_SLAVE_PROCESS_ID),
								(String)Utils.getVal(cd, RUNNING_SLAVE_OS_PROCESS_ID), 
								(Long)Utils.getVal(cd, RUNNING_DB_INSTANCE),
								(String)Utils.getVal(cd, RUNNING_ELAPSED_TIME),
								(String)Utils.getVal(cd, RUNNING_CPU_USED),
								(String)Utils.getVal(cd, RUNNING_RESOURCE_CONSUMER_GROUP), 
								(String)Utils.getVal(cd, RUN_DETAIL_STATUS),
								(Integer)Utils.getVal(cd, RUN_DETAIL_ERROR),							
								XMLUtil.deXmlizeDateTime(reqStartDateStr),		
								XMLUtil.deXmlizeDateTime(actualStartDateStr),		
								(String)Utils.getVal(cd, RUN_DETAIL_RUN_DURATION),
								(Long)Utils.getVal(cd, RUN_DETAIL_INSTANCE_ID), 
								(String)Utils.getVal(cd, RUN_DETAIL_SESSION_ID), 
								(String)Utils.getVal(cd, RUN_DETAIL_SLAVE_PID), 
								(String)Utils.getVal(cd, RUN_DETAIL_CPU_USED), 
								(String)Utils.getVal(cd, RUN_DETAIL_ADDITIONAL_INFO),
								(Long)Utils.getVal(cd, JOB_RUN_INSTANCE_ID), 
								(String)Utils.getVal(cd, JOB_RUN_INSTANCE_NAME),
								(Long)Utils.getVal(cd, JOB_RUN_SESSION_ID)
						);		
			}
			catch(Exception e)
			{
				EssMessages messages  =  EssMessages.getInstance();
				final String className = SQLJobDetail.class.getName();
				messages.severeConvMapFromCompositeDataErr(className, e);			
				// Any failure, such as a missing key or a wrong item type, is logged and rethrown
				// as IllegalArgumentException. Only the message is kept, not the cause.
				throw new IllegalArgumentException(e.getMessage());
				
			}
		}

		return  jobDetail;
	}
	
} // class SQLJobDetail
