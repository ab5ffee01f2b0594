package oracle.cloudstorage.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.text.Strings;

/**
 * Digests the bytes read through it; the hex MD5 goes to the future at the end of the stream (or
 * at close, if the stream is closed before its end).
 */
public class Md5InputStream extends FilterInputStream {
    private final MessageDigest md5;
    private final Future<String> futureMd5;

    public Md5InputStream(final InputStream in, final Future<String> futureMd5) {
        super(in);
        this.futureMd5 = futureMd5;
        try {
            // Every Java platform must provide MD5, so the catch is not expected to run.
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int read() throws IOException {
        final int b = in.read();
        if (b < 0) {
            done();
        } else {
            md5.update((byte) b);
        }
        return b;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        final int n = in.read(b, off, len);
        if (n < 0) {
            done();
        } else {
            md5.update(b, off, n);
        }
        return n;
    }

    @Override
    public long skip(final long n) throws IOException {
        // Skipped bytes must be digested too.
        final byte[] buffer = new byte[(int) Math.min(n, 8192)];
        // Reads at most 8192 bytes per call, so a skip may return fewer than asked; callers loop
        // as with any skip.
        final int read = read(buffer, 0, buffer.length);
        return Math.max(read, 0);
    }

    @Override
    public boolean markSupported() {
        // A mark and reset would put the same bytes into the digest twice.
        return false;
    }

    @Override
    public void close() throws IOException {
        done();
        super.close();
    }

    private void done() {
        // Only the first end or close sets the value; digest() also resets the digest, so it must
        // run only once.
        if (!futureMd5.isDone()) {
            futureMd5.set(Strings.toHex(md5.digest()));
        }
    }
}
