/*
 * Tests the cluster health check's probe of a single node. A loopback HTTP server answers every
 * path with 404. The private constructNodeResponse is called by reflection with a request proxy
 * whose every method returns null. The HTML row it returns must name the node and show the 404.
 * The shared overall status, handed in as 200, must come back as 500.
 */
package oracle.as.scheduler.platform.wls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;

import com.sun.net.httpserver.HttpServer;

import oracle.as.scheduler.platform.common.HealthServlet;

import org.junit.jupiter.api.Test;

/** The cluster health check's probe of one node. */
class WLSHealthServletConfigTest
{
    @Test
    void aNodeAnsweringNotFoundIsAFailingRowAndFailsTheCluster() throws Exception
    {
        // Port 0 lets the system choose a free port, and backlog 0 takes the default; the chosen
        // port is read back below to build the node address.
        HttpServer node = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of -1 sends the 404 headers with no body.
        node.createContext("/", exchange -> { exchange.sendResponseHeaders(404, -1); exchange.close(); });
        node.start();
        try
        {
            String address = "127.0.0.1:" + node.getAddress().getPort();
            HealthServlet servlet = new WLSHealthServletConfig().getClusterHealthCheckServlet();
            Method probe = servlet.getClass().getDeclaredMethod("constructNodeResponse", HttpServletRequest.class,
                String.class, String.class, String.class, AtomicInteger.class);
            probe.setAccessible(true);
            HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> null);
            // Starts at 200 so the drop to 500 can only come from this one probe.
            AtomicInteger overall = new AtomicInteger(200);
            String row = (String) probe.invoke(servlet, request, "ess_server1", address,
                "http://" + address + "/EssHealthCheck/checkHealth", overall);
            assertTrue(row.contains("ess_server1") && row.contains(">404<"), row);
            assertEquals(500, overall.get());
        }
        finally
        {
            // Stops at once in finally, so the port is released even when an assertion fails.
            node.stop(0);
        }
    }
}
