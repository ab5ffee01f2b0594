package com.oracle.cie.common.logging.xml;

/**
 * The console outputs a destination may write to.
 */
public enum OutputType
{
    SYSOUT("stdout"), SYSERR("stderr"), NULL("null");

    private final String _value;

    OutputType(String v)
    {
        _value = v;
    }

    public String value()
    {
        return _value;
    }

    /**
     * @throws IllegalArgumentException if the value names no output.
     */
    public static OutputType fromValue(String v)
    {
        for (OutputType c : values())
        {
            // The match is exact and case-sensitive on the lowercase strings, so the parser
            // lowercases first. A null value matches nothing, not even NULL, whose value is the
            // string "null".
            if (c._value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
