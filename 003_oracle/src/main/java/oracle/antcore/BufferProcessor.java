package oracle.antcore;

import java.io.IOException;

/**
 * The main method on objects that implement this interface should be
 * invoked every time text appears at the process output or err.
 *
 */
public interface BufferProcessor {
    /**
     * May be called with any piece of text as it arrives, not only whole lines.
     */
    public void process(String text) throws IOException;
}
