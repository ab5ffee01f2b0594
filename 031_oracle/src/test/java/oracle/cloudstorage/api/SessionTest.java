/*
 * Runs a storage session end to end against an in-process REST stub server, which is started once
 * for the class on a free port. Each test builds a session through the JAX-RS builder and
 * authenticates. It then drives the put, get, head, post, copy and delete request builders and
 * checks both the replies and what the server now holds. Some tests register client request
 * filters to record or abort requests. Others use the server's failNext to make it answer one
 * request with a chosen status. The helpers share the static root URL, which start must set before
 * any session is made.
 */
package oracle.cloudstorage.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.Response;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.delete.IBulkDeleteReply;
import oracle.cloudstorage.api.delete.IDeleteObjectReply;
import oracle.cloudstorage.api.delete.IDeleteOrphansReply;
import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.put.ArchiveFormat;
import oracle.cloudstorage.api.put.IExtractArchiveReply;
import oracle.cloudstorage.api.put.IPutObjectReply;
import oracle.cloudstorage.api.reply.IReplyPartError;
import oracle.cloudstorage.api.retry.IRetryStrategy;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.api.retry.RetryState;
import oracle.cloudstorage.api.jaxrs.JaxrsSessionBuilder;
import stubs.storagerest.StorageRestServer;

class SessionTest {

