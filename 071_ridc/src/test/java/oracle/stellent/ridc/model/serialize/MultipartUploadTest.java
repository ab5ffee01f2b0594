/*
 * Runs a multipart check-in against a local ContentServer that requires basic login, in two ways.
 * The first goes through IdcClient: a CHECKIN_UNIVERSAL binder with a file and a non-ASCII title,
 * then a GET_FILE request whose body must return the exact uploaded bytes. The second builds the
 * body with MultipartPostBinderSerializer, checks countBytes against what is written, and posts it
 * with a plain HttpURLConnection, parsing the HDA answer. One server serves all tests and is
 * stopped after them.
 */
package oracle.stellent.ridc.model.serialize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.model.impl.DataFactoryImpl;
import oracle.stellent.ridc.protocol.ServiceResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

class MultipartUploadTest {
    static ContentServer server;
    /**
     * CR LF pairs and a non-ASCII character make the upload keep bytes exactly: the text is 21
     * characters but 22 UTF-8 bytes, and size must report 22.
     */
    static final byte[] CONTENT = "line one\r\nline two\r\n\u00e9".getBytes(StandardCharsets.UTF_8);

    @BeforeAll
    static void start() throws Exception {
        // Port 0 asks for any free port, so the tests read the address back with getUrl.
        server = new ContentServer(0, ContentServer.Auth.basic, "sysadmin", "idc", null).start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Fills a binder to check in DOC1 with one file, giving CONTENT.length as its size. Each call
     * wraps CONTENT in a new input stream, so every test reads the file from its start.
     */
    private static DataBinder checkinBinder(DataBinder binder) {
        binder.putLocal("IdcService", "CHECKIN_UNIVERSAL");
        binder.putLocal("dDocName", "DOC1");
        binder.putLocal("dDocTitle", "caf\u00e9");
        binder.addFile("primaryFile", new TransferFile(new ByteArrayInputStream(CONTENT), "notes.txt", CONTENT.length, "text/plain"));
        return binder;
    }

    @Test
    void clientUploadsAFileAndGetsItBack() throws Exception {
        IdcClient client = new IdcClientManager().createClient(server.getUrl());
        IdcContext context = new IdcContext("sysadmin", "idc");
        DataBinder response = client.sendRequest(context, checkinBinder(client.createBinder())).getResponseAsBinder();
        assertEquals("caf\u00e9", response.getLocal("dDocTitle"));
        DataObject file = response.getResultSet("UploadedFiles").getRows().get(0);
        assertEquals("notes.txt", file.get("fileName"));
        assertEquals(CONTENT.length, file.getInteger("size"));

        DataBinder get = client.createBinder();
        get.putLocal("IdcService", "GET_FILE");
        get.putLocal("dDocName", "DOC1");
        // Asks the client to send this request as a GET; the last assertion checks that sending
        // leaves this local unchanged.
        get.putLocal("ridc:http-method", "GET");
        ServiceResponse download = client.sendRequest(context, get);
        // GET_FILE answers with the file itself, so the response is a stream rather than a binder.
        assertEquals(ServiceResponse.ResponseType.STREAM, download.getResponseType());
        assertArrayEquals(CONTENT, download.getResponseStream().readAllBytes());
        download.close();
        assertEquals("GET", get.getLocal("ridc:http-method")); // a resend of the binder is a GET again
    }

    @Test
    void serializerBodyCountsAndPosts() throws Exception {
        MultipartPostBinderSerializer serializer =
                new MultipartPostBinderSerializer(checkinBinder(new DataFactoryImpl().createBinder()), "UTF-8");
        // Prepared first; then the body is written and its size compared with countBytes, the
        // figure a caller can send as Content-Length before writing.
        serializer.prepareMultipartPost();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        serializer.writeBinder(body);
        // The counted length must equal the written one exactly, or the fixed-length POST below
        // would be cut short or left incomplete.
        assertEquals(serializer.countBytes(), body.size());

        HttpURLConnection post = (HttpURLConnection) new URL(server.getUrl()).openConnection();
        post.setDoOutput(true);
        // This raw connection has no IdcContext, so the Basic header for the server's basic login
        // is set by hand.
        post.setRequestProperty("Authorization", "Basic c3lzYWRtaW46aWRj");
        // Fixed-length mode sends Content-Length as body.size() instead of chunking the body.
        post.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = post.getOutputStream()) {
            body.writeTo(out);
        }
        // The answer is HDA, parsed as UTF-8 so that the title's é matches.
        DataBinder response = new HdaBinderSerializer("UTF-8", new DataFactoryImpl()).parseBinder(post.getInputStream());
        assertEquals("0", response.getLocal("StatusCode"));
        assertEquals("caf\u00e9", response.getLocal("dDocTitle"));
        assertEquals(CONTENT.length, response.getResultSet("UploadedFiles").getRows().get(0).getInteger("size"));
    }
}
