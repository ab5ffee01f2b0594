package com.bea.wli.security.encryption.impl;

import com.bea.wli.security.encryption.PBE_EncryptionService;
import com.bea.wli.security.encryption.PBE_ServiceFactory;

import org.junit.jupiter.api.Test;

import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

class PBE_ServiceFactoryImplTest {

    private final PBE_ServiceFactory factory = new PBE_ServiceFactoryImpl(Logger.getLogger("test"));

    @Test
    void theVerifierAndParametersAsReturnedAreReadBack() throws Exception {
        char[] passphrase = "secret".toCharArray();
        factory.verifyPassphrase(factory.createPassphraseVerifier(passphrase), passphrase);

        PBE_EncryptionService es = factory.getEncryptionService(passphrase);
        String cipherText = es.encrypt("hello");
        assertEquals("hello", new String(factory.getDecryptionService(passphrase, es.getParameters()).decrypt(cipherText)));
    }
}
