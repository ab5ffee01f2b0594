package oracle.as.scheduler.management;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.MetadataObjectId;

/**
 * Client side contract for the Processor MBean. IllegalStateException reaches remote callers
 * nested inside MBeanException.
 */
public interface ProcessorMXBeanProxy {
    
    /**
     * Protocol version.
     */
    public static final ProtocolVersion s_protocolVersion = new ProtocolVersion(1, 0, 0);
    
    /**
     * MBean short name.
     */
    public static final String s_shortName = "Processor";
    
    /**
     * MBean name.
     */
    public static final String s_mbeanObjectNameString = ObjectNameUtil.createEssMBeanNameString(s_shortName);

    /**
     * Returns the protocol version for this managed bean.
     * @return Protocol version.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public ProtocolVersion getProtocolVersion() throws IOException;

    /**
     * Returns the current JSR-77 state of this server MBean.
     * @return JSR-77 constant.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public int getJSR77State() throws IOException;
    
    /**
     * Returns the size of the processor thread pool. This is the number of threads
     * currently in existence in the processor.
     * @return Number of threads.
     * @throws IOException Thrown on communication problem (AppService specific).
     * @throws IllegalStateException Thrown (nested within the MBeanException) if the processor is STOPPED (AppService or scheduler specific).
     */
    public int getActiveThreadCount() throws IOException, IllegalStateException;
    
    /**
     * Returns an array of application ids of all enabled applications.
     * @return Array of application ids.
     * @throws java.lang.IllegalStateException Thrown (nested within the MBeanException) if the processor is STOPPED (AppService or scheduler specific).
     * @see #getEnabledApplicationsMap()
     */
    public String[] getEnabledApplications() throws IllegalStateException;
    
    /**
     * Returns a Map of applications.
     * The key in the map is the application id 
     * and the value is the application stripe name
     * @return Struct
     * @throws java.lang.IllegalStateException Thrown (nested within the MBeanException) if the processor is STOPPED (AppService or scheduler specific).
     * @see #getEnabledApplications()
     */
    public Map<java.lang.String,java.lang.String> getEnabledApplicationsMap() throws IllegalStateException;
    
/**
 * Returns a map with application id as key and value as a String array which contains the fine grained stripes details.
 * The first element of this string array will always be the enabled MDS stripe which is derived from the stripe details
 * registered in the application namespace in MDS.
 * The second element is the conditional stripe details e.g missing=AttachmentsApp which means the application can be considered
 * enabled only when the AttachmentsApp is present in the server
 * @return Struct
 * @throws IllegalStateException Thrown (nested within the MBeanException) if the processor is STOPPED (AppService or scheduler specific).
 */
    public Map<java.lang.String,java.lang.String[]> getEnabledApplicationsWithStripesMap() throws IllegalStateException;

/**
 * Returns a Map of deployed applications.
 * The key in the map is the application id 
 * and the value is the application stripe name
 * @return Struct
 * @throws IllegalStateException Thrown (nested within the MBeanException) if the processor is STOPPED (AppService or scheduler specific).
 * @see #getEnabledApplicationsMap()
 */
    public Map<java.lang.String,java.lang.String> getDeployedApplications() throws IllegalStateException;

    /**
     * Returns an array of MBeans for all bindings.
     * @return Array of Binding MBeans.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public Binding[] getBindings() throws IOException;
    
    /**
     * Returns an array of MBeans for all currently active bindings.
     * @return Array of ActiveBinding MBeans.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public ActiveBinding[] getActiveBindings() throws IOException;
        
    /**
     * Starts the processor and all related subsystems.
     * @throws IllegalStateException Thrown (nested within the MBeanException) if the processor
     * is starting or already running.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public void start() throws IOException, IllegalStateException;
    
    /**
     * Stops the processor and all related subsystems.
     * @throws IllegalStateException Thrown (nested within the MBeanException) if the processor
     * is stopping or is already stopped.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public void stop() throws IOException, IllegalStateException;
    
    /**
     * Quiesce ESS to prepare for shutdown.
     */
    public void quiesceESS(java.util.Date quiesceDate, int inactiveThreadTimeout, int hardThreadTimeout, boolean restart)  throws IOException;

    /**
     * Clears the quiesce state of ESS.
     */
    public void unQuiesceESS() throws IOException;
    
    /**
     * Return boolean which indicates whether the server has been quiesced.
     */
    public boolean isQuiesced() throws IOException;

    /**
     * Return integer represents the state of the quiesce coming back from the server.
     */
    public int getServerQuiesceState() throws IOException;
    
    /**
     * Reloads the specifed work assignments.
     * @param ids Item ids of the work assignments to reload
     * @throws IOException
     * @deprecated not used.
     */
    @Deprecated
    public void reloadWorkAssignments(List<MetadataObjectId> ids) throws IOException, IllegalStateException;
   
    /**
     * Returns the Metadata Object Identifier of the default work assignment.
     * @return MetadataObjectId of the default work assignment
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public MetadataObjectId getDefaultWorkAssignmentId() throws IOException;
    
    /**
     * Returns the current processor state.
     * @return Processor state constant.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public int getstate() throws IOException;
}
