/*
 * Looks up strings by id in one named resource bundle, loading and caching a bundle per requested
 * locale. getString returns a visible placeholder when the id or bundle cannot be found, while
 * findString returns null.
 */
package com.bea.alsb.common.i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Message {
    public static final String MSG_ID_NOT_FOUND = "MsgIdNotFound:";
    private String bundleName;
    /**
     * Bundle per requested locale, filled only inside the synchronized getBundle.
     */
    private Map<Locale, ResourceBundle> bundleMap = new HashMap<Locale, ResourceBundle>();

    public Message(String bundleName) {
        this.bundleName = bundleName;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public String getString(Locale locale, String id) {
        return getString(locale, id, null);
    }

    public String getString(Locale locale, String id, ClassLoader loader) {
        String string = findString(locale, id, loader);

        if (string == null) {
            string = "{" + MSG_ID_NOT_FOUND + id + "}";
        }

        return string;
    }

    public String findString(Locale locale, String id, ClassLoader loader) {
        String label;
        try {
            ResourceBundle bundle = getBundle(locale, loader);
            label = bundle.getString(id);

            if (label == null) {
                label = "";
            }
        } catch (Exception e) {
            // Any failure, including a missing bundle or key, is reported as null.
            label = null;
        }

        return label;
    }

    protected synchronized ResourceBundle getBundle(Locale locale, ClassLoader loader) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // The cache is keyed by locale alone, so the loader passed on the first call for a locale
        // decides the bundle that all later calls get.
        if (!bundleMap.containsKey(locale)) {
            ResourceBundle bundle = null;

            try {
                bundle = getLocalizerBundle(bundleName, locale, loader);
            } catch (MissingResourceException mre) {
                bundle = null;
            }

            // getBundle may fall back to the default locale's bundle; if its language differs from
            // the requested one, the root bundle is loaded instead. For example, asking for fr
            // while the default is de yields the de bundle, which is replaced by the root bundle.
            if (bundle == null || ((bundle.getLocale().getLanguage().length() > 0)
                    && !bundle.getLocale().getLanguage().equals(locale.getLanguage()))) {
                bundle = getLocalizerBundle(bundleName, Locale.ROOT, loader);
            }

            bundleMap.put(locale, bundle);
        }

        return bundleMap.get(locale);
    }

    private ResourceBundle getLocalizerBundle(String bundleName, Locale locale, ClassLoader loader) {
        ResourceBundle bundle = null;

        // Get the context's class loader and reset it when we get out of this block.
        ClassLoader ctxtCL = Thread.currentThread().getContextClassLoader();
        try {
            // The context loader is switched only when a loader is given, and the finally block
            // restores it even if the lookup throws.
            if (loader != null) {
                Thread.currentThread().setContextClassLoader(loader);
            }

            if (loader == null) {
                bundle = ResourceBundle.getBundle(bundleName, locale);
            } else {
                bundle = ResourceBundle.getBundle(bundleName, locale, loader);
            }
        } finally {
            Thread.currentThread().setContextClassLoader(ctxtCL);
        }
        return bundle;
    }

    public String toString() {
        return "Message(" + bundleName + ")";
    }
}
