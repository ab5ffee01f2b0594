package com.oracle.cie.common.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message lookup by namespace: each namespace has resource bundles, searched in the order they
 * were registered. A namespace may carry a message prefix, which published messages put before
 * their id (e.g. "WIZ" and "64040" give "WIZ-64040").
 */
public class ResourceBundleManager
{
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");

    /** Bundle base name to the loader it is read through, per namespace, in registration order. */
    private static final Map<String, Map<String, ClassLoader>> _bundles =
        new LinkedHashMap<String, Map<String, ClassLoader>>();

    /**
     * _bundles, _prefixes and _locale are plain maps and fields. Every access to them holds the
     * class lock, through synchronized static methods or a synchronized block.
     */
    private static final Map<String, String> _prefixes = new HashMap<String, String>();

    /**
     * null means the JVM default, read at each lookup.
     */
    private static Locale _locale;

    /**
     * Registers bundles under a namespace; a bundle already registered there is not added twice.
     *
     * @param namespace the namespace to look messages up under
     * @param bundleNames the base names of the bundles, e.g. "resources/tool/messages"
     */
    public static synchronized void manageBundles(String namespace, String[] bundleNames)
    {
        for (String name : bundleNames)
        {
            // No existence check here: a bundle that cannot be found is skipped quietly at lookup
            // time.
            register(namespace, name, null, false);
        }
    }

    /**
     * Registers one bundle under a namespace, read through the context class loader.
     *
     * @throws MissingResourceException if no bundle of that name can be found
     */
    public static synchronized void manageBundle(String namespace, String bundleName)
    {
        register(namespace, bundleName, null, true);
    }

    /**
     * Registers one bundle under a namespace, read through the given class loader.
     *
     * @throws MissingResourceException if no bundle of that name can be found
     */
    public static synchronized void manageBundle(String namespace, String bundleName, ClassLoader loader)
    {
        register(namespace, bundleName, loader, true);
    }

    /**
     * Removes a bundle from a namespace and drops the cached copy, so that registering it again
     * reads it anew.
     */
    public static synchronized void releaseBundle(String namespace, String bundleName)
    {
        Map<String, ClassLoader> names = _bundles.get(namespace);
        if (names != null && names.containsKey(bundleName))
        {
            // clearCache drops every bundle cached for that loader, not just this one. A null
            // stored loader is resolved to the context loader current now.
            ResourceBundle.clearCache(loader(names.remove(bundleName)));
        }
    }

    private static void register(String namespace, String bundleName, ClassLoader loader, boolean check)
    {
        // The check reads the bundle in the current locale, which also caches it.
        if (check)
        {
            // fails with MissingResourceException when the bundle is not there
            ResourceBundle.getBundle(bundleName, getLocale(), loader(loader));
        }
        Map<String, ClassLoader> names = _bundles.get(namespace);
        if (names == null)
        {
            names = new LinkedHashMap<String, ClassLoader>();
            // Namespaces keep their first registration order, which is the search order of
            // getString(key).
            _bundles.put(namespace, names);
        }
        // Registering again without a loader keeps an earlier explicit loader, and a new loader
        // replaces it. The bundle keeps its first place in the search order either way.
        if (!names.containsKey(bundleName) || loader != null)
        {
            names.put(bundleName, loader);
        }
    }

    private static ClassLoader loader(ClassLoader loader)
    {
        if (loader != null)
        {
            return loader;
        }
        // A bundle stored without a loader follows the calling thread's context loader at each
        // lookup.
        loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ResourceBundleManager.class.getClassLoader();
    }

