/*
 * Stores AgentDefinition objects as XML content inside ICSAgentDefinition resources through a
 * persistence manager, and locks and unlocks those resources through a session manager. Create and
 * update marshal the object to XML with one shared JAXB marshaller, and reads unmarshal the
 * content back. Each readResource call also writes the resource's audit data into the thread's
 * service context, and getAuditInfo depends on that. When the context carries a session id, each
 * lock is also recorded in a static map keyed by user and then by session, guarded by a static
 * write lock, so unlock, unlockAllInstances and unlockAllSessions can later release what that
 * session or user holds.
 */
package oracle.cloud.connectivity.persistence.configfwk;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.ICSLockedException;
import com.oracle.ics.abstraction.api.common.resources.ICSAgentDefinition;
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
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionStatus;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentDefinitionDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * DAO for managing AgentDefinition objects stored as ICSAgentDefinition
 * resources in the ConfigFwk.
 */
public class ConfigFwkAgentDefinitionDAO extends AbstractConfigFwkDAO
		implements AgentDefinitionDAO {
	/**
	 * key to be used for storing/retrieving audit information in the service
	 * context
	 */
	private static final String AUDIT_INFO = "auditInfo";

	/**
	 * Canonical name of the runtime class, used as the prefix of every log message.
	 */
	private final String className;

	/**
	 * A map of maps, with user (keys) to a map of session-ids/ instance ids
	 * (values in the first map), and instance-ids (instances locked by that
	 * user + session. A read/write lock will be used to make sure multiple
	 * threads/sessions do not corrupt values in the maps.
	 */
	private static Map<String, Map<String, Set<String>>> sessionMap = new ConcurrentHashMap<String, Map<String, Set<String>>>(
			10, 0.9f, 1);

	/**
	 * Static and shared by all callers; only its write lock is used. It guards the inner HashMaps
	 * and HashSets of sessionMap, which are not thread-safe themselves, while the outer
	 * ConcurrentHashMap is also read without it.
	 */
	private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	private JAXBContext jaxbContext;
	private Marshaller marshaller;
	private Unmarshaller unmarshaller;
	private ICSPersistenceManager persistenceManager;

	/**
	 * Holder idiom: the JVM builds the singleton once, when getInstance first touches this class.
	 */
	private static final class ConfigFwkAgentDefinitionDAOHolder {
		private static final ConfigFwkAgentDefinitionDAO instance = new ConfigFwkAgentDefinitionDAO();
	}

	/**
	 * Any setup failure is rethrown as a RuntimeException. Because construction runs in the
	 * holder's static initializer, getInstance then fails with ExceptionInInitializerError, and
	 * later calls fail with NoClassDefFoundError.
	 */
	private ConfigFwkAgentDefinitionDAO() {
		Logger logger = getLogger();
		try {
			className = this.getClass().getCanonicalName();
			// The JAXB context, marshaller and unmarshaller are created once and shared by every
			// call on the singleton, which uses the marshaller and unmarshaller one call at a time.
			jaxbContext = JAXBContext.newInstance(AgentDefinition.class);
			marshaller = jaxbContext.createMarshaller();
			unmarshaller = jaxbContext.createUnmarshaller();
			// Persistence manager used for every create, read, update, delete and search in this
			// DAO.
			persistenceManager = ICSPersistenceManagerFactory
					.getPersistenceManagerV2();
		} catch (Exception e) {
			logger.log(Level.SEVERE,
					"Error during setup of AgentDefinition DAO : "
							+ e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the single lazily built instance; no other instance can be made, since the
	 * constructor is private.
	 */
	public static ConfigFwkAgentDefinitionDAO getInstance() {
		return ConfigFwkAgentDefinitionDAOHolder.instance;
	}

	/**
	 * Rejects a null or already-used id, builds a resource whose code is the definition's id, and
	 * returns the code of the resource the persistence manager hands back. A null result from the
	 * manager becomes NOT_FOUND, and a manager error becomes INVALID_DATA.
	 */
	@Override
	public String createAgentDefinition(AgentDefinition agentDefinition)
			throws PersistenceException {
		Logger logger = getLogger();

		logger.log(Level.FINE, className + " createAgentDefinition.");

		// validate object
		this.validateAgentDefinition(agentDefinition);

		logger.log(Level.FINE,
				className + " setting up ICSAgentDefinition for ConfigFwk.");
		ICSAgentDefinition agentDef = null;
		try {
			agentDef = new ICSAgentDefinition();
			agentDef.setCode(agentDefinition.getId());
			agentDef.setName(agentDefinition.getName());
			agentDef.setDescription(agentDefinition.getDescription());
			// Default status for AgentDefinitions will be "Available"
			agentDefinition
					.setStatus(AgentDefinitionStatus.AVAILABLE);

			// The status must be set before this marshalling so the stored XML carries AVAILABLE;
			// the caller's object is changed as well.
			String xmlString = this.getContentAsString(agentDefinition);
			agentDef.setContent(xmlString);

		} catch (Exception e) {
			// Any failure while building the resource or marshalling ends here, and the original
			// exception is not attached as a cause.
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to marshall the AgentDefinition into an xmlString.");
		}

		logger.log(Level.FINE,
				className + " creating AgentDefinition in ConfigFwk...");
		ICSResource res = null;
		try {
			String currentUser = getCurrentUser();
			// The current user is passed so the persistence layer can record who created the
			// resource.
			res = persistenceManager.createAgentDefinition(agentDef,
					currentUser);
			logger.log(Level.FINE, className
					+ " AgentDefinition created in ConfigFwk!");
		} catch (com.oracle.ics.abstraction.api.common.ICSAbstractionException e) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}

		if (res != null) {
			return res.getCode();
		} else {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.NOT_FOUND,
					"AgentDefinition not created or found.");
		}
	}

	/**
	 * The uniqueness check relies on getAgentDefinition returning null when nothing usable is
	 * stored under the id. An error from that read propagates as its INVALID_DATA
	 * PersistenceException instead.
	 */
	private void validateAgentDefinition(AgentDefinition agentDefinition)
			throws PersistenceException {

		// check that the agentId is not null AND is unique.
		String agentId = agentDefinition.getId();
		if (agentId == null) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Invalid data: id property of AgentDefinition cannot be null");
		}
		AgentDefinition agentDef = getAgentDefinition(agentId);
		if (agentDef != null) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.UNIQUE_CONSTRAINT,
					"Another AgentDefinition exists with the Id " + agentId);
		}
	}

	/**
	 * JAXB marshallers are not thread-safe, so calls on the shared instance are serialized by
	 * locking on it. Each call writes to its own StringWriter.
	 */
	private String getContentAsString(AgentDefinition agentDef)
			throws Exception {
		StringWriter sw = new StringWriter();
		synchronized (marshaller) {
			marshaller.marshal(agentDef, sw);
		}
		return sw.toString();
	}

	/**
	 * A result that is not an AgentDefinition is turned into a plain Exception, which each caller
	 * wraps in a PersistenceException.
	 */
	private AgentDefinition getObjectFromContent(String xmlContent)
			throws Exception {
		StringReader sr = new StringReader(xmlContent);
		Object appDefObj;
		synchronized (unmarshaller) {
			appDefObj = unmarshaller.unmarshal(sr);
		}
		if (appDefObj instanceof AgentDefinition) {
			return (AgentDefinition) appDefObj;
		} else {
			throw new Exception(
					"Cannot unmarshall xmlContent into AgentDefinition.");
		}
	}

	/**
	 * Returns null when the manager returns null or a resource of another type, and that case is
	 * only logged. Content that fails to unmarshal gives UNKOWN with the cause attached. This read
	 * does not go through readResource, so it stores no audit info.
	 */
	@Override
	public AgentDefinition getAgentDefinition(String id)
			throws PersistenceException {
		Logger logger = getLogger();
		AgentDefinition agentDef = null;
		logger.log(Level.FINE, className
				+ " Attempting to retrieve AgentDefinition with code {0}", id);

		try {
			ICSResource res = persistenceManager.readAgentDefinition(id,
					this.getCurrentUser());

			if (res instanceof ICSAgentDefinition) {
				String content = res.getContent();

				try {
					agentDef = getObjectFromContent(content);
				} catch (Exception e) {
					throw new PersistenceException(
							null,
							PersistenceException.REASON_CODE.UNKOWN,
							"Unable to convert the resource to AgentDefinition",
							e);
				}
			} else {
				logger.severe("Unable to retrieve the correct AgentDefinition. Returned value - "
						+ res);
			}
			return agentDef;
		} catch (com.oracle.ics.abstraction.api.common.ICSAbstractionException e) {
			throw new PersistenceException(null,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to retrieve AgentDefinition", e);
		}
	}

	/**
	 * No existence check is made here: a resource with the same code is built from scratch and
	 * sent to the manager. The status is whatever the caller's object holds, unlike create, which
	 * forces AVAILABLE.
	 */
	@Override
	public void updateAgentDefinition(AgentDefinition agentDefinition)
			throws PersistenceException {
		String agentDefId = agentDefinition.getId();
		Logger logger = this.getLogger();
		logger.log(Level.FINE, className + " update AgentDefinition : "
				+ agentDefId);
		if (agentDefId == null) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Invalid data: AgentDefinition id cannot be null");
		}

		logger.log(Level.FINE,
				className + " setting up AgentDefinition to update for ConfigFwk.");
		// update it in the configFwk
		ICSAgentDefinition agentDefObj = new ICSAgentDefinition();
		try {
			agentDefObj.setCode(agentDefId);
			agentDefObj.setName(agentDefinition.getName());
			agentDefObj.setDescription(agentDefinition.getDescription());
			agentDefObj.setContent(this.getContentAsString(agentDefinition));
		} catch (Exception e) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to marshall the AgentDefinition into an xmlString.");
		}

		logger.log(Level.FINE, className + " updating AgentDefinition in ConfigFwk...");
		try {
			String currentUser = getCurrentUser();
			persistenceManager.updateAgentDefinition(agentDefObj, currentUser);
			logger.log(Level.FINE, className + " AgentDefinition updated in ConfigFwk!");
		} catch (com.oracle.ics.abstraction.api.common.ICSAbstractionException e) {
			throw new PersistenceException(agentDefinition,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}

	}

	/**
	 * Searches with a query limited to the ICS_AgentDefinition type and returns every match
	 * converted back to an AgentDefinition.
	 */
	@Override
	public List<AgentDefinition> getAllAgentDefinitions()
			throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.INFO, className + " retrieving all AgentDefinitions...");

		ICSQueryInput icsQueryInput = this
				.buildQueryInput(ICSQueryInput.Types.ICS_AgentDefinition);

		return searchAgentDefinitions(icsQueryInput);
	}

	/**
	 * Resources that are not ICSAgentDefinition are skipped. One resource whose content cannot be
	 * unmarshalled fails the whole call. An empty search gives an empty list, and any failure ends
	 * as an INVALID_DATA PersistenceException.
	 */
	private List<AgentDefinition> searchAgentDefinitions(
			ICSQueryInput icsQueryInput) throws PersistenceException {
		Logger logger = getLogger();
		logger.log(
				Level.FINE,
				className
						+ " Attempting to search & retrieve AgentDefinitions");

		List<AgentDefinition> agentDefs = new ArrayList<AgentDefinition>();
		List<ICSResource> resources = new ArrayList<ICSResource>();

		try {
			String currentUser = getCurrentUser();
			resources = persistenceManager.searchResources(icsQueryInput,
					currentUser);

			for (ICSResource obj : resources) {
				if (obj instanceof ICSAgentDefinition) {
					try {
						ICSAgentDefinition resource = (ICSAgentDefinition) obj;
						logger.log(
								Level.FINE,
								className
										+ " Converting retrieved resource into an AgentDefinition.");
						String content = resource.getContent();

						AgentDefinition agentDef = getObjectFromContent(content);
						agentDefs.add(agentDef);
						logger.log(Level.FINE, className
								+ " Conversion to AgentDefinition complete.");
					} catch (Exception e) {
						throw new PersistenceException(
								null,
								PersistenceException.REASON_CODE.INVALID_DATA,
								"Unable to convert retrieved resource into an agentDefinition. "
										+ e.getMessage());
					}
				}
			}
			return agentDefs;
		} catch (Exception e) {
			throw new PersistenceException(null,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Unable to convert retrieved resource into an agentDefinition. "
							+ e.getMessage());
		}
	}

	/**
	 * Reads the definition first so it can return the removed object. If nothing is found, it
	 * returns null and no delete is sent. A failed delete becomes UNKOWN.
	 */
	@Override
	public AgentDefinition removeAgentDefinition(String id)
			throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE, className + " Deleting AgentDefinition resource from configFwk...");

		AgentDefinition agentDef = getAgentDefinition(id);
		if (agentDef == null) {
			return null;
		}

		try {
			String currentUser = getCurrentUser();
			persistenceManager.deleteAgentDefinition(id, currentUser);
			logger.log(Level.FINE, className + " AgentDefinition resource deleted from configFwk!");
			return agentDef;
		} catch (com.oracle.ics.abstraction.api.common.ICSAbstractionException e) {
			throw new PersistenceException(id,
					PersistenceException.REASON_CODE.UNKOWN, e.getMessage());
		}
	}

	/**
	 * Without a service context this returns an empty AuditInfo. With a context, it returns
	 * whatever the context holds under AUDIT_INFO after the read. If the resource is not found,
	 * nothing is stored, so any value left by an earlier read in the same context is returned.
	 */
	@Override
	public AuditInfo getAuditInfo(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();

		AuditInfo info = new AuditInfo();

		if (serviceContext != null) {
			Logger logger = serviceContext.getLogger();
			
			logger.info("Attempting to get audit info for " + instanceID);
			// reading the resource stores its audit info in the service context
			readResource(instanceID, getCurrentUser());

			info = (AuditInfo)serviceContext.getContextObject(AUDIT_INFO);
		}

		return info;
	}

	/**
	 * Manager errors are logged at INFO and swallowed, so a missing or unreadable resource gives
	 * null. Lock, unlock and lock-query paths all read through here, so each of them refreshes the
	 * audit info in the context.
	 */
	private ICSResource readResource(String code, String user)
			throws PersistenceException {
		Logger logger = getLogger();

		ICSResource resource = null;
		try {
			resource = persistenceManager.readAgentDefinition(code, user);
		} catch (com.oracle.ics.abstraction.api.common.ICSAbstractionException e) {
			logger.log(Level.INFO, className
					+ " PersistenceManager is not able to read the AgentDefinition in ConfigFwk!"
					+ e.getMessage());
		}
		if (resource == null) {
			logger.log(Level.INFO, className
					+ " AgentDefinition with instancecode " + code
					+ " not found in resources.");
		}

		// set up audit info.
		if (resource != null) {
			saveAuditInfo(resource);
		}
		return resource;
	}

	/**
	 * Overwrites the AUDIT_INFO entry on every successful read; the last resource read in this
	 * context wins.
	 */
	private void saveAuditInfo(ICSResource resource) {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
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
	 * Does nothing without a service context. The remote lock is taken first, so if it throws,
	 * nothing is recorded. For example, user "u" in session "s1" locking "A" and then "B" leaves
	 * sessionMap as {u: {s1: {A, B}}}. Without a session id, only the remote lock is taken.
	 */
	@Override
	public void lock(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		if (serviceContext != null) {
			String currentUser = this.getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();

			// The remote web session id the caller stored in the context. It is the second-level
			// key of sessionMap.
			String remoteSessionID = (String) serviceContext.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to lock resource " + instanceID + " by user "
							+ currentUser);
			lock(sessionManager, currentUser, instanceID);

			if (remoteSessionID != null) {
				// also add this instance to the map of locked instances
				// per session
				Map<String, Set<String>> idMap = sessionMap.get(currentUser);
				// The first lookup is made without the lock. It is repeated under the write lock
				// so that two threads seeing no entry for the same user do not each install a map
				// and lose the other's ids.
				if (idMap == null) {
					WriteLock wl = readWriteLock.writeLock();
					try {
						wl.lock();
						idMap = sessionMap.get(currentUser);
						if (idMap == null) {
							idMap = new HashMap<String, Set<String>>();
							sessionMap.put(currentUser, idMap);
						}
						// Unlocks on the normal path. The finally block releases the lock only if
						// an exception left it held, so it is never released twice.
						wl.unlock();
					} finally {
						if (wl.isHeldByCurrentThread()) {
							wl.unlock();
						}
					}
				}
				// Adding to the session's set happens under the write lock because the inner
				// HashMap and HashSet may be read or cleared concurrently by the unlock methods.
				WriteLock wl = readWriteLock.writeLock();
				try {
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
	 * Reads the resource, which also saves its audit info, then asks the session manager to
	 * release it for the user. Both lock-conflict and general manager errors are reported as
	 * CONNECTION_ERROR.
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
	 * Mirrors the unlock helper: reads the resource, then locks it for the user, mapping both
	 * manager exceptions to CONNECTION_ERROR.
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
	 * With a session id, the remote unlock is sent only if this user's map has an entry for that
	 * session. Otherwise the call does nothing; a session "s2" that never locked anything sends no
	 * request, for example. The id is removed from the set after the remote unlock succeeds.
	 * Without a session id, the remote unlock is sent with no bookkeeping.
	 */
	@Override
	public void unlock(String instanceID) throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		if (serviceContext != null) {
			String currentUser = this.getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			
			String remoteSessionID = (String) serviceContext.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to unlock resource " + instanceID + " by user "
							+ this.getCurrentUser());
			if (remoteSessionID != null) {
				Map<String, Set<String>> sessionInstances = sessionMap
						.get(currentUser);
				if (sessionInstances != null) {
					if (sessionInstances.containsKey(remoteSessionID)) {
						unlock(sessionManager, currentUser, instanceID);
						WriteLock wl = readWriteLock.writeLock();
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
				}
			} else {
				unlock(sessionManager, currentUser, instanceID);
			}
		}
	}

	/**
	 * Gives false when there is no service context or the resource cannot be read, as well as when
	 * it is not locked.
	 */
	@Override
	public boolean isLocked(String instanceID) throws PersistenceException {
		Lock lock = getInstanceLock(instanceID);
		return (lock != null)? lock.isLocked() : false;
	}

	/**
	 * Returns null when there is no service context or the resource is not found. A manager error
	 * reading the lock becomes UNKOWN.
	 */
	private Lock getInstanceLock(String instanceCode)
			throws PersistenceException {
		Lock lock = null;
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		if (serviceContext != null) {
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			ICSResource resource = readResource(instanceCode, this.getCurrentUser());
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
	 * Null means no lock was found, not that the lock has no owner.
	 */
	@Override
	public String lockedBy(String instanceID) throws PersistenceException {
		Lock lock = getInstanceLock(instanceID);
		return (lock != null)? lock.getUserName() : null;
	}

	/**
	 * Returns null under the same conditions as getInstanceLock.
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
	 * Releases every instance recorded for the current user in every session, then drops that
	 * user's entry. For example, {u: {s1: {A}, s2: {B, C}}} sends unlocks for A, B and C and then
	 * removes u. The remote calls run while the write lock is held, so other lock bookkeeping
	 * waits.
	 */
	@Override
	public void unlockAllSessions() throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		if (serviceContext != null) {
			Logger logger = serviceContext.getLogger();
			String currentUser = this.getCurrentUser();
			logger.info("Attempting to unlock resources in all sessions locked by "
							+ currentUser);
			ICSSessionManager sessionManager = ICSSessionManagerFactory
					.getICSSessionManagerV2();
			Map<String, Set<String>> sessionInstances = sessionMap
					.get(currentUser);
			if (sessionInstances != null
					&& sessionInstances.keySet().size() > 0) {
				WriteLock wl = readWriteLock.writeLock();
				try {
					wl.lock();
					// If one unlock throws, the loop stops, the finally block releases the write
					// lock, the sets are not cleared, and the user entry below is not removed.
					for (String sessionID : sessionInstances.keySet()) {
						Set<String> instances = sessionInstances.get(sessionID);
						if (instances != null && instances.size() > 0) {
							for (String instance : instances) {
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
			// Runs even when the user had no entry or an empty map, so the user's key is always
			// gone after a normal return.
			sessionMap.remove(currentUser);
		}
	}

	/**
	 * Releases only what the current session recorded. The set is cleared but the session key is
	 * kept, so a later unlock in the same session still finds it. Without a session id, nothing is
	 * unlocked.
	 */
	@Override
	public void unlockAllInstances() throws PersistenceException {
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
				.getContext();
		if (serviceContext != null) {
			String currentUser = this.getCurrentUser();
			ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();
			
			String remoteSessionID = (String) serviceContext.getContextObject("sessionID");

			Logger logger = serviceContext.getLogger();
			logger.info("Attempting to unlock all instances locked by user "
					+ this.getCurrentUser() + " for the current web session");

			if (remoteSessionID != null) {
				Map<String, Set<String>> sessionInstances = sessionMap.get(currentUser);
				if (sessionInstances != null && sessionInstances.containsKey(remoteSessionID)) {
					WriteLock wl = readWriteLock.writeLock();
					try {
						wl.lock();
						Set<String> instances = sessionInstances.get(remoteSessionID);
						if (instances != null) {
							for (String instanceCode : instances) {
								unlock(sessionManager, currentUser, instanceCode);
							}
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
	 * Copies the owner and lock date into a LockInfo, or returns null when there is no lock.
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
