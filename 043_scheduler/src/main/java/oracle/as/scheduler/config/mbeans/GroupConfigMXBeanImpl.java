/*
 * Keeps a persisted group configuration of scheduler applications in step with the application
 * MBeans that register and unregister on the domain runtime MBean server. On the first config
 * reload it checks whether the current server is the domain runtime server. Only there does it
 * listen for registration notifications from the server delegate, create one integration group
 * MBean per configured group, and replay registration for application MBeans already present. A
 * registration adds the application to its group MBean and to the config, and saves if the config
 * changed. An unregistration removes the member by its Location key, drops the group and its MBean
 * once the group is empty, and saves; a map from group id to group MBean is shared by both paths.
 */
package oracle.as.scheduler.config.mbeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;
import oracle.as.scheduler.config.ConfigException;
import oracle.as.scheduler.config.group.Group;
import oracle.as.scheduler.config.group.GroupConfigNotifFilter;
import oracle.as.scheduler.config.group.GroupConfiguration;
import oracle.as.scheduler.config.group.GroupMember;
import oracle.as.scheduler.management.EMIntegrationGroupMXBeanImpl;
import oracle.as.scheduler.management.EMUtil;
import oracle.as.scheduler.management.GroupConfigMXBean;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

/**
 * This instance is both the config MBean and the listener it adds to the server delegate, so
 * handleNotification runs on this same object.
 */
