/*
 * Exercises the storage client end to end against an in-process stub REST server that starts once
 * on a free port and is shared by all tests. Each test builds its storages through the factory
 * with token authentication. The tests cover containers, metadata, ACLs, uploads, manifests,
 * ranges, listings, encryption with key rotation, tamper detection, wrong passwords, token renewal
 * and name errors. Each test uses its own container names because the server state is shared.
 */
package oracle.cloud.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.cloud.storage.exception.AuthenticationException;
import oracle.cloud.storage.exception.ContainerNotEmptyException;
import oracle.cloud.storage.exception.InvalidContainerNameException;
import oracle.cloud.storage.exception.NoSuchContainerException;
import oracle.cloud.storage.exception.NoSuchObjectException;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.internal.TokenAuthenticationProvider;
import oracle.cloud.storage.model.AclType;
import oracle.cloud.storage.model.ContentRange;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryResult;
import stubs.storagerest.StorageRestServer;

class CloudStorageTest {

    /**
     * Tenant acme with user alice and password secret, matching what config sends.
     */
    private static final StorageRestServer server = new StorageRestServer().addUser("acme", "alice", "secret");
    private static int port;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the server choose a free port, which start returns for config to use.
        port = server.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private static CloudStorageConfig config(String password) throws Exception {
        // The chunk size of 8 is smaller than the 19-byte upload in the first test.
        return new CloudStorageConfig().setServiceName("acme").setServiceUrl("http://127.0.0.1:" + port)
                .setUsername("alice").setPassword(password.toCharArray()).setChunkSize(8)
                .setAuthProvider(TokenAuthenticationProvider.class.getName());
    }

    private static InputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        // Closes the retrieved stream after reading it. An IOException raised while reading, such
        // as a digest mismatch, still propagates to the caller.
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void storesListsReadsAndDeletesThroughTheFactory() throws Exception {
        CloudStorage storage = CloudStorageFactory.getStorage(config("secret"));

        storage.createContainer("docs", Map.of("colorCode", "blue"));
        storage.updateContainerMetadata("docs", "owner", "bob");
        storage.deleteContainerMetadata("docs", "colorCode");
        storage.setContainerAcl("docs", AclType.READ, ".r:*");
        // Metadata names come back capitalized, so "owner" reads as "Owner", and colorCode is gone
        // after its deletion.
        assertEquals(Map.of("Owner", "bob"), storage.describeContainer("docs").getCustomMetadata());
        assertEquals(".r:*", storage.getContainerAcl("docs", AclType.READ));

        storage.storeObject("docs", "notes/a.txt", "text/plain", Map.of("lang", "en"), text("hello chunked world"));
        storage.updateObjectMetadata("docs", "notes/a.txt", "rev", "2");
        storage.deleteObjectMetadata("docs", "notes/a.txt", "lang");
        Key described = storage.describeObject("docs", "notes/a.txt");
        // 19 is the byte length of "hello chunked world", so the stored size must match the whole
        // body.
        assertEquals(19, described.getSize());
        assertEquals(Map.of("Rev", "2"), described.getCustomMetadata());
        described.updateMetadata("rev", "3");
        assertEquals("3", described.getMetadataValue("rev"));

        storage.createContainer("segs");
        storage.storeObject("segs", "big/001", "application/octet-stream", text("first-"));
        storage.storeObject("segs", "big/002", "application/octet-stream", text("second"));
        // The manifest points at container segs with prefix big/, so reading big.bin yields
        // big/001 followed by big/002, giving "first-" plus "second".
        storage.storeObjectManifest("docs", "big.bin", "application/octet-stream", "segs", "big/");
        assertEquals("first-second", read(storage.retrieveObject("docs", "big.bin")));

        // Range 0-4 includes both ends, which gives the five bytes "hello".
        assertEquals("hello", read(storage.retrieveObject("docs", "notes/a.txt", new ContentRange(0, 4))));
        // 0-3 gives "hell", and 14- runs from byte 14, the "w", to the end, giving "world".
        assertEquals("hellworld", read(storage.retrieveObject("docs", "notes/a.txt", new ContentRange(0, 3), new ContentRange(14, -1))));

        // The delimiter "/" folds notes/a.txt into the path notes/, which leaves big.bin as the
        // only top-level key.
        QueryResult byPath = storage.listObjectsByPath("docs", "/", null, null);
        assertEquals(List.of("notes/"), byPath.getPaths());
        assertEquals(List.of("big.bin"), byPath.getKeys().stream().map(Key::getKey).collect(Collectors.toList()));
        assertEquals(2, storage.listObjects("docs", null).size());
        assertEquals(2, storage.describeContainer("docs").getCount());
        // segs holds 6 + 6 = 12 bytes, from "first-" and "second".
        assertTrue(storage.listContainers().stream().anyMatch(c -> c.getName().equals("segs") && c.getSize() == 12));

        // docs still holds two objects, so deleting it is refused until both objects are removed.
        assertThrows(ContainerNotEmptyException.class, () -> storage.deleteContainer("docs"));
        storage.deleteObject("docs", "notes/a.txt");
        storage.deleteObject("docs", "big.bin");
        storage.deleteContainer("docs");
        assertThrows(NoSuchContainerException.class, () -> storage.describeContainer("docs"));
    }

