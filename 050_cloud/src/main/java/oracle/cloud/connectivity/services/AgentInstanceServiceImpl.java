/*
 * Implements AgentInstanceService on top of an AgentInstanceDAO, obtained the same three ways as
 * for agent definitions: a passed factory, a named factory class, or the context's factory with
 * DEFAULT_FACTORY as the fallback. Reads, updates and locking go straight to the DAO. Creating or
 * deleting an instance also retunes the ICS work managers afterwards, logging rather than
 * rethrowing any tuning failure, and creation then starts the agent monitoring life cycle.
 * Deletion first asks the monitoring API, reached by reflection, for the instance's metrics and
 * refuses while it reports the instance as ACTIVE.
 */
package oracle.cloud.connectivity.services;

import com.oracle.ics.abstraction.api.operation.ICSWorkManagerFactory;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentInstanceDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.util.AgentUtil;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

public class AgentInstanceServiceImpl implements AgentInstanceService {
	
	/**
	 * Assigned by every constructor and used without a guard by all DAO-backed methods.
	 */
	private AgentInstanceDAO dao;
	
	public AgentInstanceServiceImpl(CloudConnectivityDAOFactory factory){
		dao = factory.getAgentInstanceDAO();
	}
	public AgentInstanceServiceImpl(String persistenceFactoryClass) throws ConnectivityServiceException{
		this.initDAO(persistenceFactoryClass);
		ConnectivityServiceContextHolder.getContext();
	}
	/**
	 * Takes the persistence factory named in the current context, or DEFAULT_FACTORY when there is
	 * no context or it names none.
	 */
	public AgentInstanceServiceImpl()throws ConnectivityServiceException{
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		String persistenceFactory = serviceContext != null ? serviceContext.getPersistenceFactory():null;
		if(persistenceFactory == null){
			persistenceFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
		}
		this.initDAO(persistenceFactory);
	}
	/**
	 * Needs a factory class with a public no-argument constructor; any failure while loading,
	 * instantiating or casting it is rethrown as ConnectivityServiceException with the original
	 * message and cause.
	 */
	private void initDAO(String persistenceFactory) throws ConnectivityServiceException{
		Class daoFactoryClass;
		try {
			daoFactoryClass = Class.forName(persistenceFactory);
			CloudConnectivityDAOFactory factory = (CloudConnectivityDAOFactory)daoFactoryClass.newInstance();
			this.dao = factory.getAgentInstanceDAO();
		} catch (Exception e) {
			throw new ConnectivityServiceException(e.getMessage(),e);
		}
		
	}

	@Override
	public AgentInstance findAgentInstanceById(String id)
			throws PersistenceException, ConnectivityServiceException {
		return dao.getAgentInstanceById(id);
	}

	@Override
	public List<AgentInstance> findAllAgentInstanceByAgentDefinitionId(String id)
			throws PersistenceException, ConnectivityServiceException {
		return dao.getInstancesByAgentDefinition(id);
	}