    /**
     * @return the text of the key in the first of the namespace's bundles that holds it, or null if
     *         none does
     */
    public static synchronized String getString(String namespace, String key)
    {
        Map<String, ClassLoader> names = _bundles.get(namespace);
        if (names == null || key == null)
        {
            return null;
        }
        for (Map.Entry<String, ClassLoader> e : names.entrySet())
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(e.getKey(), getLocale(), loader(e.getValue()));
                // containsKey also searches the parent bundles of the locale chain, so a key only
                // in the base bundle counts.
                if (bundle.containsKey(key))
                {
                    return bundle.getString(key);
                }
            }
            catch (MissingResourceException ex)
            {
                // this bundle is not on the class path: try the next one
            }
        }
        return null;
    }

    /**
     * @return the text of the key in the first namespace (in registration order) that holds it, or
     *         null
     */
    public static synchronized String getString(String key)
    {
        for (String namespace : new ArrayList<String>(_bundles.keySet()))
        {
            String value = getString(namespace, key);
            if (value != null)
            {
                return value;
            }
        }
        return null;
    }

    /**
     * @return the text of the key formatted with the arguments (MessageFormat), or null if no
     *         bundle of the namespace holds the key
     */
    public static String getString(String namespace, String key, Object... args)
    {
        String text = getString(namespace, key);
        // Without arguments the text is returned as written, with no MessageFormat quoting
        // applied.
        return (text == null || args == null || args.length == 0) ? text : MessageFormat.format(text, args);
    }

    /**
     * @return the message of the key, looked up in every namespace
     */
    public static PublishedMessage getPublishedMessage(String key, Object... causeParams)
    {
        // When no namespace holds the key, namespaceOf gives null and the message text is the bare
        // key.
        return getPublishedMessage(namespaceOf(key), key, causeParams);
    }

    /**
     * Builds the message of an id from the namespace's bundles: the text under the id, its cause
     * under id.cause, its action under id.action and its type (TRACE, NOTIFICATION, WARNING,
     * ERROR or FAULT; ERROR when unset) under id.type. The parameters fill {0}, {1}... of the text
     * and the cause.
     */
    public static PublishedMessage getPublishedMessage(String namespace, String key, Object... causeParams)
    {
        String prefix;
        // Only the prefix read holds the lock here. Each lookup below takes it on its own.
        synchronized (ResourceBundleManager.class)
        {
            prefix = _prefixes.get(namespace);
        }
        String type = getString(namespace, key + ".type");
        PublishedMessage.Type msgType = PublishedMessage.Type.ERROR;
        if (type != null)
        {
            try
            {
                // English upper-casing keeps "notification" matching NOTIFICATION under a Turkish
                // default locale, where 'i' would become a dotted capital I. The trim accepts
                // "warning ".
                msgType = PublishedMessage.Type.valueOf(type.trim().toUpperCase(Locale.ENGLISH));
            }
            catch (IllegalArgumentException e)
            {
                // an unknown type stays an error
            }
        }
        return new PublishedMessage(prefix, key, msgType, getString(namespace, key),
                                    getString(namespace, key + ".cause"), getString(namespace, key + ".action"),
                                    causeParams);
    }

    /**
     * The first namespace in registration order that holds the key, or null.
     */
    private static synchronized String namespaceOf(String key)
    {
        for (String namespace : _bundles.keySet())
        {
            if (getString(namespace, key) != null)
            {
                return namespace;
            }
        }
        return null;
    }

    /**
     * Sets the prefix of the namespace's message ids.
     *
     * @throws IllegalArgumentException if the prefix is null or blank
     */
    public static synchronized void setPrefix(String namespace, String prefix)
    {
        if (StringUtil.isNullOrEmpty(prefix, true))
        {
            throw new IllegalArgumentException("Invalid message prefix [" + prefix + "] for namespace " + namespace);
        }
        // Stored trimmed, so " WIZ " gives ids like "WIZ-64040".
        _prefixes.put(namespace, prefix.trim());
    }

    /**
     * Replaces every reference ${key} in the text by the key's text in any namespace; references
     * to unknown keys stay as they are.
     */
    public static String substitute(String text)
    {
        return substitute(null, text);
    }

    /**
     * Replaces every reference ${key} in the text by the key's text in the namespace (every
     * namespace for null); references to unknown keys stay as they are.
     */
    public static String substitute(String namespace, String text)
    {
        if (text == null)
        {
            return null;
        }
        Matcher m = REFERENCE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            // A null namespace searches every namespace in registration order. Substituted values
            // are not scanned again for ${...}.
            String value = namespace == null ? getString(m.group(1)) : getString(namespace, m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Sets the locale that bundles are read in (the JVM default when unset).
     */
    public static synchronized void setLocale(Locale locale)
    {
        // Takes effect at the next lookup; null restores the JVM default.
        _locale = locale;
    }

    public static synchronized Locale getLocale()
    {
        return _locale != null ? _locale : Locale.getDefault();
    }
}
