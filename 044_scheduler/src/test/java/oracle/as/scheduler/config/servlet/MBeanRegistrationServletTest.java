/*
 * These tests check that starting the example registers the scheduler's MBeans in the platform
 * MBean server, and that closing it unregisters them again. Each test uses the MBeans locally or
 * through a JMX connector. One example and one connector server are built once for the whole class
 * and shared by every test, so all tests see the same registrations and the same metadata store.
 * The redeploy test replaces the shared example in place. Teardown stops the connector, closes
 * whichever example is current, and then checks that every name, including the console-integration
 * MBean, is gone.
 */
package oracle.as.scheduler.config.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXServiceURL;

import oracle.adf.share.deploy.domain.AdfDomainConfigType;
import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.CalendarWrapper;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.management.DispatcherMXBeanProxy;
import oracle.as.scheduler.management.EMUtil;
import oracle.as.scheduler.management.MetadataServiceMXBeanProxy;
import oracle.as.scheduler.management.ProcessorMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConfigMXBeanProxy;
import oracle.as.scheduler.management.RuntimeConnectionMXBean;
import oracle.as.scheduler.management.RuntimeConnectionMXBeanProxy;
import oracle.as.scheduler.management.RuntimeServiceMXBeanProxy;
import oracle.as.scheduler.management.SchedulerConfigMXBeanProxy;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MBeanRegistrationServletTest
{
  /**
   * Shared by all tests and reassigned by the redeploy test, so teardown closes the latest
   * instance, not necessarily the first.
   */
  static EssWebExample s_example;
  /**
   * Each test opens its own client connection to this server's address and closes it with
   * try-with-resources, so no connection outlives a test.
   */
  static JMXConnectorServer s_jmx;

  /**
   * Seven names checked for registration on start and unregistration on close. Together with the
   * console-integration MBean, whose name comes from EMUtil, they make the eight the registration
   * test counts.
   */
  static final String[] NAMES = {RuntimeServiceMXBeanProxy.s_mbeanObjectNameString,
                                 MetadataServiceMXBeanProxy.s_mbeanObjectNameString,
                                 DispatcherMXBeanProxy.s_mbeanObjectNameString,
                                 ProcessorMXBeanProxy.s_mbeanObjectNameString,
                                 RuntimeConfigMXBeanProxy.s_mbeanObjectNameString,
                                 RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString,
                                 SchedulerConfigMXBeanProxy.s_mbeanObjectNameString};

  @BeforeAll
  static void start() throws Exception
  {
    // A fresh temporary directory is created on every start, so no metadata from an earlier run is
    // read.
    s_example = EssWebExample.start("mbeans", Files.createTempDirectory("ess-mds"));
    // The URL gives no port, so tests connect through s_jmx.getAddress(), which reports the
    // address the server actually bound.
    s_jmx = EssWebExample.serveJmx(new JMXServiceURL("service:jmx:rmi://127.0.0.1"));
  }

  @AfterAll
  static void stop() throws Exception
  {
    // Runs once after all tests, so the unregistration checks below also cover the instance
    // started by the redeploy test.
    s_jmx.stop();
    s_example.close();
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (String name : NAMES)
      assertFalse(server.isRegistered(new ObjectName(name)), name);
    assertFalse(server.isRegistered(EMUtil.getEMIntegrationMBeanObjectName()));
  }

  @Test
  void initRegistersTheEightMBeans() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (String name : NAMES)
      assertTrue(server.isRegistered(new ObjectName(name)), name);
    assertTrue(server.isRegistered(EMUtil.getEMIntegrationMBeanObjectName()));
    // the console-integration MBean describes this server
    assertEquals("ess_server1", server.getAttribute(EMUtil.getEMIntegrationMBeanObjectName(), "MemberId"));
    // The attribute comes back boxed as a Boolean, so it is compared against the boxed false.
    assertEquals(false, server.getAttribute(EMUtil.getEMIntegrationMBeanObjectName(), "MemberOfWLCluster"));
  }

  @Test
  void jmxClientRunsAJobAndManagesTheEngine() throws Exception
  {
    try (JMXConnector connector = JMXConnectorFactory.connect(s_jmx.getAddress()))
    {
      EssJmxClient client = new EssJmxClient(connector.getMBeanServerConnection());
      // The returned id is the handle for every later submit and lookup in this test.
      MetadataObjectId definition = client.addJobDefinition(EssWebExample.APP, "/demo/", "JmxTest", EssDemoJob.class.getName());
      assertEquals("JmxTest", client.metadata().getJobDefinition(definition, EssWebExample.APP).getName());

      // The last argument selects the outcome: false must end in SUCCEEDED and true in ERROR, as
      // the two state checks assert.
      long ok = client.submitAndWait(EssWebExample.APP, definition, false);
      assertEquals("SUCCEEDED", client.runtime().getRequestState(ok));
      assertEquals(definition, client.runtime().getRequestDetail(ok).getJobDefn());
      long failed = client.submitAndWait(EssWebExample.APP, definition, true);
      assertEquals("ERROR", client.runtime().getRequestState(failed));

      // A write followed by a read over the same connection proves the property is stored, not
      // just accepted.
      client.config().addOrReplaceConfigProperty(EssWebExample.APP, "APP", "demo.greeting", "hello");
      assertEquals("hello", client.config().getConfigProperty(EssWebExample.APP, "APP", "demo.greeting"));

      // Both the dispatcher and the processor are stopped and then restarted. The final submit
      // proves that requests still run to completion after the restart.
      client.dispatcher().stop();
      client.processor().stop();
      assertEquals(3, client.dispatcher().getJSR77State());   // JSR-77 STOPPED
      assertEquals(3, client.processor().getJSR77State());
      client.dispatcher().start();
      client.processor().start();
      assertEquals(1, client.dispatcher().getJSR77State());   // RUNNING
      assertEquals(definition, client.runtime().getRequestDetail(client.submitAndWait(EssWebExample.APP, definition, false)).getJobDefn());
    }
  }

  @Test
  void theConnectionMBeanKeepsTheDomainConfigurationOverJmx() throws Exception
  {
    try (JMXConnector connector = JMXConnectorFactory.connect(s_jmx.getAddress()))
    {
      // The proxy is built directly from the object name, because this test does not use
      // EssJmxClient.
      RuntimeConnectionMXBean connection = MBeanProxy.newProxyInstance(connector.getMBeanServerConnection(),
          new ObjectName(RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString), RuntimeConnectionMXBean.class, true);
      // The written value must be returned by the read that follows on the same MBean.
      connection.writeAdfDomainConfigProperties(Map.of("EssHost", "jmx-host"));
      assertEquals("jmx-host", connection.readAdfDomainConfigProperties().get("EssHost"));
    }
  }

  @Test
  void theServletStartsAgainAfterARedeploy() throws Exception
  {
    // The shared instance is replaced, so later tests and teardown use the restarted example.
    s_example.close();
    s_example = EssWebExample.start("mbeans", Files.createTempDirectory("ess-mds"));
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (String name : NAMES)
      assertTrue(server.isRegistered(new ObjectName(name)), name);
  }

  @Test
  void writingThePropertiesKeepsTheOtherDomainConfigurationEntries() throws Exception
  {
    // Points the static reader at the example's store before adding an unrelated connection
    // directly through the domain configuration API.
    AdfDomainConfigType.setMDSInstance(s_example.essappMds);
    AdfDomainConfigType config = AdfDomainConfigType.readMDS();
    config.getReferences().createConnection("OtherConnection", "other.ConnectionClass");
    config.writeMDS();
    try (JMXConnector connector = JMXConnectorFactory.connect(s_jmx.getAddress()))
    {
      // Writes only EssHost through JMX. The check below requires that this write keeps the
      // connection added above.
      MBeanProxy.newProxyInstance(connector.getMBeanServerConnection(), new ObjectName(RuntimeConnectionMXBeanProxy.s_mbeanObjectNameString),
          RuntimeConnectionMXBean.class, true).writeAdfDomainConfigProperties(Map.of("EssHost", "h"));
    }
    // The store is set again before the read-back, so the check reads the same store the JMX write
    // went to.
    AdfDomainConfigType.setMDSInstance(s_example.essappMds);
    assertNotNull(AdfDomainConfigType.readMDS().getReferences().findConnection("OtherConnection"));
  }

  @Test
  void aSubmitOfAnUnknownDefinitionIsNotFoundOverJmx() throws Exception
  {
    try (JMXConnector connector = JMXConnectorFactory.connect(s_jmx.getAddress()))
    {
      EssJmxClient client = new EssJmxClient(connector.getMBeanServerConnection());
      RequestParameters parameters = new RequestParameters();
      parameters.add(SystemProperty.APPLICATION, EssWebExample.APP);
      // This id names a definition that was never added.
      MetadataObjectId missing = MetadataObjectId.createMetadataObjectId(MetadataObjectType.JOB_DEFINITION, "/demo/", "NoSuchJob");
      // The expected type is the exception the client sees over the remote connection.
      assertThrows(InstanceNotFoundException.class,
          () -> client.runtime().submitRequest("unknown", missing, new CalendarWrapper(Calendar.getInstance()), parameters));
    }
  }
}
