/*
 * Holds an HTTP body together with its content type and content language. It can be built from a
 * byte array, which is kept as the same reference, or from a stream, which is read to the end into
 * a new array. All fields are set once in a factory method and only read afterwards.
 */
package oracle.cloud.messaging.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * HttpContent encapsulates the content, content-type and content-language of an HTTP request.
 */
public class HttpContent implements Serializable {

    private static final long serialVersionUID = 1000000L;
    private byte[] content = null;
    private String contentType = null;
    private String contentLanguage = null;

    private HttpContent() {
        // Intentionally blank
    }

    /**
     * No copy is made, so later changes to the caller's array show through getContent; a null
     * array gives null content.
     */
    public static HttpContent getInstance(byte[] content, String contentType, String contentLanguage) {
        HttpContent hc = new HttpContent();
        hc.content = content;
        hc.contentType = contentType;
        hc.contentLanguage = contentLanguage;
        return hc;
    }

    /**
     * Factory to create an HttpContent using the InputStream of content.
     * 
     * @return HttpContent based on the given parameters
     */
    public static HttpContent getInstance(InputStream content, String contentType, String contentLanguage) throws IOException {
        ByteArrayOutputStream out = null;
        // A null stream leaves content null rather than an empty array.
        if (content != null) {
            BufferedInputStream bin = null;
            if (content instanceof BufferedInputStream) {
                bin = (BufferedInputStream) content;
            } else {
                bin = new BufferedInputStream(content);
            }
            // A one-byte buffer means each successful read fills it exactly, so writing the whole
            // buffer is correct; the buffered wrapper keeps these single-byte reads cheap.
            byte[] buffer = new byte[1];
            out = new ByteArrayOutputStream();
            // Reads until end of stream, so a stream that never ends blocks here; the stream is
            // not closed, so the caller still owns it.
            while (bin.read(buffer) != -1) {
                out.write(buffer);
            }
        }
        HttpContent hc = new HttpContent();
        if (out != null) {
            hc.content = out.toByteArray();
        }
        hc.contentType = contentType;
        hc.contentLanguage = contentLanguage;
        return hc;
    }

    /**
     * Returns the internal array itself, so callers share it with this object.
     */
    public byte[] getContent() {
        return this.content;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getContentLanguage() {
        return this.contentLanguage;
    }
}
