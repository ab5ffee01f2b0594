/*
 * Manages agent definitions by handing storage, lookup and locking to an AgentDefinitionDAO taken
 * from a DAO factory. The factory is passed in, named by class, or taken from the thread's
 * ConnectivityServiceContext, with CloudConnectivityDAOFactory.DEFAULT_FACTORY as the fallback;
 * each constructor sets the DAO before any service method can run. Creating a CONNECTIVITY
 * definition first builds its agent artifacts through AgentUtil, and removing any definition first
 * deletes them, in both cases under the upper-cased id. Artifact errors surface as
 * PersistenceException, while the audit lookup turns PersistenceException into
 * ConnectivityServiceException.
 */
package oracle.cloud.connectivity.services;

import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionType;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentDefinitionDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.util.AgentUtil;

public class AgentDefinitionServiceImpl implements AgentDefinitionService {
	
	/**
	 * Set by the constructor; every service method uses it without a null check.
	 */
	private AgentDefinitionDAO agentDao;
	/**
	 * Static, so all instances share it and the most recent construction decides its value for
	 * every one of them.
	 */
	private static Logger logger;
	
	public AgentDefinitionServiceImpl (CloudConnectivityDAOFactory daoFactory){
		agentDao = daoFactory.getAgentDefinitionDAO();
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		this.initLogger(serviceContext);
	}
	public AgentDefinitionServiceImpl(String factoryClass) throws ConnectivityServiceException{
		this.initDAO(factoryClass);
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		this.initLogger(serviceContext);
	}

	/**
	 * Uses the persistence factory named in the current service context; when there is no context,
	 * or the context names none, DEFAULT_FACTORY is loaded instead.
	 */
	public AgentDefinitionServiceImpl() throws ConnectivityServiceException{
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		String persistenceFactory = serviceContext != null ? serviceContext.getPersistenceFactory():null;
		if(persistenceFactory == null){
			persistenceFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
		}
		this.initDAO(persistenceFactory);
		this.initLogger(serviceContext);
	}
	
	/**
	 * The named class needs a public no-argument constructor and must be a
	 * CloudConnectivityDAOFactory; a missing class, a failed instantiation or a failed cast is
	 * caught as Exception and rethrown as ConnectivityServiceException with the original message
	 * and cause.
	 */
	private void initDAO(String factoryClass) throws ConnectivityServiceException{
		Class daoFactoryClass;
		try {
			daoFactoryClass = Class.forName(factoryClass);
			CloudConnectivityDAOFactory factory = (CloudConnectivityDAOFactory)daoFactoryClass.newInstance();
			this.agentDao = factory.getAgentDefinitionDAO();
		} catch (Exception e) {
			throw new ConnectivityServiceException(e.getMessage(),e);
		}
	}
	/**
	 * With no context the static logger keeps whatever an earlier instance stored; a context whose
	 * logger is null, or a first construction with no context, falls back to the logger named
	 * after this class.
	 */
	private void initLogger(ConnectivityServiceContext serviceContext){
		if (serviceContext != null){
			logger = serviceContext.getLogger();
		}
		if (logger == null){
			logger = Logger.getLogger(AgentDefinitionServiceImpl.class.getName());
		}
	}
	
    @Override
	public AgentDefinition findAgentDefinitionById(String id) throws PersistenceException {
		return agentDao.getAgentDefinition(id);
	}

	@Override
	public List<AgentDefinition> findAllAgentDefinition()
			throws PersistenceException {
		return agentDao.getAllAgentDefinitions();
	}

	@Override
	public String createAgentDefinition(AgentDefinition def)
			throws PersistenceException {
		try{
			// Only CONNECTIVITY definitions get artifacts, and they are built before the DAO
			// insert, so a failure there means the definition is not stored; a null type or id
			// throws NullPointerException here.
			if(def.getType().equals(AgentDefinitionType.CONNECTIVITY)){
				AgentUtil.createOmcsAgentArtifacts(null, null, def.getId().toUpperCase());
			}
			return agentDao.createAgentDefinition(def);
		}catch(ConnectivityServiceException e){
			// Only artifact errors are converted here; a PersistenceException from the DAO
			// propagates unchanged.
			throw new PersistenceException(null, PersistenceException.REASON_CODE.UNKOWN, e.getMessage(), e);
		}
	}

	@Override
	public void removeAgentDefinition(String id) throws PersistenceException {
		try{
			// Artifacts are deleted for every definition whatever its type, and before the DAO
			// row, so an artifact failure leaves the stored definition in place.
			AgentUtil.deleteOmcsAgentArtifacts(null, null, id.toUpperCase());
			agentDao.removeAgentDefinition(id);
		}catch(ConnectivityServiceException e){
			throw new PersistenceException(null, PersistenceException.REASON_CODE.UNKOWN, e.getMessage(), e);
		}
	}

	@Override
	public void updateAgentDefinition(AgentDefinition def)
			throws PersistenceException {
		agentDao.updateAgentDefinition(def);
	}


	/**
	 * Returns null for any argument without consulting the DAO.
	 */
	@Deprecated
    @Override
    public AuditInfo getAuditInfo(String codeLibraryId) throws ConnectivityServiceException{
    	return null;
    }

    @Override
    public AuditInfo getInstanceAuditInfo(String instanceCode) throws ConnectivityServiceException{
        try{
			// Unlike create and remove, this method wraps PersistenceException in
			// ConnectivityServiceException.
			return agentDao.getAuditInfo(instanceCode);
		}catch (PersistenceException e) {
			throw new ConnectivityServiceException(e.getMessage(), e);
		}
    }
	
	/**
	 * The locking methods below pass the definition id straight to the matching DAO call and add
	 * no checks of their own.
	 */
	@Override
	public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException {
		agentDao.unlockAllSessions();
	}
	@Override
	public Date getInstanceLockedDate(String id) throws PersistenceException, ConnectivityServiceException {
		return agentDao.getLockedDate(id);
	}
	
	@Override
	public boolean isInstanceLocked(String id) throws PersistenceException, ConnectivityServiceException {
		return agentDao.isLocked(id);
	}
	
	@Override
	public void lockInstance(String id) throws PersistenceException, ConnectivityServiceException {
		agentDao.lock(id);
	}
	@Override
	public String getInstanceLockedBy(String id) throws PersistenceException, ConnectivityServiceException {
		return agentDao.lockedBy(id);
	}
	@Override
	public void unlockInstance(String id) throws PersistenceException, ConnectivityServiceException {
		agentDao.unlock(id);
	}
	@Override
	public void unlockAllInstances() throws PersistenceException,
			ConnectivityServiceException {
		agentDao.unlockAllInstances();
	}

    @Override
    public LockInfo getInstanceLockInfo(String id) throws PersistenceException, ConnectivityServiceException{
        return agentDao.getLockInfo(id);
    }

}
