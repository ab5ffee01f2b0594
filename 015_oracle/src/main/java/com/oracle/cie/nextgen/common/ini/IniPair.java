/*
 * Holds one name/value pair of an INI section, together with the line it was read from, and writes
 * it back as name=value followed by the platform line separator.
 */
package com.oracle.cie.nextgen.common.ini;

/**
 * A NAME=value line of an INI section.
 */
public class IniPair extends IniObject
{
    private String m_sName;
    private String m_sValue;

    public IniPair(String sName, String sValue)
    {
        this(sName, sValue, 0);
    }

    public IniPair(String sName, String sValue, int nStartLine)
    {
        m_sName = sName;
        m_sValue = sValue;
        setStartLineNumber(nStartLine);
    }

    public String getName()
    {
        return m_sName;
    }

    public String getValue()
    {
        return m_sValue;
    }

    public void setValue(String sValue)
    {
        m_sValue = sValue;
    }

    @Override
    public String toString()
    {
        // A null value is written as an empty value, so the output is still NAME=.
        return m_sName + "=" + (m_sValue == null ? "" : m_sValue) + NEW_LINE;
    }
}
