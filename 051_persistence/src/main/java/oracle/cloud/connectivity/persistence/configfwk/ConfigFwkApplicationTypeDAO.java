/*
 * Stores each ApplicationType as XML content inside an ICSAppType resource, through one
 * ICSPersistenceManager. getInstance returns a single shared instance, built on first use, that
 * holds one JAXB context with one marshaller and one unmarshaller; each of these is locked while
 * in use. Writes marshal the object into the resource content. Reads search app-type resources and
 * unmarshal each content back into an ApplicationType. Lookup by id scans the whole list from
 * getAllApplicationTypes, and create, update and remove-by-id all check existence through that
 * scan; writes and deletes run as the global user, searches as the current user.
 */
package oracle.cloud.connectivity.persistence.configfwk;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.resources.ICSAppType;
import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput;
import com.oracle.ics.abstraction.api.common.resources.ICSResource;
import com.oracle.ics.abstraction.api.persistence.ICSPersistenceManager;
import com.oracle.ics.abstraction.api.persistence.ICSPersistenceManagerFactory;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.persistence.ApplicationTypeDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * Data access provider to persist application type to configfwk
 */
public class ConfigFwkApplicationTypeDAO extends AbstractConfigFwkDAO
			implements ApplicationTypeDAO {
	/**
	 * Set as the code of each resource built in createApplicationType; the update path builds its
	 * resource without setting a code.
	 */
	private static final String _DEFAULT_ICS_APP_CODE = "ICS App";
	private JAXBContext _jctx;
	private Marshaller _mshlr;
	private Unmarshaller _unmshlr;
	private ICSPersistenceManager _icsPrstMgr;
	/**
	 * Prefixed to every log message of this DAO.
	 */
	private final String _CNAME;

	/**
	 * Any setup failure is logged and rethrown unchecked, so the holder class fails to initialize
	 * and getInstance throws instead of returning a half-built DAO.
	 */
	private ConfigFwkApplicationTypeDAO() {
		Logger logger = getLogger();
		try {
			_CNAME = this.getClass().getCanonicalName();
			_jctx = JAXBContext.newInstance(ApplicationType.class);
			_mshlr = _jctx.createMarshaller(); 
			_unmshlr = _jctx.createUnmarshaller();
			_icsPrstMgr = ICSPersistenceManagerFactory.getPersistenceManagerV2();
		}catch(Exception e) {
			logger.log(Level.SEVERE,"Error during setup of ApplicationType DAO. : "+e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * The JVM initializes this holder class only once, on the first getInstance call, so only one
	 * DAO is created without explicit locking.
	 */
	private static final class ConfigFwkApplicationTypeDAOHolder {
		private static final ConfigFwkApplicationTypeDAO instance = new ConfigFwkApplicationTypeDAO();
	}

	public static ConfigFwkApplicationTypeDAO getInstance() {
		return ConfigFwkApplicationTypeDAOHolder.instance;
	}

	/**
	 * Mutates the argument: its id is replaced by the UUID of the new ICSAppType. The return value
	 * is the UUID of the resource that the persistence manager hands back.
	 */
	@Override
  public String createApplicationType(ApplicationType applicationType) 
  		throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " createApplicationType.");
		
		// Runs before the id is overwritten, so the uniqueness check uses the id the caller
		// supplied, not the UUID assigned below.
		validateApplicationType(applicationType);
		
		logger.log(Level.FINE, _CNAME + " setting up ICSAppType for " +
				"ConfigFwk.");
		ICSAppType appObj = null;
		try {
			appObj = new ICSAppType();
			appObj.setCode(_DEFAULT_ICS_APP_CODE);
			appObj.setName(applicationType.getName());
			// Must come before marshalling so the stored XML carries the resource UUID;
			// getApplicationType later matches on the id read back out of that XML.
			applicationType.setId(appObj.getUUID().toString());
			String xmlString = getContentAsString(applicationType);
			appObj.setContent(xmlString);
		} catch(Exception e) {
			e.printStackTrace();
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,"Unable to " +
							"marshall the AppType into an xmlString.");
		}
		
		logger.log(Level.FINE, _CNAME + " creating AppType in ConfigFwk...");
		ICSResource res = null;
		String currentUser = getGlobalUser();
		try {
      res = _icsPrstMgr.create(appObj, currentUser);
			logger.log(Level.FINE, _CNAME + " AppType created in ConfigFwk!");
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}
		// A create that returns no resource is reported as NOT_FOUND rather than INVALID_DATA.
		if(res == null) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.NOT_FOUND,
					"ApplicationType not created or found.");
		}
    return res.getUUID().toString();
  }
	
	/**
	 * Rejects a null name, and rejects an id that any stored type already has; the id check
	 * deserializes every stored type.
	 */
	private void validateApplicationType(ApplicationType applicationType) 
			throws PersistenceException{
		String appTypeName = applicationType.getName();
		String appTypeId = applicationType.getId();
		if(appTypeName == null) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Invalid data: name property of ApplicationType cannot be null");
		}
		if(getApplicationType(appTypeId) != null) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.UNIQUE_CONSTRAINT,
					"Another ApplicationType exists with the Id "+
					applicationType.getId());
		}
		
	}
	
	/**
	 * Marshals with the shared Marshaller created in the constructor, one call at a time.
	 */
	private String getContentAsString(ApplicationType appType) throws Exception {
		StringWriter sw = new StringWriter();
		// The lock is the marshaller instance, so concurrent creates and updates marshal one at a
		// time.
		synchronized (_mshlr) {
			_mshlr.marshal(appType, sw);
		}
		return sw.toString();
	}
	
	/**
	 * Unmarshals with the shared Unmarshaller, one call at a time; any root object that is not an
	 * ApplicationType is rejected.
	 */
	private ApplicationType getObjectFromContent(String xmlContent) 
			throws Exception {
		StringReader sr = new StringReader(xmlContent);
		Object appTypeObj;
		synchronized (_unmshlr) {
			appTypeObj = _unmshlr.unmarshal(sr);
		}
		if(appTypeObj instanceof ApplicationType) {
			return (ApplicationType) appTypeObj;
		} else {
			throw new Exception("Cannot unmarshall xmlContent into ApplicationType.");
		}
	}

	@Override
  public ApplicationType getApplicationTypeByName(String name) 
  		throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " retrieving AppType with name " +
				name + "...");
		// Searches by name with no explicit sort, so when several types share a name, the
		// persistence manager's order decides which one is returned.
		ICSQueryInput icsQueryInput = new ICSQueryInput ();
    icsQueryInput.setSearchName(name);
    icsQueryInput.setSort(null);
    icsQueryInput.setTypes(ICSQueryInput.Types.ICS_AppType);
    
    List<ApplicationType> applicationTypes = searchApplicationTypes(icsQueryInput);
    return applicationTypes != null && applicationTypes.size() > 0 ?
    		applicationTypes.get(0) : null;
	}

	/**
	 * Linear scan over all stored types that returns the first one whose id equals the argument,
	 * or null. Each call unmarshals every stored resource.
	 */
	@Override
  public ApplicationType getApplicationType(String id) throws PersistenceException {
		Logger logger = getLogger();
		ApplicationType appType = null;
		logger.log(Level.FINE, _CNAME + " Attempting to retrieve AppType with UUID" +
				id + " ...");
		
		List<ApplicationType> types = getAllApplicationTypes();
		if(types != null) {
			for(ApplicationType type : types ) {
				if(type.getId().equals(id)) {
					appType = type;
					break;
				}
			}
		}
  	return appType;
  }

	/**
	 * Requires a non-null id that already exists. The resource is rebuilt with that id as its UUID
	 * so the update replaces the same stored entry.
	 */
	@Override
  public void updateApplicationType(ApplicationType applicationType)
  		throws PersistenceException {
		String appTypeId = applicationType.getId();
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " update applicationType : "+appTypeId);
		if(appTypeId == null) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,
					"Invalid data: name property of ApplicationType cannot be null");
		}
		if(getApplicationType(appTypeId) == null) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.NOT_FOUND,
					"ApplicationType to update with UUID : "+appTypeId+
					" does not exist.");
		}
		
		logger.log(Level.FINE, _CNAME + " setting up ICSAppType to update for "+
				"ConfigFwk.");
		ICSAppType appObj = new ICSAppType();
		try {
			appObj.setName(applicationType.getName());
			// The id must be UUID text; a malformed id throws here and is reported as INVALID_DATA
			// by the catch below.
			appObj.setUUID(UUID.fromString(applicationType.getId()));
			appObj.setContent(getContentAsString(applicationType));
		} catch(Exception e) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,"Unable to " +
							"marshall the AppType into an xmlString.");
		}
		
		logger.log(Level.FINE, _CNAME + " updating AppType in ConfigFwk...");
		try {
			String currentUser = getGlobalUser();
      _icsPrstMgr.update(appObj, currentUser);
			logger.log(Level.FINE, _CNAME + " AppType updated in ConfigFwk!");
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(applicationType,
					PersistenceException.REASON_CODE.INVALID_DATA,
					e.getMessage());
		}
  }

	@Override
  public List<ApplicationType> getAllApplicationTypes() throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.INFO, _CNAME + " retrieving all AppTypes...");
		ICSQueryInput icsQueryInput = buildQueryInput(ICSQueryInput.Types.ICS_AppType);
		return searchApplicationTypes(icsQueryInput);
  }

	/**
	 * Returns a non-null list that may be empty, or throws. Resources that are not ICSAppType are
	 * skipped, while one resource whose content fails to unmarshal aborts the whole search. Errors
	 * from the search itself are also wrapped as INVALID_DATA.
	 */
	private List<ApplicationType> searchApplicationTypes
									(ICSQueryInput icsQueryInput) throws PersistenceException{
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " Attempting to search & retrieve AppTypes");
		List<ApplicationType> appTypes = new ArrayList<ApplicationType>();
		List<ICSResource> resources = new ArrayList<ICSResource>();
		try {
			// Searches run as the current user, while create, update and delete run as the global
			// user.
			String currentUser = getCurrentUser();
      resources = _icsPrstMgr.searchResources(icsQueryInput, currentUser);
			for(ICSResource obj : resources) {
				if(obj instanceof ICSAppType) {
					try {
						ICSAppType resource = (ICSAppType) obj;
						logger.log(Level.FINE, _CNAME + " Converting retrieved resource " +
								"into an ApplicationType.");
						String content = resource.getContent();
						ApplicationType appType = getObjectFromContent(content);
						appTypes.add(appType);
						logger.log(Level.FINE, _CNAME + " Conversion to ApplicationType " +
								"complete.");
					} catch(Exception e) {
						throw new PersistenceException(null,
								PersistenceException.REASON_CODE.INVALID_DATA,
								"Unable to convert retrieved resource into an applicationType. " +
										e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			throw new PersistenceException(null, PersistenceException.REASON_CODE.INVALID_DATA, "Unable to convert retrieved resource into an applicationType. "	+ e.getMessage());
		}
		return appTypes;
	}

	/**
	 * Finds the first type with this name. If none exists it returns null without calling delete;
	 * otherwise it deletes by that type's id, passing the name as the second delete argument, and
	 * returns the type as it was before deletion.
	 */
	@Override
  public ApplicationType removeApplicationTypeByName(String name) 
  		throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " Deleting AppType resource from configFwk " +
				"with name "+name+"...");
		ApplicationType appType = null;
		try {
			appType = getApplicationTypeByName(name);
			if(appType != null) {
				String currentUser = getGlobalUser();
				_icsPrstMgr.delete(UUID.fromString(appType.getId()), name, currentUser);
				logger.log(Level.FINE, _CNAME + " AppType resource deleted from configFwk!");
			}
			return appType;
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(name, PersistenceException.REASON_CODE.UNKOWN, e.getMessage());
		}
	}

	/**
	 * Returns null when no stored type has this id. Otherwise it deletes the resource, passing the
	 * id both as UUID and as the second argument, and returns the type read before deletion.
	 */
	@Override
  public ApplicationType removeApplicationType(String id) throws PersistenceException {
		Logger logger = getLogger();
		logger.log(Level.FINE, _CNAME + " Deleting AppType resource from configFwk...");
		ApplicationType appType = getApplicationType(id);
		if(appType == null) {
			return null;
		}
		try {		
			String currentUser = getGlobalUser();
      _icsPrstMgr.delete(UUID.fromString(id), id, currentUser);
			logger.log(Level.FINE, _CNAME + " AppType resource deleted from configFwk!");
			return appType;
		} catch (ICSAbstractionException e) {
			throw new PersistenceException(id, PersistenceException.REASON_CODE.UNKOWN, e.getMessage());
		}
  }
}
