/*
 * Tests the scheduler's diagnostics against one running example engine started for the whole
 * class, with the diagnostic base folder set to a new temporary directory. The first test adds a
 * job type, registers the diagnostics MBean through the application lifecycle listener, queries
 * versions and metadata through a proxy, and checks that preStop removes it. The second test
 * registers the diagnostic dumps, creates an incident that asks for every dump type, then reads
 * the incident's files. It expects one file per dump type.
 */
package oracle.as.scheduler.config.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.core.internal.essdiagnostics.EssDiagnosticManager;
import oracle.ess.diagnostics.DiagnosticsApplicationLifecycleListener;
import oracle.ess.diagnostics.mbean.ESSDiagnosticsMXBeanProxy;
import oracle.as.scheduler.core.internal.essdiagnostics.EssDiagnosticManager.EssDumpType;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 033's diagnostic dumps write their reports into an incident, reading the scheduler's MBeans. */
class DiagnosticDumpsTest
{
  /**
   * Shared by both tests; started once and closed once.
   */
  static EssWebExample s_example;
  static Path s_adr;

  @BeforeAll
  static void start() throws Exception
  {
    s_adr = Files.createTempDirectory("adr");
    // Set before the engine starts, so incidents are written under this folder, which the second
    // test then lists.
    System.setProperty("oracle.dfw.adrBase", s_adr.toString());
    s_example = EssWebExample.start("dumps", Files.createTempDirectory("ess-mds"));
  }

  @AfterAll
  static void stop() throws Exception
  {
    s_example.close();
  }

  @Test
  void diagnosticsMBeanAnswersForTheApplication() throws Exception
  {
    // A job type is added first so the metadata listing below has a known entry.
    MetadataServiceHandle mh = s_example.metadata.open();
    s_example.metadata.addJobType(mh, new JobType("DiagType", JobType.ExecutionType.JAVA_TYPE), "/diag/");
    s_example.metadata.close(mh);
    // The application's context, in which the server calls its MBean.
    ADFContext.getCurrent().setMDSInstanceAsObject(s_example.mds);
    DiagnosticsApplicationLifecycleListener listener = new DiagnosticsApplicationLifecycleListener();
    // The argument is the deployed application's name; the MBean's name below ends with it plus
    // "Diagnostics".
    listener.postStart(EssWebExample.APP + "Deployed");
    // The name is built from the proxy's scope and type constants, so it follows any change to
    // them.
    ObjectName name = new ObjectName(ESSDiagnosticsMXBeanProxy.OBJECT_SCOPE + "type=" + ESSDiagnosticsMXBeanProxy.OBJECT_TYPE
                                      + ",name=" + EssWebExample.APP + "DeployedDiagnostics");
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    try
    {
      ESSDiagnosticsMXBeanProxy diagnostics = JMX.newMXBeanProxy(server, name, ESSDiagnosticsMXBeanProxy.class);
      assertTrue(diagnostics.getESSVersions().containsKey("Build:"));
      String[] names = diagnostics.listMetadata();
      // The path joins the package "/diag/", the object kind "JobType" and the type's name.
      assertTrue(Arrays.asList(names).contains("/diag/JobType/DiagType.xml"), Arrays.toString(names));
      assertTrue(diagnostics.getMDSMetadataObject("/diag/JobType/DiagType.xml").contains("DiagType"));
    }
    finally
    {
      // Runs even when an assertion fails, so the MBean never stays registered; the check after
      // the block proves it was removed.
      listener.preStop(EssWebExample.APP + "Deployed");
    }
    assertFalse(server.isRegistered(name));
  }

  @Test
  void incidentHoldsEveryDump() throws Exception
  {
    EssDiagnosticManager manager = EssDiagnosticManager.getInstance();
    // Registration comes before the incident and is undone in finally.
    manager.registerDiagnostics();
    try
    {
      // EnumSet.allOf asks for every dump type, which the file count below relies on.
      manager.createIncident("ESS-01000", "ess", "test", EnumSet.allOf(EssDumpType.class));
    }
    finally
    {
      manager.unregisterDiagnostics();
    }
    File[] incidents = s_adr.resolve("incident").toFile().listFiles();
    // Exactly one incident directory is expected, since the diagnostic base is a new folder for
    // this run.
    assertEquals(1, incidents.length);
    String all;
    try (Stream<Path> files = Files.list(incidents[0].toPath()))
    {
      // Files are sorted so the joined text has a stable order; the lambda wraps IOException
      // because it cannot throw checked exceptions.
      all = files.sorted().map(p -> {
        try
        {
          return Files.readString(p);
        }
        catch (java.io.IOException e)
        {
          throw new java.io.UncheckedIOException(e);
        }
      }).collect(Collectors.joining("\n----\n"));
    }
    // The whole incident is printed for inspection when the test runs.
    System.out.println(all);
    // One file per dump type.
    assertEquals(EssDumpType.values().length, incidents[0].list().length);
    // "ess_server1" is the server name that the example engine's setup puts in the system
    // properties.
    assertTrue(all.contains("Server: ess_server1"), all);
  }
}
