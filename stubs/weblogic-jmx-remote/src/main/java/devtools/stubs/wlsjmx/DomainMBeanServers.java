// Stand-in for the MBean servers of an application-server domain, so that 012_wli, 025_difftool and 003_oracle run here.
package devtools.stubs.wlsjmx;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXPrincipal;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

/**
 * A domain's MBean server, served on this machine's loopback address: an RMI registry on a free
 * port and one JMX connector server per service name (for example
 * {@code weblogic.management.mbeanservers.domainruntime}), all checking one user and password.
 * Also keeps the in-process MBean servers that the wlx protocol reaches by name.
 */
public final class DomainMBeanServers {

    private static final Map<String, MBeanServer> LOCAL = new ConcurrentHashMap<String, MBeanServer>();

    private final MBeanServer server;
    private final List<JMXConnectorServer> connectorServers = new ArrayList<JMXConnectorServer>();
    private Registry registry;
    private int port;

    public DomainMBeanServers() {
        this(null);
    }

    /** @param defaultDomain the MBean server's default domain, such as the domain's name (null: DefaultDomain) */
    public DomainMBeanServers(String defaultDomain) {
        server = MBeanServerFactory.newMBeanServer(defaultDomain);
    }

    /** @return the port of the registry, once started */
    public int getPort() {
        return port;
    }

    public MBeanServer getMBeanServer() {
        return server;
    }

    /**
     * Registers an MBean whose attributes are the given name/value pairs.
     */
    public ObjectName bean(String objectName, Object... nameValuePairs) throws JMException {
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            attributes.put((String) nameValuePairs[i], nameValuePairs[i + 1]);
        }
        ObjectName name = new ObjectName(objectName);
        server.registerMBean(new AttributeMBean(name.getKeyProperty("Type") != null ? name.getKeyProperty("Type") : name.getKeyProperty("type"), attributes), name);
        return name;
    }

    /**
     * Starts the registry on a free loopback port and binds a connector server under each service name.
     * @return the port
     */
    public synchronized int start(final String user, final String password, String... serviceNames) throws IOException {
        return start(0, user, password, serviceNames);
    }

    /** As {@link #start(String, String, String...)}, on the given loopback port (0: a free one). */
    public synchronized int start(int port, final String user, final String password, String... serviceNames) throws IOException {
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
        }
        LoopbackServerSockets sockets = new LoopbackServerSockets();
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        registry = LocateRegistry.createRegistry(port, null, sockets);
        JMXAuthenticator authenticator = credentials -> {
            if (credentials instanceof String[]) {
                String[] pair = (String[]) credentials;
                if (pair.length == 2 && Objects.equals(user, pair[0]) && Objects.equals(password, pair[1])) {
                    return new Subject(true, java.util.Collections.singleton(new JMXPrincipal(user)),
                            java.util.Collections.emptySet(), java.util.Collections.emptySet());
                }
            }
            throw new SecurityException("Invalid user name or password");
        };
        for (String serviceName : serviceNames) {
            Map<String, Object> env = new HashMap<String, Object>();
            env.put(JMXConnectorServer.AUTHENTICATOR, authenticator);
            env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, sockets);
            JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://"
                    + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/" + serviceName);
            JMXConnectorServer cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, server);
            cs.start();
            connectorServers.add(cs);
        }
        return port;
    }

    public synchronized void stop() throws IOException {
        for (JMXConnectorServer cs : connectorServers) {
            cs.stop();
        }
        connectorServers.clear();
        if (registry != null) {
            UnicastRemoteObject.unexportObject(registry, true);
            registry = null;
        }
    }

    /** Binds an MBean server of this JVM under a name, for the wlx protocol. */
    public static void bindLocal(String name, MBeanServer server) {
        LOCAL.put(name, server);
    }

    public static void unbindLocal(String name) {
        LOCAL.remove(name);
    }

    /** @return the MBean server bound under the name; the platform MBean server for "platform". */
    public static MBeanServer lookupLocal(String name) {
        MBeanServer s = LOCAL.get(name);
        if (s == null && "platform".equals(name)) {
            s = ManagementFactory.getPlatformMBeanServer();
        }
        return s;
    }

    /** A connector that talks to an MBean server of this JVM directly. */
    public static JMXConnector localConnector(final MBeanServer server) {
        return new JMXConnector() {
            private final String id = "wlx-" + System.identityHashCode(this);

            public void connect() {
            }

            public void connect(Map<String, ?> env) {
            }

            public MBeanServerConnection getMBeanServerConnection() {
                return server;
            }

            public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) {
                return server;
            }

            public void close() {
            }

            public void addConnectionNotificationListener(javax.management.NotificationListener l,
                    javax.management.NotificationFilter f, Object handback) {
            }

            public void removeConnectionNotificationListener(javax.management.NotificationListener l) {
            }

            public void removeConnectionNotificationListener(javax.management.NotificationListener l,
                    javax.management.NotificationFilter f, Object handback) {
            }

            public String getConnectionId() {
                return id;
            }
        };
    }

    /** Server sockets on the loopback address only. */
    private static final class LoopbackServerSockets implements RMIServerSocketFactory, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LoopbackServerSockets;
        }

        @Override
        public int hashCode() {
            return LoopbackServerSockets.class.hashCode();
        }
    }
}
