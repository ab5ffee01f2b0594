package com.oracle.cie.nextgen.common.ini;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an oraparam.ini style file: "[Section]" headers, NAME=value lines, and comment lines
 * that start with '#' or ';'. Section names are matched without regard to case.
 */
public class SimpleOraparamIni
{
    /**
     * Keys are lowercased section names. The map keeps the order in which sections first appear in
     * the file.
     */
    private final Map<String, IniSection> m_Sections = new LinkedHashMap<String, IniSection>();

    /**
     * @param path the ini file
     * @throws IOException when the file can't be read, or a line outside comments is neither a
     *         section header nor NAME=value
     */
    public SimpleOraparamIni(String path) throws IOException
    {
        // The file is always decoded as UTF-8, whatever the platform's default charset. The reader
        // is closed even when a line is refused.
        try (BufferedReader reader = new BufferedReader(
            new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)))
        {
            IniSection current = null;
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null)
            {
                lineNo++;
                String s = line.trim();
                if (s.isEmpty())
                    continue;
                if (s.startsWith("#") || s.startsWith(";"))
                {
                    // Comments that come before the first section header are dropped.
                    if (current != null)
                        current.addItem(new IniComment(s.substring(1)));
                    continue;
                }
                if (s.startsWith("[") && s.endsWith("]"))
                {
                    // The surrounding spaces are trimmed, so "[ Oracle ]" names the section
                    // "Oracle". "[]" names a section with an empty name.
                    String name = s.substring(1, s.length() - 1).trim();
                    // A repeated header continues the earlier section, which keeps the spelling of
                    // its first header.
                    current = m_Sections.get(name.toLowerCase());
                    if (current == null)
                    {
                        current = new IniSection(name, lineNo);
                        m_Sections.put(name.toLowerCase(), current);
                    }
                    continue;
                }
                int eq = s.indexOf('=');
                // A line is refused when it has no '=' or an empty name, for example "=x". A pair
                // that comes before any section header is also refused.
                if (eq <= 0 || current == null)
                    throw new IOException("Invalid line " + lineNo + " in " + path + ": " + line);
                // The line is split at the first '=', so "A = b=c" gives the name "A" and the
                // value "b=c".
                current.addItem(new IniPair(s.substring(0, eq).trim(), s.substring(eq + 1).trim(), lineNo));
            }
        }
    }

    /**
     * @return the section, or null when the file has none of that name
     */
    public IniSection getSection(String section)
    {
        return m_Sections.get(section.toLowerCase());
    }

    /**
     * @return the pairs of the section by name, empty when there is no such section
     */
    public HashMap<String, String> getSectionMap(String section)
    {
        // A new map is built on each call, so changes to it never reach the parsed sections.
        HashMap<String, String> map = new HashMap<String, String>();
        IniSection s = getSection(section);
        if (s != null)
        {
            IniIterator it = s.getIterator(true);
            while (it.hasMoreItems())
            {
                IniPair pair = (IniPair) it.nextItem();
                // When a name is repeated, its first value wins.
                if (!map.containsKey(pair.getName()))
                    map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }

    /**
     * @return the value of the name in the section, or null
     */
    public String get(String section, String name)
    {
        IniSection s = getSection(section);
        return s == null ? null : s.getValue(name);
    }
}
