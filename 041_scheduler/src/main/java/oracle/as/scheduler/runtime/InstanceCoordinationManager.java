package oracle.as.scheduler.runtime;

import java.net.URL;
import java.util.List;
import java.util.Set;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsInstanceManager;

/**
 * This class manages the following tasks:
 * <ul>
 * <li>checking in running instances to the runtime store at intervals; checking
 * enables other running instances determine who's who</li>
 * <li>removing checked out instances</li>
 * <li>obtaining running instances for initialization or maintenance tasks</li>
 * </ul>
 * </p>
 */

public class InstanceCoordinationManager extends RtBase 
{
    /**
     * Logger name is the class name, so trace output can be filtered by class.
     */
    private static final String TRC_LOGGER_NAME = InstanceCoordinationManager.class.getName();

    /**
     * Set once in the constructor; all operations delegate to this driver.
     */
    private RtsInstanceManager m_rtsInstanceMgr;

    /**
     * Creates an instance of this class with required dependencies.
     * 
     * @param runtimeStoreInfo  runtime store dependency
     */
    public InstanceCoordinationManager(RuntimeStoreInfo runtimeStoreInfo)
    {
        // Initialize instance variables
        super(runtimeStoreInfo);
        
        // Configure tracing
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        // Caches isLoggable results, which helps on frequently repeated calls such as periodic
        // checkins.
        tracer.useIsLoggableCache(true);
        super.useTracer(tracer);
        // Driver is taken from the JDBC store factory using the store's messages and container
        // info.
        m_rtsInstanceMgr  = JdbcStoreFactory.getInstance().getRtsInstanceManager(runtimeStoreInfo.getEssMessages(),
                                                                                 runtimeStoreInfo.getContainerInfo());
    }

    /**
     * Checks in or updates the specified instance in the store.
     * 
     * @param handle store handle to query
     * @param containerInfo     info uniquely identifying the instance
     *
     * @throws RuntimeServiceException
     */
    public void updateInstanceCheckin(RuntimeServiceHandle                  handle,
                                      ContainerInfo                         containerInfo,
                                      URL                                   wsdlUrl,
                                      DiagnosisImpl.DiagnosticState processorDiagnosticState,
                                      DiagnosisImpl.DiagnosticState dispatcherDiagnosticState)
        throws RuntimeServiceException
    {
        // Also stores the WSDL URL and the processor and dispatcher diagnostic states with the
        // checkin.
        m_rtsInstanceMgr.updateInstanceCheckin( handle, containerInfo, wsdlUrl,
                                                processorDiagnosticState,
                                                dispatcherDiagnosticState );
    }

    /**
     * Checks out the instance from the store.
     * 
     * @param handle store handle to query
     * @param containerInfo     info uniquely identifying the instance
     * 
     * @throws RuntimeServiceException
     */
    public void removeInstanceCheckin(RuntimeServiceHandle handle,
                                      ContainerInfo        containerInfo)
        throws RuntimeServiceException
    {
        m_rtsInstanceMgr.removeInstanceCheckin( handle, containerInfo );
    }
    
    /**
     * Removes all running instances with process and isolation (partition)
     * group names that match the specified group names.
     * 
     * @param handle         store handle to query
     * @param processGroup   the process group name
     * @param isolationGroup the isolation group name
     * 
     * @throws RuntimeServiceException
     */

    public void removeInstanceCheckinsForGroup(RuntimeServiceHandle handle,
                                               String processGroup,
                                               String isolationGroup)
            throws RuntimeServiceException
    {
        m_rtsInstanceMgr.removeInstanceCheckinsForGroup(handle, processGroup, isolationGroup);
    }

