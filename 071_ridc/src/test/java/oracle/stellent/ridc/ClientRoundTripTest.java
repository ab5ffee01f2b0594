/*
 * Drives full requests through the HTTP client against one shared stub server that demands the
 * basic credentials sysadmin/idc. The tests cover a pooled round trip with an awkward field value,
 * server and authentication errors, proxy bypass for listed hosts, and an unsupported URL scheme.
 * The server starts once before all tests and stops after all of them, so no test should depend on
 * what another did to it.
 */
package oracle.stellent.ridc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ServiceException;
import oracle.stellent.ridc.protocol.http.HttpProtocolException;
import oracle.stellent.ridc.protocol.http.IdcHttpClient;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

class ClientRoundTripTest {
    static ContentServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new ContentServer(0, ContentServer.Auth.basic, "sysadmin", "idc", null).start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void requestAndResponseBinderThroughAPooledConnection() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        assertTrue(client instanceof IdcHttpClient);
        client.getConfig().setConnectionPool("pool");
        client.getConfig().setConnectionSize(1);
        client.getConfig().setConnectionWaitTime(2000);
        IdcContext context = new IdcContext("sysadmin", "idc");
        for (int i = 0; i < 2; i++) { // the second call needs the one pooled connection back
            DataBinder binder = client.createBinder();
            binder.putLocal("IdcService", "PING_SERVER");
            // The newline and ampersand check that the value survives encoding and that the server
            // echoes it unchanged.
            binder.putLocal("dDocTitle", "two\nlines & more");
            DataBinder response = client.sendRequest(context, binder).getResponseAsBinder();
            assertEquals("PING_SERVER", response.getLocal("IdcService"));
            assertEquals("two\nlines & more", response.getLocal("dDocTitle"));
            assertEquals("sysadmin", response.getLocal("dUser"));
        }
        // The context records basic authentication as the scheme found during the calls.
        assertEquals(IdcContext.HttpAuthScheme.BasicAuth, context.getAuthScheme());
    }

    @Test
    void serverErrorsBecomeClientExceptions() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        DataBinder binder = client.createBinder();
        binder.putLocal("IdcService", "NO_SUCH_SERVICE");
        ServiceException error = assertThrows(ServiceException.class,
                () -> client.sendRequest(new IdcContext("sysadmin", "idc"), binder).getResponseAsBinder());
        // An unknown service comes back as a ServiceException when the answer is read, with status
        // -1 and the server's message.
        assertEquals(-1, error.getStatusCode());
        assertEquals("Unable to find service 'NO_SUCH_SERVICE'.", error.getMessage());

        // A wrong password fails already in sendRequest, as an HttpProtocolException with status
        // 401.
        HttpProtocolException denied = assertThrows(HttpProtocolException.class,
                () -> client.sendRequest(new IdcContext("sysadmin", "wrong"), binder));
        assertEquals(401, denied.getStatus());
    }

    @Test
    void nonProxyHostIsReachedWithoutTheProxy() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        IdcHttpClientConfig config = (IdcHttpClientConfig) client.getConfig();
        // With the system proxy off, only the proxy set here applies.
        config.setUseSystemProxy(false);
        // The proxy name is under .invalid and can't resolve, so the call succeeds only if the
        // server's host matches the non-proxy list and the request goes direct.
        config.setProxyHost("proxy.invalid");
        config.setProxyPort(3128);
        config.setNonProxyHosts("Localhost|127.0.0.1");
        DataBinder binder = client.createBinder();
        binder.putLocal("IdcService", "PING_SERVER");
        assertEquals("sysadmin", client.sendRequest(new IdcContext("sysadmin", "idc"), binder).getResponseAsBinder().getLocal("dUser"));
    }

    @Test
    void unknownSchemeIsRejected() {
        // Provider lookup goes by the URL scheme, and no provider is registered for ftp.
        IdcClientException error = assertThrows(IdcClientException.class, () -> new IdcClientManager().createClient("ftp://host/cs"));
        assertEquals("No provider registered for protocol ftp", error.getMessage());
    }
}
