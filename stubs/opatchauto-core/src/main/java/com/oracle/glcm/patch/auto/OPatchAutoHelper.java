// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the tool, looked up in the resource bundles the product supports register
 * (localized strings in their first bundle, published messages by code in the others).
 */
public class OPatchAutoHelper {
    private static final List<String> bundles = new ArrayList<String>();

    public static synchronized void addResourceBundles(Collection<String> names) {
        for (String n : names) if (!bundles.contains(n)) bundles.add(n);
    }

    private static synchronized String find(String key) {
        for (String b : bundles) {
            try {
                return ResourceBundle.getBundle(b).getString(key);
            } catch (MissingResourceException e) {
                // try the next bundle
            }
        }
        return null;
    }

    private static String format(String key, Object... args) {
        String pattern = find(key);
        if (pattern != null) return MessageFormat.format(pattern, args);
        StringBuilder b = new StringBuilder(key);
        for (Object a : args) b.append(' ').append(a);
        return b.toString();
    }

    public static String getLocalizedString(String key, Object... args) {
        return format(key, args);
    }

    /** The message of a code: "OPATCHAUTO-&lt;code&gt;: &lt;text&gt;" when the code is known. */
    public static String getPublishedMessage(String code, Object... args) {
        String text = find(code);
        return text == null ? format(code, args) : "OPATCHAUTO-" + code + ": " + MessageFormat.format(text, args);
    }

    public static String getCurrentDateTimeStamp() {
        return new SimpleDateFormat("yyMMdd_HHmmss").format(new Date());
    }
}
