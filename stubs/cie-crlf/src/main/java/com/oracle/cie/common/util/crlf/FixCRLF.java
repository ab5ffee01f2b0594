/* Stand-in for the line-ending fixer, so that 017_common (JarHelper extract with crlf) runs here. */
package com.oracle.cie.common.util.crlf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Copies text to a file with every line ending (CR, LF or CRLF) turned into the platform's.
 */
public class FixCRLF {
    /**
     * @param in the text, not closed here
     * @param file the file written
     * @param encoding the charset of both, or null for the platform default
     */
    public void processStream(InputStream in, File file, String encoding) throws IOException {
        Charset charset = (encoding == null) ? Charset.defaultCharset() : Charset.forName(encoding);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.write(line);
                out.write(System.lineSeparator());
            }
        }
    }
}
