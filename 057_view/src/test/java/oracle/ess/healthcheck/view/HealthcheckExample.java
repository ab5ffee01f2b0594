package oracle.ess.healthcheck.view;

import java.lang.management.ManagementFactory;
import java.nio.file.Path;

import javax.naming.InitialContext;

import devtools.stubs.ejb.EjbContainer;

import oracle.as.scheduler.config.servlet.EssJmxClient;
import oracle.as.scheduler.config.servlet.EssWebExample;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.Decorator;

/**
 * The scheduler's health-check web module in Jetty, over 044's example (engine, EJB beans, MBeans):
 * /EssHealthCheck/checkHealth is EssHealthcheckServlet (its EJB references set as a container
 * would), /EssHealthCheck/checkHealthWas its variant that looks them up in the naming service,
 * /EssHealthCheck/console is EssConsoleServlet.
 * <p>
 * main(httpPort): adds the health check's job definition (ESSAPP) through the metadata MBean, then
 * serves until killed.
 */
public final class HealthcheckExample implements AutoCloseable
{
  public final EssWebExample scheduler;
  private final Server m_jetty;
  private final int m_port;

  public HealthcheckExample(String dbName, Path mdsFolder, int httpPort) throws Exception
  {
    scheduler = EssWebExample.start(dbName, mdsFolder);
    // the other server's way: the references are the module's naming entries
    InitialContext naming = new InitialContext();
    // Bound before Jetty starts, so the naming variant finds them on its first request.
    naming.rebind("java:comp/env/healthcheck/m_runtime", scheduler.runtime);
    naming.rebind("java:comp/env/healthcheck/m_metadataService", scheduler.metadata);
    m_jetty = new Server();
    ServerConnector connector = new ServerConnector(m_jetty);
    // Listens on the loopback address only.
    connector.setHost("127.0.0.1");
    connector.setPort(httpPort);
    m_jetty.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.setContextPath("/EssHealthCheck");
    // the container injects the EJB references into each servlet instance it makes
    context.getObjectFactory().addDecorator(new Decorator()
    {
      public <T> T decorate(T o)
      {
        EjbContainer.inject(o, scheduler.runtime, scheduler.metadata);
        return o;
      }

      public void destroy(Object o)
      {
      }
    });
    // Registered by class so the context makes the instance, and the decorator above injects the
    // references into it.
    context.addServlet(EssHealthcheckServlet.class, "/checkHealth");
    context.addServlet(EssHealthcheckServletWas.class, "/checkHealthWas");
    context.addServlet(new ServletHolder(new EssConsoleServlet()), "/console/*");
    m_jetty.setHandler(context);
    m_jetty.start();
    // Read after start, when a requested port 0 has become the real one.
    m_port = connector.getLocalPort();
  }

  /** The health check's job definition, added to ESSAPP through the metadata MBean. */
  public void addHealthcheckJobDefinition() throws Exception
  {
    new EssJmxClient(ManagementFactory.getPlatformMBeanServer()).addJobDefinition("ESSAPP",
        "/oracle/as/ess/essapp/healthcheck/", "EssHealthcheckJobDefn", "oracle.ess.healthcheck.core.EssHealthcheckJob");
  }

  public String url(String path)
  {
    return "http://127.0.0.1:" + m_port + "/EssHealthCheck" + path;
  }

  @Override
  public void close() throws Exception
  {
    try
    {
      // Jetty stops first, so no request reaches a closed scheduler. The finally closes the
      // scheduler even if the stop throws.
      m_jetty.stop();
    }
    finally
    {
      scheduler.close();
    }
  }

  public static void main(String[] args) throws Exception
  {
    HealthcheckExample example = new HealthcheckExample("healthcheck",
        java.nio.file.Files.createTempDirectory("ess-mds"), args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    example.addHealthcheckJobDefinition();
    System.out.println("Health check at " + example.url("/checkHealth") + ", console at " + example.url("/console"));
    // Joining its own thread never returns; the process serves until killed.
    Thread.currentThread().join();
  }
}
