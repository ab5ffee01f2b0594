/*
 * Wraps a Reader and records whether any read was called and how many characters reads returned.
 * canReset is true only until the first read call. close closes the inner reader only after a
 * read. setCloseInner is ignored.
 */
package oracle.cloudstorage.api.put;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A Reader that allows for the knowledge of if the underlying Reader has been read.
 * 
 */
public class ReadAwareReader extends FilterReader implements IReadAware {

    private long count = 0;
    private boolean read = false;

    public ReadAwareReader(Reader in) {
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

    @Override
    public int read() throws IOException {
        // The flag is set even if this call returns -1 or throws.
        read = true;
        int r = in.read();
        if (r >= 0) {
            count++;
        }
        return r;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        read = true;
        int r = in.read(cbuf, off, len);
        if (r > 0) {
            count += r;
        }
        return r;
    }

    
    @Override
    public long getNumberOfBytesRead() {
        // The count is of chars returned, not encoded bytes, e.g. reading "é" adds one.
        return count;
    }
}
