/*
 * Checks that Crypt decrypts what it encrypted when a key is set through the KEY_PROPERTY system
 * property, and that decrypting throws IllegalStateException when no key is set.
 */
package oracle.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CryptTest {

    @AfterEach
    void clearKey() {
        // Cleared after each test so the no-key test never sees a key left by the other.
        System.clearProperty(Crypt.KEY_PROPERTY);
    }

    @Test
    void passwordEncryptedWithTheConfiguredKeyDecryptsBack() throws Exception {
        System.setProperty(Crypt.KEY_PROPERTY, "test-key-1");
        String encrypted = new Crypt().encyrpt("welcome1");
        assertNotEquals("welcome1", encrypted);
        assertEquals("welcome1", new Crypt().decrypt(encrypted));
    }

    @Test
    void withoutAKeyNothingIsDecrypted() {
        // The test also needs no key in the KEY_VARIABLE environment variable and is skipped, not
        // failed, when the environment sets one.
        org.junit.jupiter.api.Assumptions.assumeTrue(System.getenv(Crypt.KEY_VARIABLE) == null);
        assertThrows(IllegalStateException.class, () -> new Crypt().decrypt("AAAAAAAAAAA="));
    }
}