    /**
     * Two accounts with one user each; the second account is signed into only by the cleanup test,
     * so emptying it cannot remove containers the other tests rely on.
     */
    private static final StorageRestServer server = new StorageRestServer()
            .addUser("acme", "alice", "secret").addUser("other", "bob", "secret");
    /**
     * Base URL of the stub server, including the scheme, loopback address and port; it stays null
     * until start has run.
     */
    private static String root;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server take any free port, and the value start returns is appended as
        // the port of the URL every session authenticates against.
        root = "http://127.0.0.1:" + server.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        // Runs once after every test, so all tests share one server and its stored containers.
        server.stop();
    }

    /** A session as a user of the library makes it, signed in as the given user. */
    private static ISession session(Client client, String user, KeyPair keys) throws Exception {
        // The client is taken from the caller so a test can register request filters on it before
        // any request is sent.
        ISessionBuilder.RetryStrategy builder = new JaxrsSessionBuilder().client(client);
        // A null key pair builds a session without cipher keys; the encryption test shows such a
        // session refuses encrypt().
        ISession session = keys == null ? builder.session() : builder.cipherKeys(keys).session();
        // The user is given as "account:user" with a fixed password; a failed sign-in fails the
        // calling test at once, with the reply text as the message.
        IAuthReply reply = session.auth().url(root).user(user).password("secret").send();
        assertTrue(reply.isSuccessful(), reply.toString());
        return session;
    }

    private static ISession session() throws Exception {
        // Default session: a new client, the first account's user and no key pair.
        return session(ClientBuilder.newClient(), "acme:alice", null);
    }

    private static InputStream text(String s) {
        // Encodes as UTF-8, so "hello" becomes 5 bytes, the count the put test expects as bytes
        // stored.
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(IGetObjectReply reply) throws IOException {
        // Checks the status family before reading, so a failed get reports its reply instead of
        // comparing an empty or error body.
        assertTrue(reply.getStatus().getFamily() == Response.Status.Family.SUCCESSFUL, reply.toString());
        // The reply is closed once its body is read, whether or not reading succeeds.
        try (reply) {
            return reply.getInputStream().readAllBytes();
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        // Seeding with the length makes the same n give the same bytes on every run, so a failing
        // comparison can be repeated.
        new Random(n).nextBytes(b);
        return b;
    }

    @Test
    void authenticatesAndAWrongPasswordIsRefused() throws Exception {
        // Built without the session helper, so the refused sign-in can be checked before any
        // successful one.
        ISession session = new JaxrsSessionBuilder().client(ClientBuilder.newClient()).session();
        IAuthReply refused = session.auth().url(root).user("acme:alice").password("wrong").send();
        assertEquals(Response.Status.UNAUTHORIZED, refused.getStatus());
        assertEquals("Unauthorized", refused.getMessage());
        // A refused sign-in leaves no storage URL on the session.
        assertNull(session.getStorageUrl());

        // Two-argument form that names the account and the user separately.
        IAuthReply reply = session.auth().url(root).user("acme", "alice").password("secret").send();
        assertTrue(reply.isSuccessful());
        // The storage URL the server returns is the root followed by /v1/ and the account name.
        assertEquals(root + "/v1/acme", session.getStorageUrl());
        assertNotNull(session.getStorageToken());
    }

    @Test
    void storesListsReadsUpdatesCopiesAndDeletes() throws Exception {
        ISession session = session();
        // A put naming only a container creates that container and answers 201.
        assertEquals(Response.Status.CREATED, session.put().container("docs").send().getStatus());
        // Header.object sets object metadata, which the head request below reads back by its short
        // name.
        IPutObjectReply put = session.put().header(Header.object("color", "blue")).container("docs").object("a.txt")
                .encrypt(false).data(text("hello")).send();
        assertTrue(put.isSuccessful(), put.toString());
        assertEquals(5, put.getNumberOfBytesStored());

        // account(null) lists the signed-in account's own containers.
        assertTrue(session.get().account(null).send().getContainerIds().contains("docs"));
        assertEquals(Set.of("a.txt"), session.get().container("docs").send().getObjectIds());
        assertEquals("hello", new String(read(session.get().container("docs").object("a.txt").send()), StandardCharsets.UTF_8));
        assertEquals("blue", session.head().container("docs").object("a.txt").send().getObjectHeader("color"));

        // The post replaces the metadata, so the next head sees red instead of blue.
        assertTrue(session.post().header(Header.object("color", "red")).container("docs").object("a.txt").send().isSuccessful());
        assertEquals("red", session.head().container("docs").object("a.txt").send().getObjectHeader("color"));

        assertTrue(session.copy().container("docs").object("a.txt").to().container("docs").object("b.txt").send().isSuccessful());
        assertEquals("hello", new String(read(session.get().container("docs").object("b.txt").send()), StandardCharsets.UTF_8));
        // Two objects after the copy: a.txt and its copy b.txt.
        assertEquals("2", session.head().container("docs").send().getHeader("X-Container-Object-Count"));

        // A container that still holds objects is refused with 409; andContainedObjects removes
        // the objects first, after which the container is gone.
        assertEquals(Response.Status.CONFLICT, session.delete().container("docs").send().getStatus());
        assertTrue(session.delete().container("docs").andContainedObjects().send().isSuccessful());
        assertEquals(Response.Status.NOT_FOUND, session.head().container("docs").send().getStatus());
    }

    @Test
    void storesALargeObjectInSegmentsAndDeletesThemWithIt() throws Exception {
        ISession session = session();
        session.put().container("dlo").send();
        byte[] data = random(3500);
        // 3500 bytes in 1000-byte segments need 4 segments (1000, 1000, 1000, 500), named with an
        // 8-digit index under the object name, plus the object "big" itself: five names in all.
        IPutObjectReply put = session.put().container("dlo").object("big").segment(1000).data(new ByteArrayInputStream(data)).send();
        assertTrue(put.isSuccessful(), put.toString());
        assertEquals(Set.of("big", "big/00000000", "big/00000001", "big/00000002", "big/00000003"),
                session.get().container("dlo").send().getObjectIds());
        assertArrayEquals(data, read(session.get().container("dlo").object("big").send()));

        // Deleting the object also removes its segments, which leaves the container empty.
        assertTrue(session.delete().container("dlo").object("big").send().isSuccessful());
        assertEquals(Set.of(), session.get().container("dlo").send().getObjectIds());
    }

    @Test
    void stripesOneStreamOverParallelSegmentsAndReadsItBack() throws Exception {
        ISession session = session();
        session.put().container("striped").send();
        byte[] data = random(10_000);
        // A stripe of width 1024 over 3 segments stores 4 objects: the object and its 3 segments.
        IPutObjectReply put = session.put().container("striped").object("s").stripe().width(1024).segments(3)
                .data(new ByteArrayInputStream(data)).send();
        assertTrue(put.isSuccessful(), put.toString());
        assertEquals(4, session.get().container("striped").send().getObjectIds().size());
        // After a successful striped upload the object carries no put-lock header.
        assertNull(session.head().container("striped").object("s").send().getHeader(Header.stripedObjectPutLock));
        assertArrayEquals(data, read(session.get().container("striped").object("s").send()));

        IDeleteObjectReply deleted = session.delete().container("striped").object("s").send();
        assertTrue(deleted.isSuccessful());
        // The delete reply names every segment it removed and keeps a separate reply for each one.
        assertEquals(3, deleted.getSegmentIds().size());
        for (String segment : deleted.getSegmentIds()) {
            assertTrue(deleted.getSegmentReply(segment).get().isSuccessful());
        }
        assertEquals(Set.of(), session.get().container("striped").send().getObjectIds());
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void aStripedUploadWhoseSourceFailsEndsWithTheError() throws Exception {
        ISession session = session();
        session.put().container("broken").send();
        // Yields 5000 bytes of 'a' and then throws on each later read, so the failure comes
        // partway through the stripe.
        InputStream failing = new InputStream() {
            private int left = 5000;
            @Override
            public int read() throws IOException {
                if (left-- <= 0)
                    throw new IOException("disk gone");
                return 'a';
            }
        };
        // The source's IOException reaches the caller wrapped in a RuntimeException; the timeout
        // in its own thread stops the test if the parallel upload hangs.
        RuntimeException e = assertThrows(RuntimeException.class, () -> session.put().container("broken").object("s")
                .stripe().width(1024).segments(3).data(failing).send());
        assertInstanceOf(IOException.class, e.getCause());
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void aFailedStripedUploadLeavesNoLockThatRefusesTheNextOne() throws Exception {
        // The pattern is matched against "METHOD path"; the first refuses the GET listing of the
        // relock container.
        AtomicReference<String> refused = new AtomicReference<>("GET .*/relock");   // orphan cleanup's listing
        // Matching requests are aborted on the client with 503 and never reach the server.
        Client client = ClientBuilder.newClient().register((ClientRequestFilter) c -> {
            if ((c.getMethod() + " " + c.getUri().getPath()).matches(refused.get()))
                c.abortWith(Response.status(503).build());
        });
        ISession session = session(client, "acme:alice", null);
        session.put().container("relock").send();
        byte[] data = random(5000);
        // With the listing refused, the first striped upload ends with 409.
        assertEquals(Response.Status.CONFLICT, stripe(session, new ByteArrayInputStream(data)).getStatus());
        // Then any PUT whose path ends in ".0001" is refused, so one segment upload fails and the
        // reply carries 503.
        refused.set("PUT .*\\.0001");
        assertEquals(Response.Status.SERVICE_UNAVAILABLE, stripe(session, new ByteArrayInputStream(data)).getStatus());
        // An empty pattern matches nothing, because "METHOD path" always has at least a method and
        // a space.
        refused.set("");
        // Gives the 5000 good bytes and then throws, so the third failure comes from the source
        // and not from the server.
        InputStream failing = new SequenceInputStream(new ByteArrayInputStream(data), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        });
        assertInstanceOf(IOException.class, assertThrows(RuntimeException.class, () -> stripe(session, failing)).getCause());
        // After the three failed uploads, a plain upload of the same object still succeeds and
        // reads back intact.
        assertTrue(stripe(session, new ByteArrayInputStream(data)).isSuccessful());
        assertArrayEquals(data, read(session.get().container("relock").object("s").send()));
    }

    private static IPutObjectReply stripe(ISession session, InputStream data) throws Exception {
        // Every upload in the relock test uses the same object, width and segment count.
        return session.put().container("relock").object("s").stripe().width(1024).segments(3).data(data).send();
    }

    @Test
    void deletesSegmentsWhoseStripedObjectIsGone() throws Exception {
        ISession session = session();
        session.put().container("orphans").send();
        // A segment named as a stripe segment of an object "gone" that is never stored, with its
        // stripe-segment header set.
        session.put().header(Header.stripeSegment.provide("0f0f")).container("orphans").object("gone.stripe.0f0f.0000")
                .data(text("piece")).send();
        session.put().container("orphans").object("kept").data(text("whole")).send();

        // Only the segment whose striped object is missing is deleted; the plain object "kept"
        // stays.
        IDeleteOrphansReply reply = session.delete().container("orphans").orphans().send();
        assertTrue(reply.isSuccessful());
        assertEquals(Set.of("gone.stripe.0f0f.0000"), reply.getSegmentIds());
        assertEquals(Set.of("kept"), session.get().container("orphans").send().getObjectIds());
    }

    @Test
    void aStripeSegmentHeaderFromTheHelperIsTheSegmentKeyOfTheConstants() throws Exception {
        ISession session = session();
        session.put().container("segmeta").send();
        // The helper builds a stripe-segment header from a name and a value.
        assertTrue(session.put().header(Header.stripeSegment("Width", 1024)).container("segmeta").object("w")
                .data(text("w")).send().isSuccessful());
        IReply head = session.head().container("segmeta").object("w").send();
        assertEquals("1024", head.getHeader(Header.stripedSegmentWidth));
        // Reading back with "width" in lower case still finds the value stored under "Width".
        assertEquals("1024", Header.stripeSegment(head.getHeaders(), "width"));
    }

    @Test
    void orphansOfAMissingContainerReportTheFailedListing() throws Exception {
        // With no container to list, the orphan delete carries the listing's 404.
        IDeleteOrphansReply reply = session().delete().container("no-such").orphans().send();
        assertEquals(Response.Status.NOT_FOUND, reply.getStatus());
    }

    @Test
    void storesAndReadsBackBodiesLargerThanTheFirstChunk() throws Exception {
        ISession session = session();
        session.put().container("large").send();
        // 100,000 bytes from a stream and 70,000 ASCII characters from a Reader (also 70,000 UTF-8
        // bytes), so each body spans more than one chunk.
        byte[] data = random(100_000);
        assertTrue(session.put().container("large").object("bytes").data(new ByteArrayInputStream(data)).send().isSuccessful());
        assertArrayEquals(data, read(session.get().container("large").object("bytes").send()));
        String text = "x".repeat(70_000);
        assertTrue(session.put().container("large").object("text").data(new StringReader(text)).send().isSuccessful());
        assertEquals(text, new String(read(session.get().container("large").object("text").send()), StandardCharsets.UTF_8));
    }

    @Test
    void extractsAnUploadedArchive() throws Exception {
        ISession session = session();
        session.put().container("unpacked").send();
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        // Closing the tar stream finishes the archive before its bytes are taken.
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            for (String name : new String[] {"one.txt", "dir/two.txt"}) {
                byte[] content = name.getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry(name);
                // The tar header records the size, so it must be set before the entry is put.
                entry.setSize(content.length);
                out.putArchiveEntry(entry);
                out.write(content);
                out.closeArchiveEntry();
            }
        }
        // The archive is sent to the container and unpacked there; each entry's path, including
        // "dir/", becomes an object name.
        IExtractArchiveReply reply = session.put().container("unpacked")
                .extract(new ByteArrayInputStream(tar.toByteArray()), ArchiveFormat.tar).send();
        assertTrue(reply.isSuccessful(), reply.toString());
        assertEquals(2, reply.getNumberOfFilesCreated());
        assertEquals(Set.of("one.txt", "dir/two.txt"), session.get().container("unpacked").send().getObjectIds());
    }

    @Test
    void asksForContinueBeforeTheBodyUnlessTurnedOff() throws Exception {
        List<String> expect = new ArrayList<>();
        // Records the Expect header of every request, or null when the request has none.
        Client client = ClientBuilder.newClient().register((ClientRequestFilter) c -> expect.add(c.getHeaderString("Expect")));
        ISession session = session(client, "acme:alice", null);
        session.put().container("expect").send();
        // Cleared after creating the container, so only the object put is recorded.
        expect.clear();
        assertTrue(session.put().container("expect").object("e").data(text("body")).send().isSuccessful());
        // One request, and it asked for 100-continue before sending the body.
        assertEquals(List.of("100-continue"), expect);

        expect.clear();
        assertTrue(session.put().container("expect").object("f").enableExpect100Continue(false).data(text("body")).send().isSuccessful());
        // One request again, this time with no Expect header.
        assertEquals(1, expect.size());
        assertNull(expect.get(0));
    }

    @Test
    void encryptsForTheKeyPairAndDecryptsOnRead() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A 2048-bit RSA key pair is handed to the session for encrypting and decrypting object
        // data.
        ISession session = session(ClientBuilder.newClient(), "acme:alice", generator.generateKeyPair());
        session.put().container("secret").send();
        byte[] plain = "attack at dawn".getBytes(StandardCharsets.UTF_8);
        assertTrue(session.put().container("secret").object("note").encrypt().data(new ByteArrayInputStream(plain)).send().isSuccessful());

        // Reads the object over plain HTTP with the session's token, bypassing the library, to see
        // the bytes as they are stored.
        HttpURLConnection raw = (HttpURLConnection) new URL(session.getStorageUrl() + "/secret/note").openConnection();
        raw.setRequestProperty("X-Auth-Token", session.getStorageToken());
        byte[] stored = raw.getInputStream().readAllBytes();
        // The stored bytes are as long as the plain text but differ from it.
        assertEquals(plain.length, stored.length);
        assertFalse(new String(stored, StandardCharsets.UTF_8).equals("attack at dawn"));
        assertArrayEquals(plain, read(session.get().container("secret").object("note").send()));
        // A copy of the encrypted object also decrypts on read.
        assertTrue(session.copy().container("secret").object("note").to().container("secret").object("copy").send().isSuccessful());
        assertArrayEquals(plain, read(session.get().container("secret").object("copy").send()));

        // A session without the key pair can neither encrypt nor read the object.
        ISession keyless = session();
        // Without a key pair, encrypt() throws at once; a read fails with a RetryException whose
        // cause is an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> keyless.put().container("secret").object("x").encrypt());
        RetryException refused = assertThrows(RetryException.class, () -> keyless.get().container("secret").object("note").send());
        assertInstanceOf(IllegalStateException.class, refused.getCause());
    }

    @Test
    void rotatesAnObjectsKeyToAnotherKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair first = generator.generateKeyPair();
        ISession before = session(ClientBuilder.newClient(), "acme:alice", first);
        before.put().container("rotated").send();
        // No encrypt() call here; the failed read by another key pair below shows the data was
        // still stored under the first pair.
        before.put().container("rotated").object("note").data(text("still secret")).send();

        ISession after = session(ClientBuilder.newClient(), "acme:alice", generator.generateKeyPair());
        // A session holding a different key pair cannot read the object.
        assertThrows(RetryException.class, () -> after.get().container("rotated").object("note").send());
        assertEquals(Response.Status.BAD_REQUEST,
                after.post().container("rotated").object("note").rotate(generator.generateKeyPair().getPrivate()).send().getStatus());
        // Rotating with the first pair's private key re-keys the object, after which the new
        // session can read it.
        assertTrue(after.post().container("rotated").object("note").rotate(first.getPrivate()).send().isSuccessful());
        assertEquals("still secret", new String(read(after.get().container("rotated").object("note").send()), StandardCharsets.UTF_8));
    }

    @Test
    void cleanupEmptiesTheAccountAndReportsWhatItCouldNotDelete() throws Exception {
        // Uses the second account, so cleanup empties only that account's containers.
        ISession session = session(ClientBuilder.newClient(), "other:bob", null);
        session.put().container("c1").send();
        session.put().container("c2").send();
        session.put().container("c1").object("x").data(text("x")).send();

        // A bulk delete of the non-empty c1 is reported as successful overall, while c1 shows up
        // as one error entry with 409.
        IBulkDeleteReply refused = session.delete().bulk("c1").send();
        assertTrue(refused.isSuccessful());
        assertEquals(1, refused.getErrors().size());
        IReplyPartError error = refused.getErrors().get(0);
        assertEquals("c1", error.getContainerId());
        assertEquals(Response.Status.CONFLICT, error.getStatus());

        // Cleanup returns what it could not delete; an empty list together with no remaining
        // containers shows it removed c1's object, c1 and c2.
        assertEquals(List.of(), new Cleanup(session).cleanup());
        assertEquals(Set.of(), session.get().account(null).send().getContainerIds());
    }

    @Test
    void aStrategySendsAFailedRequestAgain() throws Exception {
        ISession session = session();
        session.put().container("retried").send();
        IRetryStrategy once = new IRetryStrategy() {
            @Override
            public Cue onResponse(IRequestBuilder builder, int statusCode, Throwable failure, RetryState state) {
                // Retries only on 503, and only while the state's evaluation count is below 2; any
                // other status or count ends the request with its reply.
                return statusCode == 503 && state.getEvaluation() < 2 ? Cue.retry : Cue.none;
            }

            @Override
            public RetryState reset() {
                // Gives each request a fresh state, so counts from one request do not carry into
                // the next.
                return new RetryState();
            }
        };
        // Makes the server answer only its next request with 503.
        server.failNext(503);
        assertTrue(session.head().retry(once).container("retried").send().isSuccessful());

        server.failNext(503);
        IPutObjectReply put = session.put().retry(once).container("retried").object("o").data(text("again")).send();
        assertTrue(put.isSuccessful(), put.toString());
        // One retry: the injected 503 and then the stored object.
        assertEquals(1, put.getRetryAttempts());
        assertEquals("again", new String(read(session.get().container("retried").object("o").send()), StandardCharsets.UTF_8));

        server.failNext(503);
        // Without a strategy, the injected 503 is returned to the caller as the reply.
        assertEquals(Response.Status.SERVICE_UNAVAILABLE, session.head().container("retried").send().getStatus());
    }

    @Test
    void aReplyWithAStatusOutsideTheEnumCanBeDescribed() throws Exception {
        ISession session = session();
        // 422 has no constant in Response.Status, so getStatus is null and toString begins with
        // "null (unknown)".
        server.failNext(422);
        IReply reply = session.head().container("any").send();
        assertNull(reply.getStatus());
        assertTrue(reply.toString().startsWith("null (unknown)"), reply.toString());
    }
}