public class GroupConfigMXBeanImpl
  extends PMConfigMBeanSupport<GroupConfiguration>
  implements GroupConfigMXBean, NotificationListener
{
  /********************************
    Constructor
   ********************************/
  /**
   * Only sets up the logger; group handling is initialized
   * on the first reload of the config object.
   */
  public GroupConfigMXBeanImpl()
    throws Exception
  { m_logger = Logger.getLogger(GroupConfigMXBeanImpl.class.getName());
    m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl:constructor called, implies registration was read");
   }

  /********************************
    Initialization
   ********************************/
  public void configObjectReloaded()
  { super.configObjectReloaded();
    // The guard makes setup run once. If _init fails, the unchecked rethrow skips clearing the
    // flag, so the next reload tries again.
    if (m_firstTimeReload)
    { try
      { _init(); }
      catch (Exception e)
      { m_logger.log(Level.SEVERE, "GroupConfigMXBeanImpl:exception while initing", e);
        throw new RuntimeException(e);
       }
      // only the first reload initializes the group handling
      m_firstTimeReload = false;
     }
   }
  /**
   * Starts true and is cleared only after a first reload whose _init completes.
   */
  private boolean m_firstTimeReload = true;

  /**
   * If the current mbean server is the domain runtime mbean server,
   * subscribes for registration notifications and registers the
   * group integration mbeans.
   */
  private void _init()
    throws Exception
  { m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl:_init start");
    javax.management.MBeanServer mbeanServer = _getCurrentMBeanServer();
    PlatformHelper platHelper = new PlatformHelper();
    ObjectName identifierObjectName = platHelper.domainRuntimeMBeanServerIdentifierObjectName();
    // The DomainRuntimeService MBean is registered only on the domain runtime server; on any other
    // server this bean just serves the accessors.
    m_domainRuntimeMBeanServer = mbeanServer.isRegistered(identifierObjectName);
    if (m_domainRuntimeMBeanServer)
    { javax.management.NotificationFilter filter = new GroupConfigNotifFilter();
       // The listener is added before existing MBeans are scanned, so an application registering
       // between the two steps is not missed.
       mbeanServer.addNotificationListener(MBeanServerDelegate.DELEGATE_NAME,
                                          this, filter, null);
      _initGroupIntegrationMBeans(mbeanServer);
     }
   }
  /**
   * Set by _init; when it is false, handleNotification ignores every notification.
   */
  private boolean m_domainRuntimeMBeanServer = false;

  /********************************
    Accessor Methods implement the contract with the mbean
   ********************************/
  /**
   * getGroupIds calls through to the config object
   */
  public String[] getGroupIds()
  { return getConfigObject().getGroupIds(); }

  /**
   * A ConfigException is rewrapped as a plain Exception that carries only its message, so the
   * original cause is dropped.
   */
  public String[] getGroupMembers(String groupId)
    throws Exception
  { try
    { return getConfigObject().getGroupMemberNames(groupId); }
    catch (ConfigException ex)
    { throw new Exception(ex.getMessage()); }
   }

  /********************************
    Notification handler
   ********************************/
  /**
   * we register this class to listen for notifications for mbeans getting registered and unregistered
   */
  public void handleNotification(Notification notification,
                                 Object handback)
  { if (m_domainRuntimeMBeanServer && (notification instanceof MBeanServerNotification))
    { MBeanServerNotification notif = (MBeanServerNotification)notification;
      ObjectName mbeanName = notif.getMBeanName();

      // Failures are printed and not thrown back to the notifying server.
      try
      { javax.management.MBeanServer mbeanServer = _getCurrentMBeanServer();
        // Only registration and unregistration types are acted on; other notification types fall
        // through unhandled.
        if (notif.getType().equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
        { _handleRegister(mbeanName, mbeanServer); }
        else if (notif.getType().equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION))
        { _handleUnRegister(mbeanName, mbeanServer); }
       }
      catch (Exception e)
      { e.printStackTrace(); }
     }
   }

  /********************************
    Helper methods
   ********************************/
  /**
   * The mbeanserver is got from the mbean support class
   */
  private javax.management.MBeanServer _getCurrentMBeanServer()
    throws Exception
  { return getJMXSupport().getMBeanServer(); }

  private void _handleRegister(final ObjectName essAppName, 
                               final javax.management.MBeanServer mbeanServer)
    throws Exception
  { m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl::registering group mbean for ObjName=" + essAppName);
    // The group id, the cluster flag and later the member id are read as attributes of the
    // application MBean itself.
    String processGroup = (String)mbeanServer.getAttribute(essAppName, "GroupId");
    Boolean isMemberInWLCluster = (Boolean)mbeanServer.getAttribute(essAppName, "MemberOfWLCluster");

    // An existing group MBean for this group id is reused; the cluster flag decides only whether a
    // new one is registered with the server.
    EMIntegrationGroupMXBeanImpl grpMBean = _createGroupIntegrationMBean(processGroup, isMemberInWLCluster, mbeanServer);

    /** add essapp to the group mbean we just got or created */
    grpMBean.addMember(essAppName);

    // The Location key identifies the member, and it is the same key that _handleUndeploy uses to
    // remove it.
    String location = essAppName.getKeyProperty("Location");
    String instanceId = (String)mbeanServer.getAttribute(essAppName, "MemberId");
    GroupConfiguration grpConfig = getConfigObject();
    if (grpConfig != null)
    { boolean nowAdded = grpConfig.addGroupMember(processGroup, 
                                                  essAppName, 
                                                  location, 
                                                  instanceId, 
                                                  isMemberInWLCluster);
      // addGroupMember reports whether the config changed, so a member that is already recorded
      // does not rewrite the file.
      if (nowAdded)
      { m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl::now saving file");
        doSave();
       }
     }
    else
    { m_logger.log(Level.WARNING, "GroupConfigMXBeanImpl::ConfigObject found null"); }
   }

  /**
   * Unregistration is handled exactly like an undeploy.
   */
  private void _handleUnRegister(final ObjectName essAppObjectName, 
                                 final javax.management.MBeanServer mbeanServer)
    throws Exception
  { _handleUndeploy(essAppObjectName, mbeanServer); }

  private void _handleUndeploy(final ObjectName essAppName, 
                               final javax.management.MBeanServer mbeanServer)
    throws Exception
  { GroupConfiguration groupConfiguration = getConfigObject();
    String locationId = essAppName.getKeyProperty("Location");
    // Finds the member by location and returns its group, or null when no group holds that
    // location.
    Group group = groupConfiguration.removeMember(locationId);
    if (group != null)
    { String processGroup = group.getGroupId();
      // Fetches the group MBean that _createGroupIntegrationMBean stored for this group id.
      EMIntegrationGroupMXBeanImpl grpMBean = m_registeredEmIntegrationGroupMBeans.get(processGroup);
      grpMBean.removeMember(essAppName);
      // When the last member leaves, the group is removed from the config and its MBean is
      // unregistered; the save below persists the member removal and any group removal together.
      if (group.getMemberCount() == 0)
      { _removeGroup(processGroup, groupConfiguration, mbeanServer); }
      doSave();
     }
    else
    { throw new Exception("Unidentified Group for the Scheduler application being undeployed."); }
   }

  private void _removeGroup(String processGroup, 
                            GroupConfiguration groupConfiguration, 
                            javax.management.MBeanServer mbeanServer)
    throws ConfigException, Exception
  { groupConfiguration.removeGroup(processGroup);
    // A group that is not cluster based never had its MBean registered, so
    // InstanceNotFoundException is ignored and the map entry is still removed.
    try
    { mbeanServer.unregisterMBean(EMIntegrationGroupMXBeanImpl.getIntegrationName(processGroup)); }
    catch (javax.management.InstanceNotFoundException ex)
    { }
    m_registeredEmIntegrationGroupMBeans.remove(processGroup);
   }

  private void _initGroupIntegrationMBeans(javax.management.MBeanServer mbeanServer)
    throws Exception
  { GroupConfiguration grpConfig = getConfigObject();
    // With no config object the configured groups are skipped, but the scan of live applications
    // below still runs.
    if (grpConfig == null)
    { m_logger.log(Level.WARNING, "GroupConfigMXBeanImpl::ConfigObject returned null."); }
    else
    { m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl::registering group mbeans from xml");
      List<Group> groups = grpConfig.getGroups();
      EMIntegrationGroupMXBeanImpl grpMBean = null;

      // Group MBeans are rebuilt from the stored config, and each member is added by its saved
      // ObjectName before live applications are processed.
      for (Group grp : groups)
      { grpMBean = _createGroupIntegrationMBean(grp.getGroupId(), grp.getWLClusterBased(), mbeanServer);
        for (GroupMember grpMember : grp.getGroupMembers())
        { ObjectName objName = grpMember.getGroupMemberObjectName().toObjectName();
          grpMBean.addMember(objName);
         }
       }
     }

    m_logger.log(Level.FINEST, "GroupConfigMXBeanImpl::registering grp mbeans for applications already registered");

    // Each MBean that matches the EMUtil pattern goes through _handleRegister, as if its
    // registration notification had arrived. This covers applications that registered before the
    // listener was added.
    javax.management.ObjectName pattern = new javax.management.ObjectName(EMUtil.getEssAppObjectNamePatternExcludeGroups());
    java.util.Set<ObjectName> names = mbeanServer.queryNames(pattern, null);
    for (ObjectName nm : names)
    { _handleRegister(nm, mbeanServer); }
   }

  private EMIntegrationGroupMXBeanImpl _createGroupIntegrationMBean(String processGroup, 
                                                                    boolean registerWithMBeanServer, 
                                                                    javax.management.MBeanServer mbeanServer)
    throws Exception
  { ObjectName grpObjectName = EMIntegrationGroupMXBeanImpl.getIntegrationName(processGroup);
    EMIntegrationGroupMXBeanImpl grpMBean = m_registeredEmIntegrationGroupMBeans.get(processGroup);
    // For example, group id "grp#c1" gives cluster "c1"; with no '#', lastIndexOf returns -1 and
    // the whole id is used.
    String clusterName = getClusterName(processGroup);
    String domainName = getDomainName();
    PlatformHelper platHelper = new PlatformHelper();
    ObjectName clusterObjectName = platHelper.getClusterMBeanName(domainName,clusterName);
    // The map holds at most one MBean per group id. A new one is stored even when it is not
    // registered with the server, so later members of the group reuse it.
    if (null==grpMBean)
    { grpMBean = new EMIntegrationGroupMXBeanImpl(processGroup, clusterObjectName);
      if (registerWithMBeanServer)
      { mbeanServer.registerMBean(grpMBean, grpObjectName); }
      m_registeredEmIntegrationGroupMBeans.put(processGroup, grpMBean);
     }
    return grpMBean;
   }

  /**
   * Maps group id to its integration MBean; entries are added on creation and removed in
   * _removeGroup.
   */
  private Map<String, EMIntegrationGroupMXBeanImpl> m_registeredEmIntegrationGroupMBeans = new HashMap<String, EMIntegrationGroupMXBeanImpl>();

  private class PlatformHelper
  {
    /**
     * For example, domain "d1" and cluster "c1" give com.bea:Name=c1,Location=d1,Type=Cluster.
     */
    public ObjectName getClusterMBeanName(String domainName,String clusterName)
       throws Exception
    { return new ObjectName("com.bea:Name=" + clusterName + ",Location=" +
                            domainName + ",Type=Cluster");
    }
    /**
     * Names the MBean whose presence marks the domain runtime MBean server.
     */
    public ObjectName domainRuntimeMBeanServerIdentifierObjectName() 
      throws MalformedObjectNameException
    { String objName = "com.bea:Name=DomainRuntimeService,Type="+ 
                       "weblogic.management.mbeanservers.domainruntime." +
                       "DomainRuntimeServiceMBean"; 
      return new ObjectName(objName);
    }
}
  
  private String getDomainName()
    throws PortabilityLayerException
  { ServerPlatformSupport sps = ServerPlatformSupportFactory.getInstance();
    // The domain name comes from the ServerPlatformSupport instance supplied by the factory.
    return sps.getDomainName();
   }

  /**
   * the cluster name is the part of the group id after the last '#'
   */
  private String getClusterName(String processGroup)
    throws Exception
  { return processGroup.substring(processGroup.lastIndexOf('#') + 1); }

  /**
   * Assigned in the constructor, before any reload or notification can use it.
   */
  private Logger m_logger = null;
}
