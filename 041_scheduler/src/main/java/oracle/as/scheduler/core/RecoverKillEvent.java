package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.runtime.Request;

public class RecoverKillEvent extends WorkUnit
{
  private static final String HEADER  = "RecoverKillEvent";
  private static final int    VERSION = 1;
 
  public static class RecoverKillStage extends WorkUnit.WorkStage
  {
    private RecoverKillStage(String name)
    {
      super(name);
    }
    
    /**
     * Always returns null whatever name is passed; no stages are defined for this event.
     */
    public static RecoverKillStage valueOf(String name)
    {
      RecoverKillStage stage = null;
      
      return(stage);
    }
  }

  /**
   * Initialize recover kill work from a request
   * @param request the request
   */
  public RecoverKillEvent(Request request)
  {
    super(request);
    
    set(WorkInfo.WORK_TYPE, WorkType.RECOVER_KILL );
  }
  
  /**
   * Construct a Recover Kill event
   * @param workInfo Map &lt;{@link WorkInfo}, Object&gt;
   */
  public RecoverKillEvent(Map<WorkInfo,Object> workInfo)
  {
    super(workInfo);
    
    set(WorkInfo.WORK_TYPE, WorkType.RECOVER_KILL );
  }

  /**
   * Construct a Recover Kill event, copy constructor
   * @param event instance of a recover kill event to copy
   */
  public RecoverKillEvent(RecoverKillEvent event)
  {
    // Unlike the other constructors, this one does not reset the work type; it keeps whatever the
    // copied event held.
    super(event);
  }
 
  /**
   * Construct a Recover Kill event from byte array
   * @param bytes work in serialized byte array form
   * @throws EssCoreException exceptions encountered while instantiating work.
   */  
  public RecoverKillEvent(byte[] bytes)
    throws EssCoreException
  {
    // The work type comes from the serialized bytes rather than being set here.
    super(bytes);
  }
  
  @Override
  protected String getSerializationHeader()
  {
    // The header and version identify the serialized form; changing either affects reading bytes
    // written earlier.
    return (HEADER);
  }
  
  @Override
  protected int getVersion()
  {
    return (VERSION);
  }
}
