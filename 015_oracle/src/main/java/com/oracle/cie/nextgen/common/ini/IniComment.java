package com.oracle.cie.nextgen.common.ini;

/**
 * A comment of an INI file; each of its lines is written after a '#'.
 */
public class IniComment extends IniObject
{
    private String m_sText;

    public IniComment(String sText)
    {
        m_sText = sText;
    }

    public String getText()
    {
        return m_sText;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The -1 limit keeps trailing empty lines, so "a\n" writes "#a" and "#". A null text
        // writes a single "#".
        for (String line : (m_sText == null ? "" : m_sText).split("\r?\n", -1))
        {
            sb.append('#').append(line).append(NEW_LINE);
        }
        return sb.toString();
    }
}
