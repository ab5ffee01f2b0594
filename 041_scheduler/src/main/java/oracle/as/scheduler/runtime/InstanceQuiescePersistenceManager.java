package oracle.as.scheduler.runtime;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsQuiesceStateManager;

/**
 * This class manages the following tasks:
 * <ul>
 * <li>checks in the indicated instance and tracks its quiesce state to the
 * underlying persistent store</li>
 * </ul>
 */
public class InstanceQuiescePersistenceManager extends RtBase
{
    /**
     * Logger name is the class name, so trace output can be filtered by class.
     */
    private static final String TRC_LOGGER_NAME =
            InstanceQuiescePersistenceManager.class.getName();

    /**
     * Set once in the constructor; every method delegates to this driver.
     */
    private RtsQuiesceStateManager m_rtsQuiesceStateMgr;
    
    /**
     * Configures cached tracing and obtains the quiesce driver from the JDBC store factory.
     */
    public InstanceQuiescePersistenceManager(RuntimeStoreInfo runtimeStoreInfo)
    {
        // Initialize instance variables
        super(runtimeStoreInfo);
        
        // Configure tracing
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        // Caches isLoggable results for repeated calls.
        tracer.useIsLoggableCache(true);
        super.useTracer(tracer);

        m_rtsQuiesceStateMgr  = JdbcStoreFactory.getInstance().getRtsQuiesceStateManager(runtimeStoreInfo.getEssMessages(),
                                                                                         runtimeStoreInfo.getContainerInfo());
    }

    /**
     * Get the queisce state entry for the indicated instance. 
     * 
     * @param handle the runtime service handle
     * @param instanceId the indicated instance id
     * 
     * @return the instance quiesce entity from the underlying persistent store
     * @throws RuntimeServiceException
     */
    public QuiesceEntity getInstanceQuiesceEntry( RuntimeServiceHandle handle, String instanceId )
      throws RuntimeServiceException
    {
        return m_rtsQuiesceStateMgr.getInstanceQuiesceEntry( handle, instanceId );
    }

    /**
     * Updates the queisce state entity for the indicated instance in the
     * underlying persistent store.
     * 
     * @param handle the runtime service handle
     * @param instanceId the indicated instance id
     * @param qEntity the indicated quiesce entity
     *      
     * @throws RuntimeServiceException
     */
    public void updateInstanceQuiesceEntry( RuntimeServiceHandle handle, 
                                            String               instanceId, 
                                            QuiesceEntity        qEntity )
      throws RuntimeServiceException
    {
        m_rtsQuiesceStateMgr.updateInstanceQuiesceEntry( handle, instanceId, qEntity );
    }

    /**
     * Creates the queisce state entity for the indicated instance in the
     * underlying persistent store.
     * 
     * @param handle the runtime service handle
     * @param containerInfo Info uniquely identifying the instance
     * @param qEntity the indicated quiesce entity
     *      
     * @throws RuntimeServiceException
     */
    public void createInstanceQuiesceEntry( RuntimeServiceHandle  handle, 
                                            ContainerInfo         containerInfo, 
                                            QuiesceEntity         qEntity )
      throws RuntimeServiceException
    {
        // Creation goes through the driver's insert, keyed by container info instead of instance
        // id.
        m_rtsQuiesceStateMgr.insertInstanceQuiesceEntry( handle, containerInfo, 
                                                         qEntity );
    }

    /**
     * Removes the quiesce state entity fo the indicated instance.
     * 
     * @param handle the runtime service handle
     * @param containerInfo Info uniquely identifying the instance
     *      
     * @throws RuntimeServiceException
     */
    public void removeInstanceQuiesceEntry( RuntimeServiceHandle handle, 
                                            ContainerInfo        containerInfo )
      throws RuntimeServiceException
    {
        m_rtsQuiesceStateMgr.removeInstanceQuiesceEntry( handle, containerInfo );
    }
}
