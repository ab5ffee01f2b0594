/*
 * Stores application instances as XML content inside resources of the persistence manager, and
 * tracks which instance codes each user has locked under each remote web session. Create and
 * update marshal an ApplicationInstance to XML with a shared JAXB marshaller and send an
 * ICSAppInstance carrying that XML, name and code to the store. Reads go through readResource,
 * which also copies audit fields into the current service context, and then unmarshal the content
 * back. Locking is delegated to the session manager, while the static sessionMap records locked
 * codes per user and session so they can be released later, one session or all sessions at a time.
 */
package oracle.cloud.connectivity.persistence.configfwk;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.ICSLockedException;
import com.oracle.ics.abstraction.api.common.resources.ICSAppInstance;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.ApplicationInstanceDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

public class ConfigFwkApplicationInstanceDAO extends AbstractConfigFwkDAO implements ApplicationInstanceDAO {

    /**
     * Key under which saveAuditInfo stores, and getAuditInfo reads back, the AuditInfo object in
     * the current service context.
     */
    private static final String AUDIT_INFO = "auditInfo";
    /**
     * Static map from user to (remote session ID to the set of instance codes locked in that
     * session), shared by every caller of the singleton; lock fills it, and unlock,
     * unlockAllInstances and unlockAllSessions drain it. The outer map is concurrent with a
     * single-segment concurrency level; the inner maps and sets are plain collections that this
     * class changes while holding readWriteLock's write lock.
     */
    private static Map<String, Map<String, Set<String>>> sessionMap = new ConcurrentHashMap<String, Map<String, Set<String>>>(10,0.9f,1);
    /**
     * In this class only the write lock is ever taken; it serializes changes to the inner maps and
     * sets of sessionMap.
     */
    private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    private JAXBContext jaxbContext;
    /**
     * The marshaller and unmarshaller are shared by every thread using the singleton, which is why
     * getContentAsString and getObjectFromContent synchronize on them; JAXB does not guarantee
     * these objects are thread-safe.
     */
    private Marshaller marshaller;
    private Unmarshaller unmarshaller;
    /**
     * Obtained once at construction and reused for every create, read, update, delete and search.
     */
    private ICSPersistenceManager persistenceManager;
    /**
     * Simple class name, prefixed to the log messages of every method.
     */
    private final String className;


