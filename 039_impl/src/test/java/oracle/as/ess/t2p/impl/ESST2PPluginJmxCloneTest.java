package oracle.as.ess.t2p.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import devtools.stubs.t2p.StandInDomain;

import oracle.adf.share.ADFContext;
import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.config.servlet.EssJmxClient;
import oracle.as.scheduler.config.servlet.EssWebExample;
import oracle.as.scheduler.management.RuntimeConfigMXBean;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBean;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBean;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Copy and paste of the scheduler's application configuration over JMX: the engine runs with 042's
 * MBeans (044's example), the domain's management server (on loopback) shows them for server
 * ess_server1, and the test does the cloning tool's part.
 */
class ESST2PPluginJmxCloneTest
{
  /**
   * The managed server's name, used both in the domain's targets and as Location= in the federated
   * names.
   */
  static final String SERVER = "ess_server1";

  static EssWebExample s_example;
  static StandInDomain s_domain;

  @TempDir
  static Path s_dir;

  @BeforeAll
  static void start() throws Exception
  {
    s_example = EssWebExample.start("clone", Files.createTempDirectory("ess-mds"));
    s_domain = new StandInDomain("AdminServer");
    StandInDomain.configure(s_domain, new String[] {"AdminServer:localhost:7001", SERVER + ":localhost:8021",
                                                    "ESSAPP=" + SERVER, EssWebExample.APP + "=" + SERVER});
    // An empty partition suffix stands for the domain's own partition.
    federate(RuntimeServiceMXBeanProxy.s_mbeanObjectNameString, RuntimeServiceMXBean.class, "");
    federate(RuntimeConfigMXBeanProxy.s_mbeanObjectNameString, RuntimeConfigMXBean.class, "");
    // The copy reads the ADF domain configuration of the domain's partition and of the two tenant
    // partitions the plug-in knows; here all three share the one scheduler.
    for (String partition : new String[] {"", ",Partition=TenantPartition1", ",Partition=TenantPartition2"})
      federate(RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString, RuntimeConnectionMXBean.class, partition);
    s_domain.start(0, "weblogic", "welcome1");
  }

  /**
   * The domain runtime server's part: the managed server's MBean, seen in the domain's server under
   * its name with Location=&lt;server&gt;, as a plain MBean with the Java types of its interface.
   */
  static <T> void federate(String name, Class<T> type, String partition) throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName local = new ObjectName(name);
    // MXBeans carry the descriptor field mxbean="true". The proxy must know this to map open types
    // back to the interface's types.
    boolean mxbean = "true".equals(server.getMBeanInfo(local).getDescriptor().getFieldValue("mxbean"));
    T remote = MBeanProxy.newProxyInstance(server, local, type, mxbean);
    // each call runs in the context of the scheduler's application, with its metadata repository
    T managed = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      // Calls arrive on threads outside the scheduler's application, so its metadata instance is
      // set before each one.
      ADFContext.getCurrent().setMDSInstanceAsObject(s_example.essappMds);
      try
      {
        return method.invoke(remote, args);
      }
      catch (InvocationTargetException e)
      {
        // Rethrows the method's own exception, not the reflective wrapper.
        throw e.getCause();
      }
    }));
    s_domain.getMBeanServer().registerMBean(new StandardMBean(managed, type, false),
                                            new ObjectName(name + partition + ",Location=" + SERVER));
  }

  @AfterAll
  static void stop() throws Exception
  {
    s_domain.stop();
    s_example.close();
    // Set by the shared copy and paste helpers, so it is cleared after the class.
    System.clearProperty("ess.config.dir");
  }

  @Test
  void copiesApplicationConfigurationOverJmxAndPastesItBack() throws Exception
  {
    RuntimeConfigMXBeanProxy config =
      new EssJmxClient(ManagementFactory.getPlatformMBeanServer()).config();
    // Seeds a value on the source so the plan has something to carry.
    config.addOrReplaceConfigProperty(EssWebExample.APP, "APP", "demo.greeting", "hello");
    RuntimeConnectionMXBeanProxy connection = MBeanProxy.newProxyInstance(s_domain.getMBeanServer(),
        new ObjectName(RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString + ",Location=" + SERVER),
        RuntimeConnectionMXBeanProxy.class, false);
    // Written through the domain's federated name, as the copy will read it.
    connection.writeAdfDomainConfigProperties(java.util.Map.of("EssHost", "src-host"));

    Path source = Files.createDirectories(s_dir.resolve("source"));
    Files.writeString(source.resolve("env-template.xml"), ESST2PPluginTest.TEMPLATE);
    File archive = s_dir.resolve("clone.jar").toFile();
    List<MovableComponent> components =
      ESST2PPluginCopyPasteTest.copy(ESST2PPluginCopyPasteTest.copyBean(s_domain, s_dir, source), archive);

    File planFile = s_dir.resolve("moveplan.xml").toFile();
    ESST2PPluginCopyPasteTest.writePlan(components, planFile);
    String planText = Files.readString(planFile.toPath());
    assertTrue(planText.contains("ESS_CONFIG_XML") && planText.contains("demo.greeting"), planText);
    assertTrue(planText.contains("ESS_ADF_DOMAIN_CONFIG") && planText.contains("src-host"), planText);
    // the user edits the move plan between copy and paste
    Files.writeString(planFile.toPath(), planText.replace(">hello<", ">bonjour<").replace(">src-host<", ">prod-host<"));
    MovePlan plan = T2PMovePlanUtil.readMovePlan(planFile);

    ESST2PPluginCopyPasteTest.paste(s_domain, s_dir, archive, plan, Files.createDirectories(s_dir.resolve("target")));

    // Read straight from the engine, this shows paste wrote the edited plan value back.
    assertEquals("bonjour", config.getConfigProperty(EssWebExample.APP, "APP", "demo.greeting"));
    assertEquals("prod-host", connection.readAdfDomainConfigProperties().get("EssHost"));
  }
}
