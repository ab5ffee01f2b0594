package oracle.as.scheduler.runtime;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;

/**
 * This class is used to transport information from the RuntimeStore object
 * to other objects required by the general RuntimeStore interface. 
 *
 */
public class RuntimeStoreInfo
  {
  /**
   * Constructor
   * @param containerInfo ESS container information
   * @param runtimeStore runtime store object 
   * @param currentProcessingVersion current processing version
   */
  public RuntimeStoreInfo(
      ContainerInfo containerInfo,
      RuntimeStore  runtimeStore,
      int           currentProcessingVersion)
    {
    m_containerInfo = containerInfo;
    m_runtimeStore = runtimeStore;
    m_currentProcessingVersion = currentProcessingVersion;
    }

  /**
   * Gets the EssMessages object.
   * @return the EssMessages object
   */
  public EssMessages getEssMessages()
    {
    return m_essMessages;
    }

  /**
   * Sets the EssMessages object. 
   * This method is used by RuntimeStore.
   * @param messages the EssMessages object
   */
  protected void setEssMessages(EssMessages messages)
    {
    m_essMessages = messages;
    }

  /**
   * Gets the ESS container information.
   * @return the ESS container information (never null)
   */
  public ContainerInfo getContainerInfo()
    {
    return m_containerInfo;
    }

  /**
   * Gets the runtime store object.
   * @return the runtime store object (never null)
   */
  public RuntimeStore getRuntimeStore()
    {
    return m_runtimeStore;
    }

  /**
   * Gets the instance identifier of the ESS instance.
   * The instance identifier should come from the container information. 
   * @return the ESS instance identifier (never null)
   */
  public String getInstanceId()
    {
    return getContainerInfo().getInstanceId();
    }

  /**
   * Gets the ESS server name.
   * @return the ESS server name (never null)
   */
  public String getServerName()
    {
    return getContainerInfo().getServerName();
    }

  /**
   * Gets the domain name.
   * @return the domain name
   */
  public String getDomainName()
    {
    return getContainerInfo().getDomainName();
    }

  /**
   * Gets the isolation group.
   * @return the isolation group name
   */
  public String getIsolationGroup()
    {
    return getContainerInfo().getIsolationGroup();
    }
  
  /**
   * Gets the process group.
   * @return the process group name
   */
  public String getProcessGroup()
    {
    return getContainerInfo().getProcessGroup();
    }

  /**
   * Gets the current processing version of this instance.
   * @return the current processing version
   */
  public int getCurrentProcessingVersion()
    {
    return m_currentProcessingVersion;
    }

  // Attributes
  private ContainerInfo m_containerInfo = null;
  /**
   * The store reference goes both ways: RuntimeStore holds this info, and this info holds the
   * store.
   */
  private RuntimeStore  m_runtimeStore = null;
  private EssMessages   m_essMessages = null;
  private int           m_currentProcessingVersion;
  }
