/*
 * Passes each write on to the wrapped stream and adds the same bytes to an MD5 digest. close()
 * hands the hex digest to the future and then closes the wrapped stream.
 */
package oracle.cloudstorage.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.text.Strings;

/**
 * Digests the bytes written through it; the hex MD5 goes to the future when the stream is closed.
 */
public class Md5OutputStream extends FilterOutputStream {
    private final MessageDigest md5;
    private final Future<String> futureMd5;

    public Md5OutputStream(final OutputStream out, final Future<String> futureMd5) {
        super(out);
        this.futureMd5 = futureMd5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void write(final int b) throws IOException {
        // Written first, so a write that throws adds nothing to the digest.
        out.write(b);
        md5.update((byte) b);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        // Passes the whole range on at once, not byte by byte as FilterOutputStream would.
        out.write(b, off, len);
        md5.update(b, off, len);
    }

    @Override
    public void close() throws IOException {
        // A second close keeps the first digest; without this check, digest() would return the
        // digest of no bytes.
        if (!futureMd5.isDone()) {
            futureMd5.set(Strings.toHex(md5.digest()));
        }
        super.close();
    }
}
