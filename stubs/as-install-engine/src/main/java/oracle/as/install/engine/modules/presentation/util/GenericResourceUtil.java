// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.presentation.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Texts from resource bundles. */
public final class GenericResourceUtil {
    private GenericResourceUtil() {
    }

    /** The text of a key in the named bundle; the key itself when the bundle lacks it. */
    public static String getMessage(String bundleName, String key) {
        try {
            return ResourceBundle.getBundle(bundleName).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** Fills the placeholders {0}, {1}, ... of a text. */
    public static String replaceString(String text, String[] values) {
        return MessageFormat.format(text, (Object[]) values);
    }
}
