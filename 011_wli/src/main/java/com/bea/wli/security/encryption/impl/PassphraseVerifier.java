package com.bea.wli.security.encryption.impl;

import com.bea.security.utils.random.SecureRandomData;
import com.bea.wli.config.encoders.BASE64Decoder;
import com.bea.wli.config.encoders.BASE64Encoder;
import com.bea.wli.security.encryption.PBE_Exception;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to store and verify salted password digests.
 */
final class PassphraseVerifier {

    private static final String VERSION = "1.0";

    private static final String DIGEST_ALGORITHM = "SHA-256";

    // The currently supported digest hashs that can be used for data verification.
    // See {@link MessageDigest#getInstance(String)} for a complete list of supported digest hash.
    private static final Set<String> DIGEST_ALGORITHMS;

    private static final String VERSION_TOKEN   = "{Version}";
    private static final String ALGORITHM_TOKEN  = "{Algorithm}";
    private static final String SALT_TOKEN = "{Salt}";
    private static final String DIGEST_TOKEN  = "{Digest}";

    private static final int SALT_LENGTH = 8;

    private static final String REGEX =
        "\\" + VERSION_TOKEN + "(.*)" +
        "\\" + ALGORITHM_TOKEN + "(.*)" +
        "\\" + SALT_TOKEN + "(.*)" +
        "\\" + DIGEST_TOKEN + "(.*)";

    private static Pattern _pattern;

    private byte[] _salt;

    private String _algorithm;

    private byte[] _digest;

    static {
        Set<String> hashs = new HashSet<String>();
        hashs.add("SHA-1");
        hashs.add("SHA-256");
        DIGEST_ALGORITHMS = Collections.unmodifiableSet(hashs);
    }

    public static String createVerifier(char[] passphrase) throws PBE_Exception {
        PassphraseVerifier v = new PassphraseVerifier(passphrase);
        return v.encode();
    }

    public static void verify(String verifier, char[] passphrase) throws PBE_Exception {
        PassphraseVerifier v = new PassphraseVerifier(verifier);
        v.verify(passphrase);
    }

    private PassphraseVerifier(char[] passphrase) throws PBE_Exception {
        _salt = SecureRandomData.getInstance().getRandomBytes(SALT_LENGTH);
        _algorithm = DIGEST_ALGORITHM;
        _digest = digest(passphrase, _salt, _algorithm);
    }

    private PassphraseVerifier(String verifier) throws PBE_Exception {
        decode(verifier);
    }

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
        if (!VERSION.equals(version)) {
            throw new PBE_Exception("version mismatch; got: '" + version + "'; expected: '" + VERSION + "'");
        }

        // algorithm
        String algorithm = m.group(2);
        if (!DIGEST_ALGORITHMS.contains(algorithm)) {
            throw new PBE_Exception("algorithm mismatch; got: '" + algorithm + "';");
        }
        _algorithm = algorithm;

        // salt
        BASE64Decoder decoder = new BASE64Decoder();
        String encodedSalt = m.group(3);
        try {
            _salt = decoder.decodeBuffer(encodedSalt);
        } catch (IOException e) {
            throw new PBE_Exception("invalid salt", e);
        }

        // digest
        String encodedDigest = m.group(4);
        try {
            _digest = decoder.decodeBuffer(encodedDigest);
        } catch (IOException e) {
            throw new PBE_Exception("invalid digest", e);
        }
    }

    private String encode() {
        BASE64Encoder encoder = new BASE64Encoder();

        String encodedSalt = encoder.encodeBuffer(_salt);
        String encodedDigest = encoder.encodeBuffer(_digest);

        // finally, assemble the string
        StringBuffer buf = new StringBuffer();

        buf.append(VERSION_TOKEN).append(VERSION);
        buf.append(ALGORITHM_TOKEN).append(DIGEST_ALGORITHM);
        buf.append(SALT_TOKEN).append(encodedSalt);
        buf.append(DIGEST_TOKEN).append(encodedDigest);

        return buf.toString();
    }

    private static byte[] digest(char[] passphrase, byte[] salt, String algorithm)
    throws PBE_Exception {
        try {
            // encode the passphrase as UTF-8 before hashing
            ByteBuffer bytebuf = Charset.forName("UTF-8").encode(CharBuffer.wrap(passphrase));
            bytebuf.rewind();

            byte[] bytes = new byte[bytebuf.remaining()];
            bytebuf.get(bytes);

            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(salt);
            return md.digest(bytes);
        }
        catch (NoSuchAlgorithmException e) {
            throw new PBE_Exception(
                "Cannot initialize the digest, algorithm: " + DIGEST_ALGORITHM, e);
        }
        catch (RuntimeException e) {
            throw new PBE_Exception(
                "Invalid passphrase, the passphrase cannot be encoded in UTF-8 format", e);
        }
    }

    private void verify(char[] passphrase) throws PBE_Exception {
        byte[] bytes = digest(passphrase, _salt, _algorithm);
        if (!Arrays.equals(_digest, bytes)) {
            throw new PBE_Exception("invalid passphrase");
        }
    }

    private static synchronized Pattern getRegexPattern() {
        if (_pattern == null) {
            _pattern = Pattern.compile(REGEX, Pattern.DOTALL);
        }

        return _pattern;
    }
}
