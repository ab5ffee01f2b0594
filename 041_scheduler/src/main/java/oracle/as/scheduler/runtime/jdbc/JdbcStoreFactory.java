package oracle.as.scheduler.runtime.jdbc;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RtStore;
import oracle.as.scheduler.runtime.jdbc.javadb.JavaDbJdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.oracle.OracleJdbcStoreFactory;

/**
 *  JdbcStoreFactory
 *  
 *  Based on the current database type, returns the specific implementation
 *  of the RtStore class for the current database type.
 *  
 */
public class JdbcStoreFactory
{
    //===========================================================    
    //  Methods
    //===========================================================

    //-----------------------------------------------------------
    //  getInstance
    //-----------------------------------------------------------
    /**
     *  Get the singleton instance of JdbcStoreFactory. 
     */
    public static JdbcStoreFactory getInstance()
    {
        // The first null check lets callers skip the lock once the singleton exists. The second
        // check at line 36 runs inside the lock, so two threads that both saw null still create
        // only one factory.
        if (s_factory == null)
        {
            synchronized (s_syncObj)
            {
                // This is the check repeated under the lock. A thread that waited on s_syncObj
                // finds the instance another thread has already created and reuses it rather than
                // overwriting it.
                if (s_factory == null)
                {
                    // The constructor does no work. The factory cannot be used until initialize()
                    // loads the database info.
                    s_factory = new JdbcStoreFactory();
                }
            }
        }
        // The returned factory may still be uninitialized. getInstance() never calls initialize(),
        // so callers must call it before any getter.
        return s_factory;
    }
    
    //-----------------------------------------------------------
    //  JdbcStoreFactory()
    //-----------------------------------------------------------
    private JdbcStoreFactory() 
    {
    }

    //-----------------------------------------------------------
    //  initialize
    //-----------------------------------------------------------
    /**
     *  Loads the DBInfo for this database.
     *  
     *  @throws RuntimeServiceException
     */
    public void initialize()
      throws RuntimeServiceException
    {
        // This method never guards against repeated calls. Each call replaces m_dbInfo with
        // whatever DBInfo.getInstance() returns. Objects that earlier getters built keep the
        // DBInfo they were given at that time.
        m_dbInfo = DBInfo.getInstance();
    }

