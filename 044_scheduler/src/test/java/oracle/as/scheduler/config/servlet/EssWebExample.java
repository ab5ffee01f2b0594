package oracle.as.scheduler.config.servlet;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;

import devtools.stubs.ejb.EjbContainer;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.MetadataServiceLocal;
import oracle.as.scheduler.RuntimeServiceLocal;
import oracle.as.scheduler.adapter.EssActivationSpecImpl;
import oracle.as.scheduler.adapter.EssResourceAdapter;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.ejb.MetadataServiceBean;
import oracle.as.scheduler.ejb.RuntimeServiceBean;
import oracle.as.scheduler.ejb.internal.MetadataServiceForMXBeanEJBImpl;
import oracle.as.scheduler.ejb.internal.MetadataServiceForMXBeanEJBLocal;
import oracle.as.scheduler.ejb.internal.RuntimeServiceForMXBeanEJBImpl;
import oracle.as.scheduler.ejb.internal.RuntimeServiceForMXBeanEJBLocal;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.ApplicationInfoFactory;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Does the application server's part for the scheduler's web module: starts the engine (resource
 * adapter on embedded Derby, metadata in a folder), makes 032's and 033's EJB beans with the
 * container's interceptor chain, injects them into MBeanRegistrationServlet and starts it in Jetty
 * (load on startup), which registers the scheduler's MBeans in the platform MBean server.
 * <p>
 * main(port): also serves the platform MBean server to JMX clients at
 * service:jmx:rmi:///jndi/rmi://localhost:&lt;port&gt;/jmxrmi (jconsole, EssJmxClient) until killed.
 */
public final class EssWebExample implements AutoCloseable
{
  /** The application that hosts the jobs. */
  public static final String APP = "EssDemoApp";

  public final RuntimeServiceLocal runtime;
  public final MetadataServiceLocal metadata;
  public final EssResourceAdapter adapter;
  /** The metadata repositories of the application and of the scheduler's own application (ESSAPP). */
  public final MDSInstance mds;
  public final MDSInstance essappMds;
  private final Server m_jetty;

  /**
   * The engine starts first: startEngine creates both repositories with their store, and the
   * null-config calls below get those same instances back by name.
   */
  private EssWebExample(String dbName, Path mdsFolder) throws Exception
  {
    adapter = startEngine(dbName, mdsFolder);
    String tenant = WLSMTUtils.getCurrentTenantName();
    // The names must match those built in startEngine, e.g. "ESS_EssDemoApp$<tenant>_MDSInstance".
    mds = MDSInstance.getOrCreateInstance("ESS_" + APP + "$" + tenant + "_MDSInstance", null);
    essappMds = MDSInstance.getOrCreateInstance("ESS_ESSAPP$" + tenant + "_MDSInstance", null);

    // The container's part: the beans, called through their interceptors, injected where @EJB asks.
    runtime = EjbContainer.local(RuntimeServiceLocal.class, new RuntimeServiceBean());
    metadata = EjbContainer.local(MetadataServiceLocal.class, new MetadataServiceBean());
    MBeanRegistrationServlet servlet = new MBeanRegistrationServlet();
    // The servlet is given the MXBean-facing beans, not the runtime and metadata beans above.
    EjbContainer.inject(servlet,
        EjbContainer.local(RuntimeServiceForMXBeanEJBLocal.class, new RuntimeServiceForMXBeanEJBImpl()),
        EjbContainer.local(MetadataServiceForMXBeanEJBLocal.class, new MetadataServiceForMXBeanEJBImpl()));

    m_jetty = new Server();
    ServerConnector connector = new ServerConnector(m_jetty);
    connector.setHost("127.0.0.1");
    // Port 0 picks a free port; the connector listens on loopback only.
    connector.setPort(0);
    m_jetty.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler();
    context.setContextPath("/ess");
    ServletHolder holder = new ServletHolder("MBeanRegistrationServlet", servlet);
    // A positive init order loads the servlet at startup, so the MBeans are registered by the time
    // m_jetty.start() returns.
    holder.setInitOrder(1);
    context.addServlet(holder, "/mbeans");
    m_jetty.setHandler(context);
    // The scheduler application's framework context, with its repository, while it deploys.
    ADFContext caller = ADFContext.initADFContext(null, null, null, null);
    // The servlet's startup runs inside start() and reads ESSAPP's repository from this context.
    ADFContext.getCurrent().setMDSInstanceAsObject(essappMds);
    m_jetty.start();
    ADFContext.resetADFContext(caller);
  }

