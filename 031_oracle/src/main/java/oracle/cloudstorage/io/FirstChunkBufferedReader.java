/*
 * Wraps a Reader and records its first characters, up to FirstChunkBufferedInputStream.FIRST_CHUNK
 * of them, so that reset() can replay them. Once more are read, the record is dropped and reset()
 * throws.
 */
package oracle.cloudstorage.io;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import oracle.cloudstorage.api.put.IReadAware;

/**
 * The character form of {@link FirstChunkBufferedInputStream}.
 */
public class FirstChunkBufferedReader extends Reader implements IReadAware {
    private final Reader in;
    private boolean closeInner;
    private char[] first = new char[0];
    /**
     * Next index to replay from first. It equals first.length while recording and
     * Integer.MAX_VALUE after an overflow.
     */
    private int replay = 0;
    private boolean overflow = false;
    private boolean read = false;
    private long count = 0;

    public FirstChunkBufferedReader(final Reader in, final boolean closeInner) {
        this.in = in;
        this.closeInner = closeInner;
    }

    @Override
    public int read(final char[] b, final int off, final int len) throws IOException {
        read = true;
        if (len == 0) {
            return 0;
        }
        int n;
        // After reset() this serves the recorded characters first. The overflow check comes before
        // first.length because first is null after an overflow.
        if (!overflow && replay < first.length) {
            n = Math.min(len, first.length - replay);
            System.arraycopy(first, replay, b, off, n);
            replay += n;
            return n;
        } else {
            n = in.read(b, off, len);
            if (n > 0 && !overflow) {
                // Example: reads of 40000 and then 30000 characters make 70000, more than 65536,
                // so the record is dropped and reset() will throw.
                if (first.length + n > FirstChunkBufferedInputStream.FIRST_CHUNK) {
                    overflow = true;
                    first = null;
                    replay = Integer.MAX_VALUE;
                } else {
                    final int at = first.length;
                    first = Arrays.copyOf(first, at + n);
                    System.arraycopy(b, off, first, at, n);
                    // Moves replay to the end, so the next read goes to the inner reader again.
                    replay = first.length;
                }
            }
        }
        // Replayed characters have already returned, so only characters from the inner reader are
        // counted.
        if (n > 0) {
            count += n;
        }
        return n;
    }

    @Override
    public boolean hasBeenRead() {
        return read;
    }

    @Override
    public boolean canReset() {
        return !overflow;
    }

    @Override
    public void reset() throws IOException {
        if (overflow) {
            throw new IOException("More than the first " + FirstChunkBufferedInputStream.FIRST_CHUNK + " characters were read.");
        }
        replay = 0;
    }

    @Override
    public long getNumberOfBytesRead() {
        return count;
    }

    @Override
    public void setCloseInner(final boolean closeInner) {
        this.closeInner = closeInner;
    }

    @Override
    public void close() throws IOException {
        if (closeInner) {
            in.close();
        }
    }
}
