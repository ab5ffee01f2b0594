package oracle.as.scheduler.core;

import com.oracle.jrf.mt.tenant.runtime.TenantContext;
import com.oracle.jrf.mt.tenant.runtime.TenantContextFactory;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeStoreAccessException;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.RuntimeStoreRollbackException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.ServerQuiesceState;

/**
 * Miscellania
 */
public class InternalUtils {

	
  /**
   * Obtain the set of terminal request states.
   */
  public static EnumSet<State> getTerminalStates()
  {
    // Each call returns a fresh copy, so callers may modify the result without affecting the
    // shared sets.
    return EnumSet.copyOf(Terminal_States);
  }

  /**
   * Obtain the set of terminal request states.
   */
  public static EnumSet<State> getTerminalStates(RequestType reqType)
  {
    EnumSet<State> enumSet = null;
    // A null reqType throws NullPointerException from the switch. Recurring parents end only at
    // FINISHED or CANCELLED; all other types use State.getTerminalStates().
    switch (reqType) {
    case RECUR_PARENT:
    case JOBSET_RECUR_PARENT:
      enumSet = RecurParent_Terminal_States;
      break;
    default:
      enumSet = Terminal_States;
    }

    return EnumSet.copyOf(enumSet);
  }

  /**
   * Obtain the set of request states that identify requests that must be
   * eligible for performing Metadata refresh operations.
   */
  public static EnumSet<State> getRefreshMetadataStates()
  {
    return EnumSet.copyOf(RefreshMetadata_States);
  }

  /**
   * Obtain the set of ProcessPhases that identify requests that 
   * are actively being processed.
   */
  public static EnumSet<ProcessPhase> getProcessingProcessPhases()
  {
    return EnumSet.copyOf(Processing_Process_Phases);
  }

  /**
   * Obtain the set of terminal ProcessPhases.
   */
  public static EnumSet<ProcessPhase> getTerminalProcessPhases()
  {
      return EnumSet.copyOf(Terminal_Process_Phases);
  }
  
  /**
   * Obtain the set of PostExec and Complete ProcessPhases.
   */
  public static EnumSet<ProcessPhase> getPostExecCompleteProcessPhases()
  {
      return EnumSet.copyOf(PostExec_Complete_Process_Phases);
  }
    
  /**
   * Obtain the set of initial ProcessPhases.
   */
  public static EnumSet<ProcessPhase> getInitialProcessPhases()
  {
      return EnumSet.copyOf(Initial_Process_Phases);
  }
  
  /**
   * Indicates whether a request in the given {@link State} 
   * and {@link ProcessPhase} is in a state that it can be 
   * completed.
   * @param state
   * @param phase
   * @return true if the request in the given state should be 
   *         completed.
   */
  public static boolean canCompleteRequest(State state, ProcessPhase phase)
  {
    boolean canComplete = false;
    // A null state throws. A terminal state alone is not enough: the phase must be exactly
    // PostExecuteComplete.
    if (state.isTerminal() && CompleteRequest_Prerequisite_Phases.contains(phase))
    {
      canComplete = true;      
    }
    
    return canComplete;
  }
  
  
  /**
   * Returns true if this is a request type representing a JOB SET.
   * @param reqType
   * @return
   */
  public static boolean isJobSet(RequestType reqType)
  {
    boolean isJobSet = false;
    
    // A null type yields false rather than throwing.
    if (null != reqType)
    {
      switch (reqType)
      {
      case JOBSET_RECUR_PARENT:
      case JOBSET_SINGLETON:
      case JOBSET_RECUR_CHILD:
      case JOBSET_TRIGGER_CHILD:
      case JOBSET_STEP:
        isJobSet = true;  
        break;
      default:
        isJobSet = false;
      }
    }
    
    return isJobSet;
  }

  /**
   * Returns true if this is a request type representing a JOB SET
   * instance parent.
   * @param reqType
   * @return
   */
  public static boolean isJobSetInstanceParent(RequestType reqType)
  {
    boolean isJobSetInstance = false;
    
    if (null != reqType)
    {
      switch (reqType)
      {
      case JOBSET_SINGLETON:
      case JOBSET_RECUR_CHILD:
        isJobSetInstance = true;  
        break;
      default:
        isJobSetInstance = false;
      }
    }
    
    return isJobSetInstance;
  }

