package oracle.cloudstorage.api.cipher;

import java.io.InputStream;
import java.security.KeyPair;
import java.security.PrivateKey;

import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.put.IPutRequestBuilder;

/**
 * Client-side encryption of the objects a session stores.
 */
public interface ICipher {
    /**
     * The key pair: objects are encrypted for the public key and read with the private one.
     */
    void keys(KeyPair keyPair);

    /**
     * Throws IllegalStateException when the cipher cannot encrypt.
     */
    void validate();

    /**
     * The stream to store instead of the plain one; the headers the cipher needs to decrypt it go
     * to the builder.
     */
    InputStream encrypt(IPutRequestBuilder builder, InputStream plain);

    /**
     * The plain stream of an object read back; an object stored unencrypted comes back unchanged.
     */
    InputStream decrypt(IGetObjectReply reply, InputStream encrypted);

    /**
     * Re-seals an object's key for the cipher's key pair, in the given object headers.
     *
     * @param decryptionKey the private key the object was sealed for
     * @return null, or why it could not be done
     */
    String rotate(Map headers, PrivateKey decryptionKey);
}
