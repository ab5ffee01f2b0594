/*
 * Holds the configuration state of either the core context (null session) or one named session:
 * the registered simple and resource types, the reference and parent-child maps, the project
 * hierarchy, the persistence context and several internal simple types. The constructor only
 * builds these objects; init must be called next, and it loads persistence and initializes every
 * type inside one transactional task while the session is bound to the call context. In the core
 * context, init also records the first system start, drops in-progress execution records and
 * creates out-of-the-box locations and resources, the last two only on an admin service. Public
 * reads and writes delegate to static task helpers, passing the config service and this context's
 * session name. shutdown and destroy release sessioned data in reverse order and then the types.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.component.BaseType;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.component.impl.ProjectHierarchy;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.component.impl.SimpleTypeImpl;
import com.bea.wli.config.mbeans.Config;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.persistence.MemoryPersistenceContext;
import com.bea.wli.config.persistence.PersistenceContext;
import com.bea.wli.config.persistence.PersistenceHandler;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.ProjectView;
import com.bea.wli.config.resource.ReferenceView;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.session.impl.InternalSessionData;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.SessionedData;
import com.bea.wli.config.spi.SessionedDataProvider;
import com.bea.wli.config.spi.SimpleTypeDef;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.impl.CreateSimpleDataTask;
import com.bea.wli.config.task.impl.DeleteSimpleDataTask;
import com.bea.wli.config.task.impl.ExistsTask;
import com.bea.wli.config.task.impl.GetDiagnosticsTask;
import com.bea.wli.config.task.impl.GetRefsQueryTask;
import com.bea.wli.config.task.impl.GetRefsTask;
import com.bea.wli.config.task.impl.GetResourceDataTask;
import com.bea.wli.config.task.impl.GetResourceMetadataTask;
import com.bea.wli.config.task.impl.GetSimpleDataTask;
import com.bea.wli.config.task.impl.GetSimpleMetadataTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.task.impl.SessionedTask;
import com.bea.wli.config.task.impl.UpdateSimpleDataTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.transaction.TransactionalSet;
import com.bea.wli.config.transaction.TransactionalTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConfigContextImpl implements  ConfigContext
{
    /**
     * Fixed key under which a session context's session-data type stores its single
     * InternalSessionData record.
     */
    private static final Ref SINGLETON_REF = Ref.makeSimpleTypeRef("system_session", "singleton");

    private final ConfigServiceImpl configService;
    private final String session;
    /**
     * When true, data lives in a MemoryPersistenceContext instead of a context obtained from the
     * persistence service.
     */
    private final boolean isTransient;
    private final PersistenceContext persistenceContext;
    private final ReferenceMap referenceMap;
    private final ReferenceMap parentChildMap;
    private final ReferenceMap combinedDependencyGraph;
    private final ReferenceView referenceView;
    private final ProjectHierarchy hierarchy;
    private final ProjectView projectView;
    /**
     * Transactional set of versioned refs; exists(VersionedRef) answers from this set alone,
     * without running a task.
     */
    private final Set<ResourceAccess.VersionedRef> versionedRefs;

    /**
     * Assigned by init only when the service is admin and cleared by shutdown, so getConfigMBean
     * returns null otherwise.
     */
    private ConfigMBean configMBean;
    private LocationType locationType;
    private final HashMap<String, ComponentTypeImpl> componentTypes;
    private final HashMap<String, SimpleTypeImpl> simpleTypes;
    /**
     * The internal types stay null until init runs: systemData exists only in the core context,
     * uploadStore and sessionData only in session contexts, while execHistory and undoInfo exist
     * in both.
     */
    private SimpleType systemData;
    private SimpleType execHistory;
    private SimpleType undoInfo;
    private SimpleType uploadStore;
    private SimpleType sessionData;
    private final List<SessionedData> userSessionedData;
    /**
     * Not final because shutdown sets it to null, so user properties can be set and read only
     * before shutdown.
     */
    private Map<String, Object> properties;
    /**
     * Only stored and returned here; setCommitting is the single writer in this class.
     */
    private boolean isCommitting;

    /**
     * Type maps are keyed by each definition's own getTypeId, so two definitions reporting the
     * same id leave only the later one. The types are constructed but not initialized; init does
     * that.
     */
    public ConfigContextImpl(ConfigServiceImpl configService,
                             String session, boolean isTransient, boolean isLoad) throws Exception
    {
        this.configService = configService;
        this.session = session;
        this.isTransient = isTransient;
        this.userSessionedData = new ArrayList<SessionedData>();
        this.properties = new HashMap<String, Object>();
        this.referenceMap = new ReferenceMap( configService.getTransactionManager() );
        this.parentChildMap = new ReferenceMap( configService.getTransactionManager() );
        this.combinedDependencyGraph = new ReferenceMap( configService.getTransactionManager() );
        this.referenceView = new ReferenceViewImpl( this );
        this.hierarchy = new ProjectHierarchy( configService.getTransactionManager() );
        this.projectView = new ProjectViewImpl( this );
        this.versionedRefs = new TransactionalSet<ResourceAccess.VersionedRef>( "versioned refs" );
        // A non-transient context passes isLoad through to the persistence service when the
        // context is created.
        this.persistenceContext = isTransient ?
            new MemoryPersistenceContext(this) :
            configService.getPersistenceService().newContext(this, isLoad);
        this.locationType = new LocationType( this );
        this.simpleTypes = new HashMap<String, SimpleTypeImpl>();
        for ( String typeId : configService.getSimpleTypes() )
        {
            SimpleTypeDef simpleTypeDef = configService.getSimpleTypeDef( typeId );
            SimpleTypeImpl simpleType = new SimpleTypeImpl(this, simpleTypeDef);
            this.simpleTypes.put( simpleTypeDef.getTypeId(), simpleType );
        }
        this.componentTypes = new HashMap<String, ComponentTypeImpl>();
        for ( String typeId : configService.getResourceTypes() )
        {
            ResourceTypeDef resourceType = configService.getResourceTypeDef( typeId );
            ComponentTypeImpl componentType = new ComponentTypeImpl( this, resourceType );
            this.componentTypes.put( resourceType.getTypeId(), componentType );
        }
    }

    /**
     * Runs all setup as one transactional task, so the loads, type inits and record creations
     * below share a single transaction.
     */
    public void init( boolean isLoad ) throws Exception
    {
        if ( logger().isLoggable( Level.FINE ) )
        {
            logger().fine
                ( "Config context for " + (session == null ? "core" : session + " session ") + " is being initialized" );
        }

        // The core context uses the SYSTEM_INITIALIZATION task type, while a session context gets
        // a text description that names the session.
        TaskDescription td = (session == null ? new TaskDescription(TaskDescription.Type.SYSTEM_INITIALIZATION) :
            new TaskDescription("Initializing Config Context for session "+session));
        TransactionalTask createSessionTask = new TransactionalTask(configService.getTransactionManager(), false, td)
        {
            @Override
            protected Object execute(Object arg) throws Exception
            {
            // The transaction's start time becomes the timestamp of the first-initialization
            // record.
            Transaction tr = TransactionManager.getTransaction();

            // Persistence is loaded before any internal or registered type is initialized in this
            // transaction.
            persistenceContext.load();
            execHistory = new SimpleTypeImpl(ConfigContextImpl.this, new InternalTypes.ExecHistoryTypeDef());
            execHistory.init();
            undoInfo = new SimpleTypeImpl(ConfigContextImpl.this, new InternalTypes.UndoInfoTypeDef());
            undoInfo.init();

            // Core branch: only the core context owns systemData and the out-of-the-box setup.
            if ( session == null )
            {
                systemData = new SimpleTypeImpl(ConfigContextImpl.this, new InternalTypes.SystemDataTypeDef());
                systemData.init();
                // The initialization record is written only on the very first core start; later
                // starts find it, skip the log message and keep the original timestamp.
                if ( !systemData.exists(SystemData.InitializationRecord.RECORD_REF) )
                {
                    configLogger().firstSystemInit();

                    SystemData.InitializationRecord
                        initRecord = new SystemData.InitializationRecord( tr.getStartTime() );
                    systemData.create(SystemData.InitializationRecord.RECORD_REF, initRecord);
                }

                if (configService.isAdmin()) {
                    // On an admin service, execution records still marked InProgress are deleted;
                    // a failed delete is logged at FINE and the loop moves on to the next record.
                    Collection<Ref> tobedeleted = execHistory.searchInstanceIds("status", ExecRecord.Status.InProgress.toString());
                    for (Ref del: tobedeleted) {
                        try {
                            if (logger().isLoggable(Level.FINE)) {
                                logger().fine("Deleting in-progress record for the transaction '"+del+"'");
                            }
                            execHistory.delete(del);
                        } catch (Exception e) {
                            if (logger().isLoggable(Level.FINE)) {
                                logger().log(Level.FINE, "Failed to delete in-progress record",e);
                            }
                            // ignore
                        }
                    }

                }

                // Registered types are initialized only after the internal types above exist.
                for (SimpleTypeImpl st : simpleTypes.values() )
                {
                    st.init();
                }

                for (ComponentTypeImpl ct : componentTypes.values() )
                {
                    ct.init();
                }

                // Out-of-the-box creation comes after the component-type init loop because it uses
                // the LocationData type and the resource types' exists and create.
                if (configService.isAdmin()) {
                    createOOTBLocationsAndResources();
                }
            }
            else
            {
                // Session branch: upload store and session data exist only for named sessions.
                uploadStore = new SimpleTypeImpl(ConfigContextImpl.this, new InternalTypes.UploadStoreTypeDef());
                uploadStore.init();

                sessionData = new SimpleTypeImpl(ConfigContextImpl.this, new InternalTypes.SessionDataTypeDef());
                sessionData.init();

                // The session record is created only the first time; it holds the session name,
                // the current user, a locale and a digest snapshot of all refs, taken with a null
                // session, as the session's starting point.
                if ( !sessionData.exists(SINGLETON_REF) )
                {
                    Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
                    if ( locale == null )
                    {
                        // Falls back to the JVM default locale when the call context carries no
                        // console locale.
                        locale = Locale.getDefault();
                    }
                    Snapshot<Digest> initialVersion = GetSnapshotTask.getDigestSnapshot(configService, null, RefValueDomain.All);
                    InternalSessionData internalSessionData =
                        new InternalSessionData(session, configService.getSecurityProvider().getUserName(), locale, initialVersion);
                    sessionData.create( SINGLETON_REF, internalSessionData );
                }

                for (SimpleTypeImpl st : simpleTypes.values() )
                {
                    st.init();
                }

                for (ComponentTypeImpl ct : componentTypes.values() )
                {
                    ct.init();
                }
            }

            if (configService.isAdmin()) {
                // On admin services only, each provider's sessioned data is added to the list
                // before initializeData, so shutdown will also try to destroy an entry whose
                // initialization failed.
                configMBean = new Config( configService, session );

                for ( SessionedDataProvider provider : configService.getPlugins().getSessionedDataProviders() )
                {
                    List<SessionedData> sdlist = provider.getSessionedData( session );
                    for ( SessionedData sd : sdlist )
                    {
                        userSessionedData.add( sd );
                        sd.initializeData(ConfigContextImpl.this, isLoad);
                    }
                }
            }

            return null;
            }
        };
        // Binds the session to the call context for the task, and the finally block unbinds it
        // even when the task throws.
        CallContext.enterSession(session);
        try {
            createSessionTask.doExecute(null, true, -1);
        } finally {
            CallContext.leaveSession();
        }

    }

    /**
     * Creates the out-of-the-box locations and resources that do not exist yet. Afterwards a data
     * record containing the refs created so far is written, and refs listed in that record are
     * skipped on later runs.
     */
    private void createOOTBLocationsAndResources() throws Exception {
        // Refs recorded by earlier runs are never recreated, even if they were deleted since; for
        // example, a location listed in the record and later removed stays absent after the next
        // start.
        Set<Ref> ootb_created_before = systemData.exists(SystemData.OOTBRefsCreated.RECORD_REF) ?
            ((SystemData.OOTBRefsCreated)systemData.getValue(SystemData.OOTBRefsCreated.RECORD_REF)).getRefsCreated() :
            new HashSet<Ref>();
        Set<Ref> ootb_created_here = new HashSet<Ref>();

        //sort these so that locations become available in a predictable order
        SortedMap<Ref, LocationProperties> sortedOOTBLocations = new TreeMap<Ref, LocationProperties>(configService.getPlugins().getOOTBLocations());

        for ( Map.Entry<Ref, LocationProperties> ootbLocation: sortedOOTBLocations.entrySet()) {
            Ref location = ootbLocation.getKey();
            Ref locationDataRef = Ref.makeLocationDataRef(location);
            // Creates a location only if it is neither recorded nor already present; one that
            // already exists but is unrecorded is not added to ootb_created_here and so is not
            // recorded.
            if (!ootb_created_before.contains(location) && !getLocationDataType().exists(locationDataRef)) {
                configLogger().creatingOOTBLocation(location.toString());

                LocationProperties props = ootbLocation.getValue();
                getLocationDataType().create(locationDataRef, props.toLocationData());
                ootb_created_here.add(location);
            }
        }
        // Resources are sorted by Ref ordering too, so they are created in a stable order after
        // all locations.
        SortedMap<Ref, Object> sortedOOTBResources = new TreeMap<Ref, Object>(configService.getPlugins().getOOTBResources());
        for ( Map.Entry<Ref, Object> ootbResource: sortedOOTBResources.entrySet()) {
            Ref resource = ootbResource.getKey();
            // Each out-of-the-box resource's type id must be registered here, since
            // getComponentTypeHere returns null for an unknown id.
            if (!ootb_created_before.contains(resource) && !getComponentTypeHere(resource.getTypeId()).exists(resource)) {
                Object data = ootbResource.getValue();
                configLogger().creatingOOTBResource(resource.toString());

                getComponentTypeHere(resource.getTypeId()).create(resource, data);
                ootb_created_here.add(resource);
            }
        }

        // The execution record and the refs record are written only when this run created
        // something, so a start with nothing new writes neither.
        if (!ootb_created_here.isEmpty()) {
            List<DiffEntry> diffs = new ArrayList<DiffEntry>();
            for (Ref ref: ootb_created_here) {
                // Locations were created as LocationData entries, so folder and project refs are
                // mapped to their location-data ref before the metadata lookup; other refs are
                // used as they are.
                if (ref.isFolderRef() || ref.isProjectRef())
                    ref = Ref.makeLocationDataRef(ref);
                ComponentType ct = getComponentTypeHere(ref.getTypeId());
                Digest digest = ct.getMetadata(ref).getDigest();
                // One diff entry per created ref, carrying the version and incarnation id read
                // from the new entry's digest.
                diffs.add(new DiffEntry(ref, 0, 0L, digest.getVersion(), null, digest.getIncarnationId()));
            }
            // The execution record is tied to the current transaction and stored under a key made
            // from its id.
            ExecRecord rec = new ExecRecord(TransactionManager.getTransaction());
            rec.setDoInformation(diffs,
                Collections.emptyMap(),
                true,
                null,
                false);
            execHistory.create(ExecRecord.makeRef(rec.getId()), rec);

            // The union of old and new refs is stored, so the record grows across runs; it is
            // updated if it exists and created otherwise.
            Set<Ref> ootb_created = new HashSet<Ref>(ootb_created_before);
            ootb_created.addAll(ootb_created_here);

            SystemData.OOTBRefsCreated ootb_ref_record = new SystemData.OOTBRefsCreated(ootb_created);
            if (systemData.exists(SystemData.OOTBRefsCreated.RECORD_REF))
                systemData.update(SystemData.OOTBRefsCreated.RECORD_REF, ootb_ref_record);
            else
                systemData.create(SystemData.OOTBRefsCreated.RECORD_REF, ootb_ref_record);
        }
    }

    public void shutdown()
    {
        // Sessioned data is destroyed in reverse order of registration; a failure is logged at
        // FINE and the loop continues with the next entry.
        for (int i = userSessionedData.size() - 1; i >= 0; i--)
        {
            try
            {
                SessionedData sd = userSessionedData.get( i );
                sd.destroyData(this);
            }
            catch(Exception e)
            {
                logger().log( Level.FINE, "Failed to destroy sessioned data", e );
            }
        }
        userSessionedData.clear();
        this.configMBean = null;

        // Registered types are shut down but stay in their maps, so a second shutdown calls their
        // shutdown again.
        for ( SimpleTypeImpl simpleType : simpleTypes.values() )
        {
            shutdownType(simpleType);
        }
        for ( ComponentTypeImpl componentType : componentTypes.values() )
        {
            shutdownType(componentType);
        }
        // Each internal type is null-checked because which ones exist depends on core versus
        // session and on whether init ran, and nulling them makes repeated shutdowns skip them.
        if ( undoInfo != null )
        {
            shutdownType( undoInfo );
            undoInfo = null;
        }
        if ( execHistory != null )
        {
            shutdownType( execHistory );
            execHistory = null;
        }
        if ( uploadStore != null )
        {
            shutdownType( uploadStore );
            uploadStore = null;
        }
        if ( sessionData != null )
        {
            shutdownType( sessionData );
            sessionData = null;
        }
        if ( systemData != null )
        {
            shutdownType( systemData );
            systemData = null;
        }
        this.properties = null;
    }

    /**
     * Swallows each type's shutdown exception, logging it only at FINE, so one failing type does
     * not stop the remaining ones.
     */
    private void shutdownType(BaseType type)
    {
        try
        {
            type.shutdown();
        }
        catch(Exception e)
        {
            if (logger().isLoggable(Level.FINE)) {
                logger().log(Level.FINE,"Failed to shutdown type '"+type.getTypeId()+"'", e);
            }
        }
    }

    /**
     * Asserts a session context, shuts it down and then disposes the persistence context; a
     * dispose error is logged as SEVERE and not rethrown.
     */
    public void destroy()
    {
        assert session != null;
        shutdown();
        try
        {
            persistenceContext.dispose();
        }
        catch(Exception e)
        {
            log().log( Level.SEVERE, "Error disposing persistence context", e );
        }
    }

    public String getSession()
    {
        return session;
    }

    public boolean isTransient()
    {
        return isTransient;
    }

    public ConfigService getConfigService()
    {
        return configService;
    }

    public void setUserProperty(String name, Object value)
    {
        properties.put(name, value);
    }

    /**
     * Unchecked cast: a value of another type surfaces as a ClassCastException at the caller's
     * assignment, and an unknown name gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getUserProperty(String name)
    {
        return (T)properties.get(name);
    }

    public ConfigMBean getConfigMBean()
    {
        return configMBean;
    }

    public boolean exists(Ref ref)
    {
        // The check runs through ExistsTask under this context's session rather than by reading
        // the local type maps.
        return ExistsTask.exists(getConfigService(), getSession(), ref);
    }

    public Set<Ref> getRefs(String typeId)
    {
        return GetRefsTask.getRefs( getConfigService(), getSession(), typeId, false );
    }

    public Set<Ref> getRefs(String typeId, String keyName, Object keyValue)
    {
        return GetRefsTask.getRefs( getConfigService(), getSession(), typeId, keyName, keyValue, false );
    }

    public Set<Ref> getRefs(ResourceQuery query)
    {
        // A query without a type id is rejected up front with IllegalArgumentException, before any
        // task runs.
        if (query.getTypeId() == null) {
            throw new IllegalArgumentException("query must have a typeId");
        }
        return GetRefsQueryTask.getRefs( getConfigService(), getSession(), query, false );
    }

    /**
     * Dispatches on the type id's kind at the config service: resource data is fetched without
     * requesting a copy, simple data through its own task, and any other type throws
     * IllegalArgumentException.
     */
    public <T> T getData(Ref ref) throws NotFoundException
    {
        if ( isResourceType(ref.getTypeId()) ) {
            return (T)GetResourceDataTask.getData( getConfigService(), getSession(), ref, false );
        }
        else if ( isSimpleType(ref.getTypeId()) ) {
            return (T)GetSimpleDataTask.getData( getConfigService(), getSession(), ref );
        }
        else {
            throw new IllegalArgumentException("Unknow type: "+ref);
        }
    }

    /**
     * Makes no type check, so the ref must name a resource type; returnCopy is passed to the task
     * unchanged.
     */
    public <T> T getResourceData(Ref ref, boolean returnCopy) throws NotFoundException {
        return (T)GetResourceDataTask.getData( getConfigService(), getSession(), ref, returnCopy );
    }

    /**
     * Same dispatch as getData: resource metadata, simple metadata, or IllegalArgumentException
     * for unregistered types.
     */
    public Metadata getMetadata(Ref ref) throws NotFoundException
    {
        if ( isResourceType(ref.getTypeId()) ) {
            return GetResourceMetadataTask.getMetadata( getConfigService(), getSession(), ref );
        }
        else if ( isSimpleType(ref.getTypeId()) ) {
            return GetSimpleMetadataTask.getMetadata( getConfigService(), getSession(), ref );
        }
        else {
            throw new IllegalArgumentException("Unknow type: "+ref);
        }
    }

    public Diagnostics getDiagnostics(Ref ref) throws NotFoundException
    {
        return GetDiagnosticsTask.getDiagnostics( getConfigService(), getSession(), ref );
    }

    public void create(Ref ref, Object data) throws ValidationException, CreateException
    {
        // Writes go through the simple-data task helpers for every ref type, each run under this
        // context's session.
        CreateSimpleDataTask.create( getConfigService(), getSession(), ref, data );
    }

    public void delete(Ref ref) throws DeleteException, NotFoundException
    {
        DeleteSimpleDataTask.delete( getConfigService(), getSession(), ref );
    }

    public void delete(Set<Ref> refs) throws DeleteException,  NotFoundException
    {
        DeleteSimpleDataTask.delete( getConfigService(), getSession(), refs );
    }

    public void update(Ref ref, Object newData) throws ValidationException, UpdateException
    {
        UpdateSimpleDataTask.update( getConfigService(), getSession(), ref, newData );
    }

    /**
     * Runs the task against the config service under this context's session name.
     */
    public <T> T executeTask(SessionedTask<T> task) throws Exception
    {
        return task.doExecute( getConfigService(), getSession(), true );
    }

    public <T> T execute(final Callable<T> callable, String description, boolean readOnly) throws Exception
    {
        // Wraps the callable as a sessioned task, turning a null description into an empty string,
        // and runs it through executeTask.
        SessionedTask<T> task = new SessionedTask<T>(readOnly, (description == null ? "" : description)) {
            @Override
            public T _execute() throws Exception {
                return callable.call();
            }
        };
        return executeTask(task);
    }

    public ProjectView getProjectView()
    {
        return projectView;
    }

    public ReferenceView getReferenceView()
    {
        return referenceView;
    }

    public ConfigServiceImpl getConfigServiceImpl()
    {
        return configService;
    }

    public ReferenceMap getReferenceMap()
    {
        return referenceMap;
    }

    public ReferenceMap getParentChildMap()
    {
        return parentChildMap;
    }

    public ReferenceMap getCombinedDependencyGraph()
    {
        return combinedDependencyGraph;
    }

    public ProjectHierarchy getHierarchy()
    {
        return hierarchy;
    }

    public SimpleType getSystemData()
    {
        return systemData;
    }

    public SimpleType getExecHistory()
    {
        return execHistory;
    }

    public SimpleType getUndoInfo()
    {
        return undoInfo;
    }

    public SimpleType  getUploadStore()
    {
        return uploadStore;
    }

    public ComponentType getLocationDataType()
    {
        // Resolves to the component type registered under the id LocationData, or null when none
        // is registered.
        return getComponentTypeHere("LocationData");
    }

    public LocationType getLocationType()
    {
        return locationType;
    }

    /**
     * Resource types are checked before simple types; an id registered as neither throws
     * IllegalArgumentException.
     */
    public BaseType getBaseTypeHere(String typeId)
    {
        if ( isResourceType(typeId) ) {
            return getComponentTypeHere(typeId);
        }
        else if ( isSimpleType(typeId) ) {
            return getSimpleTypeHere(typeId);
        }
        else {
            throw new IllegalArgumentException("Unknow type: "+typeId);
        }
    }

    /**
     * Local map lookup that returns null for an unregistered id instead of throwing.
     */
    public ComponentTypeImpl getComponentTypeHere(String typeId)
    {
        return componentTypes.get(typeId);
    }

    public SimpleTypeImpl getSimpleTypeHere( String typeId)
    {
        return simpleTypes.get(typeId);
    }

    /**
     * Returns null in the core context; in a session context a missing record is rethrown wrapped
     * in a RuntimeException, and the call needs init to have run.
     */
    public InternalSessionData getSessionData()
    {
        try
        {
            return session == null ?
                null : (InternalSessionData)sessionData.getValue( SINGLETON_REF );
        }
        catch (NotFoundException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies only to session contexts, since the core context never creates sessionData.
     */
    public void updateSessionData(InternalSessionData newdata) throws Exception {
        sessionData.update( SINGLETON_REF, newdata );
    }

    public List<SessionedData> getSessionedData()
    {
        // Read-only view backed by the list, so it reflects later additions and becomes empty
        // after shutdown clears it.
        return Collections.unmodifiableList( userSessionedData );
    }

    public PersistenceHandler getPersistenceHandler(String typeId) throws Exception
    {
        // Resource types get a resource handler; every other id, registered as simple or not, gets
        // a binary handler.
        return isResourceType(typeId) ?
            persistenceContext.getResourceHandler( typeId ) :
            persistenceContext.getBinaryHandler( typeId )
            ;
    }

    public boolean exists(ResourceAccess.VersionedRef vref) {
        return versionedRefs.contains(vref);
    }

    public Set<ResourceAccess.VersionedRef> getVersionedRefs()
    {
        return versionedRefs;
    }

    public boolean isCommitting()
    {
        return isCommitting;
    }

    public void setCommitting(boolean b)
    {
        isCommitting = b;
    }

    private boolean isResourceType(String typeId) {
        return getConfigService().isResourceType(typeId);
    }

    private boolean isSimpleType(String typeId) {
        return getConfigService().isSimpleType(typeId);
    }

    /**
     * General logger, used here only for the SEVERE dispose error.
     */
    private Logger log()
    {
        return configService.getLoggerFactory().log();
    }

    /**
     * Config logger, used for the FINE traces in this class.
     */
    private Logger logger()
    {
        return configService.getLoggerFactory().config();
    }

    /**
     * Message logger for the first-start and out-of-the-box creation messages.
     */
    private ConfigLogger configLogger()
    {
        return configService.getLoggerFactory().configLogger();
    }
}
