package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.runtime.Request;

public class PostExecutionEvent extends WorkUnit
{
  private static final String HEADER  = "PostExecutionEvent";
  private static final int    VERSION = 1;
 
  public static class PostExecutionStage extends WorkUnit.WorkStage
  {
    private PostExecutionStage(String name)
    {
      super(name);
    }
    
    /**
     * Always returns null whatever name is passed; no stages are defined for this event.
     */
    public static PostExecutionStage valueOf(String name)
    {
      PostExecutionStage stage = null;
      
      return(stage);
    }
  }
  

  /**
   * Initialize post execution work from a request
   * @param request the request
   */
  public PostExecutionEvent(Request request)
  {
    // The work type is forced to POST_EXECUTE whatever the request or map holds.
    super(request);
    
    set(WorkInfo.WORK_TYPE, WorkType.POST_EXECUTE );
  }
  
  /**
   * Construct a Post Execution event
   * @param workInfo Map &lt;{@link WorkInfo}, Object&gt;
   */
  public PostExecutionEvent(Map<WorkInfo,Object> workInfo)
  {
    super(workInfo);
    
    set(WorkInfo.WORK_TYPE, WorkType.POST_EXECUTE );
  }

  /**
   * Construct a Post Execution event, copy constructor
   * @param event instance of a post execution to copy
   */
  public PostExecutionEvent(PostExecutionEvent event)
  {
    super(event);
    
    set(WorkInfo.WORK_TYPE, WorkType.POST_EXECUTE );
  }

  /**
   * Construct a Post Execution event from byte array
   * @param bytes work in serialized byte array form
   * @throws EssCoreException exceptions encountered while instantiating work.
   */  
  public PostExecutionEvent(byte[] bytes)
    throws EssCoreException
  {
    // The work type is not forced here; it is whatever the serialized form restores.
    super(bytes);
  }
  
  @Override
  protected String getSerializationHeader()
  {
    // The header and version identify the serialized form, so changing either affects reading
    // bytes written earlier.
    return (HEADER);
  }
  
  @Override
  protected int getVersion()
  {
    return (VERSION);
  }
}
