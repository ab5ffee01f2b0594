package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.runtime.Request;

// ===========================================================================
// ===========================================================================
// -- UnblockEvent
/**
 * A UnblockEvent represents an unblock request for a request.
 */
public class UnblockEvent extends WorkUnit
{
  // -------------------------------------------------------------------------
  // -- UnblockStage
  public static class UnblockStage extends WorkUnit.WorkStage
  {
    /**
     * Private constructor: this class defines no stage instances of its own.
     */
    private UnblockStage(String name)
    {
      super(name);
    }
    
    public static UnblockStage valueOf(String name)
    {
      // Always returns null, because no unblock stages are defined.
      return null;
    }
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.UnblockEvent(): constructor (New Request path)
  /* Creates a new UnblockEvent for the specified Request.
   */ 
  public UnblockEvent(Request request)
  {
    // The work type is set to UNBLOCK with ESS priority 9, and any requested processor is dropped,
    // so this event is not tied to a processor from the request.
    super(request);
    
    set(WorkInfo.WORK_TYPE, WorkType.UNBLOCK);
    set(WorkInfo.ESS_PRIORITY, Integer.valueOf(9));
    
    remove(WorkInfo.REQUESTED_PROCESSOR);
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.UnblockEvent(): constructor (NewInfo Path)
  /* Creates a new UnblockEvent from the specified workInfo.
   */ 
  public UnblockEvent(Map<WorkInfo, Object> workInfo)
  {
    // Unlike the Request path, a REQUESTED_PROCESSOR present in workInfo is kept here.
    super(workInfo);
    
    set(WorkInfo.WORK_TYPE, WorkUnit.WorkType.UNBLOCK);
    set(WorkInfo.ESS_PRIORITY, Integer.valueOf(9));
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.UnblockEvent(): constructor (Copy Path)
  /* Creates a new UnblockEvent as a copy of the specified UnblockEvent
   */ 
  public UnblockEvent(UnblockEvent event)
  {
    // The type and priority come from the copied event as they stand.
    super(event);
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.UnblockEvent(): constructor (serialized Path)
  public UnblockEvent(byte[] bytes) throws EssCoreException
  {
    super(bytes);
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.getSerializationHeader(): method
  protected String getSerializationHeader()
  {
    // HEADER and VERSION identify this class's serialized form; changing either affects reading
    // bytes written before the change.
    return HEADER;
  }
  
  // -------------------------------------------------------------------------
  // -- UnblockEvent.getVersion(): method
  protected int getVersion()
  {
    return VERSION;
  }

  // -------------------------------------------------------------------------
  // -- Data Members
  private final static String HEADER = "UnblockEvent";
  private final static int VERSION = 1;
  
} // class UnblockEvent