    /**
     * Returns the WSDL URL recorded at checkin for the instance id.
     */
    public URL getWsdlUrl( RuntimeServiceHandle handle,
                           String instanceId )
        throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getWsdlUrl(handle, instanceId);
    }

    /**
     * Returns instances whose last checkin is older than timeOutInterval.
     */
    public List<TimedOutInstance>
    getTimedOutInstances( RuntimeServiceHandle handle,
                       long            timeOutInterval )
        throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getTimedOutInstances( handle, timeOutInterval );
    }

    /**
     * Removes the checkin of an instance found by getTimedOutInstances.
     */
    public void removeTimedOutCheckin( RuntimeServiceHandle handle,
                                       TimedOutInstance        txi )
        throws RuntimeServiceException
    {
        m_rtsInstanceMgr.removeTimedOutCheckin( handle, txi );
    }

    /**
     * Locks the entry only if the instance is still timed out against timeOutInterval, so a
     * checkin that arrived meanwhile is not removed; waits at most waitTimeout.
     */
    public boolean checkAndLockInstanceEntry( RuntimeServiceHandle handle, 
                                              TimedOutInstance        timedOutInst,
                                              long            timeOutInterval, 
                                              int                     waitTimeout
                                            )
        throws RuntimeServiceException, RuntimeStoreLockException
    {
        return m_rtsInstanceMgr.checkAndLockInstanceEntry( handle, timedOutInst, timeOutInterval, waitTimeout );
    }

    /**
     * Returns the server information for all the server instances
     * 
     * @param handle store handle to query
     * 
     * @return a collection of server information records for all server instances
     *         for the runtime, or empty if there are no running instances
     * 
     * @throws RuntimeServiceException
     */

    public List<ServerInfo> getServersInfo(RuntimeServiceHandle handle) 
            throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getServersInfo(handle);
        
    }

    /**
     * Returns the current running instances that match the specified
     * isolation and process groups.
     * 
     * @param handle         store handle to query
     * @param isolationGroup the partition to use in the query
     * @param processGroup   the process group to use in the query
     * 
     * @return a set of instance IDs if instances found, or an empty set
     * 
     * @throws RuntimeServiceException
     */
    public Set<String> getActiveInstances(RuntimeServiceHandle handle,
                                      String isolationGroup,
                                      String processGroup)
            throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getActiveInstances(handle, isolationGroup, processGroup);
    }

    // return instance ID fragment of serverName
    public String
    getActiveInstanceId(RuntimeServiceHandle handle, 
                        String               serverName,
                        String               processGroup,
                        String               isolationGroup)
      throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getActiveInstanceId(handle, 
                                                    serverName,
                                                    processGroup,
                                                    isolationGroup);
    }

    /**
     * isProcessor chooses between the processor and the dispatcher state of this instance.
     */
    public void updateDiagnosticState( RuntimeServiceHandle         handle,
                                       boolean                      isProcessor,
                                       DiagnosisImpl.DiagnosticState state )
      throws RuntimeServiceException
    {
        m_rtsInstanceMgr.updateDiagnosticState(handle, isProcessor, state);
    }

    public DiagnosisImpl.DiagnosticState getDiagnosticState( RuntimeServiceHandle handle, 
                                                  String               instanceId,
                                                  boolean              isProcessor )
      throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.getDiagnosticState(handle, instanceId, isProcessor);
    }

    /**
     * Uses timeoutInterval so instances that stopped checking in are not counted as active.
     */
    public boolean checkForActiveInstances(RuntimeServiceHandle  handle,
                                           String                processorGroup,
                                           String                isolationGroup,
                                           long                  timeoutInterval)
      throws RuntimeServiceException
    {
        return m_rtsInstanceMgr.checkForActiveInstances(handle,
                                                        processorGroup,
                                                        isolationGroup,
                                                        timeoutInterval);
    }

    /**
     * Throws RuntimeStoreCompatibilityException when the driver finds the store incompatible.
     */
    public void checkRuntimeStoreCompatibility( RuntimeServiceHandle handle )
      throws RuntimeStoreCompatibilityException, RuntimeServiceException
    {
        m_rtsInstanceMgr.checkRuntimeStoreCompatibility( handle );
    }

}
