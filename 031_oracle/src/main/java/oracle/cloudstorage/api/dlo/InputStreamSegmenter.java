/*
 * Splits one source stream into consecutive pieces of at most segmentSize bytes, handed out
 * through an iterator. hasNext drains whatever the previous piece left unread, then peeks one byte
 * through a one-byte pushback buffer to see whether the source is exhausted. Only one piece is
 * live at a time: each Segment reads straight from the shared source and stops after its byte
 * budget. For example, 10 source bytes with segmentSize 4 give pieces of 4, 4 and 2.
 */
package oracle.cloudstorage.api.dlo;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Cuts a stream into consecutive segments of at most segmentSize bytes. The segments are read one
 * after the other; moving to the next skips what is left of the current one. Closing a segment
 * leaves the source open; closing the segmenter closes it.
 */
public class InputStreamSegmenter implements Iterable<InputStream>, Closeable {
    private final PushbackInputStream source;
    private final int segmentSize;
    private Segment current;

    public InputStreamSegmenter(final InputStream source, final int segmentSize) {
        // One byte of pushback is all hasNext needs to return the byte it peeked.
        this.source = new PushbackInputStream(source, 1);
        this.segmentSize = segmentSize;
    }

    @Override
    public Iterator<InputStream> iterator() {
        return new Iterator<InputStream>() {
            @Override
            public boolean hasNext() {
                try {
                    if (current != null) {
                        // InputStream's default skip reads through Segment.read until it returns
                        // -1, so only the rest of the current segment is consumed. A second
                        // hasNext call finds it already drained.
                        current.skip(Long.MAX_VALUE);
                    }
                    final int b = source.read();
                    // An empty source yields no segments at all.
                    if (b < 0) {
                        return false;
                    }
                    source.unread(b);
                    return true;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public InputStream next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // The previous segment was drained by hasNext, so a caller still holding it now
                // sees it as ended.
                current = new Segment();
                return current;
            }
        };
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    private class Segment extends InputStream {
        /**
         * Each segment starts with the full budget; the budget counts down as bytes are read.
         */
        private long left = segmentSize;

        @Override
        public int read() throws IOException {
            if (left <= 0) {
                return -1;
            }
            final int b = source.read();
            // A -1 from the source leaves the budget unchanged, so a segment ends early when the
            // source does.
            if (b >= 0) {
                left--;
            }
            return b;
        }

        @Override
        public int read(final byte[] b, final int off, final int len) throws IOException {
            if (left <= 0) {
                return -1;
            }
            // Caps the request at what is left, so a read never crosses into the next segment; a
            // short read just leaves more for later calls.
            final int n = source.read(b, off, (int) Math.min(len, left));
            if (n > 0) {
                left -= n;
            }
            return n;
        }

        @Override
        public void close() {
            // The source belongs to the segmenter.
        }
    }
}
