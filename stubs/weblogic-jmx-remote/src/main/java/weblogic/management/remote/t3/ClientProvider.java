// Stand-in for the application server's remote JMX protocol, so that 025_difftool and 003_oracle run here.
package weblogic.management.remote.t3;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 * Serves {@code service:jmx:t3://host:port/jndi/<service>}: the service is looked up in the RMI
 * registry at host:port (where {@code devtools.stubs.wlsjmx.DomainMBeanServers} binds it) and
 * reached through the JDK's RMI connector; the naming principal and credentials of the
 * environment become the connector's credentials.
 */
public class ClientProvider implements JMXConnectorProvider {

    private static final String JNDI = "/jndi/";

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException {
        String path = url.getURLPath();
        if (!path.startsWith(JNDI) || path.length() == JNDI.length()) {
            throw new MalformedURLException("Expected " + JNDI + "<service> in " + url);
        }
        String service = path.substring(JNDI.length());
        // Unlike the server's t3 connector, which uses the server's naming service, this asks a
        // plain JDK RMI registry.
        JMXServiceURL rmi = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + url.getHost() + ":" + url.getPort() + "/" + service);
        Map<String, Object> env = new HashMap<String, Object>(environment);
        env.remove(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES);
        Object principal = environment.get(Context.SECURITY_PRINCIPAL);
        if (principal != null) {
            Object credentials = environment.get(Context.SECURITY_CREDENTIALS);
            env.put(JMXConnector.CREDENTIALS, new String[] {principal.toString(), credentials == null ? null : credentials.toString()});
        }
        return JMXConnectorFactory.newJMXConnector(rmi, env);
    }
}