    /**
     * Private so the only instance is the one built by the holder class; any setup failure, such
     * as building the JAXB context, is logged and rethrown as a RuntimeException, which surfaces
     * when getInstance first triggers holder initialization.
     */
    private ConfigFwkApplicationInstanceDAO() {
        Logger logger = getLogger();
        try{
            className = this.getClass().getSimpleName();
            // The context is bound to ApplicationInstance only, so getObjectFromContent can reject
            // XML whose root maps to any other type.
            jaxbContext = JAXBContext.newInstance(ApplicationInstance.class);
            marshaller  = jaxbContext.createMarshaller();
            unmarshaller = jaxbContext.createUnmarshaller();
            persistenceManager= ICSPersistenceManagerFactory.getPersistenceManagerV2();
        }catch (Exception e){
            logger.log(Level.SEVERE, "Error during setup of ApplicationInstanceDAO. : " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * The JVM initializes this nested class only on the first call to getInstance, giving lazy,
     * once-only construction without explicit locking.
     */
    private static final class ConfigFwkApplicationInstanceDAOHolder {
        private static final ConfigFwkApplicationInstanceDAO instance = new ConfigFwkApplicationInstanceDAO();
    }

    public static ConfigFwkApplicationInstanceDAO getInstance() {
        return ConfigFwkApplicationInstanceDAOHolder.instance;
    }

    /**
     * Validation runs first, so an instance whose application type cannot be resolved never
     * reaches the store. The id of newInstance is overwritten with the UUID of the new
     * ICSAppInstance before marshalling, so the stored XML carries the same id as the resource
     * sent to the store; the returned string is the UUID of the resource that create returns.
     */
    @Override
    public String createApplicationInstance(ApplicationInstance newInstance) throws PersistenceException {
        Logger logger = getLogger();
        logger.log(Level.FINE,className+" createApplicationInstance.");

        ICSResource res = null;

        validateApplicationInstance(newInstance);

        logger.log(Level.FINE,className+" setting up ICSAppInstance for ConfigFwk.");
        ICSAppInstance appObj =null;
        try {
            appObj = new ICSAppInstance();
            appObj.setName(newInstance.getDisplayName());
            appObj.setCode(newInstance.getInstanceCode());

            appObj.setVersion(newInstance.getRevision());
            // Must run before getContentAsString; otherwise the XML content would not contain the
            // id.
            newInstance.setId(appObj.getUUID().toString());
            String xmlString = getContentAsString(newInstance);

            appObj.setContent(xmlString);
        } catch (Exception e) {
            logger.log(Level.SEVERE,className+" Error while creating the application Instance !"+e.getMessage(),e);
            throw new PersistenceException(newInstance, PersistenceException.REASON_CODE.INVALID_DATA, "Unable to marshall the AppInstance into an xmlString due to [" + e.getMessage() + "]",e);
        }

        logger.log(Level.FINE,className+" creating ICSAppInstance in ConfigFwk...");

        try {
            String currentUser = getCurrentUser();

            res = persistenceManager.create(appObj, currentUser);
            logger.log(Level.FINE, className + " ICSAppInstance created in ConfigFwk!");

        }catch(ICSAbstractionException e){
            // Store failures are reported as INVALID_DATA carrying only the message, without the
            // original exception as cause.
            throw new PersistenceException(newInstance, PersistenceException.REASON_CODE.INVALID_DATA,e.getMessage());
        }
        return res.getUUID().toString();
    }

    /**
     * applicationTypeRef, looked up by name, takes precedence over the older applicationType id,
     * which is used only when the ref is null and triggers a warning. If both are null the result
     * is INVALID_DATA; if the chosen lookup returns null the result is NOT_FOUND. Example: ref
     * null, id "T1" unknown to the type DAO, lookup returns null, NOT_FOUND is thrown.
     */
    private void validateApplicationInstance(ApplicationInstance applicationInstance) throws PersistenceException  {
        Logger logger = getLogger();
        ApplicationType appType= null;

        String applicationRef = applicationInstance.getApplicationTypeRef();
        if ( applicationRef != null) {
            appType = getApplicationType(applicationRef);
        } else {

            String applicationTypeId = applicationInstance.getApplicationType();
            if ( applicationTypeId != null){
                logger.warning("Using deprecated applicationType property. Should use applicationTypeRef instead");
                appType = getApplicationTypeByID(applicationTypeId);
            } else {
                 throw new PersistenceException(applicationInstance, PersistenceException.REASON_CODE.INVALID_DATA,"applicationTypeRef property is missing or null");
            }

        }

        if(appType == null) {
            logger.log(Level.SEVERE, " ApplicationType of this instance is not a registered type.");
            throw new PersistenceException(null, PersistenceException.REASON_CODE.NOT_FOUND, "ApplicationType of this instance is not a registered type.");
        }

    }

    /**
     * Delegates to the application type DAO singleton, looking the type up by its id rather than
     * its name.
     */
    private ApplicationType getApplicationTypeByID(String id) throws PersistenceException {
        return ConfigFwkApplicationTypeDAO.getInstance().getApplicationType(id);
    }

    /**
     *
     * @param ref Get an ApplicationType by its name
     * @throws PersistenceException
     */
    private ApplicationType getApplicationType(String ref) throws PersistenceException {
        return ConfigFwkApplicationTypeDAO.getInstance().getApplicationTypeByName(ref);
    }


    /**
     * Uses the shared marshaller of this singleton instance, synchronized on that marshaller.
     */
    private String getContentAsString(ApplicationInstance appInstance) throws Exception{
        StringWriter sw = new StringWriter();
        // Holding the marshaller's monitor makes concurrent create and update calls marshal one at
        // a time; the StringWriter is local, so only the marshal call needs the lock.
        synchronized (marshaller) {
            marshaller.marshal(appInstance, sw);
        }
        return sw.toString();
    }

    /**
     * Parses the XML under the unmarshaller's monitor; a root object that is not an
     * ApplicationInstance is rejected with a plain Exception, which every caller wraps as
     * INVALID_DATA.
     */
    private ApplicationInstance getObjectFromContent(String xmlContent) throws Exception{
        StringReader sr = new StringReader(xmlContent);
        Object appInstanceObj;
        synchronized (unmarshaller) {
            appInstanceObj = unmarshaller.unmarshal(sr);
        }
        if(appInstanceObj instanceof ApplicationInstance){
            return (ApplicationInstance) appInstanceObj;
        }else{
            throw new Exception("Cannot unmarshall xmlContent into ApplicationInstance.");
        }
    }

    /**
     * Builds, through the inherited buildQueryInput, a query for every ICS_AppInstance resource
     * and hands it to searchApplicationInstances for retrieval and conversion.
     */
    @Override
    public List<ApplicationInstance> getAllApplicationInstances() throws PersistenceException {
        Logger logger = getLogger();
        logger.log(Level.FINE,className+" retrieving all AppInstances...");
        ICSQueryInput icsQueryInput = buildQueryInput(ICSQueryInput.Types.ICS_AppInstance);

        return searchApplicationInstances(icsQueryInput);
    }

    /**
     * Resources that are not ICSAppInstance are skipped silently. The first resource whose content
     * fails to unmarshal aborts the whole search with INVALID_DATA, so callers get either every
     * converted instance or none; an empty result from the store yields an empty list.
     */
    private List<ApplicationInstance> searchApplicationInstances(ICSQueryInput icsQueryInput) throws PersistenceException {
        Logger logger = getLogger();
        logger.log(Level.FINE,className+" Attempting to search & retrieve AppInstances");
        String user = getCurrentUser();

        List<ApplicationInstance> appInstances = new ArrayList<>();
        List<ICSResource> resources = new ArrayList<>();
        try{
            resources = persistenceManager.searchResources(icsQueryInput, user);
        }catch(ICSAbstractionException e1) {
            // The original ICSAbstractionException is not attached, so only the generic message
            // reaches the caller.
            throw new PersistenceException(null, PersistenceException.REASON_CODE.UNKOWN, "Unable to query persistence manager");
        }

        for(ICSResource obj: resources){

            if(obj instanceof ICSAppInstance){
                try {
                    ICSAppInstance resource = (ICSAppInstance) obj;
                    logger.log(Level.FINE, className + " Converting retrieved resource into an ApplicationInstance.");
                    String content = resource.getContent();
                    ApplicationInstance inst = getObjectFromContent(content);
                    appInstances.add(inst);
                    logger.log(Level.FINE, className + " Conversion to ApplicationType complete.");
                }catch(Exception e){
                    throw new PersistenceException(null, PersistenceException.REASON_CODE.INVALID_DATA,"Unable to convert retrieved resource into an applicationInstance. "+e.getMessage());
                }
            }
        }
        return appInstances;
    }

    /**
     * Reads by instance code or by id, either of which may be null. Store errors are logged at
     * INFO and treated as not found, so callers receive null rather than an exception. A found
     * resource has its audit fields copied into the current service context as a side effect,
     * which getAuditInfo relies on.
     */
    private ICSResource readResource(String code,String id,String user) throws PersistenceException{

        Logger logger = getLogger();
        ICSResource resource= null;
        // A non-null id must be a well-formed UUID string; otherwise UUID.fromString throws an
        // unchecked IllegalArgumentException before the store is called.
        UUID uuid = id != null ? UUID.fromString(id) : null;
        try {

            resource = persistenceManager.read(code, uuid, user);
        } catch (ICSAbstractionException e) {
            logger.log(Level.INFO, className + " PersistenceManager is not able to read the appInstance in ConfigFwk!" + e.getMessage());
        }

        if(resource==null){
            logger.log(Level.INFO, className + " AppInstance with id "+id+" or instancecode "+code+" not found in resources.");

        }

        if (resource != null){

           // Runs on every successful read, including the reads made by lock, unlock and the lock
           // queries, so the context always holds the audit data of the last resource read.
           saveAuditInfo(resource);

        }
        return resource;
    }

    /**
     * Returns null when readResource finds nothing, throws INVALID_DATA when the resource is not
     * an ICSAppInstance or its XML cannot be unmarshalled, and otherwise returns the parsed
     * instance.
     */
    private ApplicationInstance readInstance(String code,String id,String user) throws PersistenceException{
        ApplicationInstance appInstance = null;
        Logger logger = getLogger();
        logger.log(Level.FINE, className + " Converting retrieved record into ApplicationInstance.");
        ICSResource resource = readResource(code, id, user);
        if(resource instanceof ICSAppInstance){
            ICSAppInstance icsAppInstance = (ICSAppInstance) resource;
            String xmlContent = icsAppInstance.getContent();
            try{
                appInstance = getObjectFromContent(xmlContent);
            }catch(Exception e){
                    throw new PersistenceException(null, PersistenceException.REASON_CODE.INVALID_DATA, e.getMessage(),e);
            }
            logger.log(Level.FINE, className + " Conversion to ApplicationInstance complete.");
        }else if( resource != null) {
            throw new PersistenceException(null, PersistenceException.REASON_CODE.INVALID_DATA,"Type mismatch in retrieved object.");
        }
        return appInstance;
    }

    @Override
    public ApplicationInstance getApplicationInstanceById(String id) throws PersistenceException {

        ApplicationInstance appInstance=null;
        Logger logger = getLogger();
        ICSResource resource = null;
        String currentUser = getCurrentUser();
        logger.log(Level.FINE,className+" Attempting to retrieve ApplicationInstance with ID = "+ id);

        // A null or blank id returns null without touching the store; for example "  " trims to
        // length 0 and yields null.
        if(id == null || id.toString().trim().length() == 0){
            logger.log(Level.FINE, className + " null id in ConfigFwk!");
            return null;
        }

        return readInstance(null, id, currentUser);
    }

    /**
     * Maps the resource's created and updated fields onto a new AuditInfo and replaces any
     * AuditInfo already in the context; without a service context nothing is stored.
     */
    private void saveAuditInfo(ICSResource resource) {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext != null) {
            AuditInfo auditInfo = new AuditInfo();
            auditInfo.setCreatedBy(resource.getCreatedBy());
            auditInfo.setLastUpdatedBy(resource.getUpdatedBy());
            auditInfo.setCreatedDate(resource.getCreatedDate());
            auditInfo.setLastUpdatedDate(resource.getUpdatedDate());
            serviceContext.setContextObject(AUDIT_INFO, auditInfo);
        }

    }

    @Override
    public List<ApplicationInstance> getInstancesByApplicationType(String applicationTypeID) throws PersistenceException {

        // Callers receive an unchecked UnsupportedOperationException for every argument.
        throw new UnsupportedOperationException();
    }

    @Override
    public ApplicationInstance getApplicationInstanceByCode(String instanceCode) throws PersistenceException {

        // Looks the instance up by code only; returns null when no resource has that code.
        String currentUser = getCurrentUser();
        return readInstance(instanceCode,null,currentUser);
    }

    /**
     * Builds a fresh ICSAppInstance using the instance's own id as its UUID, so the id must be a
     * well-formed UUID string; a null or malformed id makes UUID.fromString throw, which the catch
     * reports as an INVALID_DATA marshalling error, as it does for a JAXB failure.
     */
    @Override
    public void updateApplicationInstance(ApplicationInstance appInstance) throws PersistenceException {
        long threadID = Thread.currentThread().getId();
        System.out.println("ThreadID = "+ threadID);
        Logger logger = getLogger();

        logger.log(Level.FINE,className+" setting up ICSAppInstance to update for ConfigFwk.");
        ICSAppInstance appObj = new ICSAppInstance();
        try {
            appObj.setUUID(UUID.fromString(appInstance.getId()));
            appObj.setContent(getContentAsString(appInstance));
            appObj.setName(appInstance.getDisplayName());
            appObj.setCode(appInstance.getInstanceCode());

        } catch (Exception e) {

            logger.log(Level.SEVERE, className + " Error while updating the application Instance !" + e.getMessage(), e);
            throw new PersistenceException(appInstance, PersistenceException.REASON_CODE.INVALID_DATA, "Unable to marshall the AppInstance into an xmlString due to [" + e.getMessage() + "]", e);
        }

        logger.log(Level.FINE,className+" updating AppInstance in ConfigFwk...");
        String currentUser = getCurrentUser();

        try{
            // The store decides which resource to replace from the UUID set above; its failures
            // are reported as INVALID_DATA carrying only the message.
            persistenceManager.update(appObj, currentUser);

            logger.log(Level.FINE,className+" AppInstance updated in ConfigFwk!");
        }catch(ICSAbstractionException e){
            throw new PersistenceException(appInstance, PersistenceException.REASON_CODE.INVALID_DATA, e.getMessage());
        }
    }

    /**
     * Deletes by UUID with no instance code and returns null on success. Store failures become
     * NOT_FOUND, with "ID" prefixed to the id as the failing object; for example id "abc" gives
     * "IDabc".
     */
    @Override
    @Deprecated
    public ApplicationInstance deleteApplicationInstance(String id) throws PersistenceException {
        Logger logger = getLogger();
        logger.log(Level.FINE,className+" Deleting AppInstance resource from configFwk...");
        String currentUser = getCurrentUser();
        try{
            // A malformed id makes UUID.fromString throw an unchecked IllegalArgumentException,
            // which the catch below does not handle.
            persistenceManager.delete(null, UUID.fromString(id), currentUser);
            logger.log(Level.FINE, className + " AppInstance resource ["+id+"] deleted from configFwk!");
            return null;
        }catch(ICSAbstractionException e){
            e.printStackTrace();
            throw new PersistenceException("ID"+id, PersistenceException.REASON_CODE.NOT_FOUND, e.getMessage());
        }
    }

    @Override
    public List<ApplicationInstance> getInstancesByStatus(String status) throws PersistenceException {
        // Returns null for every status rather than a list.
        return null;
    }

    /**
     * Works by side effect: readResource stores the resource's AuditInfo in the service context,
     * which is then read back under AUDIT_INFO. Without a context an empty AuditInfo is returned.
     * If no resource is found, readResource stores nothing, so the result is whatever AUDIT_INFO
     * the context already held.
     */
    @Override
    public AuditInfo getAuditInfo(String instanceCode) throws PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        AuditInfo info = new AuditInfo();
        if (serviceContext != null) {
            Logger logger = serviceContext.getLogger();
            logger.info("Attempting to get audit info for "+instanceCode);
            readResource(instanceCode,null,getCurrentUser());
            info = (AuditInfo) serviceContext.getContextObject(AUDIT_INFO);
        }
        return info;
    }

    /**
     * Does nothing without a service context. The store lock is taken first; only if that succeeds
     * and the context carries a "sessionID" is the code recorded under the user and session in
     * sessionMap. Example: user u locks code C in session s, giving sessionMap {u: {s: {C}}},
     * which unlockAllInstances and unlockAllSessions later read.
     */
    @Override
    public void lock(String instanceCode) throws PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext != null){
            String currentUser = getCurrentUser();
            ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();
            String remoteSessionID =(String) serviceContext.getContextObject("sessionID");
            Logger logger = serviceContext.getLogger();
            logger.info("Attempting to lock resource "+instanceCode+" by user "+currentUser);
            lock(sessionManager,currentUser,instanceCode);
            if(remoteSessionID != null){
                //Save session value
                Map<String,Set<String>> idMap = sessionMap.get(currentUser);
                ReentrantReadWriteLock.WriteLock wl;
                Set<String> instanceIDs;
                // Double-checked creation: the user's map is looked up again under the write lock
                // so that two threads for the same user cannot each install a map and lose the
                // other's entries.
                if(idMap == null){
                    wl = readWriteLock.writeLock();
                    try {
                        wl.lock();
                        idMap = sessionMap.get(currentUser);
                        if(idMap == null){
                            idMap = new HashMap<String, Set<String>>();
                            sessionMap.put(currentUser,idMap);
                        }
                    }finally {
                        wl.unlock();
                    }
                }

                // The write lock covers both the creation of the session's set and the add, so a
                // concurrent unlock cannot see a half-built entry.
                wl = readWriteLock.writeLock();
                try {
                    wl.lock();
                    instanceIDs = idMap.get(remoteSessionID);
                    if(instanceIDs == null){
                        instanceIDs = new HashSet<String>();
                        idMap.put(remoteSessionID,instanceIDs);
                    }
                    instanceIDs.add(instanceCode);
                    // The lock is released here on the normal path; the finally releases it again
                    // only if it is still held, as after an exception, so it is released exactly
                    // once either way.
                    wl.unlock();
                }finally {
                    if(wl.isHeldByCurrentThread()){
                        wl.unlock();
                    }
                }

            }
        }
    }

    /**
     * With a session ID, the store lock is released only when the user's map has an entry for that
     * session, and the code is then removed from that session's set; with an unknown session
     * nothing is unlocked. Without a session ID the store lock is released directly. Example:
     * sessionMap {u: {s: {C}}} and unlock(C) in session s releases C and leaves {u: {s: {}}}.
     */
    @Override
    public void unlock(String instanceCode) throws PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();

        if (serviceContext != null){
            String currentUser = getCurrentUser();
            ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();

            String remoteSessionID =(String) serviceContext.getContextObject("sessionID");
            Logger logger = serviceContext.getLogger();
            logger.info("Attempting to unlock resource "+instanceCode+" by user "+getCurrentUser());
            if(remoteSessionID != null){
                Map<String,Set<String>> sessionInstances = sessionMap.get(currentUser);
                if(sessionInstances != null && sessionInstances.containsKey(remoteSessionID)){
                    //unlock resource
                    unlock(sessionManager,currentUser,instanceCode);
                    //remove instance id from session map
                    ReentrantReadWriteLock.WriteLock wl = readWriteLock.writeLock();
                    // The set is fetched before the lock is taken; the store unlock happens even
                    // if the code was never in this session's set.
                    Set<String> instances = sessionInstances.get(remoteSessionID);
                    try {
                        wl.lock();
                        instances.remove(instanceCode);
                    }finally {
                        wl.unlock();
                    }
                }
            }else{
                unlock(sessionManager,currentUser,instanceCode);
            }
        }

    }

    /**
     * Releases every code recorded for the current user across all sessions, then clears and
     * removes the user's entry. If one store unlock throws, the exception leaves the method before
     * clear and remove run, so the user's recorded codes remain in sessionMap.
     */
    @Override
    public void unlockAllSessions() throws PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();

        if (serviceContext != null) {
            Logger logger = serviceContext.getLogger();
            String currentUser = getCurrentUser();
            logger.info("Attempting to unlock resources in all sessions locked by " + currentUser);
            ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();
            Map<String, Set<String>> sessionInstances = sessionMap.get(currentUser);
            // A user with no entry, or an entry with no sessions, has nothing to release, so the
            // loop and the write lock are skipped.
            if (sessionInstances != null && sessionInstances.keySet().size() > 0) {//if the user does not have any session id mapped it means no instances locked
                //lock the sessionMap for writes
                ReentrantReadWriteLock.WriteLock wl = readWriteLock.writeLock();
                try {
                    wl.lock();
                    Iterator<String> sessionIDs = sessionInstances.keySet().iterator();
                    while (sessionIDs.hasNext()) {
                        String sessionID = sessionIDs.next();
                        Set<String> instances = sessionInstances.get(sessionID);
                        if (instances != null && instances.size() > 0) {
                            //unlock all resources mapped to session
                            Iterator<String> it = instances.iterator();
                            while (it.hasNext()) {
                                unlock(sessionManager, currentUser, it.next());
                            }
                        }
                    }
                    sessionInstances.clear();
                }finally {
                    wl.unlock();
                }
            }
            //remove the map entry
            sessionMap.remove(currentUser);
        }
    }

    /**
     * Reads the resource by code, which also refreshes the context's audit info, then asks the
     * session manager to release it; a lock held by another user and any other store error both
     * surface as CONNECTION_ERROR with the cause attached.
     */
    private void unlock(ICSSessionManager manager,String currentUser,String instanceCode) throws PersistenceException{
        try {
            ICSResource resource = readResource(instanceCode, null, currentUser);
            manager.unlock(resource, currentUser);
        }catch(ICSLockedException e){
            //Resource is locked by another user
            throw new PersistenceException(instanceCode, PersistenceException.REASON_CODE.CONNECTION_ERROR,e.getMessage(),e);
        }catch(ICSAbstractionException e){
            throw new PersistenceException(instanceCode, PersistenceException.REASON_CODE.CONNECTION_ERROR,e.getMessage(),e);
        }
    }

    /**
     * Mirror of the private unlock: reads the resource by code and asks the session manager to
     * lock it for the current user, mapping a lock held by another user and other store errors to
     * CONNECTION_ERROR.
     */
    private void lock(ICSSessionManager manager,String currentUser,String instanceCode) throws PersistenceException{
        try{
            ICSResource resource  = readResource(instanceCode,null,currentUser);
            manager.lock(resource, currentUser);

        }catch(ICSLockedException e){
            //Resource is locked by another user
            throw new PersistenceException(instanceCode, PersistenceException.REASON_CODE.CONNECTION_ERROR,e.getMessage(),e);
        }catch(ICSAbstractionException e){
            throw new PersistenceException(instanceCode, PersistenceException.REASON_CODE.CONNECTION_ERROR,e.getMessage(),e);
        }
    }

    /**
     * Returns false when there is no service context, no resource with this code, or no lock
     * object for it.
     */
    @Override
    public boolean isLocked(String instanceCode) throws PersistenceException {

        Lock lock = getInstanceLock(instanceCode);
        return lock != null ? lock.isLocked() : false;
    }

    @Override
    public String lockedBy(String instanceCode) throws PersistenceException {
        Lock lock = getInstanceLock(instanceCode);
        return lock != null ? lock.getUserName() : null;
    }

    /**
     * Shared by isLocked, lockedBy, getLockedDate and getLockInfo. Returns null without a service
     * context or when the code is not found; otherwise asks the session manager for the resource's
     * lock, mapping store errors to UNKOWN. The read also replaces the audit info held in the
     * context.
     */
    private Lock getInstanceLock(String instanceCode) throws PersistenceException {

        Lock lock = null;
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();

        if(serviceContext != null) {
            ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();
            ICSResource resource = readResource(instanceCode, null, getCurrentUser());
            if(resource != null) {
                try {
                    lock = sessionManager.getLock(resource);
                }catch(ICSAbstractionException e){
                    throw new PersistenceException(instanceCode, PersistenceException.REASON_CODE.UNKOWN,e.getMessage(),e);
                }
            }
        }
        return lock;
    }

    @Override
    public Date getLockedDate(String instanceCode) throws PersistenceException {

        Lock lock = getInstanceLock(instanceCode);

        if(lock != null ){
            return lock.getLockedDate();
        }

        return null;
    }

    /**
     * Deletes by instance code with no UUID; the cast fixes the parameter type of the null
     * argument. Store errors become UNKOWN with the cause attached.
     */
    @Override
    public void deleteApplicationByInstanceCode(String instanceCode) throws PersistenceException {

        Logger logger = getLogger();
        logger.log(Level.FINE,className+" Deleting AppInstance resource from configFwk...");
        String currentUser = getCurrentUser();
        try{
            persistenceManager.delete(instanceCode, (UUID) null, currentUser);
        }catch(ICSAbstractionException e){
            throw new PersistenceException(null, PersistenceException.REASON_CODE.UNKOWN,e.getMessage(),e);
        }

    }

    /**
     * Releases only the codes recorded for the current user under the current web session, then
     * empties that session's set while keeping its key, so a later unlock in the same session
     * still finds the entry. Without a session ID, or for an unknown session, nothing is released.
     * A failing store unlock leaves the set uncleared.
     */
    @Override
    public void unlockAllInstances() throws PersistenceException {

        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();

        if(serviceContext!= null){
            String currentUser = getCurrentUser();
            ICSSessionManager sessionManager = ICSSessionManagerFactory.getICSSessionManagerV2();
            String remoteSessionID = (String) serviceContext.getContextObject("sessionID");
            Logger logger = serviceContext.getLogger();
            logger.info("Attempting to unlock all instances locked by user "+getCurrentUser()+" for the current web session");
            if(remoteSessionID != null) {
                //Get the session map for user
                Map<String,Set<String>> sessionInstances = sessionMap.get(currentUser);
                if(sessionInstances != null && sessionInstances.containsKey(remoteSessionID)){
                    ReentrantReadWriteLock.WriteLock wl = readWriteLock.writeLock();
                    try{
                        wl.lock();
                        Set<String> instances = sessionInstances.get(remoteSessionID);
                        if(instances != null){
                            Iterator<String> it = instances.iterator();
                            while(it.hasNext()){
                                String instanceCode = it.next();
                                unlock(sessionManager,currentUser,instanceCode);
                            }
                            //remove all instances from the session set
                            instances.clear();
                        }
                    }finally {
                        wl.unlock();
                    }
                }
            }
        }
    }

    /**
     * Asks the store whether any ICS_AppInstance resource exists, without loading or unmarshalling
     * any of them and without passing the current user.
     */
    @Override
    public boolean hasApplicationInstances() throws PersistenceException {

        boolean hasAppInstances = false;
        try {
            ICSQueryInput query = new ICSQueryInput();
            query.setTypes(ICSQueryInput.Types.ICS_AppInstance);
            hasAppInstances = persistenceManager.hasResourceOfType(query);
            return  hasAppInstances;
        }catch(ICSAbstractionException e){
            throw new PersistenceException(null, PersistenceException.REASON_CODE.INVALID_DATA,e.getMessage());
        }
    }

    @Override
    public LockInfo getLockInfo(String instanceID) throws PersistenceException {

        Lock lock = getInstanceLock(instanceID);
        if(lock != null)
        {
            LockInfo info = new LockInfo();
            info.setLockedBy(lock.getUserName());
            info.setLockedDate(lock.getLockedDate());

            return info;

        }
        return null;
    }
}
