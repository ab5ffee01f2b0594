// Stand-in for the server's line-broken Base64 encoder and decoder (BASE64Decoder), so that 011_wli runs here.
package com.bea.wli.config.encoders;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes Base64 text as written by BASE64Encoder; line breaks and other characters outside the
 * alphabet are skipped.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
