/*
 * Base for scheduler work items: all common state lives in one map from WorkInfo keys to values,
 * read and written through get/set and the typed accessors. serialize writes, in order, the
 * subclass header and version, the map size, each key name and value through SerializationHelper,
 * and then whatever subclasses append in serializeExtra. deserialize reads in that same order and
 * calls deserializeExtra, so the two sides must stay symmetric. An instance starts from bytes, a
 * Request, an existing map or a copy of another unit, and toTraceString renders the map for
 * diagnostics.
 */
package oracle.as.scheduler.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.WorkUnitManager;
import oracle.as.scheduler.util.SerializationHelper;

/**
 * Base class for all work items.
 */
abstract public class WorkUnit implements EssSerializable, EssWork
{
	///////////////////////  Constants  ///////////////////////
	static public final int UNBLOCK_ESSPRIORITY = 9;
	/**
	 * Finalize work shares the unblock priority of 9, one above the default of 8.
	 */
	static public final int FINALIZE_ESSPRIORITY = UNBLOCK_ESSPRIORITY;
	static public final int DEFAULT_ESSPRIORITY = 8;
	
	///////////////////////  Inner Types  ///////////////////////
	static public class WorkStage
	{
		String m_name = null;
		
		public WorkStage(String name)
		{
			m_name = name;
		}
		
		@Override
		public String toString()
		{
			return m_name;
		}
		
		/**
		 * A null name gives null rather than a stage object, so a missing stage stays missing.
		 */
		static public WorkStage toStage(String name)
		{
			WorkStage stage = null;
			if (null != name)
				stage = new WorkStage(name);
			return stage;
		}
	}

  /** @see WorkUnitManager.WorkFields */
	static public enum WorkInfo
	{
	  /**
	   * Each key wraps a WorkUnitManager.WorkFields value, exposed through getField. Serialization
	   * stores the WorkInfo constant name, so renaming a constant breaks reading bytes written
	   * under the old name.
	   */
	  APPLICATION(WorkUnitManager.WorkFields.APPLICATION),
		ISOLATION_GROUP(WorkUnitManager.WorkFields.ISOLATION_GROUP),
    PROCESS_GROUP(WorkUnitManager.WorkFields.PROCESS_GROUP),
    WORK_ID(WorkUnitManager.WorkFields.WORK_ID),
    WORK_TYPE(WorkUnitManager.WorkFields.WORK_TYPE),
    WORK_STAGE(WorkUnitManager.WorkFields.WORK_STAGE),
    REQUEST_ID(WorkUnitManager.WorkFields.REQUEST_ID),
    TARGET_INSTANCE(WorkUnitManager.WorkFields.TARGET_SERVER),
    ENQUEUE_TIME(WorkUnitManager.WorkFields.ENQUEUE_TIME),
    PRIORITY(WorkUnitManager.WorkFields.PRIORITY),
    ESS_PRIORITY(WorkUnitManager.WorkFields.ESS_PRIORITY),
    REQUESTED_PROCESSOR(WorkUnitManager.WorkFields.REQUESTED_PROCESSOR),
    RESULT_VALUE(WorkUnitManager.WorkFields.RESULT_VALUE),
    RESULT_MESSAGE(WorkUnitManager.WorkFields.RESULT_MESSAGE),
    DEFER_COUNT(WorkUnitManager.WorkFields.DEFER_COUNT),
    PREVIOUS_INSTANCE(WorkUnitManager.WorkFields.PREVIOUS_INSTANCE),
    EXECUTION_ATTEMPT(WorkUnitManager.WorkFields.EXECUTION_ATTEMPT),
    ENTERPRISE_ID(WorkUnitManager.WorkFields.ENTERPRISE_ID),
    RESULT_DETAILS(WorkUnitManager.WorkFields.RESULT_DETAILS),
    STORE_VERSION(WorkUnitManager.WorkFields.STORE_VERSION),
    MIN_VERSION(WorkUnitManager.WorkFields.MIN_VERSION),
    STATUS(WorkUnitManager.WorkFields.STATUS)
		;

    private static final long serialVersionUID = 1L;
 
    // WorkFields value that is used internally
    private WorkUnitManager.WorkFields m_field;

  	// Constructor accepting internal field
    WorkInfo(WorkUnitManager.WorkFields field)
    { m_field = field; }
    
    // accessor for internal enum
    public WorkUnitManager.WorkFields getField() { return m_field; }
	}


	static public enum WorkType
	{
		UNKNOWN (false),
		EXECUTE(true),
		POST_EXECUTE(false),
		UPDATE(true),
		FINALIZE(true),
		CANCEL(true),
		RECOVER_KILL(true),
		WSM_POLICY_UPDATE(true),
		DELETE_PROCESS_GROUP(false),
		UNBLOCK(true),
		WAM_NOTIFICATION(false),
		CCW(false)
		;

    private static final long serialVersionUID = 1L;
    /**
     * Set per constant in the list above; for example, EXECUTE is app-dependent while
     * WAM_NOTIFICATION and CCW are not.
     */
    private boolean m_isAppDependent = true;
    WorkType(boolean isAppDependent)
    { m_isAppDependent = isAppDependent; }
    
