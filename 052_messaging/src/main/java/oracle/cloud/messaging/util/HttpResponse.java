package oracle.cloud.messaging.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The successful answer to a REST request: its headers, looked up without regard to case as HTTP
 * header names are, and its body.
 */
public class HttpResponse {
    /**
     * Case-insensitive ordering lets get("content-type") find "Content-Type".
     */
    private Map<String, List<String>> headers =
        new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    private HttpURLConnection connection = null;

    public HttpResponse(HttpURLConnection connection) {
        // The constructor reads the headers at once, so the connection is needed now.
        if (connection == null) {
            throw new IllegalArgumentException("connection == null");
        }
        this.connection = connection;
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line comes under a null name and is no header.
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public InputStream getContent() throws IOException {
        // Each call asks the connection again. HttpURLConnection throws IOException for error
        // statuses.
        return connection.getInputStream();
    }
}
