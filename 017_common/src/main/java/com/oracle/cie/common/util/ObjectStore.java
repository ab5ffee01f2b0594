package com.oracle.cie.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IObjectStore of one namespace, held in memory.
 */
public class ObjectStore implements IObjectStore
{
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

    private final Map<String, Object> _objects = new ConcurrentHashMap<String, Object>();

    public void storeObject(String key, Object value)
    {
        if (value == null)
        {
            _objects.remove(key);
        }
        else
        {
            _objects.put(key, value);
        }
    }

    public Object retrieveObject(String key)
    {
        return _objects.get(key);
    }

    public String substitute(String text)
    {
        if (text == null)
        {
            return null;
        }
        Matcher m = REFERENCE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            Object value = _objects.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value.toString() : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
