package com.oracle.cie.nextgen.common.ini;

import java.io.IOException;
import java.io.Writer;

/**
 * An element of an INI file (section, name/value pair or comment), written out as its text.
 */
public abstract class IniObject
{
    /**
     * This is the platform's line separator, so written files get CRLF line endings on Windows and
     * LF elsewhere.
     */
    public static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * It stays 0 for elements that were not read from a file.
     */
    private int m_nStartLine;

    public int getStartLineNumber()
    {
        return m_nStartLine;
    }

    public void setStartLineNumber(int nStartLine)
    {
        m_nStartLine = nStartLine;
    }

    /**
     * Writes the element's text, {@link #toString()}.
     */
    public void write(Writer writer) throws IOException
    {
        writer.write(toString());
    }
}
