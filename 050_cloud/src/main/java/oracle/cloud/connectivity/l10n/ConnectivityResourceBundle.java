package oracle.cloud.connectivity.l10n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle class for Connectivity Services.
 */
public class ConnectivityResourceBundle {

    /**
     * Base name of the properties bundle loaded by every lookup in this class. Its package differs
     * from this class's package, so moving the properties files means changing this string.
     */
    public static final String CONNECTIVITYRESOURCE_BUNDLE =
        "oracle.cloud.adapter.l10n.connectivity.ConnectivityResourceBundle";

    //String contants
    public static final String ERR_MALFORMED_URI = "oauth.malformed.url";
    public static final String ERR_INVALID_CURL_OPTION =
        "oauth.invalid.curl.option";


    /**
     * Returns the resource bundle corrsponding to default locale
     * @return
     */
    public static ResourceBundle getBundle() {
        // Each call goes through ResourceBundle.getBundle, which caches loaded bundles, so
        // repeated lookups do not reload the file.
        return ResourceBundle.getBundle(CONNECTIVITYRESOURCE_BUNDLE,
                                        Locale.getDefault());
    }

    /**
     * Returns the resource bundle corresponding to the passed locale
     * @param locale
     * @return
     */
    public static ResourceBundle getBundle(Locale locale) {
        return ResourceBundle.getBundle(CONNECTIVITYRESOURCE_BUNDLE,
                                        locale);
    }

    /**
     * Returns the resource value corresponding to the resource key.
     * @param key
     * @return
     */
    public static String getString(String key) {
        // ResourceBundle.getBundle throws MissingResourceException rather than returning null, so
        // this fallback to the raw key does not cover a missing bundle or a missing key.
        if (getBundle() == null)
            return key;
        return getBundle().getString(key);
    }

    /**
     * Returns the resource value corresponding to the key for the specified locale.
     * @param key
     * @param locale
     * @return
     */
    public static String getString(Locale locale, String key) {
        // Same as above: a missing bundle or key for this locale throws instead of returning the
        // key.
        if (getBundle(locale) == null)
            return key;
        return getBundle(locale).getString(key);
    }

    /**
     * Formats the localized pattern with MessageFormat only when arguments are given. For example,
     * the pattern "Bad {0}" with argument "x" gives "Bad x". With no arguments, quotes and braces
     * in the pattern are returned unformatted.
     */
    public static String getString(String key, Object... arguments) {
        String value = getString(key);

        if (arguments != null && arguments.length > 0) {
            value = MessageFormat.format(value, arguments);
        }

        return value;
    }

    /**
     * Locale-specific version of getString(String, Object...), with the same rule: the pattern is
     * formatted only when arguments are present.
     */
    public static String get(Locale locale, String key, Object... arguments) {
        String value = getString(locale, key);

        if (arguments != null && arguments.length > 0) {
            value = MessageFormat.format(value, arguments);
        }

        return value;
    }
}
