package oracle.as.scheduler.platform.common.app;

import java.util.Calendar;
import java.util.List;

/**
 * Implementation for HostingApplicationInfo + RegisteredApplicationInfo objects which have been registered
 *  after their deployment to the container.
 */
public class RegisteredApplicationInfoImpl extends HostingApplicationInfoImpl
  implements RegisteredApplicationInfo
{
  /**
   * Array layout continues after the 4 hosting fields: [4] isolationGroup to [8] instanceId, [9]
   * isDeployed, [10] isActive, 11 elements in all.
   */
  private static final long serialVersionUID = 8345569314149353005L;
  /** The isolation group name if known */
  private String m_isolationGroup;
  /** The process group name if known */
  private String m_processGroup;
  /** The domain name where the application is deployed */
  private String m_domainName;
  /** the name of the container where the application is registered */
  private String m_serverName;
  /** the cluster containing an active member which is currently monitoring the application instance
   * or null
   */
  private String m_instanceId;
  /** true if application is deployed and active, i.e. some node is monitoring it
   * or null if unknown
   */
  private Boolean m_isActive;
  /** true if application is still deployed to the container, else false, or null if unknown */
  private Boolean m_isDeployed;
  /** date of deployment */
  private Calendar m_dateDeployed;
  /** date-time of last activation of this application, or null */
  private Calendar m_lastActivated;

  protected RegisteredApplicationInfoImpl()
  {
  }

  RegisteredApplicationInfoImpl(String logicalName, String deployedName,
                                String versionId, String appStripe,
                                String isolationGroup, String processGroup,
                                String domainName,
                                String serverName, String instanceId,
                                Boolean isDeployed, Boolean isActive,
                                Calendar dateDeployed, Calendar lastActivated)
  {
    super(logicalName, deployedName, versionId, appStripe);
    m_isolationGroup = isolationGroup;
    m_processGroup = processGroup;
    m_domainName = domainName;
    m_serverName = serverName;
    m_instanceId = instanceId;
    m_isDeployed  = isDeployed;
    m_isActive  = isActive;
    m_dateDeployed = dateDeployed;
    m_lastActivated  = lastActivated;
  }

  /**
   * Copies the fields of another RegisteredApplicationInfo.
   *
   * @param otherInfo the info to copy
   */
  RegisteredApplicationInfoImpl(RegisteredApplicationInfo otherInfo)
  {
    // Copies field references; the Calendar values are shared with otherInfo, not cloned.
    super(otherInfo.getLogicalName(), otherInfo.getDeployedName(),
      otherInfo.getVersionId(), otherInfo.getStripe());
    m_isolationGroup = otherInfo.getIsolationGroup();
    m_processGroup = otherInfo.getProcessGroup();
    m_domainName = otherInfo.getDomainName();
    m_serverName = otherInfo.getServerName();
    m_instanceId = otherInfo.getInstanceId();
    m_isDeployed = otherInfo.isDeployed();
    m_isActive = otherInfo.isActive();
    m_dateDeployed = otherInfo.getDateDeployed();
    m_lastActivated = otherInfo.getLastActivated();
  }

  public RegisteredApplicationInfoImpl(String[] serializedArguments)
  {
    initializeFromSerializedArgs(serializedArguments);
  }

  @Override
  protected int initializeFromSerializedArgs(String[] serializedArgs)
  {
    int numSuperUsed = super.initializeFromSerializedArgs(serializedArgs);
    int numMyUsed = initMySerializedArgs(serializedArgs, numSuperUsed);
    return numSuperUsed+numMyUsed;
  }

  /**
   *
   * @param serializedArgs the serialized arguments
   * @param startIdx index of the first element to read
   * @return number of array elements used
   */
  private int initMySerializedArgs(String[] serializedArgs, int startIdx)
  {
    int idx = startIdx;

    m_isolationGroup = serializedArgs[idx++];
    m_processGroup = serializedArgs[idx++];
    m_domainName = serializedArgs[idx++];
    m_serverName = serializedArgs[idx++];
    m_instanceId = serializedArgs[idx++];

    // parseBoolean yields false for null or any text other than "true" ignoring case, so an
    // unknown (null) state read back becomes false rather than null.
    String s  = serializedArgs[idx++];
    m_isDeployed = Boolean.parseBoolean(s);

    s  = serializedArgs[idx++];
    m_isActive = Boolean.parseBoolean(s);

    // dateDeployed and lastActivated are not part of the serialized form, so they are null after
    // deserialization.
    return (idx-startIdx);
   }

  /**
   *
   * @param serializedArgs list of serialized params
   */
  @Override
  protected void  fillSerializedArgList(List<String> serializedArgs)
  {
    super.fillSerializedArgList(serializedArgs);

    serializedArgs.add(m_isolationGroup);
    serializedArgs.add(m_processGroup);
    serializedArgs.add(m_domainName);
    serializedArgs.add(m_serverName);
    serializedArgs.add(m_instanceId);

    // A null isDeployed ("unknown") is written as a null element; the same holds for isActive below.
    String s = (m_isDeployed == null) ? null : Boolean.toString(m_isDeployed.booleanValue());
    serializedArgs.add(s);

    s = (m_isActive == null) ? null : Boolean.toString(m_isActive.booleanValue());
    serializedArgs.add(s);
  }

  @Override
  public Calendar getDateDeployed()
  {
    return m_dateDeployed;
  }

  @Override
  public Boolean isDeployed()
  {
    return m_isDeployed; // true if application is still deployed to the container, else false
  }

  @Override
  public String getIsolationGroup()
  {
    return m_isolationGroup;
  }

  @Override
  public String getProcessGroup()
  {
    return m_processGroup;
  }

  @Override
  public String getDomainName()
  {
    return m_domainName;
  }

  @Override
  public String getServerName()
  {
    return m_serverName;
  }

  @Override
  public  Calendar getLastActivated()
  {
    return m_lastActivated;
  }

  @Override
  public String getInstanceId()
  {
    return m_instanceId;
  }

   @Override
  public Boolean isActive()
  {
    return m_isActive;
  }

  @Override
  public String toString()
  {
    // Overrides the parent's combined form so only the multi-line trace is produced.
    return toTraceString();
  }

  @Override
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(500);
    sb.append(super.toTraceString());

    sb.append(NEWLINE);
    sb.append(" isolationGroup: ").append(getIsolationGroup());

    sb.append(NEWLINE);
    sb.append(" serverName: ").append(getServerName());

    sb.append(NEWLINE);
    sb.append(" processGroup: ").append(getProcessGroup());

    sb.append(NEWLINE);
    sb.append(" domainName: ").append(getDomainName());

    sb.append(NEWLINE);
    sb.append(" instanceId: ").append(getInstanceId());

    sb.append(NEWLINE);
    sb.append(" isDeployed: ").append(isDeployed());

    sb.append(NEWLINE);
    sb.append(" isActive: ").append(isActive());

    // The trailing newline makes this trace end differently from the superclass traces.
    sb.append(NEWLINE);
    return sb.toString();
  }


}
