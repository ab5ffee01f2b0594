package oracle.antcore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.tools.ant.Project;

/**
 * An event that appends its message to a text file of its own (getFileName) in the build's
 * base directory. Writers of one event type hold its lock, so lines never interleave.
 */
public abstract class FileLoggingEvent extends Event {

    protected String message;

    protected abstract String getFileName();

    protected abstract Object getLock();

    public void raised(AntContext ac) {
        try {
            log(message, getLock(), ac.getProject());
        } catch (IOException e) {
            ac.error("exception logging event: " + e.getMessage());
        }
    }

    protected void log(String text, Object lock, Project project) throws IOException {
        // Without a project or base directory, the file goes into the working directory of the
        // process.
        File dir = project == null || project.getBaseDir() == null ? new File(".") : project.getBaseDir();
        // The lock only keeps out writers that share the same lock object, so all events writing
        // one file name must return the same lock.
        synchronized (lock) {
            // Opened in append mode and closed after each line, so earlier lines stay and each
            // line is on disk once this returns.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, getFileName()), true))) {
                out.println(text);
            }
        }
    }

    public String toString() {
        return message;
    }
}