    public boolean isAppDependent()
    { return m_isAppDependent; }
    
	}
	
  static public enum ThrottleType
  {
  	NONE(0),
  	ASYNC_JAVA(1),
  	PLSQL(2)
    ;

    private static final long serialVersionUID = 1L;
    private int m_value;
    
    ThrottleType(int value)
    { m_value = value; }
    
    public int value()
    { return m_value; }
    
    /**
     * This is the inverse of value(): 0 gives NONE, 1 gives ASYNC_JAVA and 2 gives PLSQL; any
     * other number throws IllegalArgumentException.
     */
    public static ThrottleType valueOf(int value)
    {
    	switch (value) {
    	case 0:
    		return NONE;
    	case 1:
    		return ASYNC_JAVA;
    	case 2:
    		return PLSQL;
    	default:
    		throw new IllegalArgumentException("Unknown throttle type: " + value);
    	}
    }
	}



	///////////////////////  Variables  ///////////////////////
	private Map<WorkInfo,Object> m_workInfo = null;


	/* CONSTRUCTOR */
	protected WorkUnit(byte[] bytes) throws EssCoreException
	{
		// The whole state, including subclass data through deserializeExtra, comes from the bytes.
		deserialize(bytes);
	}


	protected WorkUnit(Request request)
	{ 
		init(request);
	}


	/**
	 * A null map becomes an empty HashMap. A non-null map is kept by reference, so later set or
	 * remove calls are visible to whoever else holds that map.
	 */
	protected WorkUnit(Map<WorkInfo,Object> workInfo)
	{
		if (null == workInfo)
		{
			m_workInfo = new HashMap<WorkInfo,Object>();
		}
		else
		{
			m_workInfo = workInfo;
		}
	}


	/* CONSTRUCTOR */
	protected WorkUnit(WorkUnit workUnit)
	{
		if (null == workUnit)
			throw new NullPointerException();
		
		// Shallow copy: the new unit has its own map but shares the value objects.
		m_workInfo = new HashMap<WorkInfo,Object>(workUnit.m_workInfo);
	}


	////////////////////// Public Methods ////////////////////////
  public Map<WorkInfo,Object> getWorkInfo()
  { return m_workInfo; }
  
  
  public Object get(WorkInfo key)
  { return m_workInfo.get(key); }
  
  
  public void set(WorkInfo key, Object value)
  { m_workInfo.put(key, value); }
  
  
  public Object remove(WorkInfo key)
  { return m_workInfo.remove(key); }
  
  
  public boolean containsKey(WorkInfo key)
  { return m_workInfo.containsKey(key); }
  
  
  ///////////////////// EssWork Methods /////////////////////
	public String getWorkId()
	{ return (String)get(WorkInfo.WORK_ID); }
	
	public WorkType getWorkType()
	{ return (WorkType)get(WorkInfo.WORK_TYPE); }
	
	public WorkStage getWorkStage()
	{ return (WorkStage)get(WorkInfo.WORK_STAGE); }
	
	public Long getRequestId()
	{ return (Long)get(WorkInfo.REQUEST_ID); }
	
	public String getApplication()
	{ return (String)get(WorkInfo.APPLICATION); }
	
	
	////////////////////// EssSerializable ////////////////////////
	@Override
	public byte[] serialize() throws EssCoreException
	{ 
		byte[] bytes = null;
		try {
			// Serialize the WorkUnit into a byte array
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			try {
				// WorkUnit fields first
				SerializationHelper.packWrite(this.getSerializationHeader(), dout);
				SerializationHelper.packWrite(this.getVersion(), dout);
				
				// workInfo
				SerializationHelper.packWrite(m_workInfo.size(), dout);
				for (Map.Entry<WorkInfo,Object> entry : m_workInfo.entrySet())
				{
					// Keys are written by enum name, which deserialize turns back into keys with
					// WorkInfo.valueOf.
					SerializationHelper.packWrite(entry.getKey().toString(), dout);
					SerializationHelper.packWrite(entry.getValue(), dout);
				}

				// Derived types get to serialize into the stream
				serializeExtra(dout);
				bytes = bout.toByteArray();
			}
			finally {
				if (null != dout)
					dout.close();
				if (null != bout)
					bout.close();
			}
		}
		catch (IOException e) {
			throw new EssCoreException(e);
		}
		return bytes;
	}
	
	
	@Override
	public Class serializedClass()
	{
		// Reports byte[] as the serialized form, matching what serialize returns.
		byte[] b = new byte[0];
		return b.getClass();
	}
	
	
  ////////////////////// Protected Methods ////////////////////////
	protected abstract String getSerializationHeader();
	protected abstract int getVersion();


	/**
	 * By default these do nothing, so subclasses without extra state write and read nothing after
	 * the map.
	 */
	protected void serializeExtra(DataOutputStream dout) throws IOException, EssCoreException {}
	protected void deserializeExtra(DataInputStream din) throws IOException, EssCoreException {}
	