  /**
   * The server's part for the engine: a standalone WebLogic server ess_server1 of domain ess_domain,
   * the scheduler's data source on embedded Derby, metadata of the application APP and of ESSAPP in
   * the folder, the resource adapter started, bound in the naming service and activated for APP.
   */
  public static EssResourceAdapter startEngine(String dbName, Path mdsFolder) throws Exception
  {
    // The JVM plays a standalone WebLogic server "ess_server1" of domain "ess_domain", as the
    // servlet's console-integration MBean expects (the JDeveloper platform has no console config).
    System.setProperty("oracle.jrf.platformName", "WebLogic");
    System.setProperty("oracle.jrf.domainName", "ess_domain");
    System.setProperty("oracle.jrf.serverName", "ess_server1");
    System.setProperty("oracle.jrf.adminServerName", "ess_server1");
    // A folder beside the metadata folder, with the suffix "-config".
    System.setProperty("oracle.jrf.domainConfigDirectory", mdsFolder + "-config");
    WlsServerMBeans.register("ess_domain", mdsFolder.toString());
    grantSchedulerPermissions();
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "devtools.stubs.esshost.HostNaming");
    // An in-memory Derby database per dbName: tests using different names in one JVM get separate
    // databases, and create=true makes each one on first use.
    System.setProperty("ess.jdbc.url", "jdbc:derby:memory:" + dbName + ";create=true");
    System.setProperty("derby.stream.error.file", mdsFolder + "-derby.log");
    // Both repositories share this one file store in mdsFolder.
    MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(mdsFolder.toString(), null)), null);
    MDSInstance.getOrCreateInstance("ESS_" + APP + "$" + WLSMTUtils.getCurrentTenantName() + "_MDSInstance", config);
    MDSInstance.getOrCreateInstance("ESS_ESSAPP$" + WLSMTUtils.getCurrentTenantName() + "_MDSInstance", config);

    EssResourceAdapter adapter = new EssResourceAdapter();
    // The adapter is started before it is bound and activated.
    adapter.start(null);
    // The server binds the resource adapter in the naming service.
    new InitialContext().rebind(JndiUtil.getResourceAdapterJndiName(), adapter);
    Platform platform = PlatformFactory.getPlatform();
    // Activates the adapter for APP, deployed as "EssDemoAppDeployed", version V1.
    adapter.endpointActivation(null, new EssActivationSpecImpl(platform.getCurrentContainerInfo(),
        ApplicationInfoFactory.getInstance().createHostingAppInfo(APP, APP + "Deployed", "V1", APP)));

    return adapter;
  }

  /**
   * The domain's policy: every caller holds the scheduler's own permissions (metadata, request
   * data...), as the administrator does; other permissions as the JVM's policy says.
   */
  @SuppressWarnings("removal")
  private static synchronized void grantSchedulerPermissions()
  {
    final Policy jvmPolicy = Policy.getPolicy();
    // The policy installed below is an anonymous class named after EssWebExample, so a later start
    // finds it and does not wrap it again; synchronized keeps the check and the set together.
    if (jvmPolicy.getClass().getName().startsWith(EssWebExample.class.getName()))
      return;
    Policy.setPolicy(new Policy()
    {
      @Override
      public boolean implies(ProtectionDomain domain, Permission permission)
      {
        // Grants any permission whose class is in the scheduler's security package; everything
        // else is left to the JVM's policy.
        return permission.getClass().getName().startsWith("oracle.as.scheduler.security.")
               || jvmPolicy.implies(domain, permission);
      }
    });
  }

  /** Starts the engine and the web module (on a free HTTP port). */
  public static EssWebExample start(String dbName, Path mdsFolder) throws Exception
  {
    return new EssWebExample(dbName, mdsFolder);
  }

  /** Stops the web module (the servlet's destroy unregisters the MBeans), then the engine. */
  @Override
  public void close() throws Exception
  {
    try
    {
      // Jetty stops first so the servlet's destroy unregisters the MBeans while the engine still
      // runs; the adapter is stopped even if Jetty's stop throws.
      m_jetty.stop();
    }
    finally
    {
      adapter.stop();
    }
  }

  /** A JMX connector server over the platform MBean server, on loopback. */
  public static JMXConnectorServer serveJmx(JMXServiceURL url) throws Exception
  {
    JMXConnectorServer server =
      JMXConnectorServerFactory.newJMXConnectorServer(url, null, ManagementFactory.getPlatformMBeanServer());
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception
  {
    // The RMI registry port defaults to 9875.
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 9875;
    // RMI stubs handed to clients carry the loopback address.
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    EssWebExample example = start("essweb", Files.createTempDirectory("ess-mds"));
    // The registry must exist before the connector server binds jmxrmi in it.
    LocateRegistry.createRegistry(port);
    JMXConnectorServer jmx = serveJmx(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi"));
    System.out.println("Scheduler MBeans registered; JMX clients connect to " + jmx.getAddress());
    // On shutdown, JMX stops first, then the web module and the engine.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try
      {
        jmx.stop();
        example.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }));
    // Joining the current thread blocks forever; the process runs until it is killed.
    Thread.currentThread().join();
  }
}
