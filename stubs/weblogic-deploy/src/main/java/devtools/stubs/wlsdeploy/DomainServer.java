// Stand-in for a domain's admin server (its configuration and runtime MBeans over JMX, protocol t3), so that 003_oracle runs here.
package devtools.stubs.wlsdeploy;

import devtools.stubs.wlsjmx.AttributeMBean;
import devtools.stubs.wlsjmx.DomainMBeanServers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.management.Attribute;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Serves a domain folder of the deployment stand-in (see DeploymentFactoryImpl: the folder host_port under
 * weblogic.deploy.domains) on loopback port "port" over JMX, as the domain runtime, runtime and edit MBean
 * servers, with the user and password of its domain.properties. From domain.properties: name, servers (the
 * first is the admin server), server.NAME.port, server.NAME.frontendHost and .frontendPort, clusters,
 * cluster.NAME.servers, cluster.NAME.frontendHost, .frontendPort and .frontendHttpsPort, datasources,
 * datasource.NAME.url and .user. From its applications folder, as the deployment manager leaves it: the
 * application deployments and their runtime states. An edit session
 * (ConfigurationManager startEdit, save, activate) edits the served configuration in place.
 */
public final class DomainServer {

    private final File domain;
    private final Properties settings = new Properties();
    private final DomainMBeanServers servers;

    public DomainServer(File domain) throws IOException {
        this.domain = domain;
        try (InputStream in = new FileInputStream(new File(domain, "domain.properties"))) {
            settings.load(in);
        }
        servers = new DomainMBeanServers(settings.getProperty("name", domain.getName()));
    }