  /**
   * Returns the collection of event names that indicate the the current
   * request has transitioned to some terminal state.
   * @return
   */
  public static Set<String> getRequestTerminalEventNames() {
    // The clone is a shallow copy of immutable strings, so callers cannot change the shared set.
    return (HashSet<String>)Terminal_Event_Names.clone();
  }
  
  /**
   * Returns true if the passed event name is one of the request 
   * terminal event names.
   * 
   * @see InternalUtils#getRequestTerminalEventNames
   * 
   * @return
   */
  public static boolean isRequestTerminalEventName(String eventName) {
    return Terminal_Event_Names.contains(eventName);
  }


  
  /**
   * Identify whether we need to use Alternate Environment settings
   * @param extension fields for this request.
   * @return true if we need to use Alternate Environment settings.
   */
  public static boolean useAlternateEnv(RequestMode requestMode, 
                                        RequestParameters params)
  {
    boolean useAltConfig = false;
    
    // params is read only in Extended mode, so it may be null in other modes. A missing value
    // means false. A value that is not a Boolean throws ClassCastException.
    if (RequestMode.Extended == requestMode)
    {
      useAltConfig = true;
      
      Boolean useAltConfigParam = 
        (Boolean) params.getValue("SYS_EXT_useAlternateEnvironment");
      
      if (null == useAltConfigParam)
      {
        useAltConfig = false;
      }
      else
      {
        useAltConfig = useAltConfigParam.booleanValue();
      }
    }

    return useAltConfig;
  }

  /**
   * Identify whether we need to use job context extensions
   * @param extension fields for this request.
   * @return true if we need to use job context extensions.
   */
  public static boolean useJobContextExtensions(RequestMode requestMode, 
                                        RequestParameters params)
  {
    boolean useExtensions = false;
    
    // Same rule as useAlternateEnv: only Extended mode with an explicit TRUE for
    // SYS_EXT_useExtendedSetup returns true.
    if (RequestMode.Extended == requestMode)
    {
      useExtensions= true;
      
      Boolean useExtParam = 
        (Boolean) params.getValue("SYS_EXT_useExtendedSetup");
      
      if (null == useExtParam)
      {
        useExtensions = false;
      }
      else
      {
        useExtensions = useExtParam.booleanValue();
      }
    }

    return useExtensions;
  }
  
  /**
   * Helper to convert a {@link RuntimeServiceException} to an {@link EssCoreException}
   * @param rtse
   * @throws EssCoreException
   */
  public static void throwEssCoreException(RuntimeServiceException rtse) throws EssCoreException {
    
    // Throw the appropriate {@link EssCoreException} 
    if (rtse instanceof RuntimeStoreAccessRecoverableException) {
      // The first matching branch wins, so a subtype must be tested before any supertype it
      // extends.
      throw new EssStoreAccessRecoverableException(rtse);
    } else if (rtse instanceof RuntimeStoreRollbackException) {
      throw new EssStoreRollbackException(rtse);      
    } else if (rtse instanceof RuntimeStoreAccessException) {
      throw new EssStoreAccessException(rtse);
    } else if (rtse instanceof RuntimeStoreLockException) {
      throw new EssStoreLockException(rtse);      
    } else if (rtse instanceof RuntimeStoreAccessException) {
      throw new EssStoreAccessException(rtse);
    } else {
      throw new EssCoreException(rtse);
    }
  }

  /**
   * Helper to convert an {@link EssCoreException} to a {@link RuntimeServiceException} 
   * for throwing back to runtime service clients.
   * @param ece
   * @throws RuntimeServiceException
   */
  public static void throwRuntimeServiceException(EssCoreException ece) throws RuntimeServiceException {
    // Mirrors throwEssCoreException in the reverse direction. The branch order follows the same
    // first-match rule.
    if (ece instanceof EssStoreAccessRecoverableException) {
      throw new RuntimeStoreAccessRecoverableException(ece);
    } else if (ece instanceof EssStoreRollbackException) {
      throw new RuntimeStoreRollbackException(ece);
    } else if (ece instanceof EssStoreAccessException) {
      throw new RuntimeStoreAccessException(ece);
    } else if (ece instanceof EssStoreLockException) {
      throw new RuntimeStoreLockException(ece);
    } else if (ece instanceof EssStoreAccessException) {
      throw new RuntimeStoreAccessException(ece);
    } else {
      throw new RuntimeServiceException(ece); 
    }
  }


