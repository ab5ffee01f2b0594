package oracle.as.scheduler.config.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.management.JMX;
import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.util.ServletContextListenerSupport;
import oracle.as.scheduler.adapter.EssResourceAdapter;
import oracle.as.scheduler.management.SchedulerConfigMXBean;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/**
 * The web module's listener binds config/ess.xml to the scheduler's config MBean; a change made
 * through the MBean is saved and SchedulerConfigListener passes it to the engine.
 */
class ConfigMBeanInfoProviderTest
{
  @Test
  void configChangeIsSavedAndReachesTheEngine() throws Exception
  {
    Path folder = Files.createTempDirectory("ess-config");   // the domain's configuration folder
    // ess.xml is saved into config/ under the configuration folder, so config/ must exist first.
    Files.createDirectories(folder.resolve("config"));
    EssResourceAdapter adapter = EssWebExample.startEngine("config", Files.createTempDirectory("ess-mds"));
    // Port 0 lets Jetty pick a free port.
    Server jetty = new Server(0);
    ServletContextHandler context = new ServletContextHandler();
    context.setInitParameter(ServletContextListenerSupport.CONFIG_DIRECTORY_PARAM, folder.toString());
    context.addEventListener(new ConfigMBeanInfoProvider());
    jetty.setHandler(context);
    jetty.start();
    try
    {
      SchedulerConfigMXBean config = JMX.newMXBeanProxy(ManagementFactory.getPlatformMBeanServer(),
          new ObjectName(SchedulerConfigMXBean.s_mbeanObjectNameString), SchedulerConfigMXBean.class);
      // the saved change reaches the engine: its dispatcher stops and starts again
      config.setDispatcherEnabledState(false);
      assertEquals(3, adapter.getDispatcherStatus());   // JSR-77 STOPPED
      config.setDispatcherEnabledState(true);
      // 1 is JSR-77 RUNNING.
      assertEquals(1, adapter.getDispatcherStatus());

      config.setProcessorThreads(7);
      // The maximum is set first, so the minimum of 2 is checked against 4.
      config.setDispatcherPollMaximum(4);
      config.setDispatcherPollMinimum(2);
      String saved = Files.readString(folder.resolve("config/ess.xml"));
      assertTrue(saved.contains("7") && saved.contains("4"), saved);
      assertEquals(Integer.valueOf(7), config.getProcessorThreads());

      // a minimum above the maximum is refused and not saved
      assertThrows(MBeanException.class, () -> config.setDispatcherPollMinimum(9));
      // The refused value was rolled back by the reload, so the minimum is still 2.
      assertEquals(Integer.valueOf(2), config.getDispatcherPollMinimum());
      // The file is byte for byte the same as before the refused set.
      assertEquals(saved, Files.readString(folder.resolve("config/ess.xml")));
    }
    finally
    {
      jetty.stop();
      adapter.stop();
    }
  }
}
