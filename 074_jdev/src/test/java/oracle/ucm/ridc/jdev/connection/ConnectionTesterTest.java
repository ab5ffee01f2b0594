/*
 * Runs ConnectionTester.ping against a ContentServer started by each test, over HTTP and over the
 * socket-port URL, and with a wrong password, a server answering as anonymous, and a parameter
 * list with no URL. Every case builds its list through Params.of, so parameters carry the short
 * names of the shipped descriptor. Each server is stopped in finally, so a failed assertion does
 * not leave it running.
 */
package oracle.ucm.ridc.jdev.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import oracle.ucm.ridc.jdev.connection.config.ProtocolType;
import stubs.contentserver.ContentServer;

class ConnectionTesterTest {

    /**
     * Only the URL and the two credentials are given; every other parameter of the type's list
     * gets null from Map.get.
     */
    private static boolean ping(ProtocolType type, String url, String user, String password) throws Exception {
        return new ConnectionTester(Params.of(type, Map.of("connection.url", url,
                "credential.username", user, "credential.password", password))).ping();
    }

    @Test
    void pingsOverHttpAndTheSocketPort() throws Exception {
        ContentServer server = new ContentServer(0, ContentServer.Auth.basic, "weblogic", "welcome1", "t").start();
        try {
            server.startSocketPort(0);
            assertTrue(ping(ProtocolType.http, server.getUrl(), "weblogic", "welcome1"));
            // The idc ping is expected to pass with user WebLogic and an empty password, while an
            // http ping with a wrong password fails with 401.
            assertTrue(ping(ProtocolType.idc, server.getSocketUrl(), "WebLogic", ""));
        } finally {
            server.stop();
        }
    }

    @Test
    void wrongPasswordFails() throws Exception {
        ContentServer server = new ContentServer(0, ContentServer.Auth.basic, "weblogic", "welcome1", "t").start();
        try {
            IllegalStateException e = assertThrows(IllegalStateException.class,
                    () -> ping(ProtocolType.http, server.getUrl(), "weblogic", "wrong"));
            assertTrue(e.getMessage().contains("401"), e.getMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    void otherUserFails() throws Exception {
        // With Auth.none the server is expected to report the user anonymous, and ping must reject
        // a user other than the one it sent.
        ContentServer server = new ContentServer(0, ContentServer.Auth.none, "weblogic", "welcome1", "t").start();
        try {
            IllegalStateException e = assertThrows(IllegalStateException.class,
                    () -> ping(ProtocolType.http, server.getUrl(), "weblogic", "welcome1"));
            assertEquals("Wrong user returned: anonymous", e.getMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    void missingUrlFails() throws Exception {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new ConnectionTester(Params.of(ProtocolType.http, Map.of())).ping());
        assertEquals("Server URL not defined", e.getMessage());
    }
}
