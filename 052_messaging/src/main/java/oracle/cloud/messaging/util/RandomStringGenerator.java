package oracle.cloud.messaging.util;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

/**
 * Generates pseudo-random hex strings based on a SecureRandom instance.
 */
public class RandomStringGenerator {

    /**
     * A null algorithm means the default SecureRandom. The provider is consulted only when an
     * algorithm is set.
     */
    private String algorithm = null;
    private String provider = null;
    /**
     * -1 marks the length as unset, and getRandomString throws until setNumBytes is called.
     */
    private int numBytes = -1;
    private byte[] bytes = null;
    private SecureRandom src = null;

    /**
     * Sets the algorithm to use for this RandomStringGenerator.
     * @param algorithm The algorithm to use for this RandomStringGenerator.
     * @return This object.
     */
    public synchronized RandomStringGenerator setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
        // Dropping the generator makes the next call build one with the new settings.
        src = null;
        return this;
    }

    /**
     * Sets the provider to use for this RandomStringGenerator.
     * @param provider The provider to use for this RandomStringGenerator.
     * @return This object.
     */
    public synchronized RandomStringGenerator setProvider(String provider) {
        this.provider = provider;
        src = null;
        return this;
    }

    /**
     * Sets the number of bytes to generate in each random string.
     * @param numBytes The number of bytes to generate in each random string.
     * @return This object.
     * @throws IllegalArgumentException If numBytes < 0
     */
    public synchronized RandomStringGenerator setNumBytes(int numBytes) {
        if (numBytes < 0) {
            throw new IllegalArgumentException("numBytes < 0");
        }
        this.numBytes = numBytes;
        // The buffer is reallocated lazily at the new length.
        bytes = null;
        return this;
    }

    /**
     * Generates a random String.
     * The format of the String is a hex-encoding of the byte array.
     * @throws IllegalStateException If the number of bytes to return is unset.
     * @throws NoSuchAlgorithmException If the provided algorithm is invalid.
     * @throws NoSuchProviderException If the provided provider is invalid.
     */
    public synchronized String getRandomString() throws NoSuchAlgorithmException, NoSuchProviderException {
        if (bytes == null) {
            if (numBytes < 0) {
                throw new IllegalStateException("numBytes unset");
            }
            // Zero is allowed and gives an empty string. The buffer is reused and overwritten on
            // every call.
            bytes = new byte[numBytes];
        }
        if (src == null) {
            if (algorithm == null) {
                src = new SecureRandom();
            } else {
                if (provider == null) {
                    src = SecureRandom.getInstance(algorithm);
                } else {
                    // Throws NoSuchProviderException if the provider is not installed.
                    src = SecureRandom.getInstance(algorithm, provider);
                }
            }
        }
        src.nextBytes(bytes);
        // Each byte becomes two hex characters, so 16 bytes give 32 characters.
        return ByteUtils.bytesToHexPairs(bytes);
    }
}
