/*
 * Round-trips a password: encrypts it under a key given as a system property, stores it as the
 * password attribute of a generic credential in a wallet folder, then has fetchPassword read and
 * decrypt it. The key property is cleared after each test so that it does not leak into others.
 */
package oracle.anttasks.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;

import oracle.deploy.Crypt;
import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** EncryptPassword encrypts the passwords of environment files and keeps them in a wallet. */
class EncryptPasswordTest {

    @TempDir
    Path dir;

    @AfterEach
    void clearKey() {
        System.clearProperty(Crypt.KEY_PROPERTY);
    }

    @Test
    void aPasswordKeptInTheWalletAsATableIsFetchedDecrypted() throws Exception {
        System.setProperty(Crypt.KEY_PROPERTY, "wallet-test-key");
        Hashtable<String, String> attributes = new Hashtable<>();
        // The key must be set before encrypting and must still be set when fetchPassword decrypts.
        attributes.put("password", new EncryptPassword().encyrpt("welcome1"));
        new SspCredentialStore(new SspCredentialStoreProvider(), "credstore", Map.of("location", dir.toString()))
            .resetCredential("FRECENTRALDB", "findb", new GenericCredentialImpl(attributes));

        assertEquals("welcome1", new EncryptPassword().fetchPassword(dir.toString(), "findb"));
    }
}
