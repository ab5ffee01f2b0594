package oracle.as.scheduler.request.internal;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the sequenced copies of a file: its name followed by a three-digit (or longer) number. */
class RequestFilenameFilter implements FilenameFilter
{
    private final String m_filename;

    RequestFilenameFilter(String filename)
    {
        m_filename = filename;
    }

    public boolean accept(File dir, String name)
    {
        // For "out", both "out001" and "out1234" pass, but "out", "out01" and "out0a1" do not.
        return name.length() > m_filename.length() && name.startsWith(m_filename)
               && name.substring(m_filename.length()).matches("[0-9]{3,}");
    }
}
