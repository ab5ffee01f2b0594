/*
 * Creates and checks text verifiers that hold a salted digest of a passphrase. createVerifier
 * draws a random salt, derives a PBKDF2 digest with the caller's iteration count, and encodes the
 * version, algorithm, iteration count, salt and digest as a token-delimited string. verify parses
 * such a string, derives a digest from the given passphrase with the stored salt, algorithm and
 * count, and compares it byte for byte. Version 1.0 strings carry no count and leave it at zero,
 * which sends the digest through a single salted MessageDigest instead of PBKDF2.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.security.utils.random.SecureRandomData;
import com.bea.wli.config.encoders.BASE64Decoder;
import com.bea.wli.config.encoders.BASE64Encoder;
import com.bea.wli.security.encryption.PBE_Exception;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Utility class to store and verify salted password digests.
 */
final class PassphraseVerifier {

    // Version 2.0: PBKDF2 with the iteration count written in the verifier.
    private static final String VERSION = "2.0";

    // Version 1.0 verifiers (one salted digest, no iteration count) are still verified.
    private static final String VERSION_1 = "1.0";

    private static final String DIGEST_ALGORITHM = "PBKDF2WithHmacSHA256";

    /**
     * Output key length in bits for PBKDF2, so new digests are 32 bytes.
     */
    private static final int DIGEST_LENGTH = 256;

    // The currently supported digest hashs that can be used for data verification.
    // See {@link MessageDigest#getInstance(String)} for a complete list of supported digest hash,
    // and {@link SecretKeyFactory#getInstance(String)} for those taken with an iteration count.
    private static final Set<String> DIGEST_ALGORITHMS;

    private static final String VERSION_TOKEN   = "{Version}";
    private static final String ALGORITHM_TOKEN  = "{Algorithm}";
    private static final String ITERATIONS_TOKEN = "{Iterations}";
    private static final String SALT_TOKEN = "{Salt}";
    private static final String DIGEST_TOKEN  = "{Digest}";

    private static final int SALT_LENGTH = 8;

    /**
     * Group 2 is reluctant so the optional iterations group can match. For
     * "{Version}2.0{Algorithm}SHA-1{Iterations}10{Salt}a{Digest}b" the groups are 2.0, SHA-1, 10,
     * a and b. Without {Iterations}, group 3 is null.
     */
    private static final String REGEX =
        "\\" + VERSION_TOKEN + "(.*)" +
        "\\" + ALGORITHM_TOKEN + "(.*?)" +
        "(?:\\" + ITERATIONS_TOKEN + "(.*))?" +
        "\\" + SALT_TOKEN + "(.*)" +
        "\\" + DIGEST_TOKEN + "(.*)";

    /**
     * Compiled on first use by getRegexPattern and shared by every instance.
     */
    private static Pattern _pattern;

    /**
     * Bytes that feed the digest together with the passphrase; a new verifier gets SALT_LENGTH
     * random bytes.
     */
    private byte[] _salt;

    private String _algorithm;

    private byte[] _digest;

    // 0 for a version 1.0 verifier
    private int _iterations;

    static {
        Set<String> hashs = new HashSet<String>();
        hashs.add("SHA-1");
        hashs.add("SHA-256");
        hashs.add("PBKDF2WithHmacSHA256");
        DIGEST_ALGORITHMS = Collections.unmodifiableSet(hashs);
    }

    /**
     * The count is stored in the string so verify repeats the same derivation later.
     */
    public static String createVerifier(char[] passphrase, int iterations) throws PBE_Exception {
        PassphraseVerifier v = new PassphraseVerifier(passphrase, iterations);
        return v.encode();
    }

    public static void verify(String verifier, char[] passphrase) throws PBE_Exception {
        PassphraseVerifier v = new PassphraseVerifier(verifier);
        v.verify(passphrase);
    }

    /**
     * Sets all four fields, so encode can be called right after construction.
     */
    private PassphraseVerifier(char[] passphrase, int iterations) throws PBE_Exception {
        _salt = SecureRandomData.getInstance().getRandomBytes(SALT_LENGTH);
        _algorithm = DIGEST_ALGORITHM;
        _iterations = iterations;
        _digest = digest(passphrase, _salt, _algorithm, _iterations);
    }

    private PassphraseVerifier(String verifier) throws PBE_Exception {
        decode(verifier);
    }

