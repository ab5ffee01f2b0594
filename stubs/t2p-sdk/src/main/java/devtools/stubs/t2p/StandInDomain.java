// Stand-in for an application server domain's management server, so that 047_mft and 039_impl run here.
package devtools.stubs.t2p;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

/**
 * A domain's management server on this machine: a JMX connector server (RMI, on loopback) that asks
 * for the admin login and serves the domain's configuration: the domain
 * (t2p.domain:Type=Domain, AdminServerName), its servers (Type=Server: listen address and ports,
 * State, start()) and its deployments (Type=AppDeployment: Targets). Applications add their own
 * MBeans through {@link #getMBeanServer()}.
 */
public class StandInDomain {

    public static final String JMX_DOMAIN = "t2p.domain";

    /** The domain's configuration. */
    public interface DomainMBean {
        String getAdminServerName();
    }

    /** A server of the domain. */
    public interface ServerMBean {
        String getListenAddress();
        int getListenPort();
        int getSSLListenPort();
        int getAdministrationPort();
        String getState();
        void start();
        void shutdown();
    }

    /** A deployed application and the servers it runs on. */
    public interface AppDeploymentMBean {
        String[] getTargets();
    }

    private final MBeanServer mbeanServer = MBeanServerFactory.newMBeanServer();
    private final String adminServerName;
    private Registry registry;
    private JMXConnectorServer connectorServer;
    private int port;

    public StandInDomain(String adminServerName) throws JMException {
        this.adminServerName = adminServerName;
        DomainMBean domain = () -> this.adminServerName;
        mbeanServer.registerMBean(new StandardMBean(domain, DomainMBean.class), new ObjectName(JMX_DOMAIN + ":Type=Domain"));
    }

    public MBeanServer getMBeanServer() {
        return mbeanServer;
    }

    public int getPort() {
        return port;
    }

    /** Adds a server; a stopped one runs after start(). */
    public void addServer(String name, String listenAddress, int listenPort, int sslListenPort, int administrationPort,
            boolean running) throws JMException {
        String[] state = {running ? "RUNNING" : "SHUTDOWN"};
        ServerMBean server = new ServerMBean() {
            public String getListenAddress() { return listenAddress; }
            public int getListenPort() { return listenPort; }
            public int getSSLListenPort() { return sslListenPort; }
            public int getAdministrationPort() { return administrationPort; }
            public synchronized String getState() { return state[0]; }
            public synchronized void start() { state[0] = "RUNNING"; }
            public synchronized void shutdown() { state[0] = "SHUTDOWN"; }
        };
        mbeanServer.registerMBean(new StandardMBean(server, ServerMBean.class),
                new ObjectName(JMX_DOMAIN + ":Type=Server,Name=" + ObjectName.quote(name)));
    }

    /** Deploys an application to servers. */
    public void deploy(String application, String... targets) throws JMException {
        String[] copy = targets.clone();
        AppDeploymentMBean deployment = () -> copy.clone();
        mbeanServer.registerMBean(new StandardMBean(deployment, AppDeploymentMBean.class),
                new ObjectName(JMX_DOMAIN + ":Type=AppDeployment,Name=" + ObjectName.quote(application)));
    }

    /**
     * Serves the domain on loopback at service:jmx:rmi:///jndi/rmi://localhost:port/jmxrmi for the
     * given admin login; port 0 picks a free one.
     */
    public void start(int port, String adminUser, String adminPassword) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        System.setProperty("java.rmi.server.hostname", "localhost");
        RMIServerSocketFactory loopback = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
        registry = LocateRegistry.createRegistry(port, null, loopback);
        Map<String, Object> env = new HashMap<>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
        env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
            if (!(credentials instanceof String[])
                    || !Arrays.equals((String[]) credentials, new String[] {adminUser, adminPassword})) {
                throw new SecurityException("Invalid admin user name or password");
            }
            return new Subject(true, java.util.Set.of(new JMXPrincipal(adminUser)), java.util.Set.of(), java.util.Set.of());
        });
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
        connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbeanServer);
        connectorServer.start();
        this.port = port;
    }

    public void stop() throws IOException {
        if (connectorServer != null) {
            connectorServer.stop();
        }
        if (registry != null) {
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    /**
     * Serves a domain until stopped: port user password adminServer, then servers as
     * name:listenAddress:listenPort[:sslPort[:adminPort]] and deployments as app=server[,server].
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("Usage: StandInDomain <port> <admin user> <admin password> <admin server>"
                    + " [name:host:port[:sslPort[:adminPort]]]... [app=server[,server]]...");
            System.exit(2);
        }
        StandInDomain domain = new StandInDomain(args[3]);
        configure(domain, Arrays.copyOfRange(args, 4, args.length));
        domain.start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Domain serving on port " + domain.getPort());
        Thread.currentThread().join();
    }

    /** Adds the servers and deployments of main's arguments. */
    public static void configure(StandInDomain domain, String[] specs) throws JMException {
        for (String spec : specs) {
            if (spec.contains("=")) {
                String[] app = spec.split("=", 2);
                domain.deploy(app[0], app[1].split(","));
            } else {
                String[] s = spec.split(":");
                domain.addServer(s[0], s[1], Integer.parseInt(s[2]), s.length > 3 ? Integer.parseInt(s[3]) : 0,
                        s.length > 4 ? Integer.parseInt(s[4]) : 0, s[0].equals(domain.adminServerName));
            }
        }
    }
}