  /**
   * Lazily fetched without synchronization, so concurrent first calls may each call getInstance.
   */
  private static EssMessages essMessages() {
    if (m_messages == null) {
      m_messages = EssMessages.getInstance();
    }
    return m_messages;
  }

  /**
   * @param strVal - state to set to
   */  
  public static void setQuiesceInfo(String strVal) {
    // An unknown name throws IllegalArgumentException and a null name throws NullPointerException.
    // In both cases the stored state is left unchanged.
    ServerQuiesceState state = ServerQuiesceState.valueOf(strVal);
    s_quiesceState.set(state);
    
    if (essMessages().isLoggable(Level.FINE)) {
      String msg = "InternalUtils:setQuiesceInfo Setting quiesce state to " + strVal;
      essMessages().log(Level.FINE, msg);
    }
  }

  /**
   * @return quiesce state
   */
  public static ServerQuiesceState getQuiesceInfo() {
    return s_quiesceState.get();
  }
  
  /**
   * @param requestId - add to cancelled collection.
   */
  public static void addRequestCancel(long requestId) {
    // Ids of zero or less are ignored. The log line is written only when the id was newly added,
    // because the && short-circuits on a duplicate.
    if (requestId > 0 && s_cancelledRequestsSet.add(requestId) 
        && essMessages().isLoggable(Level.FINE)) {
      String msg = "InternalUtils:addRequestCancel Added request " + requestId 
        + " to cancelledRequests collection";
      essMessages().log(Level.FINE, msg);
    }
    
    //
    // Cap the size of the cancelledRequests collection at
    // CANCELLED_REQUESTS_SIZE_LIMIT by dropping the lowest ids.
    //
    if (s_cancelledRequestsSet.size() >= CANCELLED_REQUESTS_SIZE_LIMIT) 
    {
      for (int i = 0; i < 10; i++) {
        s_cancelledRequestsSet.pollFirst();
      }  
    }
  }

  /**
   * @param requestId
   * @return true if request is in cancelled state, false otherwise
   */
  public static boolean isExecutingRequestCancelled(long requestId) {
    // Only ids added by addRequestCancel and not yet removed or trimmed are reported, so ids of
    // zero or less are never found.
    boolean result = s_cancelledRequestsSet.contains(requestId);
    if (essMessages().isLoggable(Level.FINE)) {
      String msg = "InternalUtils:isExecutingRequestCancelled Cancel status for request " + requestId + " = " + result;
      essMessages().log(Level.FINE, msg);
    }

    return result;
  }

  /**
   * @param requestId - remove from cancelled collection.
   */
  public static void removeRequestCancel(long requestId) {
    if (requestId > 0 && s_cancelledRequestsSet.remove(requestId) 
        && essMessages().isLoggable(Level.FINE)) {
      String msg = "InternalUtils:removeRequestCancel Removed request " + requestId 
        + " from cancelledRequests collection";
      essMessages().log(Level.FINE, msg);
    }
  }

  /**
   * Method to decide if the current partition is global partition or tenant partition.
   * If the current tenant context names a tenant other than "GLOBAL", the current
   * partition is a tenant partition.
   * @return
   */
  public static boolean isGlobalPartition() {
    final String methodName = "isGlobalPartition";
    // Computed once and cached without synchronization. A missing factory, context or tenant
    // counts as the global partition.
    if (s_isGlobalPartition == null) {
      String tenantName = null;
      
      TenantContextFactory ctf = TenantContextFactory.getInstance();
      if (ctf != null) {
        TenantContext ct = ctf.getTenantContext();
        if (ct != null && ct.getTenant() != null) {
          tenantName = ct.getTenant().getTenantName();
        }
      }
      
      if (null == tenantName || "GLOBAL".equals(tenantName))
      {
        s_isGlobalPartition = true;
      } else {
        s_isGlobalPartition = false;
      }
    }
    return s_isGlobalPartition;
  }
  
  
  /**
   * State.getTerminalStates() is held by reference; only copies are handed out.
   */
  private static final EnumSet<State> Terminal_States 
    = State.getTerminalStates();

