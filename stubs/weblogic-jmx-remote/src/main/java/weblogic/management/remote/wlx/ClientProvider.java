// Stand-in for the application server's in-process JMX protocol, so that 012_wli runs here.
package weblogic.management.remote.wlx;

import devtools.stubs.wlsjmx.DomainMBeanServers;

import java.io.IOException;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;

/**
 * Serves {@code service:jmx:wlx:///jndi/<name>}: a connection inside this JVM to the MBean server
 * bound under that name with {@link DomainMBeanServers#bindLocal}.
 */
public class ClientProvider implements JMXConnectorProvider {

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException {
        String path = url.getURLPath();
        String name = path.startsWith("/jndi/") ? path.substring("/jndi/".length()) : path;
        MBeanServer server = DomainMBeanServers.lookupLocal(name);
        if (server == null) {
            throw new IOException("No MBean server is bound under " + name);
        }
        return DomainMBeanServers.localConnector(server);
    }
}
