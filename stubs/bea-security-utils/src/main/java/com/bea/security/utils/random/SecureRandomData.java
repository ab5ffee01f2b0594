// Stand-in for the application server's secure random-data source, so that 011_wli runs here.
package com.bea.security.utils.random;

import java.security.SecureRandom;

public final class SecureRandomData {

    private static final SecureRandomData INSTANCE = new SecureRandomData();

    private final SecureRandom random = new SecureRandom();

    private SecureRandomData() {
    }

    public static SecureRandomData getInstance() {
        return INSTANCE;
    }

    public byte[] getRandomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