    private List<String> list(String key) {
        List<String> names = new ArrayList<>();
        for (String name : settings.getProperty(key, "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    private Integer number(String key) {
        return Integer.valueOf(settings.getProperty(key, "0"));
    }

    private static ObjectName name(String name, String type) throws JMException {
        return new ObjectName("com.bea:Name=" + name + ",Type=" + type);
    }

    /** Registers the domain's MBeans and starts serving them. */
    public DomainServer start(int port) throws IOException, JMException {
        String domainName = settings.getProperty("name", domain.getName());
        List<ObjectName> serverNames = new ArrayList<>();
        List<ObjectName> runtimes = new ArrayList<>();
        for (String server : list("servers")) {
            // Every server reports a FrontendHTTPSPort of 0, and every server has a null Machine,
            // whatever the domain would hold. domain.properties has no keys for either, whereas
            // WebLogic reports the configured values.
            ObjectName web = servers.bean(name(server, "WebServer").toString(), "Name", server,
                "FrontendHost", settings.getProperty("server." + server + ".frontendHost"),
                "FrontendHTTPPort", number("server." + server + ".frontendPort"), "FrontendHTTPSPort", 0);
            serverNames.add(servers.bean(name(server, "Server").toString(), "Name", server,
                "ListenPort", number("server." + server + ".port"), "Machine", null, "WebServer", web));
            runtimes.add(servers.bean(name(server, "ServerRuntime").toString(), "Name", server,
                "AdminServer", runtimes.isEmpty()));
        }
        List<ObjectName> clusters = new ArrayList<>();
        for (String cluster : list("clusters")) {
            List<ObjectName> members = new ArrayList<>();
            for (String server : list("cluster." + cluster + ".servers")) {
                members.add(name(server, "Server"));
            }
            clusters.add(servers.bean(name(cluster, "Cluster").toString(), "Name", cluster,
                "Servers", members.toArray(new ObjectName[0]),
                "FrontendHost", settings.getProperty("cluster." + cluster + ".frontendHost"),
                "FrontendHTTPPort", number("cluster." + cluster + ".frontendPort"),
                "FrontendHTTPSPort", number("cluster." + cluster + ".frontendHttpsPort")));
        }
        List<ObjectName> dataSources = new ArrayList<>();
        for (String ds : list("datasources")) {
            ObjectName user = servers.bean(name(ds, "JDBCPropertyBean").toString(), "Name", "user",
                "Value", settings.getProperty("datasource." + ds + ".user"));
            ObjectName properties = servers.bean(name(ds, "JDBCPropertiesBean").toString(),
                "Properties", new ObjectName[] { user });
            ObjectName driver = servers.bean(name(ds, "JDBCDriverParamsBean").toString(),
                "Url", settings.getProperty("datasource." + ds + ".url"), "Properties", properties);
            ObjectName params = servers.bean(name(ds, "JDBCDataSourceParamsBean").toString(), "DataSourceList", null);
            ObjectName resource = servers.bean(name(ds, "JDBCDataSourceBean").toString(), "Name", ds,
                "JDBCDriverParams", driver, "JDBCDataSourceParams", params);
            dataSources.add(servers.bean(name(ds, "JDBCSystemResource").toString(), "Name", ds, "JDBCResource", resource));
        }
        Supplier<ObjectName[]> deployments = this::appDeployments;
        ObjectName config = servers.bean(name(domainName, "Domain").toString(), "Name", domainName,
            "RootDirectory", domain.getAbsolutePath(), "Servers", serverNames.toArray(new ObjectName[0]),
            "Clusters", clusters.toArray(new ObjectName[0]), "JDBCSystemResources", dataSources.toArray(new ObjectName[0]),
            "AppDeployments", deployments);
        Supplier<String[]> ids = () -> applications().stream().map(File::getName).toArray(String[]::new);
        // Only the first argument, the application id, is read. WebLogic's getCurrentState also
        // takes a target, which is ignored here, so an application reports the same state on every
        // target.
        Function<Object[], Object> state = params -> state((String) params[0]);
        ObjectName appStates = servers.bean(name("AppRuntimeStateRuntime", "AppRuntimeStateRuntime").toString(),
            "ApplicationIds", ids, "getCurrentState", state);
        ObjectName domainRuntime = servers.bean(name(domainName, "DomainRuntime").toString(), "Name", domainName,
            "AppRuntimeStateRuntime", appStates);
        servers.bean("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean",
            "DomainConfiguration", config, "DomainRuntime", domainRuntime, "ServerRuntimes", runtimes.toArray(new ObjectName[0]));
        // startEdit takes no edit lock and ignores its wait and timeout arguments, and activate
        // returns null. WebLogic's startEdit takes the edit lock, and its activate returns an
        // activation task to wait on.
        Function<Object[], Object> startEdit = params -> config;
        Function<Object[], Object> none = params -> null;
        ObjectName configurationManager = servers.bean(name("ConfigurationManager", "weblogic.management.mbeanservers.edit.ConfigurationManagerMBean").toString(),
            "startEdit", startEdit, "save", none, "activate", none);
        servers.bean("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean",
            "DomainConfiguration", config, "ConfigurationManager", configurationManager);
        servers.bean("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean",
            "DomainConfiguration", config, "ServerRuntime", runtimes.isEmpty() ? null : runtimes.get(0));
        servers.start(port, settings.getProperty("user"), settings.getProperty("password"),
            "weblogic.management.mbeanservers.domainruntime", "weblogic.management.mbeanservers.runtime",
            "weblogic.management.mbeanservers.edit");
        return this;
    }

    public void stop() throws IOException {
        servers.stop();
    }

    /** The applications the deployment manager has distributed, in name order. */
    private List<File> applications() {
        File[] dirs = new File(domain, "applications").listFiles(d -> new File(d, "module.properties").isFile());
        List<File> result = new ArrayList<>(Arrays.asList(dirs == null ? new File[0] : dirs));
        result.sort(null);
        return result;
    }

    /** An application folder's module.properties, as the deployment manager writes it (null: none). */
    public static Properties module(File dir) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "module.properties"))) {
            p.load(in);
        } catch (IOException e) {
            return null;
        }
        return p;
    }

    /** Writes an application folder's module.properties. */
    public static void store(File dir, Properties p) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, "module.properties"))) {
            p.store(out, "deployed application");
        }
    }

    private String state(String appId) {
        Properties p = module(new File(new File(domain, "applications"), appId));
        // Only two states come back: STATE_ACTIVE for "running" and STATE_PREPARED for anything
        // else, with null for an unknown application. WebLogic also reports states such as
        // STATE_NEW, STATE_ADMIN and STATE_FAILED.
        return p == null ? null : "running".equals(p.getProperty("state")) ? "STATE_ACTIVE" : "STATE_PREPARED";
    }

    /**
     * One AppDeployment MBean per distributed application, registered afresh at each read; a DeploymentOrder
     * set on it is kept in the application's module.properties.
     */
    private ObjectName[] appDeployments() {
        MBeanServer server = servers.getMBeanServer();
        try {
            for (ObjectName old : server.queryNames(new ObjectName("com.bea:Type=AppDeployment,*"), null)) {
                server.unregisterMBean(old);
            }
            List<ObjectName> result = new ArrayList<>();
            for (File dir : applications()) {
                Properties p = module(dir);
                Map<String, Object> attributes = new LinkedHashMap<>();
                attributes.put("Name", dir.getName());
                attributes.put("ApplicationName", dir.getName().replaceFirst("#.*$", ""));
                attributes.put("AbsoluteSourcePath", p.getProperty("source"));
                attributes.put("AbsolutePlanPath", p.getProperty("plan"));
                attributes.put("DeploymentOrder", Integer.valueOf(p.getProperty("DeploymentOrder", "100")));
                ObjectName name = name(dir.getName(), "AppDeployment");
                server.registerMBean(new AttributeMBean("AppDeployment", attributes) {
                    @Override
                    public synchronized void setAttribute(Attribute attribute) {
                        super.setAttribute(attribute);
                        p.setProperty(attribute.getName(), String.valueOf(attribute.getValue()));
                        try {
                            store(dir, p);
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }
                }, name);
                result.add(name);
            }
            return result.toArray(new ObjectName[0]);
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves the domain folder given as the argument on the port its name ends with (host_port), until stopped. */
    public static void main(String[] args) throws Exception {
        File domain = new File(args[0]).getAbsoluteFile();
        int port = Integer.parseInt(domain.getName().substring(domain.getName().lastIndexOf('_') + 1));
        new DomainServer(domain).start(port);
        System.out.println("Domain " + domain.getName() + " serves t3://localhost:" + port + " (Ctrl+C stops it)");
        new CountDownLatch(1).await();
    }
}
