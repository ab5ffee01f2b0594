/*
 * Expands '*' and '?' wild cards one segment at a time. A literal segment is appended, a wild one
 * is matched against the listing of the directory built so far, and each complete path that exists
 * is collected. All file access goes through the IoBridge.
 */
package com.oracle.cie.common.util;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Expands path names holding the wild cards '*' and '?' in any of their segments.
 */
public class FileLister
{
    private final IoBridge _ioBridge;

    private FileLister(IoBridge ioBridge)
    {
        _ioBridge = ioBridge;
    }

    public static FileLister getInstance(IoBridge ioBridge)
    {
        return new FileLister(ioBridge != null ? ioBridge : new IoBridgeImpl());
    }

    /**
     * @param path a path such as "/u01/cfg/*.xml" or "logs/app-??/out.txt"
     * @return the existing paths that match, in directory listing order; a path without wild
     *         cards gives itself if it exists
     */
    public Vector<String> getAllFilesAllowWildCardsStrings(String path)
    {
        Vector<String> result = new Vector<String>();
        // Backslashes become separators, and limit -1 keeps empty segments. For example, "/a//b"
        // gives "", "a", "", "b", and the leading empty segment is skipped by starting at index 1.
        String[] segments = path.replace('\\', '/').split("/", -1);
        String start = path.startsWith("/") || path.startsWith("\\") ? "/" : null;
        expand(start, segments, start != null ? 1 : 0, result);
        return result;
    }

    private void expand(String base, String[] segments, int index, Vector<String> result)
    {
        if (index == segments.length)
        {
            if (base != null && _ioBridge.exists(base))
            {
                result.add(base);
            }
            return;
        }
        String segment = segments[index];
        if (segment.indexOf('*') < 0 && segment.indexOf('?') < 0)
        {
            // A null base means nothing of a relative path is consumed yet; an empty segment
            // leaves the base as it is.
            String next = base == null ? segment : (segment.isEmpty() ? base : _ioBridge.resolve(base, segment));
            expand(next, segments, index + 1, result);
            return;
        }
        // A wild first segment of a relative path is listed from ".", and its matches stay
        // relative names.
        String dir = base == null ? "." : base;
        if (!_ioBridge.isDirectory(dir))
        {
            return;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : segment.toCharArray())
        {
            // Other characters are quoted, so "app-??" matches "app-" plus exactly two characters,
            // and matches() needs the whole name to fit.
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString());
        for (String name : _ioBridge.list(dir))
        {
            if (pattern.matcher(name).matches())
            {
                expand(base == null ? name : _ioBridge.resolve(base, name), segments, index + 1, result);
            }
        }
    }
}
