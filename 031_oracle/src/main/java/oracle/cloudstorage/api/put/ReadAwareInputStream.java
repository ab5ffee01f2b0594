/*
 * Wraps a stream and records whether any read method was called and how many bytes reads returned.
 * canReset is true only until the first read call. close closes the inner stream only after a
 * read, so a stream that was never read stays open. setCloseInner has no effect.
 */
package oracle.cloudstorage.api.put;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that allows for the knowledge of if the underlying InputStream
 * has been read.
 * 
 */
public class ReadAwareInputStream extends FilterInputStream implements IReadAware {

    private long count = 0;
    private boolean read = false;

    public ReadAwareInputStream(InputStream in) {
        super(in);
    }

    @Override
    public boolean canReset() {
        return !hasBeenRead();
    }

    @Override
    public boolean hasBeenRead() {
        return read;
    }

    @Override
    public void setCloseInner(boolean closeInner) {
        // Nothing to do
    }

    @Override
    public void close() throws IOException {
        if (read) {
            in.close();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int read() throws IOException {
        // The flag is set before delegating, so a read that throws or hits end-of-stream still
        // counts as a read.
        read = true;
        int r = in.read();
        // End-of-stream, -1, adds nothing to the count.
        if (r >= 0) {
            count++;
        }
        return r;
    }

    @Override
    public int read(byte[] b) throws IOException {
        read = true;
        int r = in.read(b);
        // Results of 0 or -1 leave the count unchanged.
        if (r > 0) {
            count += r;
        }
        return r;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        read = true;
        int r = in.read(b, off, len);
        if (r > 0) {
            count += r;
        }
        return r;
    }

    @Override
    public long getNumberOfBytesRead() {
        return count;
    }
}
