package com.oracle.cie.common;

/**
 * A dotted version such as "12.2.1.4.0"; parts compare as numbers where both are numbers and as
 * text otherwise, and missing trailing parts count as 0.
 */
public class Version implements Comparable<Version>
{
    private final String[] _parts;

    public Version(String version)
    {
        if (version == null || version.trim().isEmpty())
        {
            throw new IllegalArgumentException("Empty version");
        }
        _parts = version.trim().split("[.\\-_]");
    }

    @Override
    public int compareTo(Version other)
    {
        int n = Math.max(_parts.length, other._parts.length);
        for (int i = 0; i < n; i++)
        {
            String a = i < _parts.length ? _parts[i] : "0";
            String b = i < other._parts.length ? other._parts[i] : "0";
            int c;
            try
            {
                c = Long.compare(Long.parseLong(a), Long.parseLong(b));
            }
            catch (NumberFormatException nfe)
            {
                c = a.compareTo(b);
            }
            if (c != 0)
            {
                return c;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode()
    {
        // equal versions differ only in trailing zero parts ("1.2" and "1.2.0")
        int n = _parts.length;
        while (n > 1 && _parts[n - 1].matches("0+"))
        {
            n--;
        }
        int h = 1;
        for (int i = 0; i < n; i++)
        {
            String p = _parts[i].replaceFirst("^0+(?=.)", "");
            h = 31 * h + p.hashCode();
        }
        return h;
    }

    @Override
    public String toString()
    {
        return String.join(".", _parts);
    }
}
