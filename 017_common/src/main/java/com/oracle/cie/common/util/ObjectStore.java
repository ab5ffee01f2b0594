/*
 * Keeps one namespace's key-value pairs in a concurrent map that the ObjectStoreManager and
 * ObjectStoreHelper methods fill, read and clear. A null value means removal, so the store never
 * holds nulls. storeAll overwrites existing keys, while storeNew keeps them. substitute expands
 * ${key} references from the stored values.
 */
package com.oracle.cie.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IObjectStore of one namespace, held in memory.
 */
public class ObjectStore implements IObjectStore
{
    /**
     * Group 1 captures the name between "${" and the first "}".
     */
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

    private final Map<Object, Object> _objects = new ConcurrentHashMap<Object, Object>();

    public Object storeObject(Object key, Object value)
    {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead; either
        // way the previous value is returned.
        if (value == null)
        {
            return _objects.remove(key);
        }
        return _objects.put(key, value);
    }

    public void storeAll(Map<?, ?> values)
    {
        for (Map.Entry<?, ?> e : values.entrySet())
        {
            storeObject(e.getKey(), e.getValue());
        }
    }

    public void storeNew(Map<?, ?> values)
    {
        for (Map.Entry<?, ?> e : values.entrySet())
        {
            if (!_objects.containsKey(e.getKey()))
            {
                storeObject(e.getKey(), e.getValue());
            }
        }
    }

    public Object retrieveObject(Object key)
    {
        // ConcurrentHashMap.get throws on a null key, so a null key gives null here.
        return key == null ? null : _objects.get(key);
    }

    public String getString(String key)
    {
        Object value = retrieveObject(key);
        return value == null ? null : value.toString();
    }

    public Object removeObject(Object key)
    {
        return key == null ? null : _objects.remove(key);
    }

    /**
     * @return the keys that are strings and start with the prefix
     */
    List<String> keysStartingWith(String prefix)
    {
        // The keys are collected into a separate list, which clearKeyGroup then walks while it
        // removes each key from the store.
        List<String> keys = new ArrayList<String>();
        for (Object key : _objects.keySet())
        {
            if (key instanceof String && ((String) key).startsWith(prefix))
            {
                keys.add((String) key);
            }
        }
        return keys;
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
            // quoteReplacement keeps any $ or \ in a value literal. An unknown reference stays as
            // its whole match: with host=db1, "${host}:${port}" becomes "db1:${port}".
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value.toString() : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
