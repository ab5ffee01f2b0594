package oracle.cloud.storage.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The envelope encryption of object content: an AES key encrypts the content and an HMAC-SHA256
 * key signs the encrypted bytes; both keys are stored wrapped with RSA, as hex text.
 */
public final class CryptoUtils {

    /**
     * CBC with PKCS5 padding always adds 1 to 16 bytes, rounding up to a multiple of 16. For
     * example, 100 bytes become 112 and 32 bytes become 48.
     */
    private static final String CONTENT_CIPHER = "AES/CBC/PKCS5Padding";
    private static final String KEY_CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String HMAC = "HmacSHA256";

    /**
     * Each object has a key of its own, so a fixed IV never repeats under one key.
     */
    private static final IvParameterSpec IV = new IvParameterSpec(new byte[16]);

    private CryptoUtils() {
    }

    public static SecretKey createAESKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // A 128-bit key. The 16-byte IV matches the AES block size.
        generator.init(128);
        return generator.generateKey();
    }

    public static SecretKey createHMACKey() throws NoSuchAlgorithmException {
        return KeyGenerator.getInstance(HMAC).generateKey();
    }

    /**
     * Wraps a key with RSA; the result is hex text of one RSA block (512 characters for a
     * 2048-bit key).
     */
    public static String encrypt(final byte[] data, final PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(KEY_CIPHER);
        // PKCS1 padding caps the input at the modulus size minus 11 bytes, which is 245 bytes for
        // a 2048-bit key. An AES or HMAC key is far below that.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return HexFormat.of().formatHex(cipher.doFinal(data));
    }

    public static byte[] decrypt(final String data, final PrivateKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(KEY_CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // parseHex throws IllegalArgumentException on an odd length or a non-hex character.
        return cipher.doFinal(hexStringToByteArray(data));
    }

    public static byte[] hexStringToByteArray(final String hex) {
        return HexFormat.of().parseHex(hex);
    }

    /**
     * The content read from in, encrypted; the returned stream signs what it gives out.
     */
    public static DigestInputStream createEncryptionFilter(final InputStream in, final SecretKey aes, final SecretKey hmac)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CONTENT_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, aes, IV);
        // The MAC wraps the cipher stream, so the digest covers the encrypted bytes. A null
        // expected digest means no check at the end.
        return new DigestInputStream(new CipherInputStream(in, cipher), mac(hmac), null);
    }

    /**
     * The encrypted content read from in, decrypted; reaching its end fails with an IOException
     * when the encrypted bytes do not match the digest.
     */
    public static InputStream createDecryptionFilter(final InputStream in, final SecretKey aes, final SecretKey hmac,
            final byte[] digest) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CONTENT_CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, aes, IV);
        // Here the order is reversed: the MAC checks the encrypted bytes before they are
        // decrypted. The check runs only when the end is read, after the decrypted bytes before it
        // were already returned.
        return new CipherInputStream(new DigestInputStream(in, mac(hmac), digest), cipher);
    }

    private static Mac mac(final SecretKey hmac) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(hmac);
        return mac;
    }

    /**
     * Computes the HMAC of the bytes read through it. With an expected digest, its end fails
     * unless the two are equal.
     */
    public static final class DigestInputStream extends FilterInputStream {

        private final Mac mac;
        private final byte[] expected;
        private byte[] digest;

        DigestInputStream(final InputStream in, final Mac mac, final byte[] expected) {
            super(in);
            this.mac = mac;
            this.expected = expected;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b < 0) {
                finish();
            } else {
                mac.update((byte) b);
            }
            return b;
        }

        /**
         * FilterInputStream.read(byte[]) calls this method, so each byte updates the MAC exactly
         * once.
         */
        @Override
        public int read(final byte[] b, final int off, final int len) throws IOException {
            int n = super.read(b, off, len);
            if (n < 0) {
                finish();
            } else {
                mac.update(b, off, n);
            }
            return n;
        }

        @Override
        public long skip(final long n) throws IOException {
            // Skipped bytes must still pass through the MAC, so skip reads them instead. It takes
            // at most 8192 per call, and returning fewer is allowed by the InputStream contract.
            byte[] buffer = new byte[(int) Math.min(n, 8192)];
            int read = read(buffer, 0, buffer.length);
            // At the end, read gives -1, which this reports as 0 bytes skipped.
            return Math.max(read, 0);
        }

        @Override
        public boolean markSupported() {
            // Mark and reset would feed replayed bytes through the MAC a second time.
            return false;
        }

        private void finish() throws IOException {
            // doFinal resets the Mac, so the digest is computed once and kept. Every later read at
            // the end throws again on a mismatch.
            if (digest == null) {
                digest = mac.doFinal();
            }
            // isEqual compares in time independent of where the arrays differ, and returns false
            // for different lengths.
            if (expected != null && !MessageDigest.isEqual(digest, expected)) {
                throw new IOException("The content of the object does not match its digest");
            }
        }

        /**
         * @return the HMAC, as hex text, of all that was read; whole once the end was reached
         */
        public String getDigest() {
            // Once computed, here or at the end, the digest is fixed. Bytes read afterwards do not
            // change it.
            if (digest == null) {
                digest = mac.doFinal();
            }
            return HexFormat.of().formatHex(digest);
        }
    }
}
