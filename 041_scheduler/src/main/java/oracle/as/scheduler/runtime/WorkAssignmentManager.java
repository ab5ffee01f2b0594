/*
 * Keeps work-assignment bindings and async throttling counters for a scheduler runtime, holding
 * the runtime's side of the rules and handing every read and write to one RtsWorkAssignment store.
 * The constructor obtains that store from JdbcStoreFactory, and each public method then forwards
 * the handle it is given, adding FINER entry and exit tracing, reshaping results into lists or
 * maps, or checking rules before a write. Binding changes reach other server instances as copies
 * of a WAMNotificationEvent, published one server at a time through the work unit manager to
 * targets chosen from the instance coordination manager's server and active-instance lists.
 * Throttling keeps per-workshift limits and per-work-assignment allocation counts in the store;
 * reserveAsyncWorker and releaseAsyncWorker compare the two and write the new count back.
 * Allocation rows must be created with createAsyncAllocations before a reserve or release, because
 * a missing row makes both fail.
 */
package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.WAHelper;
import oracle.as.scheduler.core.WAMNotificationEvent;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsWorkAssignment;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * Runtime manager for configured and operative work-assignment bindings and for async limits and
 * allocations; all persistent state sits behind m_rtsWorkAssignment, and instance, group and
 * helper managers come from RtBase.
 */
public class WorkAssignmentManager extends RtBase
{
  /**
   * Result returned by reserveAsyncWorker and releaseAsyncWorker; Denied on release means there
   * was no allocation to give back, and Succeeded_Unthrottle is returned only by release.
   */
  public enum ThrottleStatus
  {
    /** Throttle request succeeded. Work can be processed */ 
    Succeeded,
    /** 
     * Throttle release succeeded. Limit was reached before work unit was done 
     * and an unthrottle notification should be sent.
     */
    Succeeded_Unthrottle,  
    /** Throttle request denied. Work should not be processed. */
    Denied
  };

  public enum ThrottleResult
  {
    Proceed,
    Throttled,
    Unthrottled,
    Error
  };
  /**
   * Class name passed to tracer entering, exiting and logp calls; its value matches
   * TRC_LOGGER_NAME, which names the logger.
   */
  private static final String TRC_CLASS_NAME = WorkAssignmentManager.class.getName();
  private static final String TRC_LOGGER_NAME = WorkAssignmentManager.class.getName();

  /**
   * Store for every binding and throttle operation; assigned once in the constructor and never
   * replaced, so no method here checks it for null.
   */
  private RtsWorkAssignment  m_rtsWorkAssignment = null;

 /*-----------------  WorkAssignmentManager Constructor(s) --------------------*/
  /** 
   * Constructor.  
   * @param rsi Runtime store info.
   */
  public WorkAssignmentManager( RuntimeStoreInfo rsi )
  {
    // The superclass must be built first because the tracer and the store lookup below both use
    // state set up from the same RuntimeStoreInfo.
    super( rsi );
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // Installs the tracer that tracer() returns in every method, so tracing works from the first
    // public call on.
    super.useTracer(tracer);
    
    // The store is built with the messages and container info taken from rsi, the same sources the
    // superclass was given.
    m_rtsWorkAssignment = JdbcStoreFactory.getInstance().getRtsWorkAssignment( 
                            rsi.getEssMessages(), 
                            rsi.getContainerInfo() );
  }
  
  /*-------------- WorkAssignmentManager public methods ----------------------*/
  /**
   * Get the configured bindings for this process group. Fills in missing 
   * instanceIds where needed.
   * 
   * @param rsh RuntimeServiceHandle.
   * @param processGroup Instance process group.
   * @return List of RtBindings with filled in processGroup and instanceId.
   * @throws RuntimeServiceException If unable to get bindings.
   */
  public List<RtBinding> getGroupConfiguredBindings( 
                              RuntimeServiceHandle rsh, 
                              String processGroup )
          throws RuntimeServiceException
  {
    // Specialization data is included and exclusive bindings are not filtered out, so the result
    // covers every configured binding of the group.
    boolean includeSpecialization = true;
    boolean exclusiveOnly = false;
    // A null instance id asks the store for bindings across the whole process group rather than
    // those of one instance.
    List<RtBinding> bindings = m_rtsWorkAssignment.getConfiguredBindings( 
      rsh, processGroup, null, includeSpecialization, exclusiveOnly );

    // Active instances are read once, before the loop, so every group-level binding is copied onto
    // the same set of instances.
    Set<String> activeInstances = 
         this.getInstanceCoordinationManager().getActiveInstances( 
            rsh, this.getIsolationGroup(), processGroup );
    
    List<RtBinding> result = new ArrayList<RtBinding>();
    for( RtBinding binding : bindings )
    {
      // Server-scoped bindings already name their instance, so they pass through unchanged and are
      // not copied.
      if ( Binding.BindingScope.Server == binding.getBindingScope() )
      {
        result.add( binding );
        continue;
      }
      
      // One copy per active instance: with instances {A, B}, a single group binding becomes two
      // entries, one set to A and one to B; with no active instances, non-server bindings drop out
      // of the result entirely.
      for( String instanceId : activeInstances )
      {
      // Make additional copies of the CONFIGURED group-level binding & add
      // them to the result.  
        RtBinding newb = new RtBinding( binding );
        // Only the copy is changed, so the binding returned by the store keeps its own instance
        // fields.
        newb.setInstance( processGroup, instanceId );
        result.add( newb );
      }
    }
    return result;
  }

  /**
   * Get the ESS_OPERATIVE_BINDINGS for the process group.
   * @param rsh RuntimeServiceHandle.
   * @param processGroup Instance process group.
   * @return List of RtBindings.
   * @throws RuntimeServiceException if unable to get bindings.
   */
  public List<RtBinding> getGroupOperativeBindings( 
                              RuntimeServiceHandle rsh, 
                              String processGroup )
          throws RuntimeServiceException
  {
    // Null instance id and includeSelector false: the operative bindings of the whole group,
    // without selector fragments.
    return m_rtsWorkAssignment.getOperativeBindings( rsh, processGroup, null, false );
  }
  
  /**
   * Get the number of Server-scoped bindings for each instance.
   *
   * @param rsh               RuntimeServiceHandle to query with; cannot be null.
   * @param processGroup      The process group to query for; cannot be null.
   *
   * @return Map with entry for each instance id that has a server binding.
   * @throws RuntimeServiceException If unable to get bindings.
   */
  public Map<String, Integer> getNumServerBindingsPerInstance( 
        RuntimeServiceHandle rsh, 
        String processGroup ) 
        throws RuntimeServiceException
  {
    // The map is built by the store; per the doc above, instances with no Server-scoped binding
    // have no entry, so callers should treat a missing key as zero.
    return m_rtsWorkAssignment.getNumServerBindingsPerInstance( rsh, processGroup );
  }
  /**
   * Get the number of bindings for a given instance.
   * @param rsh RuntimeServiceHandle.
   * @param processGroup Instance process group.
   * @param instanceId Instance id.
   * @throws RuntimeServiceException If unable to get number of bindings.
   */
  public int getNumBindings( 
                 RuntimeServiceHandle rsh, 
                 String processGroup,
                 String instanceId )
          throws RuntimeServiceException
  {
    // Counts bindings for one instance of one group, straight from the store with no filtering
    // here.
    return m_rtsWorkAssignment.getNumBindings( 
              rsh, 
              processGroup, 
              instanceId );
  }
  
