package oracle.antcore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Copies a process stream to an output stream and hands every piece of text read to a
 * BufferProcessor. The pumper of the out stream may tell its sibling (the err pumper) which
 * project the process is working on, so that the err text is attributed to it.
 */
public class CustomStreamPumper implements Runnable {

    public static enum StreamType { OUT, ERR }

    private static final int SIZE = 1024;

    private final InputStream is;
    private final OutputStream os;
    private final boolean closeWhenExhausted;
    private final Task task;
    private final StreamType type;
    private final BufferProcessor processor;
    private CustomStreamPumper sibling;
    /**
     * Volatile because the sibling pumper sets it from its own thread while run() reads it.
     */
    private volatile String errorFileName;

    public CustomStreamPumper(InputStream is, OutputStream os, boolean closeWhenExhausted, Task task,
                              StreamType type, BufferProcessor processor) {
        this.is = is;
        this.os = os;
        this.closeWhenExhausted = closeWhenExhausted;
        this.task = task;
        this.type = type;
        this.processor = processor;
    }

    public void setSiblingPumper(CustomStreamPumper sibling) {
        this.sibling = sibling;
    }

    public CustomStreamPumper getSiblingPumper() {
        return sibling;
    }

    /** Names the project the text that follows belongs to. */
    public void setErrorFileName(String name) {
        errorFileName = name;
    }

    public void resetErrorFileName() {
        errorFileName = null;
    }

    public String getErrorFileName() {
        return errorFileName;
    }

    public void run() {
        byte[] buf = new byte[SIZE];
        int length;
        try {
            // A read of 0 or -1 ends pumping.
            while ((length = is.read(buf)) > 0) {
                os.write(buf, 0, length);
                // Flushed each chunk so the output shows as the process writes it.
                os.flush();
                if (processor != null) {
                    // The processor gets 1024-byte chunks, not lines, decoded with the platform
                    // charset. A character split across two chunks is decoded in two halves.
                    processor.process(new String(buf, 0, length));
                }
            }
        } catch (IOException e) {
            // A read or write failure ends pumping with a warning; nothing is rethrown, and with
            // no task it is silent.
            if (task != null) {
                task.log(type + " stream of " + (errorFileName == null ? "process" : errorFileName)
                         + " failed: " + e.getMessage(), Project.MSG_WARN);
            }
        } finally {
            // Only the output stream is closed here, and only when asked. The input stream is left
            // to the caller.
            if (closeWhenExhausted) {
                try {
                    os.close();
                } catch (IOException e) {
                    // nothing more to write
                }
            }
        }
    }
}
