// Stand-in for the server's line-broken Base64 encoder and decoder (BASE64Encoder), so that 011_wli runs here.
package com.bea.wli.config.encoders;

import java.util.Base64;

/**
 * Base64 in the MIME style of the old JDK encoder: lines of 76 characters (57 bytes), each ended
 * by the line separator, the last one included.
 */
public class BASE64Encoder {
    private static final String EOL = System.lineSeparator();

    public String encodeBuffer(byte[] data) {
        if (data.length == 0) {
            return "";
        }
        return Base64.getMimeEncoder(76, EOL.getBytes()).encodeToString(data) + EOL;
    }
}