    //-----------------------------------------------------------
    //  getRtStore
    //-----------------------------------------------------------
    /**
     *  Create the specific RtStore instance.
     * 
     *  @param messages The ess messages 
     *  @param containerInfo The container info
     *  @param currentProcessingVersion the current processing version
     *  @return the RtStore instance
     */
    public RtStore getRtStore(EssMessages messages, ContainerInfo containerInfo,
                              int currentProcessingVersion)
    {
        RtStore obj = null;
        // Every factory method here needs initialize() to have run first, because m_dbInfo stays
        // null until then and this switch dereferences it. When the database type is neither
        // Oracle nor JavaDB, no case matches and the method returns null, so callers must handle a
        // null store.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                // The Oracle and JavaDB branches hand off to their own database-specific
                // factories. Each one receives the same DBInfo, messages, container info and
                // processing version, so the concrete RtStore class depends only on the database
                // type.
                obj = OracleJdbcStoreFactory.getRtStore(m_dbInfo, messages, containerInfo,
                                                        currentProcessingVersion);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtStore(m_dbInfo, messages, containerInfo,
                                                        currentProcessingVersion);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsWorkUnitManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsWorkUnitManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @param currentProcessingVersion the current processing version
     *  @return the RtsWorkUnitManager instance
     */
    public RtsWorkUnitManager getRtsWorkUnitManager(EssMessages messages,
                                                    ContainerInfo containerInfo,
                                                    int currentProcessingVersion)
    {
        RtsWorkUnitManager obj = null;
        // Both supported database types construct the same RtsWorkUnitManager class. The switch
        // still limits creation to known types: any other type gets null.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                // The Oracle and JavaDB branches are identical, so a change to the constructor
                // arguments must be made in both.
                obj = new RtsWorkUnitManager(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            case JavaDB:
                obj = new RtsWorkUnitManager(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsEventStore
    //-----------------------------------------------------------
    /**
     *  Create an RtsEventStore instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @param currentProcessingVersion the current processing version
     *  @return the RtsEventStore instance
     */
    public RtsEventStore getRtsEventStore(EssMessages messages,
                                          ContainerInfo containerInfo,
                                          int currentProcessingVersion)
    {
        RtsEventStore obj = null;
        // As in the other shared-class getters, an unknown database type yields null rather than a
        // default instance.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsEventStore(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            case JavaDB:
                obj = new RtsEventStore(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsCommandStore
    //-----------------------------------------------------------
    /**
     *  Create an RtsCommandStore instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @param currentProcessingVersion the current processing version
     *  @return the RtsCommandStore instance
     */
    public RtsCommandStore getRtsCommandStore(EssMessages messages,
                                              ContainerInfo containerInfo,
                                              int currentProcessingVersion)
    {
        RtsCommandStore obj = null;
        // Both known types build the same RtsCommandStore. Only the null result for an unknown
        // type depends on the database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsCommandStore(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            case JavaDB:
                obj = new RtsCommandStore(m_dbInfo, messages, containerInfo, currentProcessingVersion);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsWaitQueue
    //-----------------------------------------------------------
    /**
     *  Get the RtsWaitQueue instance for the current database instance.
     *  
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @param currentProcessingVersion the current processing version
     *  @return the RtsWaitQueue instance
     */
    public RtsWaitQueue getRtsWaitQueue(EssMessages messages, 
                                        ContainerInfo containerInfo,
                                        int currentProcessingVersion)
    {
        RtsWaitQueue obj = null;
        // Wait queue creation is database specific. Each branch delegates to the factory for that
        // database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsWaitQueue(m_dbInfo, messages,
                                                             containerInfo, currentProcessingVersion);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsWaitQueue(m_dbInfo, messages,
                                                             containerInfo, currentProcessingVersion);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsInstanceManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsInstanceManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsInstanceManager instance
     */
    public RtsInstanceManager getRtsInstanceManager(EssMessages messages, 
                                                    ContainerInfo containerInfo)
    {
        RtsInstanceManager obj = null;
        // The instance manager comes from the database-specific factory. Unlike the store getters,
        // it takes no processing version.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsInstanceManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsInstanceManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQuiesceStateManager
    //-----------------------------------------------------------
    /**
     *  Create a RtsQuiesceStateManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsQuiesceStateManager instance
     */
    public RtsQuiesceStateManager getRtsQuiesceStateManager(EssMessages messages, 
                                                            ContainerInfo containerInfo)
    {
        RtsQuiesceStateManager obj = null;
        // Both branches construct the same RtsQuiesceStateManager, and an unknown type returns
        // null.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsQuiesceStateManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = new RtsQuiesceStateManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsMetadataChangeManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsMetadataChangeManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsMetadataChangeManager instance
     */
    public RtsMetadataChangeManager getRtsMetadataChangeManager(EssMessages messages, 
                                                            ContainerInfo containerInfo)
    {
        RtsMetadataChangeManager obj = null;
        // The metadata change manager is built by the database-specific factory for the current
        // type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsMetadataChangeManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsMetadataChangeManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsWorkAssignment
    //-----------------------------------------------------------
    /**
     *  Create an RtsWorkAssignment instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsWorkAssignment instance
     */
    public RtsWorkAssignment getRtsWorkAssignment(EssMessages messages, 
                                                  ContainerInfo containerInfo)
    {
        RtsWorkAssignment obj = null;
        // Work assignment is delegated per database type, and an unknown type returns null.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsWorkAssignment(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsWorkAssignment(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsIncompatibility
    //-----------------------------------------------------------
    /**
     *  Create an RtsIncompatibility instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsIncompatibility instance
     */
    public RtsIncompatibility getRtsIncompatibility(EssMessages messages, 
                                                    ContainerInfo containerInfo)
    {
        RtsIncompatibility obj = null;
        // Incompatibility handling is delegated per database type, and an unknown type returns
        // null.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsIncompatibility(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsIncompatibility(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestMetadata
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestMetadata instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsRequestMetadata instance
     */
    public RtsRequestMetadata getRtsRequestMetadata(EssMessages messages, 
                                                    ContainerInfo containerInfo)
    {
        RtsRequestMetadata obj = null;
        // This overload takes messages and container info. The package-private overload at line
        // 885 instead takes an RtsHelper and calls a different factory method.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsRequestMetadata(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsRequestMetadata(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsContentManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsContentManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsContentManager instance
     */
    public RtsContentManager getRtsContentManager(EssMessages messages, 
                                                  ContainerInfo containerInfo)
    {
        RtsContentManager obj = null;
        // The content manager is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsContentManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsContentManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsEssConfigManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsEssConfigManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsEssConfigManager instance
     */
    public RtsEssConfigManager getRtsEssConfigManager(EssMessages messages, 
                                                      ContainerInfo containerInfo)
    {
        RtsEssConfigManager obj = null;
        // Both known types share one RtsEssConfigManager class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsEssConfigManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = new RtsEssConfigManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsEssServerConfigManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsEssServerConfigManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsEssServerConfigManager instance
     */
    public RtsEssServerConfigManager getRtsEssServerConfigManager(EssMessages messages, 
                                                                  ContainerInfo containerInfo)
    {
        RtsEssServerConfigManager obj = null;
        // Both known types share one RtsEssServerConfigManager class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsEssServerConfigManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = new RtsEssServerConfigManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsSqlJobManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsSqlJobManager instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsSqlJobManager instance
     */
    public RtsSqlJobManager getRtsSqlJobManager(EssMessages messages, 
                                                ContainerInfo containerInfo)
    {
        RtsSqlJobManager obj = null;
        // This switch is not symmetric. Oracle gets its manager from OracleJdbcStoreFactory, while
        // JavaDB constructs the generic RtsSqlJobManager directly.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsSqlJobManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                // The JavaDB branch bypasses JavaDbJdbcStoreFactory. A change to the factory path
                // for SQL jobs has to account for this direct construction.
                obj = new RtsSqlJobManager(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestAttribute
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestAttribute instance.
     * 
     *  @param messages The ess messages
     *  @param containerInfo The container info
     *  @return the RtsRequestAttribute instance
     */
    public RtsRequestAttribute getRtsRequestAttribute(EssMessages messages, 
                                                      ContainerInfo containerInfo)
    {
        RtsRequestAttribute obj = null;
        // Both known types share one RtsRequestAttribute class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsRequestAttribute(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = new RtsRequestAttribute(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsDeletionManager
    //-----------------------------------------------------------
    /**
     *  Create an RtsDeletionManager instance.
     * 
     *  @param messages the messages
     *  @param containerInfo The container info
     *  @return the RtsDeletionManager instance
     */
    public RtsDeletionManager getRtsDeletionManager(EssMessages messages, 
                                                    ContainerInfo containerInfo)
    {
        RtsDeletionManager obj = null;
        // The deletion manager is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsDeletionManager(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                    obj = JavaDbJdbcStoreFactory.getRtsDeletionManager(m_dbInfo, messages, containerInfo);
                    break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsBatchDelete
    //-----------------------------------------------------------
    /**
     *  Create an RtsBatchDelete instance.
     * 
     *  @param messages the messages
     *  @param containerInfo The container info
     *  @return the RtsBatchDelete instance
     */
    public RtsBatchDelete getRtsBatchDelete(EssMessages messages, 
                                            ContainerInfo containerInfo)
    {
        RtsBatchDelete obj = null;
        // The batch delete object is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsBatchDelete(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsBatchDelete(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsPhysicalDelete
    //-----------------------------------------------------------
    /**
     *  Create an RtsPhysicalDelete instance.
     * 
     *  @param messages the messages
     *  @param containerInfo The container info
     *  @return the RtsPhysicalDelete instance
     */
    public RtsPhysicalDelete getRtsPhysicalDelete(EssMessages messages, 
                                                  ContainerInfo containerInfo)
    {
        RtsPhysicalDelete obj = null;
        // This overload takes messages and container info. The package-private overload at line
        // 989 builds an RtsPhysicalDelete from an RtsHelper instead.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsPhysicalDelete(m_dbInfo, messages, containerInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsPhysicalDelete(m_dbInfo, messages, containerInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getFilterEvaluator
    //-----------------------------------------------------------
    /**
     *  Create an FilterEvaluator instance.
     * 
     *  @param requestTable the name of the request table
     *  @return the FilterEvaluator instance
     */
    public FilterEvaluator getFilterEvaluator(String requestTable)
    {
        FilterEvaluator obj = null;
        // Only the request table name is passed. The chosen evaluator does not receive DBInfo,
        // messages or container info.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getFilterEvaluator(requestTable);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getFilterEvaluator(requestTable);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsUtil
    //-----------------------------------------------------------
    /**
     *  Create an RtsUtil instance.
     * 
     *  @return the RtsUtil instance
     */
    RtsUtil getRtsUtil()
    {
        RtsUtil obj = null;
        // This getter is package-private and takes no arguments. The database-specific factory
        // builds the utility without context.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsUtil();
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsUtil();
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsResultSet
    //-----------------------------------------------------------
    /**
     *  Create an RtsResultSet instance.
     * 
     *  @return the RtsResultSet instance
     */
    RtsResultSet getRtsResultSet()
    {
        RtsResultSet obj = null;
        // The result set wrapper receives only DBInfo from this factory.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsResultSet(m_dbInfo);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsResultSet(m_dbInfo);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequest
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequest instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsRequest instance
     */
    RtsRequest getRtsRequest(RtsHelper rtsHelper)
    {
        RtsRequest obj = null;
        // From here on the getters are package-private and take an RtsHelper. The DBInfo is used
        // here only to pick the branch and is not passed along.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsRequest(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsRequest(rtsHelper);
                break;
            default:
                break;
        }
        
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsSchemaInfo
    //-----------------------------------------------------------
    /**
     *  Create an RtsSchemaInfo instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsSchemaInfo instance
     */
    RtsSchemaInfo getRtsSchemaInfo(RtsHelper rtsHelper)
    {
        RtsSchemaInfo obj = null;
        // Both known types construct the same RtsSchemaInfo from the helper.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsSchemaInfo(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsSchemaInfo(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestProperty
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestProperty instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @param dataHelper the RequestDataHelper
     *  @return the RtsRequestProperty instance
     */
    RtsRequestProperty getRtsRequestProperty(RtsHelper rtsHelper, 
                                             RequestDataHelper dataHelper)
    {
        RtsRequestProperty obj = null;
        // Both branches build RtsRequestProperty from the same helper and RequestDataHelper.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsRequestProperty(rtsHelper, dataHelper);
                break;
            case JavaDB:
                obj = new RtsRequestProperty(rtsHelper, dataHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestConstraint
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestConstraint instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsRequestConstraint instance
     */
    RtsRequestConstraint getRtsRequestConstraint(RtsHelper rtsHelper)
    {
        RtsRequestConstraint obj = null;
        // Both known types share one RtsRequestConstraint class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsRequestConstraint(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsRequestConstraint(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsParameterStash
    //-----------------------------------------------------------
    /**
     *  Create an RtsParameterStash instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @param dataHelper the RequestDataHelper
     *  @return the RtsParameterStash instance
     */
    RtsParameterStash getRtsParameterStash(RtsHelper rtsHelper, 
                                           RequestDataHelper dataHelper)
    {
        RtsParameterStash obj = null;
        // Both branches build RtsParameterStash from the same two helpers.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsParameterStash(rtsHelper, dataHelper);
                break;
            case JavaDB:
                obj = new RtsParameterStash(rtsHelper, dataHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsFailedExecution
    //-----------------------------------------------------------
    /**
     *  Create an RtsFailedExecution instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsFailedExecution instance
     */
    RtsFailedExecution getRtsFailedExecution(RtsHelper rtsHelper)
    {
        RtsFailedExecution obj = null;
        // Both known types share one RtsFailedExecution class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsFailedExecution(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsFailedExecution(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsAppRegistration
    //-----------------------------------------------------------
    /**
     *  Create an RtsAppRegistration instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsAppRegistration instance
     */
    RtsAppRegistration getRtsAppRegistration(RtsHelper rtsHelper)
    {
        RtsAppRegistration obj = null;
        // Both known types share one RtsAppRegistration class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsAppRegistration(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsAppRegistration(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestMetadata
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestMetadata instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsRequestMetadata instance
     */
    RtsRequestMetadata getRtsRequestMetadata(RtsHelper rtsHelper)
    {
        RtsRequestMetadata obj = null;
        // This is the helper-based overload of getRtsRequestMetadata. It delegates to a different
        // factory method than the public overload at line 373.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsRequestMetadata(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsRequestMetadata(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsWsAsyncInfo
    //-----------------------------------------------------------
    /**
     *  Create an RtsWsAsyncInfo instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsWsAsyncInfo instance
     */
    RtsWsAsyncInfo getRtsWsAsyncInfo(RtsHelper rtsHelper)
    {
        RtsWsAsyncInfo obj = null;
        // Both known types share one RtsWsAsyncInfo class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsWsAsyncInfo(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsWsAsyncInfo(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsAddRequest
    //-----------------------------------------------------------
    /**
     *  Create an RtsAddRequest instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsAddRequest instance
     */
    RtsAddRequest getRtsAddRequest(RtsHelper rtsHelper)
    {
        RtsAddRequest obj = null;
        // Both known types share one RtsAddRequest class.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = new RtsAddRequest(rtsHelper);
                break;
            case JavaDB:
                obj = new RtsAddRequest(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsDeleteSession
    //-----------------------------------------------------------
    /**
     *  Create an RtsDeleteSession instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsDeleteSession instance
     */
    RtsDeleteSession getRtsDeleteSession(RtsHelper rtsHelper)
    {
        RtsDeleteSession obj = null;
        // Delete session creation is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsDeleteSession(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsDeleteSession(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsPhysicalDelete
    //-----------------------------------------------------------
    /**
     *  Create an RtsPhysicalDelete instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsPhysicalDelete instance
     */
    RtsPhysicalDelete getRtsPhysicalDelete(RtsHelper rtsHelper)
    {
        RtsPhysicalDelete obj = null;
        // This is the helper-based overload. It calls the factory method that takes only an
        // RtsHelper.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsPhysicalDelete(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsPhysicalDelete(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestPurge
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestPurge instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsRequestPurge instance
     */
    RtsRequestPurge getRtsRequestPurge(RtsHelper rtsHelper)
    {
        RtsRequestPurge obj = null;
        // Request purge is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsRequestPurge(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsRequestPurge(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsRequestPurgeSession
    //-----------------------------------------------------------
    /**
     *  Create an RtsRequestPurgeSession instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsRequestPurgeSession instance
     */
    RtsRequestPurgeSession getRtsRequestPurgeSession(RtsHelper rtsHelper)
    {
        RtsRequestPurgeSession obj = null;
        // The purge session is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsRequestPurgeSession(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsRequestPurgeSession(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsMBeanQueries
    //-----------------------------------------------------------
    /**
     *  Create an RtsMBeanQueries instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsMBeanQueries instance
     */
    RtsMBeanQueries getRtsMBeanQueries(RtsHelper rtsHelper)
    {
        RtsMBeanQueries obj = null;
        // MBean query objects are delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsMBeanQueries(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsMBeanQueries(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQueryUserCompletedRequests
    //-----------------------------------------------------------
    /**
     *  Create an RtsQueryUserCompletedRequests instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsQueryUserCompletedRequests instance
     */
    RtsQueryUserCompletedRequests getRtsQueryUserCompletedRequests(RtsHelper rtsHelper)
    {
        RtsQueryUserCompletedRequests obj = null;
        // Query objects for completed user requests are delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsQueryUserCompletedRequests(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsQueryUserCompletedRequests(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQueryCompletedRequestsDetail
    //-----------------------------------------------------------
    /**
     *  Create an RtsQueryCompletedRequestsDetail instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsQueryCompletedRequestsDetail instance
     */
    RtsQueryCompletedRequestsDetail getRtsQueryCompletedRequestsDetail(RtsHelper rtsHelper)
    {
        RtsQueryCompletedRequestsDetail obj = null;
        // Detail queries for completed requests are delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsQueryCompletedRequestsDetail(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsQueryCompletedRequestsDetail(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQueryLongRunningRequestsDetail
    //-----------------------------------------------------------
    /**
     *  Create an RtsQueryLongRunningRequestsDetail instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsQueryLongRunningRequestsDetail instance
     */
    RtsQueryLongRunningRequestsDetail getRtsQueryLongRunningRequestsDetail(RtsHelper rtsHelper)
    {
        RtsQueryLongRunningRequestsDetail obj = null;
        // Detail queries for long-running requests are delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsQueryLongRunningRequestsDetail(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsQueryLongRunningRequestsDetail(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsStateTiming
    //-----------------------------------------------------------
    /**
     *  Create an RtsStateTiming instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsStateTiming instance
     */
    RtsStateTiming getRtsStateTiming(RtsHelper rtsHelper)
    {
        RtsStateTiming obj = null;
        // State timing is delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsStateTiming(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsStateTiming(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQueryJobCompletedRequests
    //-----------------------------------------------------------
    /**
     *  Create an RtsQueryJobCompletedRequests instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsQueryJobCompletedRequests instance
     */
    RtsQueryJobCompletedRequests getRtsQueryJobCompletedRequests(RtsHelper rtsHelper)
    {
        RtsQueryJobCompletedRequests obj = null;
        // Query objects for completed job requests are delegated per database type.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsQueryJobCompletedRequests(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsQueryJobCompletedRequests(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

    //-----------------------------------------------------------
    //  getRtsQueryJobMonitoringRequestsForEMAlert
    //-----------------------------------------------------------
    /**
     *  Create an RtsQueryJobMonitoringRequestsForEMAlert instance.
     * 
     *  @param rtsHelper the RtsHelper
     *  @return the RtsQueryJobMonitoringRequestsForEMAlert instance
     */
    RtsQueryJobMonitoringRequestsForEMAlert getRtsQueryJobMonitoringRequestsForEMAlert(RtsHelper rtsHelper)
    {
        RtsQueryJobMonitoringRequestsForEMAlert obj = null;
        // Job monitoring queries are delegated per database type, and an unknown type returns
        // null.
        switch (m_dbInfo.getDBType())
        {
            case Oracle:
                obj = OracleJdbcStoreFactory.getRtsQueryJobMonitoringRequestsForEMAlert(rtsHelper);
                break;
            case JavaDB:
                obj = JavaDbJdbcStoreFactory.getRtsQueryJobMonitoringRequestsForEMAlert(rtsHelper);
                break;
            default:
                break;
        }
        return obj;
    }

  //===========================================================    
  //  Instance Data
  //===========================================================

  //---------------------------------------------------------
  //  Singleton pattern
  //---------------------------------------------------------
    private static Object     s_syncObj = new Object();
    /**
     * This field is null until the first getInstance() call. After that it is only read, because
     * line 38 assigns it once under s_syncObj.
     */
    private static JdbcStoreFactory s_factory = null;

  //---------------------------------------------------------
  //  Other
  //---------------------------------------------------------
    private DBInfo            m_dbInfo = null;
    
}
