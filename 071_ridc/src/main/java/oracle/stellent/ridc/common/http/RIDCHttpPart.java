package oracle.stellent.ridc.common.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part of a multipart/form-data body: a field or a file.
 *
 * @param <T> the value type (String for a field)
 */
public interface RIDCHttpPart<T> {
    /**
     * Written between the double quotes of the Content-Disposition header exactly as returned.
     */
    String getName();

    T getValue();

    /** The file name; null for a field. */
    String getFileName();

    /** The content type; null for a field. */
    String getContentType();

    /** The byte length of the content. */
    long getLength();

    /**
     * Must write exactly getLength() bytes, because Multipart.getContentLength counts the body
     * length from that value.
     */
    void writeTo(OutputStream out) throws IOException;
}
