/*
 * Builds an in-process JMX domain for the tool to read, serves the tool's resources over HTTP and
 * prints a ready-made request. It then waits for Enter before shutting both down.
 * DifftoolResourcesTest calls startDomain and startTool too and expects the exact bean values set
 * here, so changing a value changes what those tests must expect. Beans refer to each other by
 * ObjectName, forming a chain from the domain runtime service to the domain configuration and on
 * to the deployment, JTA and self-tuning beans.
 */
package com.oracle.difftool;

import com.oracle.difftool.internals.DifftoolApplication;
import com.sun.net.httpserver.HttpServer;

import devtools.stubs.wlsjmx.DomainMBeanServers;

import java.net.InetAddress;
import java.net.URI;

import javax.management.ObjectName;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts a stand-in domain (admin server AdminServer, managed servers soa_server1 and soa_server2 in
 * cluster soa_cluster, running soa-infra) on a loopback JMX port, and the tool's resources in
 * Jersey on a loopback HTTP port. The two managed servers run with different JVM arguments.
 * Args: [httpPort] (default: a free port). Stops on Enter.
 */
public final class DifftoolExample {

    /**
     * The domain's start, the printed Authorization header and the tests' default requests all use
     * these, so they must stay in step.
     */
    public static final String USER = "weblogic";
    public static final String PASSWORD = "welcome1";

    private DifftoolExample() {
    }

    /** Builds the stand-in domain and serves it; returns it started. */
    public static DomainMBeanServers startDomain() throws Exception {
        DomainMBeanServers d = new DomainMBeanServers();
        String domain = "soa_domain";
        // Each bean call takes an object name text followed by alternating attribute names and
        // values, and returns the ObjectName other beans use to point at it.
        ObjectName admin = d.bean("com.bea:Name=AdminServer,Type=Server", "Name", "AdminServer", "Type", "Server");
        ObjectName s1 = d.bean("com.bea:Name=soa_server1,Type=Server", "Name", "soa_server1", "Type", "Server");
        ObjectName s2 = d.bean("com.bea:Name=soa_server2,Type=Server", "Name", "soa_server2", "Type", "Server");
        // The server list test expects both members under soa_cluster and the admin server with a
        // null cluster.
        ObjectName cluster = d.bean("com.bea:Name=soa_cluster,Type=Cluster", "Name", "soa_cluster", "Type", "Cluster",
                "Servers", new ObjectName[] {s1, s2});
        ObjectName soaInfra = d.bean("com.bea:Name=soa-infra,Type=AppDeployment", "Name", "soa-infra",
                "ApplicationName", "soa-infra", "Targets", new ObjectName[] {cluster});
        ObjectName jta = d.bean("com.bea:Name=" + domain + ",Type=JTA", "Name", domain, "TimeoutSeconds", 30);
        ObjectName selfTuning = d.bean("com.bea:Name=" + domain + ",Type=SelfTuning", "Name", domain,
                "WorkManagers", new ObjectName[0]);
        ObjectName config = d.bean("com.bea:Name=" + domain + ",Type=Domain", "Name", domain,
                "AdminServerName", "AdminServer", "AppDeployments", new ObjectName[] {soaInfra}, "JTA", jta,
                "SelfTuning", selfTuning);
        // ServerRuntimes is an empty array here; the three servers' RUNNING state is set on the
        // lifecycle beans below.
        d.bean("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean",
                "DomainConfiguration", config, "ServerRuntimes", new ObjectName[0]);
        for (String server : new String[] {"AdminServer", "soa_server1", "soa_server2"}) {
            d.bean("com.bea:Name=" + server + ",Type=ServerLifeCycleRuntime", "Name", server, "State", "RUNNING");
        }
        // Counts 20 and 40; the diff test expects the 40 reported against a recommended 100.
        d.bean("com.bea:Name=SOAIncomingRequests_maxThreads,SelfTuning=" + domain + ",Location=" + domain
                + ",Type=MaxThreadsConstraint", "Name", "SOAIncomingRequests_maxThreads", "Count", 20);
        d.bean("com.bea:Name=SOAInternalProcessing_maxThreads,SelfTuning=" + domain + ",Location=" + domain
                + ",Type=MaxThreadsConstraint", "Name", "SOAInternalProcessing_maxThreads", "Count", 40);
        for (String server : new String[] {"soa_server1", "soa_server2"}) {
            d.bean("oracle.as.soainfra.config:Location=" + server + ",name=edn,type=EDNConfig,Application=soa-infra",
                    "PollTimeoutMillisec", 5000);
        }
        d.bean("java.lang:Location=AdminServer,type=Runtime", "InputArguments",
                new String[] {"-Xms2g", "-Xmx2g", "-XX:+UseG1GC", "-Dweblogic.threadpool.MinPoolSize=50", "-Djava.net.preferIPv4Stack=true"});
        d.bean("java.lang:Location=soa_server1,type=Runtime", "InputArguments",
                new String[] {"-Xms8g", "-Xmx8g", "-XX:+UseG1GC", "-Dweblogic.threadpool.MinPoolSize=50", "-Djava.net.preferIPv4Stack=true"});
        // soa_server2 differs from soa_server1 in heap (-Xms512m, -Xmx4g), collector and
        // MinPoolSize, and lacks the IPv4 flag; the diff test expects its Xmx and MinPoolSize
        // rows.
        d.bean("java.lang:Location=soa_server2,type=Runtime", "InputArguments",
                new String[] {"-Xms512m", "-Xmx4g", "-XX:+UseParallelGC", "-Dweblogic.threadpool.MinPoolSize=5"});
        // Started with the credentials above and two MBean server names; getPort then gives the
        // JMX port that clients send as AdminServerPort.
        d.start(USER, PASSWORD, "weblogic.management.mbeanservers.domainruntime", "weblogic.management.mbeanservers.runtime");
        return d;
    }

    /** Serves the tool's resources at http://127.0.0.1:port/. */
    public static HttpServer startTool(int port) {
        // Binds to the loopback address only; with port 0 the system picks a free port, which
        // callers read back from getAddress.
        URI base = URI.create("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
        return JdkHttpServerFactory.createHttpServer(base, ResourceConfig.forApplication(new DifftoolApplication()));
    }

    public static void main(String[] args) throws Exception {
        DomainMBeanServers domain = startDomain();
        HttpServer http = startTool(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        int port = http.getAddress().getPort();
        // Basic credentials are the Base64 of user:password in UTF-8.
        String auth = java.util.Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes("UTF-8"));
        System.out.println("Stand-in domain's JMX port: " + domain.getPort());
        // The test that launches this class searches the output for the loopback URL followed by a
        // line containing 'Press Enter', so keep this line directly before that prompt and keep
        // the URL form.
        System.out.println("Try: curl -H 'Authorization: Basic " + auth + "' -H 'AdminServerHost: 127.0.0.1' -H 'AdminServerPort: "
                + domain.getPort() + "' 'http://127.0.0.1:" + port + "/refconfig/diff?servers=soa_server1&servers=soa_server2'");
        System.out.println("Press Enter to stop.");
        System.in.read();
        // Stops HTTP, then its executor, then the domain, so the process can exit; the launching
        // test waits up to 30 seconds for that exit.
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdown();
        domain.stop();
    }
}
