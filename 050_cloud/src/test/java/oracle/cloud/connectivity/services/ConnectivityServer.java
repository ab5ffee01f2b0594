/*
 * Runs this module's web app in Jetty alongside a stub WebLogic runtime and the system properties
 * the services read. After binding, it publishes the actual port back through properties. start
 * sets JVM-wide state: system properties, the ManagementService runtime and possibly a stored
 * credential. stop leaves that state in place. The web app loads classes parent first through
 * AdapterDescriptors, so the test and the services share the same classes.
 */
package oracle.cloud.connectivity.services;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;

import com.oracle.ics.abstraction.api.flow.app.impl.ICSCredentialStore;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;

/**
 * Runs the connectivity services in an embedded servlet container (Jetty 9) on this machine, with
 * the deployment descriptor src/main/webapp/WEB-INF/web.xml. It plays the application server's
 * part: a domain without clusters whose admin server is this one, and a common components home
 * (the work folder; deployed adapters go under it). The agents' messaging service credentials go into the
 * credential store under the key -Doracle.ics.internal.oms.csf.key, from -Doracle.ics.internal.oms.username and
 * -Doracle.ics.internal.oms.password.
 *
 * <p>Arguments: [port (0 for a free one)] [work folder].
 */
public final class ConnectivityServer {
    private final Server server;

    private ConnectivityServer(Server server) {
        this.server = server;
    }

    public static ConnectivityServer start(int port, File work) throws Exception {
        // Creates the work folder and any missing parents; an existing folder is left as it is.
        work.mkdirs();
        // A common components home already set by the caller wins; the work folder is used only
        // when none is given.
        if (System.getProperty("oracle.jrf.commonComponentsHome") == null) {
            System.setProperty("oracle.jrf.commonComponentsHome", work.getAbsolutePath());
        }
        System.setProperty("oracle.jrf.adminServerName", "AdminServer");
        String omsKey = System.getProperty("oracle.ics.internal.oms.csf.key");
        String omsUser = System.getProperty("oracle.ics.internal.oms.username");
        // Credentials are stored only when both the key and the user are set; a missing password
        // is stored as an empty string.
        if (omsKey != null && omsUser != null) {
            new CredentialStoreFrameworkWrapperImpl().storeCSFCredentials(ICSCredentialStore.MAP, omsKey,
                    Map.of("username", omsUser, "password", System.getProperty("oracle.ics.internal.oms.password", "")), true);
        }
        // The stub runtime finds no app deployments and reports production mode off. It names this
        // server AdminServer and calls it the admin server, matching the property set above.
        ManagementService.setRuntimeAccess(new RuntimeAccess() {
            @Override
            public DomainMBean getDomain() {
                return new DomainMBean() {
                    @Override
                    public AppDeploymentMBean lookupAppDeployment(String name) {
                        return null;
                    }

                    @Override
                    public boolean isProductionModeEnabled() {
                        return false;
                    }
                };
            }

            @Override
            public String getServerName() {
                return "AdminServer";
            }

            @Override
            public boolean isAdminServer() {
                return true;
            }
        });

        Server server = new Server(port);
        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath("/");
        File webappDir = webappDir();
        webapp.setResourceBase(webappDir.getAbsolutePath());
        webapp.setDescriptor(new File(webappDir, "WEB-INF/web.xml").getAbsolutePath());
        // Parent-first loading gives the web app the same classes the caller holds, such as the
        // registry the test queries directly.
        webapp.setParentLoaderPriority(true);
        // The parent is AdapterDescriptors over this class's loader, so descriptor lookups from
        // the web app pass through its URL rewrite.
        webapp.setClassLoader(new WebAppClassLoader(new AdapterDescriptors(ConnectivityServer.class.getClassLoader()), webapp));
        server.setHandler(webapp);
        server.start();
        // With port 0 Jetty binds a free port; the real one is read from the first connector after
        // start and published as the admin server's HTTP port.
        int actual = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        System.setProperty("oracle.jrf.server.AdminServer.host", "localhost");
        System.setProperty("oracle.jrf.server.AdminServer.httpPort", String.valueOf(actual));
        return new ConnectivityServer(server);
    }

    /** src/main/webapp of this module, found from where the test classes are. */
    private static File webappDir() throws URISyntaxException {
        // The code source is the test classes folder; going two levels up is taken as the module
        // root, so that folder must sit exactly two deep, as in target/test-classes.
        File classes = new File(ConnectivityServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new File(classes.getParentFile().getParentFile(), "src/main/webapp");
    }

    public int getPort() {
        // Reads the bound port live from the first connector, so it is meaningful only while the
        // server runs.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        // Defaults are port 8080 and a connectivity folder inside java.io.tmpdir.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File work = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/connectivity");
        ConnectivityServer server = start(port, work);
        System.out.println("Connectivity services on http://localhost:" + server.getPort() + "/ (work folder " + work + ")");
        // Blocks the main thread until the server stops.
        server.server.join();
    }
}
