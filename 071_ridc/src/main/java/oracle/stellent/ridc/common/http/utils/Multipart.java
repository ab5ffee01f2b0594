/*
 * Builds a multipart/form-data request body from a list of parts and computes its byte length
 * before any byte is written. header and trailer produce the framing text. getContentLength adds
 * their UTF-8 sizes to each part's reported length. write emits the same framing around each
 * part's bytes, in the same order. The two must stay in step, or the declared length will not
 * match the body. StringPart holds text already encoded, and FilePart streams a TransferFile in
 * chunks.
 */
package oracle.stellent.ridc.common.http.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.model.TransferFile;

/**
 * Writes a multipart/form-data body and counts its length beforehand:
 * for each part "--boundary", the Content-Disposition (and Content-Type of a file) header, a blank
 * line and the content, each line ended by CRLF; then "--boundary--".
 */
public final class Multipart {
    private static final String CRLF = "\r\n";

    private Multipart() {
    }

    private static String header(RIDCHttpPart<?> part, String boundary) {
        StringBuilder sb = new StringBuilder("--").append(boundary).append(CRLF);
        sb.append("Content-Disposition: form-data; name=\"").append(part.getName()).append('"');
        if (part.getFileName() != null) {
            sb.append("; filename=\"").append(part.getFileName()).append('"');
        }
        sb.append(CRLF);
        if (part.getContentType() != null) {
            sb.append("Content-Type: ").append(part.getContentType()).append(CRLF);
        }
        // The last CRLF makes the blank line that separates the part's headers from its content.
        return sb.append(CRLF).toString();
    }

    private static String trailer(String boundary) {
        return "--" + boundary + "--" + CRLF;
    }

    /** The byte length of the body; -1 when a part's length is unknown (negative). */
    public static long getContentLength(List<RIDCHttpPart<?>> parts, String boundary) {
        // The trailer is written as US-ASCII, so its character count equals its byte count when
        // the boundary is ASCII text; an empty part list gives just this length.
        long length = trailer(boundary).length();
        for (RIDCHttpPart<?> part : parts) {
            // One part of unknown length makes the whole body's length unknown, so the loop stops
            // at the first negative length.
            if (part.getLength() < 0) {
                return -1;
            }
            // Worked example: boundary "B" and a StringPart "a" with value "xy" give a 49-byte
            // header, 2 content bytes and a 2-byte CRLF, which is 53. Adding the 7-byte trailer
            // "--B--\r\n" makes 60 in all.
            length += header(part, boundary).getBytes(StandardCharsets.UTF_8).length + part.getLength() + CRLF.length();
        }
        return length;
    }

    /**
     * Writes exactly the bytes getContentLength counts: the UTF-8 header, the content and a CRLF
     * for each part, then the trailer. An empty list writes only the trailer.
     */
    public static void write(OutputStream out, List<RIDCHttpPart<?>> parts, String boundary) throws IOException {
        for (RIDCHttpPart<?> part : parts) {
            out.write(header(part, boundary).getBytes(StandardCharsets.UTF_8));
            part.writeTo(out);
            out.write(CRLF.getBytes(StandardCharsets.US_ASCII));
        }
        out.write(trailer(boundary).getBytes(StandardCharsets.US_ASCII));
    }

    /** A text field, encoded in the given charset. */
    public static final class StringPart implements RIDCHttpPart<String> {
        private final String name;
        private final String value;
        private final byte[] bytes;

        public StringPart(String name, String value, String encoding) throws UnsupportedEncodingException {
            this.name = name;
            this.value = value;
            // The value is encoded once, here, so getLength and writeTo always agree. An unknown
            // encoding name throws UnsupportedEncodingException from the constructor.
            this.bytes = value.getBytes(encoding);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getFileName() {
            return null;
        }

        public String getContentType() {
            return null;
        }

        public long getLength() {
            return bytes.length;
        }

        public void writeTo(OutputStream out) throws IOException {
            out.write(bytes);
        }
    }

    /** A file of a binder. */
    public static final class FilePart implements RIDCHttpPart<TransferFile> {
        private final String name;
        private final TransferFile file;

        public FilePart(String name, TransferFile file) {
            this.name = name;
            this.file = file;
        }

        public String getName() {
            return name;
        }

        public TransferFile getValue() {
            return file;
        }

        public String getFileName() {
            return file.getFileName();
        }

        public String getContentType() {
            return file.getContentType();
        }

        public long getLength() {
            // The file may report a negative length, which makes getContentLength return -1 for
            // the whole body.
            return file.getContentLength();
        }

        public void writeTo(OutputStream out) throws IOException {
            InputStream in = file.getInputStream();
            try {
                // Copies in 16 KB chunks and passes each chunk's byte count to the file through
                // notifyBufferWrite.
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    file.notifyBufferWrite(read);
                }
            } finally {
                // The input stream is closed even when reading or writing fails. The output stream
                // is left open, because the caller still writes the CRLF and the trailer to it.
                StreamUtil.closeStream(in);
            }
        }
    }
}
