package oracle.ess.diagnostics;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Utility class for reading and retrieving the size for a application 
 * non-archive file. JAR resources are not supported. 
 * 
 */
public class AppFileHelper {

    /* The default buffer length for reading file content */
    public static final int BUF_LEN = 1024;

    /**
     * Get the size of a resource file. Returns -1 if the resource does not exist.
     * 
     * @param app the name of the resource file.
     * @return the size of the resource file or -1 if the resource does not exist.
     */
    public static long getFileSize(String app) {

        // A null name, a missing path and a directory all map to -1, so callers cannot tell them
        // apart.
        if (app == null) {
            return -1;
        }

        File file = new File(app);
        if (file.exists() && file.isFile()) {
            return file.length();
        } else {
            return -1;
        }
    }

    /**
     * Read content from the application file.
     * 
     * @param app the name of the file to be read.
     * @param start the starting bytes to be read.
     * @param length the length of content to read.
     * @return binary image of the requested file content.
     * @throws IOException
     */
    public static byte[] readFile(String app, int start, int length) throws IOException {

        // Returns null, not an empty array, when the path is not an existing regular file.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        File file = new File(app);
        if (file.exists() && file.isFile()) {

            FileInputStream fin = null;
            BufferedInputStream bufIn = null;
            int bytesRead = 0;
            int totalBytesRead = 0;
            try {
                fin = new FileInputStream(file);
                bufIn = new BufferedInputStream(fin);
                byte[] buffer = new byte[BUF_LEN];
                int skipBytes;
                // Skips start bytes in chunks of at most BUF_LEN by reading them into the buffer;
                // reaching end of file first throws IOException.
                while ((skipBytes = (start < BUF_LEN) ? start : BUF_LEN) > 0) {
                    // A read may return fewer bytes than asked, yet start is reduced by the full
                    // chunk size.
                    int count = bufIn.read(buffer, 0, skipBytes);
                    if (count < 0) {
                        throw new IOException("Invalid skip bytes");
                    }
                    start -= skipBytes;
                }
                totalBytesRead = 0;
                // Each read is capped at the bytes still wanted, so output never exceeds length.
                while (totalBytesRead < length
                        && (bytesRead = bufIn.read(buffer, 0, Math.min(BUF_LEN, length - totalBytesRead))) != -1) {
                    totalBytesRead += bytesRead;
                    bout.write(buffer, 0, bytesRead);
                }
                // Closing here and again in finally is harmless; the second close's exception is
                // ignored.
                bufIn.close();
            } finally {
                if (bufIn != null) {
                    try {
                        bufIn.close();
                    } catch(Exception e) {
                    }
                }
            }
                
        } else {
            return null;
        }

        bout.flush();
        return bout.toByteArray();
    }
}
