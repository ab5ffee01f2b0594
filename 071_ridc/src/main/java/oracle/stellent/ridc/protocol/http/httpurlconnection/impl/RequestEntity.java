package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Formatter;

import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * Simple util for dealing with the different possible modes of handling
 * exchanges for the payloads in request / payloads.
 */
public interface RequestEntity {
    /**
     * Called before the body is written, so streaming mode and headers can still be set on the
     * connection.
     */
    void prepareOutBoundRequest(HttpURLConnection uc, IdcHttpClientConfig config) throws IOException;

    /**
     * Implementations flush but leave closing the stream to the caller.
     */
    void writeTo(OutputStream out) throws IOException;

    void log(StringBuilder sb, Formatter f);
}
