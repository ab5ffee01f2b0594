package com.bea.wli.config.weblogic;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.mbeans.MBeanUtils;
import com.bea.wli.config.persistence.MemoryPersistenceService;
import com.bea.wli.config.spi.ProductInfo;

import devtools.stubs.wlsadmin.StandInDomain;
import devtools.stubs.wlsadmin.StandInServer;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Starts the configuration service on a stand-in admin server (AdminServer of a domain whose
 * cluster cluster1 holds ms1 and ms2, with the application "ConfigApp" on the cluster), serves the
 * platform MBean server on a loopback JMX port, and, as a JMX client, creates a session, creates a
 * setting in it and commits it, then changes the setting in a second session and commits that.
 * Args: [value] (default "blue"); a blank value is refused by the setting's validation.
 */
public final class ConfigServiceExample {

    /**
     * The service name; MBean object names and disposal are keyed by it.
     */
    static final String NAME = "EXAMPLE";
    static final String APP = "ConfigApp";
    static final Ref PROJECT = Ref.makeProjectRef("demo");
    /**
     * COLOR lives in project demo, which the first commit creates.
     */
    static final Ref COLOR = Ref.makeResourceRef(SettingTypeDef.TYPE, PROJECT, "color");

    private ConfigServiceExample() {
    }

    /** Installs the stand-in admin server and starts the service on it. */
    static ConfigService start(StandInServer server) throws Exception {
        server.install();
        ConfigService cs = WebLogicConfigService.createConfigService(NAME, null, new ProductInfo("Example", "1.0"),
                new MemoryPersistenceService(), APP, null, null);
        // The Setting type is registered before start so COLOR can be created and validated.
        cs.registerResourceTypeDef(new SettingTypeDef());
        cs.start();
        return cs;
    }

    static StandInServer adminServer() {
        StandInDomain domain = new StandInDomain();
        domain.addServer("AdminServer");
        // AdminServer stays outside cluster1; the application is deployed to the cluster of ms1
        // and ms2.
        domain.addAppDeployment(APP, domain.addCluster("cluster1", domain.addServer("ms1"), domain.addServer("ms2")));
        return new StandInServer("AdminServer", "AdminServer", domain);
    }

    /** Serves the platform MBean server on a free loopback port. */
    static JMXConnectorServer serveJmx() throws Exception {
        // Port 0 asks for any free port; the bound address is read back from getAddress.
        JMXServiceURL url = new JMXServiceURL("rmi", InetAddress.getLoopbackAddress().getHostAddress(), 0);
        Map<String, Object> env = new HashMap<String, Object>();
        // Without this factory the RMI objects the connector exports would listen on every
        // interface, not only loopback.
        env.put("jmx.remote.rmi.server.socket.factory", new LoopbackSockets());
        JMXConnectorServer cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, ManagementFactory.getPlatformMBeanServer());
        cs.start();
        return cs;
    }

    /** Commits one session that sets the color, as a JMX client of the session and config MBeans. */
    static void commit(MBeanServerConnection jmx, String session, String value, boolean create) throws Exception {
        ObjectName sessionMBean = MBeanUtils.sessionObjectName(NAME);
        // JMX chooses the operation by name and signature, so these type names must match the
        // declared parameters exactly.
        jmx.invoke(sessionMBean, "createSession", new Object[] {session}, new String[] {String.class.getName()});
        // Each session has its own config MBean, named from the service name and the session.
        ObjectName config = MBeanUtils.configObjectName(NAME, session);
        // The first commit creates the project and COLOR. Later commits update COLOR, which must
        // already exist.
        if (create) {
            jmx.invoke(config, "createProject", new Object[] {"demo", "example project"},
                    new String[] {String.class.getName(), String.class.getName()});
            jmx.invoke(config, "createResource", new Object[] {COLOR, value}, new String[] {Ref.class.getName(), Object.class.getName()});
        } else {
            jmx.invoke(config, "updateResource", new Object[] {COLOR, value}, new String[] {Ref.class.getName(), Object.class.getName()});
        }
        // A failed validation or deployment surfaces here as an exception from invoke, and the
        // session is not committed.
        jmx.invoke(sessionMBean, "commitSession", new Object[] {session}, new String[] {String.class.getName()});
    }

    public static void main(String[] args) throws Exception {
        // With no argument, the second session sets "blue".
        String value = args.length > 0 ? args[0] : "blue";
        StandInServer server = adminServer();
        ConfigService cs = start(server);
        JMXConnectorServer jmxServer = serveJmx();
        // try-with-resources closes the client before finally stops the server and disposes the
        // service.
        try (JMXConnector client = JMXConnectorFactory.connect(jmxServer.getAddress())) {
            MBeanServerConnection jmx = client.getMBeanServerConnection();
            System.out.println("JMX: " + jmxServer.getAddress());
            System.out.println("Session MBean: " + jmx.getMBeanInfo(MBeanUtils.sessionObjectName(NAME)).getDescription().trim()
                    + " " + jmx.queryNames(new ObjectName("com.bea.wli.config:*"), null));
            commit(jmx, "s1", "red", true);
            System.out.println("Committed s1; the core has " + COLOR + " = " + cs.getConfigContext(null).getConfigMBean().getResourceData(COLOR));
            // s2 may be refused, for example for a blank value; the core then keeps "red" from s1.
            try {
                commit(jmx, "s2", value, false);
                System.out.println("Committed s2; the core has " + COLOR + " = " + cs.getConfigContext(null).getConfigMBean().getResourceData(COLOR));
            } catch (Exception e) {
                System.out.println("s2 was not committed: " + e.getCause());
            }
        } finally {
            jmxServer.stop();
            WebLogicConfigService.disposeConfigService(NAME, null);
        }
    }

    /** RMI server sockets on the loopback address only. */
    static final class LoopbackSockets implements java.rmi.server.RMIServerSocketFactory, java.io.Serializable {
        private static final long serialVersionUID = 1L;

        public java.net.ServerSocket createServerSocket(int port) throws java.io.IOException {
            // Backlog 50, bound to loopback whatever port RMI asks for.
            return new java.net.ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        /**
         * RMI compares server socket factories to decide whether exported objects can share a
         * listener. All instances are equal, so they share one port.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof LoopbackSockets;
        }

        @Override
        public int hashCode() {
            return 1;
        }
    }
}