    @Test
    void encryptsVerifiesAndRotatesTheKeyOfAnObject() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPair first = rsa.generateKeyPair();
        KeyPair second = rsa.generateKeyPair();
        // Two 2048-bit RSA pairs: the object is stored under first and later rotated to second.
        EncryptedCloudStorage vault = CloudStorageFactory.getEncryptedStorage(config("secret").setKeyPair(first));
        CloudStorage plain = CloudStorageFactory.getStorage(config("secret"));

        vault.createContainer("vault");
        vault.storeObject("vault", "secret.txt", "text/plain", text("top secret text"));
        assertTrue(vault.isEncrypted("vault", "secret.txt"));
        // A plain storage returns the stored bytes as they are, which are the ciphertext.
        assertNotEquals("top secret text", read(plain.retrieveObject("vault", "secret.txt")));
        assertEquals("top secret text", read(vault.retrieveObject("vault", "secret.txt")));

        vault.setKeyPair(second);
        // With second set as the current pair, rotation is given first's private key. The object
        // then reads back under second.
        vault.rotateEncryptionKey("vault", "secret.txt", first.getPrivate());
        assertEquals("top secret text", read(vault.retrieveObject("vault", "secret.txt")));
        vault.setKeyPair(first);
        // Once first is set back, the rewrapped keys no longer decrypt, and the failure surfaces
        // as a SystemException.
        assertThrows(SystemException.class, () -> vault.retrieveObject("vault", "secret.txt"));
    }

    @Test
    void contentThatDoesNotMatchItsDigestFailsAtItsEnd() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        EncryptedCloudStorage vault = CloudStorageFactory.getEncryptedStorage(config("secret").setKeyPair(rsa.generateKeyPair()));
        vault.createContainer("tamper");
        vault.storeObject("tamper", "a.txt", "text/plain", text("integrity matters"));
        // The HMAC of the encrypted bytes is stored as hex in the object's Digest metadata.
        String digest = vault.describeObject("tamper", "a.txt").getMetadataValue("Digest");

        // replace swaps every occurrence of the first hex digit for another digit. The result
        // differs from the digest yet stays valid hex.
        vault.updateObjectMetadata("tamper", "a.txt", "Digest", digest.replace(digest.charAt(0), digest.charAt(0) == '0' ? '1' : '0'));
        // The mismatch is only checked when the stream reaches its end, so the failure comes from
        // reading and not from retrieveObject.
        IOException e = assertThrows(IOException.class, () -> read(vault.retrieveObject("tamper", "a.txt")));
        assertTrue(e.getMessage().contains("digest"), e.getMessage());
    }

    @Test
    void aWrongPasswordIsRefusedByEitherAuthentication() throws Exception {
        // Under token authentication the login request itself is refused, and that login is never
        // renewed.
        assertThrows(SystemException.class, () -> CloudStorageFactory.getStorage(config("wrong")));
        // Basic authentication is the default; the service refuses the first request.
        assertThrows(AuthenticationException.class, () -> CloudStorageFactory.getStorage(config("wrong").setAuthProvider(null)));
        assertNotNull(CloudStorageFactory.getStorage(config("secret").setAuthProvider(null)).listContainers());
    }

    @Test
    void anExpiredTokenIsRenewedAndTheRequestSentAgain() throws Exception {
        CloudStorage storage = CloudStorageFactory.getStorage(config("secret"));
        storage.createContainer("renewed");
        // expireTokens invalidates the issued tokens, so the next request gets a 401. The filter
        // then logs in again and resends the request.
        server.expireTokens();
        assertEquals("renewed", storage.describeContainer("renewed").getName());
        server.expireTokens();
        assertEquals(0, storage.listObjects("renewed", null).size());
        // A stream already sent can't be sent again: the upload is refused, the next one goes out whole.
        server.expireTokens();
        assertThrows(AuthenticationException.class, () -> storage.storeObject("renewed", "a.txt", "text/plain", text("sent whole")));
        // The new token is already installed, so the same upload now succeeds without a refusal.
        storage.storeObject("renewed", "a.txt", "text/plain", text("sent whole"));
        assertEquals("sent whole", read(storage.retrieveObject("renewed", "a.txt")));
    }

    @Test
    void namesAndMissingObjectsAreReported() throws Exception {
        CloudStorage storage = CloudStorageFactory.getStorage(config("secret"));
        assertThrows(InvalidContainerNameException.class, () -> storage.createContainer("a/b"));
        assertThrows(InvalidContainerNameException.class, () -> storage.createContainer("x".repeat(256)));
        storage.createContainer("empty");
        assertThrows(NoSuchObjectException.class, () -> storage.describeObject("empty", "none"));
        // A WRITE ACL that was never set reads as null rather than as an empty value.
        assertNull(storage.getContainerAcl("empty", AclType.WRITE));
    }
}
