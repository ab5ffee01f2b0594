package oracle.stellent.ridc.protocol.intradoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceException;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

/** Requests over the server's socket port ("idc://"). */
class IntradocClientTest {

    @Test
    void sendsABinderAndReadsTheAnswer() throws Exception {
        ContentServer server = new ContentServer(0, ContentServer.Auth.basic, "sysadmin", "idc", null).start();
        try {
            // Port 0 again picks any free port, which getSocketUrl then reports.
            server.startSocketPort(0);
            IdcClient client = new IdcClientManager().createClient(server.getSocketUrl());
            assertTrue(client instanceof IntradocClient);
            DataBinder binder = client.createBinder();
            binder.putLocal("IdcService", "PING_SERVER");
            // The newline must survive the socket encoding and come back unchanged in the answer.
            binder.putLocal("dDocTitle", "two\nlines");
            DataBinder answer = client.sendRequest(new IdcContext("sysadmin"), binder).getResponseAsBinder();
            assertEquals("sysadmin", answer.getLocal("dUser"));
            assertEquals("two\nlines", answer.getLocal("dDocTitle"));

            binder.putLocal("IdcService", "NO_SUCH_SERVICE");
            ServiceException error = assertThrows(ServiceException.class,
                    () -> client.sendRequest(new IdcContext("sysadmin"), binder).getResponseAsBinder());
            assertEquals("Unable to find service 'NO_SUCH_SERVICE'.", error.getMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    void closedPortFails() throws Exception {
        int port;
        // A ServerSocket on port 0 finds a free port, and closing it at once leaves nothing
        // listening there, so the connect fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        IdcClient client = new IdcClientManager().createClient("idc://127.0.0.1:" + port);
        DataBinder binder = client.createBinder();
        binder.putLocal("IdcService", "PING_SERVER");
        assertThrows(ProtocolException.class, () -> client.sendRequest(new IdcContext("sysadmin"), binder));
    }
}
