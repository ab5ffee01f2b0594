/*
 * Declares the operations on agent instances: lookup by id or by owning agent definition, create,
 * update and delete, per-instance and bulk locking, and monitoring metrics, with audit lookups
 * coming from Auditable. Each method declared here except getMonitoringMetrics may throw
 * PersistenceException as well as ConnectivityServiceException.
 */
package oracle.cloud.connectivity.services;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.PersistenceException;

public interface AgentInstanceService extends Auditable {

	public AgentInstance findAgentInstanceById(String id) throws PersistenceException, ConnectivityServiceException;
	
	/**
	 * The id is that of the agent definition, not of an instance.
	 */
	public List<AgentInstance> findAllAgentInstanceByAgentDefinitionId(String id) throws PersistenceException, ConnectivityServiceException;
	
	/**
	 * Returns a String, which in the shown implementation is whatever the DAO returns from its
	 * insert.
	 */
	public String createAgentInstance(AgentInstance instance) throws PersistenceException, ConnectivityServiceException;
	
	public void deleteAgentInstance(String id) throws PersistenceException, ConnectivityServiceException;
	
	public void updateAgentInstance(AgentInstance instance) throws PersistenceException, ConnectivityServiceException; 

	public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException;

	public Date getInstanceLockedDate(String id) throws PersistenceException, ConnectivityServiceException ;

	public boolean isInstanceLocked(String id) throws PersistenceException, ConnectivityServiceException ;

	public void lockInstance(String id) throws PersistenceException, ConnectivityServiceException ;

	public String getInstanceLockedBy(String id) throws PersistenceException, ConnectivityServiceException ;

	public void unlockInstance(String id) throws PersistenceException, ConnectivityServiceException ;

	public void unlockAllInstances() throws PersistenceException, ConnectivityServiceException;

	/**
	 * Asks whether any instance exists at all, with no filter by definition.
	 */
	public boolean hasAgentInstances() throws PersistenceException, ConnectivityServiceException;

	public LockInfo getInstanceLockInfo(String id) throws PersistenceException, ConnectivityServiceException;

    /**
     * Returns the metric names and values reported for one instance; the shown implementation
     * reads its healthStatus entry to decide whether a delete may go ahead.
     */
    public Map<String, String> getMonitoringMetrics(String agentInstanceId) throws ConnectivityServiceException;

}
