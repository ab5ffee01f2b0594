package com.oracle.cie.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers.
 */
public class StringUtil
{
    public static boolean isNullOrEmpty(String s)
    {
        return isNullOrEmpty(s, false);
    }

    /**
     * @param trim whether a string of blanks counts as empty
     */
    public static boolean isNullOrEmpty(String s, boolean trim)
    {
        // trim removes only chars up to U+0020, so tabs and spaces count as empty but other blanks
        // do not.
        return s == null || (trim ? s.trim() : s).isEmpty();
    }

    /**
     * @return the throwable's stack trace as printed by printStackTrace.
     */
    public static String getStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * @return the string with its first character in upper case, e.g. "name" gives "Name".
     */
    public static String capitalize(String s)
    {
        if (isNullOrEmpty(s))
        {
            return s;
        }
        // Only the first UTF-16 char is changed; null and "" are returned as given.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * @return the string without one pair of surrounding double quotes, e.g. "\"a b\"" gives
     *         "a b"; null gives null.
     */
    public static String stripQuotes(String s)
    {
        // At least two chars are needed, so a lone "\"" is not taken as both quotes and is
        // returned unchanged.
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
        {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
