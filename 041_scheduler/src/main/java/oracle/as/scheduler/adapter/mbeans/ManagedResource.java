package oracle.as.scheduler.adapter.mbeans;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.management.ActiveBinding;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.runtime.ServerQuiesceState;

/**
 * Operations the management beans call to control and inspect the dispatcher, processor,
 * applications and quiesce state.
 */
public interface ManagedResource {

    void startDispatcher () throws IllegalStateException;
     
    void stopDispatcher () throws IllegalStateException;
    
    int getDispatcherStatus();
    
    /**
     * Values of zero or less are treated by Dispatcher as not started.
     */
    long getDispatcherStartTime();
    
    void startProcessor () throws IllegalStateException;
    
    void stopProcessor () throws IllegalStateException;
    
    int getProcessorStatus ();
    
    int getProcessorActiveThreads ();
    
    long getProcessorStartTime ();
    
    Set<String> getEnabledApplications() throws IllegalStateException;

    Map<String, String> getEnabledApplicationsMap() throws IllegalStateException;

    Map<String, String[]> getEnabledApplicationsWithStripesMap() throws IllegalStateException;
    
    Map<String, String> getDeployedApplications() throws IllegalStateException;

    /**
     * Returns an array of bindings currently known to the processing engine.
     * 
     * @return the binding array; an empty array is returned if there are no 
     * bindings
     */
    Binding[] getBindings();
    
    /**
     * Returns an array of active bindings that are available to be claimed 
     * for processing.  The array is a snapshot taken at the time when this 
     * allocation function is made.  The binding array is maintained as a 
     * queue and represents the order in which this processor will make these 
     * bindings available to the dispatcher.
     * <p>
     * It is important to note that this snapshot does not capture the state 
     * of worker threads associated with these bindings since worker threads 
     * may be in the same state of transition that they are in when bindings  
     * are being added and removed.
     *  
     * @return the active binding array; an empty array is returned if there 
     * are no active bindings
     */
    ActiveBinding[] getActiveBindings();

    /**
     * Reloads the work assignments for the given metadata object ids.
     */
    void reloadWorkAssignments(List<MetadataObjectId> metadataObjectIds);

    /**
     * Quiesces the Ess runtime environment.
     *
     * @param quiesceTime the date/time to quiesce after.
     * @param pollIntervalSeconds the interval (in seconds) for polling work
     * that's in progress, after the time is reached.
     * @param timeoutSeconds the maximum number of seconds to wait for the work
     * to complete.
     * @param force to force quiesce if quiesce timeout has occurred.
     */
    void quiesceESS(Date quiesceTime, int pollIntervalSeconds,
                    int timeoutSeconds, boolean force);

    /**
     * Reverses quiesceESS.
     */
    void unQuiesceESS();

    boolean isServerQuiesced();

    ServerQuiesceState getServerQuiesceState();
}