	@Override
	public String createAgentInstance(AgentInstance instance)
			throws PersistenceException, ConnectivityServiceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		ConnectivityServiceContextHolder.setContext(serviceContext);
		// The DAO insert has already happened when tuning runs, so a tuning failure does not undo
		// the create.
		String returnString = dao.createAgentInstance(instance);
		/**
		 * tune workmanager values when a new agent instance is created
		 */
		try{
            ICSWorkManagerFactory.getIcsWorkManager().tuneWorkManagers();
		}catch(Exception e){
		    // The context's logger is preferred, and without a context a logger named after this
		    // class is used; the error is only logged, so the create still returns normally.
		    Logger logger = serviceContext != null ? serviceContext.getLogger() : Logger.getLogger(this.getClass().getName());    
		    logger.log(Level.SEVERE, MessageFormat.format("Unable to tune WorkManager settings while creating agent Instance {0}", instance.getId()),e);
		}
		// Runs after every create that reaches this point, whatever the tuning outcome.
		AgentUtil.startAgentMonitoringLifeCycle();
		return returnString;
	}

	@Override
	public void deleteAgentInstance(String id) throws PersistenceException, ConnectivityServiceException {
		// When the monitoring API is absent or fails, no metrics are available and the delete
		// goes ahead.
		Map<String,String> responseMap = null;
		try {
			responseMap = this.getMonitoringMetrics(id);
		} catch (ConnectivityServiceException e) {
			responseMap = null;
		}
		// Only the exact value "ACTIVE" blocks the delete; a missing key, another status or no
		// metrics allows it.
		if (responseMap != null && "ACTIVE".equals(responseMap.get("healthStatus"))) {
			// For example, a healthStatus of ACTIVE for id A1 raises a
			// ConnectivityServiceException whose detail names A1 and carries the code
			// AGENT-ACTIVE, and nothing is deleted.
			ErrorDetail erD = new ErrorDetail(
					MessageFormat.format("Agent instance {0} cannot be deleted because it is currently running.", id),
					"AGENT-ACTIVE");
			throw new ConnectivityServiceException(erD);
		}
		// The DAO delete runs only after the health check passes, and work managers are retuned
		// only if it returns without throwing.
		dao.deleteAgentInstance(id);
		/**
		 * tune workmanager values when a agent instance is deleted
		 */
		try{
            ICSWorkManagerFactory.getIcsWorkManager().tuneWorkManagers();
		}catch(Exception e){
		    // The context is looked up only on this failure path, to pick the logger the same way
		    // createAgentInstance does.
		    ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		    Logger logger = serviceContext != null ? serviceContext.getLogger() : Logger.getLogger(this.getClass().getName());    
		    logger.log(Level.SEVERE, MessageFormat.format("Unable to tune WorkManager settings while deleting agent Instance {0}", id),e);
		}
    }

	@Override
	public void updateAgentInstance(AgentInstance instance)
			throws PersistenceException, ConnectivityServiceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		ConnectivityServiceContextHolder.setContext(serviceContext);
		dao.updateAgentInstance(instance);
	}
	   /**
	    * These locking calls pass the instance id to the DAO unchanged.
	    */
	   @Override
	    public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException {
	        dao.unlockAllSessions();
	    }
	    @Override
	    public Date getInstanceLockedDate(String id) throws PersistenceException, ConnectivityServiceException {
	        return dao.getLockedDate(id);
	    }
	    
	    @Override
	    public boolean isInstanceLocked(String id) throws PersistenceException, ConnectivityServiceException {
	        return dao.isLocked(id);
	    }
	    
	    @Override
	    public void lockInstance(String id) throws PersistenceException, ConnectivityServiceException {
	        dao.lock(id);
	    }
	    @Override
	    public String getInstanceLockedBy(String id) throws PersistenceException, ConnectivityServiceException {
	        return dao.lockedBy(id);
	    }
	    @Override
	    public void unlockInstance(String id) throws PersistenceException, ConnectivityServiceException {
	        dao.unlock(id);
	    }
	    @Override
	    public void unlockAllInstances() throws PersistenceException, ConnectivityServiceException {
	        dao.unlockAllInstances();
	    }

	    @Override
	    public boolean hasAgentInstances() throws PersistenceException, ConnectivityServiceException {
		return dao.hasAgentInstances();
	    }

	    @Override
	    public LockInfo getInstanceLockInfo(String id) throws PersistenceException, ConnectivityServiceException {
	        return dao.getLockInfo(id);
	    }


    /**
     * Returns null for any argument; getInstanceAuditInfo is the lookup that reaches the DAO.
     */
    @Deprecated
    @Override
    public AuditInfo getAuditInfo(String codeLibraryId) throws ConnectivityServiceException{
    	return null;
    }

    @Override
    public AuditInfo getInstanceAuditInfo(String id) throws ConnectivityServiceException{
        try{
			// DAO errors are wrapped so that callers see only ConnectivityServiceException.
			return dao.getAuditInfo(id);
		}catch (PersistenceException e) {
			throw new ConnectivityServiceException(e.getMessage(), e);
		}
    }

    /**
     * Follows a reflective chain: the static getInstance of the factory class, then
     * createAgentStatusProvider on the returned factory, then getMonitoringMetricsByAgent(String)
     * on the provider. That last method is found with getDeclaredMethod on the provider's runtime
     * class, so it must be declared on that concrete class rather than inherited. Every failure,
     * including an exception thrown inside an invoked method or a result that is not a Map, is
     * rethrown as ConnectivityServiceException; a null result is returned as null.
     */
    @Override
    public Map<String, String> getMonitoringMetrics(String agentInstanceId) throws ConnectivityServiceException {
        Object response = null;
        Map<String, String> responseMap = null;
        try{
            // The monitoring API is loaded reflectively, as it may not be on the classpath
            Class agentStatusFactoryClass = Class.forName("oracle.cloud.cpi.agent.monitor.api.AgentStatusFactory");
            Method getInstanceMethod = agentStatusFactoryClass.getDeclaredMethod("getInstance");
            Object agentStatusFactoryObj = getInstanceMethod.invoke(null);
            Method createAgentStatusProviderMethod = agentStatusFactoryClass.getDeclaredMethod("createAgentStatusProvider");
            Object agentStatusProviderObj = createAgentStatusProviderMethod.invoke(agentStatusFactoryObj);
            Method method = agentStatusProviderObj.getClass().getDeclaredMethod("getMonitoringMetricsByAgent", new Class[] {String.class});
            response = method.invoke(agentStatusProviderObj, agentInstanceId);
            // The cast checks only that the result is a Map; keys and values are not checked, so a
            // non-String entry fails only later, when a caller reads it as a String.
            responseMap = (Map<String,String>)response;
        }catch(Exception e){
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
        return responseMap;
    }

}
