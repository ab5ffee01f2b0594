/*
 * Starts the example domain and the tool once for the whole class, then calls the tool over HTTP
 * as a client would and checks status codes and JSON bodies. Both servers live in static fields
 * shared by all tests. The request helper reads the domain's port at call time, which lets one
 * test swap in its own domain. Expected values trace back to the beans set in
 * DifftoolExample.startDomain.
 */
package com.oracle.difftool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import devtools.stubs.wlsjmx.DomainMBeanServers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The tool's resources in Jersey, reading the stand-in domain over JMX. */
class DifftoolResourcesTest {

    private static DomainMBeanServers domain;
    private static HttpServer http;
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        domain = DifftoolExample.startDomain();
        http = DifftoolExample.startTool(0);
    }

    @AfterAll
    static void stop() throws Exception {
        http.stop(0);
        domain.stop();
    }

    /**
     * Always sends AdminServerHost; it adds Authorization only for a non-null user and
     * AdminServerPort only when withPort is set, so the refusal tests can drop either one.
     */
    private static HttpResponse<String> get(String path, String user, String password, boolean withPort) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + http.getAddress().getPort() + path))
                .header("AdminServerHost", "127.0.0.1");
        if (user != null) {
            b.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
        }
        if (withPort) {
            // Read from the static domain on every call, so the swap in adminPasswordMayHoldAColon
            // is picked up.
            b.header("AdminServerPort", String.valueOf(domain.getPort()));
        }
        return CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> get(String path) throws Exception {
        return get(path, DifftoolExample.USER, DifftoolExample.PASSWORD, true);
    }

    @Test
    void serverListNamesTheRunningServersOfSoaAndTheAdminServer() throws Exception {
        HttpResponse<String> r = get("/refconfig/serverList");
        assertEquals(200, r.statusCode());
        // Matching by substring means field order inside each object matters, but the order of
        // servers in the list does not.
        assertTrue(r.body().contains("{\"serverName\":\"soa_server1\",\"clusterName\":\"soa_cluster\"}"), r.body());
        assertTrue(r.body().contains("{\"serverName\":\"soa_server2\",\"clusterName\":\"soa_cluster\"}"), r.body());
        assertTrue(r.body().contains("{\"serverName\":\"AdminServer\",\"clusterName\":null}"), r.body());
    }

    @Test
    void diffListsOnlyTheServerWhoseSettingsDifferFromTheSourceOfTruth() throws Exception {
        HttpResponse<String> r = get("/refconfig/diff?servers=soa_server1&servers=soa_server2");
        assertEquals(200, r.statusCode());
        String body = r.body();
        // soa_server1 runs -Xmx8g and soa_server2 -Xmx4g; the expected row shows soa_server2's
        // value against 8g.
        assertTrue(body.contains("{\"Property\":\"Xmx\",\"Current Value\":\"-Xmx4g\",\"Recommended Value\":\"-Xmx8g\"}"), body);
        assertTrue(body.contains("{\"Property\":\"weblogic.threadpool.MinPoolSize\",\"Current Value\":\"5\",\"Recommended Value\":\"50\"}"), body);
        // soa_server1's name must not appear quoted anywhere in the body.
        assertFalse(body.contains("\"soa_server1\""), body);
        assertTrue(body.contains("{\"Property\":\"SOAInternalProcessing_maxThreads\",\"Current Value\":\"40\",\"Recommended Value\":\"100\"}"), body);
        assertTrue(body.contains("{\"Property\":\"PollTimeoutMillisec\",\"Current Value\":\"5000\",\"Recommended Value\":\"10000\"}"), body);
    }

    @Test
    void consoleSettingsAreReadFromTheDomain() throws Exception {
        HttpResponse<String> r = get("/wls/config");
        assertEquals(200, r.statusCode());
        // Whole-body match, so any further setting added to the response fails this test.
        assertEquals("{\"JTA Configuration\":{\"JTA Timeout\":30}}", r.body());
    }

    @Test
    void consoleDiffComparesTheJtaTimeout() throws Exception {
        HttpResponse<String> r = get("/wls/config/diff");
        assertEquals(200, r.statusCode());
        // Whole-body match: a single AdminServer entry, with the domain's 30 given as text beside
        // 300.
        assertEquals("[{\"Server Name\":\"AdminServer\",\"Config Parameters\":[{\"Property\":\"JTA Timeout Seconds\","
                + "\"Current Value\":\"30\",\"Recommended Value\":\"300\"}]}]", r.body());
    }

    @Test
    void requestWithoutAuthorizationIsRefused() throws Exception {
        assertEquals(400, get("/wls/config", null, null, true).statusCode());
    }

    @Test
    void requestWithoutAdminServerPortIsRefused() throws Exception {
        assertEquals(400, get("/wls/config", DifftoolExample.USER, DifftoolExample.PASSWORD, false).statusCode());
    }

    @Test
    void wrongPasswordGivesNoConnection() throws Exception {
        assertEquals(400, get("/wls/config", DifftoolExample.USER, "wrong", true).statusCode());
    }

    @Test
    void adminPasswordMayHoldAColon() throws Exception {
        // Replaces the static domain with one whose password holds a colon, so get() targets its
        // port. The finally block stops that domain and restores the shared one for later tests.
        DomainMBeanServers shared = domain;
        domain = new DomainMBeanServers();
        // Registers just the JTA and domain configuration beans, which is enough for /wls/config
        // to answer.
        ObjectName jta = domain.bean("com.bea:Name=d,Type=JTA", "Name", "d", "TimeoutSeconds", 30);
        domain.bean("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean",
                "DomainConfiguration", domain.bean("com.bea:Name=d,Type=Domain", "Name", "d", "JTA", jta));
        domain.start(DifftoolExample.USER, "wel:come1", "weblogic.management.mbeanservers.domainruntime", "weblogic.management.mbeanservers.runtime");
        try {
            // The header decodes to the user, a colon, then 'wel:come1'; a 200 shows the password
            // kept its own colon.
            assertEquals(200, get("/wls/config", DifftoolExample.USER, "wel:come1", true).statusCode());
        } finally {
            domain.stop();
            domain = shared;
        }
    }

    @Test
    void exampleEndsOnEnterAfterServingARequest() throws Exception {
        // Runs DifftoolExample in a separate JVM with this test's classpath and no arguments, so
        // it picks a free port; stderr is merged into the stream read below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                DifftoolExample.class.getName()).redirectErrorStream(true).start();
        try (Scanner out = new Scanner(p.getInputStream(), "UTF-8")) {
            // Horizon 0 searches without limit, blocking until both the URL line and the prompt
            // line are printed; if the stream ends first, match() throws.
            out.findWithinHorizon("http://127\\.0\\.0\\.1:(\\d+)/.*\n.*Press Enter", 0);
            URI uri = URI.create("http://127.0.0.1:" + out.match().group(1) + "/wls/config");
            assertEquals(400, CLIENT.send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
            // The newline satisfies the child's System.in.read, which starts its shutdown.
            p.getOutputStream().write('\n');
            p.getOutputStream().flush();
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        } finally {
            // Kills the child if it is still alive, for example when the match or the wait failed.
            p.destroyForcibly();
        }
    }
}
