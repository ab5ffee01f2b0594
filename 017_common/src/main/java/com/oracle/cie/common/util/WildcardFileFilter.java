package com.oracle.cie.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts files whose name matches a wildcard pattern ("*" any characters, "?" one character)
 * and, when recursing, every directory so that a walk descends into it.
 */
public class WildcardFileFilter implements FileFilter
{
    private final Pattern _pattern;
    private final boolean _recurse;

    /**
     * @param wildcard the name pattern, e.g. "*.properties"; null accepts every file
     * @param recurse whether directories are accepted
     */
    public WildcardFileFilter(String wildcard, boolean recurse)
    {
        _pattern = wildcard == null ? null : Pattern.compile(toRegex(wildcard));
        _recurse = recurse;
    }

    public boolean accept(File file)
    {
        // Directories are decided before the name check: with recurse they are always accepted,
        // without it never, even when their name matches.
        if (file.isDirectory())
        {
            return _recurse;
        }
        // matches needs the whole name, case sensitive: "*.properties" accepts "a.properties" but
        // not "a.properties.bak".
        return _pattern == null || _pattern.matcher(file.getName()).matches();
    }

    private static String toRegex(String wildcard)
    {
        StringBuilder sb = new StringBuilder();
        for (char c : wildcard.toCharArray())
        {
            if (c == '*')
            {
                // "*" also matches no characters, so "*.txt" accepts ".txt".
                sb.append(".*");
            }
            else if (c == '?')
            {
                sb.append('.');
            }
            else
            {
                // Every other char is quoted, so "." and other regex signs match only themselves.
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return sb.toString();
    }
}
