package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * Runtime service (RTS) internal helper and RTS component configuration data.
 * An instance is shared by RTS implementation components.  
 * 
 * Not all members are used by all sub-components.
 */
public class RtsHelper {
	
	/** The ESS messages utility. */
	private EssMessages m_messages = null;
	
	/** The tracer for normal trace messages. */
	private EssTracer m_tracer = null;

	/** The container information (see ESS core). */
	private ContainerInfo m_containerInfo = null;
	
	/** The server name. */
	private String m_serverName = null;
	
	/** The instance id within the cluster. */
	private String m_instanceId = null;
	
	/** The partition name (isolationGroup) within the cluster. */
	private String m_isolationGroup = null;
	
	/** The process group name within the isolation group. */
	private String m_processGroup = null;
	
	/** The processing version, or null if not specified. */
	private Integer m_processingVersion = null;
	
	/** The database info for the database with which the RTS is working. */
	private DBInfo m_dbInfo = null;

	/** Runtime service trace lock; null if not configured. */
	private RtsTraceLock m_rtsTraceLock = null;
	
	/** The tracer for rate managing trace messages. */
	private EssTracer m_tracerRM = null;
	
	/**
	 * Sole constructor.
	 * 
	 * @param messages
	 * @param tracer
	 * @param dbInfo
	 * @param containerInfo
	 */
	RtsHelper(
		EssMessages messages, 
		EssTracer tracer, 
		DBInfo dbInfo,
		ContainerInfo containerInfo
	) 
	{
		m_messages = messages;
		m_tracer = tracer;
		m_dbInfo = dbInfo;
		m_containerInfo = containerInfo;
	}
	
	/**
	 * Returns the ESS messages.
	 * 
	 * @return the ESS messages.
	 */
	public EssMessages essMessages() {
		return m_messages;
	}
	
	/**
	 * Sets the ESS localized messages used within the RTS. 
	 * 
	 * @param essMessages an ESS localized messages utility. 
	 */
    public void setEssMessages(EssMessages essMessages) {
    	m_messages = essMessages;
    }

	/**
	 * Returns the ESS tracer, possibly shared.
	 * 
	 * @return the ESS tracer.
	 */
	public EssTracer tracer() {
		return m_tracer;
	}
	
	/** Sets the ESS tracer, possibly shared. */
	void setTracer(EssTracer tracer) {
		m_tracer = tracer;
	}	
	
	/**
	 * Returns the ESS container information.
	 * 
	 * @return the ESS container information (serverName, isolationGroup, processGroup, instanceId).
	 */
	public ContainerInfo getContainerInfo() {
		return m_containerInfo;
	}
	
	/** Sets the ESS container information. */
	void setContainerInfo(ContainerInfo containerInfo) {
		m_containerInfo = containerInfo;		
	}	
		
	/**
	 * Returns the scheduling instance's unique identifier within the cluster.
	 * 
	 * @return the unique instance identifier.
	 */
	public String getInstanceId() {
		// An explicitly set value overrides the container information; the same fallback applies
		// to server name, isolation group and process group.
		return (null != m_instanceId ? m_instanceId : getContainerInfo().getInstanceId());
	}
	
	/** Sets the scheduling instance's unique identifier within the cluster. */
	void setInstanceId(String instanceId) {
		m_instanceId = instanceId;
	}

	/**
	 * Returns the scheduler server name.
	 * 
	 * @return the server name.
	 */
	public String getServerName() {
		return (null != m_serverName ? m_serverName : getContainerInfo().getServerName());
	}


	/** Sets the scheduler server name. */
	void setServerName(String serverName) {
		m_serverName = serverName;		
	}
	
	/**
	 * Returns the isolation group within the cluster, defining a scheduling partition.
	 * 
	 * @return the isolation group, or null if no isolation group is assigned to this instance.
	 */
	public String getIsolationGroup() {
		return (null != m_isolationGroup ? m_isolationGroup : getContainerInfo().getIsolationGroup());
	}
	
	/** Sets the isolation group. */
	void setIsolationGroup(String isolationGroup) {
		m_isolationGroup = isolationGroup;
	}
	
	/**
	 * Returns the process group.
	 * 
	 * @return the process group, or null if none is assigned.
	 */
	public String getProcessGroup() {
		return (null != m_processGroup ? m_processGroup : getContainerInfo().getProcessGroup());
	}
	
	/** Sets the process group. */
	void setProcessGroup(String processGroup) {
		m_processGroup = processGroup;
	}	
	
	/** Returns the runtime service trace lock, null if none. */
	public RtsTraceLock getRtsTraceLock() {
		return m_rtsTraceLock;
	}
	
	/** Sets runtime service trace lock; null if none. */
	void setRtsTraceLock(RtsTraceLock rtsTraceLock) {
		m_rtsTraceLock = rtsTraceLock;
	}
	
	/**
	 * Returns the rate managed tracer (if configured), or the trace logger (default).
	 * 
	 * @return the rate managed tracer (if configured), or the trace logger (default).
	 */
	public EssTracer getTracerRM() {
		// Falls back to the normal tracer, so callers always get a tracer when one was set up,
		// even with no rate managed tracer.
		return (null == m_tracerRM ? m_tracer : m_tracerRM);					
    }
	
	/** Sets the rate managed tracer; null if none. */
	void setTracerRM(EssTracer tracerRM) {
		m_tracerRM = tracerRM;
	}
	
	/**
	 * Returns true if a rate managed tracer has been created.
	 * 
	 * @return true if a rate managed tracer has been created.
	 */
	boolean hasTracerRM() {
		return (null != m_tracerRM);
	}
	
	/**
	 * Sets the processing version. 
	 * 
	 * @param processingVersion the processing version.
	 */
	void setProcessingVersion(int processingVersion) {
		// Autoboxed, so once set the value is never null again; null means it was never set.
		m_processingVersion = processingVersion;
	}
	
	/**
	 * Returns the processing version.
	 * 
	 * @return the processing version, or null if none has been specified.
	 */
	Integer getProcessingVersion() {
		return m_processingVersion;
	}
	
	/**
     * Sets the database information for the database with which the RTS is working.
     * 
     * @param dbInfo the database information.
     */
    void setDBInfo(DBInfo dbInfo) {
    	m_dbInfo = dbInfo;
    }

	/**
	 * Returns the database information for the database with which the RTS is working.
	 * 
	 * @return the database information.
	 */
	DBInfo getDBInfo() {
		return m_dbInfo;
	}
	
	/** Returns the database type; shortcut method. */
	DBInfo.DBType getDBType() {
		// Requires the database info to be set; a null DBInfo throws NullPointerException here.
		return getDBInfo().getDBType();
	}
		
}
