package oracle.cloudstorage.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import oracle.cloudstorage.api.put.IReadAware;

/**
 * Keeps a copy of the first chunk read, so that a request that failed within its first chunk can
 * send the body again after {@link #reset()}.
 */
public class FirstChunkBufferedInputStream extends InputStream implements IReadAware {
    /**
     * Up to 65536 bytes can be replayed; a read that takes the total to 65537 ends the replay for
     * good.
     */
    public static final int FIRST_CHUNK = 64 * 1024;

    private final InputStream in;
    private boolean closeInner;
    private byte[] first = new byte[0];
    /** Next position to replay from the first chunk; first.length when replay is over. */
    private int replay = 0;
    private boolean overflow = false;
    private boolean read = false;
    /** Bytes read from the inner stream; bytes sent again after a reset are not counted twice. */
    private long count = 0;

    public FirstChunkBufferedInputStream(final InputStream in, final boolean closeInner) {
        this.in = in;
        this.closeInner = closeInner;
    }

    @Override
    public int read() throws IOException {
        // Goes through the array path so copying and counting stay in one place; masking with 0xff
        // keeps byte 0xff from reading as -1.
        final byte[] one = new byte[1];
        final int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        read = true;
        if (len == 0) {
            return 0;
        }
        int n;
        // A replay does not touch the inner stream, and its bytes are not counted again.
        if (replay < first.length) {
            n = Math.min(len, first.length - replay);
            System.arraycopy(first, replay, b, off, n);
            replay += n;
            return n;
        } else {
            n = in.read(b, off, len);
            if (n > 0 && !overflow) {
                if (first.length + n > FIRST_CHUNK) {
                    overflow = true;
                    first = new byte[0];
                    // So high that the replay branch is never taken again; reset() throws from now
                    // on.
                    replay = Integer.MAX_VALUE;
                } else {
                    final int at = first.length;
                    first = Arrays.copyOf(first, at + n);
                    System.arraycopy(b, off, first, at, n);
                    // Replay stays at the end of the copy, so the next read goes to the inner
                    // stream.
                    replay = first.length;
                }
            }
        }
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
    public synchronized void reset() throws IOException {
        if (overflow) {
            throw new IOException("More than the first " + FIRST_CHUNK + " bytes were read.");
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
        // Closes the inner stream only when closeInner is set; otherwise the caller closes it.
        if (closeInner) {
            in.close();
        }
    }
}