	protected void deserialize(byte[] bytes) throws EssCoreException
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
		DataInputStream din = new DataInputStream(bin);
		try {
			// WorkUnit fields first
			String header = (String)SerializationHelper.packRead(din);
			// The header and version are read to move past them; the map and the subclass data
			// follow in the order serialize wrote them.
			int version = (Integer)SerializationHelper.packRead(din);

			// workInfo
			int workInfoSize = (Integer)SerializationHelper.packRead(din);
			// Any existing map is replaced by a fresh one sized for the stored entry count.
			m_workInfo = new HashMap<WorkInfo,Object>(workInfoSize);
			for (int i = 0; i < workInfoSize; i++)
			{
				String keyS = (String)SerializationHelper.packRead(din);
				WorkInfo key = WorkInfo.valueOf(keyS);
				Object value = SerializationHelper.packRead(din);
				m_workInfo.put(key, value);
			}

			deserializeExtra(din);
		}
		catch (IOException e) {
			throw new EssCoreException(e);
		}
		finally {
			// Each stream is closed in its own try, and a close failure is rethrown as
			// EssCoreException.
			try {
				din.close();
			} catch (IOException e) {
				throw new EssCoreException(e);
			}
			try {
				bin.close();
			} catch (IOException e) {
				throw new EssCoreException(e);
			}
		}
	}
	
	
  /**
   * Builds a new map, replacing any earlier contents. It copies the request's id, priority,
   * application, isolation and process groups, requested processor and execution attempt.
   * STORE_VERSION and MIN_VERSION both start at the same fixed value.
   */
  protected void init(Request request)
  {
    m_workInfo = new HashMap<WorkInfo,Object>();
    m_workInfo.put(WorkInfo.REQUEST_ID, request.getRequestId());
    m_workInfo.put(WorkInfo.PRIORITY, request.getPriority());
    m_workInfo.put(WorkInfo.APPLICATION, request.getApplication());
    m_workInfo.put(WorkInfo.ISOLATION_GROUP, request.getIsolationGroup());
    m_workInfo.put(WorkInfo.PROCESS_GROUP, request.getProcessGroup());
    m_workInfo.put(WorkInfo.REQUESTED_PROCESSOR, request.getRequestedProcessor());
    m_workInfo.put(WorkInfo.EXECUTION_ATTEMPT, request.getExecutionAttempt());
    m_workInfo.put(WorkInfo.STORE_VERSION, Integer.valueOf(1000000));
	  m_workInfo.put(WorkInfo.MIN_VERSION, Integer.valueOf(1000000));
  }


  public String toTraceString()
  {
    final String NEWLINE = "\n";
    StringBuilder sb = new StringBuilder(500);
    sb.append("[WorkUnit]");
    sb.append(NEWLINE);
    appendTraceString(sb, NEWLINE);
    return sb.toString();
  }

  
  /**
   * Subclasses call this first and then append their own fields, as WAMNotificationEvent does;
   * values absent from the map print as null.
   */
  protected void appendTraceString(StringBuilder sb, String NEWLINE)
  {
    sb.append(" workId: ").append(get(WorkInfo.WORK_ID));
    sb.append(NEWLINE);
    sb.append(" workType: ").append(get(WorkInfo.WORK_TYPE));
    sb.append(NEWLINE);
    sb.append(" workStage: ").append(get(WorkInfo.WORK_STAGE));
    sb.append(NEWLINE);
    sb.append(" requestId: ").append(get(WorkInfo.REQUEST_ID));
    sb.append(NEWLINE);
    sb.append(" application: ").append(get(WorkInfo.APPLICATION));
    sb.append(NEWLINE);
    sb.append(" isolateGroup: ").append(get(WorkInfo.ISOLATION_GROUP));
    sb.append(NEWLINE);
    sb.append(" processGroup: ").append(get(WorkInfo.PROCESS_GROUP));
    sb.append(NEWLINE);
    sb.append(" priority: ").append(get(WorkInfo.PRIORITY));
    sb.append(NEWLINE);
    sb.append(" essPriority: ").append(get(WorkInfo.ESS_PRIORITY));
    sb.append(NEWLINE);
    sb.append(" enqueueTime: ").append(get(WorkInfo.ENQUEUE_TIME));
    sb.append(NEWLINE);
    sb.append(" targetInstance: ").append(get(WorkInfo.TARGET_INSTANCE));
    sb.append(NEWLINE);
    sb.append(" requestedProcesor: ").append(get(WorkInfo.REQUESTED_PROCESSOR));
    sb.append(NEWLINE);
    sb.append(" resultValue: ").append(get(WorkInfo.RESULT_VALUE));
    sb.append(NEWLINE);
    sb.append(" deferCount: ").append(get(WorkInfo.DEFER_COUNT));
    sb.append(NEWLINE);
    sb.append(" previousInstance: ").append(get(WorkInfo.PREVIOUS_INSTANCE));
    sb.append(NEWLINE);
    sb.append(" executionAttempt: ").append(get(WorkInfo.EXECUTION_ATTEMPT));
    sb.append(" storeVersion: ").append(get(WorkInfo.STORE_VERSION));
    sb.append(" minVersion: ").append(get(WorkInfo.MIN_VERSION));
  }
}