  public void removeOperativeBindings(
                 RuntimeServiceHandle rsh, 
                 String isolationGroup,
                 String instanceId )
          throws RuntimeServiceException
  {
    // Removes the operative bindings of one instance in the given isolation group;
    // removeTimedOutBinding uses this to clear a timed-out instance.
    m_rtsWorkAssignment.removeOperativeBindings( rsh, isolationGroup, instanceId );
  }
  
  public void addOperativeBinding( 
                        RuntimeServiceHandle rsh,
                        RtBinding binding )
          throws RuntimeServiceException
  {
    // Adds one operative binding; persistOperativeBindings calls the store's add directly in a
    // loop rather than through this method.
    m_rtsWorkAssignment.addOperativeBinding( rsh, binding );
  }
  
  public int numConfiguredBindingsInMode( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid,
        boolean isExclusive )
        throws RuntimeServiceException
  {
    // Count of configured bindings for waMid in the given mode; changeBindingMode uses it after
    // taking the lock to decide whether the switch is allowed.
    return m_rtsWorkAssignment.numConfiguredBindingsInMode( rsh, waMid, isExclusive );
  }
  
  public boolean hasExclusiveOperativeBindings( 
        RuntimeServiceHandle rsh,
        String isolationGroup,
        String instanceId )
        throws RuntimeServiceException
  {
    // Asked before operative bindings are removed, because afterwards the answer can no longer be
    // read.
    return m_rtsWorkAssignment.hasExclusiveOperativeBindings( 
      rsh, 
      isolationGroup, 
      instanceId );
  }

