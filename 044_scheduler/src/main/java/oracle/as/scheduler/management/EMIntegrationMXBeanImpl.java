package oracle.as.scheduler.management;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.as.scheduler.core.VersionUtils;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.EMConfig;

/**
 * See <code>EMIntegrationMXBean</code>
 */
public class EMIntegrationMXBeanImpl implements EMIntegrationMXBean 
{
  private final Platform m_platform;
  /**
   * Constructor
   *
   * @throws Exception
   */
  public EMIntegrationMXBeanImpl() throws Exception 
  {
    // All identity values are read once here, so a later change of server, group or cluster
    // membership is not seen until the bean is rebuilt.
    m_platform = PlatformFactory.getPlatform();
    // A null cluster name is the only test for a standalone server; any non-null name, even an
    // empty one, counts as clustered.
    m_isClustered = (null != m_platform.getClusterName());
    m_serverName = m_platform.getServerName();
    m_processGroup    = m_platform.getCurrentContainerInfo().getProcessGroup();
    m_serverObjectName = m_platform.getEMConfig().getServerObjectName(m_serverName);
    m_domainName = m_platform.getDomainName();
    // Must run after the cluster flag, process group, server name and platform are set, because it
    // reads all of them.
    _setMemberOfName();
    m_releaseVersion = VersionUtils.getReleaseVersion();
  }
  
  /**
   * See <code>EMIntegrationMXBean.getGroupId</code> Returns the process group
   * of the current container
   * 
   * @return String groupName
   */
  @Override
  public String getGroupId() throws Exception
  {
    return m_processGroup;
  }

  /**
   * Always return "ESSAPP";
   */
  @Override
  public String getName()  throws Exception
  {
     return "ESSAPP";
  }
  
  /**
   * See <code>EMIntegrationMXBean.getMemberId </code> Returns the server name
   * 
   * @return String server name
   */
  @Override
  public String getMemberId() throws Exception
  {
    return  m_serverName;
  }
  
  private void _setMemberOfName() throws Exception
  {
    // Clustered servers join the group integration bean named from the process group; standalone
    // servers report their own server object name instead.
    if (m_isClustered)
    {
      m_memberOfMBeanName = EMIntegrationGroupMXBeanImpl.getIntegrationName(getGroupId());
    }
    else
    {
      m_memberOfMBeanName = m_platform.getEMConfig().getServerObjectName(getMemberId());
    }
  }
  /**
   * See <code>EMIntegrationMXBean.getMemberOf</code> Returns the integration
   * group name when clustered, otherwise the server's object name
   * 
   * @return ObjectName[] the single ObjectName this bean is a member of
   */
  @Override
  public ObjectName[] getMemberOf()
  {
    // Always a one-element array; the element is whatever the constructor computed and is never
    // refreshed.
    return new ObjectName[] {m_memberOfMBeanName};
  }
  
  /**
   * See <code>EMIntegrationMXBean.getParent</code> Returns the server's
   * object name
   * 
   * @return ObjectName the server's object name
   */
  @Override
  public ObjectName getParent() throws Exception
  {
    return m_serverObjectName;
  }
  /**
   * See <code>EMIntegrationMXBean.getEMInstanceProperties</code> Returns a
   * map with the group name and, if known, the release version
   * 
   * @return the map
   */
  @Override
  public Map<String,String>  getEMInstanceProperties() throws Exception
  {
    // group name and release version
    Map<String,String> emInstanceProps = new HashMap<String,String>(2);
    // Group name is always present, even when the process group is null.
    emInstanceProps.put(EMIntegrationMXBean.s_emPropKey_groupName, 
                        this.getGroupId());
    // The version entry is omitted, not set to null, when the release version is unknown, so
    // consumers must treat the key as optional.
    if (null != m_releaseVersion)
    {
      emInstanceProps.put("version", 
                          m_releaseVersion);
    }
    return emInstanceProps;
  }

  /**
   * See <code>EMIntegrationMXBean.getEmSwbProperties</code> Returns a
   * map made up of: a) "AdrBase" b) "AdrHome" c) "AdrHomeRelative" d) "OIC_LOCATION"
   */
  @Override
  public Map<String,String>  getEmSwbProperties() throws Exception
  {
    // Read fresh on every call, unlike the identity values, so configuration changes show up
    // without recreating the bean.
    EMConfig emConfig = m_platform.getEMConfig();
    Map<String,String> emSwbProps = new HashMap<String,String>(8);
    // Null values from the configuration are stored as-is; the four keys are always present.
    emSwbProps.put(EMIntegrationMXBean.s_emPropKey_adrBase, emConfig.getADRBase());
    emSwbProps.put(EMIntegrationMXBean.s_emPropKey_adrHome, emConfig.getADRHome());
    emSwbProps.put(EMIntegrationMXBean.s_emPropKey_adrHome_relative, emConfig.getADRHomeRelative());
    emSwbProps.put(EMIntegrationMXBean.s_emPropKey_oicLocation, emConfig.getOICLocation());
    return emSwbProps;
  }

  @Override
  public  Boolean  getMemberOfWLCluster()
  {
   // Autoboxed from the primitive flag, so this never returns null.
   return m_isClustered;
  }
  
  private ObjectName m_memberOfMBeanName = null;
  private ObjectName m_serverObjectName = null;
  private boolean    m_isClustered = false;
  private String     m_processGroup = null;
  private String     m_serverName = null;
  private String     m_domainName = null;
  private String     m_releaseVersion = null;
}
