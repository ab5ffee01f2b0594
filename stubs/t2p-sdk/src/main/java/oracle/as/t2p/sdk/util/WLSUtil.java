// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.util;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.t2p.sdk.model.bean.ServerBean;

/**
 * The domain's management server over JMX (service:jmx:rmi:///jndi/rmi://host:port/jmxrmi). The
 * last connection opened is the one the other calls read the domain's configuration from.
 */
public class WLSUtil {

    static final String JMX_DOMAIN = "t2p.domain";

    private static MBeanServerConnection current;

    public static MBeanServerConnection getRunTimeMBeanServerConnection(String host, int port, String user, String password)
            throws IOException {
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi");
        Map<String, Object> env = new HashMap<>();
        env.put(JMXConnector.CREDENTIALS, new String[] {user, password});
        current = JMXConnectorFactory.connect(url, env).getMBeanServerConnection();
        return current;
    }

    /** The runtime of the managed servers; this domain serves them through the same connection. */
    public static MBeanServerConnection getManagedServerRuntimeServerConnection(String host, int port, String user,
            String password) throws IOException {
        return getRunTimeMBeanServerConnection(host, port, user, password);
    }

    static MBeanServerConnection current() {
        if (current == null) {
            throw new IllegalStateException("Not connected to a domain");
        }
        return current;
    }

    public static boolean isApplicationPresentInDomain(String application) throws IOException, JMException {
        return current().isRegistered(deployment(application));
    }

    /** The first server the application is deployed to, or null when it isn't deployed. */
    public static ServerBean getManagedServer(String application) throws IOException, JMException {
        MBeanServerConnection connection = current();
        if (!connection.isRegistered(deployment(application))) {
            return null;
        }
        String[] targets = (String[]) connection.getAttribute(deployment(application), "Targets");
        if (targets.length == 0) {
            return null;
        }
        ObjectName server = server(targets[0]);
        return new ServerBean(targets[0], (String) connection.getAttribute(server, "ListenAddress"),
                (Integer) connection.getAttribute(server, "ListenPort"), (Integer) connection.getAttribute(server, "SSLListenPort"),
                (Integer) connection.getAttribute(server, "AdministrationPort"));
    }

    /** Whether the application is deployed to the server and the server runs. */
    public static boolean isApplicationActive(MBeanServerConnection connection, String application, String serverName)
            throws IOException, JMException {
        if (!connection.isRegistered(deployment(application))) {
            return false;
        }
        String[] targets = (String[]) connection.getAttribute(deployment(application), "Targets");
        return Arrays.asList(targets).contains(serverName)
                && "RUNNING".equals(connection.getAttribute(server(serverName), "State"));
    }

    /** The servers the application is deployed to (empty when it isn't). */
    public static java.util.List<String> getServerTargetsOfApplication(MBeanServerConnection connection, String application)
            throws IOException, JMException {
        if (!connection.isRegistered(deployment(application))) {
            return new java.util.ArrayList<>();
        }
        return new java.util.ArrayList<>(Arrays.asList((String[]) connection.getAttribute(deployment(application), "Targets")));
    }

    /** The listen address of the managed server's default URL. */
    public static String getMSListenAddressFromDefaultUrl(MBeanServerConnection connection, String serverName)
            throws IOException, JMException {
        return (String) connection.getAttribute(server(serverName), "ListenAddress");
    }

    static ObjectName deployment(String application) throws JMException {
        return new ObjectName(JMX_DOMAIN + ":Type=AppDeployment,Name=" + ObjectName.quote(application));
    }

    static ObjectName server(String name) throws JMException {
        return new ObjectName(JMX_DOMAIN + ":Type=Server,Name=" + ObjectName.quote(name));
    }
}
