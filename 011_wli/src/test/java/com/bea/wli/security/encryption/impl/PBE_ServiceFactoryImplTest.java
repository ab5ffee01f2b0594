/*
 * Exercises the password-based encryption factory. A passphrase verifier is created and checked,
 * and an encryption service's parameters are given to a decryption service to read that service's
 * cipher-texts back. Cipher-texts and verifiers in older formats still decrypt and verify. The
 * current verifier text is parsed and its digest recomputed as a PBKDF2 derivation.
 */
package com.bea.wli.security.encryption.impl;

import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_Exception;
import com.bea.wli.security.encryption.PBE_ServiceFactory;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import static org.junit.jupiter.api.Assertions.*;

class PBE_ServiceFactoryImplTest {

    private final PBE_ServiceFactory factory = new PBE_ServiceFactoryImpl(Logger.getLogger("test"));

    @Test
    void theVerifierAndParametersAsReturnedAreReadBack() throws Exception {
        char[] passphrase = "secret".toCharArray();
        // verifyPassphrase returns normally for the right passphrase; for a wrong one it throws
        // PBE_Exception, as the last test shows.
        factory.verifyPassphrase(factory.createPassphraseVerifier(passphrase), passphrase);

        PBE_EncryptionService es = factory.getEncryptionService(passphrase);
        // encrypt on a String returns text, and decrypt on that text returns bytes, which are
        // turned back into a String.
        String cipherText = es.encrypt("hello");
        assertEquals("hello", new String(factory.getDecryptionService(passphrase, es.getParameters()).decrypt(cipherText)));
    }

    @Test
    void equalTextsOfOneServiceGetDifferentCipherTextsAndOldCipherTextsStillDecrypt() throws Exception {
        char[] passphrase = "secret".toCharArray();
        byte[] text = "hello".getBytes(StandardCharsets.UTF_8);
        PBE_EncryptionService es = factory.getEncryptionService(passphrase);
        byte[] first = es.encrypt(text);
        byte[] second = es.encrypt(text);
        // Two encryptions of the same bytes by one service differ, so the cipher-text depends on
        // more than the text and the passphrase.
        assertFalse(Arrays.equals(first, second));
        // The parameters of the encryption service alone are enough to decrypt both cipher-texts.
        PBE_DecryptionService ds = factory.getDecryptionService(passphrase, es.getParameters());
        assertArrayEquals(text, ds.decrypt(first));
        assertArrayEquals(text, ds.decrypt(second));

        // parameters and a cipher-text of version 1 (triple DES), as jars exported before hold them
        PBE_DecryptionService old = factory.getDecryptionService(passphrase,
            "{Version}1{Algorithm}PBEWithSHA1AndDESede{Parameters}MBYEENEfk+bLsrQyUst1AOVqN2YCAicQ\n");
        assertEquals("hello", new String(old.decrypt("OScCgQ/cV+Q=\n")));
    }

    @Test
    void theVerifierIsAnIteratedKeyDerivationAndOldVerifiersStillVerify() throws Exception {
        char[] passphrase = "secret".toCharArray();
        String verifier = factory.createPassphraseVerifier(passphrase);
        // The verifier must read version 2.0, PBKDF2WithHmacSHA256 and 10000 iterations, followed
        // by a salt and a digest that are captured; DOTALL lets the groups span the line breaks of
        // the Base64 text.
        Matcher m = Pattern.compile("\\{Version\\}2\\.0\\{Algorithm\\}PBKDF2WithHmacSHA256\\{Iterations\\}10000"
            + "\\{Salt\\}(.*)\\{Digest\\}(.*)", Pattern.DOTALL).matcher(verifier);
        assertTrue(m.matches(), verifier);
        // The derivation is recomputed with the captured salt, 10000 iterations and a 256-bit key;
        // the MIME decoder skips the line breaks in the stored Base64.
        PBEKeySpec spec = new PBEKeySpec(passphrase, Base64.getMimeDecoder().decode(m.group(1)), 10000, 256);
        assertArrayEquals(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(),
                          Base64.getMimeDecoder().decode(m.group(2)));

        // a verifier of version 1.0 (one salted SHA-256 digest), as jars exported before hold it
        String old = "{Version}1.0{Algorithm}SHA-256{Salt}haEL8bHAVF0=\n{Digest}gmaiFByd5p4yymkltdIui/2zcZJFDec9AFaQCxS5rKA=\n";
        factory.verifyPassphrase(old, passphrase);
        // The same old verifier rejects a different passphrase with PBE_Exception.
        assertThrows(PBE_Exception.class, () -> factory.verifyPassphrase(old, "guess".toCharArray()));
    }
}
