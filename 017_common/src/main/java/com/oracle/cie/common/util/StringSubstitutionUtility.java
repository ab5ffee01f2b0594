package com.oracle.cie.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Replaces strings in a file, in place.
 */
public class StringSubstitutionUtility
{
    /**
     * Told about each file that is substituted, in this order: beforeFileRead, contentModified,
     * and, if the content changed, beforeFileWrite.
     */
    public interface CallBack
    {
        public void beforeFileRead(String origFile);

        public void contentModified(boolean dirtyFlag);

        public void beforeFileWrite(String destFile);
    }

    /**
     * A CallBack that does nothing, for callers that need only some of the calls.
     */
    public static class CallBackAdapter implements CallBack
    {
        public void beforeFileRead(String origFile)
        {
        }

        public void contentModified(boolean dirtyFlag)
        {
        }

        public void beforeFileWrite(String destFile)
        {
        }
    }

    public static boolean globalStrSubst(String path, Map<String, String> map, Locale locale) throws IOException
    {
        return globalStrSubst(path, map, locale, null, null);
    }

    /**
     * Replaces every occurrence of each key of the map by its value, pair after pair in the map's
     * order, and rewrites the file only if that changed it. Strings are matched as UTF-8 bytes and
     * all other bytes of the file are kept.
     *
     * @param path the file
     * @param map before strings to after strings
     * @param locale the caller's locale; matching is exact and does not depend on it
     * @param callBack told about the file, or null
     * @param ioBridge the file system, or null for the default one
     * @return true if the file was changed
     */
    public static boolean globalStrSubst(String path, Map<String, String> map, Locale locale,
                                         CallBack callBack, IoBridge ioBridge) throws IOException
    {
        IoBridge io = (ioBridge != null) ? ioBridge : new IoBridgeImpl();
        if (callBack != null)
        {
            callBack.beforeFileRead(path);
        }
        String original;
        try (InputStream in = io.getInputStream(path))
        {
            // ISO-8859-1 maps each byte to one char and back, so every byte, even invalid UTF-8,
            // survives the round trip unchanged.
            original = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        String content = original;
        for (Map.Entry<String, String> pair : map.entrySet())
        {
            // An empty key is skipped because String.replace with an empty target would insert the
            // value between every character; null keys and values are skipped too.
            if (pair.getKey() != null && !pair.getKey().isEmpty() && pair.getValue() != null)
            {
                // Pairs apply in turn, so a later pair also sees text made by earlier ones: with a
                // to b, then b to c, "a" ends as "c".
                content = content.replace(asBytes(pair.getKey()), asBytes(pair.getValue()));
            }
        }
        // An unchanged file is never rewritten, and beforeFileWrite is not called for it.
        boolean modified = !content.equals(original);
        if (callBack != null)
        {
            callBack.contentModified(modified);
        }
        if (modified)
        {
            if (callBack != null)
            {
                callBack.beforeFileWrite(path);
            }
            try (OutputStream out = io.getOutputStream(path))
            {
                out.write(content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return modified;
    }

    /** The UTF-8 bytes of s, one char per byte. */
    private static String asBytes(String s)
    {
        // For example "é" is the UTF-8 bytes C3 A9 and becomes the two chars U+00C3 U+00A9, which
        // is how those bytes read in ISO-8859-1.
        return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }
}
