package com.oracle.cie.common.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the content differences found for archive entries.
 */
public class DiffReport
{
    private final boolean _showBinaryDiff;
    private final Map<String, List<String>> _diffs = new LinkedHashMap<String, List<String>>();
    private final Map<String, String> _notes = new LinkedHashMap<String, String>();

    /**
     * @param showBinaryDiff whether differences of binary entries are listed byte by byte
     */
    public DiffReport(boolean showBinaryDiff)
    {
        _showBinaryDiff = showBinaryDiff;
    }

    public boolean getShowBinaryDiff()
    {
        return _showBinaryDiff;
    }

    /**
     * @param entryName the entry that differs
     * @param diff its difference lines, as made by FileDiff
     * @param note an optional remark, or null
     */
    public void addDiff(String entryName, List<String> diff, String note)
    {
        _diffs.put(entryName, diff);
        if (note != null)
        {
            _notes.put(entryName, note);
        }
    }

    public Map<String, List<String>> getDiffs()
    {
        return _diffs;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : _diffs.entrySet())
        {
            sb.append("--- ").append(e.getKey());
            if (_notes.containsKey(e.getKey()))
            {
                sb.append(" (").append(_notes.get(e.getKey())).append(')');
            }
            sb.append(System.lineSeparator());
            for (String line : e.getValue())
            {
                sb.append(line).append(System.lineSeparator());
            }
        }
        return sb.toString();
    }
}