    /**
     * Fills the algorithm, salt and digest fields, plus the count for version 2.0, and rejects a
     * null string, a string that does not match, an unknown version or an algorithm outside
     * DIGEST_ALGORITHMS.
     */
    private void decode(String s) throws PBE_Exception {
        if (s == null) {
            throw new IllegalArgumentException("null string");
        }

        Matcher m = getRegexPattern().matcher(s);
        if (!m.matches()) {
            throw new PBE_Exception("string does not match pattern: " + s);
        }

        // version
        String version = m.group(1);
        // Both versions pass; only version 2.0 is later read for an iteration count.
        if (!VERSION.equals(version) && !VERSION_1.equals(version)) {
            throw new PBE_Exception("version mismatch; got: '" + version + "'; expected: '" + VERSION + "'");
        }

        // algorithm
        String algorithm = m.group(2);
        if (!DIGEST_ALGORITHMS.contains(algorithm)) {
            throw new PBE_Exception("algorithm mismatch; got: '" + algorithm + "';");
        }
        _algorithm = algorithm;

        // iteration count
        if (VERSION.equals(version)) {
            try {
                _iterations = Integer.parseInt(m.group(3));
            } catch (NumberFormatException e) {
                throw new PBE_Exception("invalid iteration count", e);
            }
        }

        // salt
        BASE64Decoder decoder = new BASE64Decoder();
        String encodedSalt = m.group(4);
        try {
            _salt = decoder.decodeBuffer(encodedSalt);
        } catch (IOException e) {
            throw new PBE_Exception("invalid salt", e);
        }

        // digest
        String encodedDigest = m.group(5);
        try {
            _digest = decoder.decodeBuffer(encodedDigest);
        } catch (IOException e) {
            throw new PBE_Exception("invalid digest", e);
        }
    }

    /**
     * Always writes version 2.0 with the iterations token, so new verifiers never use the 1.0
     * layout.
     */
    private String encode() {
        BASE64Encoder encoder = new BASE64Encoder();

        String encodedSalt = encoder.encodeBuffer(_salt);
        String encodedDigest = encoder.encodeBuffer(_digest);

        // finally, assemble the string
        StringBuffer buf = new StringBuffer();

        buf.append(VERSION_TOKEN).append(VERSION);
        buf.append(ALGORITHM_TOKEN).append(DIGEST_ALGORITHM);
        buf.append(ITERATIONS_TOKEN).append(_iterations);
        buf.append(SALT_TOKEN).append(encodedSalt);
        buf.append(DIGEST_TOKEN).append(encodedDigest);

        return buf.toString();
    }

    private static byte[] digest(char[] passphrase, byte[] salt, String algorithm, int iterations)
    throws PBE_Exception {
        try {
            // A positive count selects PBKDF2; zero, as set for version 1.0 strings, selects the
            // plain MessageDigest path below.
            if (iterations > 0) {
                PBEKeySpec spec = new PBEKeySpec(passphrase, salt, iterations, DIGEST_LENGTH);
                return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).getEncoded();
            }

            // encode the passphrase as UTF-8 before hashing
            ByteBuffer bytebuf = Charset.forName("UTF-8").encode(CharBuffer.wrap(passphrase));
            // Sets the position back to zero so the copy below starts at the first encoded byte.
            bytebuf.rewind();

            // Sized from remaining() and not from the backing array, which can be longer than the
            // encoded text.
            byte[] bytes = new byte[bytebuf.remaining()];
            bytebuf.get(bytes);

            MessageDigest md = MessageDigest.getInstance(algorithm);
            // The salt goes into the hash before the passphrase bytes, so the 1.0 digest is
            // hash(salt followed by the UTF-8 passphrase).
            md.update(salt);
            return md.digest(bytes);
        }
        catch (GeneralSecurityException e) {
            throw new PBE_Exception(
                "Cannot initialize the digest, algorithm: " + DIGEST_ALGORITHM, e);
        }
        catch (RuntimeException e) {
            throw new PBE_Exception(
                "Invalid passphrase, the passphrase cannot be encoded in UTF-8 format", e);
        }
    }

    private void verify(char[] passphrase) throws PBE_Exception {
        byte[] bytes = digest(passphrase, _salt, _algorithm, _iterations);
        // Digests of different lengths are unequal, so a mismatch in length also rejects the
        // passphrase.
        if (!Arrays.equals(_digest, bytes)) {
            throw new PBE_Exception("invalid passphrase");
        }
    }

    /**
     * Synchronized so concurrent first calls cannot see a half-set field, and later calls reuse
     * the one compiled pattern. DOTALL lets the groups span line breaks inside the encoded values.
     */
    private static synchronized Pattern getRegexPattern() {
        if (_pattern == null) {
            _pattern = Pattern.compile(REGEX, Pattern.DOTALL);
        }

        return _pattern;
    }
}
