/*
 * Tests that ReaderInputStream turns a Reader's characters into bytes of a named charset. Each
 * case compares against String.getBytes or decodes the output back, covering small reads, a
 * surrogate pair after 8191 filler characters, long UTF-16 output, end of stream after one byte,
 * and an unknown charset name.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import org.junit.jupiter.api.Test;

class ReaderInputStreamTest {

    @Test
    void encodesTheReadersTextInSmallReads() throws Exception {
        String text = "añb€ and more";
        InputStream in = new ReaderInputStream(new StringReader(text), "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With three-byte reads, "a" and "ñ" (1+2 bytes) fill the first read, while "b" plus the
        // three-byte "€" forces the euro sign to span two reads.
        byte[] buf = new byte[3];
        int n;
        while ((n = in.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), out.toByteArray());
        assertArrayEquals("añb".getBytes("ISO-8859-1"),
            new ReaderInputStream(new StringReader("añb"), "ISO-8859-1").readAllBytes());
    }

    @Test
    void encodesACharacterSplitAcrossBlocksAndWritesTheByteOrderMarkOnce() throws Exception {
        String text = "a".repeat(8191) + "\uD83D\uDE00b";
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8),
            new ReaderInputStream(new StringReader(text), "UTF-8").readAllBytes());
        String long16 = "x".repeat(20000);
        // Decoding as UTF-16 matches only if a single byte order mark leads; a repeated mark would
        // decode as an extra U+FEFF character.
        assertEquals(long16,
            new String(new ReaderInputStream(new StringReader(long16), "UTF-16").readAllBytes(), StandardCharsets.UTF_16));
    }

    @Test
    void endsWhenTheLastBlockExactlyFillsTheRequest() throws Exception {
        InputStream in = new ReaderInputStream(new StringReader("a"), "UTF-8");
        assertEquals('a', in.read());
        assertEquals(-1, in.read());
    }

    @Test
    void rejectsAnUnknownCharset() {
        // The name is resolved when the stream is constructed, so failure surfaces before any
        // read.
        assertThrows(UnsupportedCharsetException.class, () -> new ReaderInputStream(new StringReader("a"), "no-such"));
    }
}
