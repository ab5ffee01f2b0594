/*
 * Encrypts object content on upload and decrypts it on download, using a fresh AES key and IV for
 * each object that is sealed with RSA-OAEP into the object's headers. encrypt writes the sealed
 * key and IV to envelopeKey1 and the public key's id to envelopeKey2, then wraps the plain stream.
 * decrypt reads both headers back, checks the id, opens the seal with the private key and wraps
 * the stored stream. rotate reseals an existing envelope for the current pair inside a header map.
 * The key pair is the only mutable state; the constructor or keys() sets it, and the operations
 * read it.
 */
package oracle.cloudstorage.api.cipher;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.cloudstorage.api.get.IGetObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.put.IPutRequestBuilder;
import oracle.cloudstorage.text.Strings;

/**
 * Envelope encryption: each object gets its own AES key (AES/CTR, so the stored size is the plain
 * size); that key and its IV, sealed with the RSA public key, travel in the object's metadata
 * (EnvelopeKey1), with the id of the RSA key (EnvelopeKey2). Without a key pair nothing is
 * encrypted.
 */
public class RSAEnvelopeCipher implements ICipher {
    /**
     * open must use the same transformation as seal, or the sealed key cannot be recovered.
     */
    private static final String RSA = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    /**
     * CTR needs no padding, so the stored stream is exactly as long as the plain one: 1000 bytes
     * in, 1000 bytes out.
     */
    private static final String AES = "AES/CTR/NoPadding";
    /**
     * KeyGenerator.init takes bits, hence KEY_BYTES * 8 = 256. The key and IV travel together as
     * 32 + 16 = 48 bytes, key first.
     */
    private static final int KEY_BYTES = 32;
    private static final int IV_BYTES = 16;

    private final SecureRandom random = new SecureRandom();
    /**
     * volatile, so a pair set through keys() on one thread is seen by calls on other threads.
     */
    private volatile KeyPair keyPair;

    public RSAEnvelopeCipher() {
    }

    public RSAEnvelopeCipher(final KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    @Override
    public void keys(final KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    @Override
    public void validate() {
        if (keyPair == null || keyPair.getPublic() == null) {
            throw new IllegalStateException("Encryption needs the session's cipher key pair.");
        }
    }

    @Override
    public InputStream encrypt(final IPutRequestBuilder builder, final InputStream plain) {
        if (keyPair == null || keyPair.getPublic() == null) {
            // With no public key, the plain stream is stored and no envelope headers are added, so
            // decrypt later treats the object as unencrypted.
            return plain;
        }
        try {
            final KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_BYTES * 8, random);
            final byte[] key = generator.generateKey().getEncoded();
            final byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            // copyOf pads the 32-byte key to 48 bytes with zeros; the IV then fills bytes 32 to
            // 47, which is the layout aes() and open() expect.
            final byte[] keyAndIv = Arrays.copyOf(key, KEY_BYTES + IV_BYTES);
            System.arraycopy(iv, 0, keyAndIv, KEY_BYTES, IV_BYTES);
            builder.setHeader(Header.envelopeKey1.provide(seal(keyAndIv, keyPair.getPublic())));
            builder.setHeader(Header.envelopeKey2.provide(keyId()));
            // Encryption happens as the caller reads the returned stream, not here.
            return new CipherInputStream(plain, aes(Cipher.ENCRYPT_MODE, keyAndIv));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not encrypt.", e);
        }
    }

    @Override
    public InputStream decrypt(final IGetObjectReply reply, final InputStream encrypted) {
        final String envelope = reply.getHeader(Header.envelopeKey1);
        // An object without an envelope header passes through unchanged, even when the session has
        // no key pair.
        if (Strings.isEmpty(envelope)) {
            return encrypted;
        }
        if (keyPair == null || keyPair.getPrivate() == null) {
            throw new IllegalStateException("The object is encrypted; reading it needs the session's cipher key pair.");
        }
        final String sealedFor = reply.getHeader(Header.envelopeKey2);
        // A missing key id skips this check; a different id fails before any RSA work, and the
        // message names both ids.
        if (sealedFor != null && !sealedFor.equals(keyId())) {
            throw new IllegalStateException("The object is encrypted for key " + sealedFor + ", not for this session's key " + keyId() + ".");
        }
        try {
            return new CipherInputStream(encrypted, aes(Cipher.DECRYPT_MODE, open(envelope, keyPair.getPrivate())));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not decrypt.", e);
        }
    }

    @Override
    public String rotate(final Map headers, final PrivateKey decryptionKey) {
        final String envelope = Header.envelopeKey1.get(headers);
        if (Strings.isEmpty(envelope)) {
            return "The object is not encrypted.";
        }
        if (keyPair == null || keyPair.getPublic() == null) {
            return "The session has no cipher key pair to rotate to.";
        }
        try {
            // The AES key and IV are only resealed, not replaced, so the stored content stays
            // readable without being rewritten.
            headers.put(Header.envelopeKey1, seal(open(envelope, decryptionKey), keyPair.getPublic()));
            headers.put(Header.envelopeKey2, keyId());
            return null;
        } catch (GeneralSecurityException e) {
            // open or seal fails before either put runs, so the headers stay as they were.
            return "The decryption key does not open the object's key: " + e;
        }
    }

    private static Cipher aes(final int mode, final byte[] keyAndIv) throws GeneralSecurityException {
        final Cipher aes = Cipher.getInstance(AES);
        aes.init(mode, new SecretKeySpec(keyAndIv, 0, KEY_BYTES, "AES"), new IvParameterSpec(keyAndIv, KEY_BYTES, IV_BYTES));
        return aes;
    }

    private static String seal(final byte[] secret, final Key publicKey) throws GeneralSecurityException {
        final Cipher rsa = Cipher.getInstance(RSA);
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(rsa.doFinal(secret));
    }

    private static byte[] open(final String sealed, final Key privateKey) throws GeneralSecurityException {
        final Cipher rsa = Cipher.getInstance(RSA);
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        final byte[] keyAndIv = rsa.doFinal(Base64.getDecoder().decode(sealed));
        // Any other length is rejected here, and decrypt and rotate turn that into their own
        // failures.
        if (keyAndIv.length != KEY_BYTES + IV_BYTES) {
            throw new GeneralSecurityException("The sealed key has " + keyAndIv.length + " bytes.");
        }
        return keyAndIv;
    }

    /**
     * The first 8 bytes of the SHA-256 of the public key, in hex.
     */
    private String keyId() {
        try {
            // The id depends only on the public key's encoding, so the same pair always yields the
            // same id and envelopeKey2 can be compared across sessions.
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyPair.getPublic().getEncoded());
            return Strings.toHex(Arrays.copyOf(digest, 8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
