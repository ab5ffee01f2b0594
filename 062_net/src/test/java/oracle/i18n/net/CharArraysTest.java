/*
 * Checks that CharArraysWriter gathers written chunks into a reader that returns them as one
 * stream, and that CharArraysReader rejects bad chunks and bad read ranges.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.Reader;
import java.util.List;

import org.junit.jupiter.api.Test;

class CharArraysTest {

    @Test
    void readsWrittenChunksBackAcrossTheirBounds() throws Exception {
        CharArraysWriter w = new CharArraysWriter();
        w.write("hello ".toCharArray());
        // Offset 2 and length 10 of "--wide world--" keep just "wide world".
        w.write("--wide world--".toCharArray(), 2, 10);
        // An empty chunk must be skipped without ending the stream early.
        w.write(new char[0]);
        w.write("!".toCharArray());
        Reader r = w.toReader();
        // A four-char buffer forces reads that cross chunk boundaries.
        char[] buf = new char[4];
        StringBuilder sb = new StringBuilder();
        int n;
        while ((n = r.read(buf, 0, buf.length)) != -1) {
            sb.append(buf, 0, n);
        }
        assertEquals("hello wide world!", sb.toString());
        assertEquals(-1, r.read(buf, 0, 4));
    }

    @Test
    void acceptsOnlyCharArrayChunks() {
        assertThrows(IllegalArgumentException.class, () -> new CharArraysReader(List.of("not a char[]")));
        char[][] chunks = {"ab".toCharArray(), "cd".toCharArray()};
        // Offset 1 plus length 2 runs past the two-char buffer.
        assertThrows(IndexOutOfBoundsException.class, () -> new CharArraysReader(chunks).read(new char[2], 1, 2));
    }
}
