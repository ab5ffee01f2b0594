package oracle.as.scheduler.config.servlet;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The application server's part: the two runtime MBeans of a WebLogic server that the scheduler's
 * WebLogic platform reads (the runtime service names the domain configuration; that one tells the
 * domain's folder and whether it runs in production mode).
 */
final class WlsServerMBeans
{
  /**
   * Holds only static registration; no instances.
   */
  private WlsServerMBeans()
  {
  }

  public interface RuntimeServiceMBean
  {
    ObjectName getDomainConfiguration();
  }

  public interface DomainMBean
  {
    String getName();

    String getRootDirectory();

    boolean isProductionModeEnabled();
  }

  public static final class RuntimeService implements RuntimeServiceMBean
  {
    private final ObjectName m_domain;

    RuntimeService(ObjectName domain)
    {
      m_domain = domain;
    }

    public ObjectName getDomainConfiguration()
    {
      return m_domain;
    }
  }

  public static final class Domain implements DomainMBean
  {
    private final String m_name;
    private final String m_root;

    Domain(String name, String root)
    {
      m_name = name;
      m_root = root;
    }

    public String getName()
    {
      return m_name;
    }

    public String getRootDirectory()
    {
      return m_root;
    }

    /**
     * Always false: the server never runs in production mode.
     */
    public boolean isProductionModeEnabled()
    {
      return false;
    }
  }

  /** Registers both in the platform MBean server, once. */
  static synchronized void register(String domainName, String domainHome) throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName runtime =
      new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
    // Registration is idempotent within a JVM: the runtime service is registered last, so its
    // presence means both are already there.
    if (server.isRegistered(runtime))
      return;
    // domainName goes into the name unquoted, so it must not contain characters ObjectName
    // reserves, such as ',', '=' or ':'.
    ObjectName domain = new ObjectName("com.bea:Name=" + domainName + ",Type=Domain");
    server.registerMBean(new Domain(domainName, domainHome), domain);
    // Registered after the domain, whose name it returns.
    server.registerMBean(new RuntimeService(domain), runtime);
  }
}
