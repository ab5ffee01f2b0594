/*
 * Replaces $key$ tokens in a string with values from a Properties set; substitute runs
 * substituteString once for each non-null key, so each pass works on the output of the pass before
 * it.
 */
package com.oracle.cie.common.util.logging;

import java.util.Map;
import java.util.Properties;

public class LogPropertySubstitutor
{
    private Properties _properties;

    public LogPropertySubstitutor(Properties properties)
    {
        _properties = properties;
    }

    public String substitute(String inputString)
    {
        for (Map.Entry entry : _properties.entrySet())
        {
            if (entry.getKey() != null)
            {
                inputString = this.substituteString(inputString, "$" + entry.getKey() + "$",
                        String.valueOf(entry.getValue()));
            }
        }
        return inputString;
    }

    public static String substituteString(String inputString, String origString, String newString)
    {
        String prevString = "";
        int beginIdx = 0;
        int endIdx = 0;
        String substituted = inputString;
        // Each match adds the text before it plus newString to prevString, and the unmatched tail
        // is re-appended each time; e.g. "a$x$b$x$" with "$x$" and "1" gives "a1b1", and input
        // with no match comes back unchanged.
        while ((endIdx = inputString.indexOf(origString, beginIdx)) >= 0)
        {
            String piece = inputString.substring(beginIdx, endIdx);
            piece = piece.concat(newString);
            prevString = prevString + piece;
            beginIdx = endIdx + origString.length();
            substituted = inputString.substring(beginIdx, inputString.length());
            substituted = prevString.concat(substituted);
        }
        return substituted;
    }
}
