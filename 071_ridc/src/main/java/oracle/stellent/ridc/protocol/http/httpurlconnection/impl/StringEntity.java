/*
 * A request body that is encoded to bytes once at construction. Preparing the connection fixes the
 * streaming length to that byte count, writeTo sends the same bytes, and the log shows only the
 * size.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Formatter;

import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * A text body in one encoding, sent with a fixed length.
 */
class StringEntity implements RequestEntity {
    private final byte[] bytes;

    StringEntity(String content, String encoding) throws UnsupportedEncodingException {
        // An unknown encoding name fails here, before any connection is touched.
        this.bytes = content.getBytes(encoding);
    }

    @Override
    public void prepareOutBoundRequest(HttpURLConnection uc, IdcHttpClientConfig config) {
        uc.setFixedLengthStreamingMode(bytes.length);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }

    @Override
    public void log(StringBuilder sb, Formatter f) {
        f.format("[String body: %d bytes]", bytes.length);
    }
}
