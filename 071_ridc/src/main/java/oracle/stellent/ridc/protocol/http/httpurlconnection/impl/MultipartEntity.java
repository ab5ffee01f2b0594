/*
 * Streams a multipart/form-data body built from a list of parts and a boundary.
 * prepareOutBoundRequest must run first: it stores the client config and uses the computed content
 * length to choose int fixed-length, long fixed-length or chunked streaming. writeTo then writes
 * the parts through a buffer sized from that config. The chosen mode is kept as text for the trace
 * log.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Formatter;
import java.util.List;

import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.utils.Multipart;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

public class MultipartEntity implements RequestEntity {
    private final List<RIDCHttpPart<?>> multipartParts;
    private final String boundary;
    private IdcHttpClientConfig config;
    /**
     * Text for log() only, such as "fixed-int:1024"; it stays empty until prepareOutBoundRequest
     * runs.
     */
    private String streamingMode = "";

    // Looked up reflectively since the long overload is not present on every runtime
    private static final Method s_LongStreamingMethod;

    static {
        // Stays null when the long overload is missing; such lengths then fall back to chunked
        // streaming.
        Method method = null;
        try {
            method = HttpURLConnection.class
                    .getMethod("setFixedLengthStreamingMode", long.class);
        } catch (NoSuchMethodException e) {
            method = null;
        } finally {
            s_LongStreamingMethod = method;
        }
    }

    MultipartEntity(List<RIDCHttpPart<?>> multipartParts, String boundary) {
        this.multipartParts = multipartParts;
        this.boundary = boundary;
    }


    @Override
    public void prepareOutBoundRequest(HttpURLConnection uc, IdcHttpClientConfig config) throws IOException {
        this.config = config;

        //Compute the content length
        long contentLength = Multipart.getContentLength(multipartParts, boundary);
        // Example: a length of 1024 uses int mode. A length of 3000000000 uses long mode only if
        // the overload exists and chunking is not forced. A length of 0 or less uses neither mode.
        final boolean fixedStreamingIntMode = contentLength > 0 && contentLength <= Integer.MAX_VALUE;
        final boolean fixedStreamingLongMode =
                contentLength > Integer.MAX_VALUE && s_LongStreamingMethod != null && !config.isForcedChunkingForLongRequests();

        if (fixedStreamingIntMode) {
            streamingMode = "fixed-int:" + contentLength;
            uc.setFixedLengthStreamingMode((int) contentLength);
        } else if (fixedStreamingLongMode) {
            streamingMode = "fixed-long:" + contentLength;
            try {
                s_LongStreamingMethod.invoke(uc, contentLength);
            } catch (InvocationTargetException e) {
                // Reflection failures become unchecked exceptions, because only IOException is
                // declared.
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        } else {
            // Chunked streaming covers lengths of 0 or less and long lengths that cannot use fixed
            // mode; both the chunk size and the length are logged.
            int chunkSize = config.getChunkSize();
            streamingMode = "chunked:" + chunkSize + "/" + contentLength;
            uc.setChunkedStreamingMode(chunkSize);
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (!(out instanceof BufferedOutputStream)) {
            // Uses the config saved by prepareOutBoundRequest, so calling writeTo before it would
            // fail. A stream that is already buffered is used as it is.
            out = new BufferedOutputStream(out, config.getOutputStreamBufferSize());
        }
        Multipart.write(out, multipartParts, boundary);
        out.flush(); //Closing is left to the caller
    }

    @Override
    public void log(StringBuilder sb, Formatter f) {
        // Only a summary and the streaming mode are logged, not the part contents.
        sb.append("[Multipart body]");
        sb.append(" - [streaming mode:").append(streamingMode).append("]");
    }

}