  /**
   * Does the instance have any EXCLUSIVE configured bindings?
   * @param rsh Runtime Service Handle.
   * @param instanceId Name of instance.
   * @return True if the instance has exclusive configured bindings. False otherwise.
   * @throws RuntimeServiceException If unable to get exclusive bindings.
   */
  public boolean hasExclusiveConfiguredBindings( 
        RuntimeServiceHandle rsh,
        String instanceId )
        throws RuntimeServiceException
  {
    final String methodName = "hasExclusiveConfiguredBindings";
    // The FINER check is made once and kept, so the exit trace is written exactly when the entry
    // trace was.
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId);
    }
    boolean hasExclusive = m_rtsWorkAssignment.hasExclusiveConfiguredBindings( rsh, instanceId );
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
    return hasExclusive;
  }

  public int getBoundCount( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid )
        throws RuntimeServiceException
  {
    return m_rtsWorkAssignment.getBoundCount( rsh, waMid );
  }
  
  public boolean isBound( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid )
        throws RuntimeServiceException
  {
    // A work assignment counts as bound when its total bound count is at least one; zero or a
    // negative count gives false.
    int totalBoundCount = this.getBoundCount( rsh, waMid );
    return (totalBoundCount > 0);    
  }
  
  public void notifyWAMReadBindings( 
        RuntimeServiceHandle rsh,
        String processGroup, 
        boolean excludeThisInstance )
        throws RuntimeServiceException
  {
    // A READ-stage event with no action, telling receivers to read their bindings again.
    WAMNotificationEvent event = new WAMNotificationEvent( WAHelper.WAMStage.READ );
    this._notifyWAMInstances( rsh, event, processGroup, excludeThisInstance );
  }    
  
  public void notifyWAMRefreshSelectors( 
        RuntimeServiceHandle rsh,
        String processGroup, 
        boolean excludeThisInstance )
        throws RuntimeServiceException
  {
    // An ACTION-stage event carrying refreshSelectors; it goes to the same target set as a read
    // notification.
    WAMNotificationEvent event = new WAMNotificationEvent( 
                                WAHelper.WAMStage.ACTION, 
                                WAHelper.WAMAction.refreshSelectors );
    this._notifyWAMInstances( rsh, event, processGroup, excludeThisInstance );
  }
   
  public void notifyWAMUnthrottled( 
        RuntimeServiceHandle rsh,
        MetadataObjectId unthrottledId,
        boolean excludeThisInstance )
        throws RuntimeServiceException
  {
    // Sends refreshThrottleWhereClause for one work assignment only to instances holding that
    // binding, unlike the group-wide broadcasts above.
    final String methodName = "notifyWAMUnthrottled";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      String myInstanceId = this.getInstanceId();
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("\n");
      sbtr.append("unthrottledId=").append(unthrottledId);
      sbtr.append("\n");
      sbtr.append("excludeThisInstance = ").append(excludeThisInstance);
      sbtr.append("\n");
      sbtr.append("myInstanceId = ").append(myInstanceId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // Target ids depend on the binding scope; this instance is left out here when
    // excludeThisInstance is set.
    List<String> instances = _getInstancesWithBinding( 
                                rsh, 
                                unthrottledId, 
                                excludeThisInstance );
    if (tracer().isLoggable(Level.FINE)) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("\n");  
      sbtr.append("Notifying instances of unthrottled WA: ")
          .append(unthrottledId).append("\n");
      for( String instid : instances )
      {
        sbtr.append("  ").append(instid).append("\n");      
      }
      sbtr.append("END of list.\n");  
      tracer().logp(
        Level.FINE, 
        TRC_CLASS_NAME, 
        methodName, 
        sbtr.toString() );      
    }
    
    // With no targets the server list is never fetched and nothing is published.
    if (instances.size() > 0)
    {
    // Only get instance info if we need to.    
      List<ServerInfo> allInstances = this.getInstanceCoordinationManager().getServersInfo( rsh );
      // Maps instance id to ServerInfo so each target can be resolved to a process group and
      // server name; if two entries share an id, the later one wins.
      HashMap<String, ServerInfo> infoMap = new HashMap<String, ServerInfo>();
      for( ServerInfo serverInfo : allInstances )
      {
        infoMap.put( serverInfo.getInstanceId(), serverInfo );
      }
      // Built once as a template carrying the work-assignment id; each publish below is given its
      // own copy of it.
      WAMNotificationEvent wamEvent = new WAMNotificationEvent( 
                                            WAHelper.WAMStage.ACTION, 
                                            WAHelper.WAMAction.refreshThrottleWhereClause, 
                                            unthrottledId );
      try {                
        for( String instanceId : instances )
        {
          ServerInfo serverInfo = infoMap.get( instanceId );
          // A target with no ServerInfo entry is skipped and traced at FINE rather than failing
          // the whole notification.
          if (serverInfo == null)
          {
            if (tracer().isLoggable(Level.FINE)) { 
              tracer().logp(
                       Level.FINE,
                       TRC_CLASS_NAME, 
                       methodName,
                       "No serverInfo, skipping notification of: {0}",                         
                       instanceId );
            }
          }
          else
          {
            WAMNotificationEvent event = new WAMNotificationEvent( wamEvent );
            this.getWorkUnitManager().publishWAMNotificationEvent( 
                        rsh, 
                        event, 
                        serverInfo.getProcessGroup(), 
                        serverInfo.getServerName() );          
          }
        }
      } catch (EssCoreException ex) {
        // The first publish failure stops the loop, so later instances in the list are not
        // notified, and the exit trace is not written.
        throw new RuntimeServiceException( ex );
      }
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }
  
  private List<String> _getInstancesWithBinding( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waId,
        boolean excludeThisInstance )
        throws RuntimeServiceException
  {
    // The result is a list of instance ids; its source depends on the scope the store reports for
    // waId.
    List<String> instances = new ArrayList<String>();
    String isoGroup = this.getContainerInfo().getIsolationGroup();
    String procGroup = this.getContainerInfo().getProcessGroup();
    String myInstanceId = this.getInstanceId();

    // Global scope targets every active instance in the isolation group, Group scope only those in
    // this process group, and any other returned value uses the store's own list.
    Binding.BindingScope scope = m_rtsWorkAssignment.getScopeIfBound( rsh, waId );
    if ( scope == Binding.BindingScope.Global)
    {
      // A null process group widens the active-instance query to the whole isolation group.
      Set<String> instanceSet = this.getInstanceCoordinationManager().getActiveInstances( 
        rsh, 
        isoGroup, 
        null );
      instances.addAll( instanceSet );
    }
    else if ( scope == Binding.BindingScope.Group )
    {
      Set<String> instanceSet = this.getInstanceCoordinationManager().getActiveInstances( 
        rsh, 
        isoGroup, 
        procGroup );
      instances.addAll( instanceSet );
    }
    else
    {
    // Binding is Server- or Instance-bound
      instances = m_rtsWorkAssignment.getInstancesWithBinding( rsh, waId );
    }
    // Removes this instance's id if present; ids from the active-instance set are unique, so at
    // most one entry is removed in those branches.
    if ( excludeThisInstance )
    {
      instances.remove( myInstanceId );
    }
    return instances; 
  }
  
  private void _notifyWAMInstances( 
        RuntimeServiceHandle rsh,
        WAMNotificationEvent wamEvent,
        String processGroup, 
        boolean excludeThisInstance ) 
        throws RuntimeServiceException
  {
    // Broadcasts one event to every known server that passes the process-group and self-exclusion
    // filters below.
    final String methodName = "_notifyWAMInstances";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("\n");
      sbtr.append("processGroup=").append( processGroup );
      sbtr.append("\n");
      sbtr.append("excludeThisInstance = ").append(excludeThisInstance);
      sbtr.append("\n");
      // The full event is written only at FINEST, since toTraceString may be large.
      if (tracer().isLoggable(Level.FINEST)) {
        sbtr.append("wamEvent = ").append( wamEvent.toTraceString() );
        sbtr.append("\n");
      }      
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Unlike notifyWAMUnthrottled, this starts from the full server list rather than from active
    // instances or binding holders.
    List<ServerInfo> allInstances = this.getInstanceCoordinationManager().getServersInfo( rsh );
    List<ServerInfo> notifyInstances = new ArrayList<ServerInfo>();
    for( ServerInfo serverInfo : allInstances )
    {
      // A null processGroup disables the group filter, so every server except possibly this one is
      // notified; for example, group "G" with excludeThisInstance false notifies each server whose
      // group equals "G", this one included.
      if (
           ( excludeThisInstance && serverInfo.getInstanceId().equals( this.getInstanceId() ))
           || (( processGroup != null) && !processGroup.equals( serverInfo.getProcessGroup() )))
      {
      // Exclude if: this instance or not in the process group specified 
        continue;
      }
      notifyInstances.add( serverInfo );
    }
    
    if (tracer().isLoggable(Level.FINEST)) {
      StringBuilder sbtr = new StringBuilder(300);
      for( ServerInfo serverInfo : notifyInstances )
      {
        sbtr.append("\n");
        sbtr.append("  ").append( serverInfo.getInstanceId() );
      }
      tracer().logp(
       Level.FINEST, 
       TRC_CLASS_NAME, 
       methodName, 
       "Notify instances: {0}", 
       sbtr.toString() );    
    }
    
    try {
      // Each server receives its own copy of the event, so no event object is published more than
      // once.
      for( ServerInfo serverInfo : notifyInstances )
      {
      // copy msg notification
        WAMNotificationEvent event = new WAMNotificationEvent( wamEvent );      
        this.getWorkUnitManager().publishWAMNotificationEvent( 
                    rsh, 
                    event, 
                    serverInfo.getProcessGroup(), 
                    serverInfo.getServerName() );
      }
    } catch ( EssCoreException ex ) {
      // A publish failure ends the loop at that server and is rethrown wrapped, so servers later
      // in the list get nothing.
      throw new RuntimeServiceException( ex );
    }
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  public void notifyWAMBindingsChange( 
        RuntimeServiceHandle rsh,
        Binding.BindingScope bindingScope,
        boolean doRead, 
        boolean doRefreshSelectors,
        boolean excludeThisInstance )
        throws RuntimeServiceException
  {
    final String methodName = "notifyWAMBindingsChange";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("scope=").append(bindingScope);
      sbtr.append(", doRead=").append(doRead);
      sbtr.append(", doRefreshSelectors=").append(doRefreshSelectors);
      sbtr.append(", excludeThisInstance=").append(excludeThisInstance);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Global changes go to servers in every process group (null group); any other scope limits the
    // broadcast to this instance's process group.
    String processGroup = ( bindingScope == Binding.BindingScope.Global 
                            ? null 
                            : this.getProcessGroup() );
    // doRead takes precedence: when both flags are true only a read is sent, and when both are
    // false nothing is sent.
    try {
    // Notify other instances. If any fail, throw a RuntimeServiceException
      if ( doRead )
      {  
        this.notifyWAMReadBindings( rsh, processGroup, excludeThisInstance );
      }
      else if ( doRefreshSelectors )
      {
        this.notifyWAMRefreshSelectors( rsh, processGroup, excludeThisInstance );
      }
    } catch ( RuntimeServiceException ex ) {
    // Throw an exception & report error.
      essMessages().severeRtjiNotifyBindingsChangeErr( ex );
      // The failure is logged as severe, then replaced by a new exception built from the localized
      // message text.
      String exm = essMessages().exmRtjiNotifyBindingsChangeErr( ex );
      throw new RuntimeServiceException( exm );
    }
      
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }
 
  public void addConfiguredBinding( 
        RuntimeServiceHandle rsh, 
        RtBinding binding )
       throws RuntimeServiceException,
              AlreadyExistsException
  {
    final String methodName = "addConfiguredBinding";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      // binding.toString() runs only when FINER tracing is on, so the untraced path just forwards
      // to the store.
      tracer().entering(TRC_CLASS_NAME, methodName, binding.toString() );
    }
    
    m_rtsWorkAssignment.addConfiguredBinding( rsh, binding );

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }

  public void changeBindingMode( 
        RuntimeServiceHandle rsh, 
        MetadataObjectId waMid,
        boolean isExclusive )
      throws RuntimeServiceException,
             ValidationException,
             NotFoundException
  {

    // Specialization is not needed here, because only scope and mode are read.
    RtBinding binding = this.getConfiguredBinding( rsh, waMid, false );
    // Switching to the mode the binding already has is a no-op and takes no lock.
    if ( binding.isExclusive() == isExclusive)
    {
      return;
    }
    // Global bindings cannot change mode; the message names the work assignment and the scope.
    if ( Binding.BindingScope.Global == binding.getBindingScope() )
    {
      String exMsg = essMessages().exmWaInvalidBindingMode( 
                          waMid.toString(), binding.getBindingScope().toString() );

      throw new ValidationException( exMsg );
    }
    String processGroup = this.getProcessGroup();
    String instanceId = this.getInstanceId();
    if ( Binding.BindingScope.Group == binding.getBindingScope() )
    {
      // Group-scoped bindings are changed under this instance id, passed in place of a real
      // instance, and skip the lock and the count check below.
      instanceId = "ESS_Scope_AllInstances";
    }
    else
    {
      // The lock is taken before counting, so the count and the mode change both happen after it
      // is held.
      this.lockConfiguredBindings( rsh );
      // The binding being changed is still in the opposite mode, so it is included in this count
      // and the check below subtracts one for it.
      int numOtherMode = this.numConfiguredBindingsInMode( rsh, waMid, !isExclusive );
      // Rejects when two or more bindings are in the opposite mode: 1 gives 1 - 1 = 0 and the
      // change goes ahead, 3 gives 2 and throws.
      if ( numOtherMode - 1 > 0 )
      {
        String exm = EssMessages.getInstance().exmWAInvalidBindingMode( 
                     waMid.toString(), String.valueOf(isExclusive) );
        throw new ValidationException( exm );
      }
    }

    // The store receives the target mode plus the instance id (or group marker) and this
    // instance's process group.
    m_rtsWorkAssignment.changeBindingMode( rsh, waMid, isExclusive, instanceId, processGroup );
  }

  public void updateConfiguredBinding( 
      RuntimeServiceHandle rsh, 
      MetadataObjectId bindingName, 
      RtBinding binding,
      Document specDoc, 
      boolean isEnabled )
      throws RuntimeServiceException,
             NotFoundException
  {
    final String methodName = "updateConfiguredBinding";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      String specStr;
      try
      {
        // A failure to convert the document only affects the trace text, so the update below still
        // runs.
        specStr = XMLUtil.convertDocumentToString( specDoc );
      }
      catch( Throwable e)
      {
        specStr = "UNABLE TO DISPLAY";
      }
      StringBuilder sbtr = new StringBuilder();
      sbtr.append( bindingName.toString() );
      sbtr.append("\n");
      sbtr.append("isEnabled=").append(isEnabled);
      sbtr.append("\n");
      sbtr.append( "Specialization = ").append(specStr);
      tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
    }

    // The store receives the name, specialization document and enabled flag.
    m_rtsWorkAssignment.updateConfiguredBinding( 
        rsh, 
        bindingName, 
        specDoc, 
        isEnabled );

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }

  public void lockConfiguredBindings( RuntimeServiceHandle rsh ) 
    throws RuntimeServiceException
  {
    // Called by changeBindingMode before it counts bindings; callers outside this class can use it
    // to serialize their own changes in the same way.
    m_rtsWorkAssignment.lockConfiguredBindings( rsh );
  }
  
  public void removeConfiguredBinding( 
        RuntimeServiceHandle rsh, 
        MetadataObjectId waMid )
         throws NotFoundException,
                RuntimeServiceException
  {
    // Removes one configured binding by work-assignment id; NotFoundException from the store
    // reaches the caller unchanged.
    m_rtsWorkAssignment.removeConfiguredBinding( rsh, waMid );
  }
  
  public void removeAllConfiguredBindings( RuntimeServiceHandle rsh )
        throws RuntimeServiceException
  {
    // Removes configured bindings through the store in a single call, with no notification sent
    // from here.
    m_rtsWorkAssignment.removeAllConfiguredBindings( rsh );
  }
  
  public List<Binding> getManagementConfiguredBindings(        
      RuntimeServiceHandle rsh)
     throws RuntimeServiceException
  {
    final String   methodName = "getManagementConfiguredBindings"; //$NON-NLS-1$
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    List<Binding>    bindings;
    
    // Unlike getConfiguredBindings, the result is returned exactly as the store builds it, without
    // filling in instance fields.
    bindings  = m_rtsWorkAssignment.getManagementConfiguredBindings( rsh);

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, bindingsToString("Configured", bindings) );
    }
    return bindings;
  }
  
  public Binding getManagementConfiguredBinding(        
      RuntimeServiceHandle     rsh,
      MetadataObjectId         waId)
     throws RuntimeServiceException
  {
    String   methodName = "getManagementConfiguredBindings"; //$NON-NLS-1$
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      // Concatenating with an empty string keeps the trace from failing when waId is null, since
      // it prints "null".
      tracer().entering(TRC_CLASS_NAME, methodName, waId + "");
    }
    Binding   binding =null;
   
    // The store may return null when no binding matches; the exit trace and the caller receive
    // that value as is.
    binding       = m_rtsWorkAssignment.getManagementConfiguredBinding( rsh, waId);

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, binding);
    }
    return binding;
  }


  public Map<MetadataObjectId, RtBinding> getConfiguredBindings( RuntimeServiceHandle rsh )
      throws RuntimeServiceException
  {
    final String methodName = "getConfiguredBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering( TRC_CLASS_NAME, methodName);
    }
    
    // Specialization is not loaded and exclusive bindings are not filtered out, and the query is
    // limited to this instance's group and id.
    boolean includeSpecialization = false;
    
    List<RtBinding> bindings = m_rtsWorkAssignment.getConfiguredBindings( 
      rsh, 
      this.getProcessGroup(), 
      this.getInstanceId(),
      includeSpecialization,
      false );

    // Filter out those bindings that don't apply to this instance?
    // No, just fill them in.
    Map<MetadataObjectId, RtBinding> bindingsMap 
            = new HashMap<MetadataObjectId, RtBinding>();
    // Each returned binding is changed in place to this instance and keyed by work-assignment id;
    // if two share an id, the later one in the list replaces the earlier.
    for( RtBinding binding : bindings )
    {
      binding.setInstance( this.getProcessGroup(), this.getInstanceId() );
      bindingsMap.put( binding.getWaMid(), binding );
    }
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, rtBindingsToString("Configured", bindingsMap.values()) );
    }  
    return bindingsMap;
  }
  
  public RtBinding getConfiguredBinding( 
        RuntimeServiceHandle rsh, 
        MetadataObjectId waMid, 
        boolean includeSpecialization)
       throws RuntimeServiceException
  {
    final String methodName = "getConfiguredBinding";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, waMid.toString() );
    }
    RtBinding binding 
       = m_rtsWorkAssignment.getConfiguredBinding( rsh, waMid, includeSpecialization );

    if (logEnterExit) {
      // The store may return null when nothing is configured for waMid, so the trace handles it
      // here; changeBindingMode relies on a non-null result.
      String bStr = binding == null ? "null" : binding.toString();
      tracer().exiting( TRC_CLASS_NAME, methodName, bStr );
    }
    return binding;
  }
  
  /***
   * Get the scope of existing work assignment binding, if any.
   */
  public Binding.BindingScope getScopeIfBound( 
        RuntimeServiceHandle rsh, 
        MetadataObjectId waMid )
        throws RuntimeServiceException
  {
    final String methodName = "getScopeIfBound";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, waMid.toString() );
    }

    // The store decides what is returned when waMid has no binding; _getInstancesWithBinding
    // routes any value other than Global or Group to the per-instance lookup.
    Binding.BindingScope scope = m_rtsWorkAssignment.getScopeIfBound( rsh, waMid );

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, scope );
    }

    return scope;
  }
  
  public RtBinding.BindingMode getModeIfBound( 
        RuntimeServiceHandle rsh,
        String processGroup,
        MetadataObjectId waMid )
        throws RuntimeServiceException
  {
    final String methodName = "getModeIfBound";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("processGroup=").append(processGroup);
      sbtr.append(", ").append(waMid);    
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString() );
    }

    // Unlike most lookups here, the caller chooses the process group instead of using this
    // instance's.
    RtBinding.BindingMode mode 
      = m_rtsWorkAssignment.getModeIfBound( rsh, processGroup, waMid );

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, mode );
    }

    return mode;  
  }
  
  /**
   * Get instance's operative bindings.
   * @param rsh RuntimeServiceHandle.
   * @return Map with key = waMid, value = RtBinding.
   * @throws RuntimeServiceException
   */
  public Map<MetadataObjectId, RtBinding> getOperativeBindings( RuntimeServiceHandle rsh )
      throws RuntimeServiceException
  {
    // Same as the two-argument form with selector fragments left out.
    return getOperativeBindings( rsh, false );
  }
  
  /**
   * Get instance's operative bindings.
   * @param rsh RuntimeServiceHandle.
   * @param includeSelector True to select selector fragment. False otherwise.
   * @return Map with key = waMid, value = RtBinding.
   * @throws RuntimeServiceException
   */
  public Map<MetadataObjectId, RtBinding> getOperativeBindings( 
        RuntimeServiceHandle rsh, 
        boolean includeSelector )
      throws RuntimeServiceException
  {
    final String methodName = "getOperativeBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, Boolean.valueOf(includeSelector) );
    }
    // A null process group with this instance's id selects the operative bindings held by this
    // instance.
    List<RtBinding> bindingsList = m_rtsWorkAssignment.getOperativeBindings( 
      rsh, 
      null, 
      this.getInstanceId(),
      includeSelector );
      
    Map<MetadataObjectId, RtBinding> bindingsMap 
      = new HashMap<MetadataObjectId, RtBinding>();
    // Keyed by work-assignment id, so duplicates collapse to the last one listed;
    // getOperativeBindingsList keeps them all in store order.
    for( RtBinding binding : bindingsList )
    {
      bindingsMap.put( binding.getWaMid(), binding );
    }
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, rtBindingsToString("Operative", bindingsMap.values()) );
    }
    return bindingsMap;
  }

  public List<RtBinding> getOperativeBindingsList( 
        RuntimeServiceHandle rsh, 
        boolean includeSelector )
      throws RuntimeServiceException
  {
    final String methodName = "getOperativeBindingsList";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName );
    }
    // Same query as getOperativeBindings, returned as a list with order and duplicates kept.
    List<RtBinding> bindingsList = m_rtsWorkAssignment.getOperativeBindings( 
      rsh, 
      null, 
      this.getInstanceId(),
      includeSelector );
      
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, rtBindingsToString("Operative", bindingsList) );
    }
    return bindingsList;
  }
  
  public List<InactiveBinding> getInactiveOperativeBindings( RuntimeServiceHandle rsh, String instanceId )
                    throws RuntimeServiceException
  {
    final String methodName = "getInactiveOperativeBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, instanceId );
    }
    // Unlike the operative queries above, the caller names the instance.
    List<InactiveBinding> bindingsList 
            = m_rtsWorkAssignment.getInactiveOperativeBindings( rsh, instanceId );
      
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, 
        inactiveBindingsToString("Inactive Operative", bindingsList) );
    }
    return bindingsList;
  }
  
  public void persistOperativeBindings( 
        RuntimeServiceHandle rsh, 
        Collection<RtBinding> bindings )
         throws RuntimeServiceException
  {    
    final String methodName = "persistOperativeBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, rtBindingsToString("Operative", bindings) );
    }
    // The store is cleared before adding, so afterwards it holds the given collection rather than
    // a merge with older rows; an empty collection just clears it.
    m_rtsWorkAssignment.removeOperativeBindings( rsh, null, null );
    int numAdded = 0;
    for( RtBinding binding : bindings )
    {
      // Bindings go straight to the store in collection order; numAdded is used only for the exit
      // trace.
      m_rtsWorkAssignment.addOperativeBinding( rsh, binding );
      numAdded++;
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, Integer.valueOf(numAdded) );
    }
  }
  
  public void removeOperativeBindings( RuntimeServiceHandle rsh )
         throws RuntimeServiceException
  {
    final String methodName = "removeOperativeBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName );
    }
    // The same null-argument removal persistOperativeBindings runs before it adds rows.
    m_rtsWorkAssignment.removeOperativeBindings( rsh, null, null );
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }

  public List<RtBinding> getExclusiveConfiguredBindings( 
        RuntimeServiceHandle rsh,
        String processGroup, 
        boolean includeSpecialization )
        throws RuntimeServiceException
   {
    final String methodName = "getExclusiveConfiguredBindings";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, processGroup );
    }
    // Only exclusive bindings are returned, across the group, since the instance id is null.
    boolean exclusiveOnly = true;
    List<RtBinding> bindings = m_rtsWorkAssignment.getConfiguredBindings( 
                  rsh, 
                  processGroup, 
                  null,
                  includeSpecialization,
                  exclusiveOnly );

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, rtBindingsToString("Exclusive Configured", bindings) );
    }  
    return bindings;
  }

  public void setOperativeBindingMisc( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid, 
        String selectorFragment)
        throws EssCoreException
  {
    final String methodName = "setOperativeBindingMisc";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("waMid: ").append(waMid.toString());
      sbtr.append(", selector=").append(selectorFragment);
      tracer().entering( TRC_CLASS_NAME, methodName, sbtr.toString() );
    }
    // Stores the selector fragment on the operative binding for waMid; the other operative fields
    // are untouched by this call.
    m_rtsWorkAssignment.setOperativeBindingMisc( rsh, waMid, selectorFragment );  
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }  
  }
  
  public void setOperativeBindingActive( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid, 
        boolean isActive,
        long validUntil,
        MetadataObjectId wsMid)
        throws RuntimeServiceException
  {
    final String methodName = "setOperativeBindingActive";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      String waMidStr = (waMid != null ? waMid.toString() : "null");
      StringBuilder sb = new StringBuilder(300);
      sb.append("waMid: ").append(waMidStr);
      sb.append(", isActive=").append(isActive);
      if (wsMid != null) sb.append(", wsMid=").append( wsMid.toString() );
      // validUntil is read as milliseconds since the epoch, as java.util.Date expects, and is
      // formatted only for the trace.
      sb.append(", validUntil=").append((new Date(validUntil)).toString());
      sb.append(", waMid=").append(waMidStr);
      tracer().entering( TRC_CLASS_NAME, methodName, sb.toString() );
    }
    
    // The store receives the active flag, the expiry time and the workshift id, which may be null.
    m_rtsWorkAssignment.setOperativeBindingActive( rsh, waMid, isActive, validUntil, wsMid );
    
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName );
    }
  }
  
  public void removeTimedOutBinding( 
        RuntimeServiceHandle rsh,
        TimedOutInstance timedOutInstance)
         throws RuntimeServiceException
  {
    final String methodName = "removeTimedOutBinding";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName );
    }
    
    String isolationGroup = timedOutInstance.getIsolationGroup();
    String processGroup = timedOutInstance.getProcessGroup();
    String instanceId = timedOutInstance.getInstanceId();
    // Exclusive bindings must be checked before the removal below; once the rows are gone this
    // query cannot find them.
    boolean hasExclusive = this.hasExclusiveOperativeBindings( 
        rsh, 
        isolationGroup, 
        instanceId);
    // Clears the timed-out instance's operative bindings using its own isolation group and id, not
    // this instance's.
    this.removeOperativeBindings( rsh, isolationGroup, instanceId );
    // Selector refresh is sent to the timed-out instance's process group with excludeThisInstance
    // false, so this instance refreshes too.
    if (hasExclusive)
    {
    // If exclusive binding on the failed server, reselect selectors on all instances (including this one)
      this.notifyWAMRefreshSelectors( rsh, processGroup, false );
    }
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    }
  }

  public MetadataObjectId getActiveWorkshift ( RuntimeServiceHandle rsh, MetadataObjectId waId )
    throws EssCoreException
  {
    final String methodName = "getActiveWorkshift";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(400);
      sbtr.append("waId = ").append( waId );

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString() );
    }

    // The store may report no active workshift; reserveRelease_setup treats a null workshift id as
    // no throttling.
    MetadataObjectId activeWorkshiftId 
        = m_rtsWorkAssignment.getActiveWorkshift( rsh, waId );

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(400);
      sbtr.append("\nwaId = ").append( waId );
      sbtr.append("\nactiveWorkshiftId = ").append( activeWorkshiftId );

      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString() );
    }
    return activeWorkshiftId;
  }
  
  public void createAsyncLimits( RuntimeServiceHandle rsh, List<Workshift> wshifts )
      throws EssCoreException
  {
    final String methodName = "createAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, wshifts );
    }

    // Creates missing limits rows only; a workshift that already has a row keeps its stored
    // values, unlike createUpdateAsyncLimits.
    for( Workshift wshift : wshifts )
    {
      MetadataObjectId workshiftId = wshift.getMetadataObjectId();
      // The check and the insert are separate calls, so another caller may insert between them;
      // that case is caught below.
      if ( !m_rtsWorkAssignment.existsAsyncLimits( rsh, workshiftId ))
      {
        try {
          AsyncThrottle throttle = new AsyncThrottle( 
                  workshiftId, 
                  wshift.getPlsqlLimit(), 
                  wshift.getAsyncJavaLimit() );
          m_rtsWorkAssignment.addAsyncLimits( rsh, throttle );        
        } catch (AlreadyExistsException ex) {
          // Someone else created the row first, which is the wanted end state, so this workshift
          // is skipped.
          continue;
        }
      }
    }
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName );
    } 
  }  
  
  public void createAsyncAllocations( 
        RuntimeServiceHandle rsh,
        MetadataObjectId workAssignmentId )
        throws EssCoreException
  {
    final String methodName = "createAsyncAllocations";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("\n");
      sbtr.append("workAssignmentId=").append(workAssignmentId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    try {
      // AlreadyExistsException is swallowed, so calling this again for the same work assignment
      // has no effect and raises nothing.
      m_rtsWorkAssignment.createAsyncAllocations( rsh, workAssignmentId );
    } catch (AlreadyExistsException ex) {
    }

    if ( logEnterExit )
    {
      tracer().exiting( TRC_CLASS_NAME, methodName );
    }

  }

  public void createUpdateAsyncLimits( 
        RuntimeServiceHandle rsh,
        AsyncThrottle limits )
        throws EssCoreException
  {
    final String methodName = "createUpdateAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, limits);
    }

    MetadataObjectId workshiftId = limits.getWorkshiftId();
    // Returns whether the limits row exists; when it does, the update below runs.
    boolean exists = m_rtsWorkAssignment.lockAsyncLimits( 
            rsh, 
            workshiftId );
    if ( !exists )
    {
      try {
        // When this insert succeeds, exists stays false and no update follows, because the new row
        // already carries the given limits.
        m_rtsWorkAssignment.addAsyncLimits( rsh, limits );
      } catch (AlreadyExistsException ex) {
      // Lost the race. ok.
        exists = m_rtsWorkAssignment.lockAsyncLimits( 
              rsh, 
              workshiftId );
        if (tracer().isLoggable(Level.FINER)) {
          tracer().logp( 
                Level.FINER, 
                TRC_CLASS_NAME, 
                methodName,
                "Async limits already exist for: {0}",                         
                limits.getWorkshiftId() );      
        }
      }
    }

    if (exists)
    {
      try {
        // NotFoundException is ignored, so a row that disappears before the update leaves the
        // method with no error.
        m_rtsWorkAssignment.updateAsyncLimits( rsh, limits );
      } catch (NotFoundException ex) {
      }
    }
    if ( logEnterExit )
    {
      tracer().exiting( TRC_CLASS_NAME, methodName );
    }
  }

  public AsyncThrottle getLockAsyncLimits( 
        RuntimeServiceHandle rsh,
        MetadataObjectId workshiftId )
        throws EssCoreException
  {
    final String methodName = "getLockAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("\n");
      sbtr.append(workshiftId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    AsyncThrottle throttle = m_rtsWorkAssignment.getLockAsyncLimits( 
                              rsh, 
                              workshiftId );

    if (logEnterExit) {
      // The store may return null when no row exists; the trace shows "No Throttle" and the caller
      // gets null.
      String throttleStr = throttle != null ? throttle.toString() : "No Throttle";
      tracer().exiting( TRC_CLASS_NAME, methodName, throttleStr );
    }
    
    return throttle;
  }
  
  public AsyncThrottle getAsyncThrottle(
        RuntimeServiceHandle rsh,
        MetadataObjectId workAssignmentId, 
        MetadataObjectId workshiftId) 
        throws EssCoreException
  {
    final String methodName = "getAsyncThrottle";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("\n");
      sbtr.append("work assignment = ").append(workAssignmentId);
      sbtr.append("\n");
      sbtr.append("workshift = ").append(workshiftId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // Limits come from the workshift and allocations from the work assignment; either may be
    // missing.
    AsyncThrottle limits = m_rtsWorkAssignment.getAsyncLimits( rsh, workshiftId );
    AsyncThrottle allocs = m_rtsWorkAssignment.getAsyncAllocations( rsh, workAssignmentId );
    
    // A missing limits row leaves -2 in both limits, distinct from the -1 that
    // reserveRelease_setup uses for no throttling.
    int plsqlLimit = -2;    
    int asyncJavaLimit = -2;    
    // A missing allocations row leaves both counts at zero.
    int plsqlAlloc = 0;    
    int asyncJavaAlloc = 0;
    
    if (limits != null )
    {
      plsqlLimit = limits.getPlsqlLimit();
      asyncJavaLimit = limits.getAsyncJavaLimit();
    }
    else
    {
      // A missing row is logged as a warning and does not fail the call; a throttle is still built
      // from the defaults.
      String exm = essMessages().exmInternalError( 
                      "Async limits do not exist for " + workshiftId);    
      essMessages().log( Level.WARNING, exm );
    }
        
    if (allocs != null)
    {
      plsqlAlloc = allocs.getPlsqlAlloc();      
      asyncJavaAlloc = allocs.getAsyncJavaAlloc();
    }
    else
    {
      String exm = essMessages().exmInternalError( 
                      "Async allocations do not exist for " + workAssignmentId);    
      essMessages().log( Level.WARNING, exm );      
    }
    
    // Joins both sides into one object, for example limits 5 and 3 with allocations 2 and 0 give
    // plsql 2 of 5 and async Java 0 of 3.
    AsyncThrottle throttle = new RtAsyncThrottle( 
      workAssignmentId,
      workshiftId, 
      plsqlLimit, 
      asyncJavaLimit,
      plsqlAlloc, 
      asyncJavaAlloc );

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, throttle);
    }
    
    return throttle;
  }
  
  public AsyncThrottle getAsyncAllocations( 
        RuntimeServiceHandle rsh,
        MetadataObjectId workAssignmentId )
        throws EssCoreException
  {
    final String methodName = "getAsyncAllocations";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("\n");
      sbtr.append("work assignment = ").append(workAssignmentId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    // Plain read of one work assignment's allocation counts; the store may return null when no row
    // exists.
    AsyncThrottle allocs = m_rtsWorkAssignment.getAsyncAllocations( 
                            rsh, 
                            workAssignmentId );

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, allocs);
    }
    return allocs;
  }
  
  public List<AsyncThrottle> getAsyncAllocations( 
        RuntimeServiceHandle rsh )
        throws EssCoreException
  {
    final String methodName = "getAsyncAllocations";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    // All allocation rows from the store, with no filtering here.
    List<AsyncThrottle> allocs = m_rtsWorkAssignment.getAsyncAllocations( rsh );
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, allocs);
    }
    return allocs;
  }
  
  public List<AsyncThrottle> getAsyncLimits( 
        RuntimeServiceHandle rsh,
        WorkAssignment workAssignment )
        throws EssCoreException
  {
    final String methodName = "getAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("\n");
      sbtr.append("work assignment = ").append(workAssignment);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    ArrayList<AsyncThrottle> limitsList = new ArrayList<AsyncThrottle>();
    // One entry per workshift of the assignment, in the order getWorkshifts returns them; a
    // workshift without a limits row adds whatever the store returns, possibly null.
    for( MetadataObjectId workshiftId : workAssignment.getWorkshifts() )
    {
      AsyncThrottle limits = m_rtsWorkAssignment.getAsyncLimits( rsh, workshiftId );
      limitsList.add( limits );
    }

    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, limitsList);
    }
    
    return limitsList;
  }
  
  public List<AsyncThrottle> getAsyncLimits( RuntimeServiceHandle rsh )
        throws EssCoreException
  {
    final String methodName = "getAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }
    
    // All limits rows from the store, with no filtering here.
    List<AsyncThrottle> limitsList = m_rtsWorkAssignment.getAsyncLimits( rsh );
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, limitsList);
    }
    return limitsList;
  }
    
  /**
   * Remove async limits for the given workshift, if it exists.
   *
   * @param rsh           RuntimeServiceHandle to use; cannot be null.
   * @param workshiftId   MetadataObjectId of the workshift to remove limits for; cannot be null.
   *
   * @return              <code>true</code> if limits were deleted, <code>false</code> if they did not exist.
   */
  public boolean removeAsyncLimits( 
        RuntimeServiceHandle  rsh,
        MetadataObjectId      workshiftId )
      throws EssCoreException
  {
    final String methodName = "removeAsyncLimits";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, workshiftId.toString());
    }

    // The store reports whether a row was deleted; this method adds no checks of its own.
    boolean removed = m_rtsWorkAssignment.removeAsyncLimits( rsh, workshiftId );
    
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, removed);
    }
    
    return removed;
  }
  /**
   * Remove async allocations for the given work assignment if they exist and 
   * there are no outstanding allocations.
   *
   * @param rsh           RuntimeServiceHandle to use; cannot be null.
   * @param workAssignmentId   MetadataObjectId of the work assignment to remove allocations for; cannot be null.
   *
   * @return              <code>true</code> if allocations were deleted, <code>false</code> if they did not exist.
   */
  public boolean removeAsyncAllocations( 
        RuntimeServiceHandle  rsh,
        MetadataObjectId      workAssignmentId )
        throws EssCoreException, NotAllowedException
  {
    final String methodName = "removeAsyncAllocations";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, workAssignmentId.toString());
    }

    boolean removed = false;
    // The read goes through the store's lock-fetch call, so the counts checked below come from
    // that call.
    AsyncThrottle throttle = m_rtsWorkAssignment.getLockAsyncAllocations( 
                              rsh, 
                              workAssignmentId );
    
    // With no allocations row nothing is removed and false is returned.
    if ( throttle != null )
    {
      int plsqlAlloc = throttle.getPlsqlAlloc();
      int asyncJavaAlloc = throttle.getAsyncJavaAlloc();
      // Any outstanding count blocks removal: plsql 0 with async Java 2 throws, while both at 0 go
      // on to the removal.
      if (( plsqlAlloc > 0) || ( asyncJavaAlloc > 0))
      {
        String exm = new StringBuilder()
                          .append("Unable to remove async throttle for ")
                          .append(workAssignmentId)
                          .append(" because of outstanding allocations: ")
                          .append("plsql=").append(plsqlAlloc)
                          .append(", asyncJava=").append(asyncJavaAlloc).toString();

        if (tracer().isLoggable(Level.FINER)) {
          tracer().logp( 
                Level.FINER, 
                TRC_CLASS_NAME, 
                methodName,
                exm);
        }
        throw new NotAllowedException( exm );
      }
      // Status ok, remove allocations
      removed = m_rtsWorkAssignment.removeAsyncAllocations( rsh, workAssignmentId );    
    }
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, removed);
    }
    
    return removed;
  }
    
  private AsyncThrottle reserveRelease_setup( 
          RuntimeServiceHandle rsh,
          MetadataObjectId waId,
          MetadataObjectId wsId )
          throws EssCoreException
  {
    final String methodName = "reserveRelease_setup";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    // Builds one combined view of limits and counts for a reserve or release; limits are read
    // before allocations in both paths.
    AsyncThrottle limits = null;
    // Without an active workshift there are no limits to read, so -1 limits are used, which
    // reserveAsyncWorker treats as unlimited.
    if (null != wsId)
    {
      // A workshift with no limits row is treated the same as no workshift: -1 on both limits.
      limits = m_rtsWorkAssignment.getLockAsyncLimits( rsh, wsId );
      if (null == limits )
      {
      // If there isn't async limits row for a workshift, assume no throttling.
        limits = new RtAsyncThrottle( null, wsId, -1, -1 );
        if (tracer().isLoggable(Level.FINE)) 
        {
          tracer().logp(
                  Level.FINE, 
                  TRC_CLASS_NAME, 
                  methodName,
                  "Async limits row does not exist for: {0}",                         
                  wsId.toString() );
        }
      }
    }
    else
    {
    // If there isn't an active workshift, assume no throttling. 
      limits = new RtAsyncThrottle( null, wsId, -1, -1 );
      if (tracer().isLoggable(Level.FINE)) {
        tracer().logp(
                Level.FINE,
                TRC_CLASS_NAME,
                methodName,                         
                "No active workshift for {0}", 
                waId.toString() );
      }
    }
  // IF a WA exists, we must have allocations.
    AsyncThrottle allocs = m_rtsWorkAssignment.getLockAsyncAllocations( rsh, waId );
    // Unlike the missing-limits case, missing allocations are an error, since there is no count to
    // read or update.
    if (null == allocs)
    {
      String exm = essMessages().exmInternalError( "Async allocs do not exist for " + waId);             
      throw new EssCoreException( exm );
    }
    
    // Limits and counts are taken from two objects here; callers get the work-assignment and
    // workshift ids together with both.
    AsyncThrottle throttle = new RtAsyncThrottle( 
      waId, 
      wsId,
      limits.getPlsqlLimit(),
      limits.getAsyncJavaLimit(),
      allocs.getPlsqlAlloc(),
      allocs.getAsyncJavaAlloc() );   
    
    if (logEnterExit) {
      tracer().exiting( TRC_CLASS_NAME, methodName, throttle.toString() );
    }
    
    return throttle;
  }
  
  public ThrottleStatus reserveAsyncWorker( 
        RuntimeServiceHandle rsh,
        MetadataObjectId waId, 
        MetadataObjectId activeWorkshiftId,
        WorkUnit.ThrottleType throttleType )
        throws EssCoreException
  {
    final String methodName = "reserveAsyncWorker";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("Reserving Async Worker").append("\n");
      sbtr.append(waId).append("\n");
      sbtr.append(activeWorkshiftId).append("\n");
      sbtr.append(throttleType);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // The setup throws if the allocations row is missing, so no update is tried in that case.
    AsyncThrottle throttle = this.reserveRelease_setup( rsh, waId, activeWorkshiftId );
    
    ThrottleStatus status = ThrottleStatus.Denied;
    int limit = 0;
    int alloc = 0;
    
    // Only ASYNC_JAVA and PLSQL pick a counter; any other type leaves limit and alloc at 0, so the
    // check below fails and Denied is returned with no update.
    switch (throttleType)
    {
      case ASYNC_JAVA:
        limit = throttle.getAsyncJavaLimit();
        alloc = throttle.getAsyncJavaAlloc();
        break;
      case PLSQL:
        limit = throttle.getPlsqlLimit();
        alloc = throttle.getPlsqlAlloc();
        break;
      default:
        break;
    }
    // -1 means unlimited; otherwise a slot must be free: limit 5 with 4 allocated stores 5 and
    // succeeds, 5 allocated is denied, and a limit of 0 always denies.
    if (( -1 == limit ) || ( alloc < limit) )
    {
      alloc++;
      // Only the counter for the chosen type is written, and only on success; a denial writes
      // nothing.
      m_rtsWorkAssignment.updateAsyncAllocations( rsh, waId, throttleType, alloc );      
      status = ThrottleStatus.Succeeded;
    }

    if ( logEnterExit )
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, status );
    }
    return status;
  }

  public ThrottleStatus releaseAsyncWorker(
        RuntimeServiceHandle rsh,
        MetadataObjectId waMid, 
        MetadataObjectId activeWorkshiftId,
        WorkUnit.ThrottleType throttleType )
        throws EssCoreException
  {
    final String methodName = "releaseAsyncWorker";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) 
    {
      StringBuilder sbtr = new StringBuilder(250);
      sbtr.append("Releasing Async Worker");
      sbtr.append("\n");
      sbtr.append("work assignment = ").append(waMid);
      sbtr.append("\n");
      sbtr.append("active workshift = ").append(activeWorkshiftId);
      sbtr.append("\n");
      sbtr.append("throttleType = ").append(throttleType);

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // The same setup as reserve, so release also throws when the allocations row is missing.
    AsyncThrottle throttle = this.reserveRelease_setup( rsh, waMid, activeWorkshiftId );
    
    int limit = 0;
    int alloc = 0;
    // The same type choice as reserve; other types leave alloc at 0 and so return Denied.
    switch (throttleType)
    {
      case ASYNC_JAVA:
        limit = throttle.getAsyncJavaLimit();
        alloc = throttle.getAsyncJavaAlloc();
        break;
      case PLSQL:
        limit = throttle.getPlsqlLimit();
        alloc = throttle.getPlsqlAlloc();
        break;
      default:
        break;
    }

    ThrottleStatus status = ThrottleStatus.Denied;    
    // With nothing allocated there is nothing to release; Denied is returned and nothing is
    // written.
    if (alloc > 0)
    {
      // Measured before the decrement: limit 3 with 3 allocated stores 2 and returns
      // Succeeded_Unthrottle, while 2 allocated stores 1 and returns Succeeded.
      boolean atLimit = (alloc == limit);
      alloc-- ;
      m_rtsWorkAssignment.updateAsyncAllocations( rsh, waMid, throttleType, alloc );
      // An unlimited (-1) limit never returns Succeeded_Unthrottle, since nothing could have been
      // held back.
      if (( -1 != limit) && atLimit )
      {
      // only unthrottle if limit was non-negative
        status = ThrottleStatus.Succeeded_Unthrottle;
      }
      else
      {
        status = ThrottleStatus.Succeeded;
      }
    }
    if ( logEnterExit ) 
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, status );
    }
    return status;
  }
  
  public Set<String> getInstancesWithApp( 
        RuntimeServiceHandle rsh,
        String application, 
        String isolationGroup, 
        String processGroup )
        throws RuntimeServiceException
  {
    // Straight delegation; the store decides how null group arguments are treated.
    return m_rtsWorkAssignment.getInstancesWithApp( rsh, application, isolationGroup, processGroup );
  }
  
  private String rtBindingsToString( String title, Collection<RtBinding> bindings )
  {
    // Room for about 200 characters per binding; an empty collection yields only the title line.
    StringBuilder sb = new StringBuilder( 200*bindings.size() );
    sb.append(title).append(" Bindings:\n");
    for( RtBinding binding : bindings )
    {
      sb.append( binding.toString() );
      sb.append("\n");
    }
    return sb.toString();
  }
  
  private String inactiveBindingsToString( String title, Collection<InactiveBinding> bindings )
  {
    // Same layout as rtBindingsToString: a title line, then one line per inactive binding.
    StringBuilder sb = new StringBuilder( 200*bindings.size() );
    sb.append(title).append(" Bindings:\n");
    for( InactiveBinding binding : bindings )
    {
      sb.append( binding.toString() );
      sb.append("\n");
    }
    return sb.toString();
  }

  private String bindingsToString( String title, Collection<Binding> bindings )
  {
    // Same layout for management Binding objects, used for the getManagementConfiguredBindings
    // exit trace.
    StringBuilder sb = new StringBuilder( 200*bindings.size() );
    sb.append(title).append(" Bindings:\n");
    for( Binding binding : bindings )
    {
      sb.append( binding.toString() );
      sb.append("\n");
    }
    return sb.toString();
  }
  
  public static WorkUnit.ThrottleType getThrottleType( String executionTypeStr )
     throws EssCoreException
  {
    // Maps an execution-type string to the counter reserve and release use; SQL_TYPE gives PLSQL,
    // JAVA_TYPE gives ASYNC_JAVA, and any other string, null included, gives NONE, which reserve
    // always denies.
    WorkUnit.ThrottleType throttleType = WorkUnit.ThrottleType.NONE;
    if (JobType.ExecutionType.SQL_TYPE.value().equals( executionTypeStr ))
    {
      throttleType = WorkUnit.ThrottleType.PLSQL;
    }
    else if (JobType.ExecutionType.JAVA_TYPE.value().equals( executionTypeStr ))
    {
      throttleType = WorkUnit.ThrottleType.ASYNC_JAVA;
    }
    return throttleType;
  }
  
}
