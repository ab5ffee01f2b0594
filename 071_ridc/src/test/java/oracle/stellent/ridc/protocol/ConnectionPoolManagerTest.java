/*
 * Uses a local ContentServer with no login and a PING_SERVER request to see how a client behaves
 * under its configured pool. With a one-connection pool, a second request fails while the first
 * response is open and succeeds once it is closed. With an unknown pool id, two requests can be
 * open at once.
 */
package oracle.stellent.ridc.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

/** The pools that ConnectionPoolManager makes for a client, by the client's "connectionPool" id. */
class ConnectionPoolManagerTest {
    static ContentServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new ContentServer(0, ContentServer.Auth.none, "sysadmin", "idc", null).start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private static ServiceResponse ping(IdcClient client) throws Exception {
        DataBinder binder = client.createBinder();
        binder.putLocal("IdcService", "PING_SERVER");
        // A guest context without a password is enough, since the server was started with
        // Auth.none.
        return client.sendRequest(new IdcContext("guest"), binder);
    }

    @Test
    void blockingPoolWaitsForAReleasedConnection() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        client.getConfig().setConnectionPool("pool");
        client.getConfig().setConnectionSize(1);
        // The expected message below reports this 200 wait as 0 seconds.
        client.getConfig().setConnectionWaitTime(200);
        // Left open, this response keeps the pool's only connection until open.close() runs.
        ServiceResponse open = ping(client);
        ProtocolException busy = assertThrows(ProtocolException.class, () -> ping(client));
        assertEquals("Unable to obtain connection from pool after waiting 0 seconds", busy.getMessage());
        open.close();
        assertEquals("0", ping(client).getResponseAsBinder().getLocal("StatusCode"));
    }

    @Test
    void simplePoolAndUnknownIds() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        client.getConfig().setConnectionPool("no-such-pool"); // falls back to "simple"
        // This response stays open during the next ping, so the fallback pool must hand out a
        // second connection.
        ServiceResponse open = ping(client);
        assertEquals("0", ping(client).getResponseAsBinder().getLocal("StatusCode"));
        open.close();
    }
}
