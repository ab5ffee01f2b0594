package oracle.ess.csm.model.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ess.csm.rsc.CSMdsResourceBundle;

/**
 * The Class ResourceUtils.
 *
 */
public final class ResourceUtils {
    /**
     * Private Constructor.
     */
    private ResourceUtils() {
    }

    /** The Constant CSMESS_VIEW_RESOURCE_BUNDLE_NAME. */
    public static final String CSMESS_VIEW_RESOURCE_BUNDLE_NAME =
        CSMdsResourceBundle.class.getName();

    /**
     * Uses the passed in locale, if null, default to the system's default locale.
     *
     * @param locale the locale
     * @return the view resource bundle
     */
    public static ResourceBundle getCSMESSViewResourceBundle(Locale locale) {
        // A null locale falls back to the JVM default, and ResourceBundle then searches its usual
        // fallback chain from there.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        return ResourceBundle.getBundle(CSMESS_VIEW_RESOURCE_BUNDLE_NAME,
                                        locale);
    }


    /**
     * Gets the view message.
     *
     * @param key the key
     * @param locale the locale
     * @return the view message
     */
    public static String getCSMESSViewMessage(String key, Locale locale) {
        ResourceBundle bundle = getCSMESSViewResourceBundle(locale);
        // An unknown key throws MissingResourceException instead of returning null.
        return bundle.getString(key);
    }

    /**
     * Gets the view message, formatted with the given params.
     *
     * @param key the key
     * @param params the params
     * @param locale the locale
     * @return the view message
     */
    public static String getMonitorViewMessage(String key, Object[] params,
                                               Locale locale) {
        String msg = getCSMESSViewMessage(key, locale);
        // With null params the raw pattern is returned unformatted, so quotes and braces stay as
        // written.
        if (params != null) {
            msg = MessageFormat.format(msg, params);
        }

        return msg;
    }
}
