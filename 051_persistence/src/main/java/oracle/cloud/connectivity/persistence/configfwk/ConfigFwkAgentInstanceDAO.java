package oracle.cloud.connectivity.persistence.configfwk;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.ICSLockedException;
import com.oracle.ics.abstraction.api.common.resources.ICSAgentInstance;
import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput;
import com.oracle.ics.abstraction.api.common.resources.ICSResource;
import com.oracle.ics.abstraction.api.persistence.ICSPersistenceManager;
import com.oracle.ics.abstraction.api.persistence.ICSPersistenceManagerFactory;
import com.oracle.ics.abstraction.api.persistence.ICSSessionManager;
import com.oracle.ics.abstraction.api.persistence.ICSSessionManagerFactory;
import com.oracle.ics.abstraction.api.persistence.icssession.Lock;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentInstanceDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * A Data Access Object for persisting & retrieving an agent instance from & to
 * the persistence layer. This implementation connects to the CFW Persistence
 * API to access the persistence layer.
 */
public class ConfigFwkAgentInstanceDAO extends AbstractConfigFwkDAO implements
		AgentInstanceDAO {

	private static final String AUDIT_INFO = "auditInfo";

	/**
	 * Static, so lock bookkeeping is shared across all callers of the singleton. Keyed by user,
	 * then by remote session ID, to the set of instance IDs locked in that session. Only
	 * lock(String) adds entries; the unlock methods remove them.
	 */
	private static Map<String, Map<String, Set<String>>> sessionMap = new ConcurrentHashMap<String, Map<String, Set<String>>>(
			10, 0.9f, 1);

	/**
	 * Guards changes to the inner HashMap and HashSet values of sessionMap, which are not
	 * concurrent themselves. Only the write lock is ever taken.
	 */
	private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	private JAXBContext jaxbContext;
	private Marshaller marshaller;
	private Unmarshaller unmarshaller;
	private ICSPersistenceManager persistenceManager;
	private final String className;

	private ConfigFwkAgentInstanceDAO() {
		Logger logger = getLogger();
		try {
			className = this.getClass().getSimpleName();
			this.jaxbContext = JAXBContext.newInstance(AgentInstance.class);
			this.marshaller = jaxbContext.createMarshaller();
			this.unmarshaller = jaxbContext.createUnmarshaller();
			this.persistenceManager = ICSPersistenceManagerFactory
					.getPersistenceManagerV2();
		} catch (Exception e) {
			logger.log(Level.SEVERE,
					"Error during setup of AgentInstanceDAO. : "
							+ e.getMessage());
			// The constructor runs inside the holder's static initializer, so this exception fails
			// class initialization. The first getInstance call gets an
			// ExceptionInInitializerError, and later calls get NoClassDefFoundError. Setup is
			// never retried.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Initialization on Demand Holder Classes for getting multi threaded safe
	 * instance.
	 */
	private static final class ConfigFwkAgentInstanceDAOHolder {

		/**
		 * Built lazily on the first getInstance call. The JVM's class-initialization guarantee
		 * makes it a single instance without explicit synchronization.
		 */
		private static final ConfigFwkAgentInstanceDAO instance = new ConfigFwkAgentInstanceDAO();
	}

	public static ConfigFwkAgentInstanceDAO getInstance() {
		return ConfigFwkAgentInstanceDAOHolder.instance;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createAgentInstance(AgentInstance newInstance)
			throws PersistenceException {

		Logger logger = getLogger();
		logger.log(Level.FINE, className + " createAgentInstance.");
		ICSResource res = null;
		// Runs before anything is sent to the persistence manager, so an instance whose agent
		// definition is missing or unregistered never reaches the store.
		validateAgentInstance(newInstance);
		logger.log(Level.FINE,
				className + " setting up ICSAgentInstance for ConfigFwk.");
		ICSAgentInstance agentObj = null;
		try {
			agentObj = new ICSAgentInstance();
			agentObj.setName(newInstance.getName());
			agentObj.setCode(newInstance.getId());
			agentObj.setVersion(newInstance.getVersion());
			agentObj.setAgentDefinitionCode(newInstance.getAgentDefinition());
			// Retrieve xml string from agent instance.
			String xmlString = getContentAsString(newInstance);
			agentObj.setContent(xmlString);
		} catch (Exception e) {
			// Any failure while building the resource, including marshalling, is reported as
			// INVALID_DATA. The cause is not attached.
			throw new PersistenceException(newInstance,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to marshall the AgentInstance into an xmlString.");
		}

		logger.log(Level.FINE,
				className + " creating ICSAgentInstance in ConfigFwk...");
		try {
			String currentUser = getCurrentUser();
			// The code returned comes from the stored resource, not from newInstance.
			res = persistenceManager.createAgentInstance(agentObj, currentUser);
			logger.log(Level.FINE,
					className + " ICSAgentInstance created in ConfigFwk!");
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(newInstance,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}
		return res.getCode();
	}

	/**
	 * Unmarshals an {@link AgentInstance} from its XML content.
	 */
	private AgentInstance getObjectFromContent(String xmlContent)
			throws Exception {
		StringReader sr = new StringReader(xmlContent);
		Object appInstanceObj;
		synchronized (unmarshaller) {
			appInstanceObj = this.unmarshaller.unmarshal(sr);
		}

		if (appInstanceObj instanceof AgentInstance) {
			return (AgentInstance) appInstanceObj;
		} else {
			throw new Exception("Cannot unmarshall xmlContent into AgentInstance.");
		}
	}

	/**
	 * Marshals an {@link AgentInstance} into its XML content.
	 */
	private String getContentAsString(AgentInstance agentInstance)
			throws Exception {
		StringWriter sw = new StringWriter();
		synchronized (marshaller) {
			marshaller.marshal(agentInstance, sw);
		}

		return sw.toString();
	}

	/**
	 * Checks that the agent instance references a registered agent definition.
	 */
	private void validateAgentInstance(AgentInstance agentInstance)
			throws PersistenceException {
		Logger logger = getLogger();

		// Check if agentDefinition property is available
		final String agentDefId = agentInstance.getAgentDefinition();
		AgentDefinition agentDef = null;
		if (agentDefId == null) {
			throw new PersistenceException(agentInstance,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"agentDefinition property is missing or null");
		}

		// make sure that the agentDefinition referenced by the agentInstance
		// is a registered agentDefinition
		agentDef = getAgentDefinition(agentDefId);

		// If not there throw NOT_FOUND
		if (agentDef == null) {
			logger.log(Level.SEVERE,
					" AgentDefinition of this instance is not registered.");
			// The instance is not attached here, unlike the null-definition case above.
			throw new PersistenceException(
					null,
					PersistenceException.REASON_CODE.NOT_FOUND,
					"AgentDefinition of this instance is not a registered.");
		}
	}

	/**
	 * Retrieve the registered Agent Definition from the Agent Definition DAO
	 * 
	 * @param id
	 *            the id of the agent definition not null
	 * @return Registered AgentDefinition or null if not registered.
	 */
	private AgentDefinition getAgentDefinition(String id)
			throws PersistenceException {
		// Get an instance of the Agent Definition DAO used for the retrieval of
		// a registered AgentDefinition
		return ConfigFwkAgentDefinitionDAO.getInstance().getAgentDefinition(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<AgentInstance> getAllAgentInstances()
			throws PersistenceException {
		Logger logger = getLogger();

		logger.log(Level.FINE,
				className + " retrieving all AgentInstances...");
		ICSQueryInput icsQueryInput = buildQueryInput(ICSQueryInput.Types.ICS_AgentInstance);

		return searchAgentInstances(icsQueryInput);
	}

	/**
	 * Retrieve all instances of {@link AgentInstance} from the data access
	 * layer.
	 * 
	 * @param icsQueryInput
	 *            query input containing the {@link ICSAgentInstance} type for
	 *            retrieval. Cannot be null.
	 * @return The retrieved {@link AgentInstance} list.
	 */
	private List<AgentInstance> searchAgentInstances(
			ICSQueryInput icsQueryInput) throws PersistenceException {
		Logger logger = getLogger();

		logger.log(Level.FINE,
				className + " Attempting to search & retrieve AgentInstances");
		String user = getCurrentUser();
		List<AgentInstance> agentInstances = new ArrayList<AgentInstance>();
		List<ICSResource> resources = new ArrayList<ICSResource>();
		try {
			resources = this.persistenceManager.searchResources(icsQueryInput,
					user);
		} catch (ICSAbstractionException e1) {
			throw new PersistenceException(null,
					PersistenceException.REASON_CODE.UNKOWN,
					"Unable to query persistence manager");
		}

		// Resources of any other type are skipped without notice. One instance whose content
		// cannot be unmarshalled fails the whole search, and no partial list is returned.
		for (ICSResource obj : resources) {
			if (obj instanceof ICSAgentInstance) {
				try {
					ICSAgentInstance resource = (ICSAgentInstance) obj;
					logger.log(Level.FINE,
							className
									+ " Converting retrieved resource into an AgentInstance.");
					String content = resource.getContent();
					AgentInstance inst = getObjectFromContent(content);
					agentInstances.add(inst);
					logger.log(Level.FINE, className
							+ " Conversion to AgentInstance complete.");
				} catch (Exception e) {
					throw new PersistenceException(
							null,
							PersistenceException.REASON_CODE.INVALID_DATA,
							"Unable to convert retrieved resource into an AgentInstance. "
									+ e.getMessage());
				}
			}
		}

		return (agentInstances);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AgentInstance getAgentInstanceById(String id)
			throws PersistenceException {
		AgentInstance appInstance = null;
		Logger logger = getLogger();
		ICSResource resource = null;

		String currentUser = getCurrentUser();
		logger.log(Level.FINE, className
				+ " Attempting to retrieve AgentInstance with ID = " + id);
		// A null, empty or whitespace-only id returns null without calling the persistence layer.
		if (id != null && id.toString().trim().length() != 0) {
			appInstance = this.readInstance(id, currentUser);
		} else {
			logger.log(Level.FINE, className + " null id in ConfigFwk!");
			return null;
		}
		return appInstance;
	}

	/**
	 * Retrieves a specific instance of {@link AgentInstance} from the data
	 * access layer.
	 * 
	 * @param code
	 *            ID of the {@link AgentInstance} to retrieve. Cannot be null.
	 * @param user
	 *            current user.
	 * @return An {@link AgentInstance} whose code/ID matches the ID passed in.
	 *         The result may be null if no match is found.
	 */
	private AgentInstance readInstance(String code, String user)
			throws PersistenceException {
		AgentInstance agentInstance = null;
		Logger logger = getLogger();

		logger.log(Level.FINE, className
				+ " Converting retrieved record into AgentInstance.");
		// Retrieve the CFW resource for this instance code.
		ICSResource resource = readResource(code, user);

		// Three outcomes: not found gives null, the right type gives the unmarshalled instance,
		// and any other type throws.
		if (resource instanceof ICSAgentInstance) {
			// Cast the CFW resource to a ICSAgentInstance
			ICSAgentInstance icsAgentInstance = (ICSAgentInstance) resource;
			String xmlContent = icsAgentInstance.getContent();

			try {
				// Get the agent instance from the ICSAgentInstance
				agentInstance = this.getObjectFromContent(xmlContent);
			} catch (Exception e) {
				throw new PersistenceException(null,
						PersistenceException.REASON_CODE.INVALID_DATA,
						e.getMessage(), e);
			}
			logger.log(Level.FINE, className
					+ " Conversion to AgentInstance complete.");
		} else if (resource != null) {
			throw new PersistenceException(null,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Type mismatch in retrieved object.");
		}
		return agentInstance;
	}

	/**
	 * Retrieves a specific CFW resource from the data access
	 * layer.
	 * 
	 * @param code
	 *            ID of the {@link AgentInstance} to retrieve. Cannot be null.
	 * @param user
	 *            current user.
	 * @return The CFW resource whose code/ID matches the ID passed in.
	 *         The result may be null if no match is found.
	 */
	private ICSResource readResource(String code, String user)
			throws PersistenceException {
		Logger logger = getLogger();
		ICSResource resource = null;
		try {

			// Retrieve the ICS resource from ConfigFwk
			resource = this.persistenceManager.readAgentInstance(code, user);
		} catch (ICSAbstractionException e) {
			// Read failures are logged and swallowed here, so callers cannot tell an error from
			// "not found". Both give null.
			logger.log(Level.INFO, className
					+ " PersistenceManager is not able to read the "
					+ "agentInstance in ConfigFwk!" + e.getMessage());
		}
		if (resource == null) {
			logger.log(Level.INFO, className + " AgentInstance with instance code "
					+ code + " not found in resources.");
		}
		// Every successful read overwrites AUDIT_INFO in the current context. getAuditInfo depends
		// on this side effect.
		if (resource != null) {
			saveAuditInfo(resource);
		}

		return resource;
	}

	/**
	 * Copies all audit information (created by, updated by, created date,
	 * updated date) information from the CFW resource into the connectivity
	 * service context so that it may be retrieved at a later time.
	 * 
	 * @param resource
	 *            The CFW resource containing the audit information. Cannot be
	 *            null.
	 */
	private void saveAuditInfo(ICSResource resource) {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		// Without a context there is nowhere to keep the audit data, so it is dropped.
		if (serviceContext != null && resource != null) {
			AuditInfo auditInfo = new AuditInfo();
			auditInfo.setCreatedBy(resource.getCreatedBy());
			auditInfo.setLastUpdatedBy(resource.getUpdatedBy());
			auditInfo.setCreatedDate(resource.getCreatedDate());
			auditInfo.setLastUpdatedDate(resource.getUpdatedDate());
			serviceContext.setContextObject(AUDIT_INFO, auditInfo);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<AgentInstance> getInstancesByAgentDefinition(
			String agentDefinitionID) throws PersistenceException {
		Logger logger = getLogger();

		logger.log(Level.FINE, className
				+ " retrieving all AgentInstances for AgentDefinition {0}...",
				agentDefinitionID);
		ICSQueryInput icsQueryInput = new ICSQueryInput();
		// The sort order comes from the base class. The type and definition filter are added after
		// it.
		super.getSortBy(icsQueryInput);

		icsQueryInput.setTypes(ICSQueryInput.Types.ICS_AgentInstance);
		icsQueryInput.setAgentDefinitionByCode(agentDefinitionID);

		return searchAgentInstances(icsQueryInput);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateAgentInstance(AgentInstance instance)
			throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE,
				className + " setting up ICSAgentInstance to update for ConfigFwk.");
		ICSAgentInstance appObj = new ICSAgentInstance();

		try {
			// Every field is rebuilt from the instance, so the stored record is fully replaced
			// with its current state.
			appObj.setContent(getContentAsString(instance));
			appObj.setName(instance.getName());
			appObj.setCode(instance.getId());
			appObj.setAgentDefinitionCode(instance.getAgentDefinition());
			appObj.setVersion(instance.getVersion());
		} catch (Exception e) {
			throw new PersistenceException(instance,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to marshall the AgentInstance into an xmlString.");
		}
		logger.log(Level.FINE, className + " updating AgentInstance in ConfigFwk...");

		String currentUser = getCurrentUser();
		try {
			this.persistenceManager.updateAgentInstance(appObj, currentUser);
			logger.log(Level.FINE, className + " AgentInstance updated in ConfigFwk!");
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(instance,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AgentInstance deleteAgentInstance(String id)
			throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE,
				className + " Deleting AgentInstance resource from configFwk...");
		String currentUser = getCurrentUser();
		try {
			this.persistenceManager.deleteAgentInstance(id, currentUser);
			logger.log(Level.FINE, className + " AgentInstance resource [" + id
					+ "] deleted from configFwk!");
		} catch (ICSAbstractionException e) {
			// Every delete failure is reported as NOT_FOUND, whatever its cause. The method always
			// returns null on success.
			throw new PersistenceException("ID" + id,
					PersistenceException.REASON_CODE.NOT_FOUND, e.getMessage());
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AuditInfo getAuditInfo(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		// Without a context this empty AuditInfo is returned.
		AuditInfo info = new AuditInfo();

		if (serviceContext != null) {
			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to get audit info for " + instanceID);

			// Lookup the resource. This has a side effect of 
			// saving the audit info to the connectivity service
			// context.
			readResource(instanceID,
					getCurrentUser());

			// If the read found nothing, this returns whatever AUDIT_INFO the context already
			// held, possibly null.
			info = (AuditInfo) serviceContext.getContextObject(AUDIT_INFO);
		}
		return info;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void lock(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		// Without a context the call does nothing: no lock is taken and no exception is thrown.
		if (serviceContext != null) {
			String currentUser = getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			String remoteSessionID = (String) serviceContext
					.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to lock resource " + instanceID
					+ " by user " + currentUser);
			// The remote lock is taken first. If it throws, nothing is recorded in sessionMap.
			lock(sessionManager, currentUser, instanceID);

			// A lock taken without a session ID is not recorded, so unlockAllSessions and
			// unlockAllInstances will not release it.
			if (remoteSessionID != null) {
				// Record the locked instance for this user's session
				Map<String, Set<String>> idMap = sessionMap.get(currentUser);

				if (idMap == null) {
					ReentrantReadWriteLock.WriteLock wl = readWriteLock
							.writeLock();
					try {
						wl.lock();
						idMap = sessionMap.get(currentUser);
						if (idMap == null) {
							idMap = new HashMap<String, Set<String>>();
							sessionMap.put(currentUser, idMap);
						}
						wl.unlock();
					} finally {
						// unlock() above runs on the normal path, so this only releases the lock
						// when an exception left it held.
						if (wl.isHeldByCurrentThread()) {
							wl.unlock();
						}
					}
				}
				
				ReentrantReadWriteLock.WriteLock wl = readWriteLock
						.writeLock();
				try {
					// The lock is held across looking up, creating and adding to the set.
					wl.lock();
					Set<String> instanceIDs = idMap.get(remoteSessionID);
					if (instanceIDs == null) {
						instanceIDs = new HashSet<String>();
						idMap.put(remoteSessionID, instanceIDs);
					}
					instanceIDs.add(instanceID);
					wl.unlock();
				} finally {
					if (wl.isHeldByCurrentThread()) {
						wl.unlock();
					}
				}
			}
		}
	}

	/**
	 * Unlocks a resource
	 * 
	 * @param manager
	 *            The session manager used for unlocking the resource. Cannot be
	 *            null.
	 * @param currentUser
	 *            The current user. Cannot be null.
	 * @param instanceCode
	 *            ID/code of the instance to unlock.
	 */
	private void unlock(ICSSessionManager manager, String currentUser,
			String instanceCode) throws PersistenceException {
		try {
			ICSResource resource = readResource(instanceCode, currentUser);
			manager.unlock(resource, currentUser);
		} catch (ICSLockedException e) {
			throw new PersistenceException(instanceCode,
					PersistenceException.REASON_CODE.CONNECTION_ERROR,
					e.getMessage(), e);
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(instanceCode,
					PersistenceException.REASON_CODE.CONNECTION_ERROR,
					e.getMessage(), e);
		}
	}

	/**
	 * Locks a resource
	 * 
	 * @param manager
	 *            The session manager used for locking the resource. Cannot be
	 *            null.
	 * @param currentUser
	 *            The current user. Cannot be null.
	 * @param instanceCode
	 *            ID/code of the instance to lock.
	 */
	private void lock(ICSSessionManager manager, String currentUser,
			String instanceCode) throws PersistenceException {
		try {
			ICSResource resource = readResource(instanceCode, currentUser);
			manager.lock(resource, currentUser);
		} catch (ICSLockedException e) {
			throw new PersistenceException(instanceCode,
					PersistenceException.REASON_CODE.CONNECTION_ERROR,
					e.getMessage(), e);
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(instanceCode,
					PersistenceException.REASON_CODE.CONNECTION_ERROR,
					e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unlock(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		if (serviceContext != null) {
			String currentUser = getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			String remoteSessionID = (String) serviceContext
					.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to unlock resource " + instanceID
					+ " by user " + getCurrentUser());
			if (remoteSessionID != null) {
				// release lock
				Map<String, Set<String>> sessionInstances = sessionMap
						.get(currentUser);
				// With a session ID, the remote unlock is only attempted when this user's session
				// is recorded in sessionMap. Otherwise the call does nothing.
				if (sessionInstances != null
						&& sessionInstances.containsKey(remoteSessionID)) {
					// The remote unlock runs before the ID is removed locally. If it throws, the
					// ID stays recorded for this session.
					unlock(sessionManager, currentUser, instanceID);
					ReentrantReadWriteLock.WriteLock wl = readWriteLock
							.writeLock();
					Set<String> instances = sessionInstances
							.get(remoteSessionID);
					try {
						wl.lock();
						instances.remove(instanceID);
						wl.unlock();
					} finally {
						if (wl.isHeldByCurrentThread()) {
							wl.unlock();
						}
					}
				}
			} else {
				// Without a session ID, the unlock goes straight to the session manager with no
				// bookkeeping.
				unlock(sessionManager, currentUser, instanceID);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLocked(String instanceID) throws PersistenceException {

		Lock lock = getInstanceLock(instanceID);
		// False when there is no context or no resource, as well as when the resource is not
		// locked.
		return lock != null ? lock.isLocked() : false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String lockedBy(String instanceID) throws PersistenceException {
		Lock lock = getInstanceLock(instanceID);
		return lock != null ? lock.getUserName() : null;
	}

	/**
	 * Retrieves an instance's lock.
	 * 
	 * @param instanceCode
	 *            The ID/code of the instance for locking. Cannot be null.
	 * @return The {@link Lock} for the instance. The value may be null.
	 */
	private Lock getInstanceLock(String instanceCode)
			throws PersistenceException {
		Lock lock = null;
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		if (serviceContext != null) {
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			// This read also overwrites AUDIT_INFO in the context.
			ICSResource resource = readResource(instanceCode,
					getCurrentUser());

			if (resource != null) {
				try {
					lock = sessionManager.getLock(resource);
				} catch (ICSAbstractionException e) {
					throw new PersistenceException(instanceCode,
							PersistenceException.REASON_CODE.UNKOWN,
							e.getMessage(), e);
				}
			}
		}
		return lock;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getLockedDate(String instanceID) throws PersistenceException {
		Lock lock = getInstanceLock(instanceID);

		if (lock != null) {
			return lock.getLockedDate();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unlockAllSessions() throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		if (serviceContext != null) {
			Logger logger = serviceContext.getLogger();
			String currentUser = getCurrentUser();
			logger.info("Attempting to unlock resources in all sessions "
					+ "locked by " + currentUser);
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			Map<String, Set<String>> sessionInstances = sessionMap
					.get(currentUser);
			if (sessionInstances != null
					&& sessionInstances.keySet().size() > 0) {
				// The write lock is held across all remote unlock calls, so other lock bookkeeping
				// waits until they finish.
				ReentrantReadWriteLock.WriteLock wl = readWriteLock.writeLock();
				try {
					wl.lock();
					for (String sessionID : sessionInstances.keySet()) {
						Set<String> instances = sessionInstances.get(sessionID);
						if (instances != null && instances.size() > 0) {
							for (String instance : instances) {
								// The first unlock that throws aborts the loop. In that case the
								// clear below and sessionMap.remove are skipped, and all records
								// stay in place.
								unlock(sessionManager, currentUser, instance);
							}
						}
					}
					sessionInstances.clear();
					wl.unlock();
				} finally {
					if (wl.isHeldByCurrentThread()) {
						wl.unlock();
					}
				}
			}
			// Also runs when the user has no sessions recorded, which is harmless.
			sessionMap.remove(currentUser);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unlockAllInstances() throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		if (serviceContext != null) {
			String currentUser = getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			String remoteSessionID = (String) serviceContext
					.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to unlock all instances locked by user "
					+ getCurrentUser() + " for the current web session");

			// Only the current remote session's instances are released. Without a session ID
			// nothing happens.
			if (remoteSessionID != null) {
				Map<String, Set<String>> sessionInstances = sessionMap
						.get(currentUser);
				if (sessionInstances != null
						&& sessionInstances.containsKey(remoteSessionID)) {
					ReentrantReadWriteLock.WriteLock wl = readWriteLock
							.writeLock();
					try {
						wl.lock();
						Set<String> instances = sessionInstances
								.get(remoteSessionID);
						if (instances != null) {
							for (String instanceCode : instances) {
								unlock(sessionManager, currentUser, instanceCode);
							}
							// The set is emptied but stays mapped under the session ID, so later
							// unlock calls for this session still find it.
							instances.clear();
						}
						wl.unlock();
					} finally {
						if (wl.isHeldByCurrentThread()) {
							wl.unlock();
						}
					}
				}
			}
		}
	}

	/**
	 * Do the persistence manager have {@link AgentInstance}
	 */
	@Override
	public boolean hasAgentInstances() throws PersistenceException {
		boolean hasAgentInstances = false;

		try {
			ICSQueryInput query = new ICSQueryInput();
			query.setTypes(ICSQueryInput.Types.ICS_AgentInstance);
			// Only asks whether any resource of this type exists. Nothing is read or unmarshalled.
			hasAgentInstances = persistenceManager.hasResourceOfType(query);
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(null,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}

		return hasAgentInstances;
	}

	/**
	 * Null when there is no context, the resource is not found, or no lock is returned.
	 */
	@Override
	public LockInfo getLockInfo(String instanceID) throws PersistenceException {
		Lock lock = getInstanceLock(instanceID);
		if (lock != null) {
			LockInfo info = new LockInfo();
			info.setLockedBy(lock.getUserName());
			info.setLockedDate(lock.getLockedDate());
			return info;
		}
		
		return null;
	}
}
