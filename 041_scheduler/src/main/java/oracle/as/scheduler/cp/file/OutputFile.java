package oracle.as.scheduler.cp.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * An output file of a request, in the request's output work directory. The runtime picks the
 * directory's files up as the request's output content when the request ends.
 */
public class OutputFile extends FileWriter
{
    /**
     * The name as given, without the directory, so getFileName() does not show where the file
     * lies.
     */
    private final String m_fileName;
    private boolean m_canWrite;

    public OutputFile(String path, String fileName) throws IOException
    {
        // Opened in append mode, as the log file is, so that reopening keeps what was written.
        super(new File(path, fileName), true);
        m_fileName = fileName;
        m_canWrite = true;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public void writeln(String text) throws IOException
    {
        write(text);
        // Ends the line with the host's separator, so "done" is written as "done\r\n" on Windows
        // and "done\n" elsewhere.
        write(System.getProperty("line.separator"));
    }

    @Override
    public void close() throws IOException
    {
        // Cleared before the stream is closed, so the file reads as not writeable even if close()
        // throws.
        m_canWrite = false;
        super.close();
    }

    public boolean isWriteable()
    {
        return m_canWrite;
    }
}
