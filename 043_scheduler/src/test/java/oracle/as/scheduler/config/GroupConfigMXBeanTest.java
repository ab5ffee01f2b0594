package oracle.as.scheduler.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.activation.FileDataSource;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import oracle.as.scheduler.config.mbeans.EssWiringMXBeanImpl;
import oracle.as.scheduler.config.mbeans.GroupConfigMXBeanImpl;
import oracle.as.scheduler.config.wire.EssWiringPersistenceMgr;
import oracle.as.scheduler.management.EMIntegrationGroupMXBeanImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroupConfigMXBeanTest
{
  /** A scheduler application's integration MBean, as the application registers it. */
  public interface SchedulerAppMXBean
  { String getGroupId();
    /**
     * These getters become the attributes GroupId, MemberOfWLCluster and MemberId. The test
     * instance answers base_domain#cluster1, TRUE and server1, which come back below as the group
     * id and its member.
     */
    Boolean getMemberOfWLCluster();
    String getMemberId();
   }

  /**
   * An empty MXBean interface. The test registers an anonymous implementation only so the domain
   * runtime service name is present in the platform server.
   */
  public interface MarkerMXBean
  { }

  /**
   * The platform server is shared by the whole JVM, so each MBean registered here is unregistered
   * again before the test ends.
   */
  private final MBeanServer m_server = ManagementFactory.getPlatformMBeanServer();

  @Test
  void groupsFollowTheSchedulerApplicationsThatRegister(@TempDir Path dir)
    throws Exception
  { System.setProperty("oracle.jrf.domainName", "base_domain");
    ObjectName domainRuntime = new ObjectName("com.bea:Name=DomainRuntimeService,Type="
        + "weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    ObjectName configName = new ObjectName("oracle.ess:type=GroupConfig");
    ObjectName app = new ObjectName("EMDomain:Name=ESSAPP,EMTargetType=scheduler_service,Location=server1");
    ObjectName groupBean = EMIntegrationGroupMXBeanImpl.getIntegrationName("base_domain#cluster1");
    Path file = dir.resolve("ess-groups.xml");
    m_server.registerMBean(new MarkerMXBean() { }, domainRuntime);
    try
    { GroupConfigMXBeanImpl config = new GroupConfigMXBeanImpl();
      // The persist path is set before registration, so the group file lands in the temporary
      // folder.
      config.setPersistPath(file.toString());
      m_server.registerMBean(config, configName);
      // With no application registered yet, GroupIds is an empty array, not null.
      assertArrayEquals(new String[0], (String[])m_server.getAttribute(configName, "GroupIds"));

      // The next assertion expects the new group as soon as registerMBean returns.
      m_server.registerMBean(new SchedulerAppMXBean()
      { public String getGroupId() { return "base_domain#cluster1"; }
        public Boolean getMemberOfWLCluster() { return Boolean.TRUE; }
        public String getMemberId() { return "server1"; } }, app);
      assertArrayEquals(new String[] { "base_domain#cluster1" },
                        (String[])m_server.getAttribute(configName, "GroupIds"));
      // getGroupMembers takes an argument, so it is called as an operation with its signature
      // given as class names.
      assertArrayEquals(new String[] { "server1" },
                        (String[])m_server.invoke(configName, "getGroupMembers",
                                                  new Object[] { "base_domain#cluster1" },
                                                  new String[] { String.class.getName() }));
      // The group's integration MBean, named from the group id, lists the application's object
      // name as its member.
      assertArrayEquals(new ObjectName[] { app }, (ObjectName[])m_server.getAttribute(groupBean, "Members"));
      assertTrue(Files.readString(file).contains("server1"));

      // a config MBean in another (not domain runtime) server reads the saved file back
      GroupConfigMXBeanImpl reloaded = registerElsewhere(file.toString());
      // The second MBean sees the same group purely from the file written by the first.
      assertArrayEquals(new String[] { "base_domain#cluster1" }, reloaded.getGroupIds());

      // Removing the application MBean must empty the group list, unregister the group's
      // integration MBean and drop the member from the file.
      m_server.unregisterMBean(app);
      assertArrayEquals(new String[0], (String[])m_server.getAttribute(configName, "GroupIds"));
      assertFalse(m_server.isRegistered(groupBean));
      assertFalse(Files.readString(file).contains("server1"));
      m_server.unregisterMBean(configName);
     }
    finally
    { m_server.unregisterMBean(domainRuntime); }
   }

  @Test
  void unknownGroupIsReported()
    throws Exception
  { GroupConfigMXBeanImpl config = registerElsewhere("/nonexistent/ess-groups.xml");
    Exception e = org.junit.jupiter.api.Assertions.assertThrows(Exception.class,
                                                                () -> config.getGroupMembers("nogroup"));
    // The message quotes the unknown id.
    assertEquals("Unknown Scheduler group \"nogroup\".", e.getMessage());
   }

  /**
   * Registers the config MBean in a new private MBean server, which holds no domain runtime
   * service MBean. Returns the implementation itself so tests call it directly.
   */
  private static GroupConfigMXBeanImpl registerElsewhere(String path)
    throws Exception
  { GroupConfigMXBeanImpl config = new GroupConfigMXBeanImpl();
    config.setPersistPath(path);
    // MBeanServerFactory.newMBeanServer keeps no reference to the server it returns, unlike
    // createMBeanServer.
    MBeanServerFactory.newMBeanServer().registerMBean(config, new ObjectName("oracle.ess:type=GroupConfig"));
    return config;
   }

  @Test
  void wiringPropertiesArePersistedAsXmlProperties(@TempDir Path dir)
    throws Exception
  { Path file = dir.resolve("ess-wiring.xml");
    Properties initial = new Properties();
    initial.setProperty("t3.url", "t3://localhost:7001");
    EssWiringPersistenceMgr persistence = new EssWiringPersistenceMgr();
    // The file is written first, so the wiring MBean finds the initial property when it starts.
    persistence.persist(initial, new FileDataSource(file.toFile()));

    ObjectName name = new ObjectName("oracle.ess:type=EssWiring");
    EssWiringMXBeanImpl wiring = new EssWiringMXBeanImpl(file.toString());
    // The persistence manager must be set before registration, since the same manager later loads
    // the file for the check.
    wiring.setPersistenceManager(persistence);
    m_server.registerMBean(wiring, name);
    // getProperty returns the value from the initial file.
    try
    { assertEquals("t3://localhost:7001", m_server.invoke(name, "getProperty", new Object[] { "t3.url" },
                                                          new String[] { String.class.getName() }));
      // setProperty changes only the in-memory properties; doSave writes them to the file.
      m_server.invoke(name, "setProperty", new Object[] { "http.url", "http://localhost:7001" },
                      new String[] { String.class.getName(), String.class.getName() });
      wiring.doSave();
     }
    finally
    { m_server.unregisterMBean(name); }
    // The file is read after unregistering, so only what doSave wrote is checked.
    Properties saved = (Properties)persistence.load(new FileDataSource(file.toFile()));
    assertEquals("http://localhost:7001", saved.getProperty("http.url"));
   }
}
