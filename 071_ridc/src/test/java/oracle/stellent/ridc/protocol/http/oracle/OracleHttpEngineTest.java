/*
 * Sends requests through a client switched to the HttpLibrary.oracle engine, each time against a
 * fresh local ContentServer. One test pings under four login schemes and expects the server to
 * report the same user each time. Another checks in a file with CR LF and LF line ends and reads
 * the same bytes back with GET_FILE. The last expects a wrong basic password to surface as an
 * HttpProtocolException with status 401. Every server is stopped in a finally block, so a failed
 * assertion does not leave it running.
 */
package oracle.stellent.ridc.protocol.http.oracle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.impl.BearerTokenCredentials;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.protocol.http.HttpProtocolException;
import oracle.stellent.ridc.protocol.http.IdcHttpClient;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

/** The client with the "oracle" HTTP engine against each login scheme of the stand-in server. */
class OracleHttpEngineTest {

    /**
     * createClient on the server's http url gives an HTTP client, whose config takes the choice of
     * library before any request is sent.
     */
    private static IdcClient client(ContentServer server) throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        ((IdcHttpClientConfig) client.getConfig()).setHttpLibrary(RIDCHttpConstants.HttpLibrary.oracle);
        return client;
    }

    /**
     * Starts a server for one user, password and bearer token under the given scheme and pings it
     * once. It returns dUser from the answer, the user the server logged in, and stops the server
     * even when the request fails.
     */
    private static String ping(ContentServer.Auth auth, IdcContext context) throws Exception {
        ContentServer server = new ContentServer(0, auth, "weblogic", "welcome1", "t0ken").start();
        try {
            IdcClient client = client(server);
            DataBinder binder = client.createBinder();
            binder.putLocal("IdcService", "PING_SERVER");
            String user = client.sendRequest(context, binder).getResponseAsBinder().getLocal("dUser");
            // Also checks that the provider used reports the name oracle, so the request did not
            // go through another library.
            assertEquals("oracle", ((IdcHttpClient) client).getHttpClientProvider().getName());
            return user;
        } finally {
            server.stop();
        }
    }

    @Test
    void logsInWithEachScheme() throws Exception {
        assertEquals("weblogic", ping(ContentServer.Auth.basic, new IdcContext("weblogic", "welcome1")));
        // Bearer login sends only the token, yet the server still answers with its one configured
        // user.
        assertEquals("weblogic", ping(ContentServer.Auth.bearer, new IdcContext(new BearerTokenCredentials("t0ken"))));
        // Form and oauth2 servers get the same user and password context as basic; only the
        // resulting user is checked.
        assertEquals("weblogic", ping(ContentServer.Auth.form, new IdcContext("weblogic", "welcome1")));
        assertEquals("weblogic", ping(ContentServer.Auth.oauth2, new IdcContext("weblogic", "welcome1")));
    }

    @Test
    void uploadsAndDownloadsAFile() throws Exception {
        ContentServer server = new ContentServer(0, ContentServer.Auth.basic, "weblogic", "welcome1", "t0ken").start();
        try {
            IdcClient client = client(server);
            IdcContext context = new IdcContext("weblogic", "welcome1");
            // Mixing CR LF and LF line ends checks that upload and download pass the bytes on
            // unchanged.
            byte[] content = "line one\r\nline two\n".getBytes(StandardCharsets.UTF_8);
            DataBinder checkin = client.createBinder();
            checkin.putLocal("IdcService", "CHECKIN_UNIVERSAL");
            checkin.putLocal("dDocName", "NOTES");
            checkin.addFile("primaryFile", new TransferFile(new ByteArrayInputStream(content), "notes.txt", content.length, "text/plain"));
            assertEquals("Content item 'NOTES' checked in.",
                    client.sendRequest(context, checkin).getResponseAsBinder().getLocal("StatusMessage"));
            DataBinder get = client.createBinder();
            get.putLocal("IdcService", "GET_FILE");
            get.putLocal("dDocName", "NOTES");
            // This request sets no ridc:http-method, and the response stream must still hold
            // exactly the uploaded bytes.
            assertArrayEquals(content, client.sendRequest(context, get).getResponseStream().readAllBytes());
        } finally {
            server.stop();
        }
    }

    @Test
    void wrongPasswordIsRefused() {
        HttpProtocolException e = assertThrows(HttpProtocolException.class,
                () -> ping(ContentServer.Auth.basic, new IdcContext("weblogic", "nope")));
        // getStatus holds the HTTP status the server returned for the refused login.
        assertEquals(401, e.getStatus());
    }
}
