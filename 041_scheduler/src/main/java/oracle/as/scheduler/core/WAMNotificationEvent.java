/*
 * Carries a work-assignment change notice as a WAM_NOTIFICATION work unit: a stage, an optional
 * action and an optional work assignment id. The three values live in the inherited work-info map
 * only as one comma-joined RESULT_MESSAGE string, so they survive WorkUnit serialization; the
 * transient fields are just a cache. Constructors that take the values fill the cache and write
 * the message. Constructors built from a map, a copy or bytes leave the cache empty, and the
 * getters parse the message on first use.
 */
package oracle.as.scheduler.core;

import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.util.StringUtils;

/**
 * Work item used for notifying of WAM changes
 */
public class WAMNotificationEvent extends WorkUnit
{
  ///////////////////////  Constants  ///////////////////////
  static private final String HEADER = "WAMNotificationEvent";
  static private final int VERSION = 1;
  static private final String RM_SEP = ",";
  static private final int EVENT_PRIORITY = 6;

  ///////////////////////  Variables  ///////////////////////
  // optimization - populate fields if/when needed
  private transient boolean m_isPopulated = false;
  private transient WAHelper.WAMStage m_stage = null;
  private transient WAHelper.WAMAction m_action = null;
  private transient MetadataObjectId m_workAssignmentId = null;

  /* CONSTRUCTOR - 1 */
  public WAMNotificationEvent(WAHelper.WAMStage stage)
  { 
    super(new HashMap<WorkInfo, Object>());  
    init(stage, null, null);
  }


  /* CONSTRUCTOR - 2 */
  public WAMNotificationEvent(WAHelper.WAMStage stage, WAHelper.WAMAction action)
  { 
    super(new HashMap<WorkInfo, Object>());  
    init(stage, action, null);
  }
  

  /* CONSTRUCTOR - 3 */
  public WAMNotificationEvent(WAHelper.WAMStage stage, WAHelper.WAMAction action, MetadataObjectId workAssignmentId)
  { 
    super(new HashMap<WorkInfo, Object>());  
    init(stage, action, workAssignmentId);
  }
  
  /* CONSTRUCTOR - 4 */
  public WAMNotificationEvent(Map<WorkUnit.WorkInfo, Object> workInfo)
  { 
    super(workInfo);
     
    // Set work type
    set(WorkInfo.WORK_TYPE, WorkType.WAM_NOTIFICATION);
    // A priority already present in the supplied map is kept; only a missing one defaults to 6.
    if (!this.containsKey(WorkInfo.PRIORITY))
    {
      set(WorkInfo.PRIORITY, EVENT_PRIORITY);
    }
  }


  /* CONSTRUCTOR - 5 */
  public WAMNotificationEvent(WAMNotificationEvent work)
  { 
    // Only the work-info map is copied; the cached fields stay unset and are rebuilt from the
    // copied message when first read.
    super(work);
  }


  /* CONSTRUCTOR - 6 */
  public WAMNotificationEvent(byte[] bytes) throws EssCoreException
  { 
    super(bytes);
  }
  
  ////////////////////// Private Methods ////////////////////////
  private void init(WAHelper.WAMStage stage, WAHelper.WAMAction action, MetadataObjectId workAssignmentId)
  { 
    // Set work type
    set(WorkInfo.WORK_TYPE, WorkType.WAM_NOTIFICATION);
    if (!this.containsKey(WorkInfo.PRIORITY))
    {
      set(WorkInfo.PRIORITY, EVENT_PRIORITY);
    }
    
    m_stage = stage;
    m_action = action;
    m_workAssignmentId = workAssignmentId;
    m_isPopulated = true;
    
    // Example: stage START with no action and no id is stored as START,null,null.
    String resultMessage = createResultMessage();
    set(WorkInfo.RESULT_MESSAGE, resultMessage);
  }
  
  private String createResultMessage()
  {
    // String concatenation turns a null member into the text null, which populateFields treats as
    // absent.
    return StringUtils.join(RM_SEP, new String[]{m_stage + "", m_action + "", m_workAssignmentId + ""});
  }
  
  private void populateFields()
  {
    if (!m_isPopulated)
    {
      String resultMessage = (String)get(WorkInfo.RESULT_MESSAGE);
      String[] parts = StringUtils.split(resultMessage, RM_SEP);
      // Position 0 is the stage, 1 the action and 2 the id, in the same order that
      // createResultMessage writes them.
      m_stage = WAHelper.WAMStage.valueOf(parts[0]);
      // absent values are written as the text "null"
      m_action = (parts[1] != null && !"null".equals(parts[1]) ? WAHelper.WAMAction.valueOf(parts[1]) : null);
      m_workAssignmentId = (parts[2] != null && !"null".equals(parts[2]) ? new MetadataObjectIdImpl(parts[2]) : null);
      m_isPopulated = true;
    }
  }
 
  ////////////////////// Public Methods ////////////////////////
  
  public WAHelper.WAMStage getStage()
  {
    populateFields();
    return m_stage;
  }

  
  public MetadataObjectId getWorkAssignmentId()
  { 
    populateFields();
    return m_workAssignmentId; 
  }
 

  public WAHelper.WAMAction getAction()
  {
    populateFields();
    return m_action; 
  }

  
  ////////////////////// Inherit from WorkUnit ////////////////////////
  @Override
  protected String getSerializationHeader()
  { return HEADER; }


  @Override
  protected int getVersion()
  { return VERSION; }
  
  
  @Override
  protected void appendTraceString(StringBuilder sb, String NEWLINE)
  {
    super.appendTraceString(sb, NEWLINE);
    
    this.populateFields();
    sb.append(NEWLINE);
    sb.append(" * WAMNotificationEvent.");
    sb.append(NEWLINE);
    sb.append(" stage: ").append(m_stage);
    sb.append(NEWLINE);
    sb.append(" workAssignment: ").append(m_workAssignmentId);
    sb.append(NEWLINE);
    sb.append(" action: ").append(m_action);
    sb.append(NEWLINE);
  }
}
