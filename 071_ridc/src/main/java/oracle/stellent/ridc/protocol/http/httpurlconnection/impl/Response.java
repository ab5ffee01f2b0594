/*
 * Wraps one finished HttpURLConnection exchange. The constructor copies the headers into a
 * case-insensitive multimap. getInputStream opens and caches the body once, and release closes
 * whatever body there is, then tells the listener. The challenge checks read the WWW-Authenticate
 * values so that a caller can tell whether Basic or Bearer is asked for.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import oracle.stellent.ridc.common.http.utils.collection.MultivaluedMap;
import oracle.stellent.ridc.common.http.utils.collection.StringKeyIgnoreCaseMultivaluedMap;
import oracle.stellent.ridc.common.util.StreamUtil;

/**
 * The response of one exchange: status, headers (names matched without case) and the body,
 * unpacked when it was sent gzip or deflate encoded. An error status gives the error body.
 */
final class Response {
    final MultivaluedMap<String, String> headers = new StringKeyIgnoreCaseMultivaluedMap<String>();
    private final HttpURLConnection connection;
    private final HttpURLConnectionListener listener;
    private InputStream body;
    private boolean released = false;

    Response(HttpURLConnection connection, HttpURLConnectionListener listener) {
        this.connection = connection;
        this.listener = listener;
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line is listed under a null name.
            if (header.getKey() != null) {
                headers.addAll(header.getKey(), header.getValue());
            }
        }
    }

    int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    String getStatusLine() throws IOException {
        // Header field 0 is the raw status line, such as "HTTP/1.1 404 Not Found"; when it is
        // absent, "404 Not Found" is built without the protocol.
        String line = connection.getHeaderField(0);
        return line != null ? line : connection.getResponseCode() + " " + connection.getResponseMessage();
    }

    URI getURI() throws URISyntaxException {
        return connection.getURL().toURI();
    }

    InputStream getInputStream() throws IOException {
        if (body == null) {
            // Status 404 reads the error stream and 200 reads the input stream; a null stream,
            // such as an error with no body, becomes an empty stream, so the cached body is never
            // null.
            InputStream in = getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                in = new ByteArrayInputStream(new byte[0]);
            }
            String encoding = headers.getFirst("Content-Encoding");
            if (encoding != null) {
                // The value is trimmed and lower-cased, so " GZIP" is unpacked; any other value,
                // "identity" included, leaves the bytes as received.
                encoding = encoding.trim().toLowerCase(Locale.US);
                if (encoding.equals("gzip")) {
                    in = new GZIPInputStream(in);
                } else if (encoding.equals("deflate")) {
                    in = new InflaterInputStream(in);
                }
            }
            body = in;
        }
        return body;
    }

    boolean hasBasicAuthChallenge() {
        return hasChallenge("basic");
    }

    boolean hasBearerTokenAuthChallenge() {
        return hasChallenge("bearer");
    }

    private boolean hasChallenge(String scheme) {
        List<String> challenges = headers.get("WWW-Authenticate");
        if (challenges != null) {
            for (String challenge : challenges) {
                // One header may hold several comma-separated challenges, and each item is tested
                // by prefix, so "Basic realm=x" matches "basic".
                for (String item : challenge.split(",")) {
                    if (item.trim().toLowerCase(Locale.US).startsWith(scheme)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Closes the body (read or not), which lets the connection be reused; runs once.
     */
    void release() {
        if (released) {
            return;
        }
        released = true;
        if (body != null) {
            StreamUtil.closeStream(body);
        } else {
            try {
                // When no body was opened, the stream that matches the status is fetched only to
                // be closed.
                StreamUtil.closeStream(getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream());
            } catch (IOException ignore) {
                // nothing to close
            }
        }
        // The listener hears of the release once, because the released flag guards the whole
        // method.
        listener.released(connection);
    }
}
