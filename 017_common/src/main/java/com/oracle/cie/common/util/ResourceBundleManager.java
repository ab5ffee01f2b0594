package com.oracle.cie.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message lookup by namespace: each namespace has resource bundles, searched in the order they
 * were registered.
 */
public class ResourceBundleManager
{
    private static final Map<String, List<String>> _bundles = new HashMap<String, List<String>>();

    /**
     * Registers bundles under a namespace; a bundle already registered there is not added twice.
     *
     * @param namespace the namespace to look messages up under
     * @param bundleNames the base names of the bundles, e.g. "resources/tool/messages"
     */
    public static synchronized void manageBundles(String namespace, String[] bundleNames)
    {
        List<String> names = _bundles.get(namespace);
        if (names == null)
        {
            names = new ArrayList<String>();
            _bundles.put(namespace, names);
        }
        for (String name : bundleNames)
        {
            if (!names.contains(name))
            {
                names.add(name);
            }
        }
    }

    /**
     * @return the text of the key in the first of the namespace's bundles that holds it, or null if
     *         none does
     */
    public static synchronized String getString(String namespace, String key)
    {
        List<String> names = _bundles.get(namespace);
        if (names == null)
        {
            return null;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
        {
            loader = ResourceBundleManager.class.getClassLoader();
        }
        for (String name : names)
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(name, Locale.getDefault(), loader);
                if (bundle.containsKey(key))
                {
                    return bundle.getString(key);
                }
            }
            catch (MissingResourceException e)
            {
                // this bundle is not on the class path: try the next one
            }
        }
        return null;
    }
}
