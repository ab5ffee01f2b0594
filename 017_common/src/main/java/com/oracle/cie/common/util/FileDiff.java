package com.oracle.cie.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Line difference of two files.
 */
public class FileDiff
{
    /**
     * Lists the lines only in the base file as "- line" and those only in the patched file as
     * "+ line", in file order (longest common subsequence). Files holding a NUL byte are binary:
     * they give one line, or with showBinary one "@offset base->patched" line per differing byte.
     */
    public static List<String> diff(File base, File patched, boolean showBinary) throws IOException
    {
        byte[] b1 = Files.readAllBytes(base.toPath());
        byte[] b2 = Files.readAllBytes(patched.toPath());
        List<String> result = new ArrayList<String>();
        // A NUL byte in either file is enough to treat both as binary.
        if (isBinary(b1) || isBinary(b2))
        {
            if (!showBinary)
            {
                result.add("Binary files differ (" + b1.length + " and " + b2.length + " bytes)");
                return result;
            }
            for (int i = 0; i < Math.max(b1.length, b2.length); i++)
            {
                // "%02x" prints a negative byte as its unsigned value, e.g. -1 as "ff". "--" marks
                // offsets past the end of the shorter file, so each extra byte is listed.
                String v1 = i < b1.length ? String.format("%02x", b1[i]) : "--";
                String v2 = i < b2.length ? String.format("%02x", b2[i]) : "--";
                if (!v1.equals(v2))
                {
                    result.add("@" + i + " " + v1 + "->" + v2);
                }
            }
            return result;
        }
        // With limit -1 trailing empty strings are kept, so "a\n" against "a" gives one "- " line
        // for the empty last line. "\r?\n" lets CRLF and LF files compare alike.
        List<String> l1 = Arrays.asList(new String(b1, StandardCharsets.UTF_8).split("\r?\n", -1));
        List<String> l2 = Arrays.asList(new String(b2, StandardCharsets.UTF_8).split("\r?\n", -1));
        // lcs[i][j] is the length of the longest common subsequence of the lines from i and from j
        // on. The extra row and column stay 0 for the empty rest.
        int[][] lcs = new int[l1.size() + 1][l2.size() + 1];
        for (int i = l1.size() - 1; i >= 0; i--)
        {
            for (int j = l2.size() - 1; j >= 0; j--)
            {
                lcs[i][j] = l1.get(i).equals(l2.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        int i = 0, j = 0;
        while (i < l1.size() || j < l2.size())
        {
            if (i < l1.size() && j < l2.size() && l1.get(i).equals(l2.get(j)))
            {
                i++;
                j++;
            }
            else if (j >= l2.size() || (i < l1.size() && lcs[i + 1][j] >= lcs[i][j + 1]))
            {
                // Ties go to the base side, so within a changed block the "-" lines come before
                // the "+" lines. Once the patched lines are used up, the remaining base lines are
                // removed.
                result.add("- " + l1.get(i++));
            }
            else
            {
                result.add("+ " + l2.get(j++));
            }
        }
        return result;
    }

    private static boolean isBinary(byte[] bytes)
    {
        for (byte b : bytes)
        {
            if (b == 0)
            {
                return true;
            }
        }
        return false;
    }
}
