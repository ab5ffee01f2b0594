package oracle.cloud.storage;

import java.security.KeyPair;
import java.security.PrivateKey;

/**
 * A {@link CloudStorage} that encrypts object content on the client with a key per object, kept
 * in the object's metadata wrapped with the RSA key pair of the configuration.
 */
public interface EncryptedCloudStorage extends CloudStorage {

    KeyPair getKeyPair();

    /**
     * Keys already stored stay wrapped for the earlier pair until rotateEncryptionKey re-wraps
     * them.
     */
    void setKeyPair(KeyPair keyPair);

    /**
     * Re-wraps the object's keys with the current key pair, unwrapping them with the private key
     * they were wrapped for.
     */
    void rotateEncryptionKey(String container, String key, PrivateKey decryptionKey);
}
