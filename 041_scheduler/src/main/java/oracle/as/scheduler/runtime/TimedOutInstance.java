package oracle.as.scheduler.runtime;

/**
 * Information on a candidate timed-out instance.
 * This structure describes previously active instances that are
 * potentially no longer active.
 */
public class TimedOutInstance
{
  /**
   * Constructor.
   * @param isolationGroup
   * @param processGroup
   * @param instanceId
   * @param serverName
   */
  public TimedOutInstance(String isolationGroup, String processGroup,
                           String instanceId, String serverName)
  {
    // Values are stored as given, null included; none is checked.
    m_isolationGroup = isolationGroup;
    m_processGroup = processGroup;
    m_instanceId = instanceId;
    m_serverName = serverName;
  }

  /**
   * The isolation group of the instance.
   * @return
   */
  public String getIsolationGroup()
    { return m_isolationGroup; }

  /**
   * The process group of the instance.
   * @return
   */
  public String getProcessGroup()
    { return m_processGroup; }

  /**
   * The instance ID of the instance.
   * @return
   */
  public String getInstanceId()
    { return m_instanceId; }

  /**
   * The server name the instance was reported on.
   */
  public String getServerName()
    { return m_serverName; }
  
  private String m_isolationGroup;
  private String m_processGroup;
  private String m_instanceId;
  private String m_serverName;
}