  private static final EnumSet<State> RecurParent_Terminal_States = 
    EnumSet.of(State.FINISHED, State.CANCELLED);
  
  private static final EnumSet<State> RefreshMetadata_States = 
    EnumSet.of(
      State.WAIT, 
      State.READY,
      State.BLOCKED,
      State.HOLD,
      State.SCHEDULE_ENDED);

  /**
   * EnumSet.range includes both ends and follows ProcessPhase declaration order, so reordering
   * that enum changes which phases are included.
   */
  private static final EnumSet<ProcessPhase> Terminal_Process_Phases = 
    EnumSet.range(ProcessPhase.PostExecuteTerminalComplete, ProcessPhase.Complete);
  
  /**
   * Also depends on declaration order: every phase from PostExecuteComplete through Complete is
   * included.
   */
  private static final EnumSet<ProcessPhase> PostExec_Complete_Process_Phases =
      EnumSet.range(ProcessPhase.PostExecuteComplete, ProcessPhase.Complete);
  
  // A request in a terminal state is only eligible for completion 
  // if it has already completed execution.
  private static final EnumSet<ProcessPhase> CompleteRequest_Prerequisite_Phases =
      EnumSet.of(ProcessPhase.PostExecuteComplete);
  
  /**
   * Also order-dependent: Initial through JobSetInitial, both included.
   */
  private static final EnumSet<ProcessPhase> Initial_Process_Phases = 
      EnumSet.range(ProcessPhase.Initial, ProcessPhase.JobSetInitial);
  
  private static final EnumSet<ProcessPhase> Processing_Process_Phases = 
     EnumSet.of(
        ProcessPhase.ProcessSetupReady,
        ProcessPhase.PreProcessStart,
        ProcessPhase.PreProcessDelayed,
        ProcessPhase.PreProcessComplete,
        ProcessPhase.ExecuteInitiate,
        ProcessPhase.ExecuteInitiateComplete,
        ProcessPhase.ExecuteAsyncWait,
        ProcessPhase.ExecuteFinalize,
        ProcessPhase.ExecuteFinalizeAsync,
        ProcessPhase.ExecuteFinalizeComplete,
        ProcessPhase.ExecutePaused,
        ProcessPhase.PostProcessStart,
        ProcessPhase.PostProcessDelayed,
        ProcessPhase.PostProcessComplete);
  
  /**
   * Filled once in the static block and never modified afterwards. Only clones leave this class.
   */
  private static final HashSet<String> Terminal_Event_Names;
  static {
    HashSet<String> setNames = new HashSet<String>();
    setNames.add("REQUEST_SUCCEEDED");
    setNames.add("REQUEST_WARNING");
    setNames.add("REQUEST_ERROR");
    setNames.add("REQUEST_CANCELLED");
    setNames.add("REQUEST_EXPIRED");
    setNames.add("REQUEST_FINISHED");
    setNames.add("REQUEST_INVALID");
    Terminal_Event_Names = setNames;
  }

  private static EssMessages m_messages = null;

  /**
   * An AtomicReference makes a quiesce state set by one thread visible to others. It starts at
   * NO_QUIESCE.
   */
  private static AtomicReference<ServerQuiesceState> s_quiesceState = 
      new AtomicReference<ServerQuiesceState>(ServerQuiesceState.NO_QUIESCE);

  // ids of requests that received a cancel event on this jvm
  private final static int CANCELLED_REQUESTS_SIZE_LIMIT = 110;
  /**
   * The skip-list keeps ids sorted in ascending order, which is why pollFirst removes the lowest
   * ids when trimming. It also allows concurrent add, remove and contains calls.
   */
  private static ConcurrentSkipListSet<Long> s_cancelledRequestsSet = 
     new ConcurrentSkipListSet<Long>();

  /**
   * A null value means the partition has not been determined yet.
   */
  private static Boolean s_isGlobalPartition = null;
}
